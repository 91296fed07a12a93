/*
 * Live sound-level meter screen. A worker thread polls the microphone's peak amplitude and turns
 * it into decibels with a stored calibration offset. It feeds NoiseLevelTracker and posts a
 * message to the main-thread handler, which updates the labels, gauge, level list and a scrolling
 * line chart. The lifecycle drives this: onResume starts a recording to a temporary file plus a
 * fresh worker, onPause stops and deletes it, and onDestroy ends the loop for good. The flags
 * running, keepRunning and skipNextDelay and the value intervalSeconds are written on the main
 * thread and read by the worker.
 */
package com.calneto.soundmeter;

import android.Manifest;
import android.annotation.TargetApi;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import androidx.core.content.ContextCompat;

import com.calneto.soundmeter.Utils.AppUtils;
import com.calneto.soundmeter.Utils.NightModeManager;
import com.calneto.soundmeter.Utils.NoiseLevelTracker;
import com.calneto.soundmeter.Utils.SettingsPrefs;
import com.calneto.soundmeter.Utils.SoundMeterStorage;
import com.calneto.soundmeter.Utils.WakeLockHelper;
import com.calneto.soundmeter.adapters.SoundAdapter;
import com.calneto.soundmeter.ads.AdManager;
import com.calneto.soundmeter.callbacks.InterstitialListener;
import com.github.anastr.speedviewlib.ImageSpeedometer;
import com.github.anastr.speedviewlib.components.indicators.ImageIndicator;
import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.formatter.IFillFormatter;
import com.github.mikephil.charting.interfaces.dataprovider.LineDataProvider;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;
import com.google.android.gms.ads.AdView;
import com.thetamobile.soundmeter.noisedetector.R;

import java.io.File;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.TimeZone;

/**
 * Audio recording sound pressure level measurement
 */
public class SoundActivity extends Activity implements InterstitialListener
{
    /**
     * Static, so all instances share it; each onCreate reassigns it, and setupChart applies it to
     * the axes and data set.
     */
    public static Typeface typeface;

    NightModeManager themeHelper;
    /**
     * Set by the refresh button; the worker then sleeps a fixed 1200 ms once instead of the chosen
     * interval and clears it.
     */
    boolean skipNextDelay = false;

    Context context;

    LineChart chart;
    /**
     * Wall-clock milliseconds at the last full chart build; the handler measures the elapsed-time
     * label from it, so a refresh restarts the clock.
     */
    long startTime = 0;
    /**
     * X value of the next chart point; it only ever grows, so x keeps increasing across pauses and
     * refreshes.
     */
    long entryCount = 0;
    /**
     * While false, the next handler message only calls setupChart instead of showing a reading.
     */
    boolean chartReady = false;
    RecyclerView recyclerView;
    /**
     * Point list the single data set was built from; addChartEntry passes it to the data set again
     * before each add.
     */
    ArrayList<Entry> entries;
    private Thread recordingThread;
    private SoundRecorder recorder;
    /**
     * Gates sampling without ending the worker loop; cleared by stopRecordingThread or an
     * interrupt, set again by startRecording.
     */
    private boolean running = true;
    /**
     * Cleared only in onDestroy; after that every worker loop exits at its next check.
     */
    private boolean keepRunning = true;
    float amplitude = 10000;
    int tickCount = 0;
    /**
     * Working copy of the stored decibel offset while the calibration dialog is open.
     */
    int calibrationOffset = 0;
    /**
     * Sleep between samples in seconds; 0.4 stays in force only when the stored time factor is not
     * 1, 2 or 3.
     */
    float intervalSeconds = 0.4f;


    SoundAdapter listAdapter;
    TextView minValue, maxValue, averageValue, currentValue, dbValueText;
    TextView timeText;
    TextView phraseText;
    ImageView adButton;
    ImageSpeedometer speedometer;



    /**
     * Appends one point at x = entryCount with the smoothed level as y and keeps at most 200
     * points: the 201st add drops the oldest, so the line scrolls left. Does nothing until the
     * chart exists and holds a data set.
     */
    private void addChartEntry(float smooth, long alldivide) {
        if (chart == null) return;
        if (chart.getData() != null && chart.getData().getDataSetCount() > 0) {
            LineDataSet dataSet = (LineDataSet) chart.getData().getDataSetByIndex(0);
            dataSet.setValues(entries);
            dataSet.addEntry(new Entry((float) entryCount, smooth));


            // Once the window is full, area filling is switched off and stays off for this data
            // set.
            if (dataSet.getEntryCount() > 200) {
                dataSet.removeFirst();
                dataSet.setDrawFilled(false);
            }

            // Both the data and the chart are notified so the new point and axis ranges are
            // recalculated before invalidate redraws.
            chart.getData().notifyDataChanged();
            chart.notifyDataSetChanged();
            chart.invalidate();

            entryCount++;
        }

    }


    /**
     * Built in a field initializer with the no-argument constructor, so it is bound to the main
     * looper; the worker only sends what == 1, and all view updates happen here on the UI thread.
     */
    final Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            /*
            Async Msg Receiver
             */

            DecimalFormat df = new DecimalFormat("####.0");
            // Values show with one decimal, e.g. 63.27 as "63.3".
            switch (msg.what) {
                default:
                    break;
                case 1:
                    // The first message after the chart is marked unready only builds or re-arms
                    // it; that reading is not shown, but the tracker still holds it for the next
                    // message.
                    if (!chartReady) {
                        setupChart();
                        return;
                    }

                    minValue.setText("" + df.format(NoiseLevelTracker.minLevel));
                    // Midpoint of min and max, not a running mean: min 40 and max 80 show "60.0".
                    averageValue.setText("" + df.format((NoiseLevelTracker.minLevel + NoiseLevelTracker.maxLevel) / 2f));
                    maxValue.setText("" + df.format(NoiseLevelTracker.maxLevel));
                    currentValue.setText("" + df.format(NoiseLevelTracker.smoothedLevel));
                    dbValueText.setText("" + df.format(NoiseLevelTracker.smoothedLevel));
                    phraseText.setText(AppUtils.getNoiseDescription((int) NoiseLevelTracker.smoothedLevel));
                    // Receives the integer part, so a level of 63.9 highlights the bucket for 63.
                    listAdapter.highlightBucket((int) NoiseLevelTracker.smoothedLevel);

                    speedometer.speedTo(NoiseLevelTracker.smoothedLevel);

                    addChartEntry(NoiseLevelTracker.smoothedLevel, 0);
                    // The elapsed label updates on every second message: one message moves
                    // tickCount from 0 to 1, the next updates the label and resets it to 0.
                    if (tickCount == 1) {


                        // Truncates to whole seconds, then formats them as a time since the epoch
                        // in GMT so no zone offset is added: 75 s shows "01:15s". Only minutes and
                        // seconds are printed, so 3675 s also shows "01:15s".
                        long serverUptimeSeconds = (new Date().getTime() - startTime) / 1000;
                        Date allduration = new Date(serverUptimeSeconds * 1000);

                        SimpleDateFormat sdf = new SimpleDateFormat("mm:ss");
                        sdf.setTimeZone(TimeZone.getTimeZone("GMT"));
                        String time = sdf.format(allduration);


                        timeText.setText(time + "s");
                        tickCount = 0;
                    } else tickCount++;

                    break;
            }
        }
    };

    /**
     * Asks for microphone, write storage and read storage together whenever any one of them is
     * missing; the answer arrives in onRequestPermissionsResult under request code 1001, with
     * results in this same order.
     */
    @TargetApi(Build.VERSION_CODES.M)
    private void requestAudioPermissions() {
        String audio = Manifest.permission.RECORD_AUDIO;
        String storage = Manifest.permission.WRITE_EXTERNAL_STORAGE;
        String readstorage = Manifest.permission.READ_EXTERNAL_STORAGE;
        int hasWritePermission = checkSelfPermission(storage);
        int hasAudioPermission = checkSelfPermission(audio);
        int hasReadPermission = checkSelfPermission(readstorage);

        // Request only if any of the permissions is missing
        if (hasWritePermission != PackageManager.PERMISSION_GRANTED ||
                hasAudioPermission != PackageManager.PERMISSION_GRANTED ||
                hasReadPermission != PackageManager.PERMISSION_GRANTED) {
            requestPermissions(new String[]{audio, storage, readstorage}, 1001);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {
            case 1001:
                // Indexes 0 to 2 follow the requested order (audio, write, read); an empty result
                // array, which Android delivers when the request is interrupted, also shows the
                // toast. Nothing else changes, and onResume still tries to record.
                if (grantResults == null || grantResults.length <= 0
                        || grantResults[0] != PackageManager.PERMISSION_GRANTED
                        || grantResults[1] != PackageManager.PERMISSION_GRANTED
                        || grantResults[2] != PackageManager.PERMISSION_GRANTED) {
                    Toast.makeText(this, "Permission for storage / microphone not granted", Toast.LENGTH_SHORT).show();
                }
                break;
        }
    }


    /**
     * With an existing chart this only re-arms it: if a data set is present it advances entryCount
     * and marks the chart ready, otherwise it returns with chartReady still false. With chart null
     * it finds the view, restarts the elapsed clock and builds the axes and a single cubic data
     * set.
     */
    private void setupChart() {
        //  can we just replace values
        if (chart != null) {
            if (chart.getData() == null || !(chart.getData().getDataSetCount() > 0))
                return;

            // add a new x-value first
            entryCount++;

        } else {
            startTime = new Date().getTime();
            // After a refresh nulls the field, the same view is found again still holding its old
            // data, which the reuse branch below replaces.
            chart = (LineChart) findViewById(R.id.chart1);

            chart.setViewPortOffsets(50f, 20f, 5f, 60f);
            chart.setDescription("");
            // enable touch gestures
            chart.setTouchEnabled(false);

            // enable scaling and dragging
            chart.setDragEnabled(false);
            chart.setScaleEnabled(false);

            // if disabled, scaling can be done on x- and y-axis separately
            chart.setPinchZoom(false);

            chart.setDrawGridBackground(false);

            XAxis xAxis = chart.getXAxis();
            xAxis.setLabelCount(8, false);
            xAxis.setEnabled(true);
            xAxis.setTypeface(typeface);
            xAxis.setTextColor(ContextCompat.getColor(this, R.color.text_color));
            xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
            xAxis.setDrawGridLines(true);
            xAxis.setAxisLineColor(ContextCompat.getColor(this, R.color.text_color));


            YAxis axisLeft = chart.getAxisLeft();
            axisLeft.setLabelCount(6, false);
            axisLeft.setTextColor(ContextCompat.getColor(this, R.color.text_color));
            axisLeft.setTypeface(typeface);
            axisLeft.setPosition(YAxis.YAxisLabelPosition.OUTSIDE_CHART);
            axisLeft.setDrawGridLines(false);
            axisLeft.setAxisLineColor(ContextCompat.getColor(this, R.color.text_color));
            // The left axis is fixed at 0 to 120 dB rather than scaling to the data.
            axisLeft.setAxisMinimum(0f);
            axisLeft.setAxisMaximum(120f);

            // add empty data
            chart.getAxisRight().setEnabled(true);
            // The data set starts with one point at (0, 0); later points go at x = entryCount.
            entries = new ArrayList<Entry>();
            entries.add(new Entry(0f, 0f));

            LineDataSet set1;
            set1 = new LineDataSet(entries, "DataSet 1");
            set1.setValueTypeface(typeface);
            set1.setMode(LineDataSet.Mode.CUBIC_BEZIER);

            set1.setCubicIntensity(0.05f);

            set1.setDrawFilled(true);
            set1.setDrawCircles(false);
            set1.setCircleColor(Color.GREEN);
            set1.setHighLightColor(Color.rgb(244, 117, 117));
            set1.setColor(ContextCompat.getColor(this, R.color.graph_line_color));
            set1.setFillColor(ContextCompat.getColor(this, android.R.color.transparent));

            set1.setFillAlpha(0);

            set1.setDrawHorizontalHighlightIndicator(false);

            // The fill line sits at -10, below the axis minimum of 0; with fill colour transparent
            // and alpha 0, any fill drawn is invisible.
            set1.setFillFormatter(new IFillFormatter() {
                @Override
                public float getFillLinePosition(ILineDataSet dataSet, LineDataProvider dataProvider) {
                    return -10;
                }
            });


            // create a data object with the datasets
            LineData data = new LineData(set1);
            // Taken after a refresh: the view's existing LineData object is kept and its only data
            // set swapped for the new one.
            if (chart.getData() != null && chart.getData().getDataSetCount() > 0) {
                data = chart.getLineData();
                data.clearValues();
                data.removeDataSet(0);

                data.addDataSet(set1);
            }


            // set data
            data.setValueTextSize(9f);
            data.setDrawValues(false);
            chart.setData(data);

            //Legend
            chart.getLegend().setEnabled(false);

            //Animate
            chart.animateXY(1000, 1000);

            chart.invalidate();
        }

        chartReady = true;
    }

    /**
     * Clearing running stops sampling at once; deleteRecording stops and releases the
     * MediaRecorder and removes the temp file; nulling recordingThread makes the old loop exit at
     * its next check. chartReady is cleared so the first message after a restart re-arms the
     * chart.
     */
    private void stopRecordingThread() {
        running = false;
        recorder.deleteRecording();
        recordingThread = null;
        chartReady = false;
    }

    /**
     * Lists the noise-level items; the handler's highlightBucket calls mark the row for the
     * current level.
     */
    private void setupRecyclerView() {
        recyclerView = (RecyclerView) findViewById(R.id.soundListView);
        RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(layoutManager);
        listAdapter = new SoundAdapter(this, AppUtils.getNoiseItems());
        recyclerView.setAdapter(listAdapter);
    }

    /**
     * Maps the stored time factor to the sample interval: 1 gives 1.2 s, 2 gives 0.6 s, 3 gives
     * 0.2 s; any other value is only shown on the button and leaves the interval unchanged.
     */
    private void updateTimeFactorButton() {
        Button btn = ((Button) findViewById(R.id.timeFactorBtn));
        int timeFact = SettingsPrefs.getTimeFactor(context);
        btn.setText(timeFact + "x");
        if (timeFact == 1) intervalSeconds = 1.2f;
        else if (timeFact == 2) intervalSeconds = 0.6f;
        else if (timeFact == 3) intervalSeconds = 0.2f;
    }

    /*
    Get Recording Thread
     */
    private void startRecordingThread() {
        recordingThread = new Thread(new Runnable() {
            public void run() {

                // The loop ends when keepRunning is cleared in onDestroy or when
                // stopRecordingThread drops this worker, so a resume never adds a second one.
                while (keepRunning && recordingThread == Thread.currentThread()) {
                    try {
                        if (running) {
                            // Amplitudes outside the open range 0 to 1,000,000 are skipped, so
                            // such a sample sends no message and leaves the tracker unchanged.
                            amplitude = recorder.getAmplitude();

                            if (amplitude > 0 && amplitude < 1000000) {

                                // Decibels are 20 × log10(amplitude) plus the stored offset:
                                // amplitude 1000 gives 60, and an offset of 2 makes 62. The offset
                                // is read on each sample, so calibration changes apply to the next
                                // reading.
                                float mls = (float) Math.log10(amplitude) * 20.0f + SettingsPrefs.getDecibelPrecision(context);
                                NoiseLevelTracker.update(mls);

                                Message msg = new Message();
                                msg.what = 1;
                                // Each accepted sample leads to exactly one UI update on the main
                                // thread.
                                handler.sendMessage(msg);
                            }

                        }

                        // After a refresh the next pause is 1200 ms whatever the interval;
                        // otherwise the interval in milliseconds, e.g. 0.6 s sleeps 600 ms.
                        if (skipNextDelay) {
                            Thread.sleep(1200);
                            skipNextDelay = false;
                        } else
                            Thread.sleep((int) (intervalSeconds * 1000));

                    } catch (InterruptedException e) {
                        e.printStackTrace();
                        // An interrupt stops sampling but not the loop, which keeps sleeping until
                        // it is replaced or keepRunning is cleared.
                        running = false;
                    }
                }
            }
        });
        recordingThread.start();
    }


    /**
     * Each call creates temp.amr through SoundMeterStorage and, via startRecordingTo, a new
     * MediaRecorder session and a new worker; if no file comes back only a toast appears.
     */
    private void startRecording() {
        File outputFile = SoundMeterStorage.createFile("temp.amr");
        if (outputFile != null) {
            startRecordingTo(outputFile);
        } else {
            Toast.makeText(getApplicationContext(), getString(R.string.activity_recFileErr), Toast.LENGTH_LONG).show();

        }
        // Set in both branches, so the play/pause toggle treats the meter as running even when no
        // file was created.
        running = true;
    }


    /**
     * Opens MainActivity and finishes this screen rather than returning through the back stack,
     * the same as onBackPressed.
     */
    public void Back_Button(View view) {

        Intent intent = new Intent(SoundActivity.this, MainActivity.class);
        startActivity(intent);
        finish();
    }


    @Override
    protected void onCreate(final Bundle savedInstanceState) {

        // Created before super.onCreate and setContentView, so whatever it applies to this
        // activity with the given style is in place before the layout inflates.
        themeHelper = new NightModeManager(this, R.style.NoBarTheme);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sound);

        context = this;


        // Loaded here so it is set before the first handler message calls setupChart.
        typeface = Typeface.createFromAsset(getAssets(), "fonts/roboto_regular.ttf");

        minValue = (TextView) findViewById(R.id.minval);
        averageValue = (TextView) findViewById(R.id.mmval);
        maxValue = (TextView) findViewById(R.id.maxval);
        currentValue = (TextView) findViewById(R.id.curval);
        timeText = (TextView) findViewById(R.id.time_txt);
        dbValueText = (TextView) findViewById(R.id.db_value_txt);

        phraseText = (TextView) findViewById(R.id.phrase_txt);
        adButton = (ImageView) findViewById(R.id.ad_btn);


        // Hidden when the time-lapse setting is off; onRestart applies the setting again.
        if (!SettingsPrefs.isTimeLapsed(context)) timeText.setVisibility(View.GONE);

        updateTimeFactorButton();


        //Initialize Speedo Meter
        speedometer = (ImageSpeedometer) findViewById(R.id.imageSpeedometer);
        // Night mode swaps both the dial image and the needle drawable.
        ImageIndicator indicator = new ImageIndicator(getApplicationContext(), R.drawable.needle_resized);
        if (themeHelper.isNightMode()) {
            speedometer.setImageSpeedometer(R.drawable.meter_icon_resized_white);
            indicator = new ImageIndicator(getApplicationContext(), R.drawable.needle_resized_white);
        }
        speedometer.speedTo(0f);
        speedometer.setIndicator(indicator);


        // On API 23 and later only write storage and microphone are checked (0 is
        // PERMISSION_GRANTED); if either is missing the explanation dialog opens and no wake lock
        // is taken here. Older versions take the wake lock directly.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M)
            if (ContextCompat.checkSelfPermission(this, "android.permission.WRITE_EXTERNAL_STORAGE") != 0 || ContextCompat.checkSelfPermission(this, "android.permission.RECORD_AUDIO") != 0) {
                //Ask for storage permission
                showPermissionDialog();

            } else {
                /* No permission issues */

                if (SettingsPrefs.isWakeScreen(context))
                    WakeLockHelper.acquireWakeLock(getApplicationContext());

            }
        else {

            if (SettingsPrefs.isWakeScreen(context))
                WakeLockHelper.acquireWakeLock(getApplicationContext());

        }


        // Must exist before onResume and onPause run, since startRecording and stopRecordingThread
        // use it without a null check.
        recorder = new SoundRecorder();


        setupRecyclerView();

        // requestInterstitial shows rather than loads, so an already-loaded interstitial appears
        // at once; otherwise the ad button stays hidden until onAdLoaded.
        if (AdManager.getInstance().isInterstitialLoaded(getString(R.string.intersetial_id)))
            requestInterstitial(getString(R.string.intersetial_id));
        else
            adButton.setVisibility(View.INVISIBLE);

        AdView adView = (AdView) findViewById(R.id.ad_view);
        AdManager.getInstance().loadBanner(adView, null);
        // Registers this screen for the onAdLoaded and onAdFailed callbacks that toggle the ad
        // button.
        AdManager.getInstance().setListener(this);
    }

    @Override
    protected void onDestroy() {
        // Clearing keepRunning ends the worker; the recording is then stopped and its file
        // deleted.
        if (recordingThread != null) {
            keepRunning = false;
            recordingThread = null;
        }
        recorder.deleteRecording();

        // Released only when the wake-screen setting is on, matching the conditions under which it
        // was acquired.
        if (SettingsPrefs.isWakeScreen(context))
            WakeLockHelper.releaseWakeLock();

        super.onDestroy();
    }

    @Override
    protected void onPause() {
        // Pause and resume are paired: each pause stops and deletes the current recording, and
        // each resume starts a new one with its own worker, so the meter samples only while the
        // screen is in the foreground.
        super.onPause();
        stopRecordingThread();
    }

    @Override
    protected void onResume() {
        super.onResume();
        startRecording();
    }

    @Override
    protected void onRestart() {
        // Applies the wake-screen and time-lapse settings again when coming back from the stopped
        // state, then shows the interstitial on every such return.
        super.onRestart();

        if (SettingsPrefs.isWakeScreen(context))
            WakeLockHelper.acquireWakeLock(getApplicationContext());
        else
            WakeLockHelper.releaseWakeLock();
        if (SettingsPrefs.isTimeLapsed(context))
            timeText.setVisibility(View.VISIBLE);
        else
            timeText.setVisibility(View.GONE);

        AdManager.getInstance().showInterstitial(getString(R.string.intersetial_id));
    }


    /**
     * The worker starts only if the recorder reports success; a false result shows the start-error
     * toast, and any exception shows the busy toast instead.
     */
    public void startRecordingTo(File recordFile) {
        try {
            recorder.setOutputFile(recordFile);
            if (recorder.startRecording()) {
                startRecordingThread();

            } else {
                Toast.makeText(this, getString(R.string.activity_recStartErr), Toast.LENGTH_SHORT).show();
            }
        } catch (Exception e) {
            Toast.makeText(this, getString(R.string.activity_recBusyErr), Toast.LENGTH_SHORT).show();

            e.printStackTrace();
        }

    }


    @Override
    public void onAdLoaded() {
        adButton.setVisibility(View.VISIBLE);
    }

    @Override
    public void onAdFailed() {
        adButton.setVisibility(View.INVISIBLE);
    }

    /**
     * Plus and minus save at once, so live readings use the new offset while the dialog is open.
     * Cancel writes back the offset stored before the dialog opened.
     */
    public void showCalibrationDialog() {
        calibrationOffset = SettingsPrefs.getDecibelPrecision(context);
        final int lastCal = calibrationOffset;
        AlertDialog.Builder mBuilder = new AlertDialog.Builder(this);
        final View dialogView = getLayoutInflater().inflate(R.layout.dialog_decible_calibration, null);
        mBuilder.setView(dialogView);
        // Back or an outside tap also dismisses the dialog, and that keeps whatever plus and minus
        // already saved; only Cancel restores the earlier offset.
        mBuilder.setCancelable(true);


        final Button okBtn = (Button) dialogView.findViewById(R.id.ok_btn_d);
        final Button cancelBtn = (Button) dialogView.findViewById(R.id.cancel_btn_d);
        final ImageButton plusBtn = (ImageButton) dialogView.findViewById(R.id.plus_btn_d);
        final ImageButton minusBtn = (ImageButton) dialogView.findViewById(R.id.minus_btn_d);

        final TextView decText = (TextView) dialogView.findViewById(R.id.text_decibel_d);

        // The sign comes from the offset itself: level 63 with offset 2 shows "(63+2)dB", with
        // offset -3 "(63-3)dB". The level here is read only when the dialog opens or a button is
        // pressed.
        decText.setText((calibrationOffset < 0 ? "(" + ((int) NoiseLevelTracker.smoothedLevel) : "(" + ((int) NoiseLevelTracker.smoothedLevel) + "+") + calibrationOffset + ")dB");


        final AlertDialog dialog = mBuilder.create();

        // The title feature is requested before show, and the transparent window lets the inflated
        // layout supply its own background.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        plusBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                calibrationOffset++;
                TextView dec = (TextView) dialogView.findViewById(R.id.text_decibel_d);
                dec.setText((calibrationOffset < 0 ? "(" + ((int) NoiseLevelTracker.smoothedLevel) : "(" + ((int) NoiseLevelTracker.smoothedLevel) + "+") + calibrationOffset + ")dB");
                SettingsPrefs.setDecibelPrecision(context, calibrationOffset);
            }
        });

        minusBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                calibrationOffset--;
                TextView dec = (TextView) dialogView.findViewById(R.id.text_decibel_d);
                dec.setText((calibrationOffset < 0 ? "(" + ((int) NoiseLevelTracker.smoothedLevel) : "(" + ((int) NoiseLevelTracker.smoothedLevel) + "+") + calibrationOffset + ")dB");
                SettingsPrefs.setDecibelPrecision(context, calibrationOffset);
            }
        });

        okBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                dialog.dismiss();
                SettingsPrefs.setDecibelPrecision(context, calibrationOffset);
            }
        });
        cancelBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                dialog.dismiss();
                calibrationOffset = lastCal;

                SettingsPrefs.setDecibelPrecision(context, calibrationOffset);

            }
        });

        dialog.show();
    }

    /**
     * Calls showInterstitial, not a load; what happens when nothing is loaded is up to AdManager.
     */
    public void requestInterstitial(String id) {
        AdManager.getInstance().showInterstitial(id);
    }

    /**
     * OK starts the system permission request; the other button only dismisses, leaving
     * permissions as they were.
     */
    public void showPermissionDialog() {
        AlertDialog.Builder mBuilder = new AlertDialog.Builder(this);
        final View dialogView = getLayoutInflater().inflate(R.layout.dialog_permissions, null);
        mBuilder.setView(dialogView);
        mBuilder.setCancelable(true);

        final Button noBtn = (Button) dialogView.findViewById(R.id.dont_btn_p);
        final Button okBtn = (Button) dialogView.findViewById(R.id.ok_btn_p_d);

        final AlertDialog dialog = mBuilder.create();

        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));


        okBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                requestAudioPermissions();
                dialog.dismiss();
            }
        });
        noBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        dialog.show();
    }

    /**
     * Click handler shared by the bottom-bar views, dispatched on the clicked view's id.
     */
    public void bottomButtonsClick(View v) {

        switch (v.getId()) {
            case R.id.modeBtn:
                themeHelper.toggleNightMode();
                break;
            case R.id.precision_btn:

                showCalibrationDialog();
                break;
            case R.id.graphListBtn:
                ImageView gl_btn = (ImageView) findViewById(R.id.graphListBtn);
                // Chart and list swap visibility, and the button shows the icon of the view
                // currently hidden.
                if (recyclerView.getVisibility() == View.VISIBLE) {
                    chart.setVisibility(View.VISIBLE);
                    recyclerView.setVisibility(View.GONE);
                    gl_btn.setImageResource(R.drawable.list_icon);
                } else {
                    chart.setVisibility(View.GONE);
                    recyclerView.setVisibility(View.VISIBLE);
                    gl_btn.setImageResource(R.drawable.graph_icon);
                }
                break;
            case R.id.playPauseBtn:
                ImageView play_pause_btn = (ImageView) findViewById(R.id.playPauseBtn);
                // Decides by running alone: pausing stops and deletes the recording, resuming
                // starts a new recording and worker.
                if (running) {
                    stopRecordingThread();
                    play_pause_btn.setImageResource(R.drawable.play_icon);
                } else {

                    startRecording();
                    play_pause_btn.setImageResource(R.drawable.pause_icon);
                }

                break;
            case R.id.refreshbutton:

                // Resets the shared tracker values read by the handler and the calibration text,
                // and makes the worker's next pause 1200 ms.
                skipNextDelay = true;
                NoiseLevelTracker.minLevel = 100f;
                NoiseLevelTracker.smoothedLevel = 0;
                NoiseLevelTracker.currentLevel = 0;
                NoiseLevelTracker.maxLevel = 0;
                // Nulling the chart forces setupChart into its full rebuild, which also restarts
                // the elapsed-time clock.
                chart = null;
                setupChart();
                break;


            case R.id.ad_btn:
                showAdWithCountdown();
                break;
            case R.id.timeFactorBtn:
                Button btn = ((Button) findViewById(R.id.timeFactorBtn));
                int timeFact = SettingsPrefs.getTimeFactor(context);
                // Cycles 1 → 2 → 3 → 1; any other stored value just increments, so 0 becomes 1.
                timeFact = timeFact == 3 ? 0 : timeFact;
                timeFact++;
                btn.setText(timeFact + "x");
                SettingsPrefs.setTimeFactor(context, timeFact);
                if (timeFact == 1) intervalSeconds = 1.2f;
                else if (timeFact == 2) intervalSeconds = 0.6f;
                else if (timeFact == 3) intervalSeconds = 0.2f;
                // Shows the new interval, e.g. "Decibel Display Interval: 0.6 seconds".
                Toast.makeText(context, "Decibel Display Interval: " + intervalSeconds + " seconds", Toast.LENGTH_SHORT).show();

                break;

        }
    }


    /**
     * Shows the interstitial and hides the button for 10 seconds; onTick does nothing.
     */
    public void showAdWithCountdown() {
        requestInterstitial(getString(R.string.intersetial_id));
        adButton.setVisibility(View.INVISIBLE);
        new CountDownTimer(1000 * 10, 1000) {

            public void onTick(long millisUntilFinished) {


            }

            // The button comes back only if an interstitial is loaded again by then.
            public void onFinish() {
                if (AdManager.getInstance().isInterstitialLoaded(getString(R.string.intersetial_id)))
                    adButton.setVisibility(View.VISIBLE);
            }
        }.start();
    }

    /**
     * Goes to MainActivity and finishes instead of the default back behaviour.
     */
    @Override
    public void onBackPressed() {

        Intent intent = new Intent(SoundActivity.this, MainActivity.class);
        startActivity(intent);
        finish();
    }


}
