/*
 * Stand-in for the chips layout library's ChipsLayoutManager (com.beloo.widget.chipslayoutmanager),
 * which no registry serves, under the names app/RestaurantMapFragment calls: a RecyclerView layout
 * manager that puts the items in rows, left to right, starting a new row when the width or the most
 * views in a row is reached. Every item is laid out (no scrolling), so a wrap_content list shows all.
 * The code's names: Builder.cancel = most views in a row, Builder.this$0 = the manager being built,
 * field INotificationSideChannel = scrolling enabled, static INotificationSideChannel(m, o) = orientation.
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
    public boolean INotificationSideChannel = true;
    private int maxViewsInRow = Integer.MAX_VALUE;

    ChipsLayoutManager(Context context) {
    }

    public static Builder newBuilder(Context context) {
        return new Builder(new ChipsLayoutManager(context));
    }

    /** Sets the orientation; rows (HORIZONTAL) are the one layout here. */
    public static void INotificationSideChannel(ChipsLayoutManager manager, int orientation) {
        if (orientation != HORIZONTAL) {
            throw new IllegalArgumentException("only rows (HORIZONTAL) are laid out here");
        }
    }

    public static final class Builder {
        /** Most views in a row. */
        public int cancel = Integer.MAX_VALUE;
        /** The manager being built. */
        public final ChipsLayoutManager this$0;

        Builder(ChipsLayoutManager manager) {
            this.this$0 = manager;
        }

        public ChipsLayoutManager build() {
            this$0.maxViewsInRow = cancel > 0 ? cancel : Integer.MAX_VALUE;
            return this$0;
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
