/*
 * Pager adapter whose page count follows the size of the string list, starting at position 0.
 * Every page is the same inflated carousel layout, added to the container and returned as the
 * page's key object; the strings themselves are not read when building pages.
 */
package o;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.ixdebex.mobiletr.R;

import java.util.List;

public final class CarouselAdapter extends BasePagerAdapter {

    public final List<String> items;

    public CarouselAdapter(Context context, List<String> items) {
        super(context);
        this.items = items;
    }


    @Override
    public final int getCount()
    {
        return items.size();
    }

    public final int getInitialPosition() {
        return 0;
    }

    @Override
    public final Object instantiateItem(ViewGroup paramViewGroup, int position)
    {
        // Inflating with attachToRoot false and then calling addView explicitly attaches the view
        // to the container exactly once.
        View view = getInflater().inflate(R.layout.element_init_carousel, paramViewGroup, false);
        paramViewGroup.addView(view);
        return view;
    }

    public final int getPageIconResId()
    {
        return R.drawable.selector_ico_carousel;
    }
}
