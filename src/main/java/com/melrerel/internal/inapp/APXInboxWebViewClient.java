/*
 * Handles page loads and link clicks in the web view that shows one inbox message. The first
 * finished page load reports the display once. Each click is parsed as a Uri, reported as an
 * in-app statistic with the time since this client was created, and turned into an Intent that
 * start launches. Statistics are skipped when there is no message or the SDK is not ready.
 */
package com.melrerel.internal.inapp;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.melrerel.Melrerel;
import com.melrerel.internal.inapp.model.APXInboxMessage;
import com.melrerel.internal.ui.LandingPage;
import com.melrerel.internal.ui.UiUtils;

/**
 * Shows an inbox message's HTML in the app's web view: counts it displayed once loaded, and
 * carries out its links as the in-app messages do (apxAction://deepLink, landingPage, appStore,
 * custom; any other link opens in the browser), with the matching statistic.
 */
public class APXInboxWebViewClient extends WebViewClient {
    private static final String APX_ACTION = "apxAction";
    private final Activity activity;
    private final APXInboxMessage message;
    /**
     * Taken when the client is built; every click's visible time is measured from it.
     */
    private final Long displayTime = UiUtils.getCurrentTime();
    private boolean displayed;

    public APXInboxWebViewClient(Activity activity, WebView webView, APXInboxMessage message) {
        this.activity = activity;
        this.message = message;
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
        // onPageFinished can run more than once for one message; the flag keeps the display
        // statistic to a single report.
        if (!displayed && message != null) {
            displayed = true;
            report("ia_message_displayed", null, null);
        }
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        Uri uri = Uri.parse(url);
        // getQueryParameter works only on hierarchical URIs, so opaque links such as mailto: get a
        // null link instead.
        String link = uri.isHierarchical() ? uri.getQueryParameter("link") : null;
        Long visible = UiUtils.getMessageVisibleTimeStamp(displayTime, UiUtils.getCurrentTime());
        // Any link whose scheme is not apxAction (in any case) or that has no authority is opened
        // as is in the browser.
        if (!APX_ACTION.equalsIgnoreCase(uri.getScheme()) || TextUtils.isEmpty(uri.getAuthority())) {
            report("ia_message_landing_page_external", visible, url);
            start(new Intent(Intent.ACTION_VIEW, uri));
            return true;
        }
        int templateId = message != null ? message.getTemplateId() : 0;
        switch (uri.getAuthority().toLowerCase()) {
            case "deeplink":
                report("ia_message_deep_link", visible, link);
                start(new Intent("com.melrerel.VIEW_DEEPLINK", Uri.parse("apx://deeplink?link=" + Uri.encode(link) + "&message_id=" + templateId)));
                break;
            case "custom":
                report("ia_message_custom_action", visible, link);
                start(new Intent("com.melrerel.VIEW_CUSTOM_LINKS", Uri.parse("apx://custom?link=" + Uri.encode(link) + "&message_id=" + templateId)));
                break;
            case "landingpage":
                // A landing page with no link reports nothing and opens nothing.
                if (link == null) {
                    break;
                }
                if ("1".equals(uri.getQueryParameter("openInApp"))) {
                    report("ia_message_landing_page_internal", visible, link);
                    start(new Intent(activity, LandingPage.class).setData(Uri.parse(link)));
                } else {
                    report("ia_message_landing_page_external", visible, link);
                    start(new Intent(Intent.ACTION_VIEW, Uri.parse(link.startsWith("http") ? link : "http://" + link)));
                }
                break;
            case "appstore":
                report("ia_message_app_store", visible, link);
                start(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + link)));
                break;
            // Any other authority only reports a dismissal and starts nothing.
            default:
                report("ia_message_dismissal", visible, null);
        }
        // Returning true means the web view never loads the clicked URL itself.
        return true;
    }

    private void start(Intent intent) {
        try {
            // NEW_TASK lets the intent start outside the activity's own task; REORDER_TO_FRONT
            // brings an already running target activity forward.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
            activity.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            // nothing on the device takes this link
        }
    }

    private void report(String eventName, Long visible, String link) {
        if (message == null || !Melrerel.instance().isReady()) return;
        Melrerel.instance().triggerStatistcs(activity, UiUtils.getInAppStatisticsRequestObject(
                message.getTemplateId(), message.getEventId(), eventName, visible, null, link));
    }
}
