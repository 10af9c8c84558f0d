/*
 * Derives the layout bounds from the layoutManager fields: left is the left padding of its
 * AudioAttributesImplApi21Parcelizer view, right is its disconnect value less that view's right
 * padding, bottom is onTransact, and top is always 0. A null view counts as zero padding.
 */
package o;

import android.view.View;

public final class ViewportBoundsProvider extends LayoutManagerBounds {
    public ViewportBoundsProvider(androidx.recyclerview.widget.RecyclerView.asInterface layoutManager) {
        super(layoutManager);
    }

    @Override
    public final int getRightBorder() {
        return layoutManager.disconnect - (layoutManager.AudioAttributesImplApi21Parcelizer
                != null
                ? layoutManager.AudioAttributesImplApi21Parcelizer.getPaddingRight()
                : 0);
    }

    @Override
    public final int getBottomBorder() {
        return layoutManager.onTransact;
    }

    @Override
    public final int getLeftBorder() {
        View view = layoutManager.AudioAttributesImplApi21Parcelizer;
        return view != null
                ? view.getPaddingLeft()
                : 0;
    }

    @Override
    public final int getTopBorder() {
        return 0;
    }
}
