package messaging;

import android.os.Bundle;

import com.google.firebase.messaging.RemoteMessage;

import java.util.Map;

/**
 * A Firebase message as the SDK reads it: its extras bundle, and the data map taken from it.
 */
public class FcmMessage {
    public Bundle bundle;
    public Map<String, String> dataMap;

    public FcmMessage(Bundle bundle) {
        this.bundle = bundle;
    }

    public FcmMessage(RemoteMessage message) {
        this(message.toIntent().getExtras() != null ? message.toIntent().getExtras() : new Bundle());
    }

    public Map<String, String> getDataMap() {
        if (dataMap == null) dataMap = BundleMapper.Payload.extractData(bundle);
        return dataMap;
    }
}
