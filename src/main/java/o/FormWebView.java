/*
 * A WebView that hosts a campaign form and implements DoteScuolaItem.Stub, so form-ready and
 * form-closed events are handled here and then forwarded to an optional listener. When the form is
 * ready it schedules a ShowFormRunnable on the UI thread, then notifies the listener and the
 * callback. When the form closes it drops a non-persistent form, so a later show does nothing.
 * FormWebViewClient updates loaded, loadTime and loadCount as pages finish. release tears the view
 * down for good.
 */
package o;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.webkit.WebView;

import java.net.URLEncoder;
import java.util.ArrayList;

final class FormWebView extends WebView implements DoteScuolaItem.Stub {

    enum FormMode {
        showForm,
        invitationProducer,
        preload
    }

    public interface LoadCallback {
        void onPageLoaded();
        void onFinish();
    }

    final FormMode    mode;
    final long        createTime;
    LoadCallback         callback;
    String            formId;
    ArrayList<String> urls      = new ArrayList<>();
    boolean enabled = true;
    CampaignForm form;
    DoteScuolaItem.Stub listener;
    String       title;
    /**
     * Must hold the load start timestamp before a page finishes; FormWebViewClient then replaces
     * it with the elapsed milliseconds.
     */
    long         loadTime;
    /**
     * Attempt number sent with each load report; it starts at 1 and FormWebViewClient increments
     * it after each report.
     */
    int          loadCount;
    boolean      loaded    = false;
    String       triggerType;
    CustomExpandableListView listView;

    // Appends name=URL-encoded("../" + valore) to the given url.
    static String appendParam(String w, String name, String valore) {
        // A null or empty url or name returns url unchanged. Example: ("a.html?x=1", "p", "f.js")
        // gives "a.html?x=1&p=..%2Ff.js", because URLEncoder turns "/" into %2F. Without an
        // existing "?" the separator is "?" instead of "&".
        if(!TextUtils.isEmpty(w) && !TextUtils.isEmpty(name)) {
            StringBuilder builder1 = new StringBuilder(w);
            boolean hasQuery =w.contains("?");
            try {
                if(hasQuery) {
                    builder1.append("&");
                    builder1.append(name);
                    builder1.append("=");
                    w = "../" + valore;
                    w = URLEncoder.encode(w, "UTF-8");
                    builder1.append(w);
                }
                else {
                    builder1.append("?");
                    builder1.append(name);
                    builder1.append("=");
                    w = "../" + valore;
                    w = URLEncoder.encode(w, "UTF-8");
                    builder1.append(w);
                }
            }
            catch(Exception e) {
                String errore = e.getMessage();
                if(Logger.instance == null) {
                    Logger.instance = new Logger();
                }
                Logger.instance.log(GetAwardsResponse.ERROR, errore);
            }

            w = builder1.toString();
        }

        return w;
    }

    protected FormWebView(Context context, FormMode mode, CampaignForm form, long createTime) {
        super(context);
        // Starts at 1, so the first load report carries attempt 1.
        this.loadCount = 1;
        this.loaded = false;
        this.enabled = true;
        this.urls = new ArrayList<String>();
        this.mode = mode;
        this.createTime = createTime;
        this.form = form;

    }

    @Override
    public final void onFormClosed() {
        // A persistent form survives closing so it can be shown again; otherwise form becomes null
        // and ShowFormRunnable then returns without running any script.
        if(this.form == null || !this.form.persistent) {
            this.form = null;
        }

        if(this.listener != null) {
            this.listener.onFormClosed();
        }
    }

    @Override
    public final void onFormReady() {
        ShowFormRunnable fm = new ShowFormRunnable(this);
        // The context held by ContextProvider must wrap an Activity; if that cast or lookup
        // throws, the error is logged and the runnable is posted to the main looper instead.
        try {
            if(ContextProvider.instance == null) {
                ContextProvider.instance = new ContextProvider();
            }

            ((Activity)ContextProvider.instance.context.getBaseContext()).runOnUiThread(fm);
        }
        catch(Exception e) {
            String errore = e.getMessage();
            if(Logger.instance == null) {
                Logger.instance = new Logger();
            }

            Logger.instance.log(GetAwardsResponse.ERROR, errore);
            new Handler(Looper.getMainLooper()).post(fm);
        }

        // Listener and callback are notified right after the show is scheduled, so the form script
        // may not have run yet.
        if(this.listener != null) {
            this.listener.onFormReady();
        }

        if(this.callback != null) {
            this.callback.onFinish();
        }
    }

    public final void release() {
        this.removeJavascriptInterface("NebulaAndroid");
        // FormWebViewClient ignores about:blank, so this navigation is not reported as a form
        // load.
        this.loadUrl("about:blank");
        this.stopLoading();
        if(Build.VERSION.SDK_INT < 19) {
            this.freeMemory();
        }

        this.clearHistory();
        this.removeAllViews();
        this.destroyDrawingCache();
        // destroy comes last; the view must not be used after release.
        this.destroy();
    }
}
