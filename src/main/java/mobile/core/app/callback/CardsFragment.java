package mobile.core.app.callback;

import java.util.ArrayList;
import com.ixdebex.model.session.card.Carnet;

/**
 * A screen showing the cards, told by the host when they change.
 */
public interface CardsFragment {
    void onCardsLoaded();

    void onCardsRefreshed();

    void onCardsCleared();

    void onCardsReset();

    void onCardsLoadingChanged(boolean isCardsLoading);

    void onCarnetsUpdated(ArrayList<Carnet> carnetsOld, ArrayList<Carnet> carnetsNew);
}
