/*
 * Asks the loaded page to display the form by running NebulaForm.show with the form's trigger as
 * triggerType; FormWebView.onFormReady schedules it.
 */
package o;

import android.os.Build;

final class ShowFormRunnable extends BaseRunnable {
    private FormWebView formWebView;

    ShowFormRunnable(FormWebView formWebView) {
        this.formWebView = formWebView;
    }

    @Override
    public final void execute() {
        // The form is null after a non-persistent form closes, so no script runs then.
        if(this.formWebView.form == null) {
            return;
        }

        CampaignForm form = this.formWebView.form;
        StringBuilder script = new StringBuilder("(function(){NebulaForm.show({\"triggerType\": \"");
        script.append(form.trigger);
        script.append("\"}); })();");
        // evaluateJavascript exists only from API 19; older versions run the same script as a
        // javascript: URL.
        if (Build.VERSION.SDK_INT >= 19) {
            this.formWebView.evaluateJavascript(script.toString(), null);
        } else {
            this.formWebView.loadUrl("javascript:" + script.toString());
        }
    }
}
