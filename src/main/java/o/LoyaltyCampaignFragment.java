/*
 * Base screen for one loyalty campaign. onCreateView reads the wallet from the arguments and fills
 * the title, a type-dependent bold balance, the description and the restaurant name and address.
 * It then sets up a vertical recycler view and hands the views to the subclass through
 * bindCampaign. loadCampaignActions runs a GetOperationsTask for the wallet on the listener's
 * executor, shows progress, routes each outcome to the listener and passes a successful list to
 * onActionsLoaded. Subclasses supply the title, the list binding and the handling of loaded
 * actions.
 */
package o;

import android.graphics.Typeface;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.style.StyleSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ixdebex.mobiletr.R;
import com.ixdebex.model.loyalty.Action;
import com.ixdebex.model.loyalty.Campaign;
import com.ixdebex.model.loyalty.Wallet;
import com.ixdebex.model.money.Euro;

import java.util.ArrayList;
import java.util.List;

public abstract class LoyaltyCampaignFragment extends BaseFragment
{
    View emptyView;
    RecyclerView recyclerView;
    
    /**
     * Subclasses supply the text for the title view.
     */
    abstract String getCampaignTitle();
    
    /**
     * Called last in onCreateView, once the recycler view has its layout manager, so subclasses
     * can fill the lists from the wallet and campaign.
     */
    protected abstract void bindCampaign(final ExpandableListView listView, final RecyclerView recyclerView, final LayoutInflater inflater, final Wallet wallet, final Campaign campaign);
    
    /**
     * Receives the list from a successful action load, after progress has been hidden.
     */
    protected abstract void onActionsLoaded(final ArrayList<Action> actions);
    
    @Override
    public final View onCreateView(final LayoutInflater layoutInflater, final ViewGroup viewGroup, final Bundle bundle) {
        final View root = layoutInflater.inflate(2131558511, viewGroup, false);
        final TextView titleView = (TextView)root.findViewById(R.id.loyalty_campaign_title);
        final TextView balanceView = (TextView)root.findViewById(R.id.loyalty_campaign_balance);
        final TextView textView = (TextView)root.findViewById(R.id.loyalty_campaign_text);
        final TextView nameView = (TextView)root.findViewById(R.id.loyalty_campaign_name);
        final TextView restaurantView = (TextView)root.findViewById(R.id.loyalty_campaign_restaurant);
        root.findViewById(R.id.loyalty_campaign_expandable_list_view);
        this.emptyView = root.findViewById(R.id.loyalty_campaign_empty_view);
        final ExpandableListView expandableListView = (ExpandableListView)root.findViewById(R.id.loyalty_campaign_expandable_list_view);
        this.recyclerView = (RecyclerView)root.findViewById(R.id.loyalty_campaign_recycler_view);
        final String title = this.getCampaignTitle();
        // The Wallet must be in the arguments under ARG_WALLET; its campaign type picks the
        // balance format and description below.
        final Wallet wallet = (Wallet)this.getArguments().getSerializable("ARG_WALLET");
        final Campaign campaign = wallet.getCampaign();
        final Campaign.Type type = campaign.getType();
        final StyleSpan boldSpan = new StyleSpan(Typeface.BOLD);
        // Stays null for types other than A, RP and CP, which leaves the balance view empty and
        // the description text untouched.
        SpannableString balanceText = null;
        switch (type) {
            default: {
                balanceText = null;
                break;
            }
            case A: {
                // Article campaigns show the balance over the target. For example, 3 and 10 give
                // "3/10" with only the 3 in bold.
                final String articles = String.valueOf(wallet.getArticlesBalance());
                final String balanceMaxLabel = String.valueOf(campaign.getACampaign().getArticlesCount());
                final StringBuilder sb = new StringBuilder();
                sb.append(articles);
                sb.append("/");
                sb.append(balanceMaxLabel);
                final String balanceLabel = sb.toString();
                balanceText = new SpannableString(balanceLabel);
                balanceText.setSpan(boldSpan, 0, articles.length(), 0);
                textView.setText(this.getString(2131821225));
                break;
            }
            case RP: {
                final String points = String.valueOf(wallet.getPointsBalance());
                balanceText = new SpannableString(points);
                balanceText.setSpan(boldSpan, 0, points.length(), 0);
                textView.setText(this.getString(2131820776));
                break;
            }
            case CP: {
                final Euro coinBalance = wallet.getCoinBalance();
                final String amount = coinBalance.toString();
                final String amountWithCurrency = coinBalance.toStringWithCurrency();
                balanceText = new SpannableString(amountWithCurrency);
                // The bold span covers the last amount.length() characters, so only the plain
                // amount is bold when the currency text comes before it.
                balanceText.setSpan(boldSpan, amountWithCurrency.length() - amount.length(), amountWithCurrency.length(), 0);
                textView.setText(this.getString(2131820933));
                break;
            }
        }
        // The name and address pass through StringHelper.normalize before display.
        final String restaurantName = StringHelper.normalize(campaign.getRestaurantName());
        final String restaurantAddress = StringHelper.normalize(campaign.getRestaurantAddress());
        titleView.setText(title);
        balanceView.setText(balanceText);
        nameView.setText(restaurantName);
        restaurantView.setText(restaurantAddress);
        final RecyclerView recyclerView = this.recyclerView;
        recyclerView.setLayoutManager(new LinearLayoutManager(this.getActivity(), LinearLayoutManager.VERTICAL, false));
        this.bindCampaign(expandableListView, this.recyclerView, layoutInflater, wallet, campaign);
        return root;
    }
    
    final void loadCampaignActions() {
        // Reads the wallet again from ARG_WALLET; the task gets a list that holds only this wallet
        // id.
        final int walletId = ((Wallet)this.getArguments().getSerializable("ARG_WALLET")).getWalletId();
        this.getListener().showProgress();
        final List<Integer> list = new ArrayList<Integer>();
        list.add(walletId);
        final ServiceExtras executors = this.getListener().getServiceExtras();
        // One callback handles every outcome and, as a Runnable, also serves as the retry.
        // Progress is hidden on each outcome except onDuplicate and onHttpError.
        final class ActionsCallback implements GetOperationsTask.Callback, Runnable {
            @Override
            public final void onActionsLoaded(final ArrayList<Action> actions) {
                LoyaltyCampaignFragment.this.listener.hideProgress();
                LoyaltyCampaignFragment.this.onActionsLoaded(actions);
            }
            
            @Override
            public final void onError(final String message) {
                LoyaltyCampaignFragment.this.listener.hideProgress();
                // Error sections are shown only while the fragment is still added, since the
                // result may arrive after it is removed.
                if (LoyaltyCampaignFragment.this.isAdded()) {
                    LoyaltyCampaignFragment.this.listener.showSection(24, false, message);
                }
            }
            
            @Override
            public final void onDuplicate(final String code) {
                // Only code "201" does anything, opening section 96 with true as the flag; other
                // codes are ignored.
                if (code.equals("201")) {
                    LoyaltyCampaignFragment.this.listener.showSection(96, true, new Object[0]);
                }
            }
            
            @Override
            public final void onNoHost() {
                LoyaltyCampaignFragment.this.listener.hideProgress();
                if (LoyaltyCampaignFragment.this.isAdded()) {
                    LoyaltyCampaignFragment.this.listener.showSection(24, false, 2131820861);
                }
            }
            
            @Override
            public final void onFailure() {
                LoyaltyCampaignFragment.this.listener.hideProgress();
                if (LoyaltyCampaignFragment.this.isAdded()) {
                    LoyaltyCampaignFragment.this.listener.showSection(24, false, 2131820846);
                }
            }
            
            @Override
            public final void onHttpError(final String message, final int progress) {
                // The numeric code is handed straight to the listener's handleErrorCode.
                LoyaltyCampaignFragment.this.listener.handleErrorCode(progress);
            }
            
            @Override
            public final void onUnauthorized() {
                LoyaltyCampaignFragment.this.listener.hideProgress();
                // An unauthorized result shows no error. Instead it posts this callback on the
                // fragment's handler, with a delay from an integer resource, so run retries the
                // request.
                if (LoyaltyCampaignFragment.this.isAdded()) {
                    // Show the progress again after the configured delay
                    LoyaltyCampaignFragment.this.handler.postDelayed(this, LoyaltyCampaignFragment.this.getResources().getInteger(2131427358));
                }
            }
            
            @Override
            public final void run() {
                // Each retry shows a message and progress, then submits a new task with the same
                // list and this same callback. Another unauthorized result therefore repeats the
                // cycle.
                LoyaltyCampaignFragment.this.listener.showMessageResource(2131821289);
                LoyaltyCampaignFragment.this.listener.showProgress();
                executors.executor.execute(new GetOperationsTask(list, this));
            }
        }
        // The first request goes straight to the executor, without the retry message.
        final ActionsCallback callback = new ActionsCallback();
        final GetOperationsTask task = new GetOperationsTask(list, callback);
        executors.executor.execute(task);
    }
    
    /**
     * The header, title and back button are shown and the menu hidden; header clicks do nothing.
     */
    public final boolean showsHeader() {
        return true;
    }
    
    public final boolean showsTitle() {
        return true;
    }
    
    @Override
    public final boolean showsBackButton() {
        return true;
    }
    
    @Override
    public final boolean showsMenu() {
        return false;
    }
    
    public final void onHeaderClick() {
    }
}
