/*
 * Screen listing the loyalty wallets of the current card. onCreateView inflates the layout, keeps
 * the empty-state views and the RecyclerView in fields, and attaches a divider and a
 * LoyaltyWalletsAdapter. onViewCreated then queues a GetWalletsTask for the listener's card on the
 * service executor. When there is no card, it shows an empty list directly instead. showWallets
 * fills the adapter, switches between the list and the empty state, and logs a tracking event, so
 * it depends on onCreateView having set those fields first.
 */
package o;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.RecyclerView;

import com.ixdebex.mobiletr.R;
import com.ixdebex.model.loyalty.LoyaltyCard;
import com.ixdebex.model.loyalty.Wallet;

import java.util.ArrayList;

public final class LoyaltyCampaignsFragment extends BaseFragment {
    private LoyaltyWalletsAdapter adapter;
    private View emptyView;
    private ImageView emptyIcon;
    private RecyclerView recyclerView;

    @Override
    public final boolean showsBackButton() {
        return true;
    }

    @Override
    public final boolean showsToolbar() {
        return true;
    }

    public final boolean isTracked() {
        return true;
    }

    @Override
    public final String getScreenName() {
        return "Loyalty - Dettagli campagne";
    }

    @Override
    public final int getScreenId() {
        return 21;
    }

    @Override
    public final void onRefresh() {
    }

    @Override
    public final boolean showsMenu() {
        return false;
    }

    @Override
    public final View onCreateView(LayoutInflater layoutInflater, ViewGroup container, Bundle savedInstanceState) {
        boolean attachToRoot = false;
        // attachToRoot is false because the fragment machinery adds the returned view to the
        // container itself.
        View view = layoutInflater.inflate(2131558512, container, attachToRoot);
        this.emptyView = view.findViewById(R.id.loyalty_campaigns_list_empty);
        this.emptyIcon = (ImageView) view.findViewById(R.id.loyalty_campaigns_list_empty_icon);
        this.recyclerView = (RecyclerView) view.findViewById(R.id.loyalty_campaigns_list);
        // Tells the RecyclerView that content changes never alter its own size, which lets it skip
        // a full relayout on updates.
        this.recyclerView.setHasFixedSize(true);
        DividerItemDecoration divider = new DividerItemDecoration(getActivity(), DividerItemDecoration.VERTICAL);
        Activity activity = getActivity();
        try {
            Drawable drawable = activity.getResources().getDrawable(R.drawable.shape_divider_silver);
            // The null check throws so that a missing drawable ends up in the same catch as a
            // failed lookup.
            if (drawable == null) {
                throw new IllegalArgumentException("Drawable cannot be null.");
            }
            divider.setDrawable(drawable);
        } catch (Exception e) {
            // the decoration keeps its current divider
        }
        RecyclerView recyclerView = this.recyclerView;
        recyclerView.addItemDecoration(divider);
        Activity activity2 = getActivity();
        // The handler holds this fragment, so events from wallet rows can reach it.
        WalletItemHandler handler = new WalletItemHandler(this);
        this.adapter = new LoyaltyWalletsAdapter(handler);
        recyclerView.setAdapter(this.adapter);
        return view;
    }

    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Without a card, no request is sent and the empty state with its tracking event is shown
        // at once.
        LoyaltyCard present = getListener().getLoyaltyCard();
        if (present != null) {
            int id = present.getId();
            getListener().refresh();
            ServiceExtras useCases = getListener().getServiceExtras();
            final LoyaltyCampaignsFragment loyaltyCampaignsFragment = this;
            // Only onWallets fills the list. onFailure, onError, onUnauthorized and onNetworkError
            // just hide the progress and leave the current list as it is.
            GetWalletsTask.WalletsCallback callback = new GetWalletsTask.WalletsCallback() {
                @Override
                public final void onWallets(ArrayList<Wallet> arrayList) {
                    loyaltyCampaignsFragment.listener.hideProgress();
                    loyaltyCampaignsFragment.showWallets(arrayList);
                }

                @Override
                public final void onErrorCode(String str) {
                    // Only code "201" opens section 96. Any other code changes nothing, and the
                    // progress is not hidden on this path.
                    if (str.equals("201")) {
                        loyaltyCampaignsFragment.listener.showSection(96, true, new Object[0]);
                    }
                }

                @Override
                public final void onFailure() {
                    loyaltyCampaignsFragment.listener.hideProgress();
                }

                @Override
                public final void onError() {
                    loyaltyCampaignsFragment.listener.hideProgress();
                }

                @Override
                public final void onUnauthorized() {
                    loyaltyCampaignsFragment.listener.hideProgress();
                }

                @Override
                public final void onHttpError(String str, int i) {
                    // HTTP errors go only to the listener's status-code handling, and hideProgress
                    // is not called here.
                    loyaltyCampaignsFragment.listener.handleErrorCode(i);
                }

                @Override
                public final void onNetworkError() {
                    loyaltyCampaignsFragment.listener.hideProgress();
                }
            };
            GetWalletsTask request = new GetWalletsTask(id, callback);
            // The result reaches this screen only through the callback methods above.
            useCases.executor.execute(request);
        } else {
            showWallets(new ArrayList());
        }
        // The tracker singleton is created on first use. The same check repeats before every
        // tracking call in this class.
        AnalyticsTracker.Companion notifier = AnalyticsTracker.Companion;
        if (AnalyticsTracker.getInstance() == null) {
            AnalyticsTracker.setInstance(new AnalyticsTracker());
        }
        AnalyticsTracker tracker = AnalyticsTracker.getInstance();
        NullChecks.checkNotNull(tracker);
        Activity activity = getActivity();
        // With no card, showWallets has already logged the empty-list event, so this loading event
        // is logged after it.
        tracker.trackLoyalty(activity, getListener(), "I miei programmi_Loading", "lista loyalty_loading", "loyalty", null, null, null, null, "element list");
    }

    /**
     * Stores the given list itself in the adapter, not a copy, and redraws every row. Visibility 0
     * is VISIBLE and 8 is GONE. For example, an empty list shows the empty view and its icon and
     * hides the RecyclerView, and a non-empty list does the reverse.
     */
    void showWallets(ArrayList<Wallet> wallets) {
        LoyaltyWalletsAdapter walletsAdapter = this.adapter;
        walletsAdapter.wallets = wallets;
        walletsAdapter.notifyDataSetChanged();
        boolean empty = wallets.isEmpty();
        this.emptyView.setVisibility(empty ? 0 : 8);
        this.emptyIcon.setVisibility(empty ? 0 : 8);
        this.recyclerView.setVisibility(empty ? 8 : 0);
        // Empty and non-empty lists are logged with different labels: "lista loyalty_nessun
        // programma" with "courtesy", or "lista loyalty" with "element list".
        if (empty) {
            AnalyticsTracker.Companion notifier = AnalyticsTracker.Companion;
            if (AnalyticsTracker.getInstance() == null) {
                AnalyticsTracker.setInstance(new AnalyticsTracker());
            }
            AnalyticsTracker tracker = AnalyticsTracker.getInstance();
            NullChecks.checkNotNull(tracker);
            Activity activity = getActivity();
            tracker.trackLoyalty(activity, getListener(), "I miei programmi", "lista loyalty_nessun programma", "loyalty", null, null, null, null, "courtesy");
            return;
        }
        AnalyticsTracker.Companion notifier2 = AnalyticsTracker.Companion;
        if (AnalyticsTracker.getInstance() == null) {
            AnalyticsTracker.setInstance(new AnalyticsTracker());
        }
        AnalyticsTracker tracker2 = AnalyticsTracker.getInstance();
        NullChecks.checkNotNull(tracker2);
        Activity activity2 = getActivity();
        tracker2.trackLoyalty(activity2, getListener(), "I miei programmi", "lista loyalty", "loyalty", null, null, null, null, "element list");
    }
}
