/*
 * Handles the submit click of ChangePasswordDialogFragment. It copies the three password fields
 * into the fragment and checks them. If they pass, it shows progress and hands a
 * ModifyPasswordTask carrying the old, new and repeated passwords plus the stored username to the
 * shared executor; otherwise it shows a toast. The task's result comes back through an
 * UnsubscribeListener bound to the same fragment.
 */
package o;

import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

public final class GetAliasRequestFactory implements View.OnClickListener {
    private ChangePasswordDialogFragment body;

    @Override
    public final void onClick(View view) {
        ChangePasswordDialogFragment body = this.body;
        body.subscriptionId = body.newPasswordEdit.getText().toString();
        body.passwordHint = body.repeatPasswordEdit.getText().toString();
        body.token = body.oldPasswordEdit.getText().toString();
        boolean check = TextUtils.isEmpty(body.token);
        boolean valid = true;
        boolean firstFilled = !check;
        // XOR with true negates, so check becomes true when the new-password field is non-empty.
        check = TextUtils.isEmpty(body.subscriptionId) ^ true;
        boolean thirdFilled = TextUtils.isEmpty(body.passwordHint) ^ true;
        // all fields filled and the last two equal
        if (!firstFilled || !check || !thirdFilled || !body.subscriptionId.equals(body.passwordHint)) {
            valid = false;
        }
        // Example: old "a", new "b" and repeat "b" passes; repeat "c", or any empty field, falls
        // through to the toast.
        if (valid) {
            body.getListener().showProgress();
            ServiceExtras extras = body.getListener().getServiceExtras();
            String action = body.token;
            String protocolName = body.subscriptionId;
            String bundle = body.passwordHint;
            String descriptor = SessionPrefs.getUsername(body.getActivity());
            UnsubscribeListener listener = new UnsubscribeListener(body);
            ModifyPasswordTask request = new ModifyPasswordTask(action, protocolName, bundle, descriptor, listener);
            extras.executor.execute(request);
            return;
        }
        // Duration 0 is Toast.LENGTH_SHORT.
        Toast.makeText(body.getActivity(), body.getResources().getString(2131821121), 0).show();
    }

    public GetAliasRequestFactory(ChangePasswordDialogFragment body) {
        this.body = body;
    }
}
