package o;

import android.text.TextUtils;
import android.view.View;

public final class CustomDateFieldRequestFactory implements View.OnClickListener {
    private SetAttributesRequestFactory factory;

    @Override
    public final void onClick(View v) {
        SetAttributesRequestFactory form = factory;
        String firstValue = form.firstInput.getText().toString();
        String secondValue = form.secondInput.getText().toString();
        // The error from an earlier click is hidden first, so a valid retry does not leave it
        // showing.
        form.errorView.setVisibility(View.GONE);
        // Both fields must hold at least one character; whitespace-only text counts as filled.
        boolean isValid = !TextUtils.isEmpty(firstValue) && !TextUtils.isEmpty(secondValue);
        if (isValid) {
            form.getHostScreen().onRequestStarted();
            TaskExecutors executors = form.getHostScreen().getExecutors();


            SetAttributesRequestFactory$5 callback = new SetAttributesRequestFactory$5(form);


            DeviceInfoDMCService_MembersInjector task = new DeviceInfoDMCService_MembersInjector(firstValue, secondValue, callback);
            executors.executor.execute(task);

        } else {
            form.errorView.setVisibility(View.VISIBLE);
        }
    }

    public CustomDateFieldRequestFactory(SetAttributesRequestFactory factory) {
        this.factory = factory;
    }


}
