/*
 * Starts a registration request when the view is clicked, using the three text inputs of the form
 * it holds. A request is made only if the form validates. In that case the form's two animations
 * are stopped if still running and the host screen is told that a request has started. A
 * RegistrationTask carrying the three values and a callback is then queued on the host's executor.
 */
package o;

import android.view.View;

public final class CrossRegionRequestFactory implements View.OnClickListener {
    private RegistrationStatisticFactory$1 dialog;

    @Override
    public final void onClick(View v) {
        // The first input is read before validation, and the other two only after it passes.
        RegistrationStatisticFactory$1 form = dialog;
        String firstValue = form.firstInput.getText().toString();
        if (form.validateInputs()) {
            String secondValue = form.secondInput.getText().toString();
            String thirdValue = form.thirdInput.getText().toString();
            if (!form.firstAnimation.hasEnded()) {
                form.firstAnimation.cancel();
            }
            if (!form.secondAnimation.hasEnded()) {
                form.secondAnimation.cancel();
            }
            // The host is notified before the task is queued, so the callback cannot run ahead of
            // this call.
            form.getHostScreen().onRequestStarted();
            TaskExecutors executors = form.getHostScreen().getExecutors();
            RegistrationStatisticFactory$1$6 callback = new RegistrationStatisticFactory$1$6(form, secondValue, firstValue);
            RegistrationTask task = new RegistrationTask(firstValue, secondValue, thirdValue, callback);
            executors.executor.execute(task);
        }
    }

    public CrossRegionRequestFactory(RegistrationStatisticFactory$1 dialog) {
        this.dialog = dialog;
    }
}
