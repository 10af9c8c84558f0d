/*
 * Dialog for a forgotten PIN: it inflates a fixed layout with a fixed theme, wires the login
 * button to PinResetLoginClickListener and reports the screen to the analytics tracker. Unlike the
 * data-error dialog it is cancelable. It also checks its inflater, view and activity for null, and
 * reports dialog id 107.
 */
package app;

import o.AnalyticsTracker;
import o.BaseDialogFragment;
import o.NullChecks;

import android.app.Activity;
import android.graphics.Path;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.LinkedHashMap;
import java.util.Map;

public final class PinResetDialogFragment extends BaseDialogFragment {
    /**
     * Insertion-ordered map from view id to view; it is emptied in onDestroyView so no entry
     * outlives the view it came from.
     */
    private Map<Integer, View> viewCache = new LinkedHashMap();

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setStyle(2, android.R.style.Theme_Holo_Dialog_MinWidth);
    }

    @Override
    public final View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        NullChecks.checkNotNullParameter(layoutInflater, "inflater");
        return layoutInflater.inflate(2131558496, viewGroup, false);
    }

    @Override
    public final void onViewCreated(View view, Bundle bundle) {
        NullChecks.checkNotNullParameter(view, "view");
        super.onViewCreated(view, bundle);
        view.findViewById(com.ixdebex.mobiletr.R.id.newLoginBtnSSO).setOnClickListener(new PinResetLoginClickListener(this));
        AnalyticsTracker.Companion dialogNotifier = AnalyticsTracker.Companion;
        // This is the same lazy shared-tracker setup as the data-error dialog; the first caller to
        // find none creates it.
        if (AnalyticsTracker.getInstance() == null) {
            AnalyticsTracker.setInstance(new AnalyticsTracker());
        }
        AnalyticsTracker dialogNotifierAttacher = AnalyticsTracker.getInstance();
        NullChecks.checkNotNull(dialogNotifierAttacher);
        Activity activity = getActivity();
        // The activity must be present when the view is created; a null activity fails here,
        // before any tracking.
        NullChecks.checkNotNullExpressionValue(activity, "activity");
        // This call passes false and nulls where the data-error dialog passes true, empty strings
        // and a resource text; the four trailing strings label this screen.
        dialogNotifierAttacher.trackWithLabels(activity, getListener(), false, null, null, null, null, "login>pin dimenticato", "impostazioni", "PIN dimenticato", "settings");
    }

    @Override
    public final boolean isCancelable() {
        return true;
    }

    @Override
    public final int getTheme() {
        return 2131886466;
    }

    @Override
    public final void onDestroyView() {
        super.onDestroyView();
        this.viewCache.clear();
    }

    @Override
    public final int getDialogId() {
        return 107;
    }

}
