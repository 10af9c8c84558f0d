/*
 * Supplies a chips layout manager with the parts and edge measures of a layout along the x axis.
 * The factory methods build the row finder, layouter, row strategy, layout state and rows
 * algorithm from the manager's fields. The measuring methods give the start and end edges of
 * views, rows and the usable area, counting decoration insets and padding. Every part built here
 * shares the manager passed to the public constructor.
 */
package o;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import com.ixdebex.mobiletr.R;
import com.ixdebex.mobiletr.widget.sso.SSOPinKeyboard;
import java.util.LinkedHashMap;
import java.util.Map;

public class ChipsLayoutProvider implements LayoutProvider {
    private AnchorFinder anchorFinder;
    private com.beloo.widget.chipslayoutmanager.ChipsLayoutManager manager;

    private ChipsLayoutProvider() {
    }

    public ChipsLayoutProvider(com.beloo.widget.chipslayoutmanager.ChipsLayoutManager manager) {
        this.manager = manager;
        // The anchor finder is fixed at construction, and createState asks it for an anchor from
        // manager.asInterface on each call.
        this.anchorFinder = new DefaultAnchorFinder();
    }

    @Override
    public RowFinder createRowFinder() {
        return new ForwardRowFinder(this.manager, this.manager.cancelAll);
    }

    @Override
    public Layouter createLayouter() {
        return new DefaultLayouter(this.manager);
    }

    @Override
    public RowStrategy createRowStrategy() {
        RowStrategy multiRowStrategy;
        // With extra bound and end bound both 0 the single-row strategy is used; a nonzero value
        // in either picks the multi-row one.
        if (getExtraBound() == 0 && getEndBound() == 0) {
            multiRowStrategy = new SingleRowStrategy();
        } else {
            multiRowStrategy = new MultiRowStrategy();
        }
        return multiRowStrategy;
    }

    @Override
    public LayoutState createState(ChipsTransition chipsTransition, LayoutInit layoutInit) {
        return new LayoutState(this.manager, new RowCollector(this.manager), new RowCache(this.manager.MediaBrowserCompat, this.manager.asBinder, this.manager.getDefaultImpl, new ViewFactory()), chipsTransition, layoutInit, new SavedState(), this.anchorFinder.findAnchor(this.manager.asInterface));
    }

    @Override
    public int getEndBound() {
        return this.manager.disconnect;
    }

    @Override
    public int getViewEnd(View view) {
        // A view's end is its right edge plus the right decoration inset: right 300 with inset 8
        // gives 308.
        return view.getRight() + ((androidx.recyclerview.widget.RecyclerView.LayoutParams) view.getLayoutParams()).mDecorInsets.right;
    }

    @Override
    public int getEndBoundWithPadding() {
        // Example: an end bound of 1080 with right padding 16 gives 1064; when
        // AudioAttributesImplApi21Parcelizer is null no padding is taken off.
        return this.manager.disconnect - (this.manager.AudioAttributesImplApi21Parcelizer != null ? this.manager.AudioAttributesImplApi21Parcelizer.getPaddingRight() : 0);
    }

    @Override
    public int getLastViewEnd() {
        View rvView = this.manager.cancelAll.read();
        return rvView.getRight() + ((androidx.recyclerview.widget.RecyclerView.LayoutParams) rvView.getLayoutParams()).mDecorInsets.right;
    }

    @Override
    public int getExtraBound() {
        return this.manager.getExtras;
    }

    @Override
    public int getViewStart(View view) {
        // Mirrors getViewEnd: left 40 with a left inset of 8 gives a start of 32.
        return view.getLeft() - ((androidx.recyclerview.widget.RecyclerView.LayoutParams) view.getLayoutParams()).mDecorInsets.left;
    }

    @Override
    public int getHiddenStart(RowState hiddenRow) {
        return hiddenRow.cancelAll.left;
    }

    @Override
    public int getStartBoundWithPadding() {
        // The start bound is just the left padding, or 0 when AudioAttributesImplApi21Parcelizer
        // is null.
        return this.manager.AudioAttributesImplApi21Parcelizer != null ? this.manager.AudioAttributesImplApi21Parcelizer.getPaddingLeft() : 0;
    }

    @Override
    public int getFirstViewStart() {
        View view = this.manager.cancelAll.INotificationSideChannel$Stub();
        return view.getLeft() - ((androidx.recyclerview.widget.RecyclerView.LayoutParams) view.getLayoutParams()).mDecorInsets.left;
    }

    @Override
    public RowsAlgorithm createAlgorithm() {
        return new RowsAlgorithmImpl(this.manager, this.manager.setDefaultImpl, this.manager);
    }
}
