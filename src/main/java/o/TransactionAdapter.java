/*
 * A list adapter that binds Transaction entries to row views and reuses recycled rows. Every row
 * gets its date, hour and formatted amount. Recharge entries (type 2) get a recharge icon, a fixed
 * title, an expiry line, their own quantity and their own Euro value. All other entries show the
 * capitalized operator name, a quantity of 1 and an amount parsed from the value string. A
 * constructor flag decides whether the operations block is visible.
 */
package o;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixdebex.mobiletr.R;
import com.ixdebex.model.money.Euro;
import com.ixdebex.model.session.balance.Transaction;

import java.util.List;
import java.util.Locale;

public final class TransactionAdapter extends BaseItemAdapter {


    /**
     * A null list counts as empty: getCount returns 0 and getItem returns null.
     */
    public List<Transaction> transactions;
    /**
     * Applies to every row, so the operations block is shown on all rows or on none.
     */
    private final boolean showOperations;

    public TransactionAdapter(Context context, boolean showOperations) {
        super(context);
        this.showOperations = showOperations;
    }

    @Override
    public final int getCount() {
        return transactions != null ? transactions.size() : 0;
    }

    @Override
    public final Object getItem(int i) {
        return transactions != null ? transactions.get(i) : null;
    }

    @Override
    public final View getView(int i, View view, ViewGroup parent) {
        Euro euro;
        TextView date;
        TextView hour;
        TextView operatorBanner;
        View operations;
        TextView quantity;
        TextView valueEuroLabel;
        TextView value;
        TextView scadenzaView;
        ImageView ball;
        String dateText;
        String hourText;
        String operatorBannerText;
        String valueText;
        String scadenza;
        Transaction transaction;
        // A recycled row is reused as is; a new one is inflated with attachToRoot false so the
        // list adds it itself.
        if(view == null) {
            view = this.inflater.inflate(2131558612, parent, false);
        }

        date = view.findViewById(R.id.transaction_date);
        hour = view.findViewById(R.id.transaction_hour);
        operatorBanner = view.findViewById(R.id.transaction_restaurant_name);
        operations = view.findViewById(R.id.transaction_operations);
        quantity = view.findViewById(R.id.transaction_operations_count);
        valueEuroLabel = view.findViewById(R.id.transaction_amount_prefix);
        value = view.findViewById(R.id.transaction_amount);
        scadenzaView = view.findViewById(R.id.transaction_scadenza);
        ball = view.findViewById(R.id.transaction_ball);

        // While the list is null getCount is 0, so the list view requests no rows.
        if(this.transactions != null) {
            transaction = this.transactions.get(i);
        }
        else {
            transaction = null;
        }

        dateText = transaction.getDate();
        hourText = transaction.getHour();
        operatorBannerText = transaction.getOperatorBanner();
        valueText = transaction.getValue();
        scadenza = transaction.getScadenza();

        // recharge entry
        if(transaction.getType() == 2) {
            operatorBanner.setText(2131821345);
            ball.setBackgroundResource(R.drawable.ic_ricarica);
            valueEuroLabel.setText(BaseItemAdapter.appContext.getResources().getString(2131821396));

            // Example: a scadenza of "31/12" is shown as "scadenza 31/12".
            scadenzaView.setText("scadenza " + scadenza);
            scadenzaView.setVisibility(View.VISIBLE);
            quantity.setText(transaction.getQuantita());
            euro = transaction.getValoreEuro();
        }
        else {
            // The operator name is lowercased with the Italian locale before capitalize, so "BAR
            // ROMA" enters as "bar roma"; a null name clears the text left by a recycled row.
            if(operatorBannerText != null) {
                operatorBanner.setText(o.StringFormatter.capitalize(operatorBannerText.toLowerCase
                        (Locale.ITALIAN)));
            }
            else {
                operatorBanner.setText("");
            }

            ball.setBackgroundResource(R.drawable.ic_contabilizzato);
            valueEuroLabel.setText(BaseItemAdapter.appContext.getResources().getString(2131820603));
            // Hidden explicitly because a recycled row may still show a recharge's expiry line.
            scadenzaView.setVisibility(View.GONE);
            quantity.setText("1");
            // Non-recharge amounts come from the raw value string, while recharges use the
            // transaction's own Euro object.
            euro = new Euro(valueText);
        }

        // valueText is reused to hold the formatted amount, so the raw string is no longer needed
        // past this point.
        valueText = euro.toStringWithCurrency();
        date.setText(dateText);
        hour.setText(hourText);
        operations.setVisibility(this.showOperations ? View.VISIBLE : View.GONE);
        value.setText(valueText);


        return view;
    }
}
