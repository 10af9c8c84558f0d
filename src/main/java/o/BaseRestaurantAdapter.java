package o;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.BaseAdapter;

/**
 * Base of the favourites list's adapter (a ListView adapter): the screen's context and its
 * inflater; rows are identified by position.
 */
public abstract class BaseRestaurantAdapter extends BaseAdapter {
    protected final Context context;
    protected final LayoutInflater inflater;

    public BaseRestaurantAdapter(Context context) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }
}
