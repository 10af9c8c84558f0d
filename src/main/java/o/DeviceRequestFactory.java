/*
 * Click handler that sends a credentials recovery request built from the username, circuit and
 * card number fields of a TagsActionRequestFactory. It queues the request on the listener's
 * service executor with a RecoveryResultListener tied to the same screen.
 */
package o;

import android.text.TextUtils;
import android.view.View;

public final class DeviceRequestFactory implements View.OnClickListener {
    private TagsActionRequestFactory factory;

    @Override
    public void onClick(View view) {
        TagsActionRequestFactory tagsActionRequestFactory = this.factory;
        // Nothing is sent unless hasInput() returns true.
        if (tagsActionRequestFactory.hasInput()) {
            String obj = tagsActionRequestFactory.usernameEditText.getText().toString();
            String obj2 = tagsActionRequestFactory.circuitEditText.getText().toString();
            String obj3 = tagsActionRequestFactory.cardNumberEditText.getText().toString();
            // Progress is shown before the request is queued; the fourth request argument is
            // always false.
            tagsActionRequestFactory.getListener().showProgress();
            ServiceExtras extras = tagsActionRequestFactory.getListener().getServiceExtras();
            // Empty fields are sent as null, never as "".
            extras.executor.execute(new CredentialsRecoveryRequest(TextUtils.isEmpty(obj) ? null : obj, TextUtils.isEmpty(obj2) ? null : obj2, TextUtils.isEmpty(obj3) ? null : obj3, false, new RecoveryResultListener(tagsActionRequestFactory)));
        }
    }

    public DeviceRequestFactory(TagsActionRequestFactory tagsActionRequestFactory) {
        this.factory = tagsActionRequestFactory;
    }
}
