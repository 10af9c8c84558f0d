package o;

import android.graphics.Rect;
import android.view.View;

/**
 * Supplies paddings from the insets in the spec, falling back to the host view's padding where
 * the insets are null.
 */
public class PaddingInsets implements PaddingProvider {
    private androidx.recyclerview.widget.RecyclerView.asInterface host;

    private PaddingInsets() {
    }

    PaddingInsets(androidx.recyclerview.widget.RecyclerView.asInterface host) {
        this.host = host;
    }

    @Override
    public Effects.Effect createStartEffect() {
        return new StartEffects.Effect((byte) 0);
    }

    @Override
    public Effects.Effect createEndEffect() {
        return new EndEffects.Effect((byte) 0);
    }

    /**
     * Bottom is always 0. With null insets, left and right copy the host padding only at
     * position 0, but top copies it at any position. Example: host padding (8,4,8,4) at
     * position 1 gives Rect(0,4,0,0).
     */
    @Override
    public Rect getContentPadding(InsetsSpec spec) {
        int left;
        int paddingLeft;
        int top;
        int right;
        Rect rect = spec.insets;
        if (rect == null) {
            left = 0;
        } else {
            left = rect.left;
        }
        if (rect == null) {
            if (spec.position.intValue() == 0) {
                View view = this.host.AudioAttributesImplApi21Parcelizer;
                if (view != null) {
                    paddingLeft = view.getPaddingLeft();
                } else {
                    paddingLeft = 0;
                }
            } else {
                paddingLeft = 0;
            }
            left = paddingLeft;
        }
        if (rect == null) {
            View view2 = this.host.AudioAttributesImplApi21Parcelizer;
            if (view2 != null) {
                top = view2.getPaddingTop();
            } else {
                top = 0;
            }
        } else {
            top = rect.top;
        }
        if (rect == null) {
            if (spec.position.intValue() == 0) {
                View view3 = this.host.AudioAttributesImplApi21Parcelizer;
                if (view3 != null) {
                    right = view3.getPaddingRight();
                } else {
                    right = 0;
                }
            } else {
                right = 0;
            }
        } else {
            right = rect.right;
        }
        return new Rect(left, top, right, 0);
    }

    /**
     * The insets' top goes into the bottom slot and top is always 0. For insets (5,10,5,0) the
     * result is Rect(5,0,5,10); null insets give all zeros.
     */
    @Override
    public Rect getHeaderPadding(InsetsSpec spec) {
        int left;
        int right;
        Rect rect = spec.insets;
        if (rect == null) {
            left = 0;
        } else {
            left = rect.left;
        }
        if (rect == null) {
            right = 0;
        } else {
            right = rect.right;
        }
        int top = 0;
        if (rect != null) {
            top = rect.top;
        }
        return new Rect(left, 0, right, top);
    }
}
