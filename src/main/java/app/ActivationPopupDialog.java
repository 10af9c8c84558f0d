/*
 * Shows a bottom-anchored popup dialog from a layout resource and gives its two text views their
 * own click listeners. Once the view exists, it records an analytics screen event with fixed
 * labels. The dialog turns down cancellation, and its style is set in onCreate, before any view is
 * inflated.
 */
package app;

import o.AnalyticsTracker;
import o.BaseDialogFragment;

import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

public final class ActivationPopupDialog extends BaseDialogFragment {

    @Override

    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The style is set here in onCreate, which runs before onCreateView, so it is already in
        // place when the dialog's view is built.
        setStyle(1, android.R.style.Theme_Holo_Dialog_MinWidth);
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        // Passing false for attachToRoot only uses container for layout params; the fragment
        // machinery adds the returned view itself.
        View view = inflater.inflate(com.ixdebex.mobiletr.R.layout.activation_samsung_popup, container, false);
        return view;
    }

    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        TextView doItLater = (TextView) view.findViewById(com.ixdebex.mobiletr.R.id.button);
        TextView doItNowaDays = (TextView) view.findViewById(com.ixdebex.mobiletr.R.id.description);

        // Each listener is built with this fragment as its argument; the view bound to the
        // description id gets DescriptionClickListener and the one bound to the button id gets
        // ButtonClickListener, as the code stands.
        doItNowaDays.setOnClickListener(new DescriptionClickListener(this));
        doItLater.setOnClickListener(new ButtonClickListener(this));
        AnalyticsTracker.Companion companion = AnalyticsTracker.Companion;
        // Creates the shared tracker lazily when none is registered, so the getInstance read below
        // has an object to return.
        if (AnalyticsTracker.getInstance() == null) {
            AnalyticsTracker.setInstance(new AnalyticsTracker());
        }
        AnalyticsTracker builder = AnalyticsTracker.getInstance();
        Checks.checkNotNull(builder);
        // Runs on every onViewCreated, so each time the view is recreated the same screen event is
        // sent again.
        builder.trackWithLabels(getActivity(), getTrackingScreen(), false, null, null, null, null, "autorizza accesso>non in possesso del numero", "impostazioni", "Non in possesso del numero", "settings");

    }

    @Override
    public final boolean isCancelable() {
        // The override ignores any value stored by setCancelable, so this dialog reports false
        // whatever callers set.
        return false;
    }

    @Override
    public final int getGravity() {
        return Gravity.BOTTOM;
    }
}
