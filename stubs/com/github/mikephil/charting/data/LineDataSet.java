// Stand-in for the chart library, which no registry serves: see README.md, "Stand-ins".
package com.github.mikephil.charting.data;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Typeface;

import com.github.mikephil.charting.formatter.IFillFormatter;
import com.github.mikephil.charting.interfaces.dataprovider.LineDataProvider;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;

import java.util.List;

/** Stand-in for the chart library's line data set: entries and how their line is drawn. */
public class LineDataSet implements ILineDataSet {

    /** How the line runs between entries. */
    public enum Mode { LINEAR, CUBIC_BEZIER }

    private static final int DEFAULT_COLOR = Color.rgb(140, 234, 255);

    List<Entry> entries;
    private final String label;
    private Mode mode = Mode.LINEAR;
    private float cubicIntensity = 0.2f;
    private boolean drawFilled;
    private boolean drawCircles = true;
    private int circleColor = DEFAULT_COLOR;
    private int color = DEFAULT_COLOR;
    private int fillColor = DEFAULT_COLOR;
    private int fillAlpha = 85;
    private Typeface valueTypeface;
    private IFillFormatter fillFormatter;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public LineDataSet(List<Entry> entries, String label) {
        this.entries = entries;
        this.label = label;
    }

    public String getLabel() {
        return label;
    }

    public int getColor() {
        return color;
    }

    public void setValues(List<Entry> entries) {
        this.entries = entries;
    }

    public void addEntry(Entry entry) {
        entries.add(entry);
    }

    public int getEntryCount() {
        return entries.size();
    }

    /** Drops the first entry. */
    public void removeFirst() {
        if (!entries.isEmpty()) {
            entries.remove(0);
        }
    }

    public void setMode(Mode mode) {
        this.mode = mode;
    }

    public void setCubicIntensity(float intensity) {
        // No clamp here; the chart library keeps the intensity between 0.05 and 1.
        cubicIntensity = intensity;
    }

    /** Whether the area under the line is filled. */
    public void setDrawFilled(boolean filled) {
        drawFilled = filled;
    }

    public void setDrawCircles(boolean circles) {
        drawCircles = circles;
    }

    public void setCircleColor(int color) {
        circleColor = color;
    }

    /** The stand-in takes no touches, so nothing is highlighted. */
    public void setHighLightColor(int color) {
    }

    /** The stand-in takes no touches, so nothing is highlighted. */
    public void setDrawHorizontalHighlightIndicator(boolean enabled) {
    }

    public void setColor(int color) {
        this.color = color;
    }

    public void setFillColor(int color) {
        fillColor = color;
    }

    public void setFillAlpha(int alpha) {
        fillAlpha = alpha;
    }

    public void setValueTypeface(Typeface typeface) {
        valueTypeface = typeface;
    }

    public void setFillFormatter(IFillFormatter formatter) {
        fillFormatter = formatter;
    }

    /**
     * Draws the first phase part of the entries as a line, filled down to the formatter's y where
     * fill is on; valueTextSize 0 draws no values.
     */
    void draw(Canvas canvas, Matrix toPixels, LineDataProvider provider, float phase, float valueTextSize) {
        int count = (int) Math.ceil(entries.size() * phase);
        if (count == 0) {
            return;
        }
        float[] points = new float[count * 2];
        for (int n = 0; n < count; n++) {
            points[2 * n] = entries.get(n).getX();
            points[2 * n + 1] = entries.get(n).getY();
        }
        toPixels.mapPoints(points);
        Path line = new Path();
        line.moveTo(points[0], points[1]);
        for (int n = 2; n < points.length; n += 2) {
            if (mode == Mode.CUBIC_BEZIER) {
                // Control points shift only along x, so the curve is flat at each entry; the chart
                // library's cubic mode also slopes them by the neighbouring entries' y.
                float dx = (points[n] - points[n - 2]) * cubicIntensity;
                line.cubicTo(points[n - 2] + dx, points[n - 1], points[n] - dx, points[n + 1], points[n], points[n + 1]);
            } else {
                line.lineTo(points[n], points[n + 1]);
            }
        }
        if (drawFilled) {
            // With no formatter the fill runs down to y 0 here; the chart library falls back to
            // its default formatter, which can pick the axis bottom or top instead.
            float[] base = {0, fillFormatter != null ? fillFormatter.getFillLinePosition(this, provider) : 0};
            toPixels.mapPoints(base);
            Path fill = new Path(line);
            fill.lineTo(points[points.length - 2], base[1]);
            fill.lineTo(points[0], base[1]);
            fill.close();
            paint.setStyle(Paint.Style.FILL);
            paint.setColor(fillColor);
            paint.setAlpha(fillAlpha);
            canvas.drawPath(fill, paint);
        }
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(3f);
        paint.setColor(color);
        canvas.drawPath(line, paint);
        paint.setStyle(Paint.Style.FILL);
        paint.setTextSize(valueTextSize);
        paint.setTypeface(valueTypeface);
        for (int n = 0; n < points.length; n += 2) {
            if (drawCircles) {
                paint.setColor(circleColor);
                canvas.drawCircle(points[n], points[n + 1], 4f, paint);
            }
            if (valueTextSize > 0) {
                paint.setColor(color);
                canvas.drawText(String.valueOf(entries.get(n / 2).getY()), points[n], points[n + 1] - 6f, paint);
            }
        }
    }
}
