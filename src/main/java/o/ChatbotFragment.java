/*
 * Shows a web page in a WebView, loading an address built from the ARG_CONTENT argument plus the
 * current product's registration number and circuit code. onCreateView looks up the views.
 * onViewCreated wires the retry button, hides the help root and calls setupWebView, which
 * configures the WebView, shows progress and loads the page. Progress is hidden when a page
 * finishes, and again on back, stop, detach and destroy. The static helpers let the anonymous
 * WebView clients reach the private web view, chooser callback and listener.
 */
package o;

import android.app.Fragment;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;

import androidx.constraintlayout.widget.ConstraintLayout;

import java.util.LinkedHashMap;
import java.util.Map;

public final class ChatbotFragment extends BaseFragment {

  public static final Companion companion = new Companion((byte) 0);

  /**
   * Cleared in onDestroyView; nothing in this class adds to it.
   */
  private Map<Integer, View> viewCache = new LinkedHashMap();

  private WebView webView;

  private ConstraintLayout errorLoadingContainer;

  private LinearLayout retryButton;

  private LinearLayout helpRootLayout;

  /**
   * Chooser callback still waiting for files; a new chooser request answers it with null before
   * replacing it.
   */
  private ValueCallback<Uri[]> filePathCallback;

  public static final class Companion {

    private Companion() {
    }

    public Companion(byte b) {
      this();
    }
  }

  /**
   * These static accessors let the anonymous clients in setupWebView reach private state through
   * the fragment passed in.
   */
  public static final WebView getWebView(ChatbotFragment fragment) {
    return fragment.webView;
  }

  public static final void setFilePathCallback(ChatbotFragment fragment, ValueCallback callback) {
    fragment.filePathCallback = callback;
  }

  public static final ValueCallback getFilePathCallback(ChatbotFragment fragment) {
    return fragment.filePathCallback;
  }

  public static final app.MainView listenerOf(ChatbotFragment fragment) {
    return fragment.getListener();
  }

  @Override
  public final boolean showsToolbar() {
    return true;
  }

  @Override
  public final boolean showsBackButton() {
    return true;
  }

  @Override
  public final void onRefresh() {
  }

  @Override
  public final boolean showsMenu() {
    return false;
  }

  /**
   * Returns false, so the back press is not consumed here; it only hides the progress indicator.
   */
  public final boolean onBackPressed() {
    getListener().hideProgress();
    return false;
  }

  @Override
  public final int getScreenId() {
    return 59;
  }

  @Override
  protected final String getScreenName() {
    String string = getResources()
        .getString(2131821271);
    NullChecks.checkExpressionNotNull(string, "resources.getString(R.st…reen_name_webview_in_app)");
    return string;
  }

  @Override
  public final View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup,
      Bundle bundle) {
    NullChecks.checkParameterNotNull(layoutInflater, "inflater");
    // The four views looked up below must exist in this layout, since onViewCreated and
    // setupWebView pass each through NullChecks before use.
    View inflate = layoutInflater.inflate(2131558562, viewGroup, false);
    NullChecks.checkExpressionNotNull(inflate, "inflater.inflate(R.layou…hatbot, container, false)");
    this.webView = (WebView) inflate.findViewById(com.ixdebex.mobiletr.R.id.full_mobile_webview);
    this.errorLoadingContainer = (ConstraintLayout) inflate
        .findViewById(com.ixdebex.mobiletr.R.id.fullMobileErrorLoadingContainer);
    this.retryButton = (LinearLayout) inflate.findViewById(com.ixdebex.mobiletr.R.id.fullMobileRetryButton);
    this.helpRootLayout = (LinearLayout) inflate.findViewById(com.ixdebex.mobiletr.R.id.frameLayoutHelpRoot);
    // Mode 16 is SOFT_INPUT_ADJUST_RESIZE, so the window resizes when the keyboard opens.
    getActivity().getWindow().setSoftInputMode(16);
    return inflate;
  }

  @Override
  public final void onDestroyView() {
    super.onDestroyView();
    this.viewCache.clear();
  }

  @Override
  public final void onDestroy() {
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
  public final void onViewCreated(View view, Bundle bundle) {
    NullChecks.checkParameterNotNull(view, "view");
    super.onViewCreated(view, bundle);
    LinearLayout linearLayout = this.retryButton;
    NullChecks.checkNotNull(linearLayout);
    // The retry listener and the hidden help root (8 is GONE) are in place before setupWebView
    // starts the first load.
    linearLayout.setOnClickListener(new RetryClickListener(this));
    LinearLayout linearLayout2 = this.helpRootLayout;
    NullChecks.checkNotNull(linearLayout2);
    linearLayout2.setVisibility(8);
    setupWebView(this);
  }

  /**
   * Can run more than once through reload; each run hides the error container, clears the cache,
   * reapplies settings (cache mode 2 skips the cache), installs fresh clients and loads the
   * rebuilt URL. The owner argument is the fragment that shouldOverrideUrlLoading removes.
   */
  private final void setupWebView(ChatbotFragment owner) {
    ConstraintLayout constraintLayout = this.errorLoadingContainer;
    NullChecks.checkNotNull(constraintLayout);
    constraintLayout.setVisibility(8);
    WebView webView2 = this.webView;
    NullChecks.checkNotNull(webView2);
    webView2.clearCache(true);
    WebView webView3 = this.webView;
    NullChecks.checkNotNull(webView3);
    webView3.getSettings().setJavaScriptEnabled(true);
    WebView webView4 = this.webView;
    NullChecks.checkNotNull(webView4);
    webView4.getSettings().setSupportZoom(false);
    WebView webView5 = this.webView;
    NullChecks.checkNotNull(webView5);
    webView5.getSettings().setDomStorageEnabled(true);
    WebView webView6 = this.webView;
    NullChecks.checkNotNull(webView6);
    webView6.getSettings().setCacheMode(2);
    getListener().showProgress();
    // No separator is added before matricola, so ARG_CONTENT must end with its own ? or &; for
    // example "base?" with registration 123 and circuit 7 gives "base?matricola=123&circuito=7",
    // values unencoded.
    String str =
        getArguments().getString("ARG_CONTENT") + "matricola=" + getListener().getProduct()
            .getRegistrationNumber()
            + "&" + "circuito=" + getListener().getProduct().getCircuitCode();
    ChatbotFragment fragment = this;
    WebView webView7 = this.webView;
    NullChecks.checkNotNull(webView7);
    webView7.setWebChromeClient(new WebChromeClient() {
      @Override
      public final boolean onShowFileChooser(WebView view, ValueCallback<Uri[]> callback,
          WebChromeClient.FileChooserParams params) {
        // A pending chooser request is answered empty before the new one is handed on
        if (ChatbotFragment.getFilePathCallback(fragment) != null) {
          ValueCallback previousCallback = ChatbotFragment.getFilePathCallback(fragment);
          NullChecks.checkNotNull(previousCallback);
          previousCallback.onReceiveValue(null);
        }
        ChatbotFragment.setFilePathCallback(fragment, callback);
        ChatbotFragment.listenerOf(fragment).openFileChooser(callback);
        // Returning true tells the WebView the app will answer this callback, so the page waits
        // for the listener's result.
        return true;
      }
    });
    WebView webView8 = this.webView;
    NullChecks.checkNotNull(webView8);
    webView8.setWebViewClient(new WebViewClient() {
      @Override
      public final void onPageFinished(WebView view, String url) {
        NullChecks.checkParameterNotNull(view, "view");
        NullChecks.checkParameterNotNull(url, "url");
        super.onPageFinished(view, url);
        WebView pageView = ChatbotFragment.getWebView(fragment);
        NullChecks.checkNotNull(pageView);
        // 130 is FOCUS_DOWN, so focus moves into the loaded page.
        pageView.requestFocus(130);
        ChatbotFragment.listenerOf(fragment).hideProgress();
      }

      @Override
      public final boolean shouldOverrideUrlLoading(WebView view, String url) {
        NullChecks.checkParameterNotNull(view, "view");
        NullChecks.checkNotNull(url);
        // Navigation never leaves the page; a Google address closes this screen
        if (kotlin.text.StringsKt.contains(url, "google", false)) {
          try {
            view.destroy();
            fragment.getActivity().getFragmentManager().beginTransaction()
                .remove((Fragment) owner).commit();
          } catch (Exception e) {
          }
        }
        return true;
      }
    });
    WebView webView9 = this.webView;
    NullChecks.checkNotNull(webView9);
    webView9.loadUrl(str);
  }

  /**
   * Reruns setupWebView with the same fragment as owner, so a retry hides the error container and
   * rebuilds the URL from the current product.
   */
  public static final void reload(ChatbotFragment fragment) {
    NullChecks.checkParameterNotNull(fragment, "this$0");
    fragment.setupWebView(fragment);
  }
}
