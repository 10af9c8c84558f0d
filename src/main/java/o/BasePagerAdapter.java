/*
 * Shared base for pagers whose pages are plain Views: it holds one LayoutInflater made from the
 * constructor's Context, treats the object returned for a page as that page's View, and removes it
 * from the container on destroyItem.
 */
package o;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public abstract class BasePagerAdapter extends AbstractPagerAdapter implements PagerDataSource {

    private final LayoutInflater inflater;

    public BasePagerAdapter(Context context) {
        inflater = LayoutInflater.from(context);
    }

    protected final LayoutInflater getInflater() {
        return inflater;
    }

    @Override
    public final void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public final boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public final int getItemPosition() {
        return -2;
    }
}
