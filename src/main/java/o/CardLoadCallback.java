/*
 * Receives the outcome of one card's parameters request for the usage rules fragment. Every
 * outcome except the message-only cancelAll(String, int) and notify first hides the host's
 * progress indicator, then acts only while the fragment is still added. On success it stores the
 * parameters in the listener under this card code and redraws if that card is the current page. A
 * retry resubmits the same request after a delay, and the failure outcomes show section 24 with a
 * message.
 */
package o;

import com.ixdebex.model.session.balance.CardParameters;

final class CardLoadCallback implements CardParametersRequest.Callback {
	final UsageRulesFragment fragment;
    private app.MainView service;
    private String cardCode;

    CardLoadCallback(UsageRulesFragment fragment, app.MainView service, String cardCode) {
        this.fragment = fragment;
        this.service = service;
        this.cardCode = cardCode;
    }

    @Override
    public final void onSuccess(CardParameters response) {
        this.service.hideProgress();
        if (this.fragment.isAdded()) {
            // The parameters are stored even when the adapter is null, so a later page selection
            // can read them back from the listener.
            this.fragment.listener.setCardParameters(this.cardCode, response);
            if (this.fragment.adapter != null) {
                // Matching by card code, not by index, keeps a late response for another page from
                // overwriting what is on screen.
                String currentCardCode = (String)this.fragment.adapter.cardCodes.get(this.fragment.currentPosition);
                // Only refresh the views if this card is the one currently shown
                if (this.cardCode.equals(currentCardCode)) {
                    this.fragment.showParameters(response);
                }

            }
        }
    }

    @Override
    public final void onRetry() {
        this.service.hideProgress();
        if (this.fragment.isAdded()) {
            // The rebuilt request reuses this same callback object, so further retries chain back
            // through here. The delay is an integer resource, and the circuit code is read again
            // from the current product.
            this.fragment.handler.postDelayed(() -> this.fragment.getListener().getNetworkManager().defaultExecutor.execute(new CardParametersRequest(this.cardCode, this.fragment.getListener().getProduct().getCircuitCode(), this)), (long)this.fragment.getResources().getInteger(2131427358));
        }

    }

    @Override
    public final void onFailure() {
        this.service.hideProgress();
        if (this.fragment.isAdded()) {
            this.fragment.listener.showSection(24, false, Integer.valueOf(2131820846));
        }

    }

    @Override
    public final void cancelAll(String message, int resIdDialogTitle) {
        this.fragment.listener.handleErrorCode(resIdDialogTitle);
    }

    @Override
    public final void notify(String responseCode) {
        // Only the exact string "201" opens section 96; every other code is ignored.
        if (responseCode.equals("201")) {
            this.fragment.listener.showSection(96, true, new Object[0]);
        }

    }

    @Override
    public final void onErrorMessage(String message) {
        this.service.hideProgress();
        if (this.fragment.isAdded()) {
            this.fragment.listener.showSection(24, false, message);
        }

    }

    @Override
    public final void cancelAll() {
        this.service.hideProgress();
        if (this.fragment.isAdded()) {
            this.fragment.listener.showSection(24, false, Integer.valueOf(2131820861));
        }

    }
}
