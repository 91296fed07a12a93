// Stand-in for the chart library, which no registry serves: see README.md, "Stand-ins".
package c.a.a.a.d;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Typeface;

import java.util.List;

/** Stand-in for the chart library's line data set: entries and how their line is drawn. */
public class k implements c.a.a.a.g.b.e {

    /** How the line runs between entries. */
    public enum a_2 { LINEAR, CUBIC_BEZIER }

    private static final int DEFAULT_COLOR = Color.rgb(140, 234, 255);

    List<i> entries;
    private final String label;
    private a_2 mode = a_2.LINEAR;
    private float cubicIntensity = 0.2f;
    private boolean drawFilled;
    private boolean drawCircles = true;
    private int circleColor = DEFAULT_COLOR;
    private int color = DEFAULT_COLOR;
    private int fillColor = DEFAULT_COLOR;
    private int fillAlpha = 85;
    private Typeface valueTypeface;
    private c.a.a.a.e.e fillFormatter;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public k(List<i> entries, String label) {
        this.entries = entries;
        this.label = label;
    }

    public String getLabel() {
        return label;
    }

    public int getColor() {
        return color;
    }

    public void a(List<i> entries) {
        this.entries = entries;
    }

    public void c(i entry) {
        entries.add(entry);
    }

    public int n() {
        return entries.size();
    }

    /** Drops the first entry. */
    public void W() {
        if (!entries.isEmpty()) {
            entries.remove(0);
        }
    }

    public void a(a_2 mode) {
        this.mode = mode;
    }

    public void c(float intensity) {
        cubicIntensity = intensity;
    }

    /** Whether the area under the line is filled. */
    public void c(boolean filled) {
        drawFilled = filled;
    }

    public void d(boolean circles) {
        drawCircles = circles;
    }

    public void i(int color) {
        circleColor = color;
    }

    /** Highlight colour: the stand-in takes no touches, so nothing is highlighted. */
    public void f(int color) {
    }

    /** Highlight indicator: the stand-in takes no touches, so nothing is highlighted. */
    public void b(boolean enabled) {
    }

    public void e(int color) {
        this.color = color;
    }

    public void h(int color) {
        fillColor = color;
    }

    public void g(int alpha) {
        fillAlpha = alpha;
    }

    public void a(Typeface typeface) {
        valueTypeface = typeface;
    }

    public void a(c.a.a.a.e.e formatter) {
        fillFormatter = formatter;
    }

    /**
     * Draws the first phase part of the entries as a line, filled down to the formatter's y where
     * fill is on; valueTextSize 0 draws no values.
     */
    void draw(Canvas canvas, Matrix toPixels, c.a.a.a.g.a.d_2 provider, float phase, float valueTextSize) {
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
            if (mode == a_2.CUBIC_BEZIER) {
                float dx = (points[n] - points[n - 2]) * cubicIntensity;
                line.cubicTo(points[n - 2] + dx, points[n - 1], points[n] - dx, points[n + 1], points[n], points[n + 1]);
            } else {
                line.lineTo(points[n], points[n + 1]);
            }
        }
        if (drawFilled) {
            float[] base = {0, fillFormatter != null ? fillFormatter.a(this, provider) : 0};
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
