/*
 * Tests SoundActivity against a shadowed MediaRecorder. setUp resets Microphone's static knobs and
 * grants the three permissions; start builds the activity and idles. listen alternates real sleeps
 * with looper idles so the worker thread's polls reach the views. Amplitudes are followed through
 * calibration and smoothing in NoiseLevelTracker to the texts, gauge, list and chart. Further
 * tests cover recorder failures, each button, the calibration dialog, night mode, the wake lock,
 * permissions, the ad button and the list buckets.
 */
package com.calneto.soundmeter;

import static android.Manifest.permission.READ_EXTERNAL_STORAGE;
import static android.Manifest.permission.RECORD_AUDIO;
import static android.Manifest.permission.WRITE_EXTERNAL_STORAGE;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.media.MediaRecorder;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.calneto.soundmeter.Utils.AppUtils;
import com.calneto.soundmeter.Utils.NightModeManager;
import com.calneto.soundmeter.Utils.NoiseLevelTracker;
import com.calneto.soundmeter.Utils.SettingsPrefs;
import com.calneto.soundmeter.Utils.SoundMeterStorage;
import com.github.anastr.speedviewlib.ImageSpeedometer;
import com.github.mikephil.charting.data.LineDataSet;
import com.thetamobile.soundmeter.noisedetector.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowMediaRecorder;
import org.robolectric.shadows.ShadowPowerManager;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.text.DecimalFormat;
import java.time.Duration;


@RunWith(RobolectricTestRunner.class)
@Config(shadows = SoundActivityTest.Microphone.class)
public class SoundActivityTest {

    /**
     * The microphone: every poll hears the chosen amplitude; 0 is silence, which shows nothing.
     * It can be busy when prepared or fail when stopped, and counts its releases.
     */
    @Implements(MediaRecorder.class)
    public static class Microphone extends ShadowMediaRecorder {
        /**
         * volatile because the worker thread reads it through getMaxAmplitude while the test
         * thread changes it mid-test.
         */
        static volatile int amplitude;
        /**
         * busy makes prepare throw IllegalStateException before the shadow's own prepare runs;
         * stopFails does the same for stop with a RuntimeException.
         */
        static boolean busy, stopFails;
        /**
         * Static, so it counts releases across all recorder instances; setUp sets it back to 0.
         */
        static int released;

        @Implementation
        protected int getMaxAmplitude() {
            return amplitude;
        }

        @Implementation
        protected void prepare() {
            if (busy) throw new IllegalStateException("busy");
            super.prepare();
        }

        @Implementation
        protected void stop() {
            if (stopFails) throw new RuntimeException("stop failed");
            super.stop();
        }

        @Implementation
        protected void release() {
            released++;
            super.release();
        }
    }

    private final Context context = RuntimeEnvironment.getApplication();
    /**
     * The temporary recording: it exists while the activity records and is gone once recording
     * stops.
     */
    private final File recording = new File(SoundMeterStorage.appPath, "temp.amr");
    private ActivityController<SoundActivity> controller;

    @Before
    public void setUp() {
        TestApp.reset();
        Microphone.amplitude = 1000;
        Microphone.busy = Microphone.stopFails = false;
        Microphone.released = 0;
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(RECORD_AUDIO, WRITE_EXTERNAL_STORAGE, READ_EXTERNAL_STORAGE);
        // Creates the directory the recording file is written into.
        recording.getParentFile().mkdirs();
    }

    /**
     * Every test calls start, so controller is set by the time this runs.
     */
    @After
    public void tearDown() {
        // Ends the worker thread.
        controller.destroy();
    }

    private SoundActivity start() {
        controller = Robolectric.buildActivity(SoundActivity.class).setup();
        TestApp.idle();
        return controller.get();
    }

    /** Lets the worker poll the microphone (every 0.2 s) and shows what it sent. */
    private static void listen(int millis) throws InterruptedException {
        // Waits in 100 ms steps, half the 0.2 s poll period, idling after each step so results the
        // worker posted are shown. For example, listen(1500) makes 15 sleeps, which covers about 7
        // polls.
        for (int waited = 0; waited < millis; waited += 100) {
            Thread.sleep(100);
            TestApp.idle();
        }
    }

    private static String text(SoundActivity sound, int id) {
        return ((TextView) sound.findViewById(id)).getText().toString();
    }

    private static int icon(SoundActivity sound, int id) {
        return shadowOf(((ImageView) sound.findViewById(id)).getDrawable()).getCreatedFromResId();
    }

    private static LineDataSet chartSet(SoundActivity sound) {
        return (LineDataSet) sound.chart.getData().getDataSetByIndex(0);
    }

    @Test
    public void amplitudesBecomeCalibratedSmoothedDecibelsOnEveryView() throws Exception {
        // A calibration offset of 3 dB is added to every level; time lapsed is on, so time_txt is
        // shown.
        SettingsPrefs.setDecibelPrecision(context, 3);
        SettingsPrefs.setTimeLapsed(context, true);
        SoundActivity sound = start();
        // Recording starts during setup, so the file exists at once.
        assertTrue(recording.exists());
        listen(1500);
        // Silence for the last 300 ms: amplitude 0 updates nothing, so the views keep their last
        // values while they are checked.
        Microphone.amplitude = 0;
        listen(300);

        // 20·log10(1000) + 3 = 63 dB; the first smoothed step from 40 is 40 + 0.2 · 23 = 44.6.
        float level = NoiseLevelTracker.smoothedLevel;
        // Each smoothing step closes 20% of the gap to 63, and after the first steps (44.6, about
        // 48.3, about 51.2) the level passes 50. It is still below 63 after this many polls, so it
        // lies strictly between 50 and 63.
        assertTrue(level > 50f && level < 63f);
        DecimalFormat shown = new DecimalFormat("####.0");
        // The minimum is the first smoothed value, 44.6, because the level only rises while the
        // amplitude stays at 1000.
        assertEquals("44.6", text(sound, R.id.minval));
        // Max, current and headline values all show the last smoothed level, formatted to one
        // decimal by ####.0.
        assertEquals(shown.format(level), text(sound, R.id.maxval));
        assertEquals(shown.format(level), text(sound, R.id.curval));
        assertEquals(shown.format(level), text(sound, R.id.db_value_txt));
        // mmval is the mean of the minimum and the maximum.
        assertEquals(shown.format((44.6f + level) / 2f), text(sound, R.id.mmval));
        assertEquals(AppUtils.getNoiseDescription((int) level), text(sound, R.id.phrase_txt));
        // The list row is the level rounded down to ten; a level of 58.2, for example, selects row
        // 50.
        assertEquals((int) level / 10 * 10, (int) TestApp.selectedRow(sound.listAdapter));
        assertEquals(level, ((ImageSpeedometer) sound.findViewById(R.id.imageSpeedometer)).getSpeed(), 0.001);
        assertTrue(chartSet(sound).getEntryCount() > 3);
        assertEquals(View.VISIBLE, sound.findViewById(R.id.time_txt).getVisibility());
        // Less than 10 s has passed, so the elapsed time matches 00:0Ns.
        assertTrue(text(sound, R.id.time_txt).matches("00:0\\ds"));

        controller.pause();
        // Pausing stops recording and deletes the file.
        assertFalse(recording.exists());
    }

    @Test
    public void aRecorderThatFailsToStartOrStopIsStillReleased() {
        // busy makes prepare throw, so recording fails to start: the activity toasts its start
        // error and still releases the recorder once.
        Microphone.busy = true;
        SoundActivity sound = start();
        assertEquals(sound.getString(R.string.activity_recStartErr), ShadowToast.getTextOfLatestToast());
        assertEquals(1, Microphone.released);

        Microphone.busy = false;
        Microphone.stopFails = true;
        // These two clicks stop and restart recording, and the restart's prepare succeeds. With
        // stopFails set, the stop on pause throws, yet the release count must still reach 2.
        sound.findViewById(R.id.playPauseBtn).performClick();
        sound.findViewById(R.id.playPauseBtn).performClick();
        controller.pause();
        assertEquals(2, Microphone.released);
    }

    @Test
    public void timeLapsedOffHidesTheElapsedTime() {
        // With time lapsed not set, time_txt is GONE.
        assertEquals(View.GONE, start().findViewById(R.id.time_txt).getVisibility());
    }

    @Test
    public void playPauseRefreshGraphListAndTimeFactorButtons() throws Exception {
        SoundActivity sound = start();
        listen(600);
        // The worker thread is read from the private field before the click, so the test can join
        // the thread that was running.
        Thread worker = ReflectionHelpers.getField(sound, "recordingThread");
        sound.findViewById(R.id.playPauseBtn).performClick();
        assertEquals(R.drawable.play_icon, icon(sound, R.id.playPauseBtn));
        assertFalse(recording.exists());
        // join waits up to one second; the worker must really have ended by then, not merely have
        // been asked to stop.
        worker.join(1000);
        assertFalse(worker.isAlive());
        sound.findViewById(R.id.playPauseBtn).performClick();
        assertEquals(R.drawable.pause_icon, icon(sound, R.id.playPauseBtn));
        assertTrue(recording.exists());

        Microphone.amplitude = 0;
        listen(300);
        sound.findViewById(R.id.refreshbutton).performClick();
        // Refresh resets the minimum to 100 and the maximum to 0, so the next reading sets both.
        // It also clears the chart down to one entry.
        assertEquals(100f, NoiseLevelTracker.minLevel, 0f);
        assertEquals(0f, NoiseLevelTracker.maxLevel, 0f);
        assertEquals(1, chartSet(sound).getEntryCount());

        sound.findViewById(R.id.graphListBtn).performClick();
        assertEquals(View.VISIBLE, sound.findViewById(R.id.soundListView).getVisibility());
        assertEquals(View.GONE, sound.chart.getVisibility());
        assertEquals(R.drawable.graph_icon, icon(sound, R.id.graphListBtn));
        sound.findViewById(R.id.graphListBtn).performClick();
        assertEquals(View.VISIBLE, sound.chart.getVisibility());
        assertEquals(R.drawable.list_icon, icon(sound, R.id.graphListBtn));

        // The time factor starts at 3x and cycles 1x, 2x, 3x. Each value is saved, and the toast
        // gives the display interval: 1.2 s, 0.6 s and 0.2 s.
        assertEquals("3x", text(sound, R.id.timeFactorBtn));
        String[][] cycle = {{"1x", "1.2"}, {"2x", "0.6"}, {"3x", "0.2"}};
        for (String[] step : cycle) {
            sound.findViewById(R.id.timeFactorBtn).performClick();
            assertEquals(step[0], text(sound, R.id.timeFactorBtn));
            assertEquals(step[0], SettingsPrefs.getTimeFactor(context) + "x");
            assertEquals("Decibel Display Interval: " + step[1] + " seconds", ShadowToast.getTextOfLatestToast());
        }
    }

    @Test
    public void calibrationStoresEachStepAndCancelRestoresTheStoredOffset() {
        // Silence, so the worker does not overwrite the smoothed level set by hand below.
        Microphone.amplitude = 0;
        SettingsPrefs.setDecibelPrecision(context, 3);
        SoundActivity sound = start();
        // Set directly so the dialog's label has a known base: 62.4 is shown as 62.
        NoiseLevelTracker.smoothedLevel = 62.4f;

        sound.findViewById(R.id.precision_btn).performClick();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        TextView label = dialog.findViewById(R.id.text_decibel_d);
        // The label is (truncated level plus offset)dB, so with offset 3 it reads (62+3)dB.
        assertEquals("(62+3)dB", label.getText().toString());
        dialog.findViewById(R.id.plus_btn_d).performClick();
        assertEquals("(62+4)dB", label.getText().toString());
        // Each plus or minus click stores the new offset at once.
        assertEquals(4, SettingsPrefs.getDecibelPrecision(context));
        for (int n = 0; n < 6; n++) {
            dialog.findViewById(R.id.minus_btn_d).performClick();
        }
        // Six minus clicks take the offset from 4 to −2, shown with its sign as (62-2)dB.
        assertEquals("(62-2)dB", label.getText().toString());
        assertEquals(-2, SettingsPrefs.getDecibelPrecision(context));
        dialog.findViewById(R.id.cancel_btn_d).performClick();
        assertFalse(dialog.isShowing());
        // Cancel restores 3, the offset stored when the dialog opened, not the last value saved.
        assertEquals(3, SettingsPrefs.getDecibelPrecision(context));

        sound.findViewById(R.id.precision_btn).performClick();
        dialog = ShadowAlertDialog.getLatestAlertDialog();
        dialog.findViewById(R.id.minus_btn_d).performClick();
        dialog.findViewById(R.id.ok_btn_d).performClick();
        // OK keeps the stepped value: 3 − 1 = 2.
        assertEquals(2, SettingsPrefs.getDecibelPrecision(context));
    }

    @Test
    public void modeButtonRecreatesTheScreenAtNightWithTheWhiteGaugeAndKeepScreenOnHoldsTheLock() {
        SettingsPrefs.setWakeScreen(context, true);
        SoundActivity sound = start();
        // With wake screen on, the activity holds a wake lock while it is shown.
        assertTrue(ShadowPowerManager.getLatestWakeLock().isHeld());

        sound.findViewById(R.id.modeBtn).performClick();
        TestApp.idle();
        SoundActivity night = controller.get();
        // The mode button recreates the activity, so the controller now returns the night
        // instance.
        assertTrue(night != sound);
        assertTrue(new NightModeManager(night, R.style.NoBarTheme).isNightMode());
        View gauge = night.findViewById(R.id.imageSpeedometer);
        // At night the gauge's background is the white meter drawable.
        assertEquals(R.drawable.meter_icon_resized_white, shadowOf(gauge.getBackground()).getCreatedFromResId());
    }

    @Test
    public void missingPermissionsOpenTheDialogAndARefusalToasts() {
        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(RECORD_AUDIO);
        SoundActivity sound = start();
        ShadowAlertDialog.getLatestAlertDialog().findViewById(R.id.ok_btn_p_d).performClick();
        assertEquals(1001, shadowOf(sound).getLastRequestedPermission().requestCode);
        // -1 is PackageManager.PERMISSION_DENIED.
        sound.onRequestPermissionsResult(1001, new String[]{RECORD_AUDIO}, new int[]{-1});
        assertEquals("Permission for storage / microphone not granted", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void adButtonShowsTheInterstitialHidesForTenSecondsAndBackOpensTheMenu() {
        Microphone.amplitude = 0;
        SoundActivity sound = start();
        View adButton = sound.findViewById(R.id.ad_btn);
        assertEquals(View.VISIBLE, adButton.getVisibility());
        adButton.performClick();
        assertEquals(1, TestApp.interstitial(sound.getString(R.string.intersetial_id)).getShownCount());
        // After the ad shows, the button is INVISIBLE, so it keeps its space. It comes back once
        // ten seconds of looper time have passed; 11 s leaves a second's margin.
        assertEquals(View.INVISIBLE, adButton.getVisibility());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(11));
        assertEquals(View.VISIBLE, adButton.getVisibility());

        sound.onBackPressed();
        assertEquals(MainActivity.class.getName(), shadowOf(sound).getNextStartedActivity().getComponent().getClassName());
        assertTrue(sound.isFinishing());
    }

    @Test
    public void listHighlightsOnlyTheRowOfTheLevelRoundedDownToTen() {
        Microphone.amplitude = 0;
        SoundActivity sound = start();
        // highlightBucket rounds down to tens, so 57 selects row 50. Negative levels select the 0
        // row, and 135 lies past the last row, so nothing is selected.
        sound.listAdapter.highlightBucket(57);
        assertEquals(50, (int) TestApp.selectedRow(sound.listAdapter));
        sound.listAdapter.highlightBucket(-7);
        assertEquals(0, (int) TestApp.selectedRow(sound.listAdapter));
        sound.listAdapter.highlightBucket(135);
        assertNull(TestApp.selectedRow(sound.listAdapter));
    }
}
