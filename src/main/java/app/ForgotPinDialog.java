/*
 * Cancelable dialog fragment for a forgotten PIN. It inflates a fixed layout, wires its close
 * button to a CloseClickListener bound to this dialog, and reports a tracking event with fixed
 * labels each time its view is created. The analytics tracker is a lazily created shared instance,
 * and the per-view cache map is cleared whenever the view is destroyed.
 */
package app;

import o.BaseDialogFragment;
import o.AnalyticsTracker;
import o.CloseClickListener;
import o.NullChecks;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.LinkedHashMap;
import java.util.Map;

public final class ForgotPinDialog extends BaseDialogFragment {

    private Map<Integer, View> viewCache = new LinkedHashMap();

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setStyle(2, android.R.style.Theme_Holo_Dialog_MinWidth);
    }

    @Override
    public final int getDialogId() {
        return 115;
    }

    @Override
    public final View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        // The inflater must be non-null. The view is inflated unattached (false), leaving
        // attachment to the fragment framework.
        NullChecks.checkParameterNotNull((Object) layoutInflater, "inflater");
        return layoutInflater.inflate(2131558554, viewGroup, false);
    }

    @Override
    public final void onViewCreated(View view, Bundle bundle) {
        NullChecks.checkParameterNotNull((Object) view, "view");
        super.onViewCreated(view, bundle);
        TextView textView = (TextView) view.findViewById(com.ixdebex.mobiletr.R.id.closeBtn);
        textView.setOnClickListener(new CloseClickListener(this));
        AnalyticsTracker.Companion companion = AnalyticsTracker.Companion;
        // Creates the shared tracker on first use, so the following getInstance cannot return
        // null.
        if (AnalyticsTracker.getInstance() == null) {
            AnalyticsTracker.setInstance(new AnalyticsTracker());
        }
        AnalyticsTracker tracker = AnalyticsTracker.getInstance();
        NullChecks.checkNotNull(tracker);
        Activity activity = getActivity();
        NullChecks.checkNotNullExpressionValue(activity, "activity");
        // Passes the host activity, this dialog's listener and four null slots, plus the fixed
        // page and section labels that identify this screen.
        tracker.trackWithLabels((Context) activity, getListener(), false, (String) null, (String) null, (String) null, (String) null, "login>pin dimenticato", "impostazioni", "PIN dimenticato", "settings");
    }

    @Override
    public final int getTheme() {
        return 2131886466;
    }

    @Override
    public final boolean isCancelable() {
        return true;
    }

    @Override
    public final void onDestroyView() {
        super.onDestroyView();
        this.viewCache.clear();
    }
}
