/*
 * Stand-in for the chips layout library's ChipsLayoutManager (com.beloo.widget.chipslayoutmanager),
 * which no registry serves, with the members app/RestaurantMapFragment calls (newBuilder, and the
 * Builder's setMaxViewsInRow, setScrollingEnabled, setOrientation and build): a RecyclerView layout
 * manager that puts the items in rows, left to right, starting a new row when the width or the most
 * views in a row is reached. Every item is laid out (no scrolling), so a wrap_content list shows all.
 */
package com.beloo.widget.chipslayoutmanager;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

public class ChipsLayoutManager extends RecyclerView.LayoutManager {

    /** Items in rows: the one orientation here. */
    public static final int HORIZONTAL = 1;

    /** Scrolling enabled; none is offered here, as every item is laid out. */
    private boolean scrollingEnabled = true;
    private int maxViewsInRow = Integer.MAX_VALUE;

    ChipsLayoutManager(Context context) {
    }

    public static Builder newBuilder(Context context) {
        return new Builder(new ChipsLayoutManager(context));
    }

    public static final class Builder {
        /** Most views in a row. */
        private int maxViewsInRow = Integer.MAX_VALUE;
        /** The manager being built. */
        private final ChipsLayoutManager manager;

        Builder(ChipsLayoutManager manager) {
            this.manager = manager;
        }

        /** Sets the most views in a row. */
        public Builder setMaxViewsInRow(int maxViewsInRow) {
            this.maxViewsInRow = maxViewsInRow;
            return this;
        }

        /** Sets whether scrolling is enabled; none is offered here, as every item is laid out. */
        public Builder setScrollingEnabled(boolean scrollingEnabled) {
            manager.scrollingEnabled = scrollingEnabled;
            return this;
        }

        /** Sets the orientation; rows (HORIZONTAL) are the one layout here. */
        public Builder setOrientation(int orientation) {
            if (orientation != HORIZONTAL) {
                throw new IllegalArgumentException("only rows (HORIZONTAL) are laid out here");
            }
            return this;
        }

        public ChipsLayoutManager build() {
            manager.maxViewsInRow = maxViewsInRow > 0 ? maxViewsInRow : Integer.MAX_VALUE;
            return manager;
        }
    }

    @Override
    public RecyclerView.LayoutParams generateDefaultLayoutParams() {
        return new RecyclerView.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    @Override
    public boolean isAutoMeasureEnabled() {
        return true;
    }

    @Override
    public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
        detachAndScrapAttachedViews(recycler);
        int right = getWidth() - getPaddingRight();
        int left = getPaddingLeft();
        int top = getPaddingTop();
        int rowHeight = 0;
        int inRow = 0;
        for (int position = 0; position < state.getItemCount(); position++) {
            View view = recycler.getViewForPosition(position);
            addView(view);
            measureChildWithMargins(view, 0, 0);
            int width = getDecoratedMeasuredWidth(view);
            int height = getDecoratedMeasuredHeight(view);
            if (inRow > 0 && (inRow >= maxViewsInRow || left + width > right)) {
                left = getPaddingLeft();
                top += rowHeight;
                rowHeight = 0;
                inRow = 0;
            }
            layoutDecoratedWithMargins(view, left, top, left + width, top + height);
            left += width;
            rowHeight = Math.max(rowHeight, height);
            inRow++;
        }
    }
}
