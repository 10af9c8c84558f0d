/*
 * Handles the outcome of the payment-disable request that SettingsFragment.disablePayment queues,
 * passing each step to the fragment's listener. Error, cancel and finish each hide progress and
 * reset the cloud switch from current state, and a "201" result opens section 96. When the task
 * starts, it clears the devices and queues either a login or a beneficiaries request. As a
 * Runnable it is posted by scheduleRetry, so run shows a message and turns loading on after a
 * delay.
 */
package o;

import android.app.Activity;

import com.ixdebex.mobiletr.application.TRMobileApplication;

import java.util.ArrayList;

/**
 * Each callback reaches the UI through settings.listener, so the fragment's listener must be set
 * by the time the task reports.
 */
final class SettingsFragment$DisablePaymentCallback implements DisablePaymentTask.Callback, Runnable {
    private SettingsFragment settings;

    SettingsFragment$DisablePaymentCallback(SettingsFragment fragment) {
        this.settings = fragment;
    }

    @Override
    public final void onError() {
        this.settings.listener.hideProgress();
        this.settings.refreshCloudSwitch();
    }

    @Override
    public final void onProgress(String message, int progress) {
        // The progress integer is forwarded as an error code, and the message argument is not
        // used.
        this.settings.listener.handleErrorCode(progress);
    }

    @Override
    public final void onFinished() {
        this.settings.listener.hideProgress();
        this.settings.refreshCloudSwitch();
    }

    @Override
    public final void onResult(String result) {
        // Only the exact string "201" opens a section; any other result, an empty one included,
        // does nothing, and calling equals on it means it must not be null.
        if (result.equals("201")) {
            this.settings.listener.showSection(96, true, new Object[0]);
        }

    }

    @Override
    public final void onStart() {
        // The host's devices are cleared and action 5 is dispatched before either login starts.
        this.settings.listener.setDevices((ArrayList) null);
        this.settings.listener.showSection(5, false, Boolean.FALSE);
        // When the application is not ready, it logs in again with the session credentials through
        // a TimedLoginTask given 3000L. Otherwise (a beneficiary login) it asks for the user's
        // products with the SSO access token.
        // The return keeps both logins from starting.
        if (!TRMobileApplication.getInstance().isReady()) {
            SettingsFragment fragment = this.settings;
            String username = SessionPrefs.getUsername(fragment.getActivity());
            String password = SessionPrefs.getPassword(fragment.getActivity());
            TaskExecutor executors = fragment.listener.getNetworkManager();
            Activity activity = fragment.getActivity();
            SettingsFragment$LoginCallback loginCallback = new SettingsFragment$LoginCallback(fragment, false);
            LoginTask timedLoginTask = new LoginTask(activity, username, password, 3000L, loginCallback);
            executors.defaultExecutor.execute(timedLoginTask);
            return;
        }
        // Reached only when the application reports ready; the stored SSO access token goes where
        // the login path above passes the password.
        SettingsFragment fragment = this.settings;
        TaskExecutor executors = fragment.listener.getNetworkManager();
        String storedUsername = SessionPrefs.getUsername(fragment.getActivity());
        String storedPassword = SsoTokenStore.getAccessToken(fragment.getActivity());
        BeneficiariResponseCallback storedLoginCallback = new BeneficiariResponseCallback(fragment);
        GetBeneficiariesTask loginTask = new GetBeneficiariesTask(storedUsername, storedPassword, storedLoginCallback);
        executors.defaultExecutor.execute(loginTask);
    }

    @Override
    public final void onCancelled() {
        this.settings.listener.hideProgress();
        this.settings.refreshCloudSwitch();
    }

    @Override
    public final void run() {
        // Only shows a fixed message and turns loading on; nothing is re-sent from here.
        this.settings.listener.showMessageResource(2131821289);
        this.settings.listener.setLoading(true);
    }

    @Override
    public final void scheduleRetry() {
        // isAdded guards getResources and the handler, which need an attached fragment; a detached
        // fragment gets no delayed run.
        if (this.settings.isAdded()) {
            this.settings.listener.hideProgress();
            // Posts this object, so run executes after the delay read from an integer resource, in
            // milliseconds as Handler.postDelayed takes it.
            this.settings.handler.postDelayed(this, this.settings.getResources().getInteger(2131427358));
        }

    }
}
