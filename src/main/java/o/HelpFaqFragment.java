/*
 * Opens a help page in a WebView with the current user's and product's details in the query
 * string. onCreateView finds the web view. onViewCreated gathers the data, builds the encoded URL,
 * shows progress and loads it. HelpFaqWebViewClient hides progress when the page finishes or
 * fails.
 */
package o;

import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.ixdebex.model.session.products.Product;
import com.ixdebex.model.session.user.MasterData;
import com.ixdebex.model.session.user.SmartCard;

public final class HelpFaqFragment extends BaseFragment {

    /**
     * Package-visible so HelpFaqWebViewClient can focus it or blank it on error.
     */
    WebView helpFaqWebView;

    @Override
    public boolean showsToolbar() {
        return true;
    }

    @Override
    public boolean showsBackButton() {
        return true;
    }

    @Override
    public void onRefresh() {

    }

    @Override
    public boolean showsMenu() {
        return false;
    }

    public boolean onBackPressed() {
        return false;
    }

    @Override
    public int getScreenId() {
        return 16;
    }

    @Override
    protected String getScreenName() {
        return getResources().getString(2131820916);
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {

        final View rootView = inflater.inflate(2131558503, container, false);
        helpFaqWebView = rootView.findViewById(com.ixdebex.mobiletr.R.id.help_faq_webview);

        return rootView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        MasterData user = this.getListener().getMasterData();
        Product product = this.getListener().getProduct();
        String productCode = this.getListener().getServiceDetail().getServiceTypeRaw();
        String circuitCode = product.getCircuitCode();
        // Stays empty when no matching card exists, giving numero-carta= with no value.
        // Cloud-enabled users get the best cloud card, others the best physical card.
        String smartCardNumber = "";
        if (this.getListener().isCloudEnabled()) {
            SmartCard card = product.getBestCloudSmartCard();
            if (card != null) {
                smartCardNumber = card.getCardCode();
            }
        } else {
            SmartCard card = product.getBestPhysicalSmartCard();
            if (card != null) {
                smartCardNumber = card.getCardCode();
            }
        }
        // A null field is formatted by %s as the text "null". Each value is percent-encoded
        // except @ and +, so "A B" becomes A%20B and characters such as & # are escaped too.
        String fullName = user.getName() + " " + user.getSurname();
        String email = user.getEmail();
        String telephoneNumber = user.getMobilePhone();
        String url = "https://www.help.example/hai-bisogno-di-aiuto/?";
        url = url + String
                .format("codice-prodotto=%s&codice-circuito=%s&numero-carta=%s&nome=%s&email=%s&telefono=%s", Uri.encode(productCode, "@+"), Uri.encode(circuitCode, "@+"), Uri.encode(smartCardNumber, "@+"), Uri.encode(fullName, "@+"),
                        Uri.encode(email, "@+"), Uri.encode(telephoneNumber, "@+")).replace(" ", "%20");

        this.helpFaqWebView.getSettings().setJavaScriptEnabled(true);
        this.helpFaqWebView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
        // Progress shown here is hidden by HelpFaqWebViewClient in both onPageFinished and
        // onReceivedError.
        this.getListener().showProgress();
        this.helpFaqWebView.setWebViewClient(new HelpFaqWebViewClient(this));
        this.helpFaqWebView.loadUrl(url);
    }
}
