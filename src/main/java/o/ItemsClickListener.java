/*
 * Click handler that, for a list of two or more items, asks the owning panel's listener to show
 * section 51 with those items and the panel's position.
 */
package o;

import android.view.View;

import java.util.ArrayList;

public final class ItemsClickListener implements View.OnClickListener {
    private ItemsPanel owner;
    private ArrayList items;

    @Override
    public final void onClick(View view) {
        ItemsPanel owner = this.owner;
        ArrayList items = this.items;
        if (items.size() > 1) {
            owner.listener.showSection(51, false, items, Integer.valueOf(owner.position));
        }
        // Runs whether or not the section was shown.
        owner.selection = null;
    }

    public ItemsClickListener(ItemsPanel owner, ArrayList items) {
        this.owner = owner;
        this.items = items;
    }
}
