/*
 * Places views from right to left, starting each new row above the previous one. createViewRect
 * hands out the next rect and moves the viewRight cursor left. A full row resets the cursor to the
 * right border and makes the old top the new bottom, and onAfterLayout then shifts the finished
 * row flush against the left border. For views already attached, onInterceptAttachView and
 * isAttachedViewFromNewRow rebuild the same cursors from the views' decorated edges.
 */
package app;

import android.graphics.Rect;
import android.util.Pair;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

final class RtlUpLayouter extends AbstractLayouter {

    public static final class Builder extends AbstractLayouter.Builder {
        private Builder() {
        }

        public Builder(byte b) {
            this();
        }

        @Override
        public final AbstractLayouter build() {
            return new RtlUpLayouter(this, (byte) 0);
        }
    }

    private RtlUpLayouter(Builder builder) {
        super(builder);
    }

    RtlUpLayouter(Builder builder, byte b) {
        this(builder);
    }

    @Override
    final Rect createViewRect() {
        int right = this.viewRight;
        int width = currentViewWidth;
        int bottom = this.viewBottom;
        int height = currentViewHeight;
        // The rect's right and bottom edges are the cursors, so each view sits just left of the
        // one before; for example, viewRight 100 and width 30 give left 70, which becomes the new
        // viewRight.
        Rect rect = new Rect(right - width, bottom - height, this.viewRight, this.viewBottom);
        this.viewRight = rect.left;
        return rect;
    }

    @Override
    final void onAfterLayout() {
        // Free space left of the row: with borders 0 and 100 and views 30 and 40 wide, viewRight
        // ends at 30, so both rects move 30 left, to [40,70] and [0,40].
        int offset = viewRight - getCanvasLeftBorder();
        this.viewLeft = 0;
        // shift the finished row towards the left border and recompute its bounds
        for (Pair pair : this.rowViews) {
            Object obj = pair.first;
            Rect rect = (Rect) obj;
            rect.left -= offset;
            rect.right -= offset;
            // viewLeft ends up holding the largest right edge of the shifted row, which is 70 in
            // that example.
            int max = Math.max(rect.right, this.viewLeft);
            this.viewLeft = max;
            this.viewTop = Math.min(this.viewTop, rect.top);
            this.viewBottom = Math.max(this.viewBottom, rect.bottom);
        }
    }

    @Override
    final void startNewRow() {
        this.viewRight = getCanvasRightBorder();
        this.viewBottom = this.viewTop;
    }

    @Override
    final boolean isAttachedViewFromNewRow(View view) {
        getLayoutManager();
        // decorated bottom and right edges of the view
        int bottom = view.getBottom() + ((RecyclerView.LayoutParams) view.getLayoutParams()).mDecorInsets.bottom;
        getLayoutManager();
        int right = view.getRight() + ((RecyclerView.LayoutParams) view.getLayoutParams()).mDecorInsets.right;
        // A new row starts only with a view that lies wholly at or above the current top and
        // reaches right of the cursor.
        if (this.viewTop < bottom || right <= this.viewRight) {
            return false;
        }
        return true;
    }

    @Override
    public final void onInterceptAttachView(View view) {
        // A non-empty row that cannot fit the current view's width left of the cursor wraps
        // upward, the same way startNewRow does.
        if (this.viewRight != getCanvasRightBorder() && this.viewRight - currentViewWidth < getCanvasLeftBorder()) {
            this.viewRight = getCanvasRightBorder();
            this.viewBottom = this.viewTop;
        } else {
            getLayoutManager();
            this.viewRight = view.getLeft() - ((RecyclerView.LayoutParams) view.getLayoutParams()).mDecorInsets.left;
        }
        getLayoutManager();
        this.viewTop = Math.min(this.viewTop, view.getTop() - ((RecyclerView.LayoutParams) view.getLayoutParams()).mDecorInsets.top);
    }

    @Override
    public final int getRowLength() {
        return getCanvasRightBorder() - this.viewRight;
    }

    @Override
    public final int getViewBottom() {
        return this.viewBottom;
    }

    @Override
    public final int getViewTop() {
        return this.viewTop;
    }

    @Override
    final boolean isReverseOrder() {
        return true;
    }
}
