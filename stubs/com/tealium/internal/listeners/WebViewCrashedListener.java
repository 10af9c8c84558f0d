/*
 * Stand-in for the Tealium library's WebViewCrashedListener (com.tealium.internal.listeners.WebViewCrashedListener), as the library's own
 * event classes in o/ and app/ call it.
 */
package com.tealium.internal.listeners;

import android.webkit.WebView;

public interface WebViewCrashedListener extends MainListener {
    void onWebViewCrashed(WebView webView);
}
