/*
 * Runs once after a layout pass and pushes a footer down to the bottom of an ExpandableListView by
 * adding the list's leftover height to the footer's top padding.
 */
package o;

import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.ExpandableListView;

final class FooterPaddingListener implements ViewTreeObserver.OnGlobalLayoutListener {
    private View footer;
    private ExpandableListView listView;

    FooterPaddingListener(View view, ExpandableListView expandableListView) {
        this.footer = view;
        this.listView = expandableListView;
    }

    @Override // android.view.ViewTreeObserver.OnGlobalLayoutListener
    public final void onGlobalLayout() {
        // The listener removes itself first, so the padding change does not run it again and add
        // padding on every layout.
        this.footer.getViewTreeObserver().removeGlobalOnLayoutListener(this);
        // For example, a list 1000 high with a footer at y 700 that is 100 high gives 200; a
        // footer already past the bottom gives 0.
        int max = Math.max(0, this.listView.getHeight() - ((int) this.footer.getY()) - this.footer.getHeight());
        View view = this.footer;
        view.setPadding(view.getPaddingLeft(), this.footer.getPaddingTop() + max, this.footer.getPaddingRight(), this.footer.getPaddingBottom());
    }
}
