/*
 * Shows live readings from the device's light sensor on a text label, a speedometer gauge, a
 * scrolling line chart and a highlighted row in a list of illuminance ranges. onCreate builds the
 * views, then registers this activity as the sensor listener. Each onSensorChanged call updates
 * the min/avg/max labels, may raise the chart's y-axis maximum and adds a chart point. It then
 * restarts a 500 ms loop that keeps re-plotting the latest value. The isRunning flag, toggled by
 * the play/pause button, controls only whether chart points are added; the labels, gauge and list
 * keep updating while paused.
 */
package com.calneto.soundmeter;

import android.content.Intent;
import android.graphics.Color;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.calneto.soundmeter.Utils.AppUtils;
import com.calneto.soundmeter.Utils.NightModeManager;
import com.calneto.soundmeter.adapters.LightAdapter;
import com.calneto.soundmeter.ads.AdManager;
import com.calneto.soundmeter.ads.NativeAdManager;
import com.github.anastr.speedviewlib.Speedometer;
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

import java.util.ArrayList;
import java.util.Date;

public class LightActivity extends AppCompatActivity implements SensorEventListener {
    AdView adView;
    NightModeManager themeHelper;
    LightAdapter listAdapter;
    private TextView wordText;
    private TextView minText;
    private TextView avgText;
    private TextView maxText;
    private SensorManager sensorManager;
    private Sensor sensor;
    RecyclerView listView;
    LineChart chart;
    /**
     * Read index-by-index with noiseThresholds: both arrays hold 14 entries, and label i describes
     * readings below threshold i.
     */
    private String[] noiseLabels = new String[]{"Darkness", "Twilight", "Public areas with dark surroundings",
            "Simple orientation for short visits",
            "Working areas where visual tasks are only occasionally performed",
            "Warehouses, Homes, Theaters, Archives",
            "Easy Office Work, Classes",
            "Normal Office Work, PC Work, Study Library, Groceries, Show Rooms,\nLaboratories",
            "Supermarkets, Mechanical Workshops, Office Landscapes",
            "Normal Drawing Work, Detailed Mechanical Workshops, Operation\nTheatres", "Detailed Drawing Work, Very Detailed Mechanical Works",
            "Performance of visual tasks of low contrast and very small size for\nprolonged periods of time", "Performance of very prolonged and exacting visual tasks",
            "Performance of very special visual tasks of extremely low contrast and\nsmall size"};
    /**
     * Ascending exclusive upper bounds in lux, the unit the light sensor reports; updateNoiseLabel
     * picks the first bound above the reading.
     */
    private int[] noiseThresholds = new int[]{5, 20, 50, 100, 140,
            160, 250, 500,
            750, 1000,
            2000, 5000, 10000,
            20000};
    ArrayList<Entry> chartEntries;
    /**
     * Zero stands for "no reading yet" in the min and max checks of onSensorChanged.
     */
    float minReading = 0, maxReading = 0, avgReading = 0;
    Handler handler;
    Runnable updateRunnable;
    /**
     * Gates only the chart; addChartEntry is skipped while false, but every label and the gauge
     * still change.
     */
    boolean isRunning = true;
    private String lastReading;
    private String sensorResolution;
    private String sensorName;
    private String sensorVendor;
    private String sensorVersion;
    private String sensorMaxRange;
    private String sensorMinDelay;
    private String sensorPower;
    Speedometer speedometer;

    @Override
    public void onBackPressed() {
        // MainActivity finishes itself when it opens this screen, so back relaunches it rather
        // than popping the task stack.
        startActivity(new Intent(LightActivity.this, MainActivity.class));
        finish();
    }

    public void Replay_Clicked(View view) {
        // Clearing the reference makes setupChart take its full build path again, with a fresh
        // entries list seeded at (0,0); entryIndex is not reset, so new points keep the old x
        // positions.
        chart = null;
        setupChart();
    }

    public void Dark_Mode_Clicked(View view) {
        themeHelper.toggleNightMode();
    }

    public void Ad_Clicked(View view) {
        AdManager.getInstance().showInterstitial(getString(R.string.intersetial_id));
    }

    public void Back_Button(View view) {
        startActivity(new Intent(LightActivity.this, MainActivity.class));
        finish();
    }


    public void PlayPause_Clicked(View view) {

        // Flips the plotting state and swaps the button icon: pause_icon is shown while plotting
        // is stopped and play_icon while it runs.
        if (isRunning) {
            ((ImageView) findViewById(R.id.playPauseBtn)).setImageDrawable(getResources().getDrawable(R.drawable.pause_icon));
            isRunning = false;
        } else {
            ((ImageView) findViewById(R.id.playPauseBtn)).setImageDrawable(getResources().getDrawable(R.drawable.play_icon));

            isRunning = true;
        }
    }

    public void List_Button_Clicked(View view) {

        ImageView listBtn = findViewById(R.id.graphListBtn);
        // Only one of chart and list is visible at a time; the button shows the icon of the view
        // it will switch to.
        if (listView.getVisibility() == View.VISIBLE) {
            chart.setVisibility(View.VISIBLE);
            listView.setVisibility(View.GONE);
            listBtn.setImageResource(R.drawable.list_icon);
        } else {

            listBtn.setImageResource(R.drawable.graph_icon);
            chart.setVisibility(View.GONE);
            listView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * X coordinate for the next chart point. It grows by one per plotted point and also whenever
     * setupChart is called on an already built chart.
     */
    long entryIndex = 0;

    /**
     * Appends one point at x = entryIndex to the first dataset and redraws. The timestamp argument
     * is not read.
     */
    private void addChartEntry(float value, long timestamp) {

        // Does nothing when the chart has not been built or has no dataset yet.
        if (chart == null) return;

        LineData graphData = null;
        if (chart.getData() == null || chart.getData().getDataSetCount() <= 0)
            return;

        graphData = chart.getData();
        LineDataSet set = (LineDataSet) graphData.getDataSetByIndex(0);
        // Sets the dataset's values to the chartEntries list before appending.
        set.setValues(chartEntries);

        set.addEntry(new Entry(entryIndex, value));
        // Keeps a 200-point window: the 201st point drops the oldest one, and from then on the
        // area fill is turned off.
        if (set.getEntryCount() > 200) {
            set.removeFirst();
            set.setDrawFilled(false);
        }

        // Both notifications are needed so the data bounds and the chart's view are recomputed
        // before invalidate redraws.
        chart.getData().notifyDataChanged();
        chart.notifyDataSetChanged();
        chart.invalidate();
        entryIndex++;


    }

    /**
     * Removing the old runnable first keeps a single loop alive, since every sensor event calls
     * this. The new loop re-plots this same value every 500 ms until the next event.
     */
    private void startPolling(float value) {
        if (handler != null) handler.removeCallbacks(updateRunnable);

        handler = new Handler();
        updateRunnable = new Runnable() {
            @Override
            public void run() {
                // When paused, the loop keeps re-posting itself but adds nothing.
                if (isRunning)
                    addChartEntry(value, 0);
                handler.postDelayed(updateRunnable, 500);
            }
        };

        // First runs 500 ms after the event, which onSensorChanged has already plotted. After that
        // it re-posts itself until the next sensor event replaces it or the screen is destroyed.
        handler.postDelayed(updateRunnable, 500);
    }

    /**
     * Builds the chart only while the reference is null. Otherwise it just advances entryIndex.
     */
    private void setupChart() {
        if (chart == null) {


            long now = new Date().getTime();
            chart = (LineChart) findViewById(R.id.chartView);

            // The 100 px left offset leaves room for the y-axis labels drawn outside the chart.
            chart.setViewPortOffsets(100f, 20f, 5f, 60f);
            chart.setTouchEnabled(true);
            chart.setDragEnabled(false);
            chart.setScaleEnabled(true);
            chart.setPinchZoom(false);
            chart.setDrawGridBackground(false);

            XAxis xAxis = chart.getXAxis();
            xAxis.setLabelCount(8, false);
            xAxis.setEnabled(true);
            xAxis.setTextColor(Color.GREEN);
            xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);

            xAxis.setDrawGridLines(true);
            xAxis.setAxisLineColor(Color.GREEN);


            YAxis y = chart.getAxisLeft();
            y.setLabelCount(6, false);
            y.setTextColor(Color.GREEN);
            y.setPosition(YAxis.YAxisLabelPosition.OUTSIDE_CHART);
            y.setDrawGridLines(false);
            y.setAxisLineColor(Color.GREEN);
            // The y range starts at 0–500 lux. onSensorChanged raises the maximum in steps as
            // bright readings arrive.
            y.setAxisMinimum(0f);
            y.setAxisMaximum(500f);


            chart.getAxisRight().setEnabled(true);

            chartEntries = new ArrayList<>();
            // Seeding one point makes the line start at the origin.
            chartEntries.add(new Entry(0, 0));

            LineDataSet set = new LineDataSet(chartEntries, "DataSet 1");
            set.setMode(LineDataSet.Mode.CUBIC_BEZIER);
            set.setCubicIntensity(0.02f);
            set.setDrawFilled(true);
            set.setDrawCircles(false);
            set.setColor(Color.GREEN);
            set.setFillAlpha(100);
            set.setDrawHorizontalHighlightIndicator(false);
            // Fixed fill line position below the chart's baseline
            set.setFillFormatter(new IFillFormatter() {
                @Override
                public float getFillLinePosition(ILineDataSet dataSet, LineDataProvider dataProvider) {
                    return -10;
                }
            });
            LineData lineData;
            // A first build finds no data and wraps the new set. Otherwise the existing LineData
            // has dataset 0 swapped for the new set.
            if (chart.getData() == null || chart.getData().getDataSetCount() <= 0) {
                lineData = new LineData(set);
            } else {
                lineData = chart.getLineData();
                lineData.clearValues();
                lineData.removeDataSet(0);
                lineData.addDataSet(set);
            }

            lineData.setValueTextSize(9f);
            lineData.setDrawValues(false);
            chart.setData(lineData);
            chart.getLegend().setEnabled(false);
            // Both axes animate in over 2000 ms.
            chart.animateXY(2000, 2000);
            chart.invalidate();

        } else {
            // Already-built chart: only the x counter moves, so the next point lands one step
            // further right.
            if (chart.getData() != null && chart.getData().getDataSetCount() > 0)
                entryIndex++;
        }


    }

    private void setupList() {
        listView = (RecyclerView) findViewById(R.id.lightListView);
        LinearLayoutManager llm = new LinearLayoutManager(this);
        listView.setLayoutManager(llm);

        // The adapter holds the illuminance range rows; onSensorChanged later calls highlightRange
        // on it to mark the row for the current reading.
        listAdapter = new LightAdapter(this, AppUtils.getIlluminanceItems());

        listView.setAdapter(listAdapter);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Created before super.onCreate and setContentView, so anything it applies comes before
        // the views are inflated.
        themeHelper = new NightModeManager(this, R.style.NoBarTheme);
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_light);
        wordText = findViewById(R.id.word);
        adView = (AdView) findViewById(R.id.adView);
        NativeAdManager.getInstance(this).loadBanner(adView);
        // An interstitial is requested on every opening of this screen.
        AdManager.getInstance().showInterstitial(getString(R.string.intersetial_id));
        minText = findViewById(R.id.minval);
        avgText = findViewById(R.id.mmval);
        maxText = findViewById(R.id.maxval);
        sensorManager = (SensorManager) getSystemService(SENSOR_SERVICE);
        // Checks that a light sensor is listed before asking for the default one and reading its
        // details, which are only logged.
        if (sensorManager.getSensorList(Sensor.TYPE_LIGHT).size() > 0) {
            sensor = sensorManager.getDefaultSensor(Sensor.TYPE_LIGHT);

            sensorName = sensor.getName();
            sensorVendor = String.valueOf(sensor.getVendor());
            sensorVersion = String.valueOf(sensor.getVersion());
            sensorMaxRange = String.valueOf(sensor.getMaximumRange());
            sensorMinDelay = String.valueOf(sensor.getMinDelay());
            sensorResolution = String.valueOf(sensor.getResolution());
            sensorPower = String.valueOf(sensor.getPower());
            Log.e("Sensor Name..: ", sensorName);
            Log.e("Sensor Vendor..: ", sensorVendor);
            Log.e("Sensor version..: ", sensorVersion);
            Log.e("Sensor Max Range..: ", sensorMaxRange);
            Log.e("Sensor Min Range..: ", sensorMinDelay);
            Log.e("Sensor Resolution..: ", sensorResolution);
            Log.e("Sensor Power..: ", sensorPower);
        } else {
            // With no sensor, the field stays null, so no listener is registered here or in
            // onResume, and the label keeps this message.
            wordText.setText("Disable Sensor feature");
            Log.e("Light Sensor..: ", "Disable feature");
            Toast.makeText(this, "Disable Sensor feature", Toast.LENGTH_SHORT).show();
        }


        if (sensor != null) {
            // Registered without a Handler, so events arrive on the main thread after onCreate
            // returns; by then the chart, list and speedometer set up below are ready.
            sensorManager.registerListener(LightActivity.this, sensor, sensorManager.SENSOR_DELAY_NORMAL);
        }
        setupChart();
        setupList();
        speedometer = findViewById(R.id.speedometer);
    }

    /**
     * Handles light events only. It shows the raw value, moves the gauge and highlights the list
     * row, then updates min/avg/max and the axis range. It then replaces the raw text with a range
     * label, plots the point if running and restarts polling.
     */
    @Override
    public void onSensorChanged(SensorEvent event) {
        if (event.sensor.getType() == Sensor.TYPE_LIGHT) {
            lastReading = String.valueOf(event.values[0]);
            wordText.setText(lastReading);
            speedometer.speedTo(event.values[0]);
            // The cast truncates, so 12.9 lux highlights the row for 12.
            listAdapter.highlightRange((int) event.values[0]);
            // Because zero means unset, the first reading fills both min and max. A minimum that
            // is 0 is replaced by the next reading.
            if (minReading == 0 || minReading > event.values[0]) {
                minReading = event.values[0];
            }
            if (maxReading == 0 || maxReading < event.values[0]) {
                maxReading = event.values[0];
            }
            // Midpoint of min and max, not a running mean: min 10 and max 30 give 20 whatever
            // readings came between.
            avgReading = (minReading + maxReading) / 2;
            minText.setText(String.valueOf(minReading));
            maxText.setText(String.valueOf(maxReading));
            avgText.setText(String.valueOf(avgReading));
            // Pick the first matching y-axis range step for the current reading
            if (chart.getYMax() < 5500 && event.values[0] > 2900) {
                chart.getAxisLeft().setAxisMaximum(5500f);
            } else if (chart.getYMax() < 3000 && event.values[0] > 1900) {
                chart.getAxisLeft().setAxisMaximum(3000f);
            } else if (chart.getYMax() < 2000 && event.values[0] > 950) {
                chart.getAxisLeft().setAxisMaximum(2000f);
            } else if (chart.getYMax() < 1000 && event.values[0] > 450) {
                chart.getAxisLeft().setAxisMaximum(1000f);
            } else if (chart.getYMax() < 500 && event.values[0] < 450) {
                chart.getAxisLeft().setAxisMaximum(500f);
            }
            // Overwrites the raw number set above with a range label; only readings of 20000 lux
            // or more leave the number showing.
            updateNoiseLabel(event.values[0]);
            if (isRunning)
                addChartEntry(event.values[0], 0);
            // Called for each event even while paused, so the 500 ms loop always restarts with the
            // newest value.
            startPolling(event.values[0]);
            Log.e("Sensor Reading...: ", lastReading);
        }
    }


    /**
     * Scans the ascending thresholds for the first one above the value. For example, 300 passes 5
     * through 250 and stops at 500, index 7, the "Normal Office Work" label. Exactly 5 gives
     * "Twilight". 20000 or more matches nothing and leaves the text unchanged.
     */
    public void updateNoiseLabel(float value) {
        for (int i = 0; i < noiseThresholds.length; i++) {
            if (value < noiseThresholds[i]) {
                wordText.setText(noiseLabels[i]);
                break;
            }
        }
    }


    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {

    }

    @Override
    protected void onPause() {
        super.onPause();
        // Stops sensor events while the screen is not in front; the polling loop is removed only
        // in onDestroy.
        sensorManager.unregisterListener(this);
    }

    @Override
    protected void onDestroy() {
        // Removing the pending runnable ends the self-re-posting loop started in startPolling.
        if (handler != null) handler.removeCallbacks(updateRunnable);
        super.onDestroy();
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (sensor != null) {
            // Skipped when onCreate found no sensor. Otherwise it re-registers, fetching the
            // default light sensor again.
            sensorManager.registerListener(this, sensorManager.getDefaultSensor(Sensor.TYPE_LIGHT), SensorManager.SENSOR_DELAY_NORMAL);
        }
    }


}
