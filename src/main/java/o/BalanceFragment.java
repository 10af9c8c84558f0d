/*
 * Builds the balance screen that concrete subclasses share. onCreateView inflates the layout,
 * binds the pager, total and list views, and fills the list with a BalanceAdapter for the
 * listener's current product. Subclasses supply the title, the transfer direction, the card
 * eligibility rule and any extra setup once the views are bound. The manage button depends on the
 * product's best physical smart card and on whether the session is read-only.
 */
package o;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.ixdebex.mobiletr.R;
import com.ixdebex.model.session.products.Product;

import java.util.HashMap;

abstract class BalanceFragment extends BaseFragment {
    private View manageButton;
    TextView totalView;
    ViewPager balancePager;
    BalanceAdapter adapter;
    RecyclerView recyclerView;

    protected BalanceFragment() {
    }

    @Override
    public final View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        View inflate = layoutInflater.inflate(R.layout.fragment_sessions_balance_general_information, viewGroup, false);
        ImageView imageView = inflate.findViewById(R.id.balance_background);
        TextView textView = inflate.findViewById(R.id.balance_title);
        this.balancePager = inflate.findViewById(R.id.balance_pager);
        this.totalView = inflate.findViewById(R.id.balance_total);
        recyclerView = inflate.findViewById(R.id.balance_general_information_list);
        this.manageButton = inflate.findViewById(R.id.balance_manage_button);
        imageView.setImageResource(R.drawable.bg_230);
        textView.setText(getTitleResId());
        Product product = getListener().getProduct();
        // Maps status codes "0" to "3" to string resources that the adapter uses as labels. The
        // keys are strings, so a lookup must use the same string form.
        HashMap hashMap = new HashMap();
        hashMap.put("0", Integer.valueOf(R.string.enabled));
        hashMap.put("1", Integer.valueOf(R.string.lost));
        hashMap.put("2", Integer.valueOf(R.string.expired));
        hashMap.put("3", Integer.valueOf(com.tealium.lifecycle.R.string.disabled));
        this.adapter = new BalanceAdapter(getActivity(), product, getListener().getMasterData(), true, true, true, hashMap);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        recyclerView.setAdapter(this.adapter);
        // With no product, the manage button keeps its layout visibility and gets no click
        // listener.
        if (product != null) {
            updateButtonVisibility(product.getBestPhysicalSmartCard());
            this.manageButton.setOnClickListener(new ManageButtonClickListener(this));
        }
        // Runs last, so subclass setup sees every field already bound and the adapter attached.
        onViewInflated(inflate);
        return inflate;
    }

    /**
     * Asks the listener to show section 45 for the subclass's direction.
     */
    public final void requestData() {
        CardTransfer.Direction sectionKey = getDirection();
        getListener().showSection(45, true, sectionKey);
    }

    // The manage button is shown only for an eligible card outside a read-only session.
    protected final void updateButtonVisibility(com.ixdebex.model.session.user.SmartCard smartCard) {
        // Before onCreateView has bound the button it is null, and the call does nothing.
        if (this.manageButton != null) {
            boolean z = isCardEligible(smartCard);
            if (getListener().isReadOnlySession() || !z) {
                z = false;
            } else {
                z = true;
            }
            // 0 is View.VISIBLE and 8 is View.GONE, so an ineligible card or a read-only session
            // hides the button without leaving space for it.
            this.manageButton.setVisibility(z ? 0 : 8);
        }
    }

    protected abstract boolean isCardEligible(com.ixdebex.model.session.user.SmartCard smartCard);

    protected abstract void onViewInflated(View view);

    protected abstract int getTitleResId();

    protected abstract CardTransfer.Direction getDirection();

    public final boolean showsToolbar() {
        return true;
    }

    public final boolean showsBottomBar() {
        return true;
    }

    public final boolean showsBackButton() {
        return false;
    }

    public final boolean showsHeader() {
        return true;
    }
}
