// Stand-in for the chart library, which no registry serves: see README.md, "Stand-ins".
package com.github.mikephil.charting.components;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;

/** Stand-in for the chart library's x axis, drawn below the chart. */
public class XAxis extends AxisBase {

    /** Where the labels go; the one position the app asks for is the one drawn. */
    public enum XAxisPosition { BOTTOM }

    /**
     * Ignored: labels are always drawn below the chart, whatever position is given.
     */
    public void setPosition(XAxisPosition position) {
    }

    @Override
    public void draw(Canvas canvas, RectF content, float min, float max) {
        if (enabled) {
            canvas.drawLine(content.left, content.bottom, content.right, content.bottom, linePaint);
        }
        super.draw(canvas, content, min, max);
    }

    @Override
    void drawLabel(Canvas canvas, RectF content, String label, float fraction) {
        float x = content.left + content.width() * fraction;
        if (gridLines) {
            canvas.drawLine(x, content.top, x, content.bottom, linePaint);
        }
        textPaint.setTextAlign(Paint.Align.CENTER);
        canvas.drawText(label, x, content.bottom + textPaint.getTextSize(), textPaint);
    }
}
