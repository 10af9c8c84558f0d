/*
 * Base for expandable list adapters that keeps a LayoutInflater and Resources taken from the
 * context at construction. Subclasses supply the groups, children and views. Ids here are plain
 * positions and no child can be selected.
 */
package o;

import android.content.Context;
import android.content.res.Resources;
import android.view.LayoutInflater;
import android.widget.BaseExpandableListAdapter;

/**
 * A {@link BaseExpandableListAdapter} that has a {@link android.view.LayoutInflater} and
 * {@link android.content.res.Resources} handy.
 */
public abstract class InflatingExpandableAdapter extends BaseExpandableListAdapter {

    private final LayoutInflater inflater;
    private final Resources resources;

    protected InflatingExpandableAdapter(Context context) {
        inflater = LayoutInflater.from(context);
        resources = context.getResources();
    }

    protected final LayoutInflater getInflater() {
        return inflater;
    }

    protected final Resources getResources() {
        return resources;
    }

    /**
     * Ids are not stable because they are derived from positions, which shift when items are
     * inserted or removed.
     */
    @Override
    public final boolean hasStableIds() {
        return false;
    }

    @Override
    public final long getChildId(int groupPosition, int childPosition) {
        // The id is the child position alone, so children in different groups can share an id.
        return childPosition;
    }

    @Override
    public final long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public final boolean isChildSelectable(int groupPosition, int childPosition) {
        return false;
    }
}
