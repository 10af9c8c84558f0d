package o;

import android.os.Handler;
import android.os.Looper;

import com.melrerel.Melrerel;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Hands the user's attributes ({"name":...,"value":...} items, comma-separated) to the push and
 * in-app engine as its custom attributes, then tells the callback on the main thread.
 */
public final class InAppEventService implements Runnable {
    private final String attributes;
    private final Callback callback;
    private final Handler handler = new Handler(Looper.getMainLooper());

    public interface Callback {
        void onSuccess();

        void onError(String message, int code);

        void onNetworkError();

        void onTimeout();
    }

    public InAppEventService(String attributes, Callback callback) {
        this.attributes = attributes;
        this.callback = callback;
    }

    @Override
    public void run() {
        try {
            JSONArray items = new JSONArray("[" + attributes + "]");
            for (int i = 0; i < items.length(); i++) {
                JSONObject item = items.getJSONObject(i);
                Melrerel.instance().setAttribute(item.getString("name"), item.getString("value"));
            }
        } catch (Exception e) {
            // a list that does not parse, or an engine not started yet
            handler.post(() -> callback.onNetworkError());
            return;
        }
        handler.post(() -> callback.onSuccess());
    }
}
