/*
 * Builds the restaurant search's two pages as fragments and attaches them to the pager's
 * container. All adds and removes go into one FragmentTransaction, which this class shares across
 * the pager's update pass. startUpdate opens the pass, instantiateItem and destroyItem queue
 * fragment adds and removes, and finishUpdate commits them at once. The two page fields are set
 * when their fragments are created.
 */
package o;

import android.app.Fragment;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.PagerAdapter;

import com.ixdebex.mobiletr.R;

import java.util.ArrayList;

/**
 * The two pages of the restaurant search (36), each a ResultsFragment: addresses (page 0, whose
 * choice searches restaurants near it) and restaurants by name (page 1). The search screen hands
 * each page its results through addressListener and restaurantListener.
 */
public final class SearchPagerAdapter extends PagerAdapter {
    /**
     * Owns the pages; every fragment is added to and removed from this manager.
     */
    private final FragmentManager fragmentManager;
    private final Context context;
    /**
     * The transaction for the current update pass, or null between passes; instantiateItem and
     * destroyItem create it lazily so one pass makes one commit.
     */
    private FragmentTransaction transaction;
    public ResultsFragment addressListener;
    public ResultsFragment restaurantListener;

    public SearchPagerAdapter(FragmentManager fragmentManager, Context context, SearchPageCallback callback) {
        this.fragmentManager = fragmentManager;
        this.context = context;
    }

    @Override
    public int getCount() {
        // Fixed at two pages, so position is always 0 (addresses) or 1 (names).
        return 2;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return this.context.getString(position == 0 ? R.string.restaurant_search_tab_address : R.string.restaurant_search_tab_name);
    }

    /** A page becomes the current one: it starts from its empty state (recent addresses, or no restaurant). */
    public void selectPage(int position) {
        // Only the address page is reset here, and only once its fragment has a view, so a page
        // not yet created or not yet laid out is left alone.
        if (position == 0 && this.addressListener != null && this.addressListener.getView() != null) {
            this.addressListener.showAddresses(new ArrayList<>());
        }
    }

    @Override
    public void startUpdate(ViewGroup container) {
        // The transaction adds pages by container id, so a pager without an id could not host
        // them.
        if (container.getId() == View.NO_ID) {
            throw new IllegalStateException("The search pager needs an id");
        }
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        ResultsFragment page = new ResultsFragment();
        // The page reads this position to know which results it shows.
        page.getArguments().putInt("ARG_POSITION", position);
        if (position == 0) {
            // Kept so the search screen can push results to the page that was last created for
            // each position.
            this.addressListener = page;
        } else {
            this.restaurantListener = page;
        }
        if (this.transaction == null) {
            this.transaction = this.fragmentManager.beginTransaction();
        }
        // The tag is "search_page_" plus the position, e.g. "search_page_1" for the name page.
        this.transaction.add(container.getId(), page, "search_page_" + position);
        return page;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        if (this.transaction == null) {
            this.transaction = this.fragmentManager.beginTransaction();
        }
        this.transaction.remove((Fragment) object);
    }

    @Override
    public void finishUpdate(ViewGroup container) {
        if (this.transaction != null) {
            // Committing now rather than later means each new fragment's view exists before the
            // pager calls isViewFromObject; the state-loss variant lets the commit run even after
            // the state is saved.
            this.transaction.commitNowAllowingStateLoss();
            this.transaction = null;
        }
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // A page matches a view only after its fragment has been committed and has built that
        // view.
        return ((Fragment) object).getView() == view;
    }
}
