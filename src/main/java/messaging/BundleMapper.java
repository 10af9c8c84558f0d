package messaging;

import android.os.Bundle;

import java.util.HashMap;
import java.util.Map;

/**
 * Maps a Firebase message bundle to its data.
 */
public class BundleMapper {
    public static class Payload {
        /**
         * The message's data: its string extras, less Firebase's own keys (google.*, gcm.*,
         * from, message_type, collapse_key).
         */
        public static Map<String, String> extractData(Bundle bundle) {
            Map<String, String> data = new HashMap<>();
            if (bundle == null) return data;
            for (String key : bundle.keySet()) {
                Object value = bundle.get(key);
                if (value instanceof String && !key.startsWith("google.") && !key.startsWith("gcm.")
                        && !key.equals("from") && !key.equals("message_type") && !key.equals("collapse_key")) {
                    data.put(key, (String) value);
                }
            }
            return data;
        }
    }
}
