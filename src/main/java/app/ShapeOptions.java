/*
 * Holds one gradient-filled shape's settings as public fields: its gradient kind, fill rule,
 * animated colours, an animated int value, animated start and end points, a label and an enabled
 * flag. A renderer gets drawing content for the shape through the ShapeModel contract.
 */
package app;

import o.BaseDialogFragment;
import android.app.Activity;
import android.graphics.Path;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Gradient shape settings. createContent passes this object itself to the content it builds.
 */
public class ShapeOptions implements ShapeModel {
    public GradientKind executor;
    public Path.FillType fillType;
    public AnimatedGradientColors tag;
    public AnimatedPointValue endValue;
    public boolean enabled;
    public AnimatedIntValue handler;
    public String label;
    public AnimatedPointValue startValue;

    /**
     * Leaves every field null and enabled false.
     */
    private ShapeOptions() {
    }

    @Override
    public DrawingContent createContent(AnimationHost animationHost, DrawingLayer drawingLayer) {
        return new GradientPaintContent(animationHost, drawingLayer, this);
    }

    /**
     * The label comes first in the arguments but is assigned last. startValue and endValue share a
     * type, so swapped arguments still compile, and callers must keep this order.
     */
    public ShapeOptions(String label, GradientKind executor, Path.FillType fillType, AnimatedGradientColors tag, AnimatedIntValue handler, AnimatedPointValue startValue, AnimatedPointValue endValue, boolean enabled) {
        this.executor = executor;
        this.fillType = fillType;
        this.tag = tag;
        this.handler = handler;
        this.startValue = startValue;
        this.endValue = endValue;
        this.label = label;
        this.enabled = enabled;
    }
}
