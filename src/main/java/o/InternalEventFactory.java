/*
 * A two-button dialog fragment: the left button uses DialogDismissListener and the right button
 * uses AbandonEventClickListener. newInstance stores a boolean under ARG_SETTINGS_FROM_SETTINGS,
 * and onViewCreated reads it to pick which of two description strings to show. The dialog also
 * records an analytics event each time its view is created.
 */
package o;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

import com.ixdebex.mobiletr.R;

public final class InternalEventFactory extends BaseDialogFragment {
    /**
     * showData is unboxed, so a null argument throws; the flag lives in the fragment arguments so
     * it outlasts recreation.
     */
    public static InternalEventFactory newInstance(Boolean showData) {
        Bundle arguments = new Bundle();
        arguments.putBoolean("ARG_SETTINGS_FROM_SETTINGS", showData.booleanValue());
        InternalEventFactory settingsFragmentSkipPin = new InternalEventFactory();
        settingsFragmentSkipPin.setArguments(arguments);
        return settingsFragmentSkipPin;
    }

    @Override
    public final boolean isCancelable() {
        return false;
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Style 1 is DialogFragment.STYLE_NO_TITLE, and setStyle must run before the dialog is
        // built, which is why it sits in onCreate.
        setStyle(1, 16973934);
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(2131558483, container, false);
        return v;
    }

    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        TextView btnLeft;
        TextView btnRight;
        TextView tvDescription;
        super.onViewCreated(view, savedInstanceState);
        Window window = getDialog().getWindow();
        if (window != null) {
            window.requestFeature(1);
            // -1 and -2 are MATCH_PARENT width and WRAP_CONTENT height, so the dialog spans the
            // screen width.
            window.setLayout(-1, -2);
        }
        btnLeft = (TextView) view.findViewById(R.id.leftBtn);
        btnRight = (TextView) view.findViewById(R.id.rightBtn);
        tvDescription = (TextView) view.findViewById(R.id.description);

        btnLeft.setOnClickListener(new DialogDismissListener(this));
        btnRight.setOnClickListener(new AbandonEventClickListener(this));
        AnalyticsTracker.Companion companion = AnalyticsTracker.Companion;
        // Lazily creates the shared tracker so the null check below holds.
        if (AnalyticsTracker.getInstance() == null) {
            AnalyticsTracker.setInstance(new AnalyticsTracker());
        }
        AnalyticsTracker tracker = AnalyticsTracker.getInstance();
        NullChecks.checkNotNull(tracker);
        tracker.trackWithLabels(getActivity(), getListener(), false, null, null, null, null, "inserisci numero>close", "impostazioni", "Abbandona", "settings");
        // getArguments must be set, as newInstance does; a dialog created without it would throw
        // here. true selects the first string and false the second.
        if (getArguments().getBoolean("ARG_SETTINGS_FROM_SETTINGS")) {
            tvDescription.setText(getString(2131821275));
        } else {
            tvDescription.setText(getString(2131821274));
        }
    }

    @Override
    public final int getDialogId() {
        return 79;
    }
}
