/*
 * Turns a MaterialButton's style attributes into its background and keeps that background in step
 * when styling values change later. loadFromAttributes reads the insets, corner radius, stroke,
 * tint and ripple values from a TypedArray. It then installs a ripple background on API 21+ or a
 * layered tinted fallback below 21, and adds the insets to the view's padding. The drawable fields
 * stay null until that build has run, so setters called earlier only store their value, and the
 * next build uses it. Below 21 the stroke is not a layer; drawStroke paints it with a shared Paint
 * on whatever canvas it is given.
 */
package c.b.b.b.k;

import android.annotation.TargetApi;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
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
     * True from API 21 on; chooses between the ripple background built by
     * createBackgroundLollipop() and the layered fallback from createBackgroundCompat(), and every
     * setter branches on it the same way.
     */
    private static final boolean IS_LOLLIPOP =
            Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP;

    /**
     * The view whose background, padding and drawable state this helper reads and changes.
     */
    private final MaterialButton materialButton;
    /**
     * Used only by drawStroke, the pre-21 stroke path; its width and color follow strokeWidth and
     * strokeColor through the setters.
     */
    private final Paint buttonStrokePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * bounds and rectF are reused by every drawStroke call rather than allocated on each draw.
     */
    private final Rect bounds = new Rect();
    private final RectF rectF = new RectF();
    /**
     * The four insets are set only in loadFromAttributes. They feed the InsetDrawable, the mask
     * bounds, the drawStroke rectangle and the extra padding.
     */
    private int insetLeft;
    private int insetRight;
    private int insetTop;
    private int insetBottom;
    private int cornerRadius;
    private int strokeWidth;
    /**
     * Defaults to SRC_IN from loadFromAttributes, but setSupportBackgroundTintMode can later make
     * it null, which every tint step skips.
     */
    private PorterDuff.Mode backgroundTintMode;
    private ColorStateList rippleColor;
    private ColorStateList strokeColor;
    private ColorStateList backgroundTint;

    /**
     * Set only by setBackgroundOverwritten(); reports whether tinting was handed over to the
     * view's support tint.
     */
    private boolean backgroundOverwritten = false;

    /**
     * Fill, stroke and mask shapes of the 21+ background; createBackgroundLollipop replaces all
     * three on each rebuild.
     */
    private GradientDrawable colorableBackgroundDrawableLollipop;
    private Drawable tintableBackgroundDrawableCompat;
    private GradientDrawable strokeDrawableLollipop;
    private GradientDrawable maskDrawableLollipop;
    /**
     * Fill and ripple shapes of the pre-21 background, each also held in its DrawableCompat
     * wrapper, which is what receives the tint.
     */
    private GradientDrawable colorableBackgroundDrawableCompat;
    private Drawable tintableRippleDrawableCompat;
    private GradientDrawable rippleDrawableCompat;

    /**
     * Only stores the view; no drawable exists until loadFromAttributes runs.
     */
    public c_2(MaterialButton view) {
        this.materialButton = view;
    }

    /**
     * Uses the current inset fields, so all layers wrapped here share one inset rectangle.
     */
    private InsetDrawable wrapDrawableWithInset(Drawable drawable) {
        return new InsetDrawable(drawable, insetLeft, insetTop, insetRight, insetBottom);
    }

    /**
     * Missing dimensions fall back to 0. A missing tint mode (-1) falls back to SRC_IN. A missing
     * color list can leave a field null, which the stroke paint code guards against.
     */
    public void loadFromAttributes(TypedArray attributes) {
        insetLeft =
                attributes.getDimensionPixelOffset(styleable.MaterialButton_android_insetLeft, 0);
        insetRight =
                attributes.getDimensionPixelOffset(styleable.MaterialButton_android_insetRight, 0);
        insetTop =
                attributes.getDimensionPixelOffset(styleable.MaterialButton_android_insetTop, 0);
        insetBottom =
                attributes.getDimensionPixelOffset(styleable.MaterialButton_android_insetBottom, 0);
        // getDimensionPixelSize rounds to whole pixels, while the insets above use
        // getDimensionPixelOffset, which truncates.
        cornerRadius = attributes.getDimensionPixelSize(styleable.MaterialButton_cornerRadius, 0);
        strokeWidth = attributes.getDimensionPixelSize(styleable.MaterialButton_strokeWidth, 0);
        backgroundTintMode =
                ViewUtils.parseTintMode(
                        attributes.getInt(styleable.MaterialButton_backgroundTintMode, -1),
                        PorterDuff.Mode.SRC_IN);
        backgroundTint =
                MaterialResources.getColorStateList(
                        materialButton.getContext(),
                        attributes,
                        styleable.MaterialButton_backgroundTint);
        strokeColor =
                MaterialResources.getColorStateList(
                        materialButton.getContext(),
                        attributes,
                        styleable.MaterialButton_strokeColor);
        rippleColor =
                MaterialResources.getColorStateList(
                        materialButton.getContext(),
                        attributes,
                        styleable.MaterialButton_rippleColor);

        // Stroke paint for the pre-21 path, drawn by drawStroke(Canvas); with no stroke color it is
        // 0 (transparent).
        buttonStrokePaint.setStyle(Paint.Style.STROKE);
        buttonStrokePaint.setStrokeWidth(strokeWidth);
        buttonStrokePaint.setColor(strokeColor != null ? strokeColor.getColorForState(
                materialButton.getDrawableState(), 0) : 0);

        // Padding is read before the background is replaced, because installing a background can
        // change the view's padding; the insets are then added to these saved values.
        int paddingStart = ViewCompat.getPaddingStart(materialButton);
        int paddingTop = materialButton.getPaddingTop();
        int paddingEnd = ViewCompat.getPaddingEnd(materialButton);
        int paddingBottom = materialButton.getPaddingBottom();
        materialButton.setInternalBackground(
                IS_LOLLIPOP ? createBackgroundLollipop() : createBackgroundCompat());
        // Each side grows by its inset so content stays inside the inset background. For example,
        // start padding 16 with insetLeft 4 becomes 20.
        ViewCompat.setPaddingRelative(
                materialButton,
                paddingStart + insetLeft,
                paddingTop + insetTop,
                paddingEnd + insetRight,
                paddingBottom + insetBottom);
    }

    /**
     * Builds the pre-21 background: a white fill tinted by backgroundTint, under a white layer
     * tinted by rippleColor, both inside one inset.
     */
    private Drawable createBackgroundCompat() {
        colorableBackgroundDrawableCompat = new GradientDrawable();
        // Every shape uses the same radius expression, so the layers stay matched; keep
        // setCornerRadius(int) in step with it.
        colorableBackgroundDrawableCompat.setCornerRadius(cornerRadius + 0.00001f);
        // The white base lets the tint decide the visible color; with SRC_IN, the result is the
        // tint color wherever the shape is drawn.
        colorableBackgroundDrawableCompat.setColor(Color.WHITE);
        tintableBackgroundDrawableCompat = DrawableCompat.wrap(colorableBackgroundDrawableCompat);
        DrawableCompat.setTintList(tintableBackgroundDrawableCompat, backgroundTint);
        // A null mode is not applied, leaving the wrapper's own default mode.
        if (backgroundTintMode != null) {
            DrawableCompat.setTintMode(tintableBackgroundDrawableCompat, backgroundTintMode);
        }

        // The second layer acts as the pressed overlay: its color comes only from the rippleColor
        // tint list, resolved per drawable state.
        rippleDrawableCompat = new GradientDrawable();
        rippleDrawableCompat.setCornerRadius(cornerRadius + 0.00001f);
        rippleDrawableCompat.setColor(Color.WHITE);

        tintableRippleDrawableCompat = DrawableCompat.wrap(rippleDrawableCompat);
        DrawableCompat.setTintList(tintableRippleDrawableCompat, rippleColor);

        LayerDrawable layerDrawable =
                new LayerDrawable(new Drawable[]{
                        tintableBackgroundDrawableCompat, tintableRippleDrawableCompat});
        // The ripple layer sits above the fill, so it draws over it.
        return wrapDrawableWithInset(layerDrawable);
    }

    /**
     * Builds fill and stroke layers inside an inset, plus the mask, and gives all three with the
     * ripple color to MaterialButtonBackgroundDrawable. Replaces all three each time it runs.
     */
    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    private Drawable createBackgroundLollipop() {
        // The fill starts white so the tint applied next fully determines its color.
        colorableBackgroundDrawableLollipop = new GradientDrawable();
        colorableBackgroundDrawableLollipop.setCornerRadius(cornerRadius + 0.00001f);
        colorableBackgroundDrawableLollipop.setColor(Color.WHITE);
        // Reapplies the current tint and mode to the new fill, so a rebuild by updateStroke() keeps
        // them.
        updateTintAndTintModeLollipop();

        strokeDrawableLollipop = new GradientDrawable();
        strokeDrawableLollipop.setCornerRadius(cornerRadius + 0.00001f);
        // Transparent fill, so only the stroke of this layer shows over the fill.
        strokeDrawableLollipop.setColor(Color.TRANSPARENT);
        strokeDrawableLollipop.setStroke(strokeWidth, strokeColor);

        LayerDrawable colorBackground =
                new LayerDrawable(new Drawable[]{
                        colorableBackgroundDrawableLollipop, strokeDrawableLollipop});
        // Only fill and stroke are inset here; the mask is bounded separately by updateMaskBounds.
        InsetDrawable rippleBackground = wrapDrawableWithInset(colorBackground);

        maskDrawableLollipop = new GradientDrawable();
        maskDrawableLollipop.setCornerRadius(cornerRadius + 0.00001f);
        maskDrawableLollipop.setColor(Color.WHITE);
        return new MaterialButtonBackgroundDrawable(
                RippleUtils.convertToRippleDrawableColor(rippleColor),
                rippleBackground,
                maskDrawableLollipop);
    }

    // Fetches the background shape from the ripple's inset layer.
    private GradientDrawable unwrapBackgroundDrawable() {
        // Returns null below 21 or when the view has no background.
        if (IS_LOLLIPOP && materialButton.getBackground() != null) {
            // Assumes the layering from createBackgroundLollipop(): ripple layer 0 is an inset
            // around a two-layer drawable. Any other background makes these casts throw.
            RippleDrawable rippleDrawable = (RippleDrawable) materialButton.getBackground();
            return (GradientDrawable) ((LayerDrawable) ((InsetDrawable) rippleDrawable.getDrawable(0))
                    .getDrawable())
                    .getDrawable(0);
        }
        return null;
    }

    // Fetches the stroke shape from the ripple's inset layer.
    private GradientDrawable unwrapStrokeDrawable() {
        // Index 1 is the stroke, matching the layer order built in createBackgroundLollipop.
        if (IS_LOLLIPOP && materialButton.getBackground() != null) {
            RippleDrawable rippleDrawable = (RippleDrawable) materialButton.getBackground();
            return (GradientDrawable) ((LayerDrawable) ((InsetDrawable) rippleDrawable.getDrawable(0))
                    .getDrawable())
                    .getDrawable(1);
        }
        return null;
    }

    /**
     * On 21+, rebuilds the background only once createBackgroundLollipop() has run. Below 21, only
     * invalidates so drawStroke(Canvas) draws the stroke with the updated paint.
     */
    private void updateStroke() {
        // A null stroke shape means the 21+ background was never built, so nothing is rebuilt. The
        // new values wait in the fields for the next build.
        if (IS_LOLLIPOP && strokeDrawableLollipop != null) {
            materialButton.setInternalBackground(createBackgroundLollipop());
        } else if (!IS_LOLLIPOP) {
            materialButton.invalidate();
        }
    }

    /**
     * No-op until createBackgroundLollipop() has created the fill.
     */
    private void updateTintAndTintModeLollipop() {
        // Guard needed because tint setters may run before loadFromAttributes.
        if (colorableBackgroundDrawableLollipop != null) {
            DrawableCompat.setTintList(colorableBackgroundDrawableLollipop, backgroundTint);
            // A null mode is skipped, so the fill keeps whatever mode it had.
            if (backgroundTintMode != null) {
                DrawableCompat.setTintMode(colorableBackgroundDrawableLollipop, backgroundTintMode);
            }
        }
    }

    int getCornerRadius() {
        return cornerRadius;
    }

    /**
     * Ignored when unchanged. Unbuilt shapes are skipped; cornerRadius keeps the size for the
     * next build.
     */
    void setCornerRadius(int size) {
        // Any change from the stored radius is applied; the same value returns early without
        // touching drawables.
        if (cornerRadius != size) {
            cornerRadius = size;
            // The 21+ branch runs only when all three shapes exist; otherwise only the field
            // changes.
            if (IS_LOLLIPOP
                    && colorableBackgroundDrawableLollipop != null
                    && strokeDrawableLollipop != null
                    && maskDrawableLollipop != null) {
                // On API 21 exactly, the radius is also set on the shapes reached through the
                // installed background. Those unwrap calls rely on the layering from
                // createBackgroundLollipop.
                if (Build.VERSION.SDK_INT == Build.VERSION_CODES.LOLLIPOP) {
                    unwrapBackgroundDrawable().setCornerRadius(size + 0.00001f);
                    unwrapStrokeDrawable().setCornerRadius(size + 0.00001f);
                }
                colorableBackgroundDrawableLollipop.setCornerRadius(size + 0.00001f);
                strokeDrawableLollipop.setCornerRadius(size + 0.00001f);
                maskDrawableLollipop.setCornerRadius(size + 0.00001f);
            } else if (!IS_LOLLIPOP
                    && colorableBackgroundDrawableCompat != null
                    && rippleDrawableCompat != null) {
                colorableBackgroundDrawableCompat.setCornerRadius(size + 0.00001f);
                rippleDrawableCompat.setCornerRadius(size + 0.00001f);
                // The pre-21 path invalidates so the changed shapes are redrawn.
                materialButton.invalidate();
            }
        }
    }

    /**
     * Compares references, so a different but equal list is still applied.
     */
    void setRippleColor(ColorStateList rippleColor) {
        if (this.rippleColor != rippleColor) {
            this.rippleColor = rippleColor;
            // On 21+ the color goes to the installed ripple only if the background is a
            // RippleDrawable. The field is updated either way and is read again on the next
            // rebuild.
            if (IS_LOLLIPOP && (materialButton.getBackground() instanceof RippleDrawable)) {
                ((RippleDrawable) materialButton.getBackground()).setColor(rippleColor);
            } else if (!IS_LOLLIPOP && tintableRippleDrawableCompat != null) {
                DrawableCompat.setTintList(tintableRippleDrawableCompat, rippleColor);
            }
        }
    }

    /**
     * Bounds the mask with the same insets as the other layers. For 100×48, insets 4/6/4/6 give
     * (4, 6, 96, 42).
     */
    void updateMaskBounds(int height, int width) {
        // Does nothing before the 21+ background is built. Callers must pass height before width.
        if (maskDrawableLollipop != null) {
            maskDrawableLollipop.setBounds(
                    insetLeft,
                    insetTop,
                    width - insetRight,
                    height - insetBottom);
        }
    }

    /**
     * Replaces the white base color of the fill. On 21+ the change is lost when updateStroke
     * rebuilds the background, since createBackgroundLollipop resets the fill to white.
     */
    void setBackgroundColor(int color) {
        if (IS_LOLLIPOP && colorableBackgroundDrawableLollipop != null) {
            colorableBackgroundDrawableLollipop.setColor(color);
        } else if (!IS_LOLLIPOP && colorableBackgroundDrawableCompat != null) {
            colorableBackgroundDrawableCompat.setColor(color);
        }
    }

    /**
     * A null list sets the paint color to 0 (transparent). The color is resolved once, for the
     * view's current drawable state.
     */
    void setStrokeColor(ColorStateList strokeColor) {
        if (this.strokeColor != strokeColor) {
            this.strokeColor = strokeColor;
            buttonStrokePaint.setColor(strokeColor != null ? strokeColor.
                    getColorForState(materialButton.getDrawableState(), 0) : 0);
            updateStroke();
        }
    }

    ColorStateList getStrokeColor() {
        return strokeColor;
    }

    /**
     * Updates both the stored width and the pre-21 paint before updateStroke rebuilds or redraws.
     */
    void setStrokeWidth(int strokeWidth) {
        if (this.strokeWidth != strokeWidth) {
            this.strokeWidth = strokeWidth;
            buttonStrokePaint.setStrokeWidth(strokeWidth);
            updateStroke();
        }
    }

    int getStrokeWidth() {
        return strokeWidth;
    }

    /**
     * On 21+ the tint reaches the fill only if it is already built. Below 21 it goes to the
     * wrapper, if one exists.
     */
    void setSupportBackgroundTintList(ColorStateList backgroundTint) {
        if (this.backgroundTint != backgroundTint) {
            this.backgroundTint = backgroundTint;
            if (IS_LOLLIPOP) {
                updateTintAndTintModeLollipop();
            } else if (tintableBackgroundDrawableCompat != null) {
                DrawableCompat.setTintList(tintableBackgroundDrawableCompat, this.backgroundTint);
            }
        }
    }

    ColorStateList getRippleColor() {
        return rippleColor;
    }

    ColorStateList getSupportBackgroundTintList() {
        return backgroundTint;
    }

    PorterDuff.Mode getSupportBackgroundTintMode() {
        return backgroundTintMode;
    }

    /**
     * Below 21 a null mode is not applied, so the previous mode stays on the fill.
     */
    void setSupportBackgroundTintMode(PorterDuff.Mode mode) {
        // Below 21 the mode is pushed only when both the wrapper and the new mode are non-null.
        if (backgroundTintMode != mode) {
            backgroundTintMode = mode;
            if (IS_LOLLIPOP) {
                updateTintAndTintModeLollipop();
            } else if (tintableBackgroundDrawableCompat != null && backgroundTintMode != null) {
                DrawableCompat.setTintMode(tintableBackgroundDrawableCompat, backgroundTintMode);
            }
        }
    }

    boolean isBackgroundOverwritten() {
        return backgroundOverwritten;
    }

    /**
     * Sets the flag, then hands the stored tint list and mode to the view's own support tint
     * setters. This helper's fields are left as they are.
     */
    void setBackgroundOverwritten() {
        backgroundOverwritten = true;
        materialButton.setSupportBackgroundTintList(backgroundTint);
        materialButton.setSupportBackgroundTintMode(backgroundTintMode);
    }

    /**
     * Draws nothing unless a canvas, a stroke color and a positive width are all present. The
     * outline follows the installed background's bounds, shrunk by the insets.
     */
    void drawStroke(Canvas canvas) {
        if (canvas != null && strokeColor != null && strokeWidth > 0) {
            bounds.set(materialButton.getBackground().getBounds());
            // A stroked path is centered on its edge, so each side moves in by half the width to
            // keep the stroke inside. For bounds (0,0,100,48), width 2 and insets 4/6/4/6, the
            // rectangle is (5,7,95,41).
            rectF.set(bounds.left + strokeWidth / 2f + insetLeft,
                    bounds.top + strokeWidth / 2f + insetTop,
                    bounds.right - strokeWidth / 2f - insetRight,
                    bounds.bottom - strokeWidth / 2f - insetBottom);
            // The radius shrinks by half the width so the stroke's outer edge keeps the corner
            // radius; a radius of 8 with width 2 gives 7.
            float radius = this.cornerRadius - strokeWidth / 2f;
            canvas.drawRoundRect(rectF, radius, radius, buttonStrokePaint);
        }
    }
}
