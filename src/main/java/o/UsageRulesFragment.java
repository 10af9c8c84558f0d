/*
 * Shows the usage rules of the user's active physical smart cards, one card per pager page: meal
 * types, timings, enabled days and daily meals. onCreateView builds the card code list, installs
 * the adapter and page listener, and draws the first card from parameters the listener already
 * holds. onViewCreated then starts one network request per card, each answered through a
 * CardLoadCallback that stores the result and redraws if that card is the current page.
 * currentPosition and adapter are package-visible so that callback can tell which card is shown,
 * and showParameters is the one place the text views get filled.
 */
package o;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ixdebex.model.session.balance.CardParameters;
import com.viewpagerindicator.CirclePageIndicator;

import java.util.Collections;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

public final class UsageRulesFragment extends BaseFragment {
    private TextView mealType1;
    private TextView mealType2;
    private TextView mealType3;
    private TextView mealType4;
    private TextView mealType5;
    private View mealType5Container;
    private TextView timing1;
    private TextView timing2;
    private TextView timing3;
    private TextView enabledDays;
    private TextView dailyMeals;
    /**
     * Index of the selected pager page, changed only by the page change listener; it starts at 0,
     * which matches the first card drawn in onCreateView.
     */
    int currentPosition;
    /**
     * Created in onCreateView, which the Android lifecycle runs before onViewCreated; the request
     * loop there iterates its cardCodes, so it must already exist.
     */
    CardPagerAdapter adapter;

    public UsageRulesFragment() {
    }

    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The back arrow in the layout delegates to the activity's back handling.
        view.findViewById(com.ixdebex.mobiletr.R.id.left).setOnClickListener(v -> getActivity().onBackPressed());
        app.MainView host = getListener();
        String circuitCode = getListener().getProduct().getCircuitCode();
        // One parameters request per card shown in the pager
        for (String cardCode : this.adapter.cardCodes) {
            // With no active cards this loop never runs, so no request is sent and host.run() is
            // never called. Each request gets its own callback bound to its card code, so every
            // response is stored under the right code.
            host.run();
            TaskExecutor cardParametersLoader = getListener().getNetworkManager();
            CardLoadCallback onCardParametersReceivedCallback = new CardLoadCallback(this, host, cardCode);
            CardParametersRequest cardParametersRequest = new CardParametersRequest(cardCode, circuitCode, onCardParametersReceivedCallback);
            cardParametersLoader.defaultExecutor.execute(cardParametersRequest);
        }
        // Creates the shared tracker lazily, so the getInstance call below returns the instance
        // just set.
        if (AnalyticsTracker.getInstance() == null) {
            AnalyticsTracker.setInstance(new AnalyticsTracker());
        }

        AnalyticsTracker tracker = AnalyticsTracker.getInstance();
        NullChecks.checkNotNull(tracker);
        tracker.trackPageEvent(this.getActivity(), this.getListener(), "Regole di utilizzo", "regole utilizzo", "account", "static", "native");

    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated without attaching to the container, because the fragment returns the view for
        // the framework to attach.
        View rootView = inflater.inflate(2131558560, container, false);
        androidx.viewpager.widget.ViewPager pager = (androidx.viewpager.widget.ViewPager)rootView.findViewById(com.ixdebex.mobiletr.R.id.usage_rules_pager);
        this.mealType1 = (TextView)rootView.findViewById(com.ixdebex.mobiletr.R.id.usage_rules_meal_type_1);
        this.mealType2 = (TextView)rootView.findViewById(com.ixdebex.mobiletr.R.id.usage_rules_meal_type_2);
        this.mealType3 = (TextView)rootView.findViewById(com.ixdebex.mobiletr.R.id.usage_rules_meal_type_3);
        this.mealType4 = (TextView)rootView.findViewById(com.ixdebex.mobiletr.R.id.usage_rules_meal_type_4);
        this.mealType5 = (TextView)rootView.findViewById(com.ixdebex.mobiletr.R.id.usage_rules_meal_type_5);
        this.mealType5Container = rootView.findViewById(com.ixdebex.mobiletr.R.id.usage_rules_meal_type_5_container);
        this.timing1 = (TextView)rootView.findViewById(com.ixdebex.mobiletr.R.id.usage_rules_timing_1);
        this.timing2 = (TextView)rootView.findViewById(com.ixdebex.mobiletr.R.id.usage_rules_timing_2);
        this.timing3 = (TextView)rootView.findViewById(com.ixdebex.mobiletr.R.id.usage_rules_timing_3);
        this.enabledDays = (TextView)rootView.findViewById(com.ixdebex.mobiletr.R.id.usage_rules_enabled_days);
        this.dailyMeals = (TextView)rootView.findViewById(com.ixdebex.mobiletr.R.id.usage_rules_daily_meals);
        CirclePageIndicator pageIndicator = (CirclePageIndicator)rootView.findViewById(com.ixdebex.mobiletr.R.id.usage_rules_page_indicator);
        // Colors are ARGB: unselected dots are white at alpha 0x64 (100 of 255) and the current
        // dot is opaque white, with no outline.
        pageIndicator.setPageColor(0x64FFFFFF);
        pageIndicator.setFillColor(0xFFFFFFFF);
        pageIndicator.setStrokeWidth(0.0F);
        List smartCards = this.getListener().getProduct().getPhysicalSmartCards();
        // Sorting and then reversing gives descending natural order, so the highest-ordered card
        // becomes page 0.
        Collections.sort(smartCards);
        Collections.reverse(smartCards);
        List cardCodes = new LinkedList();
        Iterator cardIterator = smartCards.iterator();

        // Only active cards keep their code, so inactive cards get no page and no request.
        // Example: cards sorted descending as C, B, A with B inactive give the codes [C, A].
        while (cardIterator.hasNext()) {
            com.ixdebex.model.session.user.SmartCard smartCard = (com.ixdebex.model.session.user.SmartCard) cardIterator.next();
            if (smartCard.isActive()) {
                cardCodes.add(smartCard.getCardCode());
            }
        }

        this.adapter = new CardPagerAdapter(this.getActivity(), cardCodes);
        app.MainView mySessionManager = this.getListener();
        pager.setOnTouchListener(new PagerTouchListener(mySessionManager));
        pager.setAdapter(this.adapter);
        // The indicator is bound to the pager only when there are two or more cards; with one or
        // none it stays unbound and draws no page dots.
        if (1 < cardCodes.size()) {
            pageIndicator.setViewPager(pager);
            pageIndicator.setCurrentItem(0);
        }

        pageIndicator.setOnPageChangeListener(new androidx.viewpager.widget.ViewPager.OnPageChangeListener() {
            @Override
            public final void onPageSelected(int position) {
                // The position is saved before the lookup, so CardLoadCallback compares against
                // the new page even if the lookup below fails.
                UsageRulesFragment.this.currentPosition = position;

                // Any exception from the lookup or redraw is swallowed, which leaves the views
                // showing whatever they held before.
                try {
                    String cardCode = UsageRulesFragment.this.adapter.cardCodes.get(position);
                    // When no parameters are held for this code yet, a null card clears the rows;
                    // the card's callback redraws once its response arrives.
                    CardParameters card = (CardParameters) UsageRulesFragment.this.getListener().getCardParameters().get(cardCode);
                    UsageRulesFragment.this.showParameters(card);
                } catch (Exception e) {
                }

            }

            @Override
            public final void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public final void onPageScrollStateChanged(int state) {
            }
        });
        // With no active cards nothing is drawn here, and the views keep their layout defaults.
        if (1 <= cardCodes.size()) {
            String firstCarCode = (String) cardCodes.get(0);
            CardParameters card = (CardParameters) this.getListener().getCardParameters().get(firstCarCode);
            this.showParameters(card);
        }

        return rootView;
    }

    @Override
    protected final String getTitle() {
        // The title comes from a string resource, so it follows the device locale.
        return this.getResources().getString(2131821262);
    }

    /**
     * Fills up to five meal-type rows and three timing rows by index; each row past the list size
     * gets null text and GONE. Example: 2 meal types and 3 timings show mealType1-2 and timing1-3
     * and hide mealType3-5 along with the fifth row's container. Entries beyond the fifth meal
     * type or third timing are never shown.
     */
    final void showParameters(CardParameters card) {
        // Skipped once the fragment is detached, because network callbacks and page events can
        // still arrive after the views are gone.
        if (this.isAdded()) {
            List mealTypes;
            List timings;
            int visibility;
            if (card != null) {
                mealTypes = card.getMealTypes();
                timings = card.getTimings();
                String dayOfUse = card.getDayOfUse();
                String mealsLeft = card.getDailyMeals();
                this.mealType1.setText(0 < mealTypes.size() ? (CharSequence) mealTypes.get(0) : null);
                this.mealType2.setText(1 < mealTypes.size() ? (CharSequence) mealTypes.get(1) : null);
                this.mealType3.setText(2 < mealTypes.size() ? (CharSequence) mealTypes.get(2) : null);
                this.mealType4.setText(3 < mealTypes.size() ? (CharSequence) mealTypes.get(3) : null);
                this.mealType5.setText(4 < mealTypes.size() ? (CharSequence) mealTypes.get(4) : null);
                this.mealType1.setVisibility(0 < mealTypes.size() ? View.VISIBLE : View.GONE);
                this.mealType2.setVisibility(1 < mealTypes.size() ? View.VISIBLE : View.GONE);
                this.mealType3.setVisibility(2 < mealTypes.size() ? View.VISIBLE : View.GONE);
                this.mealType4.setVisibility(3 < mealTypes.size() ? View.VISIBLE : View.GONE);
                this.mealType5.setVisibility(4 < mealTypes.size() ? View.VISIBLE : View.GONE);
                // The fifth meal type has its own container, which is shown or hidden together
                // with it.
                this.mealType5Container.setVisibility(4 < mealTypes.size() ? View.VISIBLE : View.GONE);
                this.timing1.setText(0 < timings.size() ? (CharSequence) timings.get(0) : null);
                this.timing2.setText(1 < timings.size() ? (CharSequence) timings.get(1) : null);
                this.timing3.setText(2 < timings.size() ? (CharSequence) timings.get(2) : null);
                this.timing1.setVisibility(0 < timings.size() ? View.VISIBLE : View.GONE);
                this.timing2.setVisibility(1 < timings.size() ? View.VISIBLE : View.GONE);
                visibility = 2 < timings.size() ? View.VISIBLE : View.GONE;
                this.timing3.setVisibility(visibility);
                this.enabledDays.setText(dayOfUse);
                this.dailyMeals.setText(mealsLeft);
            } else {
                this.mealType1.setVisibility(View.GONE);
                this.mealType2.setVisibility(View.GONE);
                this.mealType3.setVisibility(View.GONE);
                this.mealType4.setVisibility(View.GONE);
                this.mealType5.setVisibility(View.GONE);
                this.mealType5Container.setVisibility(View.GONE);
                this.timing1.setVisibility(View.GONE);
                this.timing2.setVisibility(View.GONE);
                this.timing3.setVisibility(View.GONE);
                this.enabledDays.setText((CharSequence) null);
                this.dailyMeals.setText((CharSequence) null);
            }
        }

    }

    @Override
    public final boolean showsBackButton() {
        return true;
    }

    @Override
    public final int getScreenId() {
        // A fixed screen identifier that this fragment reports to its base class.
        return 53;
    }

    /**
     * These four members only return constants or do nothing; none of them reads or changes
     * fragment state.
     */
    public final void getDefaultImpl() {
    }

    public final boolean setDefaultImpl() {
        return false;
    }

    public final boolean asBinder() {
        return true;
    }

    public final boolean asInterface() {
        return true;
    }
}
