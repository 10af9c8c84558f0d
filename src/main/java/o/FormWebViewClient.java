/*
 * When a real page finishes loading, this web view client shows the form view and marks it loaded.
 * It turns the stored start time into a duration and reports the load with the form's id, trigger,
 * options, persistence flag and attempt number.
 */
package o;

import android.view.View;
import android.webkit.WebView;

import java.util.ArrayList;

final class FormWebViewClient extends BaseFormWebViewClient {
    private FormWebView webView;

    FormWebViewClient(FormWebView webView, CampaignForm form, boolean flag, ArrayList urls) {
        super(form, flag, urls);
        this.webView = webView;
    }

    @Override
    public final void onPageFinished(WebView webView, String url) {
        super.onPageFinished(webView, url);
        try {
            // about:blank is what FormWebView.release loads, so teardown produces no report and
            // leaves loadCount unchanged.
            if(url != null && !url.equals("about:blank")) {
                if(this.webView.callback != null) {
                    this.webView.callback.onPageLoaded();
                }

                this.webView.setVisibility(View.VISIBLE);
                this.webView.loaded = true;
                // Example: a start time of 1000 and a finish at 1450 leave loadTime at 450.
                this.webView.loadTime = System.currentTimeMillis() - this.webView.loadTime;
                if(Consenst.instance == null) {
                    Consenst.instance = new Consenst();
                }

                Consenst consenst = Consenst.instance;
                CampaignForm form = this.webView.form;
                String formId = form != null ? form.formId : null;
                FormTrigger trigger = form != null ? form.trigger : null;
                long loadTime = this.webView.loadTime;

                FormOptions options = form != null ? form.options : null;
                // With no form attached the id, trigger and options are reported as null and
                // persistence as false.
                consenst.trackFormLoaded(formId, trigger, loadTime, options, form != null && form.persistent,
                        this.webView.loadCount);

                ++this.webView.loadCount;
                return;
            }
        }
        catch(Exception e) {
            // Any failure while reporting is logged and not rethrown, so page loading carries on.
            String errore = e.getMessage();
            if(Logger.instance == null) {
                Logger.instance = new Logger();
            }

            Logger.instance.log(GetAwardsResponse.ERROR, errore);
        }
    }
}
