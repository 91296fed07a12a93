/*
 * Tests CompassActivity with a shadow orientation sensor. start registers the sensor only when
 * asked, before the activity is built. heading feeds a single azimuth to onSensorChanged and reads
 * back the degree text. The cases pin down integer truncation and eight 45-degree sectors, each
 * centred on its compass point.
 */
package com.calneto.soundmeter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.view.animation.RotateAnimation;
import android.widget.TextView;

import com.thetamobile.soundmeter.noisedetector.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class CompassActivityTest {

    /**
     * One sensor is shared by start, which registers it, and heading, which names it as the source
     * of every event.
     */
    private final Sensor orientation = ShadowSensor.newInstance(Sensor.TYPE_ORIENTATION);

    @Before
    public void setUp() {
        TestApp.reset();
    }

    private CompassActivity start(boolean withSensor) {
        if (withSensor) {
            // Registered before buildActivity because the activity checks for the sensor while it
            // is set up. With false, nothing is added and the toast path runs instead.
            shadowOf((SensorManager) RuntimeEnvironment.getApplication().getSystemService(Context.SENSOR_SERVICE)).addSensor(orientation);
        }
        return Robolectric.buildActivity(CompassActivity.class).setup().get();
    }

    private String heading(CompassActivity compass, float degrees) {
        // Only values[0], the azimuth, is set; the timestamp is arbitrary.
        compass.onSensorChanged(SensorEventBuilder.newBuilder().setSensor(orientation).setValues(new float[]{degrees, 0, 0}).setTimestamp(1L).build());
        return ((TextView) compass.findViewById(R.id.compassDegree)).getText().toString();
    }

    @Test
    public void headingShowsDegreesAndPointAndTurnsTheDialBack() {
        CompassActivity compass = start(true);
        // 30.4 is shown truncated as 30, and 30 lies in the NE sector, 22.5 to 67.5.
        assertEquals("30 NE", heading(compass, 30.4f));
        RotateAnimation turn = (RotateAnimation) compass.findViewById(R.id.compassMeter).getAnimation();
        // The dial turns to minus the heading. The target angle is read by reflection from
        // RotateAnimation's private mToDegrees.
        assertEquals(-30f, (float) ReflectionHelpers.getField(turn, "mToDegrees"), 0f);
        // The dial and the N marker share the same animation instance, so they turn together.
        assertTrue(turn == compass.findViewById(R.id.compassN).getAnimation());

        // Back starts MainActivity and finishes the compass.
        compass.Back_Button(null);
        assertEquals(MainActivity.class.getName(), shadowOf(compass).getNextStartedActivity().getComponent().getClassName());
        assertTrue(compass.isFinishing());
    }

    @Test
    public void eightSectorsOf45DegreesCentredOnTheirPoints() {
        CompassActivity compass = start(true);
        // Boundaries: 22.4 stays N while 22.5 becomes NE, and 337.4 is NW while 337.5 wraps back
        // to N. 350 and 10 both show N because the N sector spans zero. Degrees are shown
        // truncated, so 67.5 shows as 67 E.
        String[][] cases = {{"350", "350 N"}, {"10", "10 N"}, {"22.4", "22 N"}, {"22.5", "22 NE"}, {"67.5", "67 E"},
                {"135", "135 SE"}, {"180", "180 S"}, {"225", "225 SW"}, {"270", "270 W"}, {"337.4", "337 NW"}, {"337.5", "337 N"}};
        for (String[] c : cases) {
            assertEquals(c[1], heading(compass, Float.parseFloat(c[0])));
        }
    }

    @Test
    public void withoutTheSensorItToasts() {
        start(false);
        assertEquals("Disable Sensor feature", ShadowToast.getTextOfLatestToast());
    }
}
