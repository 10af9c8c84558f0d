/*
 * Event delivery that tells a WebViewCrashedListener which WebView crashed, passing the view
 * captured at construction.
 */
package o;

import android.webkit.WebView;

import com.tealium.internal.listeners.WebViewCrashedListener;

public final class WebViewCrashNotifier extends ListenerDelivery {
    private final WebView webView;

    public WebViewCrashNotifier(WebView webView) {
        // deliver casts to this same listener type, so it expects only listeners of that type.
        super(WebViewCrashedListener.class);
        this.webView = webView;
    }

    @Override
    public final void deliver(java.util.EventListener eventListener) {
        ((WebViewCrashedListener) eventListener).onWebViewCrashed(this.webView);
    }
}
