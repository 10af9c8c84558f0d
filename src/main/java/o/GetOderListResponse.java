/*
 * Keeps one view per key in webViews and builds, keeps or tears these views down. The
 * three-argument notify hands a task to the UI thread of the Activity behind a shared context
 * wrapper. That task decides whether an existing entry stays, builds a new view, copies settings
 * from config, and for a view with a getCircuito page loads a local file URL with a script bridge.
 * cancel and the one-argument notify both go through release, which removes only the view still
 * mapped under that key. lastKey lets a later load release the previous view.
 */
package o;

import android.app.Activity;
import android.content.MutableContextWrapper;
import android.text.TextUtils;
import android.webkit.WebChromeClient;

import java.util.HashMap;

final class GetOderListResponse {
    /**
     * Static slot for a shared instance; this class never assigns it.
     */
    static GetOderListResponse instance = null;
    ConsenstRootAdapterResponse config;
    /**
     * Pre-incremented before each view is built, so view ids start at 1.
     */
    private long idCounter;
    /**
     * Key of the most recently loaded view, which a later load may release first.
     */
    addMealType.notify lastKey;
    final HashMap<addMealType.notify, addMealType> webViews = new HashMap<>();

    protected final void cancel(addMealType webView) {
        release(webView, false);
    }

    protected final void cancel(addMealType.notify key) {
        // Requests for the preload key are ignored here; only the forced one-argument notify
        // releases a preload view.
        if (this.webViews != null && key != addMealType.notify.preload) {
            release(this.webViews.get(key), false);
        }
    }

    /**
     * Forced release: passes skip as true, so even a view whose page has read set is torn down.
     */
    protected final void notify(addMealType.notify key) {
        if (key == null) {
            return;
        }
        addMealType webView = this.webViews.get(key);
        if (webView == null) {
            return;
        }
        release(webView, true);
    }

    private void release(addMealType webView, boolean skip) {
        if (webView == null) {
            return;
        }
        // Unless forced, a view whose page exists with read set is kept.
        if (skip || webView.cancel == null || !webView.cancel.read) {
            addMealType current = this.webViews.get(webView.read);
            if (current == null) {
                return;
            }
            // Only the view still mapped under the key is removed, so a stale reference cannot
            // tear down a newer view stored under the same key.
            if (current.INotificationSideChannel$Stub$Proxy != webView.INotificationSideChannel$Stub$Proxy) {
                return;
            }
            current.cancel();
            this.webViews.remove(webView.read);
        }
    }

    protected final void notify(final getCircuito circuito, final addMealType.cancel callback, final addMealType.notify key) {
        final getPercDatiPers task = new getPercDatiPers() {
            @Override // o.getPercDatiPers
            public final void INotificationSideChannel() {
                addMealType existing = GetOderListResponse.this.webViews.get(key);
                // Asking to preload the page already preloaded does nothing. Any other existing
                // entry goes through cancel(key), which ignores the preload key and spares read
                // pages; the new view then overwrites the map entry.
                if (existing != null && key == addMealType.notify.preload && existing.cancel != null && existing.cancel.equals(circuito)) {
                    return;
                }
                if (existing != null) {
                    GetOderListResponse.this.cancel(key);
                }
                if (PushReceiver.INotificationSideChannel == null) {
                    PushReceiver.INotificationSideChannel = new PushReceiver();
                }
                // When the PushReceiver check returns true, the view under the previous lastKey is
                // released before this key takes its place.
                if (PushReceiver.INotificationSideChannel.INotificationSideChannel()) {
                    GetOderListResponse.this.cancel(GetOderListResponse.this.lastKey);
                }
                GetOderListResponse.this.lastKey = key;
                if (getItemsString.INotificationSideChannel$Default == null) {
                    getItemsString.INotificationSideChannel$Default = new getItemsString();
                }
                // Every view is built on the shared MutableContextWrapper of the getItemsString
                // singleton, whose base context is the Activity used below.
                MutableContextWrapper context = getItemsString.INotificationSideChannel$Default.INotificationSideChannel;
                addMealType webView = new addMealType(context, key, circuito, ++GetOderListResponse.this.idCounter);
                webView.loadUrl("about:blank");
                GetOderListResponse response = GetOderListResponse.this;
                // Settings are copied only when config and both inner objects exist; each of the
                // two optional values also needs its own holder non-null, or the view keeps its
                // defaults.
                if (!(response.config == null || response.config.INotificationSideChannel$Default == null || response.config.cancel == null)) {
                    webView.notify = response.config.INotificationSideChannel$Default.cancelAll;
                    webView.setDefaultImpl = response.config.INotificationSideChannel$Default.getDefaultImpl;
                    webView.INotificationSideChannel = response.config.INotificationSideChannel$Default.notify;
                    webView.getDefaultImpl = response.config.cancelAll;
                    if (!(response.config.cancel.notify == null || response.config.cancel.notify.INotificationSideChannel == null)) {
                        webView.RemoteActionCompatParcelizer = response.config.cancel.notify.INotificationSideChannel;
                    }
                    if (!(response.config.cancel.cancel == null || response.config.cancel.cancel.notify == null)) {
                        webView.INotificationSideChannel$Default = response.config.cancel.cancel.notify;
                    }
                }
                // Registered with its callback before any page load, and registered even when
                // there is no page and the view stays on about:blank.
                GetOderListResponse.this.webViews.put(key, webView);
                webView.asInterface = callback;
                if (webView.cancel != null) {
                    webView.asBinder = false;
                    webView.setVisibility(8);
                    webView.clearCache(false);
                    webView.setWebChromeClient(new WebChromeClient());
                    webView.getSettings().setJavaScriptEnabled(true);
                    webView.getSettings().setNeedInitialFocus(false);
                    webView.getSettings().setAppCacheEnabled(false);
                    webView.getSettings().setAllowFileAccess(true);
                    webView.getSettings().setCacheMode(2);
                    webView.getSettings().setDomStorageEnabled(true);
                    webView.getSettings().setSupportZoom(false);
                    webView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
                    webView.getSettings().setAllowUniversalAccessFromFileURLs(false);
                    webView.setWebViewClient(new addMealType$INotificationSideChannel$Default(webView, webView.cancel, webView.INotificationSideChannel$Default, webView.RemoteActionCompatParcelizer));
                    webView.setWebChromeClient(new addMealType$INotificationSideChannel());
                    // Page scripts reach the DoteScuolaItem object through the global name
                    // NebulaAndroid.
                    webView.addJavascriptInterface(new DoteScuolaItem(webView.cancel.notify, webView, webView.cancel.setDefaultImpl, webView.cancel.RemoteActionCompatParcelizer, webView.getDefaultImpl), "NebulaAndroid");
                    Object[] objArr = new Object[1];
                    getCircuito page = webView.cancel;
                    if (page.INotificationSideChannel$Default == null) {
                        page.INotificationSideChannel$Default = "";
                    }
                    objArr[0] = page.INotificationSideChannel$Default;
                    String format = String.format("file:///%s", objArr);
                    // A non-empty notify value is merged into the URL by addMealType.notify, using
                    // setDefaultImpl when the page has read set, else INotificationSideChannel.
                    if (!TextUtils.isEmpty(webView.notify)) {
                        format = addMealType.notify(format, webView.notify, webView.cancel.read ? webView.setDefaultImpl : webView.INotificationSideChannel);
                    }
                    webView.loadUrl(format);
                    // Load start time in milliseconds, taken right after loadUrl is called.
                    webView.INotificationSideChannel$Stub = System.currentTimeMillis();
                }
            }
        };
        // runOnUiThread runs the task at once when the caller is already on the UI thread,
        // otherwise it posts it. So this catch reports failures getting the activity or posting,
        // and task failures only in the first case.
        try {
            if (getItemsString.INotificationSideChannel$Default == null) {
                getItemsString.INotificationSideChannel$Default = new getItemsString();
            }
            ((Activity) getItemsString.INotificationSideChannel$Default.INotificationSideChannel.getBaseContext()).runOnUiThread(task);
        } catch (Exception e) {
            String message = e.getMessage();
            if (setOnClickListener.cancel == null) {
                setOnClickListener.cancel = new setOnClickListener();
            }
            setOnClickListener.cancel.cancel(GetAwardsResponse.ERROR, message);
        }
    }
}
