package o;

import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

/**
 * Reads three fields, then either sends a request or shows an error toast.
 */
public final class GetAliasRequestFactory implements View.OnClickListener {
    private getBody body;

    @Override
    public final void onClick(View view) {
        getBody body = this.body;
        // The texts are stored on body before validation, so they are kept even when invalid.
        body.INotificationSideChannel$Stub = body.setDefaultImpl.getText().toString();
        body.RemoteActionCompatParcelizer = body.asBinder.getText().toString();
        body.asInterface = body.getDefaultImpl.getText().toString();
        boolean check = TextUtils.isEmpty(body.asInterface);
        boolean valid = true;
        boolean firstFilled = !check;
        // Applying ^ true negates, so check now means the second field is filled.
        check = TextUtils.isEmpty(body.INotificationSideChannel$Stub) ^ true;
        boolean thirdFilled = TextUtils.isEmpty(body.RemoteActionCompatParcelizer) ^ true;
        // all fields filled and the last two equal
        if (!firstFilled || !check || !thirdFilled || !body.INotificationSideChannel$Stub.equals(body.RemoteActionCompatParcelizer)) {
            valid = false;
        }
        if (valid) {
            body.INotificationSideChannel$Default().onServiceConnected();
            providesNetworkConnectivityListener extras = body.INotificationSideChannel$Default().getExtras();
            String action = body.asInterface;
            String protocolName = body.INotificationSideChannel$Stub;
            String bundle = body.RemoteActionCompatParcelizer;
            String descriptor = SessionPrefs.getUsername(body.getActivity());
            UnsubscribeListener listener = new UnsubscribeListener(body);
            // The listener holds body, which is where the request result is returned.
            isInitialised request = new isInitialised(action, protocolName, bundle, descriptor, listener);
            extras.INotificationSideChannel.execute(request);
            return;
        }
        // A duration of 0 is Toast.LENGTH_SHORT.
        Toast.makeText(body.getActivity(), body.getResources().getString(2131821121), 0).show();
    }

    public GetAliasRequestFactory(getBody body) {
        this.body = body;
    }
}
