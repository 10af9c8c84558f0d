package o;

import android.content.Context;
import android.view.LayoutInflater;

/**
 * A pager of layout pages whose dots take their drawable from the adapter (by the page shown); it
 * opens on the first page.
 */
public abstract class IndicatorPagerAdapter extends BasePagerAdapter {

    public IndicatorPagerAdapter(Context context) {
        super(context);
    }

    protected final LayoutInflater getLayoutInflater() {
        return getInflater();
    }

    public abstract int getIndicatorDrawable();

    @Override
    public int getInitialPosition() {
        return 0;
    }
}
