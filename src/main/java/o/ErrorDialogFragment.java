/*
 * Shows a technical-error dialog with a retry button and a close link. onViewCreated wires the
 * retry button to this fragment, wires the close link to a plain dismiss, and records an analytics
 * event. A retry dismisses the dialog, then forwards to the MainActivity's current screen
 * controller when that controller implements RetryListener.
 */
package o;

import android.app.Dialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ixdebex.mobiletr.R;
import com.ixdebex.mobiletr.activity.MainActivity;

public final class ErrorDialogFragment extends BaseDialogFragment implements View.OnClickListener {

    /**
     * Implemented by a screen controller that can repeat the operation that failed.
     */
    public interface RetryListener {
        void onRetry();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setStyle(1, android.R.style.Theme_Holo_Dialog_MinWidth);

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(2131558480, container, false);
    }

    @Override
    public int getDialogId() {
        return 84;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        TextView retryBtn = (TextView) view.findViewById(R.id.retryBtn);
        TextView closeLink = (TextView) view.findViewById(R.id.closeLink);

        retryBtn.setOnClickListener(this);

        // Captured so the anonymous close listener can reach getDialog.
        final ErrorDialogFragment fragment = this;

        closeLink.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Dialog dialog = fragment.getDialog();

                // getDialog can return null, so the dismiss is guarded rather than risking a
                // NullPointerException.
                if (dialog != null) {
                    dialog.dismiss();
                }
            }
        });

        // Registers a tracker if none is set yet, so the getInstance call below never yields null.
        if (AnalyticsTracker.getInstance() == null) {
            AnalyticsTracker.setInstance(new AnalyticsTracker());
        }
        AnalyticsTracker trackingManager = AnalyticsTracker.getInstance();
        trackingManager.trackWithLabels(
                getActivity(),
                getListener(),
                true,
                "",
                "",
                getResources().getString(2131821177),
                null,
                "login>errore tecnico",
                "impostazioni",
                "Problema errore tecnico",
                "settings"
        );
    }

    @Override
    public void onClick(View v) {
        Dialog dialog = getDialog();

        if (dialog != null) {
            dialog.dismiss();
        }

        // The cast assumes the host activity is MainActivity; any other host throws
        // ClassCastException. Dismissing first means the dialog closes even when that cast fails
        // or the controller cannot retry.
        BaseFragment activityListener = ((MainActivity) getActivity()).getScreenController();

        // Controllers that do not implement RetryListener get no call, so retry then only closes
        // the dialog.
        if (activityListener instanceof RetryListener) {
            ((RetryListener) activityListener).onRetry();
        }
    }

    @Override
    public boolean isCancelable() {
        // Reports the dialog as not cancelable to anything that asks through isCancelable.
        return false;
    }
}
