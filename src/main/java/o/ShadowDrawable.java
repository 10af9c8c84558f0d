/*
 * Fills the combined outline of the path contents that follow it, using animated color and opacity
 * plus an optional blur, shadow and color filter. The constructor turns the fill's and the layer's
 * keyframes into animations, registers itself as their listener and adds them to the layer's
 * animation list, so any value change invalidates the owning drawable. setContents has to run
 * before draw or getBounds, which rebuild the one shared path from those contents under the given
 * matrix on each call. addValueCallback installs runtime overrides for single properties.
 */
package o;

import android.graphics.BlurMaskFilter;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;

import java.util.ArrayList;
import java.util.List;

public final class ShadowDrawable implements DrawingContent, KeyframeAnimation.Listener, KeyPathContent {
    private final Path path = new Path();
    private final KeyframeAnimation<Integer, Integer> opacityAnimation;
    private final boolean hidden;
    private final Paint paint = new FlagPaint(1);
    private final AnimatedDrawable drawable;
    /**
     * Last blur radius applied, kept so that a new mask filter is built only when the radius
     * changes.
     */
    private float blurRadius;
    private KeyframeAnimation<Float, Float> blurAnimation;
    private final KeyframeAnimation<Integer, Integer> colorAnimation;
    private final Layer layer;
    private final String name;
    private ShadowAnimation shadowAnimation;
    private KeyframeAnimation<ColorFilter, ColorFilter> colorFilterAnimation;
    /**
     * Filled by setContents with the path contents after this one; draw and getBounds combine
     * them.
     */
    private final List<PathContent> paths = new ArrayList();

    public ShadowDrawable(AnimatedDrawable drawable, Layer layer, Shapes.Fill fill) {
        this.layer = layer;
        this.name = fill.name;
        this.hidden = fill.hidden;
        this.drawable = drawable;
        AnimatableValue value;
        // Blur and shadow are set up before the color check, so they exist even when the fill
        // lacks color or opacity.
        if (this.layer.getBlurEffect() != null) {
            value = layer.getBlurEffect().radius;
            FloatKeyframeAnimation blur = new FloatKeyframeAnimation(value.keyframes);
            this.blurAnimation = blur;
            blur.listeners.add(this);
            layer.animations.add(this.blurAnimation);
        }
        if (this.layer.getShadowEffect() != null) {
            this.shadowAnimation = new ShadowAnimation(this, layer, layer.getShadowEffect());
        }
        // Without both color and opacity, the constructor returns early with both animations null
        // and the path fill type left unset.
        if (fill.color == null || fill.opacity == null) {
            this.colorAnimation = null;
            this.opacityAnimation = null;
            return;
        }
        // The fill type decides how overlapping outlines from several paths are filled.
        this.path.setFillType(fill.fillType);
        value = fill.color;
        ColorKeyframeAnimation color = new ColorKeyframeAnimation(value.keyframes);
        this.colorAnimation = color;
        color.listeners.add(this);
        layer.animations.add(color);
        value = fill.opacity;
        IntegerKeyframeAnimation opacity = new IntegerKeyframeAnimation(value.keyframes);
        this.opacityAnimation = opacity;
        opacity.listeners.add(this);
        layer.animations.add(opacity);
    }

    /**
     * Called by every registered animation; invalidateSelf asks the drawable to redraw with the
     * new values.
     */
    public final void onValueChanged() {
        this.drawable.invalidateSelf();
    }

    public final void setContents(List<Content> contentsBefore, List<Content> contentsAfter) {
        // contentsBefore is ignored: only path contents after this fill are collected, and
        // repeated calls keep adding to the list.
        for (int i = 0; i < contentsAfter.size(); i++) {
            Content content = (Content) contentsAfter.get(i);
            if (content instanceof PathContent) {
                this.paths.add((PathContent) content);
            }
        }
    }

    public final String getName() {
        return this.name;
    }

    public final void draw(Canvas canvas, Matrix matrix, int parentAlpha) {
        if (!this.hidden) {
            this.paint.setColor(((ColorKeyframeAnimation) this.colorAnimation).getIntValue());
            // parent alpha scaled by the opacity percentage
            this.paint.setAlpha(MiscUtils.clampAlpha((int) ((((((float) parentAlpha) / 255.0f) * ((float) this.opacityAnimation.getValue().intValue())) / 100.0f) * 255.0f)));
            if (this.colorFilterAnimation != null) {
                this.paint.setColorFilter((ColorFilter) this.colorFilterAnimation.getValue());
            }
            if (this.blurAnimation != null) {
                float blur = ((Float) this.blurAnimation.getValue()).floatValue();
                // Zero removes the mask filter. A non-zero radius builds a filter only when it
                // differs from the last frame's, and blurRadius is updated either way, so radii 4,
                // 4, 0, 4 build a filter on the first and fourth frames only.
                if (blur == 0.0f) {
                    this.paint.setMaskFilter(null);
                } else if (blur != this.blurRadius) {
                    BlurMaskFilter filter = this.layer.getBlurMaskFilter(blur);
                    this.paint.setMaskFilter(filter);
                }
                this.blurRadius = blur;
            }
            if (this.shadowAnimation != null) {
                // Shadow settings go onto the same paint after the color, alpha and filters.
                this.shadowAnimation.applyTo(this.paint);
            }
            // The path is rebuilt from scratch on each draw so the current matrix and any path
            // changes take effect.
            this.path.reset();
            for (int i = 0; i < this.paths.size(); i++) {
                this.path.addPath(((PathContent) this.paths.get(i)).getPath(), matrix);
            }
            canvas.drawPath(this.path, this.paint);
            if (Tracing.depth > 0) {
                Tracing.depth--;
            }
            return;
        }
    }

    public final void getBounds(RectF outBounds, Matrix matrix, boolean applyParents) {
        // Reuses the same path field as draw, replacing its contents.
        this.path.reset();
        for (int i = 0; i < this.paths.size(); i++) {
            this.path.addPath(((PathContent) this.paths.get(i)).getPath(), matrix);
        }
        this.path.computeBounds(outBounds, false);
        // The bounds grow by one unit on each side, so 0,0,10,10 becomes -1,-1,11,11.
        outBounds.set(outBounds.left - 1.0f, outBounds.top - 1.0f, outBounds.right + 1.0f, outBounds.bottom + 1.0f);
    }

    public final void resolveKeyPath(KeyPath keyPath, int depth, List<KeyPath> accumulator, KeyPath currentPartialKeyPath) {
        MiscUtils.resolveKeyPath(keyPath, depth, (List) accumulator, currentPartialKeyPath, (DrawingContent) this);
    }

    public final <T> void addValueCallback(T property, ValueCallback<T> callback) {
        // COLOR and OPACITY only change the callback on the existing animations.
        if (property == AnimationProperty.COLOR) {
            this.colorAnimation.setValueCallback((ValueCallback<Integer>) callback);
        } else if (property == AnimationProperty.OPACITY) {
            this.opacityAnimation.setValueCallback((ValueCallback<Integer>) callback);
        } else if (property == AnimationProperty.COLOR_FILTER) {
            // The previous color filter animation leaves the layer list first, so replacing it
            // never leaves two behind; a null callback just clears it.
            if (this.colorFilterAnimation != null) {
                this.layer.animations.remove(this.colorFilterAnimation);
            }
            if (callback == null) {
                this.colorFilterAnimation = null;
                return;
            }
            this.colorFilterAnimation = new ValueCallbackAnimation(callback);
            this.colorFilterAnimation.listeners.add(this);
            this.layer.animations.add(this.colorFilterAnimation);
        } else if (property == AnimationProperty.BLUR_RADIUS) {
            // An existing blur animation takes the callback; otherwise a callback-driven animation
            // is created and registered the way the constructor does.
            if (this.blurAnimation != null) {
                this.blurAnimation.setValueCallback((ValueCallback<Float>) callback);
                return;
            }
            this.blurAnimation = new ValueCallbackAnimation(callback);
            this.blurAnimation.listeners.add(this);
            this.layer.animations.add(this.blurAnimation);
        } else if (property != AnimationProperty.SHADOW_COLOR || this.shadowAnimation == null) {
            if (property == AnimationProperty.SHADOW_OPACITY && this.shadowAnimation != null) {
                if (callback == null) {
                    this.shadowAnimation.opacity.setValueCallback(null);
                } else {
                    // Opacity callbacks are wrapped in ShadowAlphaMapper instead of being set
                    // directly, and a null callback clears the override.
                    this.shadowAnimation.opacity.setValueCallback(new ShadowAlphaMapper(callback));
                }
            } else if (property == AnimationProperty.SHADOW_DIRECTION && this.shadowAnimation != null) {
                this.shadowAnimation.direction.setValueCallback((ValueCallback<Float>) callback);
            } else if (property == AnimationProperty.SHADOW_DISTANCE && this.shadowAnimation != null) {
                this.shadowAnimation.distance.setValueCallback((ValueCallback<Float>) callback);
            } else if (property == AnimationProperty.SHADOW_RADIUS && this.shadowAnimation != null) {
                this.shadowAnimation.radius.setValueCallback((ValueCallback<Float>) callback);
            }
        } else {
            this.shadowAnimation.color.setValueCallback((ValueCallback<Integer>) callback);
        }
    }
}
