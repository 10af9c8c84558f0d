/*
 * Ends the help page's loading state. A finished page takes focus downward and hides progress,
 * while a load error swaps the page for about:blank, hides progress and asks the listener to show
 * section 24.
 */
package o;

import android.webkit.WebView;
import android.webkit.WebViewClient;

    final class HelpFaqWebViewClient extends WebViewClient {

        private HelpFaqFragment helpFaq;

        HelpFaqWebViewClient(HelpFaqFragment helpFaq) {
            super();
            this.helpFaq = helpFaq;
        }

        @Override
        public final void onPageFinished(WebView view, String url) {
            this.helpFaq.helpFaqWebView.requestFocus(130);
            this.helpFaq.listener.hideProgress();
        }

        @Override
        public final void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            this.helpFaq.helpFaqWebView.loadUrl("about:blank");
            this.helpFaq.listener.hideProgress();
            this.helpFaq.listener
                    .showSection(24, false, Integer.valueOf(2131820861), Boolean.TRUE);
        }
    }
