// Stand-in for the gauge library, which no registry serves: see README.md, "Stand-ins".
package com.github.anastr.speedviewlib.components.indicators;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;

import androidx.core.content.ContextCompat;

/** Stand-in for the gauge library's image indicator: a needle drawn from art, pointing up. */
public class ImageIndicator {

    private final Drawable needle;

    public ImageIndicator(Context context, int drawableId) {
        needle = ContextCompat.getDrawable(context, drawableId);
    }

    /** Draws the needle from the centre out to radius, turned by degrees from straight up. */
    public void draw(Canvas canvas, float centerX, float centerY, float radius, float degrees) {
        float halfWidth = Math.max(radius * needle.getIntrinsicWidth() / needle.getIntrinsicHeight(), 4f) / 2f;
        canvas.save();
        canvas.rotate(degrees, centerX, centerY);
        needle.setBounds((int) (centerX - halfWidth), (int) (centerY - radius), (int) (centerX + halfWidth), (int) centerY);
        needle.draw(canvas);
        canvas.restore();
    }
}
