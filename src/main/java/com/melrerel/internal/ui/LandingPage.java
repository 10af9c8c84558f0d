/*
 * Loads the URI from the intent's data into a WebView with JavaScript enabled and hides the
 * progress bar when a page finishes. The close icon finishes the activity. An intent without data
 * finishes it at once, before anything loads.
 */
package com.melrerel.internal.ui;

import android.app.Activity;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

import com.melrerel.sdk.R;

/**
 * Shows the landing page of a push or an in-app message (the intent's data) in a web view, with
 * a close button.
 */
public class LandingPage extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_landing_page);
        ProgressBar progressBar = findViewById(R.id.melrerel_default_inbox_message_progress_bar);
        WebView webView = findViewById(R.id.melrerel_default_landing_page_webview);
        findViewById(R.id.melrerel_default_landing_page_close_icon).setOnClickListener(v -> finish());
        webView.getSettings().setJavaScriptEnabled(true);
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                // Runs after each finished page; hiding a bar that is already hidden changes
                // nothing.
                progressBar.setVisibility(View.GONE);
            }
        });
        Uri uri = getIntent().getData();
        if (uri != null) webView.loadUrl(uri.toString());
        else finish();
    }
}
