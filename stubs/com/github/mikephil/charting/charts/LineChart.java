// Stand-in for the chart library, which no registry serves: see README.md, "Stand-ins".
package com.github.mikephil.charting.charts;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import c.a.a.a.c.e;
import c.a.a.a.c.f;
import c.a.a.a.c.g;
import c.a.a.a.d.j;
import c.a.a.a.d.k;

/**
 * Stand-in for the chart library's line chart, which no registry serves: it draws the axes and
 * each data set's line through its entries, scaled to the axes' ranges. It takes no touches.
 */
public class LineChart extends View implements c.a.a.a.g.a.d_2 {

    private final f xAxis = new f();
    private final g axisLeft = new g(true);
    private final g axisRight = new g(false);
    private final e legend = new e();
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF offsets = new RectF();
    private c.a.a.a.d.g data;
    private String description = "";
    private boolean drawGridBackground = true;
    private float phase = 1f;

    public LineChart(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setTextSize(10f * getResources().getDisplayMetrics().density);
    }

    /** Space left, top, right and bottom of the plot, in pixels, for the labels. */
    public void a(float left, float top, float right, float bottom) {
        offsets.set(left, top, right, bottom);
        invalidate();
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setTouchEnabled(boolean enabled) {
    }

    public void setDragEnabled(boolean enabled) {
    }

    public void setScaleEnabled(boolean enabled) {
    }

    public void setPinchZoom(boolean enabled) {
    }

    public void setDrawGridBackground(boolean enabled) {
        drawGridBackground = enabled;
    }

    public f getXAxis() {
        return xAxis;
    }

    public g getAxisLeft() {
        return axisLeft;
    }

    public g getAxisRight() {
        return axisRight;
    }

    public e getLegend() {
        return legend;
    }

    public c.a.a.a.d.g getData() {
        return data;
    }

    @Override
    public j getLineData() {
        return (j) data;
    }

    public void setData(c.a.a.a.d.g data) {
        this.data = data;
        invalidate();
    }

    /** Reveals the lines from left to right over durationX milliseconds. */
    public void a(int durationX, int durationY) {
        ValueAnimator animator = ValueAnimator.ofFloat(0f, 1f).setDuration(durationX);
        animator.addUpdateListener(animation -> {
            phase = (float) animation.getAnimatedValue();
            invalidate();
        });
        animator.start();
    }

    /** Redraws changed data; the data keeps its own bounds (its k()). */
    public void k() {
        invalidate();
    }

    public float getYMax() {
        return data == null ? 0 : data.getYMax();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        RectF content = new RectF(offsets.left, offsets.top, getWidth() - offsets.right, getHeight() - offsets.bottom);
        if (content.width() <= 0 || content.height() <= 0) {
            return;
        }
        if (drawGridBackground) {
            paint.setColor(Color.rgb(240, 240, 240));
            canvas.drawRect(content, paint);
        }
        float xMin = data == null ? 0 : data.getXMin();
        float xMax = Math.max(data == null ? 1 : data.getXMax(), xMin + 1);
        float dataYMin = data == null ? 0 : data.getYMin();
        float dataYMax = getYMax();
        float yMin = axisLeft.getAxisMinimum(dataYMin);
        float yMax = axisLeft.getAxisMaximum(dataYMin, dataYMax);
        xAxis.draw(canvas, content, xMin, xMax);
        axisLeft.draw(canvas, content, yMin, yMax);
        axisRight.draw(canvas, content, axisRight.getAxisMinimum(dataYMin), axisRight.getAxisMaximum(dataYMin, dataYMax));
        if (data instanceof j) {
            Matrix toPixels = new Matrix();
            toPixels.setRectToRect(new RectF(xMin, yMin, xMax, yMax), content, Matrix.ScaleToFit.FILL);
            // Value y grows upwards, pixel y downwards.
            toPixels.postScale(1, -1, 0, content.centerY());
            canvas.save();
            canvas.clipRect(content);
            ((j) data).draw(canvas, toPixels, this, phase);
            canvas.restore();
            if (legend.isEnabled()) {
                for (int n = 0; n < data.c(); n++) {
                    k set = (k) data.a(n);
                    paint.setColor(set.getColor());
                    canvas.drawText(set.getLabel(), content.left, getHeight() - paint.getTextSize() * (n + 0.5f), paint);
                }
            }
        }
        if (!description.isEmpty()) {
            paint.setColor(Color.GRAY);
            canvas.drawText(description, content.right - paint.measureText(description), getHeight() - 4f, paint);
        }
    }
}
