/*
 * Gives the button's background its own package-private type. The constructor passes the ripple
 * colour, the inset content and the mask unchanged to RippleDrawable and adds no behaviour.
 */
package c.b.b.b.k;

import android.content.res.ColorStateList;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.InsetDrawable;
import android.graphics.drawable.RippleDrawable;

/** The ripple background that c_2 builds: the inset fill and stroke, masked by the shape. */
class MaterialButtonBackgroundDrawable extends RippleDrawable {

    MaterialButtonBackgroundDrawable(ColorStateList color, InsetDrawable content, Drawable mask) {
        super(color, content, mask);
    }
}
