/*
 * Callback for one card-detail request in a sequential loop over a product's smart cards. On
 * success it stores the detail, removes that card from the shared list and asks loadCards for the
 * next card. The retry, no-network, message and failure outcomes all end the loop by calling
 * proceed on the owning fragment.
 */
package o;

import com.ixdebex.model.session.user.SmartCard;

import java.util.List;

public final class DeviceManagerModule_ProvidesServerPersistentDeviceSnapshotFactory$CardDetailCallback implements CardDetailRequest.Callback {
    private String cardCode;
    /**
     * Working list shared by every callback in one loop; each successful onLoaded removes one
     * entry from it.
     */
    private List<SmartCard> cards;
    private SmartCard card;
    private DeviceManagerModule_ProvidesServerPersistentDeviceSnapshotFactory factory;

    DeviceManagerModule_ProvidesServerPersistentDeviceSnapshotFactory$CardDetailCallback(DeviceManagerModule_ProvidesServerPersistentDeviceSnapshotFactory deviceManagerModule_ProvidesServerPersistentDeviceSnapshotFactory, String str, List<SmartCard> list, SmartCard smartCard) {
        this.factory = deviceManagerModule_ProvidesServerPersistentDeviceSnapshotFactory;
        this.cardCode = str;
        this.cards = list;
        this.card = smartCard;
    }

    @Override
    public final void onRetry() {
        this.factory.proceed();
    }

    @Override
    public final void onError(String str) {
        NullChecks.checkParameter(str, "errorCode");
        this.factory.listener.showProgress();
        // Only error code 201 opens section 96. Any other code leaves progress shown and does not
        // call proceed, so the chain stops here.
        if (NullChecks.areEqual(str, "201")) {
            this.factory.listener.showSection(96, true, new Object[0]);
        }
    }

    @Override
    public final void onNoNetwork() {
        this.factory.proceed();
    }

    @Override
    public final void onMessage(String str) {
        NullChecks.checkParameter(str, "message");
        this.factory.proceed();
    }

    // Stores the detail of the current card, then moves on to the remaining ones
    @Override
    public final void onLoaded(com.ixdebex.model.session.balance.CardDetail cardDetail) {
        NullChecks.checkParameter(cardDetail, "cardDetail");
        // If the fragment is no longer added, the result is dropped and the loop stops. Example:
        // with cards [A, B], loading A removes A and requests B; loading B empties the list, and
        // loadCards then calls proceed.
        if (this.factory.isAdded()) {
            this.factory.listener.setCardDetail(this.cardCode, cardDetail);
            this.cards.remove(this.card);
            DeviceManagerModule_ProvidesServerPersistentDeviceSnapshotFactory.loadCards(this.factory, this.cards);
        }
    }

    @Override
    public final void onFailure() {
        this.factory.proceed();
    }

    @Override
    public final void onPageChanged(String str, int i) {
        // Only forwards the int to handleErrorCode; the loop does not continue from this callback.
        this.factory.listener.handleErrorCode(i);
    }
}
