/*
 * Fragment that shows the user's personal data page from the web portal in a WebView, signed in
 * through the session token placed in the page address. onCreateView finds the views, and
 * onViewCreated wires the retry button to a RetryClickListener holding this fragment before
 * calling loadWebView. The WebViewClient shows progress when a page starts and hides it when it
 * finishes. On a load error it shows the error container and logs an error event; it logs a page
 * view only while that container is hidden. Each requested address is checked, and on the
 * profile-updated page showSection(17, true) is posted to the fragment's handler.
 */
package o;

import android.graphics.Bitmap;
import android.net.http.SslError;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.SslErrorHandler;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;
import android.widget.TextView;

public final class DeviceIdProducer extends BaseFragment {
    /**
     * Shown when a load fails, and its visibility decides in onPageFinished whether a page view is
     * logged.
     */
    androidx.constraintlayout.widget.ConstraintLayout errorContainer;
    private LinearLayout retryButton;
    WebView webView;

    @Override
    public final int getScreenId() {
        return 56;
    }

    public final void configureMenu() {
    }

    @Override
    public final boolean showsToolbar() {
        return true;
    }

    @Override
    public final boolean requiresSession() {
        return true;
    }

    @Override
    public final boolean showsBackButton() {
        return true;
    }

    @Override
    public final boolean showsBottomBar() {
        return false;
    }

    @Override
    public final View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        // The view is inflated with the application context and not attached, because the fragment
        // framework attaches the returned view itself.
        View view = LayoutInflater.from(getActivity().getApplicationContext()).inflate(2131558563, viewGroup, false);
        TextView textView = (TextView) view.findViewById(com.ixdebex.mobiletr.R.id.your_data_title);
        this.retryButton = (LinearLayout) view.findViewById(com.ixdebex.mobiletr.R.id.yourDataRetryButton);
        this.errorContainer = (androidx.constraintlayout.widget.ConstraintLayout) view.findViewById(com.ixdebex.mobiletr.R.id.yourDataErrorLoadingContainer);
        textView.setText(2131821424);
        this.webView = (WebView) view.findViewById(com.ixdebex.mobiletr.R.id.your_data_webview);
        return view;
    }

    @Override
    public final void onViewCreated(View view, Bundle bundle) {
        super.onViewCreated(view, bundle);
        this.retryButton.setOnClickListener(new RetryClickListener(this));
        loadWebView();
    }

    @Override
    protected final String getTitle() {
        return getResources().getString(2131821243);
    }

    final void loadWebView() {
        // The error container is hidden first, so that a retry starts clean and the visibility
        // check in onPageFinished is not held by an earlier failure.
        this.errorContainer.setVisibility(8);
        // The session token becomes the tokenWebView query parameter of the portal address.
        final String token = getListener().getUserInfo().getToken();
        StringBuilder sb = new StringBuilder("https://beneficiari.vendor.example/group/portale-beneficiari/app-dati-personali?tokenWebView=");
        sb.append(token);
        final String url = sb.toString();
        // Clearing the cache and setting cache mode 2 (LOAD_NO_CACHE) make each load fetch the
        // page from the network.
        this.webView.clearCache(true);
        this.webView.getSettings().setJavaScriptEnabled(true);
        this.webView.getSettings().setCacheMode(2);
        this.webView.setWebViewClient(new WebViewClient() {

            @Override
            public final void onPageStarted(WebView webView, String pageUrl, Bitmap bitmap) {
                super.onPageStarted(webView, pageUrl, bitmap);
                DeviceIdProducer.this.listener.showProgress();
            }

            @Override
            public final WebResourceResponse shouldInterceptRequest(WebView webView, WebResourceRequest webResourceRequest) {
                DeviceIdProducer.this.onUrlRequested(webResourceRequest.getUrl().toString());
                // Returning null lets the WebView load every request as usual, so this hook only
                // watches the addresses.
                return null;
            }

            @Override
            public final void onPageFinished(WebView webView, String pageUrl) {
                // Direction 130 is View.FOCUS_DOWN, which moves focus into the loaded page.
                DeviceIdProducer.this.webView.requestFocus(130);
                DeviceIdProducer.this.listener.hideProgress();
                // A visible error container means the load failed, so no page view is sent. The
                // activity check skips tracking once the fragment has been detached.
                if (DeviceIdProducer.this.errorContainer.getVisibility() != 0 && DeviceIdProducer.this.getActivity() != null) {
                    AnalyticsTracker.Companion companion = AnalyticsTracker.Companion;
                    if (AnalyticsTracker.getInstance() == null) {
                        AnalyticsTracker.setInstance(new AnalyticsTracker());
                    }
                    AnalyticsTracker tracker = AnalyticsTracker.getInstance();
                    tracker.trackPageEvent(DeviceIdProducer.this.getActivity(), DeviceIdProducer.this.listener, "I tuoi dati personali", "dati personali", "account", "settings", "webview");
                }
            }

            @Override
            public final void onReceivedError(WebView webView, int errorCode, String description, String failingUrl) {
                // Loading about:blank replaces the failed page, and the onPageFinished for that
                // blank page sees the error container visible, so it logs no page view.
                DeviceIdProducer.this.webView.loadUrl("about:blank");
                DeviceIdProducer.this.errorContainer.setVisibility(0);
                try {
                    AnalyticsTracker.Companion companion = AnalyticsTracker.Companion;
                    if (AnalyticsTracker.getInstance() == null) {
                        AnalyticsTracker.setInstance(new AnalyticsTracker());
                    }
                    AnalyticsTracker tracker = AnalyticsTracker.getInstance();
                    tracker.trackPageEvent(DeviceIdProducer.this.getActivity(), DeviceIdProducer.this.listener, "I tuoi dati personali", "dati personali_errore", "account", "courtesy", "webview");
                } catch (Exception e) {
                }
            }

            @Override
            public final void onReceivedSslError(WebView webView, SslErrorHandler sslErrorHandler, SslError sslError) {
                // Cancelling refuses any page with a certificate error instead of proceeding.
                sslErrorHandler.cancel();
            }
        });
        this.webView.loadUrl(url);
    }

    /** Each address the page asks for (on the WebView's thread): the portal's "profile updated" page ends the screen on Home. */
    final void onUrlRequested(String url) {
        // Posting moves the section switch onto the handler's thread, and with no handler the
        // match is ignored.
        if (url.contains("aggiornamento-profilo-completato") && getHandler() != null) {
            getHandler().post(() -> getListener().showSection(17, true));
        }
    }
}
