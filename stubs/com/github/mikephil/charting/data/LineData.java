// Stand-in for the chart library, which no registry serves: see README.md, "Stand-ins".
package com.github.mikephil.charting.data;

import android.graphics.Canvas;
import android.graphics.Matrix;

import com.github.mikephil.charting.interfaces.dataprovider.LineDataProvider;

/** Stand-in for the chart library's line data: the line data sets of a line chart. */
public class LineData extends ChartData {

    public LineData(LineDataSet... dataSets) {
        for (LineDataSet set : dataSets) {
            sets.add(set);
        }
        notifyDataChanged();
    }

    /** Draws every set, mapped to pixels by toPixels. */
    public void draw(Canvas canvas, Matrix toPixels, LineDataProvider provider, float phase) {
        for (LineDataSet set : sets) {
            set.draw(canvas, toPixels, provider, phase, drawValues ? valueTextSize : 0);
        }
    }
}
