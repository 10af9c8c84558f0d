/*
 * Dialog for a data error: it inflates a fixed layout, wires the login button to
 * DataErrorLoginClickListener and reports the screen to the analytics tracker. It reports itself
 * as not cancelable and returns dialog id 83 to its base class.
 */
package app;

import o.AnalyticsTracker;
import o.BaseDialogFragment;
import o.NullChecks;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

public final class DataErrorDialogFragment extends BaseDialogFragment {
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(1, android.R.style.Theme_Holo_Dialog_MinWidth);
    }

    @Override
    public final View onCreateView(LayoutInflater layoutInflater, ViewGroup container, Bundle savedInstanceState) {
        return layoutInflater.inflate(2131558485, container, false);
    }

    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ((TextView) view.findViewById(com.ixdebex.mobiletr.R.id.newLoginBtn)).setOnClickListener(new DataErrorLoginClickListener(this));
        AnalyticsTracker.Companion dialogNotifier = AnalyticsTracker.Companion;
        // The tracker is a lazily created shared instance; whichever dialog first finds none
        // creates and stores it.
        if (AnalyticsTracker.getInstance() == null) {
            AnalyticsTracker.setInstance(new AnalyticsTracker());
        }
        AnalyticsTracker dialogNotifierAttacher = AnalyticsTracker.getInstance();
        NullChecks.checkNotNull(dialogNotifierAttacher);
        // This call passes true, two empty strings and a resource text where the PIN reset dialog
        // passes false and nulls; the four trailing strings are the labels for this screen.
        dialogNotifierAttacher.trackWithLabels(getActivity(), getListener(), true, "", "", getResources().getString(2131820787), null, "login>errore dati", "impostazioni", "Problema errore dati", "settings");
    }

    @Override
    public final boolean isCancelable() {
        return false;
    }

    @Override
    public final int getDialogId() {
        return 83;
    }
}
