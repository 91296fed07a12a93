// Stand-in for the chart library, which no registry serves: see README.md, "Stand-ins".
package com.github.mikephil.charting.components;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;

/** Stand-in for the chart library's y axis, on the left or the right of the chart. */
public class YAxis extends AxisBase {

    /** Where the labels go; the one position the app asks for is the one drawn: outside. */
    public enum YAxisLabelPosition { OUTSIDE_CHART }

    private final boolean left;
    private Float maximum;
    private Float minimum;

    public YAxis(boolean left) {
        this.left = left;
    }

    /**
     * Ignored: labels always sit outside; the chart library can also put them inside.
     */
    public void setPosition(YAxisLabelPosition position) {
    }

    /** Fixes the top of the axis; unset, the data's maximum is the top. */
    public void setAxisMaximum(float max) {
        maximum = max;
    }

    /** Fixes the bottom of the axis; unset, the data's minimum is the bottom. */
    public void setAxisMinimum(float min) {
        minimum = min;
    }

    /** The top of the axis, at least one above its bottom so that the range is never empty. */
    public float getAxisMaximum(float dataMin, float dataMax) {
        // No spacing is added, unlike the chart library, which pads the data range at top and
        // bottom.
        return Math.max(maximum != null ? maximum : dataMax, getAxisMinimum(dataMin) + 1);
    }

    public float getAxisMinimum(float dataMin) {
        return minimum != null ? minimum : dataMin;
    }

    @Override
    public void draw(Canvas canvas, RectF content, float min, float max) {
        if (enabled) {
            float x = left ? content.left : content.right;
            canvas.drawLine(x, content.top, x, content.bottom, linePaint);
        }
        super.draw(canvas, content, min, max);
    }

    @Override
    void drawLabel(Canvas canvas, RectF content, String label, float fraction) {
        float y = content.bottom - content.height() * fraction;
        if (gridLines) {
            canvas.drawLine(content.left, y, content.right, y, linePaint);
        }
        textPaint.setTextAlign(left ? Paint.Align.RIGHT : Paint.Align.LEFT);
        canvas.drawText(label, left ? content.left - 6f : content.right + 6f, y, textPaint);
    }
}
