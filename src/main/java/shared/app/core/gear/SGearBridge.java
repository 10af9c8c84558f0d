package shared.app.core.gear;

import com.ixdebex.model.session.card.Card;
import com.ixdebex.model.session.user.SmartCard;
import com.ixdebex.model.session.user.UserInfo;

import mobile.core.app.network.RestaurantService;

/**
 * What the watch companion (sgear.ProviderService) asks of the host about the logged-in user: the
 * user's cards, the card selected for payment, the mobile card image and whether it may be used,
 * and the requests to the business API.
 */
public interface SGearBridge {
    UserInfo getUserInfo();

    SmartCard getSelectedCard();

    boolean isCardEnabled();

    /** The mobile card image, whose carnets are the card's balance. */
    Card getBalance();

    RestaurantService getRequestManager();
}
