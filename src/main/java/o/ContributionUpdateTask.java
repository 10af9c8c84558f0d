/*
 * Fills the contribution panel of a fragment's view from prepared strings, meant to be posted as a
 * Runnable. run does nothing unless the fragment's controller has a selected product whose
 * isDoteScuola returns true. It then reformats the expiry date, shows the contribution containers,
 * hides the balance panel, tells the activity the contribution is visible and writes the amount,
 * allocated price and expiry texts. The string "n.d" is treated like an empty value throughout.
 */
package o;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.ixdebex.mobiletr.R;
import com.ixdebex.mobiletr.activity.MainActivity;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public final class ContributionUpdateTask implements Runnable {
    private String amountString;
    private ContributionFragment fragment;
    private String expireDateString;
    private MainActivity mainActivity;
    private String allocatedPriceString;
    /**
     * When true, the amount view shows a resource text instead of amountString, and the allocated
     * price view is hidden.
     */
    private boolean showNotDefined;

    public ContributionUpdateTask(ContributionFragment fragment, String expireDateString, MainActivity mainActivity,
                                  String allocatedPriceString, boolean showNotDefined, String amountString) {
        this.fragment = fragment;
        this.expireDateString = expireDateString;
        this.mainActivity = mainActivity;
        this.allocatedPriceString = allocatedPriceString;
        this.showNotDefined = showNotDefined;
        this.amountString = amountString;
    }

    @Override
    public final void run() {
        ContributionFragment fragment = this.fragment;
        String expireDateString = this.expireDateString;
        MainActivity mainActivity = this.mainActivity;
        String allocatedPriceString = this.allocatedPriceString;
        boolean showNotDefined = this.showNotDefined;
        String amountString = this.amountString;

        String dateString;
        // getSelectedProduct is called twice; the null check on the first result guards the
        // isDoteScuola call.
        if(fragment.controller().getSelectedProduct() != null && fragment.controller().getSelectedProduct().isDoteScuola()){
            Date dateGiven;
            View view = fragment.getView();

            Calendar c = Calendar.getInstance();
            DateFormat sdf = new SimpleDateFormat("dd/MM/yyyy");
            // Input is expected as yyyy-MM-dd and is shown as dd/MM/yyyy; empty or "n.d" input
            // leaves dateString empty.
            if(!TextUtils.isEmpty(expireDateString)  && !expireDateString.equals("n.d")) {
                try {
                    dateGiven = new SimpleDateFormat("yyyy-MM-dd").parse(expireDateString);
                    try {
                        c.setTime(dateGiven);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    dateString = sdf.format(c.getTime());
                } catch (ParseException ex) {
                    dateString = "";
                }
            } else {
                dateString = "";
            }

            View containerContribution = view.findViewById(R.id.containerContribution);
            View homepage_panel_balance_container = view.findViewById(R.id.homepage_panel_balance_container);
            View containerContributionLayout = view.findViewById(R.id.containerContributionLayout);
            View homepageContainerContributionProgress = view.findViewById(R.id.homepageContainerContributionProgress);
            TextView textViewContributionAmount = view.findViewById(R.id.textViewContributionAmount);
            TextView textViewContributionAllocatedPrice = view.findViewById(R.id.textViewContributionAllocatedPrice);
            TextView textViewContributionExpireDate = view.findViewById(R.id.textViewContributionExpireDate);

            // INVISIBLE keeps the progress view's layout space, while the balance container uses
            // GONE and frees its space.
            homepageContainerContributionProgress.setVisibility(View.INVISIBLE);
            containerContributionLayout.setVisibility(View.VISIBLE);
            homepage_panel_balance_container.setVisibility(View.GONE);
            containerContribution.setVisibility(View.VISIBLE);
            mainActivity.setContributionVisible(true);

            // The allocated price is passed through ContributionFragment.parseEuro and shown after
            // a leading space with a euro sign appended.
            if(!TextUtils.isEmpty(allocatedPriceString) && !allocatedPriceString.equals("n.d")) {
                textViewContributionAllocatedPrice.setText(String.format(" %s%s", ContributionFragment.parseEuro(allocatedPriceString).toString(), "€"));
            } else {
                textViewContributionAllocatedPrice.setText(String.format(" %s", "n.d"));
            }

            // showNotDefined is checked before amountString, so a valid amount is ignored whenever
            // the flag is set.
            if(showNotDefined) {
                textViewContributionAmount.setText(fragment.getResources().getString(2131820920).toUpperCase());
                textViewContributionAllocatedPrice.setVisibility(View.GONE);
            }else if(!TextUtils.isEmpty(amountString) && !amountString.equals("n.d")) {
                textViewContributionAmount.setText(String.format("%s%s", ContributionFragment.parseEuro(amountString).toString(), "€"));
            } else {
                textViewContributionAmount.setText(String.format(" %s", "n.d"));
            }

            // The expiry view always gets the same resource label, followed either by the
            // formatted date or by "n.d".
            if(!TextUtils.isEmpty(dateString) && !dateString.equals("n.d")) {
                textViewContributionExpireDate.setText(String.format("%s %s", fragment.getResources().getString(2131820769), dateString));
            } else {
                textViewContributionExpireDate.setText(String.format("%s %s", fragment.getResources().getString(2131820769), "n.d"));
            }
        }
    }
}
