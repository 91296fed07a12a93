package c.b.b.b.k;

import android.annotation.TargetApi;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.InsetDrawable;
import android.graphics.drawable.LayerDrawable;
import android.graphics.drawable.RippleDrawable;
import android.os.Build;

import androidx.core.graphics.drawable.DrawableCompat;

import androidx.core.view.ViewCompat;

import com.google.android.material.R.styleable;
import com.google.android.material.internal.ViewUtils;
import com.google.android.material.resources.MaterialResources;
import com.google.android.material.ripple.RippleUtils;

/** Helper that applies background tint, stroke and ripple styling to the button. */
class c_2 {

    /**
     * True from API 21 on; chooses between the ripple background built by j() and the layered
     * fallback from i(), and every setter branches on it the same way.
     */
    private static final boolean w = Build.VERSION.SDK_INT >= 21;

    private final a_2 a;
    private final Paint l = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Rect m = new Rect();
    private final RectF n = new RectF();
    private int b_4;
    private int c_4;
    private int d;
    private int e;
    private int f;
    private int g;
    private PorterDuff.Mode h;
    private ColorStateList k_2;
    private ColorStateList j;
    private ColorStateList i_3;

    /**
     * Set only by h(); reports whether tinting was handed over to the view's support tint.
     */
    private boolean v = false;

    private GradientDrawable s;
    private Drawable p;
    private GradientDrawable t;
    private GradientDrawable u;
    private GradientDrawable o;
    private Drawable r_2;
    private GradientDrawable q;

    public c_2(a_2 view) {
        this.a = view;
    }

    /**
     * Wraps a layer with the four inset attributes (left, top, right, bottom), so the drawn shape
     * sits inside the view bounds by those margins.
     */
    private InsetDrawable a(Drawable drawable) {
        return new InsetDrawable(drawable, b_4, d, c_4, e);
    }

    public void a(TypedArray attributes) {
        b_4 = attributes.getDimensionPixelOffset(styleable.MaterialButton_android_insetLeft, 0);
        c_4 = attributes.getDimensionPixelOffset(styleable.MaterialButton_android_insetRight, 0);
        d = attributes.getDimensionPixelOffset(styleable.MaterialButton_android_insetTop, 0);
        e = attributes.getDimensionPixelOffset(styleable.MaterialButton_android_insetBottom, 0);
        f = attributes.getDimensionPixelSize(styleable.MaterialButton_cornerRadius, 0);
        g = attributes.getDimensionPixelSize(styleable.MaterialButton_strokeWidth, 0);
        // An unset tint mode (-1) falls back to SRC_IN.
        h =
                ViewUtils.parseTintMode(
                        attributes.getInt(styleable.MaterialButton_backgroundTintMode, -1),
                        PorterDuff.Mode.SRC_IN);
        i_3 =
                MaterialResources.getColorStateList(
                        a.getContext(), attributes, styleable.MaterialButton_backgroundTint);
        j =
                MaterialResources.getColorStateList(
                        a.getContext(), attributes, styleable.MaterialButton_strokeColor);
        k_2 =
                MaterialResources.getColorStateList(
                        a.getContext(), attributes, styleable.MaterialButton_rippleColor);

        // Stroke paint for the pre-21 path, drawn in a(Canvas); with no stroke color its color is
        // 0 (transparent).
        l.setStyle(Paint.Style.STROKE);
        l.setStrokeWidth(g);
        l.setColor(j != null ? j.getColorForState(a.getDrawableState(),
                0) : 0);

        // Padding is read before the background is replaced, then written back with the insets
        // added. With start padding 16 and left inset 4, the start padding becomes 20.
        int paddingStart = ViewCompat.getPaddingStart(a);
        int paddingTop = a.getPaddingTop();
        int paddingEnd = ViewCompat.getPaddingEnd(a);
        int paddingBottom = a.getPaddingBottom();
        a.setInternalBackground(w ? j() : i());
        ViewCompat.setPaddingRelative(
                a,
                paddingStart + b_4,
                paddingTop + d,
                paddingEnd + c_4,
                paddingBottom + e);
    }

    /**
     * Fallback background: a tinted fill under a layer tinted with the ripple color, both inset.
     */
    private Drawable i() {
        o = new GradientDrawable();
        // Every shape uses the same radius expression, so the layers stay matched; keep b(int) in
        // step with it.
        o.setCornerRadius(f + 0.00001f);
        // Opaque white base; with SRC_IN the tint list alone decides the visible color.
        o.setColor(-1);
        p = DrawableCompat.wrap(o);
        DrawableCompat.setTintList(p, i_3);
        if (h != null) {
            DrawableCompat.setTintMode(p, h);
        }

        q = new GradientDrawable();
        q.setCornerRadius(f + 0.00001f);
        q.setColor(-1);

        r_2 = DrawableCompat.wrap(q);
        DrawableCompat.setTintList(r_2, k_2);

        LayerDrawable layerDrawable =
                new LayerDrawable(new Drawable[]{p, r_2});
        return a(layerDrawable);
    }

    /**
     * Builds fill (s) and stroke (t) layers inside an inset, plus u, and gives all three with the
     * ripple color to b_2. Replaces s, t and u each time it runs.
     */
    @TargetApi(21)
    private Drawable j() {
        s = new GradientDrawable();
        s.setCornerRadius(f + 0.00001f);
        s.setColor(-1);
        // Reapplies the current tint and mode to the new fill, so rebuilding through m() keeps
        // them.
        n();

        t = new GradientDrawable();
        t.setCornerRadius(f + 0.00001f);
        // Transparent fill, so only the stroke of this layer shows over s.
        t.setColor(0);
        t.setStroke(g, j);

        LayerDrawable colorBackground =
                new LayerDrawable(new Drawable[]{s, t});
        InsetDrawable rippleBackground = a(colorBackground);

        u = new GradientDrawable();
        u.setCornerRadius(f + 0.00001f);
        u.setColor(-1);
        return new b_2(
                RippleUtils.convertToRippleDrawableColor(k_2), rippleBackground, u);
    }

    // Fetches the background shape from the ripple's inset layer.
    private GradientDrawable k() {
        if (w && a.getBackground() != null) {
            // Assumes the background still has the layering from j(): ripple layer 0 is an inset
            // around a two-layer drawable. Any other background makes these casts throw.
            RippleDrawable rippleDrawable = (RippleDrawable) a.getBackground();
            return (GradientDrawable) ((LayerDrawable) ((InsetDrawable) rippleDrawable.getDrawable(0))
                    .getDrawable())
                    .getDrawable(0);
        }
        return null;
    }

    // Fetches the stroke shape from the ripple's inset layer.
    private GradientDrawable l() {
        if (w && a.getBackground() != null) {
            RippleDrawable rippleDrawable = (RippleDrawable) a.getBackground();
            return (GradientDrawable) ((LayerDrawable) ((InsetDrawable) rippleDrawable.getDrawable(0))
                    .getDrawable())
                    .getDrawable(1);
        }
        return null;
    }

    /**
     * On 21+, rebuilds the background only once j() has run (t set). Below 21, only invalidates so
     * a(Canvas) draws the stroke with the updated paint.
     */
    private void m() {
        if (w && t != null) {
            a.setInternalBackground(j());
        } else if (!w) {
            a.invalidate();
        }
    }

    /**
     * No-op until j() has created s.
     */
    private void n() {
        if (s != null) {
            DrawableCompat.setTintList(s, i_3);
            if (h != null) {
                DrawableCompat.setTintMode(s, h);
            }
        }
    }

    int a() {
        return f;
    }

    /**
     * Ignored when unchanged. Shapes not built yet are skipped; f still stores the size for the
     * next build.
     */
    void b(int size) {
        if (f != size) {
            f = size;
            if (w && s != null && t != null
                    && u != null) {
                // Only on API 21 are the shapes reached through the current background updated as
                // well as the kept references.
                if (Build.VERSION.SDK_INT == 21) {
                    k().setCornerRadius(size + 0.00001f);
                    l().setCornerRadius(size + 0.00001f);
                }
                s.setCornerRadius(size + 0.00001f);
                t.setCornerRadius(size + 0.00001f);
                u.setCornerRadius(size + 0.00001f);
            } else if (!w && o != null && q != null) {
                o.setCornerRadius(size + 0.00001f);
                q.setCornerRadius(size + 0.00001f);
                a.invalidate();
            }
        }
    }

    void a(ColorStateList ripplecolor) {
        if (k_2 != ripplecolor) {
            k_2 = ripplecolor;
            // On 21+ the color is applied only when the background is a RippleDrawable.
            if (w && (a.getBackground() instanceof RippleDrawable)) {
                ((RippleDrawable) a.getBackground()).setColor(ripplecolor);
            } else if (!w && r_2 != null) {
                DrawableCompat.setTintList(r_2, ripplecolor);
            }
        }
    }

    /**
     * Bounds u with the same insets as the other layers. For 100×48 with insets 4/6/4/6 this gives
     * (4, 6, 96, 42).
     */
    void a(int height, int width) {
        if (u != null) {
            u.setBounds(
                    b_4,
                    d,
                    width - c_4,
                    height - e);
        }
    }

    /**
     * Sets the base color of the fill shape; any tint list still applies on top of it.
     */
    void a(int color) {
        if (w && s != null) {
            s.setColor(color);
        } else if (!w && o != null) {
            o.setColor(color);
        }
    }

    void b(ColorStateList strokeColor) {
        if (this.j != strokeColor) {
            this.j = strokeColor;
            l.setColor(strokeColor != null ? strokeColor.
                    getColorForState(a.getDrawableState(), 0) : 0);
            m();
        }
    }

    ColorStateList c() {
        return j;
    }

    void c(int strokeWidth) {
        if (this.g != strokeWidth) {
            this.g = strokeWidth;
            l.setStrokeWidth(strokeWidth);
            m();
        }
    }

    int d() {
        return g;
    }

    void c(ColorStateList backgroundTint) {
        if (this.i_3 != backgroundTint) {
            this.i_3 = backgroundTint;
            if (w) {
                n();
            } else if (p != null) {
                DrawableCompat.setTintList(p, this.i_3);
            }
        }
    }

    ColorStateList b() {
        return k_2;
    }

    ColorStateList e() {
        return i_3;
    }

    PorterDuff.Mode f() {
        return h;
    }

    /**
     * Below 21 a null mode is not applied, so the previous mode stays on p.
     */
    void a(PorterDuff.Mode mode) {
        if (h != mode) {
            h = mode;
            if (w) {
                n();
            } else if (p != null && h != null) {
                DrawableCompat.setTintMode(p, h);
            }
        }
    }

    boolean g() {
        return v;
    }

    /**
     * Marks the flag first, then moves the stored tint and mode to the view.
     */
    void h() {
        v = true;
        a.setSupportBackgroundTintList(i_3);
        a.setSupportBackgroundTintMode(h);
    }

    /**
     * Draws only with a stroke color and a positive width. The background must be non-null, since
     * its bounds are read.
     */
    void a(Canvas canvas) {
        if (canvas != null && j != null && g > 0) {
            m.set(a.getBackground().getBounds());
            // Insets by half the stroke width as well, so the stroke lies inside the inset area.
            // With bounds 0–100, width 4 and no inset, left becomes 2 and right becomes 98.
            n.set(m.left + g / 2f + b_4,
                    m.top + g / 2f + d,
                    m.right - g / 2f - c_4,
                    m.bottom - g / 2f - e);
            // The radius shrinks by the same half width, to follow the outer shape's corner.
            float radius = this.f - g / 2f;
            canvas.drawRoundRect(n, radius, radius, l);
        }
    }
}
