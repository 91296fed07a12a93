/*
 * Tests LightActivity's lux meter through a shadow light sensor added before the activity is
 * built. read delivers one lux value to onSensorChanged; text and points read back the labels and
 * the entry count of the chart's first data set. The tests cover the label thresholds,
 * min/max/mean, the gauge, the list row, half-second chart sampling with its axis steps, the
 * buttons, night mode and the no-sensor text. The controller is kept so a test can destroy the
 * activity or get the recreated one.
 */
package com.calneto.soundmeter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.calneto.soundmeter.Utils.NightModeManager;
import com.calneto.soundmeter.adapters.LightAdapter;
import com.github.anastr.speedviewlib.Speedometer;
import com.github.mikephil.charting.data.LineDataSet;
import com.thetamobile.soundmeter.noisedetector.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowSensor;

import java.time.Duration;


@RunWith(RobolectricTestRunner.class)
public class LightActivityTest {

    private final Sensor light = ShadowSensor.newInstance(Sensor.TYPE_LIGHT);
    private ActivityController<LightActivity> controller;
    private LightActivity meter;

    @Before
    public void setUp() {
        TestApp.reset();
        SensorManager sensors = (SensorManager) RuntimeEnvironment.getApplication().getSystemService(Context.SENSOR_SERVICE);
        // Added for every test before the activity starts; the no-sensor test removes it again
        // before building its own activity.
        shadowOf(sensors).addSensor(light);
        controller = Robolectric.buildActivity(LightActivity.class).setup();
        meter = controller.get();
        TestApp.idle();
    }

    private void read(float lux) {
        meter.onSensorChanged(SensorEventBuilder.newBuilder().setSensor(light).setValues(new float[]{lux}).setTimestamp(1L).build());
    }

    private String text(int id) {
        return ((TextView) meter.findViewById(id)).getText().toString();
    }

    private int points() {
        // Counts entries in data set 0 only; the tests use it to see whether the chart timer added
        // points.
        return ((LineDataSet) meter.chart.getData().getDataSetByIndex(0)).getEntryCount();
    }

    @Test
    public void readingsShowTheirLabelExtremesGaugeRowAndChartPointsEveryHalfSecond() {
        read(300f);
        read(120f);
        // The label follows the latest reading, 120, not the maximum.
        assertEquals("Working areas where visual tasks are only occasionally performed", text(R.id.word));
        assertEquals("120.0", text(R.id.minval));
        assertEquals("300.0", text(R.id.maxval));
        // mmval is the mean of min and max: (120 + 300) / 2 = 210.
        assertEquals("210.0", text(R.id.mmval));
        assertEquals(120f, ((Speedometer) meter.findViewById(R.id.speedometer)).getSpeed(), 0f);
        // 120 selects the 140 row, the first row value at or above the reading, as the adapter
        // test below also shows.
        assertEquals(140, (int) TestApp.selectedRow(meter.listAdapter));

        int before = points();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
        // 1000 ms of looper time adds exactly two points, one per 500 ms tick.
        assertEquals(before + 2, points());
        // With readings up to 300, the left axis tops out at 500.
        assertEquals(500f, meter.chart.getAxisLeft().getAxisMaximum(0, 0), 0f);

        // Each pair is a reading and the axis maximum it leads to. A reading equal to the current
        // top already moves to the next step: 1000 gives 2000, and 3000 gives 5500.
        float[][] steps = {{600, 1000}, {1000, 2000}, {2000, 3000}, {3000, 5500}};
        for (float[] step : steps) {
            read(step[0]);
            assertEquals(step[1], meter.chart.getAxisLeft().getAxisMaximum(0, 0), 0f);
        }

        // After destroy the half-second timer has stopped: another second of looper time leaves
        // the count unchanged.
        controller.pause().stop().destroy();
        int left = points();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
        assertEquals(left, points());
    }

    @Test
    public void playPauseReplayGraphListDarkModeAdAndBack() {
        read(50f);
        // The first click stops chart sampling and the button then shows pause_icon.
        // PlayPause_Clicked resumes sampling and brings back play_icon.
        meter.findViewById(R.id.playPauseBtn).performClick();
        ImageView playPause = meter.findViewById(R.id.playPauseBtn);
        assertEquals(R.drawable.pause_icon, shadowOf(playPause.getDrawable()).getCreatedFromResId());
        int paused = points();
        read(60f);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
        assertEquals(paused, points());
        // Pausing stops only the chart: the reading of 60 still updates the maximum.
        assertEquals("60.0", text(R.id.maxval));
        meter.PlayPause_Clicked(null);
        assertEquals(R.drawable.play_icon, shadowOf(playPause.getDrawable()).getCreatedFromResId());
        read(70f);
        assertTrue(points() > paused);

        meter.Replay_Clicked(null);
        // Replay clears the chart down to a single entry.
        assertEquals(1, points());

        meter.List_Button_Clicked(null);
        assertEquals(View.VISIBLE, meter.listView.getVisibility());
        assertEquals(View.GONE, meter.chart.getVisibility());
        meter.List_Button_Clicked(null);
        assertEquals(View.VISIBLE, meter.chart.getVisibility());

        meter.Ad_Clicked(null);
        // The interstitial is found by its unit-id string resource and must record exactly one
        // show.
        assertEquals(1, TestApp.interstitial(meter.getString(R.string.intersetial_id)).getShownCount());

        // Dark mode recreates the activity, so after idling, controller.get() returns a new
        // instance; later steps use that one.
        meter.Dark_Mode_Clicked(null);
        TestApp.idle();
        assertTrue(controller.get() != meter);
        assertTrue(new NightModeManager(controller.get(), R.style.NoBarTheme).isNightMode());

        LightActivity shown = controller.get();
        // Back starts MainActivity and finishes the recreated screen.
        shown.onBackPressed();
        assertEquals(MainActivity.class.getName(), shadowOf(shown).getNextStartedActivity().getComponent().getClassName());
        assertTrue(shown.isFinishing());
    }

    @Test
    public void labelIsTheFirstThresholdAboveTheReadingAndLargeReadingsKeepTheNumber() {
        // Thresholds are exclusive upper bounds: 4.9 is Darkness but 5 is Twilight. At 20000 no
        // label applies and the reading itself is shown as 20000.0. Each case's input is passed as
        // the assertion message so a failure names it.
        String[][] cases = {{"0", "Darkness"}, {"4.9", "Darkness"}, {"5", "Twilight"}, {"499", "Normal Office Work, PC Work, Study Library, Groceries, Show Rooms,\nLaboratories"},
                {"19999", "Performance of very special visual tasks of extremely low contrast and\nsmall size"}, {"20000", "20000.0"}};
        for (String[] c : cases) {
            read(Float.parseFloat(c[0]));
            assertEquals(c[0], c[1], text(R.id.word));
        }
    }

    @Test
    public void listHighlightsTheRowUpToItsValueAndTheZeroRowOnlyAtZero() {
        LightAdapter rows = meter.listAdapter;
        // highlightRange picks the first row value at or above the reading, so 300 and 500 both
        // select 500 and 10 selects 20. The 0 row is selected only for exactly 0, and 12000 falls
        // to the last row, 10000.
        rows.highlightRange(300);
        assertEquals(500, (int) TestApp.selectedRow(rows));
        rows.highlightRange(500);
        assertEquals(500, (int) TestApp.selectedRow(rows));
        rows.highlightRange(0);
        assertEquals(0, (int) TestApp.selectedRow(rows));
        rows.highlightRange(10);
        assertEquals(20, (int) TestApp.selectedRow(rows));
        rows.highlightRange(12000);
        assertEquals(10000, (int) TestApp.selectedRow(rows));
    }

    @Test
    public void withoutALightSensorTheWordSaysSo() {
        // Removes the sensor setUp added so that a second activity starts without one; the
        // activity from setUp is left alone.
        shadowOf((SensorManager) RuntimeEnvironment.getApplication().getSystemService(Context.SENSOR_SERVICE)).removeSensor(light);
        LightActivity blind = Robolectric.buildActivity(LightActivity.class).setup().get();
        assertEquals("Disable Sensor feature", ((TextView) blind.findViewById(R.id.word)).getText().toString());
    }
}
