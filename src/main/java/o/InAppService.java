/*
 * Encodes one MessageData with MessageCodec on a background thread, then reports the bytes or a
 * failure to the EncodeCallback on the main thread.
 */
package o;

import android.content.Context;
import android.os.AsyncTask;

public final class InAppService extends AsyncTask<MessageData, Void, byte[]> {
    private final Context context;
    private final EncodeCallback callback;

    @Override
    protected final byte[] doInBackground(MessageData... messages) {
        // Exactly one non-null message is required; anything else returns null and ends in
        // onFailure.
        if (messages.length != 1 || messages[0] == null) {
            return null;
        }
        return MessageCodec.getInstance(this.context).encode(messages[0]);
    }

    @Override
    protected final void onPostExecute(byte[] result) {
        super.onPostExecute(result);
        // A null from the codec is reported the same way as bad input.
        if (result == null) {
            this.callback.onFailure();
        } else {
            this.callback.onSuccess(result);
        }
    }

    public InAppService(Context context, EncodeCallback callback) {
        this.context = context;
        this.callback = callback;
    }
}
