/*
 * Receives the outcome of a credentials-recovery request and turns it into UI and analytics
 * actions through the listener of the dialog built by TagsActionRequestFactory. The success,
 * connection, message and generic failure paths hide the progress indicator and show section 24,
 * with either a text or a string resource id. Each of the three failure paths also logs an error
 * event through the shared AnalyticsTracker, creating it first if none exists. Success also
 * dismisses the dialog. HTTP errors forward only the integer code, and an expired session shows
 * section 96.
 */
package o;

import android.app.Dialog;

final class RecoveryResultListener implements CredentialsRecoveryRequest.Callback {
    /**
     * The dialog whose listener, resources and Dialog every callback drives. It is assigned only
     * in the constructor.
     */
    private TagsActionRequestFactory factory;

    RecoveryResultListener(TagsActionRequestFactory factory) {
        this.factory = factory;
    }

    @Override
    public final void onSuccess(String someIThink) {
        factory.getListener().hideProgress();
        factory.getListener().showSection(24, false, "", someIThink);
        // The dialog may be absent, so it is dismissed only when one is returned.
        Dialog dialog = factory.getDialog();
        if (dialog != null) {
            dialog.dismiss();
        }
    }

    @Override
    public final void onConnectionError() {
        factory.getListener().hideProgress();
        factory.getListener().showSection(24, false, Integer.valueOf(2131820842));
        AnalyticsTracker.Companion holder = AnalyticsTracker.Companion;
        // Lazily creates the shared tracker so that the null check below passes on the first
        // error.
        if (AnalyticsTracker.getInstance() == null) {
            AnalyticsTracker.setInstance(new AnalyticsTracker());
        }
        AnalyticsTracker DataLogger = AnalyticsTracker.getInstance();
        NullChecks.checkNotNull(DataLogger);
        DataLogger.trackListEvent(factory.getActivity(), factory.getListener(), true, null, "Recupera le tue credenziali", "errore recupera credenziali", "recupera credenziali", factory.getString(2131820846), "recupera credenziali", "recupera credenziali", "altro");
    }

    @Override
    public final void onHttpError(String someIThink, int someOtherIThink) {
        // Passes only the integer code to the listener's error handler. The progress indicator and
        // analytics are left untouched here.
        factory.getListener().handleErrorCode(someOtherIThink);

    }

    @Override
    public final void onSessionExpired() {
        factory.getListener().showSection(96, true);
    }

    @Override
    public final void onError(String some) {
        factory.getListener().hideProgress();
        factory.getListener().showSection(24, false, "", factory.getResources().getString(2131821127));
        AnalyticsTracker.Companion holder = AnalyticsTracker.Companion;
        if (AnalyticsTracker.getInstance() == null) {
            AnalyticsTracker.setInstance(new AnalyticsTracker());
        }
        AnalyticsTracker DataLogger = AnalyticsTracker.getInstance();
        NullChecks.checkNotNull(DataLogger);
        // Unlike the other failure paths, the error text sent to analytics is the message received
        // from the request rather than a string resource.
        DataLogger.trackListEvent(factory.getActivity(), factory.getListener(), true, null, "Recupera le tue credenziali", "errore recupera credenziali", "recupera credenziali", some, "recupera credenziali", "recupera credenziali", "altro");

    }

    @Override
    public final void onGenericError() {
        factory.getListener().hideProgress();
        factory.getListener().showSection(24, false, Integer.valueOf(2131820861));
        AnalyticsTracker.Companion holder = AnalyticsTracker.Companion;
        if (AnalyticsTracker.getInstance() == null) {
            AnalyticsTracker.setInstance(new AnalyticsTracker());
        }
        AnalyticsTracker DataLogger = AnalyticsTracker.getInstance();
        NullChecks.checkNotNull(DataLogger);
        DataLogger.trackListEvent(factory.getActivity(), factory.getListener(), true, null, "Recupera le tue credenziali", "errore recupera credenziali", "recupera credenziali", factory.getString(2131820861), "recupera credenziali", "recupera credenziali", "altro");
    }
}
