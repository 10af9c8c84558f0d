package o;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.ixdebex.mobiletr.R;
import com.ixdebex.model.loyalty.ACampaign;
import com.ixdebex.model.loyalty.Action;
import com.ixdebex.model.loyalty.Award;
import com.ixdebex.model.loyalty.Campaign;
import com.ixdebex.model.loyalty.RPCampaign;
import com.ixdebex.model.loyalty.Wallet;
import com.ixdebex.model.money.Euro;

import java.util.ArrayList;

public final class LoyaltyCampaignFragment extends LoyaltyCampaignFragment {
    private MelrerelOptions rewardsAdapter;
    removeBadgeNumber awardsAdapter;

    @Override
    final String read() {
        // The title is the name of the campaign in the wallet passed under ARG_WALLET.
        return ((Wallet) getArguments().getSerializable("ARG_WALLET")).getCampaign().getName();
    }

    @Override
    protected final void INotificationSideChannel$Default(ExpandableListView expandableListView, RecyclerView recyclerView, LayoutInflater layoutInflater, Wallet wallet, Campaign campaign) {
        // Maps through the CampaignTypeOrdinals table. A type not in the table maps to 0 and falls
        // to default, which adds nothing.
        switch (CampaignTypeOrdinals.ordinals[campaign.getType().ordinal()]) {
            case 1:
                // 8 is View.GONE. Only the expandable list is shown for this type.
                recyclerView.setVisibility(8);
                ACampaign aCampaign = campaign.getACampaign();
                String articleDescription = aCampaign.getArticleDescription();
                Euro valueEuro = aCampaign.getValueEuro();
                String startDateString = campaign.getStartDateString();
                String endDateString = campaign.getEndDateString();
                // The parent supplies layout params, but attachToRoot is false. The view joins the
                // list only through addHeaderView, as a non-selectable header.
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
                // Headers and the footer are added before setAdapter. ListView on older platform
                // levels rejects headers added after an adapter is set.
                addTransactionsFooter(layoutInflater, expandableListView, wallet);
                removeBadgeNumber adapter = new removeBadgeNumber(getActivity(), campaign);
                // Kept so that AwardsCallback.notify can later fill this adapter with awards.
                this.awardsAdapter = adapter;
                expandableListView.setAdapter(adapter);
                return;
            case 2:
                // This type shows only the RecyclerView. rewardsAdapter is set only here, so
                // cancel(ArrayList) fills a list only for this type.
                expandableListView.setVisibility(8);
                MelrerelOptions actionsAdapter = new MelrerelOptions(getResources(), campaign);
                this.rewardsAdapter = actionsAdapter;
                recyclerView.setAdapter(actionsAdapter);
                INotificationSideChannel$Stub$Proxy();
                onInAppMessageDismissalCallback.notify companion = onInAppMessageDismissalCallback.cancelAll;
                // Creates the shared onInAppMessageDismissalCallback instance on first use. The
                // same pattern repeats before every event below.
                if (onInAppMessageDismissalCallback.INotificationSideChannel$Default() == null) {
                    onInAppMessageDismissalCallback.INotificationSideChannel$Default(new onInAppMessageDismissalCallback());
                }
                onInAppMessageDismissalCallback callback = onInAppMessageDismissalCallback.INotificationSideChannel$Default();
                getIdEmettitoreCarta.cancelAll(callback);
                callback.cancel(getActivity(), getListener(), "Credito caricato - " + wallet.getCampaign().getName(), "dettaglio loyalty>credito", "loyalty", null, null, null, null, "element list");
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
                removeBadgeNumber rpAdapter = new removeBadgeNumber(getActivity(), campaign);
                this.awardsAdapter = rpAdapter;
                expandableListView.setAdapter(rpAdapter);
                return;
            default:
                return;
        }
    }

    @Override
    protected final void cancel(ArrayList<Action> arrayList) {
        MelrerelOptions melrerelOptions = this.rewardsAdapter;
        if (melrerelOptions != null) {
            // Replaces the adapter's list and then notifies it. With no rewardsAdapter, only the
            // visibility below changes.
            melrerelOptions.cancelAll = arrayList;
            melrerelOptions.INotificationSideChannel_2.cancel();
        }
        if (this.INotificationSideChannel_2 != null && this.INotificationSideChannel$Default != null) {
            boolean isEmpty = arrayList.isEmpty();
            // An empty list shows INotificationSideChannel_2 and hides
            // INotificationSideChannel$Default; a non-empty list does the reverse.
            this.INotificationSideChannel_2.setVisibility(isEmpty ? 0 : 8);
            this.INotificationSideChannel$Default.setVisibility(isEmpty ? 8 : 0);
        }
    }

    private void addTransactionsFooter(LayoutInflater layoutInflater, ExpandableListView expandableListView, final Wallet wallet) {
        View inflate = layoutInflater.inflate(2131558472, expandableListView, false);
        inflate.findViewById(R.id.loyalty_campaign_transactions_details).setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                // The footer click first calls cancel_2 with 22 and the wallet, then reports its
                // event.
                LoyaltyCampaignFragment.this.listener.showSection(22, true, wallet);
                onInAppMessageDismissalCallback.notify companion = onInAppMessageDismissalCallback.cancelAll;
                if (onInAppMessageDismissalCallback.INotificationSideChannel$Default() == null) {
                    onInAppMessageDismissalCallback.INotificationSideChannel$Default(new onInAppMessageDismissalCallback());
                }
                onInAppMessageDismissalCallback callback = onInAppMessageDismissalCallback.INotificationSideChannel$Default();
                getIdEmettitoreCarta.cancelAll(callback);
                callback.cancel(LoyaltyCampaignFragment.this.getActivity(), LoyaltyCampaignFragment.this.cancel_2, "Dettaglio transazioni - " + wallet.getCampaign().getName(), "dettaglio loyalty>transazioni", "loyalty", null, null, null, null, "element list");
            }
        });
        expandableListView.addFooterView(inflate, null, false);
        // Lets the footer be pushed to the bottom of a list shorter than the screen once its
        // layout is known.
        inflate.getViewTreeObserver().addOnGlobalLayoutListener(new FooterPaddingListener(inflate, expandableListView));
    }

    @Override
    public final void onViewCreated(View view, Bundle bundle) {
        super.onViewCreated(view, bundle);
        Wallet wallet = (Wallet) getArguments().getSerializable("ARG_WALLET");
        Campaign campaign = wallet.getCampaign();
        // Only RP campaigns load awards. Every type still reports the loading event further down.
        if (campaign.getType() == Campaign.Type.RP) {
            getListener().onServiceConnected();
            final int campaignId = wallet.getCampaignId();
            final class AwardsCallback implements verifyMinDistance.notify, Runnable {
                private Campaign campaign;
                private LoyaltyCampaignFragment fragment;

                AwardsCallback(LoyaltyCampaignFragment loyaltyCampaignFragment, Campaign campaign) {
                    this.fragment = loyaltyCampaignFragment;
                    this.campaign = campaign;
                }

                @Override
                public final void notify(ArrayList<Award> arrayList) {
                    // Each handler starts with unsubscribe() on cancel_2 before acting on the
                    // result.
                    this.fragment.listener.hideProgress();
                    // The adapter is null unless the RP branch has already built it.
                    if (this.fragment.awardsAdapter != null) {
                        removeBadgeNumber adapter = this.fragment.awardsAdapter;
                        adapter.INotificationSideChannel = arrayList;
                        adapter.notifyDataSetChanged();
                    }
                    onInAppMessageDismissalCallback.notify companion = onInAppMessageDismissalCallback.cancelAll;
                    if (onInAppMessageDismissalCallback.INotificationSideChannel$Default() == null) {
                        onInAppMessageDismissalCallback.INotificationSideChannel$Default(new onInAppMessageDismissalCallback());
                    }
                    onInAppMessageDismissalCallback callback = onInAppMessageDismissalCallback.INotificationSideChannel$Default();
                    getIdEmettitoreCarta.cancelAll(callback);
                    callback.cancel(this.fragment.getActivity(), this.fragment.cancel_2, this.campaign.getName(), "dettaglio loyalty", "loyalty", null, null, null, null, "element detail");
                }

                @Override
                public final void cancelAll(String str) {
                    this.fragment.listener.hideProgress();
                    // Checks isAdded so nothing is shown through a fragment that has been
                    // detached.
                    if (this.fragment.isAdded()) {
                        this.fragment.listener.showSection(24, false, str);
                    }
                }

                @Override
                public final void cancel(String str) {
                    // Only the status "201" leads to a call. Any other status is ignored.
                    if (str.equals("201")) {
                        this.fragment.listener.showSection(96, true, new Object[0]);
                    }
                }

                @Override
                public final void INotificationSideChannel$Default() {
                    this.fragment.listener.hideProgress();
                    if (this.fragment.isAdded()) {
                        // Schedules this object's run() after a delay read from an integer
                        // resource.
                        this.fragment.notify_3.postDelayed(this, this.fragment.getResources().getInteger(2131427358));
                    }
                }

                @Override
                public final void INotificationSideChannel() {
                    this.fragment.listener.hideProgress();
                    if (this.fragment.isAdded()) {
                        this.fragment.listener.showSection(24, false, Integer.valueOf(2131820861));
                    }
                }

                @Override
                public final void MediaBrowserCompat$ItemCallback() {
                    this.fragment.listener.hideProgress();
                    if (this.fragment.isAdded()) {
                        this.fragment.listener.showSection(24, false, Integer.valueOf(2131820846));
                    }
                }

                @Override
                public final void cancelAll(String str, int i) {
                    // Passes i on to cancel_2 unchanged.
                    this.fragment.listener.handleErrorCode(i);
                }

                @Override // java.lang.Runnable
                public final void run() {
                    this.fragment.listener.showMessageResource(2131821289);
                    this.fragment.listener.INotificationSideChannel(true);
                }
            }
            // The awards request runs on the executor from getListener().getExtras(), and its
            // results arrive through AwardsCallback.
            getListener().getExtras().INotificationSideChannel$Default.execute(new verifyMinDistance(campaignId, new AwardsCallback(this, campaign)));
        }
        onInAppMessageDismissalCallback.notify companion = onInAppMessageDismissalCallback.cancelAll;
        if (onInAppMessageDismissalCallback.INotificationSideChannel$Default() == null) {
            onInAppMessageDismissalCallback.INotificationSideChannel$Default(new onInAppMessageDismissalCallback());
        }
        onInAppMessageDismissalCallback callback = onInAppMessageDismissalCallback.INotificationSideChannel$Default();
        getIdEmettitoreCarta.cancelAll(callback);
        callback.cancel(getActivity(), getListener(), campaign.getName() + "_Loading", "dettaglio loyalty_loading", "loyalty", null, null, null, null, "element detail");
    }

    @Override
    public final String INotificationSideChannel$Stub() {
        return "Loyalty - Campagna";
    }

    @Override
    public final int cancel() {
        return 20;
    }
}
