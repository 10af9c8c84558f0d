/*
 * Callback pair: a no-argument per-item notification and one delivering a Carnet list.
 */
package o;

import java.util.ArrayList;

public interface CarnetsLoadListener {
    void onItemLoaded();

    void onItemsLoaded(ArrayList<com.ixdebex.model.session.card.Carnet> carnets);
}
