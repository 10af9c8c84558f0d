package o;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.BaseAdapter;

/**
 * Base of the app's ListView adapters (the RecyclerView ones are on BaseListAdapter): the
 * inflater for the rows, and the application context for their texts.
 */
public abstract class BaseItemAdapter extends BaseAdapter {
    public static Context appContext;
    protected final LayoutInflater inflater;

    protected BaseItemAdapter(Context context) {
        appContext = context.getApplicationContext();
        this.inflater = LayoutInflater.from(context);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }
}
