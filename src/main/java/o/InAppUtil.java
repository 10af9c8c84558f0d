/*
 * Decodes one byte array into MessageData with MessageCodec on a background thread. It delivers
 * the message, or a failure, to the DecodeCallback on the main thread.
 */
package o;

import android.content.Context;
import android.os.AsyncTask;

public final class InAppUtil extends AsyncTask {
    private final Context context;
    private final DecodeCallback callback;

    @Override
    protected final Object doInBackground(Object[] params) {
        byte[][] data = (byte[][]) params;
        // Exactly one non-null array is required; otherwise the result is null and leads to
        // onFailure.
        if (data.length != 1 || data[0] == null) {
            return null;
        }
        return MessageCodec.getInstance(this.context).decode(data[0]);
    }

    @Override
    protected final void onPostExecute(Object result) {
        MessageData message = (MessageData) result;
        super.onPostExecute(message);
        // Null covers both bad input and a codec that returned null.
        if (message == null) {
            this.callback.onFailure();
        } else {
            this.callback.onSuccess(message);
        }
    }

    public InAppUtil(Context context, DecodeCallback callback) {
        this.context = context;
        this.callback = callback;
    }
}
