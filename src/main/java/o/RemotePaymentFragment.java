/*
 * Shows a payment code: the request id appears as a PIN and, through BarcodeLoader, as an image,
 * and the expiration message is filled with the request date. newInstance stores every input in
 * the arguments that onViewCreated reads. Closing records the payment count in SessionPrefs, and
 * canGoBack blocks backing out.
 */
package o;

import android.os.Build;
import android.os.Bundle;
import android.text.Html;
import android.text.SpannableString;
import android.text.Spanned;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.text.HtmlCompat;

import java.text.SimpleDateFormat;
import java.util.AbstractMap;
import java.util.ArrayList;
import java.util.Date;

public final class RemotePaymentFragment extends PaymentFragmentBase {
    ImageView qrImage;
    private TextView expirationText;
    private TextView pinText;

    /**
     * The first string is the request date and the second the request id; the two lists are read
     * back for the analytics call in onViewCreated.
     */
    public static RemotePaymentFragment newInstance(String str, String str2, ArrayList<Integer> arrayList, ArrayList<Float> arrayList2) {
        RemotePaymentFragment remotePaymentFragment = new RemotePaymentFragment();
        Bundle arguments = remotePaymentFragment.getArguments();
        arguments.putString("ARG_REQUEST_ID", str2);
        arguments.putIntegerArrayList("BUONI", arrayList);
        arguments.putSerializable("VALORE", arrayList2);
        arguments.putSerializable("ARG_DATA_RICHIESTA", str);
        return remotePaymentFragment;
    }

    @Override
    public final View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        View inflate = layoutInflater.inflate(2131558529, viewGroup, false);
        // On screens whose smallest width is under 800dp a second layout replaces the first, which
        // is discarded.
        if (getResources().getConfiguration().smallestScreenWidthDp < 800) {
            inflate = layoutInflater.inflate(2131558530, viewGroup, false);
        }
        qrImage = (ImageView) inflate.findViewById(com.ixdebex.mobiletr.R.id.imageView_cod128);
        pinText = (TextView) inflate.findViewById(com.ixdebex.mobiletr.R.id.textView_payment_pin);
        TextView textView = (TextView) inflate.findViewById(com.ixdebex.mobiletr.R.id.payment_message_1_remote_pay);
        TextView textView2 = (TextView) inflate.findViewById(com.ixdebex.mobiletr.R.id.payment_message_2_remote_pay);
        expirationText = (TextView) inflate.findViewById(com.ixdebex.mobiletr.R.id.payment_message_expiration);
        View findViewById = inflate.findViewById(com.ixdebex.mobiletr.R.id.payment_cancel_button);
        if (getListener() != null && getListener().getServiceDetail() != null) {
            // The cancel button is GONE when the service detail reports a card and VISIBLE
            // otherwise, including when no listener or detail is available.
            findViewById.setVisibility(getListener().getServiceDetail().isCard() ? 8 : 0);
        } else {
            findViewById.setVisibility(0);
        }
        View findViewById2 = inflate.findViewById(com.ixdebex.mobiletr.R.id.home_button);
        if (Build.VERSION.SDK_INT < 21 || Build.VERSION.SDK_INT > 23) {
            textView.setText(Html.fromHtml(getString(2131821141)));
            textView2.setText(Html.fromHtml(getString(2131821142)));
        } else {
            textView.setText(HtmlCompat.fromHtml(getString(2131821141), 0));
            textView2.setText(HtmlCompat.fromHtml(getString(2131821142), 0));
        }
        findViewById.setOnClickListener(new CancelPaymentClickListener(this));
        findViewById2.setOnClickListener(new HomeClickListener(this));
        return inflate;
    }

    // Increments the stored payment count and reports it at most once per day
    final void recordPayment() {
        AbstractMap paymentCounts = SessionPrefs.getPaymentCounts(getActivity());
        // Counts are kept per username and read back as a Double, then rounded; a missing entry
        // counts as 0, so a stored 3.0 becomes 4.
        int round = paymentCounts.get(SessionPrefs.getUsername(getActivity())) == null ? 0 : (int) Math.round(((Double) paymentCounts.get(SessionPrefs.getUsername(getActivity()))).doubleValue());
        round++;
        SessionPrefs.setPaymentCount(getActivity(), SessionPrefs.getUsername(getActivity()), round);
        String format = SimpleDateFormat.getDateInstance().format(new Date());
        // Compares today's default-locale date string with the saved one, so only the first
        // payment of a day reports the count; later payments that day only update it.
        if (!SessionPrefs.getLastPaymentDate(getActivity()).equals(format)) {
            UserPropertyTracker.setProperty("paymentCount", Integer.valueOf(round));
            SessionPrefs.setLastPaymentDate(getActivity(), format);
        }
    }

    public final void onViewCreated(View view, Bundle bundle) {
        String string = getArguments().getString("ARG_REQUEST_ID");
        if (string != null) {
            getListener().showProgress();
            pinText.setText(string);
            // The barcode work is posted to the image view's queue, so it runs after this method
            // rather than inline.
            qrImage.post(new BarcodeLoader(this, string));
            getListener().hideProgress();
        }
        TextView textView = expirationText;
        // The text is converted to HTML, its $orario placeholder replaced with the request date,
        // and parsed back so styling is kept.
        Spanned fromHtml = Html.fromHtml(Html.toHtml(new SpannableString(textView.getText())).replace("$orario", getArguments().getString("ARG_DATA_RICHIESTA")));
        // Drops the last two characters that the HTML round trip appends.
        expirationText.setText(fromHtml.subSequence(0, fromHtml.length() - 2));
        AnalyticsTracker.Companion companion = AnalyticsTracker.Companion;
        if (AnalyticsTracker.getInstance() == null) {
            AnalyticsTracker.setInstance(new AnalyticsTracker());
        }
        AnalyticsTracker tracker = AnalyticsTracker.getInstance();
        NullChecks.checkNotNull(tracker);
        tracker.trackPaymentTickets(getActivity(), getListener(), false, null, "Utilizza buoni - Utilizza", "pagamento codice>codice generato", "pagamento", null, null, null, "static", (ArrayList) getArguments().getSerializable("VALORE"), getArguments().getIntegerArrayList("BUONI"), "codice");
    }

    @Override
    public final boolean onClose() {
        // Records a payment before allowing the close.
        recordPayment();
        return true;
    }

    @Override
    public final boolean canGoBack() {
        return false;
    }
}
