/*
 * Shared base for the app's dialogs. On attach it keeps the host activity as its MainView
 * listener, and from onCreate to onDestroy it owns a Handler. Subclasses supply cancelability and
 * may override the tracked screen name and section code.
 */
package o;

import android.app.Activity;
import android.app.DialogFragment;
import android.os.Bundle;
import android.os.Handler;

import app.MainView;

public abstract class BaseDialogFragment extends DialogFragment implements DialogHost {
    public Handler handler;
    public MainView listener;

    public abstract boolean isCancelable();

    public BaseDialogFragment() {
        // Starting with an empty Bundle keeps getArguments() non-null even when a subclass never
        // sets its own arguments.
        setArguments(new Bundle());
    }

    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        this.handler = new Handler();
        // Cancelability is read from the subclass each time the fragment is created.
        setCancelable(isCancelable());
    }

    public void onDestroy() {
        // After destroy, getHandler returns null.
        this.handler = null;
        super.onDestroy();
    }

    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // The host activity must implement MainView, or this cast throws ClassCastException.
        this.listener = (MainView) activity;
    }

    public void onDetach() {
        super.onDetach();
    }

    public final MainView getListener() {
        return this.listener;
    }

    public final Handler getHandler() {
        return this.handler;
    }

    // The name the dialog is tracked under.
    protected String getScreenName() {
        return null;
    }

    // The dialog's own section code: screens and dialogs share one code space.
    public int getDialogId() {
        return 0;
    }
}
