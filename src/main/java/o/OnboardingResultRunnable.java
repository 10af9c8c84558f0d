/*
 * Delivers an onboarding response to the listener of an OnboardingTask, cast to
 * OnboardingTask.Callback. A success code with data gives the four status flags. A success without
 * data calls onNoData. Any other code passes the error message along with the request id.
 */
package o;

import com.ixdebex.mobiletr.network.protocol.response.GetOnboardingResponse;

public final class OnboardingResultRunnable implements Runnable {
    private OnboardingTask target;
    private GetOnboardingResponse response;
    private int requestId;

    public OnboardingResultRunnable(OnboardingTask SettingsActivity, GetOnboardingResponse dashboardResponse, int
            requestIde){
        this.target = SettingsActivity;
        this.response = dashboardResponse;
        this.requestId = requestIde;
    }

    @Override
    public final void run() {


        // response must be non-null and the target's listener must implement
        // OnboardingTask.Callback, or the cast throws ClassCastException.
        if(OnboardingTask.isSuccess(this.response.getErrorCode())) {
            if(this.response.getData() != null) {
                ((OnboardingTask.Callback) this.target.listener).onOnboardingStatus(
                        this.response.getData().isPhoneCertified(),
                        this.response.getData().isConditionTermsAccepted(),
                        this.response.getData().isPersonalDataChangeable(),
                        this.response.getData().isPasswordChangeable());
            }
            else {
                ((OnboardingTask.Callback) this.target.listener).onNoData();
            }
            return;
        }

        // requestId lets the listener tell which request failed.
        String errorMessage = this.response.getErrorMessage();
        ((OnboardingTask.Callback) this.target.listener).onError(errorMessage, this.requestId);
    }
}
