/*
 * Click listener that ignores the clicked view and starts a search. It reads the search controller
 * from the list component on each click, not at construction.
 */
package app;

import android.view.View;

public final class SearchClickListener implements View.OnClickListener {
    private CardOperationsListComponent listComponent;

    public SearchClickListener(CardOperationsListComponent cardOperationsListComponent) {
        this.listComponent = cardOperationsListComponent;
    }

    @Override
    public final void onClick(View view) {
        this.listComponent.searchController.search();
    }
}
