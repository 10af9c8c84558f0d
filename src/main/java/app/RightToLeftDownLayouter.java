/*
 * Builds chip rows that fill leftward from the right border and stack downward, and stores each
 * finished row in the row cache. viewLeft is the left edge of the last placed view, so it shrinks
 * as views are added. viewTop and viewBottom bound the current row, and viewBottom keeps the
 * lowest edge seen. After the first non-empty layout, the cache is purged once from the first row
 * view's position before rows are stored.
 */
package app;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.beloo.widget.chipslayoutmanager.ChipsLayoutManager;

// Places views from right to left; each new row starts below the lowest view of the previous row.
final class RightToLeftDownLayouter extends AbstractLayouter {

    /**
     * Set after the single purge, so later layouts by this instance only store rows.
     */
    private boolean initialized;

    RightToLeftDownLayouter(Factory factory, byte b) {
        this(factory);
    }

    private RightToLeftDownLayouter(Factory factory) {
        super(factory);
    }

    @Override
    final boolean isReverseOrder() {
        return false;
    }

    @Override
    final void onAfterLayout() {
        if (!rowViews.isEmpty()) {
            if (!initialized) {
                initialized = true;
                RowCacheStorage cacheStorage = getCacheStorage();
                getLayoutManager();
                cacheStorage.purgeFromPosition(ChipsLayoutManager.getDefaultImpl(rowViews.get(0).second));
            }
            getCacheStorage().storeRow(rowViews);
        }
    }

    @Override
    final boolean isViewFromNewRow(View view) {
        getLayoutManager();
        // Outer edges of the view: its top minus, and its right plus, the matching sides of the
        // layout params' INotificationSideChannel rect.
        int i = view.getTop() - ((RecyclerView.Stub) view.getLayoutParams()).INotificationSideChannel.top;
        getLayoutManager();
        int right = view.getRight() + ((RecyclerView.Stub) view.getLayoutParams()).INotificationSideChannel.right;
        // A view starts a new row when its outer top is at or below the current bottom and its
        // outer right lies right of the cursor. Example: viewBottom 100, viewLeft 40, top 100 and
        // right 300 give true.
        return viewBottom <= i && right > viewLeft;
    }

    @Override
    final void startNewRow() {
        // The next row restarts at the right border, directly below the lowest edge of the
        // finished row.
        viewLeft = getRightBorder();
        viewTop = viewBottom;
    }

    @Override
    public final void onViewAttached(View view) {
        getLayoutManager();
        // Rebuilds the cursor from an already attached view: its outer top and left become viewTop
        // and viewLeft, while viewBottom can only grow.
        viewTop = view.getTop() - ((RecyclerView.Stub) view.getLayoutParams()).INotificationSideChannel.top;
        getLayoutManager();
        viewLeft = view.getLeft() - ((RecyclerView.Stub) view.getLayoutParams()).INotificationSideChannel.left;
        int i = this.viewBottom;
        getLayoutManager();
        this.viewBottom = Math.max(i, view.getBottom() + ((RecyclerView.Stub) view.getLayoutParams()).INotificationSideChannel.bottom);
    }

    @Override
    public final int getRowLength() {
        // Width used so far in this row; for example, right border 1000 and viewLeft 640 give 360.
        return getRightBorder() - viewLeft;
    }

    @Override
    public final int getViewBottom() {
        return viewBottom;
    }

    @Override
    public final int getViewTop() {
        return viewTop;
    }

    @Override
    final Rect createViewRect() {
        // Example: viewLeft 500, width 120, viewTop 40 and height 60 give the rect (380, 40, 500,
        // 100). viewLeft then becomes 380 and viewBottom becomes at least 100.
        Rect rect = new Rect(viewLeft - currentViewWidth, viewTop,
                viewLeft, viewTop + currentViewHeight);
        viewLeft = rect.left;
        viewBottom = Math.max(viewBottom, rect.bottom);
        return rect;
    }

    /**
     * Builder whose createLayouter returns a new RightToLeftDownLayouter bound to this factory.
     */
    public static final class Factory extends AbstractLayouter.Builder {

        public Factory(byte b) {
            this();
        }

        private Factory() {

        }

        @Override
        public final AbstractLayouter createLayouter() {
            return new RightToLeftDownLayouter(this, (byte) 0);
        }
    }

}
