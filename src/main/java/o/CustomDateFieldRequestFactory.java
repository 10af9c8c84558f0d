/*
 * Handles a click on a migrate dialog. It reads the username and password fields and hides the
 * error view. If both fields are non-empty, it shows progress and queues a
 * DeviceInfoDMCService_MembersInjector task. The task carries both values and a
 * MigrateProductCallback and runs on the listener's executor. Otherwise the error view is shown.
 */
package o;

import android.text.TextUtils;
import android.view.View;

public final class CustomDateFieldRequestFactory implements View.OnClickListener {
    private MigrateProductDialogFragment factory;

    @Override
    public final void onClick(View v) {
        MigrateProductDialogFragment form = factory;
        String firstValue = form.usernameField.getText().toString();
        String secondValue = form.passwordField.getText().toString();
        // Hiding the error first means a retry clears the last error, which returns only in the
        // else branch.
        form.migrateDialogError.setVisibility(View.GONE);
        // A field holding only spaces counts as non-empty here.
        boolean isValid = !TextUtils.isEmpty(firstValue) && !TextUtils.isEmpty(secondValue);
        if (isValid) {
            form.getListener().showProgress();
            ServiceExtras executors = form.getListener().getServiceExtras();


            MigrateProductCallback callback = new MigrateProductCallback(form);


            DeviceInfoDMCService_MembersInjector task = new DeviceInfoDMCService_MembersInjector(firstValue, secondValue, callback);
            executors.executor.execute(task);

        } else {
            form.migrateDialogError.setVisibility(View.VISIBLE);
        }
    }

    public CustomDateFieldRequestFactory(MigrateProductDialogFragment factory) {
        this.factory = factory;
    }


}
