/*
 * Shows a launch screen with a logo sized from a dimension resource, then after two seconds opens
 * Home and finishes. onCreate sets the theme, window flags and layout on the main thread and
 * starts a background thread that does the waiting; onDestroy interrupts that thread.
 */
package com.calneto.soundmeter;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;

import androidx.core.content.ContextCompat;

import com.calneto.soundmeter.Utils.NightModeManager;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.thetamobile.soundmeter.noisedetector.R;

public class Splash extends Activity {

    Thread splashThread;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        // Created before super.onCreate with the app theme; the instance itself is not kept.
        new NightModeManager(Splash.this,R.style.AppTheme);


        super.onCreate(savedInstanceState);


        // Must come before setContentView, since Android rejects feature requests once content has
        // been added.
        getWindow().requestFeature(Window.FEATURE_NO_TITLE);




        // On Lollipop and later the layout extends under the status and navigation bars, with a
        // black status bar and a transparent navigation bar.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = Splash.this.getWindow();
            window.clearFlags(
                WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION | WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);

            window.getDecorView().setSystemUiVisibility(
                View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);

            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);

            window.setStatusBarColor(ContextCompat.getColor(Splash.this,R.color.black));


            window.setNavigationBarColor(Color.TRANSPARENT);

        }


        setContentView(R.layout.activity_splash);

        // Obtain the FirebaseAnalytics instance.
        FirebaseAnalytics.getInstance(this);

        // 150 px stays as the size only if the dimension lookup throws; getDimension returns
        // pixels, and the cast drops the fraction.
        int rsize =150;

        try {
            rsize = (int) getResources().getDimension(R.dimen._160sdp);

        }catch (Exception ex){};

        ImageView splash_img = (ImageView) findViewById(R.id.img);
        ViewGroup.LayoutParams params = splash_img.getLayoutParams();
        params.height = rsize;
        params.width = rsize;

        splash_img.setLayoutParams(params);




        // After 2 s this opens Home and finishes. Exceptions are swallowed, so a sleep interrupted
        // by onDestroy opens nothing.
        splashThread = new Thread() {
            public void run() {
                try {
                    Thread.sleep(2000);
                    // startActivity and finish are called from the background thread after the
                    // sleep.
                    Intent i = new Intent(getBaseContext(), Home.class);
                    startActivity(i);
                    finish();
                } catch (Exception e) {

                }
            }
        };
        splashThread.start();

    }

    @Override
    protected void onDestroy() {
        splashThread.interrupt();
        super.onDestroy();
    }


}
