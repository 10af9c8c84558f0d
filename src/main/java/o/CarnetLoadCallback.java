/*
 * Receives the outcome of a background carnet load and hands a ticket list to the owning fragment.
 * A non-empty result is appended to the list supplied at construction. An empty result and every
 * failure callback instead let the fragment fill that list from card details before processing it.
 * The list is shared with the fragment and changed in place.
 */
package o;

import com.ixdebex.model.session.card.Carnet;

import java.util.ArrayList;

final class CarnetLoadCallback implements CarnetsTask.Callback {

    private MealBillFragment fragment;
    private ArrayList list;

    CarnetLoadCallback(MealBillFragment fragment, ArrayList list) {
        this.fragment = fragment;
        this.list = list;
    }

    @Override
    public final void onCarnetsLoaded(ArrayList<Carnet> tickets) {
        // A null result is treated like an empty one, so local card totals are used instead.
        if (tickets != null && tickets.size() > 0) {
            list.addAll(tickets);
        } else {
            fragment.loadCarnets(list);
        }

        // Runs in both branches, so the fragment hides its progress indicator and updates the
        // shown value either way.
        fragment.processCarnets(list);
    }

    @Override
    public final void onResponseCode(String s) {
        // Only the code "201" opens another section; any other code is ignored here.
        if (s.equals("201"))
            fragment.getListener().showSection(96, true, new Object[0]);
    }

    @Override
    public final void onConnectionError() {
        fragment.loadCarnets(list);
        fragment.processCarnets(list);
    }

    @Override
    public final void onTimeout() {
        fragment.loadCarnets(list);
        fragment.processCarnets(list);
    }

    @Override
    public final void onServerError() {
        fragment.loadCarnets(list);
        fragment.processCarnets(list);
    }

    @Override
    public final void onNoCarnets() {
        fragment.loadCarnets(list);
        fragment.processCarnets(list);
    }

    @Override
    public final void onError() {
        fragment.loadCarnets(list);
        fragment.processCarnets(list);
    }

    @Override
    public final void onErrorMessage(String s, int i) {
        // Only the numeric code reaches the listener; the message text is dropped.
        fragment.getListener().handleErrorCode(i);
    }
}
