/*
 * Builds a MaterialButton from hand-made attributes and checks that its insets are added to its
 * padding and that its background is a ripple wrapping the shaped fill.
 */
package com.calneto.soundmeter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.InsetDrawable;
import android.graphics.drawable.LayerDrawable;
import android.graphics.drawable.RippleDrawable;
import android.util.AttributeSet;

import com.thetamobile.soundmeter.noisedetector.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import c.b.b.b.k.MaterialButton;

@RunWith(RobolectricTestRunner.class)
public class StyledButtonTest {

    @Test
    public void buttonGetsARippleBackgroundWithItsShapeAndTheInsetsAddedToItsPadding() {
        Home screen = Robolectric.buildActivity(Home.class).setup().get();
        // Values are given in px so the asserted numbers need no density conversion.
        AttributeSet layout = Robolectric.buildAttributeSet()
                .addAttribute(android.R.attr.paddingStart, "16px")
                .addAttribute(android.R.attr.paddingTop, "10px")
                .addAttribute(android.R.attr.insetLeft, "4px")
                .addAttribute(android.R.attr.insetTop, "6px")
                .addAttribute(R.attr.cornerRadius, "8px")
                .addAttribute(R.attr.strokeWidth, "2px")
                .addAttribute(R.attr.strokeColor, "#FF0000")
                .addAttribute(R.attr.backgroundTint, "#00FF00")
                .build();
        MaterialButton button = new MaterialButton(screen, layout);

        // paddingStart 16 plus insetLeft 4 gives 20; paddingTop 10 plus insetTop 6 gives 16.
        assertEquals(20, button.getPaddingStart());
        assertEquals(16, button.getPaddingTop());
        assertTrue(button.getBackground() instanceof RippleDrawable);
        // The casts spell out the expected nesting: the ripple's layer 0 is an inset around a
        // layer list whose first layer is the fill. Any other nesting fails with
        // ClassCastException.
        LayerDrawable shape = (LayerDrawable) ((InsetDrawable) ((RippleDrawable) button.getBackground()).getDrawable(0)).getDrawable();
        GradientDrawable fill = (GradientDrawable) shape.getDrawable(0);
        assertEquals(8f, fill.getCornerRadius(), 0.001f);
    }
}
