/*
 * Shows one loyalty campaign from the Wallet stored under ARG_WALLET and picks its layout by
 * campaign type. bindCampaign fills either the expandable list or the recycler view and hides the
 * other. Types A and RP get header views, a transactions footer and an awards adapter. Type CP
 * gets an actions adapter. For RP campaigns, onViewCreated also queues an awards request on the
 * host's executor, and its callback fills the awards adapter or reports errors through the host
 * listener. Actions go to the rewards adapter through onActionsLoaded.
 */
package o;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.ixdebex.mobiletr.R;
import app.CampaignAwardsAdapter;
import com.ixdebex.model.loyalty.ACampaign;
import com.ixdebex.model.loyalty.Action;
import com.ixdebex.model.loyalty.Award;
import com.ixdebex.model.loyalty.Campaign;
import com.ixdebex.model.loyalty.RPCampaign;
import com.ixdebex.model.loyalty.Wallet;
import com.ixdebex.model.money.Euro;

import java.util.ArrayList;

public final class LoyaltyCampaignDetailFragment extends LoyaltyCampaignFragment {
    /**
     * Set only for CP campaigns; onActionsLoaded skips the adapter update while this is null.
     */
    private LoyaltyCampaignAdapter rewardsAdapter;
    /**
     * Set for A and RP campaigns; the awards callback skips its update while this is still null.
     */
    CampaignAwardsAdapter awardsAdapter;

    @Override
    final String getCampaignTitle() {
        // getArguments() must hold a Wallet under ARG_WALLET, or this call fails; onViewCreated
        // reads it the same way.
        return ((Wallet) getArguments().getSerializable("ARG_WALLET")).getCampaign().getName();
    }

    @Override
    protected final void bindCampaign(ExpandableListView expandableListView, RecyclerView recyclerView, LayoutInflater layoutInflater, Wallet wallet, Campaign campaign) {
        // Switches on the case number from CampaignTypeOrdinals, not on the raw ordinal. RP is
        // case 3 wherever it sits in the enum, and an unmapped type gives 0, so default binds
        // nothing.
        switch (CampaignTypeOrdinals.ordinals[campaign.getType().ordinal()]) {
            case 1:
                // 8 is View.GONE; A campaigns use only the expandable list.
                recyclerView.setVisibility(8);
                ACampaign aCampaign = campaign.getACampaign();
                String articleDescription = aCampaign.getArticleDescription();
                Euro valueEuro = aCampaign.getValueEuro();
                String startDateString = campaign.getStartDateString();
                String endDateString = campaign.getEndDateString();
                // The three headers go in this order: dates, product, value. Each is added with
                // null data and isSelectable false, so the rows cannot be selected.
                View inflate = layoutInflater.inflate(2131558565, expandableListView, false);
                ((TextView) inflate.findViewById(R.id.loyalty_campaign_start_info_value)).setText(startDateString);
                ((TextView) inflate.findViewById(R.id.loyalty_campaign_end_info_value)).setText(endDateString);
                expandableListView.addHeaderView(inflate, null, false);
                View inflate2 = layoutInflater.inflate(2131558567, expandableListView, false);
                ((TextView) inflate2.findViewById(R.id.loyalty_campaign_product_info_value)).setText(articleDescription);
                expandableListView.addHeaderView(inflate2, null, false);
                View inflate3 = layoutInflater.inflate(2131558568, expandableListView, false);
                ((TextView) inflate3.findViewById(R.id.loyalty_campaign_product_value_value)).setText(valueEuro.toStringWithCurrency());
                expandableListView.addHeaderView(inflate3, null, false);
                // The same footer is shared with RP campaigns; it goes after the headers and
                // before the adapter is set.
                addTransactionsFooter(layoutInflater, expandableListView, wallet);
                CampaignAwardsAdapter adapter = new CampaignAwardsAdapter(getActivity(), campaign);
                this.awardsAdapter = adapter;
                expandableListView.setAdapter(adapter);
                return;
            case 2:
                // The adapter is stored before loadCampaignActions runs, so onActionsLoaded finds
                // it even if the actions arrive at once.
                expandableListView.setVisibility(8);
                LoyaltyCampaignAdapter actionsAdapter = new LoyaltyCampaignAdapter(getResources(), campaign);
                this.rewardsAdapter = actionsAdapter;
                recyclerView.setAdapter(actionsAdapter);
                loadCampaignActions();
                AnalyticsTracker.Companion companion = AnalyticsTracker.Companion;
                // Creates the shared AnalyticsTracker instance on first use. The
                // same pattern repeats before every event below.
                if (AnalyticsTracker.getInstance() == null) {
                    AnalyticsTracker.setInstance(new AnalyticsTracker());
                }
                AnalyticsTracker callback = AnalyticsTracker.getInstance();
                NullChecks.checkNotNull(callback);
                // For a campaign named "X" this reports "Credito caricato - X".
                callback.trackLoyalty(getActivity(), getListener(), "Credito caricato - " + wallet.getCampaign().getName(), "dettaglio loyalty>credito", "loyalty", null, null, null, null, "element list");
                return;
            case 3:
                recyclerView.setVisibility(8);
                RPCampaign rpCampaign = campaign.getRpCampaign();
                String startDateString2 = campaign.getStartDateString();
                String pointsCollectionEndDateString = rpCampaign.getPointsCollectionEndDateString();
                String rewardsCollectionEndDateString = rpCampaign.getRewardsCollectionEndDateString();
                View inflate4 = layoutInflater.inflate(2131558566, expandableListView, false);
                ((TextView) inflate4.findViewById(R.id.loyalty_campaign_points_collection_start_value)).setText(startDateString2);
                ((TextView) inflate4.findViewById(R.id.loyalty_campaign_points_collection_end_value)).setText(pointsCollectionEndDateString);
                ((TextView) inflate4.findViewById(R.id.loyalty_campaign_points_collection_equest_deadline_value)).setText(rewardsCollectionEndDateString);
                expandableListView.addHeaderView(inflate4, null, false);
                addTransactionsFooter(layoutInflater, expandableListView, wallet);
                CampaignAwardsAdapter rpAdapter = new CampaignAwardsAdapter(getActivity(), campaign);
                this.awardsAdapter = rpAdapter;
                expandableListView.setAdapter(rpAdapter);
                return;
            default:
                return;
        }
    }

    @Override
    protected final void onActionsLoaded(ArrayList<Action> arrayList) {
        LoyaltyCampaignAdapter melrerelOptions = this.rewardsAdapter;
        if (melrerelOptions != null) {
            // The adapter keeps this list object itself, so later changes to the list show up
            // after the next notify.
            melrerelOptions.items = arrayList;
            melrerelOptions.notifyDataSetChanged();
        }
        if (this.emptyView != null && this.recyclerView != null) {
            boolean isEmpty = arrayList.isEmpty();
            // An empty list shows emptyView and hides recyclerView; a non-empty list does the
            // reverse.
            this.emptyView.setVisibility(isEmpty ? 0 : 8);
            this.recyclerView.setVisibility(isEmpty ? 8 : 0);
        }
    }

    /**
     * Adds the transactions-details footer used by A and RP campaigns; wallet is final so the
     * click handler can use it later.
     */
    private void addTransactionsFooter(LayoutInflater layoutInflater, ExpandableListView expandableListView, final Wallet wallet) {
        View inflate = layoutInflater.inflate(2131558472, expandableListView, false);
        inflate.findViewById(R.id.loyalty_campaign_transactions_details).setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                // The footer click first asks the host for 22 and the wallet, then reports its
                // event.
                LoyaltyCampaignDetailFragment.this.listener.showSection(22, true, wallet);
                AnalyticsTracker.Companion companion = AnalyticsTracker.Companion;
                if (AnalyticsTracker.getInstance() == null) {
                    AnalyticsTracker.setInstance(new AnalyticsTracker());
                }
                AnalyticsTracker callback = AnalyticsTracker.getInstance();
                NullChecks.checkNotNull(callback);
                callback.trackLoyalty(LoyaltyCampaignDetailFragment.this.getActivity(), LoyaltyCampaignDetailFragment.this.listener, "Dettaglio transazioni - " + wallet.getCampaign().getName(), "dettaglio loyalty>transazioni", "loyalty", null, null, null, null, "element list");
            }
        });
        // The footer is added with isSelectable false, so only its inner button responds.
        expandableListView.addFooterView(inflate, null, false);
        // After the next layout, FooterPaddingListener stretches this footer down to the bottom of
        // the list.
        inflate.getViewTreeObserver().addOnGlobalLayoutListener(new FooterPaddingListener(inflate, expandableListView));
    }

    @Override
    public final void onViewCreated(View view, Bundle bundle) {
        super.onViewCreated(view, bundle);
        Wallet wallet = (Wallet) getArguments().getSerializable("ARG_WALLET");
        Campaign campaign = wallet.getCampaign();
        // Only RP campaigns fetch available awards; super.onViewCreated runs first so that the
        // awards adapter can already be in place.
        if (campaign.getType() == Campaign.Type.RP) {
            // Every callback path hides this progress except onErrorCode and onHttpError.
            getListener().showProgress();
            final int campaignId = wallet.getCampaignId();
            // Serves as both the request callback and a Runnable. After a session expiry, run() is
            // posted to show a message resource and the progress again.
            final class AwardsCallback implements PremiDisponibiliRequest.Callback, Runnable {
                private Campaign campaign;
                private LoyaltyCampaignDetailFragment fragment;

                AwardsCallback(LoyaltyCampaignDetailFragment loyaltyCampaignFragment, Campaign campaign) {
                    this.fragment = loyaltyCampaignFragment;
                    this.campaign = campaign;
                }

                @Override
                public final void onAwards(ArrayList<Award> arrayList) {
                    // Each handler starts by hiding the host's progress before acting on the
                    // result.
                    this.fragment.listener.hideProgress();
                    if (this.fragment.awardsAdapter != null) {
                        CampaignAwardsAdapter adapter = this.fragment.awardsAdapter;
                        adapter.awards = arrayList;
                        adapter.notifyDataSetChanged();
                    }
                    AnalyticsTracker.Companion companion = AnalyticsTracker.Companion;
                    if (AnalyticsTracker.getInstance() == null) {
                        AnalyticsTracker.setInstance(new AnalyticsTracker());
                    }
                    AnalyticsTracker callback = AnalyticsTracker.getInstance();
                    NullChecks.checkNotNull(callback);
                    callback.trackLoyalty(this.fragment.getActivity(), this.fragment.listener, this.campaign.getName(), "dettaglio loyalty", "loyalty", null, null, null, null, "element detail");
                }

                @Override
                public final void onError(String str) {
                    this.fragment.listener.hideProgress();
                    // The result can arrive after the fragment is detached; in that case no
                    // section is shown.
                    if (this.fragment.isAdded()) {
                        this.fragment.listener.showSection(24, false, str);
                    }
                }

                @Override
                public final void onErrorCode(String str) {
                    // Only code "201" opens section 96; other codes do nothing here.
                    if (str.equals("201")) {
                        this.fragment.listener.showSection(96, true, new Object[0]);
                    }
                }

                @Override
                public final void onSessionExpired() {
                    this.fragment.listener.hideProgress();
                    if (this.fragment.isAdded()) {
                        // The delay comes from an integer resource; the callback posts itself as
                        // the Runnable on the fragment's handler.
                        this.fragment.handler.postDelayed(this, this.fragment.getResources().getInteger(2131427358));
                    }
                }

                @Override
                public final void onNetworkError() {
                    this.fragment.listener.hideProgress();
                    if (this.fragment.isAdded()) {
                        // Works like onError, but passes a string resource id instead of the
                        // server's text.
                        this.fragment.listener.showSection(24, false, Integer.valueOf(2131820861));
                    }
                }

                @Override
                public final void onFailure() {
                    this.fragment.listener.hideProgress();
                    if (this.fragment.isAdded()) {
                        this.fragment.listener.showSection(24, false, Integer.valueOf(2131820846));
                    }
                }

                @Override
                public final void onHttpError(String str, int i) {
                    // Passes i on to the host unchanged.
                    this.fragment.listener.handleErrorCode(i);
                }

                @Override // java.lang.Runnable
                public final void run() {
                    this.fragment.listener.showMessageResource(2131821289);
                    this.fragment.listener.showProgress();
                }
            }
            // campaignId is read from the wallet beforehand, and the request gets a new
            // AwardsCallback bound to this fragment and campaign.
            getListener().getServiceExtras().executor.execute(new PremiDisponibiliRequest(campaignId, new AwardsCallback(this, campaign)));
        }
        AnalyticsTracker.Companion companion = AnalyticsTracker.Companion;
        if (AnalyticsTracker.getInstance() == null) {
            AnalyticsTracker.setInstance(new AnalyticsTracker());
        }
        AnalyticsTracker callback = AnalyticsTracker.getInstance();
        NullChecks.checkNotNull(callback);
        // Logged for every campaign type, not just RP. A campaign named "X" reports "X_Loading".
        callback.trackLoyalty(getActivity(), getListener(), campaign.getName() + "_Loading", "dettaglio loyalty_loading", "loyalty", null, null, null, null, "element detail");
    }

    @Override
    public final String getScreenName() {
        return "Loyalty - Campagna";
    }

    @Override
    public final int getScreenId() {
        return 20;
    }
}
