/*
 * Shows a compass heading from the orientation sensor, with banner and interstitial ads loaded on
 * creation. Each sensor reading updates a text label with whole degrees and an eight-point
 * direction. The same reading rotates the dial and north images from the last angle to the new
 * one. The listener is registered in onCreate and onResume and removed in onPause. Both the back
 * button and the on-screen back handler open MainActivity and finish this screen.
 */
package com.calneto.soundmeter;

import android.content.Context;
import android.content.Intent;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.Bundle;
import android.view.View;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.calneto.soundmeter.ads.AdManager;
import com.calneto.soundmeter.ads.NativeAdManager;
import com.google.android.gms.ads.AdView;
import com.thetamobile.soundmeter.noisedetector.R;

public class CompassActivity extends AppCompatActivity implements SensorEventListener {

    /**
     * sensor stays null when the device lists no orientation sensor; onResume then skips
     * registration.
     */
    private SensorManager sensorManager;
    /**
     * Starts at 0 and holds the last target rotation, so each animation begins where the previous
     * one ended.
     */
    private float currentAngle;
    private Sensor sensor;
    TextView degreeText;
    ImageView compassMeter, compassNorth;

    AdView adView;


    /**
     * Starts MainActivity and finishes this activity, so this screen is not left in the back
     * stack.
     */
    public void Back_Button(View view) {
        Intent toMain = new Intent(CompassActivity.this, MainActivity.class);
        startActivity(toMain);
        finish();
    }

    /**
     * Accuracy changes are ignored; only readings are used.
     */
    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {

    }


    @Override
    public void onBackPressed() {
        Intent toMain = new Intent(CompassActivity.this, MainActivity.class);
        startActivity(toMain);
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_compass);
        degreeText = (TextView) findViewById(R.id.compassDegree);
        compassMeter = (ImageView) findViewById(R.id.compassMeter);
        compassNorth = (ImageView) findViewById(R.id.compassN);

        //-- banner ad
        adView = (AdView) findViewById(R.id.ad_view);
        NativeAdManager.getInstance(CompassActivity.this)
                .loadBanner(adView);

        //----interstitial ad
        AdManager.getInstance().showInterstitial(getString(R.string.intersetial_id));

        sensorManager = (SensorManager) getSystemService(Context.SENSOR_SERVICE);
        // The size check avoids asking for a default sensor that the device does not list.
        if (sensorManager.getSensorList(Sensor.TYPE_ORIENTATION).size() > 0) {
            sensor = sensorManager.getDefaultSensor(Sensor.TYPE_ORIENTATION);
        } else {
            Toast.makeText(this, "Disable Sensor feature",
                    Toast.LENGTH_SHORT).show();
        }
        if (sensor != null) {
            sensorManager.registerListener(this, sensor, SensorManager.SENSOR_DELAY_FASTEST);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Unregisters this listener from every sensor, stopping readings while paused.
        sensorManager.unregisterListener(this);
    }


    @Override
    protected void onResume() {
        super.onResume();
        if (sensor != null) {
            sensorManager.registerListener(this, sensorManager.
                            getDefaultSensor(Sensor.TYPE_ORIENTATION),
                    SensorManager.SENSOR_DELAY_FASTEST);
        }
    }

    @Override
    public void onSensorChanged(SensorEvent event) {

        // The dial turns opposite to the heading so its north marker keeps pointing north. A
        // reading of 90.4 gives -90.
        float rotation = -Math.round(event.values[0] + 0.0f);

        double degree = event.values[0];

        String dir = "";
        // Each direction covers a 45° sector centered on its point, and N wraps across 0. For
        // example, 350 gives N and 30 gives NE.
        if (degree >= 337.5 || degree < 22.5) {
            dir = "N";
        } else if (degree >= 22.5 && degree < 67.5) {
            dir = "NE";
        } else if (degree >= 67.5 && degree < 112.5) {
            dir = "E";
        } else if (degree >= 112.5 && degree < 157.5) {
            dir = "SE";
        } else if (degree >= 157.5 && degree < 202.5) {
            dir = "S";
        } else if (degree >= 202.5 && degree < 247.5) {
            dir = "SW";
        } else if (degree >= 247.5 && degree < 292.5) {
            dir = "W";
        } else if (degree >= 292.5 && degree < 337.5) {
            dir = "NW";
        }

        // The int cast truncates, so 359.8 shows as "359 N".
        degreeText.setText(((int) degree) + " " + dir);

        // Rotates about the view's center, from the previous rotation to the new one.
        RotateAnimation rotateAnimation = new RotateAnimation(currentAngle,
                rotation,
                RotateAnimation.RELATIVE_TO_SELF,
                0.5f,
                RotateAnimation.RELATIVE_TO_SELF, 0.5f);

        // A 210 ms animation with fill-after keeps the images at the final angle when it ends.
        rotateAnimation.setDuration(210);
        rotateAnimation.setFillAfter(true);

        // Both images share one animation object, so they turn together.
        compassMeter.setAnimation(rotateAnimation);
        compassNorth.setAnimation(rotateAnimation);

        currentAngle = rotation;
    }
}
