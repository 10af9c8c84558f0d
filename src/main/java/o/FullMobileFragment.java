/*
 * Shows a full-screen WebView whose content is chosen by the integer mode stored under
 * ARGS_BUNDLE. Modes 0 and 1 load fixed pages with the user's token appended, mode 2 loads a
 * caller-supplied URL (with the token if flagged), and mode 3 renders Base64 HTML passed in the
 * same argument. onCreateView binds the WebView, error container and retry button, and
 * onViewCreated then calls loadContent. A custom WebViewClient drives the listener's progress
 * indicator, shows the error container on failure, and routes navigation by URL. Lifecycle
 * callbacks hide the progress indicator.
 */
package o;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Bundle;
import android.util.Base64;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.SslErrorHandler;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;

import java.nio.charset.StandardCharsets;

public final class FullMobileFragment extends ServerProxyDeviceCommandStoreUtils {
    /**
     * The three views are re-bound from whichever layout onCreateView inflates; loadContent and
     * its WebViewClient read them afterwards.
     */
    private LinearLayout retryButton;
    androidx.constraintlayout.widget.ConstraintLayout errorContainer;
    WebView webView;

    /**
     * Stores the mode, the URL or Base64 HTML, and the token flag in the fragment's arguments;
     * loadContent reads the flag only in mode 2.
     */
    public static FullMobileFragment newInstance(int i, String str, boolean requiresToken) {
        FullMobileFragment fullMobileFragment = new FullMobileFragment();
        Bundle arguments = fullMobileFragment.getArguments();
        arguments.putInt("ARGS_BUNDLE", i);
        arguments.putString("ARG_URL_FOR_BANNER", str);
        arguments.putBoolean("ARG_REQUIRED_TOKEN_FR_BANNER", requiresToken);
        return fullMobileFragment;
    }

    @Override
    public final View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        // Modes 2 and 3 fall through to the layout inflated at the end, and every other mode
        // returns early with the first layout; for example mode 0 leaves isBanner false and sets
        // isHtml false, so it takes the early return.
        boolean isHtml = true;
        boolean isBanner;
        if (getArguments().getInt("ARGS_BUNDLE") == 2) {
            isBanner = true;
        } else {
            isBanner = false;
        }
        if (!isBanner) {
            if (getArguments().getInt("ARGS_BUNDLE") != 3) {
                isHtml = false;
            }
            if (!isHtml) {
                View view = layoutInflater.inflate(2131558502, viewGroup, false);
                this.webView = (WebView) view.findViewById(com.ixdebex.mobiletr.R.id.full_mobile_webview);
                this.errorContainer = (androidx.constraintlayout.widget.ConstraintLayout) view.findViewById(com.ixdebex.mobiletr.R.id.fullMobileErrorLoadingContainer);
                this.retryButton = (LinearLayout) view.findViewById(com.ixdebex.mobiletr.R.id.fullMobileRetryButton);
                return view;
            }
        }
        View view = layoutInflater.inflate(2131558561, viewGroup, false);
        this.webView = (WebView) view.findViewById(com.ixdebex.mobiletr.R.id.full_mobile_webview);
        this.errorContainer = (androidx.constraintlayout.widget.ConstraintLayout) view.findViewById(com.ixdebex.mobiletr.R.id.fullMobileErrorLoadingContainer);
        this.retryButton = (LinearLayout) view.findViewById(com.ixdebex.mobiletr.R.id.fullMobileRetryButton);
        return view;
    }

    @Override
    public final void onViewCreated(View view, Bundle bundle) {
        super.onViewCreated(view, bundle);
        // loadContent runs only here, after onCreateView has bound the views it uses.
        this.retryButton.setOnClickListener(new RetryClickListener(this));
        loadContent(this);
    }

    final void loadContent(FullMobileFragment fullMobileFragment) {
        boolean matches;
        boolean isHtml = true;
        // Resets the error container that onReceivedError changes, so a repeated call starts from
        // the normal state; the cache is cleared and disabled so each load fetches fresh content.
        this.errorContainer.setVisibility(8);
        this.webView.getSettings().setDomStorageEnabled(true);
        this.webView.clearCache(true);
        this.webView.getSettings().setJavaScriptEnabled(true);
        this.webView.getSettings().setUseWideViewPort(true);
        this.webView.getSettings().setLoadWithOverviewMode(true);
        this.webView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
        // Progress shown here is hidden by onPageFinished, onReceivedError or the lifecycle
        // callbacks below.
        getListener().showProgress();
        // The anonymous client reaches the fragment through current, while the two fragment
        // removals use the fullMobileFragment parameter.
        FullMobileFragment current = this;
        this.webView.setWebViewClient(new WebViewClient() {
            @Override
            public final void onPageStarted(WebView webView, String str, Bitmap bitmap) {
                super.onPageStarted(webView, str, bitmap);
            }

            @Override
            public final void onPageFinished(WebView webView, String str) {
                current.webView.requestFocus(View.FOCUS_DOWN);
                current.listener.hideProgress();
            }

            @Override
            public final void onReceivedError(WebView webView, int i, String str, String str2) {
                // Swaps the failed page for a blank one before showing the error container and
                // hiding progress.
                current.webView.loadUrl("about:blank");
                current.errorContainer.setVisibility(0);
                current.listener.hideProgress();
            }

            @Override
            public final boolean shouldOverrideUrlLoading(WebView webView, String str) {
                // The checks run in this order, so a URL containing logout wins over any later
                // match; every branch except a successful external launch returns the default
                // result, leaving the WebView to load the URL itself.
                if (str.contains("logout")) {
                    current.listener.hideProgress();
                    current.listener.setActive(false);
                    try {
                        current.onDestroy();
                    } catch (Exception ignored) {
                    }
                } else {
                    // After a completed profile update the listener opens section 17 and this
                    // fragment is removed from the activity.
                    if (str.contains("aggiornamento-profilo-completato")) {
                        current.listener.hideProgress();
                        current.listener.showSection(17, true, new Object[0]);
                        current.getActivity().getFragmentManager().beginTransaction().remove(fullMobileFragment).commit();
                        return super.shouldOverrideUrlLoading(webView, str);
                    }
                    if (str.contains("https://portal.example/group/portale-beneficiari/aggiornamento-dati-personali?m=h")) {
                        current.listener.hideProgress();
                        try {
                            current.onDestroy();
                        } catch (Exception ignored) {
                        }
                    } else if (str.equals("https://portal.example/web/portale-beneficiari")) {
                        current.getActivity().getFragmentManager().beginTransaction().remove(fullMobileFragment).commit();
                        return super.shouldOverrideUrlLoading(webView, str);
                    } else {
                        // Any other link is handed to an external app
                        try {
                            // Returning true stops the WebView from loading the link; if starting
                            // the activity throws, the WebView loads it instead.
                            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(str));
                            intent.setFlags(268435456);
                            current.startActivity(intent);
                            return true;
                        } catch (Exception ignored) {
                            return super.shouldOverrideUrlLoading(webView, str);
                        }
                    }
                }
                return super.shouldOverrideUrlLoading(webView, str);
            }

            @Override
            public final void onReceivedSslError(WebView webView, SslErrorHandler sslErrorHandler, SslError sslError) {
                // Cancels the request on any SSL error, so a page with a certificate problem is
                // never shown.
                sslErrorHandler.cancel();
            }
        });
        // Fetched once per load. Modes 0 to 2 append it as tokenWebView; mode 3 does not use it.
        String token = getListener().getUserInfo().getToken();
        // Modes 0 and 1 each load a fixed page with the token placed directly after tokenWebView=.
        if (getArguments().getInt("ARGS_BUNDLE") == 0) {
            matches = true;
        } else {
            matches = false;
        }
        if (matches) {
            StringBuilder stringBuilder = new StringBuilder("https://portal.example/group/portale-beneficiari/app-aggiornamento-dati-personali?tokenWebView=");
            stringBuilder.append(token);
            this.webView.loadUrl(stringBuilder.toString());
            return;
        }
        if (getArguments().getInt("ARGS_BUNDLE") == 1) {
            matches = true;
        } else {
            matches = false;
        }
        if (matches) {
            StringBuilder stringBuilder = new StringBuilder("https://portal.example/group/portale-beneficiari/app-informative?tokenWebView=");
            stringBuilder.append(token);
            this.webView.loadUrl(stringBuilder.toString());
            return;
        }
        if (getArguments().getInt("ARGS_BUNDLE") == 2) {
            matches = true;
        } else {
            matches = false;
        }
        if (matches) {
            String url = getArguments().getString("ARG_URL_FOR_BANNER");
            if (getArguments().getBoolean("ARG_REQUIRED_TOKEN_FR_BANNER")) {
                StringBuilder stringBuilder = new StringBuilder();
                stringBuilder.append(url);
                stringBuilder.append(url.contains("?") ? "&tokenWebView=" : "?tokenWebView=");
                stringBuilder.append(token);
                url = stringBuilder.toString();
            }
            this.webView.loadUrl(url);
            return;
        }
        // Only mode 3 reaches the HTML branch; any mode outside 0 to 3 loads nothing.
        if (getArguments().getInt("ARGS_BUNDLE") != 3) {
            isHtml = false;
        }
        if (isHtml) {
            // The banner argument carries Base64-encoded HTML in this mode
            String html = new String(Base64.decode(getArguments().getString("ARG_URL_FOR_BANNER"), 0), StandardCharsets.UTF_8);
            // A null base URL gives relative links no base, and about:blank is used as the history
            // entry for this content.
            this.webView.loadDataWithBaseURL(null, html, "text/html", "UTF-8", "about:blank");
        }
    }

    @Override
    protected final String getTitle() {
        getResources();
        return "Full Mobile";
    }

    @Override
    public final int getScreenId() {
        return 59;
    }

    public final void initToolbar() {
    }

    /**
     * Only modes other than 2 and 3 deactivate the listener on back; all modes hide the progress
     * and return false.
     */
    public final boolean onBackPressed() {
        if (!(getArguments().getInt("ARGS_BUNDLE") == 2)) {
            if (!(getArguments().getInt("ARGS_BUNDLE") == 3)) {
                getListener().setActive(false);
            }
        }
        getListener().hideProgress();
        return false;
    }

    @Override
    public final boolean showsToolbar() {
        return true;
    }

    @Override
    public final boolean showsMenu() {
        return false;
    }

    @Override
    public final boolean showsBackButton() {
        return true;
    }

    @Override
    public final void onDestroy() {
        // onDestroy, onDetach and onStop each hide progress, so the indicator started in
        // loadContent does not stay on screen once the fragment goes away.
        getListener().hideProgress();
        super.onDestroy();
    }

    @Override
    public final void onDetach() {
        getListener().hideProgress();
        super.onDetach();
    }

    @Override
    public final void onStop() {
        getListener().hideProgress();
        super.onStop();
    }
}
