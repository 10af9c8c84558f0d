/*
 * Shows one inbox message's HTML in a WebView. onCreateView finds the WebView, the error container
 * and the retry button. onViewCreated wires the retry button and calls loadContent. loadContent
 * hides the error view, shows the host's progress indicator and loads the HTML passed under
 * ARG_CONTENT, using a client built from the activity, the WebView and the host's inbox message.
 * The progress indicator is hidden when the page finishes and whenever the screen goes away.
 */
package o;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.LinearLayout;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.melrerel.internal.inapp.APXInboxWebViewClient;
import com.melrerel.internal.inapp.model.APXInboxMessage;
import com.ixdebex.mobiletr.R;

public final class InboxMessageFragment extends BaseFragment {

   private ConstraintLayout errorContainer;
   private LinearLayout retryButton;
   private WebView webView;


   public InboxMessageFragment() {}

   public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
      // Inflated with attachToRoot false, so the returned view is attached by the fragment
      // machinery, not here.
      View view = inflater.inflate(2131558561, container, false);
      this.webView = (WebView)view.findViewById(R.id.full_mobile_webview);
      this.errorContainer = (ConstraintLayout)view.findViewById(R.id.fullMobileErrorLoadingContainer);
      this.retryButton = (LinearLayout)view.findViewById(R.id.fullMobileRetryButton);
      return view;
   }

   public final void onViewCreated(View view, Bundle savedInstanceState) {
      super.onViewCreated(view, savedInstanceState);
      LinearLayout button = this.retryButton;
      button.setOnClickListener(new RetryClickListener(this));
      this.loadContent();
   }

   final void loadContent() {
      ConstraintLayout errorView = this.errorContainer;
      // 8 is View.GONE, so every load starts with the error view hidden.
      errorView.setVisibility(8);
      WebView view = this.webView;
      // The cleared cache and cache mode 2 (LOAD_NO_CACHE) keep an older copy of the page from
      // being shown.
      view.clearCache(true);
      view.getSettings().setJavaScriptEnabled(true);
      view.getSettings().setCacheMode(2);
      // Hidden again in onPageFinished below.
      this.getListener().showProgress();
      Activity activity = this.getActivity();
      APXInboxMessage message = this.getListener().getInboxMessage();
      APXInboxWebViewClient client = new APXInboxWebViewClient(activity, view, message) {
         public final boolean shouldOverrideUrlLoading(WebView webView, String url) {
            // The base client still sees the URL. Returning true stops the WebView from navigating
            // to it itself.
            super.shouldOverrideUrlLoading(webView, url);
            return true;
         }

         public final void onPageFinished(WebView webView, String url) {
            super.onPageFinished(webView, url);
            InboxMessageFragment.this.listener.hideProgress();
         }
      };
      view.setWebViewClient(client);
      WebView target = this.webView;
      String content = this.getArguments().getString("ARG_CONTENT");
      // Requires the fragment to have arguments. A missing ARG_CONTENT string loads an empty page.
      target.loadDataWithBaseURL(null, content, "text/html", "UTF-8", "about:blank");
   }

   public final String getTitle() {
      return this.getResources().getString(2131821271);
   }

   public final boolean hasToolbar() {
      return true;
   }

   public final boolean hasBackButton() {
      return true;
   }

   public final boolean hasBottomNavigation() {
      return false;
   }

   public final int getScreenId() {
      return 59;
   }

   public final void refresh() {}

   /**
    * Back, stop, detach and destroy all hide the indicator, so it is cleared even if the page
    * never finished.
    */
   public final boolean onBackPressed() {
      this.getListener().hideProgress();
      return false;
   }

   public final void onDestroy() {
      this.getListener().hideProgress();
      super.onDestroy();
   }

   public final void onDetach() {
      this.getListener().hideProgress();
      super.onDetach();
   }

   public final void onStop() {
      this.getListener().hideProgress();
      super.onStop();
   }
}
