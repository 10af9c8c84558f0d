package o;

import android.text.TextUtils;
import android.view.View;

public final class DeviceRequestFactory implements View.OnClickListener {
    private TagsActionRequestFactory factory;

    @Override
    public void onClick(View view) {
        TagsActionRequestFactory tagsActionRequestFactory = this.factory;
        // Nothing is sent unless cancelAll() returns true.
        if (tagsActionRequestFactory.cancelAll()) {
            String obj = tagsActionRequestFactory.INotificationSideChannel$Stub$Proxy.getText().toString();
            String obj2 = tagsActionRequestFactory.asInterface.getText().toString();
            String obj3 = tagsActionRequestFactory.asBinder.getText().toString();
            tagsActionRequestFactory.INotificationSideChannel$Default().onServiceConnected();
            providesNetworkConnectivityListener extras = tagsActionRequestFactory.INotificationSideChannel$Default().getExtras();
            // Empty fields are sent as null, never as "". The argument order is the first field,
            // then the third, then the second.
            extras.INotificationSideChannel.execute(new onClick(TextUtils.isEmpty(obj) ? null : obj, TextUtils.isEmpty(obj3) ? null : obj3, TextUtils.isEmpty(obj2) ? null : obj2, false, new TagsActionRequestFactory$1(tagsActionRequestFactory)));
        }
    }

    public DeviceRequestFactory(TagsActionRequestFactory tagsActionRequestFactory) {
        this.factory = tagsActionRequestFactory;
    }
}
