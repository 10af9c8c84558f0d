/*
 * Shows a web content item in a WebView with JavaScript and geolocation enabled and caching off.
 * It either renders inline HTML or loads a link with SDK tracking parameters added. The chrome
 * client grants geolocation requests, and the web client shows the progress bar from page start
 * until the page finishes or fails. The class is open and exposes its web client to subclasses.
 */
package com.zenvebex.proximity.ui.activity

import android.graphics.Bitmap
import android.net.Uri
import android.os.Bundle
import android.view.View
import android.webkit.GeolocationPermissions
import android.webkit.WebChromeClient
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebSettings
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.ProgressBar

import com.zenvebex.proximity.ProximitySDK
import com.zenvebex.proximity.R
import com.zenvebex.proximity.model.adv.Adv
import com.zenvebex.proximity.model.adv.Content
import com.zenvebex.proximity.ui.activity.base.ContentActivity

internal open class WebActivity : ContentActivity() {
    private var progressBar : ProgressBar? = null
    private var chromeClient = ChromeClient()
    /**
     * Protected and mutable, so a subclass can replace it, but only a replacement made before
     * onContentCreate reaches the WebView.
     */
    protected var webClient = WebClient()

    /* Activity overrides */

    override fun onContentCreate(adv: Adv, content: Content, savedInstanceState: Bundle?) {
        setContentView(R.layout.com_zenvebex_activity_web)

        progressBar = findViewById<View>(R.id.com_zenvebex_activity_web_progressbar) as ProgressBar
        val webView = findViewById<View>(R.id.com_zenvebex_activity_web_webview) as WebView
        webView.settings.javaScriptEnabled = true
        webView.settings.setGeolocationEnabled(true)
        // LOAD_NO_CACHE makes every load go to the network rather than the cache.
        webView.settings.cacheMode = WebSettings.LOAD_NO_CACHE
        webView.webViewClient = webClient
        webView.webChromeClient = chromeClient
        // Any type other than html or link leaves the WebView blank.
        when (content.type) {
            "html" -> webView.loadData(content.source, "text/html", "utf-8")
            "link" -> {
                webView.loadUrl(buildUrl(adv, content))
            }
        }
    }

    /* WebChromeClient overrides */

    protected inner class ChromeClient : WebChromeClient() {
        override fun onGeolocationPermissionsShowPrompt(
            origin: String?,
            callback: GeolocationPermissions.Callback?
        ) {
            // Grants the request for every origin, passing false for retain so the WebView does
            // not keep the grant.
            callback?.invoke(origin, true, false)
        }
    }

    /* WebViewClient overrides */

    protected inner class WebClient : WebViewClient() {
        override fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?) {
            super.onPageStarted(view, url, favicon)
            progressBar?.visibility = View.VISIBLE
        }

        override fun onPageFinished(view: WebView?, url: String?) {
            super.onPageFinished(view, url)
            progressBar?.visibility = View.GONE
        }

        /**
         * This older overload and the request-based one below serve different API levels. Both
         * hide the bar so a failed load does not leave it showing.
         */
        override fun onReceivedError(
            view: WebView?,
            errorCode: Int,
            description: String?,
            failingUrl: String?
        ) {
            super.onReceivedError(view, errorCode, description, failingUrl)
            progressBar?.visibility = View.GONE
        }

        override fun onReceivedError(
            view: WebView?,
            request: WebResourceRequest?,
            error: WebResourceError?
        ) {
            super.onReceivedError(view, request, error)
            progressBar?.visibility = View.GONE
        }
    }

    /* Private helpers */

    private fun buildUrl(adv: Adv, content: Content) : String {
        // Query pairs are appended after whatever query the source already has; for example, a
        // source with one pair yields eight pairs when the SDK is initialized.
        val builder = Uri.parse(content.source).buildUpon()

        // Without an initialized SDK the link loads unchanged.
        if (ProximitySDK.isInitialized()) {
            ProximitySDK.getInstance().let {
                builder.appendQueryParameter("jta", it.apiKey)
                builder.appendQueryParameter("jti", it.advertisingIdentifier)
                builder.appendQueryParameter("jtu", it.installationId)
                builder.appendQueryParameter("jtc", adv.campaignId)
                builder.appendQueryParameter("jtr", adv.ruleId)
                builder.appendQueryParameter("jtp", adv.event.placeId)
                builder.appendQueryParameter("jto", content.id)
            }
        }

        return builder.toString()
    }
}
