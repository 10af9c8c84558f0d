/*
 * Shows the balance of each physical smart card of the listener's product in a swipeable pager,
 * one page per card code. onViewInflated builds the card-code list and adapter, opens the page of
 * the card given as argument and refreshes the total and buttons when the user swipes. onStart
 * requests the detail of the initial card first and, only once that arrives, starts one request
 * per remaining card, storing each result in the adapter's cardDetails map under its card code.
 * showBalance serves both the page listener and the request callbacks, and position lets late
 * results update the display only for the visible card.
 */
package o;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

import com.ixdebex.mobiletr.R;
import com.ixdebex.model.money.Euro;
import com.ixdebex.model.session.balance.CardDetail;
import com.ixdebex.model.session.balance.TotalForTicketValue;
import com.ixdebex.model.session.products.Product;
import com.ixdebex.model.session.user.SmartCard;
import com.viewpagerindicator.CirclePageIndicator;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

public final class BalanceCardsFragment extends BalanceFragment {

    /**
     * Index of the selected page in cardCodes, set by onStart from the initial card and by
     * onPageSelected; the per-card callbacks read it to tell whether a fresh detail belongs to the
     * visible page.
     */
    int position;
    /**
     * Its cardDetails map is filled asynchronously by the onStart callbacks, so a page can exist
     * before its detail does.
     */
    CardPagerAdapter adapter;
    /**
     * Card codes in the order loadSmartCards returns, so a pager index is also an index into that
     * card list; rebuilt on every onViewInflated.
     */
    LinkedList<String> cardCodes;

    /**
     * Uses the same string resource that getTitleResId returns.
     */
    public final String getTitle() {
        return getString(2131820626);
    }

    @Override
    protected final boolean isCardEligible(SmartCard smartCard) {
        // A null card is rejected before isActive is called, and no card is eligible while cloud
        // use is disabled.
        return getListener().isCloudEnabled() && smartCard != null && smartCard.isActive();
    }

    @Override
    protected final CardTransfer.Direction getDirection() {
        return CardTransfer.Direction.FROM_CLOUD_TO_CARD;
    }

    @Override
    protected final void onViewInflated(View view) {
        final CirclePageIndicator circlePageIndicator = (CirclePageIndicator) view.findViewById(R.id.balance_cards_page_indicator);
        circlePageIndicator.setPageColor(1694498815);
        circlePageIndicator.setFillColor(-1);
        circlePageIndicator.setStrokeWidth(0.0f);

        // loadSmartCards sorts the product's list in place; this same list is captured by the page
        // listener below, so page indexes line up with cardCodes.
        final List smartCards = loadSmartCards();
        cardCodes = new LinkedList<>();
        Iterator iterator = smartCards.iterator();
        while (iterator.hasNext()) {
            cardCodes.add(((SmartCard) iterator.next()).getCardCode());
        }
        adapter = new CardPagerAdapter(getActivity(), cardCodes);
        balancePager.setOnTouchListener(new PagerTouchListener(getListener()));
        balancePager.setAdapter(adapter);
        // The pager opens on the page whose code matches the card number passed in the arguments.
        int indexOf = adapter.indexOf(getArguments().getString("ARG_INITIAL_CARD_NUMBER"));
        balancePager.setCurrentItem(indexOf);
        // The indicator is bound to the pager only when there is more than one card.
        if (1 < cardCodes.size()) {
            circlePageIndicator.setViewPager(balancePager);
            circlePageIndicator.setCurrentItem(indexOf);
        }
        // The page listener is registered on the indicator, which forwards the page events of the
        // pager it is bound to.
        circlePageIndicator.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public final void onPageScrolled(int page, float offset, int offsetPixels) {
            }

            @Override
            public final void onPageScrollStateChanged(int state) {
            }

            @Override
            public final void onPageSelected(int page) {
                // Any exception in the lookups or the tracking is ignored; position is set outside
                // the try, so it still follows the selected page.
                try {
                    // Details are looked up in cardDetails by the page's card code. A card whose
                    // detail is not loaded yet gets null, which clears the total in showBalance.
                    String cardCode = cardCodes.get(page);
                    CardDetail detail = adapter.cardDetails.get(cardCode);

                    showBalance(BalanceCardsFragment.this, cardCode, detail);

                    // smartCards and cardCodes share one order, so the same page index selects the
                    // card whose buttons are updated.
                    SmartCard selectedCard = (SmartCard) smartCards.get(page);
                    updateButtonVisibility(selectedCard);

                    AnalyticsTracker tracker = AnalyticsTracker.getInstance();
                    // Reports the selected page index and the number of cards with each swipe.
                    tracker.trackListing(getActivity(), getListener(), false, null, null, null, null, "saldo carta", "saldo e gestione buoni", "element list", "Saldo Carta", Integer.valueOf(page), Integer.valueOf(cardCodes.size()), null, null);
                } catch (Exception e) {}

                position = page;
            }
        });
        AnalyticsTracker tracker = AnalyticsTracker.getInstance();
        // Reports index 0 and the card count once, when the view is built.
        tracker.trackListing(getActivity(), getListener(), false, null, null, null, null, "saldo carta", "saldo e gestione buoni", "element list", "Saldo Carta", Integer.valueOf(0), Integer.valueOf(cardCodes.size()), null, null);
    }

    @Override
    public final int getScreenId() {
        return 28;
    }

    @Override
    protected final int getTitleResId() {
        return 2131820626;
    }

    public final void onCleared() {

    }

    /**
     * Sorts the product's own list by SmartCard's natural order and reverses it, giving descending
     * order, e.g. an ascending [A, B, C] becomes [C, B, A]; with no product or no list an empty
     * list is returned.
     */
    private List<SmartCard> loadSmartCards() {
        Product product = getListener().getProduct();
        List physicalSmartCards = product != null ? product.getPhysicalSmartCards() : null;
        if (physicalSmartCards != null) {
            Collections.sort(physicalSmartCards);
            Collections.reverse(physicalSmartCards);
            return physicalSmartCards;
        }
        List<SmartCard> f = new ArrayList<>();

        return f;
    }

    @Override
    public final void onStart() {
        super.onStart();

        final List<SmartCard> smartCards = loadSmartCards();

        // Copy of the cards that are fetched only after the initial card; the initial card is
        // removed from it below.
        final List si = new ArrayList(smartCards);
        SmartCard sc = null;
        String initialCardNumber = getArguments().getString("ARG_INITIAL_CARD_NUMBER");

        // Without an argument the first card of the descending list is the initial one; otherwise
        // a new card carrying the argument code stands in so remove can match it through SmartCard
        // equality.
        if (initialCardNumber == null && !smartCards.isEmpty()) {
            sc = smartCards.get(0);
            initialCardNumber = sc.getCardCode();
        } else {
            sc = new SmartCard();
            sc.setCardCode(initialCardNumber);
        }
        si.remove(sc);
        int i = -1;

        // Keeps the last matching index; e.g. cards [C, B, A] with argument B give i = 1, and with
        // no match position keeps its earlier value.
        for (int p = 0; p < smartCards.size(); p++) {
            String cardCode = smartCards.get(p).getCardCode();
            if (initialCardNumber.equals(cardCode)) {
                i = p;
            }
        }
        if (i >= 0) {
            position = i;
        }

        final app.MainView listener = getListener();
        // Every request shows progress and each of its callbacks hides it again.
        listener.showProgress();
        TaskExecutor extras = getListener().getNetworkManager();

        final String initialCode = initialCardNumber;
        final CardDetailRequest.Callback callback = new CardDetailRequest.Callback() {
            @Override
            public final void onLoaded(CardDetail cardDetail) {
                listener.hideProgress();

                if (isAdded()) {
                    // Remaining cards are requested in ascending code order, e.g. [C, A] is
                    // fetched as A then C.
                    Collections.sort(si, (a, b) -> ((SmartCard) a).getCardCode().compareTo(((SmartCard) b).getCardCode()));

                    // Stored under the initial code before notifying, so the adapter redraws with
                    // this detail in place.
                    adapter.cardDetails.put(initialCode, cardDetail);
                    adapter.notifyDataSetChanged();

                    showBalance(BalanceCardsFragment.this, initialCode, cardDetail);

                    // The details of the remaining cards are loaded one request per card.
                    Iterator iterator = si.iterator();

                    while (iterator.hasNext()) {
                        final String cardCode = ((SmartCard) iterator.next()).getCardCode();

                        // Checked per card, so no further requests are issued once the fragment is
                        // detached.
                        if (isAdded()) {

                            listener.showProgress();
                            TaskExecutor extras = getListener().getNetworkManager();

                            final CardDetailRequest.Callback callback = new CardDetailRequest.Callback() {
                                @Override
                                public final void onLoaded(CardDetail cardDetail) {
                                    listener.hideProgress();

                                    if (isAdded()) {


                                        // The view may be gone even while the fragment is added,
                                        // so nothing is stored without the pager.
                                        if (balancePager != null) {
                                            adapter.cardDetails.put(cardCode, cardDetail);
                                            adapter.notifyDataSetChanged();

                                            // Guards the index: with two codes and position 2 the
                                            // selected code is null and nothing is shown.
                                            String selectedCode = (position >= 0 && position < cardCodes.size()) ? cardCodes.get(position) : null;
                                            if (cardCode.equals(selectedCode)) {
                                                showBalance(BalanceCardsFragment.this, cardCode, cardDetail);
                                            }
                                        }
                                    }
                                }

                                @Override
                                public final void onMessage(String message) {
                                    listener.hideProgress();
                                    if (isAdded()) {

                                        getListener().showSection(24, false, message);
                                    }
                                }

                                @Override
                                public final void onRetry() {
                                    listener.hideProgress();
                                    if (isAdded()) {
                                        // Reposts the same request after a delay read from an
                                        // integer resource; inside the lambda this is the
                                        // enclosing callback, so the retry reports back here.
                                        handler.postDelayed(() -> extras.defaultExecutor.execute(new CardDetailRequest(cardCode, true, this)), getResources().getInteger(2131427358));
                                    }
                                }

                                @Override
                                public final void onPageChanged(String message, int x) {
                                    // Passes the received code on to the listener's error
                                    // handling.
                                    getListener().handleErrorCode(x);
                                }

                                @Override
                                public final void onError(String message) {
                                    getListener().showSection(96, true, new Object[0]);
                                }

                                @Override
                                public final void onFailure() {
                                    listener.hideProgress();
                                    if (isAdded()) {
                                        getListener().showSection(24, false, Integer.valueOf(2131820861));
                                    }
                                }

                                @Override
                                public final void onNoNetwork() {
                                    listener.hideProgress();
                                    if (isAdded()) {

                                        getListener().showSection(24, false, Integer.valueOf(2131820846));
                                    }
                                }
                            };

                            // One request per remaining card, each with its own callback capturing
                            // its card code.
                            CardDetailRequest request = new CardDetailRequest(cardCode, true, callback);

                            extras.defaultExecutor.execute(request);
                        }
                    }
                }
            }

            // Unlike the per-card callbacks, the initial callback's message, failure and
            // no-network handlers show their section without checking isAdded.
            @Override
            public final void onMessage(String message) {
                listener.hideProgress();
                getListener().showSection(24, false, message);
            }

            @Override
            public final void onRetry() {
                listener.hideProgress();
                if (isAdded()) {
                    // Retries the initial card with this same callback, so its success still
                    // starts the remaining requests.
                    handler.postDelayed(() -> extras.defaultExecutor.execute(new CardDetailRequest(initialCode, true, this)), getResources().getInteger(2131427358));
                }
            }

            @Override
            public final void onPageChanged(String message, int x) {
                getListener().handleErrorCode(x);
            }

            @Override
            public final void onError(String message) {
                getListener().showSection(96, true, new Object[0]);
            }

            @Override
            public final void onFailure() {
                listener.hideProgress();
                getListener().showSection(24, false, Integer.valueOf(2131820861));
            }

            @Override
            public final void onNoNetwork() {
                listener.hideProgress();

                getListener().showSection(24, false, Integer.valueOf(2131820846));
            }
        };

        // Only this request starts here; the others start from its onLoaded.
        CardDetailRequest request = new CardDetailRequest(initialCardNumber, true, callback);

        extras.defaultExecutor.execute(request);
    }

    // Sums the value of the available tickets of the card and shows it with the card's details.
    static void showBalance(BalanceCardsFragment fragment, String cardCode, CardDetail cardDetail) {
        // Does nothing once the fragment is detached, since callbacks can arrive late.
        if (fragment.isAdded()) {
            String t;
            if (cardDetail != null) {
                // Starts at zero, so a detail with no ticket totals shows a zero amount.
                Euro total = new Euro(0, 0);
                List<TotalForTicketValue> totalsForTicketValue = cardDetail.getTotalsForTicketValue();
                if (totalsForTicketValue != null) {
                    for (TotalForTicketValue ticketValue : totalsForTicketValue) {
                        try {
                            Number tckTotal = ticketValue.getTicketsAvailableInteger();
                            // A ticket value whose available count throws NumberFormatException is
                            // skipped; e.g. 5.00 times 3 plus 2.50 times 2 gives 20.00.
                            total = total.add(ticketValue.getValueEuro().multiply(tckTotal.intValue()));
                        } catch (NumberFormatException numberFormatException) {
                        }
                    }
                }
                t = total.toStringWithCurrency();
            } else {
                // A missing detail clears the text instead of showing zero.
                t = null;
            }
            // The casts below reach BalanceFragment's adapter field, which this class's
            // CardPagerAdapter field hides, and give it the card code and detail before its items
            // are rebuilt.
            fragment.totalView.setText(t);

            ((BalanceFragment) fragment).adapter.cardNumber = cardCode;
            ((BalanceFragment) fragment).adapter.cardDetail = cardDetail;
            ((BalanceFragment) fragment).adapter.rebuildItems();
        }
    }
}
