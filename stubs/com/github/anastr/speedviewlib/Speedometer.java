// Stand-in for the gauge library, which no registry serves: see README.md, "Stand-ins".
package com.github.anastr.speedviewlib;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.github.anastr.speedviewlib.components.indicators.ImageIndicator;

/**
 * Stand-in for the gauge library's speedometer, which no registry serves: a needle on a fixed
 * 0 to 100 dial over 270 degrees, with the value written below it. The dial is the background.
 */
public class Speedometer extends View {

    private static final float MAX = 100f;
    private float speed;
    private ImageIndicator indicator;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public Speedometer(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setTextAlign(Paint.Align.CENTER);
        paint.setStrokeWidth(6f);
    }

    /** Moves the needle to speed; the dial stops it at 0 and 100, the text shows the value. */
    public void speedTo(float speed) {
        // Sets speed at once and unclamped; the library's speedTo moves the needle there by
        // animation and keeps speed between its minimum and maximum.
        this.speed = speed;
        invalidate();
    }

    public float getSpeed() {
        return speed;
    }

    public void setIndicator(ImageIndicator indicator) {
        this.indicator = indicator;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float cx = getWidth() / 2f;
        float cy = getHeight() / 2f;
        float radius = Math.min(cx, cy) * 0.8f;
        float degrees = -135f + 270f * Math.max(0f, Math.min(speed, MAX)) / MAX;
        if (indicator != null) {
            indicator.draw(canvas, cx, cy, radius, degrees);
        } else {
            double angle = Math.toRadians(degrees);
            paint.setColor(Color.RED);
            canvas.drawLine(cx, cy, cx + radius * (float) Math.sin(angle), cy - radius * (float) Math.cos(angle), paint);
        }
        paint.setColor(Color.GRAY);
        paint.setTextSize(radius / 4f);
        canvas.drawText(String.valueOf(Math.round(speed)), cx, cy + radius * 0.7f, paint);
    }
}
