/*
 * Full-screen fragment that runs a single sign-on end-session page in a WebView and removes the
 * locally stored session data when the provider redirects back. onCreateView binds the WebView, an
 * error container and a retry button. onViewCreated wires the retry button and calls
 * loadLogoutPage, which configures the WebView, installs a WebViewClient and loads an end-session
 * URL built from the stored ID token. The client watches each navigation for the logout redirect
 * path and keeps those redirects out of the WebView. Load errors replace the page with the error
 * container. A progress indicator is shown at load start and hidden on page start, on error and
 * when the fragment stops, detaches or is destroyed.
 */
package app;

import o.BaseFragment;
import o.SessionPrefs;
import o.SsoTokenStore;

import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

import android.graphics.Bitmap;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.SslErrorHandler;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.ixdebex.mobiletr.R;
import com.ixdebex.mobiletr.application.TRMobileApplication;

import java.util.LinkedHashMap;
import java.util.Map;

public final class SsoLogoutFragment extends BaseFragment {
    /**
     * Set in onCreateView and used only in onViewCreated to attach the RetryClickListener.
     */
    private View retryButton;
    /**
     * Counts logout-path redirects seen by handleUrl; starting from 0, its two branches raise it
     * to 1 and then leave it there.
     */
    int loadAttempts;
    /**
     * Hidden at the start of each load and shown by onReceivedError.
     */
    ConstraintLayout errorContainer;
    /**
     * Bound in onCreateView; each use checks it for null and throws
     * UninitializedPropertyAccessException, so loadLogoutPage must run after onCreateView.
     */
    WebView webView;
    /**
     * Only ever cleared, in onDestroyView.
     */
    private Map<Integer, View> viewCache = new LinkedHashMap();

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Intrinsics.checkNotNullParameter(inflater, "inflater");
        // The view is inflated without attaching, because the fragment system adds the returned
        // root itself; each findViewById result is null-checked before the cast, so a layout
        // lacking one of the ids fails here.
        View inflate = inflater.inflate(2131558555, container, false);
        View findViewById = inflate.findViewById(R.id.sso_webview);
        Intrinsics.checkNotNullExpressionValue(findViewById, "view.findViewById(R.id.sso_webview)");
        this.webView = (WebView) findViewById;
        View findViewById2 = inflate.findViewById(R.id.ssoErrorLoadingContainer);
        Intrinsics.checkNotNullExpressionValue(findViewById2, "view.findViewById(R.id.ssoErrorLoadingContainer)");
        this.errorContainer = (ConstraintLayout) findViewById2;
        View findViewById3 = inflate.findViewById(R.id.ssoWebViewRetryButton);
        Intrinsics.checkNotNullExpressionValue(findViewById3, "view.findViewById(R.id.ssoWebViewRetryButton)");
        this.retryButton = findViewById3;
        return inflate;
    }

    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        Intrinsics.checkNotNullParameter(view, "view");
        super.onViewCreated(view, savedInstanceState);
        View button = this.retryButton;
        if (button == null) {
            // The throw leaves the method, so the null assignment after it never runs; the same
            // pattern repeats for every lateinit-style read below.
            Intrinsics.throwUninitializedPropertyAccessException("ricaricaButton");
            button = null;
        }
        button.setOnClickListener(new RetryClickListener(this));
        // Loading starts as soon as the view exists, with the retry listener already attached.
        loadLogoutPage();
    }

    final void loadLogoutPage() {
        WebView targetWebView = null;
        ConstraintLayout container = this.errorContainer;
        if (container == null) {
            Intrinsics.throwUninitializedPropertyAccessException("errorLoadingContainer");
            container = null;
        }
        // 8 is View.GONE, so a retry starts with the error panel hidden.
        container.setVisibility(8);
        WebView domStorageWebView = this.webView;
        if (domStorageWebView == null) {
            Intrinsics.throwUninitializedPropertyAccessException("mWebView");
            domStorageWebView = null;
        }
        // DOM storage and JavaScript are turned on for the end-session page; the wide viewport and
        // overview mode fit it to the screen width.
        domStorageWebView.getSettings().setDomStorageEnabled(true);
        WebView cacheWebView = this.webView;
        if (cacheWebView == null) {
            Intrinsics.throwUninitializedPropertyAccessException("mWebView");
            cacheWebView = null;
        }
        // The cache is cleared here and again after LOAD_NO_CACHE is set, so no stored copy of the
        // page is reused.
        cacheWebView.clearCache(true);
        WebView javaScriptWebView = this.webView;
        if (javaScriptWebView == null) {
            Intrinsics.throwUninitializedPropertyAccessException("mWebView");
            javaScriptWebView = null;
        }
        javaScriptWebView.getSettings().setJavaScriptEnabled(true);
        WebView viewPortWebView = this.webView;
        if (viewPortWebView == null) {
            Intrinsics.throwUninitializedPropertyAccessException("mWebView");
            viewPortWebView = null;
        }
        viewPortWebView.getSettings().setUseWideViewPort(true);
        WebView overviewWebView = this.webView;
        if (overviewWebView == null) {
            Intrinsics.throwUninitializedPropertyAccessException("mWebView");
            overviewWebView = null;
        }
        overviewWebView.getSettings().setLoadWithOverviewMode(true);
        WebView cacheModeWebView = this.webView;
        if (cacheModeWebView == null) {
            Intrinsics.throwUninitializedPropertyAccessException("mWebView");
            cacheModeWebView = null;
        }
        cacheModeWebView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
        WebView clearedWebView = this.webView;
        if (clearedWebView == null) {
            Intrinsics.throwUninitializedPropertyAccessException("mWebView");
            clearedWebView = null;
        }
        clearedWebView.clearCache(true);
        // Progress shown here is hidden by onPageStarted, onReceivedError or the stop, detach and
        // destroy callbacks.
        getListener().showProgress();
        WebView mixedContentWebView = this.webView;
        if (mixedContentWebView == null) {
            Intrinsics.throwUninitializedPropertyAccessException("mWebView");
            mixedContentWebView = null;
        }
        mixedContentWebView.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);
        WebView clientWebView = this.webView;
        if (clientWebView == null) {
            Intrinsics.throwUninitializedPropertyAccessException("mWebView");
            clientWebView = null;
        }
        // The client is set before loadUrl so the first navigation and all of its redirects pass
        // through it.
        clientWebView.setWebViewClient(new WebViewClient() {
            @Override
            public final void onPageStarted(WebView view, String url, Bitmap favicon) {
                // Progress is hidden as soon as any page starts, not when it finishes.
                SsoLogoutFragment.this.listener.hideProgress();
                super.onPageStarted(view, url, favicon);
            }

            @Override
            public final void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                WebView errorWebView = SsoLogoutFragment.this.webView;
                View errorView = null;
                if (errorWebView == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("mWebView");
                    errorWebView = null;
                }
                // about:blank replaces the WebView's own error page, then the error container is
                // shown (0 is View.VISIBLE).
                errorWebView.loadUrl("about:blank");
                View containerView = SsoLogoutFragment.this.errorContainer;
                if (containerView == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("errorLoadingContainer");
                } else {
                    errorView = containerView;
                }
                errorView.setVisibility(0);
                SsoLogoutFragment.this.listener.hideProgress();
            }

            @Override
            public final boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
                // A null request throws Error rather than an Exception, so a catch (Exception)
                // block does not stop it.
                if (request == null) {
                    throw new Error("Request not provided");
                }
                Uri url = request.getUrl();
                Intrinsics.checkNotNullExpressionValue(url, "request.url");
                return handleUrl(url);
            }

            // String-based overload that older WebView versions call; it goes to the same
            // handleUrl as the request-based one.
            @Override
            public final boolean shouldOverrideUrlLoading(WebView view, String url) {
                if (url == null) {
                    throw new Error("Request not provided");
                }
                Uri uri = Uri.parse(url);
                Intrinsics.checkNotNullExpressionValue(uri, "parse(url)");
                return handleUrl(uri);
            }

            // The logout redirect path ends the flow; on its first hit the stored session is cleared.
            private boolean handleUrl(Uri uri) {
                Intrinsics.stringPlus("shouldOverrideUrlLoad", uri);
                // getEncodedPath can return null, so each check tests it first; the match is a
                // case-sensitive substring test, so a path such as /a/oauth/logout/b also counts.
                String encodedPath = uri.getEncodedPath();
                if (encodedPath != null && StringsKt.contains(encodedPath, "oauth/logout", false)
                        && SsoLogoutFragment.this.loadAttempts == 1) {
                    // Once the counter is already 1, every further match posts
                    // LogoutFinishedAction 200 ms later on a Handler for the calling thread's
                    // looper, and returning true keeps the WebView from loading the redirect.
                    new Handler().postDelayed(LogoutFinishedAction.INSTANCE, 200L);
                    return true;
                }
                if (encodedPath != null && StringsKt.contains(encodedPath, "oauth/logout", false)) {
                    // On the first match the counter goes from 0 to 1 and ten keys (token pairs,
                    // token types, ID tokens, PIN and username) are written as null, which
                    // SharedPreferences treats as removing them.
                    SsoLogoutFragment.this.loadAttempts++;
                    // With a null application context nothing is removed, but the redirect is
                    // still consumed and the counter has already moved to 1.
                    if (TRMobileApplication.getInstance().getApplicationContext() != null) {
                        SessionPrefs.getPreferences(TRMobileApplication.getInstance().getApplicationContext())
                                .edit().putString("KEY_MEDIUM_REFRESH_TOKEN", null).apply();
                        SessionPrefs.getPreferences(TRMobileApplication.getInstance().getApplicationContext())
                                .edit().putString("KEY_MEDIUM_ACCESS_TOKEN", null).apply();
                        SessionPrefs.getPreferences(TRMobileApplication.getInstance().getApplicationContext())
                                .edit().putString("KEY_PIN", null).apply();
                        SessionPrefs.getPreferences(TRMobileApplication.getInstance().getApplicationContext())
                                .edit().putString("KEY_LOW_ACCESS_TOKEN", null).apply();
                        SessionPrefs.getPreferences(TRMobileApplication.getInstance().getApplicationContext())
                                .edit().putString("KEY_MEDIUM_TOKEN_TYPE", null).apply();
                        SessionPrefs.getPreferences(TRMobileApplication.getInstance().getApplicationContext())
                                .edit().putString("KEY_MEDIUM_ID_TOKEN", null).apply();
                        SessionPrefs.getPreferences(TRMobileApplication.getInstance().getApplicationContext())
                                .edit().putString("KEY_LOW_ID_TOKEN", null).apply();
                        SessionPrefs.getPreferences(TRMobileApplication.getInstance().getApplicationContext())
                                .edit().putString("KEY_LOW_REFRESH_TOKEN", null).apply();
                        SessionPrefs.getPreferences(TRMobileApplication.getInstance().getApplicationContext())
                                .edit().putString("KEY_LOW_TOKEN_TYPE", null).apply();
                        SessionPrefs.getPreferences(TRMobileApplication.getInstance().getApplicationContext())
                                .edit().putString("KEY_USERNAME", null).apply();
                    }
                    return true;
                }
                // Any non-matching URL returns false, so the WebView loads it itself.
                return false;
            }

            @Override
            public final void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                if (StringsKt.contains("productionLogOff", "staging", false)) {
                    if (handler != null) {
                        handler.proceed();
                        return;
                    }
                } else if (handler != null) {
                    handler.cancel();
                }
            }

            @Override
            public final WebResourceResponse shouldInterceptRequest(WebView view, WebResourceRequest request) {
                // Returning null lets the WebView fetch every resource normally; only the URL is
                // logged, with its query cleared so parameters such as id_token_hint stay out of
                // the log.
                Log.d("SSOLogout", String.valueOf(request == null ? null : request.getUrl().buildUpon().clearQuery().build()));
                return null;
            }
        });
        // The primary stored ID token is used when present; the fallback store is read only when
        // that returns null.
        String idToken = SsoTokenStore.readIdToken(TRMobileApplication.getInstance().getApplicationContext());
        if (idToken == null) {
            idToken = SsoTokenStore.readFallbackIdToken(TRMobileApplication.getInstance().getApplicationContext());
        }
        // The post-logout redirect URI's path contains oauth/logout, the substring handleUrl
        // watches for to detect the return from the provider.
        String logoutUrl = "https://sso.provider.example/connect/endsession?id_token_hint=" + idToken + "&post_logout_redirect_uri=" + "http://logout.provider.example/oauth/logout" + "&ui_locales=" + "it";
        Log.d("SSOLogout", "Loading end-session page");
        WebView loadingWebView = this.webView;
        if (loadingWebView == null) {
            Intrinsics.throwUninitializedPropertyAccessException("mWebView");
        } else {
            targetWebView = loadingWebView;
        }
        targetWebView.loadUrl(logoutUrl);
    }

    @Override
    public final void onDestroy() {
        // onStop, onDetach and onDestroy each hide the progress indicator, so it is not left on
        // screen if the fragment goes away mid-load.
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

    @Override
    public final void onDestroyView() {
        super.onDestroyView();
        // Empties the view cache when the view is torn down.
        _$_clearFindViewByIdCache();
    }

    @Override
    public final int getScreenId() {
        return 109;
    }

    /**
     * Together with isFullScreen, hasBottomNavigation and isBackNavigationEnabled, this sets the
     * screen flags: full screen, no toolbar or bottom navigation, and back navigation allowed.
     */
    public final boolean hasToolbar() {
        return false;
    }

    @Override
    public final boolean isFullScreen() {
        return true;
    }

    public final boolean hasBottomNavigation() {
        return false;
    }

    public final boolean isBackNavigationEnabled() {
        return true;
    }

    @Override
    public final String getScreenName() {
        getResources();
        Intrinsics.checkNotNullExpressionValue("Full Mobile", "resources.getString(R.st….screen_name_full_mobile)");
        return "Full Mobile";
    }

    public final void _$_clearFindViewByIdCache() {
        this.viewCache.clear();
    }

    public final void configureToolbar() {
    }
}
