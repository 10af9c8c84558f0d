/*
 * Fragment that, once its view exists, shows progress and runs an OnboardingTask on the listener's
 * executor, using the stored access token and username. The callback saves four onboarding flags
 * to preferences and opens section 104 or 106 depending on three of them. Error callbacks open
 * section 110 with a message, or defer to handleErrorCode. A socket failure reported through
 * onError sets a flag and reloads once, and exits the process if the flag was already set. Retry
 * from a dialog reloads, and cancel finishes the activity.
 */
package o;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.ixdebex.mobiletr.application.TRMobileApplication;

import java.util.LinkedHashMap;
import java.util.Map;

public final class ConsentFragment extends BaseFragment implements RetryDialogListener {
    /**
     * Only ever cleared in onDestroyView.
     */
    private Map<Integer, View> cachedViews = new LinkedHashMap();

    @Override
    public final int getScreenId() {
        return 105;
    }

    @Override
    public final boolean showsToolbar() {
        return true;
    }

    @Override
    public final boolean showsBackButton() {
        return true;
    }

    @Override
    public final boolean hidesBottomBar() {
        return false;
    }

    @Override
    public final String getTitle() {
        return "";
    }

    public final void onToolbarAction() {
    }

    @Override
    public final boolean showsMenu() {
        return false;
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup parentGroup, Bundle bundle) {
        NullChecks.checkNotNullParameter(inflater, "inflater");
        // attachToRoot is false because the fragment framework adds the returned view to the
        // container itself.
        return inflater.inflate(2131558546, parentGroup, false);
    }

    @Override
    public final void onViewCreated(View view, Bundle bundle) {
        NullChecks.checkNotNullParameter(view, "view");
        super.onViewCreated(view, bundle);
        // Progress is shown before the request starts. The three error callbacks hide it, while
        // the status callback switches section instead.
        getListener().showProgress();
        loadConsent();
    }

    final void loadConsent() {
        SessionPrefs.getUsername((Context) getActivity());
        ServiceExtras networkListener = getListener().getServiceExtras();
        // The token and user are read each time loadConsent runs, so a retry picks up the current
        // stored values.
        String sessionToken = SsoTokenStore.getAccessToken((Context) getActivity());
        String userId = SessionPrefs.getUsername((Context) getActivity());
        // The anonymous callback reaches the fragment's activity and listener through this alias.
        ConsentFragment fragment = this;
        OnboardingTask.Callback callback = (OnboardingTask.Callback) new OnboardingTask.Callback() {
            @Override
            public final void onOnboardingStatus(Boolean phoneCertified, Boolean termsAccepted, Boolean personalDataChangeable, Boolean passwordChangeable) {
                // Each Boolean argument is unboxed here, so a null value throws
                // NullPointerException before anything is saved.
                boolean booleanValue = phoneCertified;
                boolean booleanValue1 = termsAccepted;
                boolean booleanValue2 = personalDataChangeable;
                boolean booleanValue3 = passwordChangeable;
                // All four flags are saved before any navigation. Each write goes through its own
                // editor and apply.
                SessionPrefs.getPreferences((Context) fragment.getActivity()).edit().putBoolean("KEY_PHONE_CERTIFIED", booleanValue).apply();
                SessionPrefs.getPreferences((Context) fragment.getActivity()).edit().putBoolean("KEY_CONDITION_TERMS_ACCEPTED", booleanValue1).apply();
                SessionPrefs.getPreferences((Context) fragment.getActivity()).edit().putBoolean("KEY_PERSONAL_DATA_CHANGEABLE", booleanValue2).apply();
                SessionPrefs.getPreferences((Context) fragment.getActivity()).edit().putBoolean("KEY_PASSWORD_CHANGEABLE", booleanValue3).apply();

                // Section 104 opens only when terms are accepted, the phone is certified and the
                // password is not changeable. For example, true/true/false goes to 104, while any
                // other combination goes to 106 with Boolean.FALSE. personalDataChangeable is
                // stored but does not affect the route.
                if(booleanValue1 && booleanValue && !booleanValue3) {
                    fragment.listener.showSection(104, false);
                } else
                {
                    fragment.listener.showSection(106, false, Boolean.FALSE);
                }

            }

            @Override
            public final void onGenericError() {
                // Generic errors and the no-data case show the same string resource; connection
                // errors use a different one.
                fragment.listener.showSection(110, false, fragment.getString(2131820846));
                fragment.listener.hideProgress();
            }

            @Override
            public final void onConnectionError() {
                fragment.listener.showSection(110, false, fragment.getString(2131820756));
                fragment.listener.hideProgress();
            }

            @Override
            public final void onNoData() {
                fragment.listener.showSection(110, false, fragment.getString(2131820846));
                fragment.listener.hideProgress();
            }

            @Override
            public final void onError(String url, int chiamatoreId) {
                // A null url skips the socket check and goes straight to handleErrorCode. The
                // "socket" match is case-sensitive.
                if (url != null) {
                    // Socket failure: flag it and reload once, exit if it was already flagged
                    if(kotlin.text.StringsKt.contains((CharSequence) url, (CharSequence) "socket", false)) {
                        // A second socket failure in the same process run exits. Nothing after the
                        // exit call runs.
                        if (TRMobileApplication.getInstance().isEdgCertFailed()) {
                            System.exit(1);
                        } else {
                            com.ixdebex.mobiletr.application.TRMobileApplication.getInstance().setEdgCertFailed(true);
                            SessionPrefs.getPreferences((Context) fragment.getActivity()).edit().putBoolean("KEY_EDG_CER", true).apply();
                            // The reload is posted to the activity's UI thread through a
                            // ConsentReloadRunnable built with this fragment.
                            fragment.getActivity().runOnUiThread(new ConsentReloadRunnable(fragment));
                        }
                    } else
                        fragment.listener.handleErrorCode(chiamatoreId);
                }else
                    fragment.listener.handleErrorCode(chiamatoreId);
            }
        };

        OnboardingTask task = new OnboardingTask(sessionToken, userId, callback);
        // The task runs on the executor shared by the listener, not on the calling thread.
        networkListener.executor.execute(task);

    }

    @Override
    public final void onRetry() {
        // The retry dialog starts the whole request again with freshly read credentials.
        loadConsent();
    }

    @Override
    public final void onCancel() {
        // Cancelling from the retry dialog closes the entire activity, not just this fragment.
        getActivity().finish();
    }

    @Override
    public final void onDestroyView() {
        super.onDestroyView();
        cachedViews.clear();
    }

}
