package o;

import android.view.View;

/** The login OTP screen's "send a new code": the code goes again to the number the screen shows. */
final class RequestNewCodeClickListener implements View.OnClickListener {
    private final LoginOtpFragment fragment;

    RequestNewCodeClickListener(LoginOtpFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        String cellNumber = fragment.getArguments().getString("bundle_key_cell_num");
        SessionPrefs.setLastOtpRequest(fragment.getActivity(), cellNumber);
        fragment.getListener().showProgress();
        fragment.getListener().getServiceExtras().executor.execute(
                new SendOtpTask(cellNumber, 3, new OtpResponseListener(fragment)));
    }
}
