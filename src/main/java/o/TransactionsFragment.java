/*
 * Shows a swipeable carousel of the user's smart cards above the transaction list for the selected
 * card, narrowed by a date-range filter. onCreateView orders the cards, maps each one to its
 * detail, wires the pager, indicator and filter button, and renders once with the default filter.
 * onViewCreated then queues one network task per card and sends a loading analytics event.
 * applyFilter runs on each page change and each filter pick; it merges fetched transactions,
 * locally stored rows and order carnets, orders and filters them, and updates the list, the empty
 * view, the button label and an analytics event. The filter and selectedCardIndex fields are the
 * state these paths share.
 */
package o;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.ixdebex.mobiletr.R;
import com.viewpagerindicator.CirclePageIndicator;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

public final class TransactionsFragment extends BaseFragment implements mobile.core.app.callback.FilterFragment {

    private ListView transactionsList;
    private View emptyList;
    private TransactionAdapter transactionsAdapter;

    private TextView filterButtonText;

    /**
     * The current date-range filter starts at the last-15-days value, and each applyFilter call
     * replaces it.
     */
    com.ixdebex.model.session.balance.TransactionsFilter filter =
            com.ixdebex.model.session.balance.TransactionsFilter.FILTER_LAST_15_DAYS;

    /**
     * Pager position of the card whose transactions are listed. It defaults to 0 and is updated by
     * the page-change listener.
     */
    int selectedCardIndex;
    CardCarouselAdapter cardPagerAdapter;

    /**
     * Period value for the loading analytics event, held as a one-element JSON array string.
     */
    String periodJson;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        final View rootView = inflater.inflate(
                2131558557, container, false);

        // Wraps the resource text in a JSON array literal; for example, text X becomes ["X"].
        this.periodJson =  "[\"" +
                getString(2131820949) +
                "\"]";

        final ViewPager transactionsPager =
                (ViewPager) rootView.findViewById(R.id.transactions_pager);

        final CirclePageIndicator indicator = (CirclePageIndicator) rootView.findViewById(
                R.id.transactions_cards_page_indicator);
        // Unselected dots are translucent white (alpha 0x64) and the selected dot is opaque white,
        // with no outline.
        indicator.setPageColor(0x64FFFFFF);
        indicator.setFillColor(0xFFFFFFFF);
        indicator.setStrokeWidth(0);

        transactionsList = (ListView) rootView.findViewById(R.id.transactions_list);
        emptyList = rootView.findViewById(R.id.emptylist);

        final View filterButton = rootView.findViewById(R.id.transactions_filter_button);
        filterButtonText = (TextView) rootView.findViewById(R.id.transactions_filter_button_text);

        final com.ixdebex.model.session.products.Product product = getListener().getProduct();
        List<com.ixdebex.model.session.user.SmartCard> cards = new LinkedList<>();
        // With no product the card list stays empty, so the pager has no pages and applyFilter
        // finds no card.
        if (product != null) {

            final List<com.ixdebex.model.session.user.SmartCard> mobileCards = product.getMobileSmartCards();
            final List<com.ixdebex.model.session.user.SmartCard> physicalCards = product.getPhysicalSmartCards();
            final List<com.ixdebex.model.session.user.SmartCard> cloudCards = product.getCloudSmartCards();

            // Each group is sorted on its own, then the groups are joined as physical, mobile,
            // cloud and the whole list is reversed. Example: physical [P1, P2], mobile [M1] and
            // cloud [C1] give [C1, M1, P2, P1].
            Collections.sort(mobileCards);
            Collections.sort(physicalCards);
            Collections.sort(cloudCards);
            cards.addAll(physicalCards);
            cards.addAll(mobileCards);
            cards.addAll(cloudCards);
            Collections.reverse(cards);

        }

        // Insertion order is kept so that applyFilter can find a card's detail by pager position
        // through values(). Cards that are equal as keys collapse into one entry.
        final LinkedHashMap<com.ixdebex.model.session.user.SmartCard, com.ixdebex.model.session.balance.CardDetail> detailsByCard = new LinkedHashMap<>();

        final Map<String, com.ixdebex.model.session.balance.CardDetail> cardDetails =
                getListener().getCardDetails();
        for (com.ixdebex.model.session.user.SmartCard smartCard : cards) {
            // A card with no entry under its card code maps to a null detail, and applyFilter then
            // shows no transactions for it.
            detailsByCard.put(smartCard, cardDetails.get(smartCard.getCardCode()));
        }

        this.cardPagerAdapter = new CardCarouselAdapter(getActivity(), detailsByCard);
        transactionsPager.setAdapter(this.cardPagerAdapter);

        com.ixdebex.model.session.service.ServiceDetail root = getListener().getServiceDetail();
        // With no root service or no service type, ticket counts are shown.
        final boolean showTicketCount =
                root == null || root.getServiceType() == null || root.getServiceType().showTicketCount();

        this.transactionsAdapter = new TransactionAdapter(
                getActivity(),
                showTicketCount);

        final app.MainView listener = getListener();
        transactionsPager.setOnTouchListener(new PagerTouchListener(listener));

        this.transactionsList.setAdapter(this.transactionsAdapter);

        filterButton.setOnClickListener(new TransactionsClickListener(this));
        // First render passes selectCard true, so the list is filled but no analytics event is
        // sent here. onViewCreated sends the loading event instead.
        applyFilter(filter, true);

        // The indicator is bound to the pager only when there are two or more cards.
        if (1 < cards.size()) {

            indicator.setViewPager(transactionsPager);
            indicator.setCurrentItem(0);
        }

        final TransactionsFragment fragment = this;
        // Each selected page stores its position and re-renders with the current filter.
        // selectCard is false here, so the analytics event is sent.
        indicator.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                fragment.selectedCardIndex = position;
                applyFilter(filter, false);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        rootView.findViewById(R.id.left).setOnClickListener(v -> getActivity().onBackPressed());
        return rootView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // The cloud flag is read once and passed to every per-card task.
        final boolean cacheOnEmpty =
                getListener().isCloudEnabled();

        // One task per carousel page runs on the network manager's default executor, carrying the
        // card code and a CardTransactionsRunnable bound to this fragment.
        for (final com.ixdebex.model.session.user.SmartCard smartCard : this.cardPagerAdapter.getPages()) {

            final String cardCode = smartCard.getCardCode();

            getListener().run();
            final TaskExecutor taskRunner = getListener().getNetworkManager();
            final CardTransactionsRunnable callback =
                    new CardTransactionsRunnable(this, smartCard, cacheOnEmpty);
            taskRunner.defaultExecutor.execute(new LocationRequestOptions$Priority(cardCode, callback));
        }

        // The shared AnalyticsTracker is created lazily when none exists yet; the same check comes
        // before every tracking call in this class.
        if (AnalyticsTracker.getInstance() == null) {
            AnalyticsTracker.setInstance(new AnalyticsTracker());
        }
        final AnalyticsTracker tracker = AnalyticsTracker.getInstance();
        final ArrayList<String> pageTypes = new ArrayList<>();
        pageTypes.add("page_filter");
        // Sent once per view creation with the period built in onCreateView, the literal 1 and the
        // number of pages.
        tracker.trackTickets(
                getActivity(),
                getListener(),
                pageTypes,
                "Transazioni_Loading",
                "transazioni cloud_loading",
                "transazioni",
                "element list",
                "[\"periodo\"]",
                periodJson,
                1, this.cardPagerAdapter.getPages().size());
    }

    @Override
    protected String getTitle() {
        return getResources().getString(2131821268);
    }

    /** The filter the filter dialog (48) chose, through the host. */
    @Override
    public void applyFilter(final com.ixdebex.model.session.balance.TransactionsFilter filter) {
        // Picks from the dialog re-render with selectCard false, so they are reported to
        // analytics.
        applyFilter(filter, false);
    }

    public void applyFilter(
            final com.ixdebex.model.session.balance.TransactionsFilter filter,
            boolean selectCard) {

        // Does nothing while the fragment is not attached, because the resources, the activity and
        // the database lookup all need a host.
        if (isAdded()) {
            this.filter = filter;

            // detail of the card at the selected pager position, if the adapter has one
            final Map<com.ixdebex.model.session.user.SmartCard, com.ixdebex.model.session.balance.CardDetail> cardDetailsMap = this.cardPagerAdapter.cardDetails;
            final com.ixdebex.model.session.balance.CardDetail cardDetail;
            // A null map or a position past the end leaves cardDetail null and the list empty.
            // Copying values() into an ArrayList gives index access in insertion order.
            if (null != cardDetailsMap && this.selectedCardIndex < cardDetailsMap.size()) {
                cardDetail = new ArrayList<>(this.cardPagerAdapter.cardDetails.values()).get(this.selectedCardIndex);
            } else {
                cardDetail = null;
            }
            // The card at the same position, or null when there are fewer pages, which also leaves
            // the analytics screen name empty.
            final com.ixdebex.model.session.user.SmartCard smartCard =
                    this.selectedCardIndex < this.cardPagerAdapter.getPages().size()
                            ? this.cardPagerAdapter.getPages().get(this.selectedCardIndex) : null;
            // Stays empty when there is no card detail, so a missing detail renders as no
            // transactions.
            List<com.ixdebex.model.session.balance.Transaction> items = new ArrayList<>();
            if (null != cardDetail) {
                final app.AppDatabase database = app.AppDatabase.getInstance(getActivity());
                final String username = SessionPrefs.getUsername(getActivity());
                final List<com.ixdebex.model.session.balance.Transaction> transactions = cardDetail.getTransactions();
                if (null != transactions) {
                    items.addAll(transactions);
                    // Each fetched transaction leaves the local backup before the backup rows
                    // for this card are read back, so none is listed twice.
                    for (com.ixdebex.model.session.balance.Transaction transaction : transactions) {
                        database.deleteTransaction(username, transaction);
                    }
                }
                // Rows still in local storage for this user and the selected card's code are
                // appended after the fetched ones.
                items.addAll(database.getTransactions(
                        username,
                        this.cardPagerAdapter.getPages().get(this.selectedCardIndex).getCardCode()));

                final List<com.ixdebex.model.session.card.OrderCarnet> orderCarnets = cardDetail.getOrderCarnets();
                if (null != orderCarnets) {
                    // Each order carnet becomes a type-2 transaction carrying its expiry, value,
                    // issue date and time, and its quantity as text, so it is ordered and filtered
                    // together with the rest.
                    for (com.ixdebex.model.session.card.OrderCarnet orderCarnet : orderCarnets) {
                        final com.ixdebex.model.session.balance.Transaction transaction =
                                new com.ixdebex.model.session.balance.Transaction();
                        transaction.setScadenza(orderCarnet.getScadenza());
                        transaction.setValue(orderCarnet.getValore());
                        transaction.setDate(orderCarnet.getDataEmissioneDate());
                        transaction.setHour(orderCarnet.getDataEmissioneTime());
                        transaction.setQuantita(String.valueOf(orderCarnet.getQuantita()));
                        transaction.setType(2);
                        items.add(transaction);
                    }
                }

                // The list is sorted by TransactionDateComparator and then reversed, so it runs
                // opposite to the comparator's order. The filter works on that ordered copy, and
                // its result replaces items.
                final List<com.ixdebex.model.session.balance.Transaction> transcs = new LinkedList<>(items);
                Collections.sort(transcs, new TransactionDateComparator());
                Collections.reverse(transcs);
                items = filter.filter(transcs);
            }
            // The null check also covers a filter that returns null.
            final boolean noTransactions = null == items || items.isEmpty();

            // Period label for analytics, chosen by filter. A filter not listed in the switch
            // leaves only the brackets and quotes, giving [""].
            String periodJson = "[\"";
            switch (this.filter) {
                case FILTER_LAST_15_DAYS:
                    periodJson = "[\"" +
                            getString(2131820949);
                    break;
                case FILTER_LAST_MONTH:
                    periodJson = "[\"" +
                            getString(2131820951);
                    break;
                case FILTER_LAST_3_MONTHS:
                    periodJson = "[\"" +
                            getString(2131820950);
                    break;
            }

            // Closes the array literal; for example, FILTER_LAST_MONTH yields [" + its resource
            // text + "].
            periodJson += "\"]";
            // Stays empty for a card that is neither cloud, mobile nor physical, or when there is
            // no card.
            String screenName = "";
            if (smartCard == null) {
                screenName = "";
            } else if (smartCard.isCloud()) {
                if (noTransactions) {
                    screenName = "transazioni cloud_nessuna transazione";
                } else {
                    screenName = "transazioni cloud";
                }
            } else if (smartCard.isMobile()) {
                if (noTransactions) {
                    screenName = "transazioni mobile_nessuna transazione";
                } else {
                    screenName = "transazioni mobile";
                }
            } else if (smartCard.isPhysical()) {
                if (noTransactions) {
                    screenName = "transazioni carta_nessuna transazione";
                } else {
                    screenName = "transazioni carta";
                }
            }

            // The empty view is shown or hidden by the result. On the first render (selectCard
            // true), no analytics is sent either way.
            if (noTransactions) {

                emptyList.setVisibility(View.VISIBLE);

                if (!selectCard) {
                    if (AnalyticsTracker.getInstance() == null) {
                        AnalyticsTracker.setInstance(new AnalyticsTracker());
                    }
                    final AnalyticsTracker tracker = AnalyticsTracker.getInstance();
                                final ArrayList<String> pageTypes = new ArrayList<>();
                    pageTypes.add("page_filter_zero_results");
                    // The zero-result event carries the one-based card position and the page
                    // count; for example, index 0 of 3 pages sends 1 and 3.
                    tracker.trackTickets(
                            getActivity(),
                            getListener(),
                            pageTypes,
                            "Transazioni",
                            screenName,
                            "transazioni",
                            "courtesy",
                            "[\"periodo\"]",
                            periodJson,
                            this.selectedCardIndex + 1, cardPagerAdapter.getPages().size());
                }

            } else {

                emptyList.setVisibility(View.GONE);

                if (!selectCard) {
                    // If sending the element-list event throws, a zero-results event with a total
                    // of 0 is sent in its place.
                    try {
                        if (AnalyticsTracker.getInstance() == null) {
                            AnalyticsTracker.setInstance(new AnalyticsTracker());
                        }
                        final AnalyticsTracker tracker = AnalyticsTracker.getInstance();
                                        final ArrayList<String> pageTypes = new ArrayList<>();
                        pageTypes.add("page_filter");
                        tracker.trackTickets(
                                getActivity(),
                                getListener(),
                                pageTypes,
                                "Transazioni",
                                screenName,
                                "transazioni",
                                "element list",
                                "[\"periodo\"]",
                                periodJson,
                                this.selectedCardIndex + 1, cardPagerAdapter.getPages().size());
                    } catch (Exception e) {
                        if (AnalyticsTracker.getInstance() == null) {
                            AnalyticsTracker.setInstance(new AnalyticsTracker());
                        }
                        final AnalyticsTracker tracker = AnalyticsTracker.getInstance();
                                        final ArrayList<String> pageTypes = new ArrayList<>();
                        pageTypes.add("page_filter_zero_results");
                        tracker.trackTickets(
                                getActivity(),
                                getListener(),
                                pageTypes,
                                "Transazioni",
                                screenName,
                                "transazioni",
                                "courtesy",
                                "[\"periodo\"]",
                                periodJson,
                                this.selectedCardIndex + 1, 0);
                    }
                }

            }

            // The adapter takes items as its list, and notifyDataSetChanged makes the ListView
            // redraw it.
            transactionsAdapter.transactions = items;
            transactionsAdapter.notifyDataSetChanged();
            transactionsAdapter.notifyDataSetChanged();

            // The button label is the string-array entry at the filter's ordinal, so the array's
            // order must follow the enum's declaration order.
            final String filterValue = getResources().getStringArray(2130903049)[filter.ordinal()];
            filterButtonText.setText(filterValue);
        }
    }

    @Override
    public void onRefresh() {
        // nothing to refresh...
    }

    public boolean isLoadable() {
        // Reports false, matching the empty onRefresh above.
        return false;
    }

    public boolean hasToolbar() {
        return true;
    }

    public boolean hasBackButton() {
        return true;
    }

    public boolean hasNavigation() {
        return true;
    }

    @Override
    public int getScreenId() {
        // Fixed screen identifier returned to the host.
        return 47;
    }
}
