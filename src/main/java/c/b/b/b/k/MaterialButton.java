/*
 * Builds a button whose background styling is read once, at construction: the layout's
 * MaterialButton attributes go to a new c_2 made for this button. Any background tint that arrives
 * while c_2 is still null is ignored.
 */
package c.b.b.b.k;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatButton;

import com.google.android.material.R;

/** Button whose background c_2 builds from the layout's MaterialButton attributes. */
public class MaterialButton extends AppCompatButton {

    private final c_2 helper;

    public MaterialButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray attributes = context.obtainStyledAttributes(attrs, R.styleable.MaterialButton);
        helper = new c_2(this);
        // The helper is assigned before loading, so a tint set during loading reaches super
        // instead of being dropped. The TypedArray is recycled only after loading has read it.
        helper.loadFromAttributes(attributes);
        attributes.recycle();
    }

    /**
     * The layout's backgroundTint reaches here from AppCompatButton's constructor, before the
     * helper exists; c_2 applies it to the fill alone, so it must not tint the stroke as well.
     */
    @Override
    public void setBackgroundTintList(ColorStateList tint) {
        if (helper != null) {
            super.setBackgroundTintList(tint);
        }
    }

    /**
     * Package-private, so only code in this package can replace the drawable this way; it goes
     * straight to the parent's setBackgroundDrawable.
     */
    void setInternalBackground(Drawable background) {
        super.setBackgroundDrawable(background);
    }
}
