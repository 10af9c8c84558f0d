/*
 * Places views in rows that run downward: each new view goes directly under the previous one. When
 * a view starts right of the current row and above its bottom, a new row begins at the rightmost
 * edge reached so far. Row borders are viewLeft and viewRight, and the row length is the height
 * from the canvas top border to viewTop. On pre-layout the finished row goes to the RowListener,
 * and the first row is also reported once through onFirstRowStart.
 */
package o;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

final class LeftToRightRowHelper extends AbstractRowHelper {

    /**
     * set once the first laid-out row has been reported to the row listener
     */
    private boolean firstRowReported;

    LeftToRightRowHelper(Factory factory, byte b) {
        this(factory);
    }

    private LeftToRightRowHelper(Factory factory) {
        super(factory);
    }

    @Override
    final Rect createViewRect() {
        // Example: viewLeft 10, viewTop 0, width 50, height 20 gives Rect(10, 0, 60, 20); viewTop
        // then becomes 20 and viewRight becomes at least 60.
        Rect add = (Rect) new Rect(super.viewLeft, super.viewTop, super.viewLeft + super.currentViewWidth, super.viewTop + super.currentViewHeight);

        super.viewBottom = add.bottom;
        super.viewTop = super.viewBottom;
        super.viewRight = Math.max(viewRight, add.right);


        return add;
    }

    @Override
    final void onPreLayout() {
        // An empty row reports nothing, not even to onRowCompleted.
        if (rowViews.isEmpty())
            return;

        if (!firstRowReported) {
            firstRowReported = true;
            RowListener rowListener = getRowListener();
            getLayoutManager();
            rowListener.onFirstRowStart(com.beloo.widget.chipslayoutmanager.ChipsLayoutManager.getDefaultImpl(rowViews.get(0).second));
        }

        getRowListener().onRowCompleted(rowViews);
    }

    @Override
    final void onStartNewRow() {
        // A new row starts at the previous rows' right edge and back at the canvas top.
        super.viewLeft = super.viewRight;
        super.viewTop = getCanvasTopBorder();
    }

    @Override
    final boolean isNewRowView(View view) {
        getLayoutManager();
        int left = view.getLeft() - ((RecyclerView.Stub) view.getLayoutParams())
                .INotificationSideChannel
                .left;
        getLayoutManager();
        int top = (view.getTop() - ((RecyclerView.Stub) view.getLayoutParams())
                .INotificationSideChannel.top);
        // A view is in a new row when its left, less the INotificationSideChannel left, is at or
        // past viewRight and its adjusted top lies above viewTop.
        return super.viewRight <= left &&
                top < super.viewTop;
    }

    @Override
    final void onViewPlaced(View view) {
        getLayoutManager();
        super.viewTop = view.getBottom()
                + ((RecyclerView.Stub) view.getLayoutParams())
                .INotificationSideChannel.bottom;
        getLayoutManager();
        super.viewLeft = (view.getLeft()
                - ((RecyclerView.Stub) view.getLayoutParams())
                .INotificationSideChannel.left);
        int right = super.viewRight;
        getLayoutManager();
        super.viewRight = Math.max(right, view.getRight()
                + ((RecyclerView
                .Stub) view.getLayoutParams()).INotificationSideChannel.right);
    }

    @Override
    public final int getRowLength() {
        return super.viewTop - getCanvasTopBorder();
    }

    @Override
    public final int getRowEndBorder() {
        return super.viewRight;
    }

    @Override
    public final int getRowStartBorder() {
        return super.viewLeft;
    }

    @Override
    final boolean isReverseOrder() {
        return false;
    }

    public static final class Factory extends Builder {

        public Factory(byte b) {
            this();
        }

        private Factory() {}

        @Override
        public final AbstractRowHelper createHelper() {
            return new LeftToRightRowHelper(this, (byte) 0);
        }

    }
}
