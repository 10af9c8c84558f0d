package o;

import android.database.DataSetObserver;

import com.ixdebex.model.session.balance.CardDetail;
import com.ixdebex.model.session.card.OrderCarnet;
import com.ixdebex.model.session.user.SmartCard;

import java.util.ArrayList;
import java.util.Arrays;

/**
 * Fetches a card's transactions and, for the card it is linked to, starts the order-carnet
 * request. run() is posted after a retry delay: it shows a message and reloads the host rather
 * than repeating the request.
 */
final class CardTransactionsRunnable implements TransactionsService.Callback, Runnable {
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
    public final void onSuccess(CardDetail transactionCardDetail) {
        // The loading indicator is hidden before the isAdded check, so it is cleared even when the
        // fragment has been detached.
        fragment.listener.hideProgress();
        if (fragment.isAdded()) {
            String cardCode = this.smartCard.getCardCode();
            // The first result is stored as it is. Later results replace only the transactions, so
            // order carnets already set on the stored detail are kept.
            CardDetail currCardDetail = fragment.listener.getCardDetails().get(cardCode);
            if (currCardDetail == null) {
                fragment.listener.setCardDetail(cardCode, transactionCardDetail);
            } else {
                currCardDetail.setTransactions(transactionCardDetail.getTransactions());
            }
            String bestPhysicalSmartCardCode = null;
            SmartCard bestPhysicalSmartCard = fragment.listener.getUser().getBestPhysicalSmartCard();
            if (bestPhysicalSmartCard != null) {
                bestPhysicalSmartCardCode = bestPhysicalSmartCard.getCardCode();
            }
            // Carnets are requested only for an active cloud card in cloud mode, or for the best
            // physical card otherwise. Every other card goes straight to the adapter.
            if (this.cloudOnly && smartCard.isActive() && smartCard.isCloud()
                    || !this.cloudOnly && cardCode.equals(bestPhysicalSmartCardCode)) {
                String eCard;
                fragment.listener.showProgress();
                // Cloud mode prefers the host's physical card and falls back to the best physical
                // card. eCard can still be null when neither exists.
                if (cloudOnly) {
                    SmartCard physicalSmartCard = fragment.listener.getPhysicalSmartCard();
                    eCard = physicalSmartCard != null ? physicalSmartCard.getCardCode() : null;
                } else {
                    eCard = bestPhysicalSmartCardCode;
                }
                if (eCard == null) {
                    eCard = bestPhysicalSmartCardCode;
                }
                // The nested callback reads the host map entry for cardCode, which the steps above
                // always create first.
                OrderCarnetsService.Callback callback = new CardTransactionsCallback(this, cardCode, transactionCardDetail);
                ServiceFactory serviceFactory = fragment.listener.getServiceFactory();
                String accessToken = SessionUtils.getAccessToken
                        (fragment.getActivity());
                OrderCarnetsService gtService = new OrderCarnetsService
                        (eCard, cardCode, bestPhysicalSmartCardCode, accessToken, callback);
                serviceFactory.executor.execute(gtService);
            } else {
                if (fragment.adapter != null) {
                    fragment.adapter.cardDetails.put(smartCard, transactionCardDetail);
                    // The single observer is notified under the adapter's lock. The observable is
                    // notified after the lock is released.
                    synchronized (fragment.adapter) {
                        DataSetObserver observer = fragment.adapter.dataSetObserver;
                        if (observer != null) {
                            observer.onChanged();
                        }
                    }
                    fragment.adapter.observable.notifyChanged();
                }
                refreshIfCurrentCard();
            }
        }
    }

    final void refreshIfCurrentCard() {
        if (fragment.adapter != null) {
            // The page is redrawn only when this card is the one shown at currentPosition.
            SmartCard nextCard = fragment.adapter.getCards().get(fragment.currentPosition);
            if (smartCard.equals(nextCard)) {
                fragment.refreshPage(fragment.currentPage, false);
            }
        }
    }

    @Override
    public final void run() {
        fragment.listener.showMessageResource(2131821289);
        fragment.listener.reload(true);
    }

    @Override
    public final void onErrorCode(String serviceErrorCode) {
        // Only code "201" is acted on. Any other code is ignored here.
        if (serviceErrorCode.equals("201")) {
            fragment.listener.showSection(96, true);
        }
    }

    @Override
    public final void onRetry() {
        fragment.listener.hideProgress();
        if (fragment.isAdded()) {
            // Schedules run() on the fragment's handler, with the delay taken from an integer
            // resource.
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
    public final void onError(String errorType, int errorCode) {
        fragment.listener.handleErrorCode(errorCode);
    }

    @Override
    public final void onErrorMessage(String errorType) {
        fragment.listener.hideProgress();
        if (fragment.isAdded()) {
            fragment.listener.closeHost(24,
                    false, errorType);
        }
    }

    @Override
    public final void onTimeout() {
        fragment.listener.hideProgress();
        if (fragment.isAdded()) {
            fragment.listener.closeHost(24,
                    false, 2131820861);
        }
    }

    /**
     * Handles the order-carnet result for one card. The transactions-only detail from the first
     * request is kept as a fallback.
     */
    final class CardTransactionsCallback implements OrderCarnetsService.Callback, Runnable {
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
        public final void onSuccess(ArrayList<OrderCarnet> orderCarnetList) {
            runnable.fragment.listener.hideProgress();
            CardDetail currCardDetail = runnable.fragment.listener.getCardDetails().get(cardCode);
            // This relies on the outer onSuccess having stored or updated the entry for cardCode
            // before it started the request.
            currCardDetail.setOrderCarnets(orderCarnetList);
            // success
            if (runnable.fragment.adapter != null) {
                runnable.fragment.adapter.cardDetails.put(runnable.smartCard, currCardDetail);
                synchronized (runnable.fragment.adapter) {
                    DataSetObserver observer = runnable.fragment.adapter.dataSetObserver;
                    if (observer != null) {
                        observer.onChanged();
                    }
                }
                runnable.fragment.adapter.observable.notifyChanged();
            }
            runnable.refreshIfCurrentCard();
        }

        @Override
        public final void onRetry() {
            runnable.fragment.listener.hideProgress();
            if (runnable.fragment.isAdded()) {
                runnable.fragment.handler.postDelayed
                        (this, runnable.fragment.getResources().getInteger(2131427358));
            }
        }

        @Override
        public final void onCancelled() {
            runnable.fragment.listener.hideProgress();
        }

        @Override
        public final void onError(String errorType, int errorCode) {
            runnable.fragment.listener.handleErrorCode(errorCode);
        }

        @Override
        public final void run() {
            runnable.fragment.listener.showMessageResource(2131821289);
            runnable.fragment.listener.reload(true);
        }

        @Override
        public final void onFailure() {
            runnable.fragment.listener.hideProgress();
            if (runnable.fragment.adapter != null) {
                // On failure the adapter gets the detail captured at request time. The page still
                // shows the transactions, just without carnets.
                runnable.fragment.adapter.cardDetails.put(runnable.smartCard, this.detail);
                synchronized (runnable.fragment.adapter) {
                    DataSetObserver observer = runnable.fragment.adapter.dataSetObserver;
                    if (observer != null) {
                        observer.onChanged();
                    }
                }
                runnable.fragment.adapter.observable.notifyChanged();
            }
            runnable.refreshIfCurrentCard();
        }

        @Override
        public final void onErrorCode(String serviceErrorCode) {
            if (serviceErrorCode.equals("201")) {
                runnable.fragment.listener.closeHost(96,
                        true);
            }
        }

        @Override
        public final void onEmpty() {
            runnable.fragment.listener.hideProgress();
            AnalyticsTracker.Companion companion = AnalyticsTracker.Companion;
            // The tracker instance is created lazily on first use.
            if (AnalyticsTracker.getInstance() == null) {
                AnalyticsTracker.setInstance(new AnalyticsTracker());
            }
            AnalyticsTracker dlgFragment = AnalyticsTracker.getInstance();
            NullChecks.checkNotNull(dlgFragment);
            // The position is reported 1-based, so index 0 is sent as 1, together with the total
            // card count.
            dlgFragment.trackTickets(runnable.fragment.getActivity(),
                    runnable.fragment.host,
                    new ArrayList<String>(Arrays.asList("page_filter_zero_results")),
                    "Transazioni",
                    "",
                    "transazioni",
                    "courtesy",
                    "[\"periodo\"]",
                    runnable.fragment.selectedPeriod,
                    runnable.fragment.currentPosition + 1,
                    runnable.fragment.adapter.getCards().size());

        }
    }
}
