package o;

import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

/**
 * Adapter over a flat row list: each group takes one row, followed by its children's rows only
 * while that group is expanded.
 */
@SuppressWarnings({"unchecked", "WeakerAccess"})
public abstract class ExpandableAdapter<GVH extends GroupViewHolder, CVH extends ChildViewHolder>
        extends RecyclerView.Adapter implements ItemRangeListener,
        GroupToggler {
    private ExpandableList mGroups;
    private ExpandCollapseHelper mExpandCollapseHelper;
    private Object mListener;
    private GroupToggler mToggleDelegate;

    public ExpandableAdapter(List<? extends
            ExpandableGroup> groups) {
        mGroups = new ExpandableList(groups);
        // The helper gets this adapter as its ItemRangeListener, so every toggle comes back here
        // as an insert or remove notification.
        mExpandCollapseHelper = new ExpandCollapseHelper(mGroups, this);
    }

    /**
     * Implementation of {@link RecyclerView.Adapter#onCreateViewHolder} that
     * determines if the list item is a group or a child and creates the
     * matching view holder
     */
    @SuppressWarnings("unchecked")
    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(
            ViewGroup parent,
            int viewType) {
        switch (viewType) {
            case ExpandableListPosition.CHILD:
                return onCreateChildViewHolder(parent);
            case ExpandableListPosition.GROUP:
                GVH gvh = onCreateGroupViewHolder(parent);
                // Group holders call back into this adapter, so a group row can toggle its own
                // group through toggleGroup.
                gvh.listener = this;
                return gvh;
            default:
                // getItemViewType only ever returns CHILD or GROUP, so this branch is reached only
                // by a type this adapter did not produce.
                throw new IllegalArgumentException("viewType is not valid");
        }
    }

    /**
     * Implementation of {@link RecyclerView.Adapter#onBindViewHolder} that determines if
     * the list item is a group or a child and calls through to the appropriate implementation
     * of either {@link #onBindGroupViewHolder(GroupViewHolder, ExpandableGroup)} or
     * {@link #onBindChildViewHolder(ChildViewHolder, ExpandableGroup, int)}
     */
    @Override public final void onBindViewHolder(
            RecyclerView.ViewHolder holder, int flatPosition) {
        // The flat position is resolved again on every bind, so it always matches the current
        // expanded state.
        ExpandableListPosition listPos = mGroups
                .getListPosition(flatPosition);
        ExpandableGroup group = mGroups.groups.get(listPos.groupPos);

        switch (listPos.type) {
            case ExpandableListPosition.CHILD:
                onBindChildViewHolder((CVH) holder, group, listPos.childPos);
                break;
            case ExpandableListPosition.GROUP:
                onBindGroupViewHolder((GVH) holder, group);
                break;
        }
    }

    /**
     * @return one row per group plus the children of every expanded group
     */
    @Override
    public final int getItemCount() {
        // Example: groups with 3 and 2 children, only the first expanded, give (1 + 3) + 1 = 5
        // rows. A null items list counts as zero children.
        ExpandableList list = mGroups;
        int count = 0;
        for (int i = 0; i < list.groups.size(); i++) {
            int rows = 1;
            if (list.expandedGroups[i]) {
                List items = list.groups.get(i).items;
                rows = 1 + (items == null ? 0 : items.size());
            }
            count += rows;
        }
        return count;
    }

    @Override public final int getItemViewType(int flatPosition) {
        return mGroups.getListPosition(flatPosition).type;
    }

    @Override
    public final void onItemRangeInserted(int positionStart, int itemCount) {
        // Ranges of zero length send no notification at all.
        if (itemCount > 0) {
            notifyItemRangeInserted(positionStart, itemCount);

            if (mListener != null) {
                ExpandableListPosition elp = mGroups.getListPosition(positionStart);
                int groupIndex = elp.groupPos;
                mGroups.groups.get(groupIndex);
            }
        }
    }

    @Override
    public final void onItemRangeRemoved(int positionStart, int itemCount) {
        if (itemCount > 0) {
            notifyItemRangeRemoved(positionStart, itemCount);

            if (mListener != null) {
                ExpandableListPosition elp = mGroups.getListPosition(positionStart - 1);
                int groupIndex = elp.groupPos;
                mGroups.groups.get(groupIndex);
            }
        }
    }

    /**
     * Implementation from {@link GroupToggler} that toggles a group's expanded
     * state and notifies the item range listener
     *
     * @return whether the group was expanded before the toggle
     */
    @Override
    public final boolean toggleGroup(int flatPos) {
        // The delegate runs first, but its result is ignored and the toggle below always proceeds.
        if (mToggleDelegate != null) {
            mToggleDelegate.toggleGroup(flatPos);
        }

        ExpandCollapseHelper helper = mExpandCollapseHelper;
        ExpandableListPosition listPos = helper.expandableList.getListPosition(flatPos);
        boolean expanded = helper.expandableList.expandedGroups[listPos.groupPos];
        // The expanded flag is flipped before notifying, so an item count read during the
        // notification already reflects the new state.
        if (expanded) {
            helper.expandableList.expandedGroups[listPos.groupPos] = false;
            ItemRangeListener listener = helper.listener;
            if (listener != null) {
                ExpandableList list = helper.expandableList;
                int groupIndex = listPos.groupPos;
                // flat position of the group: each earlier group takes one row plus its children when expanded
                int flatGroupPos = 0;
                // Only groups before this one are counted, so the flag just flipped does not
                // affect the result. Example: an expanded group with 2 children (3 rows) and a
                // collapsed group (1 row) give flatGroupPos 4, and the children start at 5.
                for (int i = 0; i < groupIndex; i++) {
                    int rows;
                    if (list.expandedGroups[i]) {
                        List items = list.groups.get(i).items;
                        rows = (items == null ? 0 : items.size()) + 1;
                    } else {
                        rows = 1;
                    }
                    flatGroupPos += rows;
                }
                List items = helper.expandableList.groups.get(listPos.groupPos).items;
                // Children sit directly after the group row. With null items the count is 0, and
                // onItemRangeRemoved then does nothing.
                listener.onItemRangeRemoved(flatGroupPos + 1, items != null ? items.size() : 0);
            }
        } else {
            helper.expandableList.expandedGroups[listPos.groupPos] = true;
            ItemRangeListener listener = helper.listener;
            if (listener != null) {
                ExpandableList list = helper.expandableList;
                int groupIndex = listPos.groupPos;
                // flat position of the group: each earlier group takes one row plus its children when expanded
                int flatGroupPos = 0;
                for (int i = 0; i < groupIndex; i++) {
                    int rows;
                    if (list.expandedGroups[i]) {
                        List items = list.groups.get(i).items;
                        rows = (items == null ? 0 : items.size()) + 1;
                    } else {
                        rows = 1;
                    }
                    flatGroupPos += rows;
                }
                List items = helper.expandableList.groups.get(listPos.groupPos).items;
                listener.onItemRangeInserted(flatGroupPos + 1, items != null ? items.size() : 0);
            }
        }
        // Returns the state before the toggle, so true means the group has just collapsed.
        return expanded;
    }

    /**
     * Must be extended by the child adapter to create a ViewHolder that extends
     * GroupViewHolder.
     */
    public abstract GVH onCreateGroupViewHolder(
            ViewGroup parent);

    /**
     * Must be extended by the child adapter to create a ViewHolder that extends
     * ChildViewHolder
     */
    public abstract CVH onCreateChildViewHolder(
            ViewGroup parent);

    /**
     * Must be extended by the child adapter to bind GroupViewHolder to
     * data from an appropriate object that extends ExpandableGroup
     */
    public abstract void onBindGroupViewHolder(
            GVH holder,
            ExpandableGroup group);

    /**
     * Must be extended by the child adapter to bind ChildViewHolder to
     * data from an appropriate object that extends ExpandableGroup
     */
    public abstract void onBindChildViewHolder(
            CVH holder,
            ExpandableGroup group,
            int childIndex);

}
