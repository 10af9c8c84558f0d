/*
 * Handles the result of a transactions request for one smart card shown in a fragment. On success
 * it stores the card detail in the listener's map. It then either hands the detail straight to the
 * pager adapter, or it starts an order-list request whose inner callback adds order carnets before
 * updating the adapter. The outer and inner classes also serve as Runnables that the fragment's
 * handler reposts after a session or authorization failure, so that a message is shown and the
 * listener refreshes.
 */
package o;

import android.database.DataSetObserver;

import com.ixdebex.model.session.balance.CardDetail;
import com.ixdebex.model.session.card.OrderCarnet;
import com.ixdebex.model.session.user.SmartCard;

import java.util.ArrayList;
import java.util.Arrays;

/**
 * The cloudOnly flag chooses which cards chain the order-list request.
 */
final class CardTransactionsRunnable implements LocationRequestOptions$Priority.Callback, Runnable {
    final TransactionsFragment fragment;

    final SmartCard smartCard;

    private boolean cloudOnly;

    CardTransactionsRunnable(TransactionsFragment fragment, SmartCard smartCard, boolean cloudOnly) {
        super();
        this.fragment = fragment;
        this.smartCard = smartCard;
        this.cloudOnly = cloudOnly;
    }

    @Override
    public final void onCardDetail(CardDetail transactionCardDetail) {
        fragment.listener.hideProgress();
        if (fragment.isAdded()) {
            String cardCode = this.smartCard.getCardCode();
            // If the map has no detail for this card, the fetched one is stored whole. Otherwise
            // only its transactions replace those of the stored detail, and the stored detail
            // keeps its other fields. The inner callback later reads this map entry by card code.
            CardDetail currCardDetail = fragment.listener.getCardDetails().get(cardCode);
            if (currCardDetail == null) {
                fragment.listener.setCardDetail(cardCode, transactionCardDetail);
            } else {
                currCardDetail.setTransactions(transactionCardDetail.getTransactions());
            }
            String bestPhysicalSmartCardCode = null;
            SmartCard bestPhysicalSmartCard = fragment.listener.getProduct().getBestPhysicalSmartCard();
            if (bestPhysicalSmartCard != null) {
                bestPhysicalSmartCardCode = bestPhysicalSmartCard.getCardCode();
            }
            // The chain runs when cloudOnly holds and the card is both active and cloud, or when
            // cloudOnly is off and this card is the best physical card. Example: cloudOnly is
            // false, cardCode is "A" and the best physical card is "A", so orders are requested
            // with eCard "A".
            if (this.cloudOnly && smartCard.isActive() && smartCard.isCloud()
                    || !this.cloudOnly && cardCode.equals(bestPhysicalSmartCardCode)) {
                String eCard;
                // Progress stays visible until the inner callback hides it.
                fragment.listener.showProgress();
                if (cloudOnly) {
                    SmartCard physicalSmartCard = fragment.listener.getPhysicalSmartCard();
                    eCard = physicalSmartCard != null ? physicalSmartCard.getCardCode() : null;
                } else {
                    eCard = bestPhysicalSmartCardCode;
                }
                // In cloud mode with no physical card, eCard falls back to the best physical code.
                // It stays null if that code is also null.
                if (eCard == null) {
                    eCard = bestPhysicalSmartCardCode;
                }
                GetOrderListTask.Callback callback = new CardTransactionsCallback(this, cardCode, transactionCardDetail);
                TaskExecutor serviceFactory = fragment.listener.getNetworkManager();
                String accessToken = SsoTokenStore.getAccessToken
                        (fragment.getActivity());
                GetOrderListTask gtService = new GetOrderListTask
                        (eCard, cardCode, bestPhysicalSmartCardCode, accessToken, callback);
                serviceFactory.defaultExecutor.execute(gtService);
            } else {
                if (fragment.cardPagerAdapter != null) {
                    // The adapter is keyed by the SmartCard object, not by its code.
                    fragment.cardPagerAdapter.cardDetails.put(smartCard, transactionCardDetail);
                    fragment.cardPagerAdapter.notifyDataSetChanged();
                }
                refreshIfCurrentCard();
            }
        }
    }

    /**
     * Reapplies the current filter only when this card is the page at selectedCardIndex. Updates
     * for other cards only refresh the adapter.
     */
    final void refreshIfCurrentCard() {
        if (fragment.cardPagerAdapter != null) {
            SmartCard nextCard = fragment.cardPagerAdapter.getPages().get(fragment.selectedCardIndex);
            if (smartCard.equals(nextCard)) {
                fragment.applyFilter(fragment.filter, true);
            }
        }
    }

    @Override
    public final void run() {
        fragment.listener.showMessageResource(2131821289);
        fragment.listener.refresh();
    }

    @Override
    public final void onErrorCode(String serviceErrorCode) {
        // Only the code "201" opens section 96. Any other code is ignored, and progress is not
        // hidden here.
        if (serviceErrorCode.equals("201")) {
            fragment.listener.showSection(96, true);
        }
    }

    @Override
    public final void onSessionExpired() {
        fragment.listener.hideProgress();
        if (fragment.isAdded()) {
            // The delay comes from an integer resource. Nothing is posted once the fragment is
            // detached.
            fragment.handler.postDelayed(this,
                    fragment.getResources().getInteger(2131427358));
        }
    }

    @Override
    public final void onFailure() {
        fragment.listener.hideProgress();
        if (fragment.isAdded()) {
            fragment.listener.showSection(24, false, 2131820846);
        }
    }

    @Override
    public final void onHttpError(String errorType, int errorCode) {
        fragment.listener.handleErrorCode(errorCode);
    }

    @Override
    public final void onError(String errorType) {
        fragment.listener.hideProgress();
        if (fragment.isAdded()) {
            // The error text from the service is shown directly.
            fragment.listener.showSection(24,
                    false, errorType);
        }
    }

    @Override
    public final void onNetworkError() {
        fragment.listener.hideProgress();
        if (fragment.isAdded()) {
            fragment.listener.showSection(24,
                    false, 2131820861);
        }
    }

    /**
     * Captures the card code and the transactions-only detail. A failed order request can then
     * still show the card's transactions.
     */
    final class CardTransactionsCallback implements GetOrderListTask.Callback, Runnable {
        private String cardCode;

        private CardDetail detail;

        private CardTransactionsRunnable runnable;

        CardTransactionsCallback(CardTransactionsRunnable runnable, String cardCode,
                                 CardDetail detail) {
            super();
            this.runnable = runnable;
            this.cardCode = cardCode;
            this.detail = detail;
        }

        @Override
        public final void onOrdersLoaded(ArrayList<OrderCarnet> orderCarnetList) {
            runnable.fragment.listener.hideProgress();
            CardDetail currCardDetail = runnable.fragment.listener.getCardDetails().get(cardCode);
            // Reads the entry that onCardDetail stored or updated before it started this request.
            currCardDetail.setOrderCarnets(orderCarnetList);
            // success
            if (runnable.fragment.cardPagerAdapter != null) {
                runnable.fragment.cardPagerAdapter.cardDetails.put(runnable.smartCard, currCardDetail);
                runnable.fragment.cardPagerAdapter.notifyDataSetChanged();
            }
            runnable.refreshIfCurrentCard();
        }

        @Override
        public final void onUnauthorized() {
            runnable.fragment.listener.hideProgress();
            if (runnable.fragment.isAdded()) {
                // Reposts this callback itself. Its run() shows the message and refreshes, in the
                // same way as the outer run().
                runnable.fragment.handler.postDelayed
                        (this, runnable.fragment.getResources().getInteger(2131427358));
            }
        }

        @Override
        public final void onNoHost() {
            runnable.fragment.listener.hideProgress();
        }

        @Override
        public final void onHttpError(String errorType, int errorCode) {
            runnable.fragment.listener.handleErrorCode(errorCode);
        }

        @Override
        public final void run() {
            runnable.fragment.listener.showMessageResource(2131821289);
            runnable.fragment.listener.refresh();
        }

        @Override
        public final void onFailure() {
            runnable.fragment.listener.hideProgress();
            if (runnable.fragment.cardPagerAdapter != null) {
                // On failure the adapter gets the detail captured at construction, which has no
                // order carnets.
                runnable.fragment.cardPagerAdapter.cardDetails.put(runnable.smartCard, this.detail);
                runnable.fragment.cardPagerAdapter.notifyDataSetChanged();
            }
            runnable.refreshIfCurrentCard();
        }

        @Override
        public final void onDuplicate(String serviceErrorCode) {
            if (serviceErrorCode.equals("201")) {
                runnable.fragment.listener.showSection(96,
                        true);
            }
        }

        @Override
        public final void onError() {
            runnable.fragment.listener.hideProgress();
            AnalyticsTracker.Companion companion = AnalyticsTracker.Companion;
            // Lazily creates the tracker singleton before it is fetched and used.
            if (AnalyticsTracker.getInstance() == null) {
                AnalyticsTracker.setInstance(new AnalyticsTracker());
            }
            AnalyticsTracker dlgFragment = AnalyticsTracker.getInstance();
            NullChecks.checkNotNull(dlgFragment);
            // The selected index is passed as 1-based, so index 0 is reported as 1. The page count
            // comes from the adapter.
            dlgFragment.trackTickets(runnable.fragment.getActivity(),
                    runnable.fragment.getListener(),
                    new ArrayList<String>(Arrays.asList("page_filter_zero_results")),
                    "Transazioni",
                    "",
                    "transazioni",
                    "courtesy",
                    "[\"periodo\"]",
                    runnable.fragment.periodJson,
                    runnable.fragment.selectedCardIndex + 1,
                    runnable.fragment.cardPagerAdapter.getPages().size());

        }
    }
}
