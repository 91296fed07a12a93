// Stand-in for the chart library, which no registry serves: see README.md, "Stand-ins".
package com.github.mikephil.charting.components;

import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Typeface;

/** Stand-in for the chart library's axis base: its line, labels and grid lines. */
public abstract class AxisBase {

    boolean enabled = true;
    boolean gridLines = true;
    int labelCount = 6;
    final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    final Paint linePaint = new Paint();

    AxisBase() {
        textPaint.setTextSize(10f * Resources.getSystem().getDisplayMetrics().density);
        linePaint.setColor(Color.GRAY);
    }

    /** How many labels run from the minimum to the maximum. */
    public void setLabelCount(int count, boolean force) {
        // force is ignored and labels always run evenly; the chart library also caps the count at
        // 25.
        labelCount = Math.max(count, 2);
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    /** Whether grid lines cross the chart at each label. */
    public void setDrawGridLines(boolean gridLines) {
        this.gridLines = gridLines;
    }

    public void setTypeface(Typeface typeface) {
        textPaint.setTypeface(typeface);
    }

    public void setTextColor(int color) {
        textPaint.setColor(color);
    }

    public void setAxisLineColor(int color) {
        linePaint.setColor(color);
    }

    /** Draws the axis along content for values min to max. */
    public void draw(Canvas canvas, RectF content, float min, float max) {
        if (!enabled) {
            return;
        }
        for (int n = 0; n < labelCount; n++) {
            float value = min + (max - min) * n / (labelCount - 1);
            // Whole numbers only; the chart library shows decimals where the range needs them.
            drawLabel(canvas, content, String.valueOf(Math.round(value)), (float) n / (labelCount - 1));
        }
    }

    /** Draws one label, and its grid line where they are on, at fraction of the axis length. */
    abstract void drawLabel(Canvas canvas, RectF content, String label, float fraction);
}
