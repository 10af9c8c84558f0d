package o;

import androidx.viewpager.widget.PagerAdapter;

/**
 * The pager adapter base the app's pagers extend: where a page goes after a data change is
 * answered once for all pages, without the page object.
 */
public abstract class AbstractPagerAdapter extends PagerAdapter {

    public abstract int getItemPosition();

    @Override
    public int getItemPosition(Object object) {
        return getItemPosition();
    }
}
