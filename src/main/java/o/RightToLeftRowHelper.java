/*
 * Fills rows left to right with views bottom-aligned on viewBottom, and wraps to the canvas left
 * border when the next view would cross the right border. Each finished row is then shifted so it
 * ends at the canvas right border. Rows report reverse order, span viewTop to viewBottom, and
 * their length runs from viewLeft to the right border.
 */
package o;

import android.graphics.Rect;
import android.util.Pair;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

final class RightToLeftRowHelper extends AbstractRowHelper {

    RightToLeftRowHelper(Factory factory, byte b) {
        this(factory);
    }

    private RightToLeftRowHelper(Factory factory) {
        super(factory);
    }

    @Override
    final void onPreLayout() {
        // Example: a canvas right border of 300 and viewLeft 240 give borderShift -60, so each
        // rect moves 60 to the right and the row ends flush at 300.
        int borderShift = -(getCanvasRightBorder() - super.viewLeft);
        // MAX_VALUE lets the first min take the leftmost rect, and an empty row leaves viewLeft at
        // 0; viewTop and viewBottom are not reset here and only widen.
        super.viewLeft = super.rowViews.size() > 0 ? Integer.MAX_VALUE : 0;

        for (Pair rectItemPair : super.rowViews) {
            Rect rect = (Rect) rectItemPair.first;
            rect.left -= borderShift;
            rect.right -= borderShift;

            super.viewLeft = Math.min(super.viewLeft, rect.left);
            super.viewTop = Math.min(super.viewTop, rect.top);
            super.viewBottom = Math.max(super.viewBottom, rect.bottom);
        }
    }

    @Override
    final void onStartNewRow() {
        super.viewLeft = getCanvasLeftBorder();
        super.viewBottom = super.viewTop;
    }

    @Override
    final boolean isNewRowView(View view) {
        getLayoutManager();
        int rowBottom = view.getBottom() + ((RecyclerView.Stub) view.getLayoutParams())
                .INotificationSideChannel.bottom;
        getLayoutManager();
        int viewLeft = view.getLeft() - ((RecyclerView.Stub) view.getLayoutParams())
                .INotificationSideChannel.left;
        return super.viewTop >= rowBottom &&
                viewLeft < super.viewLeft;
    }

    @Override
    final Rect createViewRect() {
        // The rect sits on viewBottom and grows up by the view height: viewLeft 20, viewBottom 100
        // and size 40x30 give Rect(20, 70, 60, 100).
        Rect rect = new Rect(super.viewLeft,
                super.viewBottom - super.currentViewHeight,
                super.viewLeft + super.currentViewWidth,
                super.viewBottom);

        super.viewLeft = rect.right;

        return rect;
    }

    @Override
    public final void onViewPlaced(View view) {
        // Wraps when the next view would overflow, except when already at the left border.
        // Example: borders 0 and 300, viewLeft 250 and width 80 give 330 > 300, so the row wraps.
        if (super.viewLeft != getCanvasLeftBorder()
                && super.viewLeft + super.currentViewWidth > getCanvasRightBorder()) {
            super.viewLeft = getCanvasLeftBorder();
            super.viewBottom = super.viewTop;
        } else {
            getLayoutManager();
            super.viewLeft = view.getRight() + ((RecyclerView.Stub) view.getLayoutParams())
                    .INotificationSideChannel.right;
        }

        int top = super.viewTop;
        getLayoutManager();
        super.viewTop = Math.min(top,
                view.getTop() - ((RecyclerView.Stub) view.getLayoutParams())
                        .INotificationSideChannel.top);
    }

    @Override
    public final int getRowLength() {
        return getCanvasRightBorder() - super.viewLeft;
    }

    @Override
    public final int getRowEndBorder() {
        return super.viewBottom;
    }

    @Override
    public final int getRowStartBorder() {
        return super.viewTop;
    }

    @Override
    final boolean isReverseOrder() {
        return true;
    }

    public static final class Factory extends Builder {

        public Factory(byte b) {
            this();
        }

        private Factory() {}

        @Override
        public final AbstractRowHelper createHelper() {
            return new RightToLeftRowHelper(this, (byte) 0);
        }

    }
}
