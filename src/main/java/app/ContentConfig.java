package app;

import o.BaseDialogFragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Stroke settings for a gradient. The fields are public and mutable, and the no-argument
 * constructor can only be used inside this class.
 */
public class ContentConfig implements ContentModel {
    public AnimatableFloat dashOffset;
    public AnimatablePoint endPoint;
    public List<AnimatableFloat> dashPattern;
    public String name;
    public StrokeStyle.Join join;
    public GradientKind gradientKind;
    public StrokeStyle.Cap cap;
    public AnimatableFloat width;
    public AnimatableInt opacity;
    public float miterLimit;
    public AnimatableGradient gradient;
    public AnimatablePoint startPoint;
    public boolean hidden;

    private ContentConfig() {
    }

    public ContentConfig(String name, GradientKind gradientKind, AnimatableGradient gradient, AnimatableInt opacity, AnimatablePoint startPoint, AnimatablePoint endPoint, AnimatableFloat width, StrokeStyle.Cap cap, StrokeStyle.Join join, float miterLimit, List<AnimatableFloat> dashPattern, AnimatableFloat dashOffset, boolean hidden) {
        this.name = name;
        this.gradientKind = gradientKind;
        this.gradient = gradient;
        this.opacity = opacity;
        this.startPoint = startPoint;
        this.endPoint = endPoint;
        this.width = width;
        this.cap = cap;
        this.join = join;
        this.miterLimit = miterLimit;
        this.dashPattern = dashPattern;
        this.dashOffset = dashOffset;
        this.hidden = hidden;
    }

    @Override
    public Content toContent(CompositionDrawable drawable, ModelLayer layer) {
        // Each call builds a new StrokeContent that shares this config rather than copying it.
        return new StrokeContent(drawable, layer, this);
    }
}
