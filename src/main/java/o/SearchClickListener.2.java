/*
 * When clicked, it checks the stored host with NullChecks.notify and then calls search() on the
 * host's searchController. The host reference is fixed at construction.
 */
package o;

import android.view.View;

public final class SearchClickListener implements View.OnClickListener
{
    private SnapshotCommandStore commandStore;
    
    @Override
    public final void onClick(final View view) {
        final SearchHost commandStore = this.commandStore;
        NullChecks.notify(commandStore, "this$0");
        commandStore.searchController.search();
    }
    
    public SearchClickListener(final SnapshotCommandStore commandStore) {
        this.commandStore = commandStore;
    }
}
