/*
 * Loads card details one card at a time: loadCardBalances requests the first card of a shared
 * list, and onLoaded stores the detail, removes that card and asks for the next, until an empty
 * list makes the fragment proceed. Network, message, retry and failure outcomes skip the remaining
 * cards and proceed at once.
 */
package o;

import com.ixdebex.model.session.balance.CardDetail;
import com.ixdebex.model.session.user.SmartCard;

import java.util.List;

final class CardBalanceCallback implements CardDetailRequest.Callback {
    private CreatePinFragment fragment;
    
    private String cardCode;
    private List cards;
    private SmartCard card;

    CardBalanceCallback(CreatePinFragment registerFragment, String cardCode, List list,
                        SmartCard smartCard) {
        this.fragment = registerFragment;
        this.cardCode = cardCode;
        this.cards = list;
        this.card = smartCard;
    }

    @Override
    public final void onLoaded(CardDetail cardDetail) {
        if (this.fragment.isAdded()) {
            this.fragment.listener.setCardDetail(this.cardCode, cardDetail);
            // Removing the card just loaded shrinks the shared list, so with [A, B] the next call
            // requests B, and the call after that finds the list empty and proceeds.
            this.cards.remove(this.card);
            CreatePinFragment.loadCardBalances(this.fragment, this.cards);
        }
    }

    @Override
    public final void onError(String str) {
        this.fragment.listener.hideProgress();
        if (str.equals("201")) {
            this.fragment.listener.showSection(96, true, new Object[0]);
        }
    }

    @Override
    public final void onFailure() {
        this.fragment.proceed();
    }

    @Override
    public final void onPageChanged(String str, int i) {
        this.fragment.listener.handleErrorCode(i);
    }

    @Override
    public final void onNoNetwork() {
        this.fragment.proceed();
    }

    @Override
    public final void onMessage(String str) {
        this.fragment.proceed();
    }

    @Override
    public final void onRetry() {
        this.fragment.proceed();
    }
}
