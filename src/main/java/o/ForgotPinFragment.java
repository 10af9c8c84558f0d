/*
 * Shows a dialog about a forgotten PIN that reports itself as not cancelable and offers a close
 * button. Once its view exists, it reports the screen to the analytics tracker.
 */
package o;

import android.app.Activity;
import android.content.Context;
import android.graphics.PointF;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.LinkedHashMap;
import java.util.Map;

public final class ForgotPinFragment extends BaseDialogFragment {
    private Map<Integer, View> viewCache = new LinkedHashMap();

    @Override
    public final int getDialogId() {
        return 108;
    }

    @Override
    public final int getTheme() {
        return 2131886466;
    }

    @Override
    public final boolean isCancelable() {
        return false;
    }

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // setStyle is called in onCreate, before the dialog is built, which DialogFragment needs
        // for the style to take effect.
        setStyle(2, android.R.style.Theme_Holo_Dialog_MinWidth);
    }

    @Override
    public final View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        NullChecks.checkNotNullParameter(layoutInflater, "inflater");
        // The view is inflated with attachToRoot false because the fragment attaches the returned
        // view itself.
        return layoutInflater.inflate(2131558498, viewGroup, false);
    }

    @Override
    public final void onViewCreated(View view, Bundle bundle) {
        NullChecks.checkNotNullParameter(view, "view");
        super.onViewCreated(view, bundle);
        ((TextView) view.findViewById(com.ixdebex.mobiletr.R.id.closeBtn)).setOnClickListener(new CloseClickListener(this));
        AnalyticsTracker.Companion companion = AnalyticsTracker.Companion;
        // The tracker singleton is created on demand, so tracking works even when nothing has set
        // it up earlier.
        if (AnalyticsTracker.getInstance() == null) {
            AnalyticsTracker.setInstance(new AnalyticsTracker());
        }
        AnalyticsTracker tracker = AnalyticsTracker.getInstance();
        NullChecks.checkNotNull(tracker);
        Activity activity = getActivity();
        NullChecks.checkNotNullExpressionValue(activity, "activity");
        // Passes the activity as the context and the base fragment's listener, plus the fixed
        // label strings that name this screen.
        tracker.trackWithLabels((Context) activity, getListener(), false, null, null, null, null, "login>pin dimenticato", "impostazioni", "PIN dimenticato", "settings");
    }

    @Override
    public final void onDestroyView() {
        super.onDestroyView();
        // Clearing the cache keeps views from the destroyed hierarchy from being reused after
        // onDestroyView.
        this.viewCache.clear();
    }

}
