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

import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.interfaces.dataprovider.LineDataProvider;

/**
 * Stand-in for the chart library's line chart, which no registry serves: it draws the axes and
 * each data set's line through its entries, scaled to the axes' ranges. It takes no touches.
 */
public class LineChart extends View implements LineDataProvider {

    private final XAxis xAxis = new XAxis();
    private final YAxis axisLeft = new YAxis(true);
    private final YAxis axisRight = new YAxis(false);
    private final Legend legend = new Legend();
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF offsets = new RectF();
    private LineData data;
    private String description = "";
    private boolean drawGridBackground = true;
    private float phase = 1f;

    public LineChart(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setTextSize(10f * getResources().getDisplayMetrics().density);
    }

    /** Space left, top, right and bottom of the plot, in pixels, for the labels. */
    public void setViewPortOffsets(float left, float top, float right, float bottom) {
        offsets.set(left, top, right, bottom);
        invalidate();
    }

    public void setDescription(String description) {
        this.description = description;
    }

    /**
     * These four setters ignore their argument and the chart takes no touches either way, whereas
     * in the chart library they switch touch, dragging, scaling and pinch zoom on or off.
     */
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

    public XAxis getXAxis() {
        return xAxis;
    }

    public YAxis getAxisLeft() {
        return axisLeft;
    }

    public YAxis getAxisRight() {
        return axisRight;
    }

    public Legend getLegend() {
        return legend;
    }

    public LineData getData() {
        return data;
    }

    @Override
    public LineData getLineData() {
        return data;
    }

    public void setData(LineData data) {
        this.data = data;
        invalidate();
    }

    /** Reveals the lines from left to right over durationX milliseconds. */
    public void animateXY(int durationX, int durationY) {
        // durationY is ignored and only the x phase runs from 0 to 1; the library's animateXY also
        // animates the values up along y over durationY.
        ValueAnimator animator = ValueAnimator.ofFloat(0f, 1f).setDuration(durationX);
        animator.addUpdateListener(animation -> {
            phase = (float) animation.getAnimatedValue();
            invalidate();
        });
        animator.start();
    }

    /** Redraws changed data; the data keeps its own bounds (its notifyDataChanged()). */
    public void notifyDataSetChanged() {
        // Only redraws, where the library's version also recalculates the axis ranges and offsets
        // from the data.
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
        if (data != null) {
            Matrix toPixels = new Matrix();
            toPixels.setRectToRect(new RectF(xMin, yMin, xMax, yMax), content, Matrix.ScaleToFit.FILL);
            // Value y grows upwards, pixel y downwards.
            toPixels.postScale(1, -1, 0, content.centerY());
            canvas.save();
            canvas.clipRect(content);
            data.draw(canvas, toPixels, this, phase);
            canvas.restore();
            if (legend.isEnabled()) {
                for (int n = 0; n < data.getDataSetCount(); n++) {
                    LineDataSet set = (LineDataSet) data.getDataSetByIndex(n);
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
