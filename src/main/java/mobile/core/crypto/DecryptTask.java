package mobile.core.crypto;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import o.CryptoHelper;
import o.SignedPayload;

/**
 * Verifies and decrypts a stored tag with o.CryptoHelper off the main thread; the listener hears
 * on the main thread. A tag whose signature does not verify is an error.
 */
public class DecryptTask {
    private final Context context;
    private final DecryptListener listener;

    public DecryptTask(Context context, DecryptListener listener) {
        this.context = context.getApplicationContext();
        this.listener = listener;
    }

    public void execute(final SignedPayload tag) {
        final Handler main = new Handler(Looper.getMainLooper());
        EncryptTask.EXECUTOR.execute(new Runnable() {
            @Override
            public void run() {
                byte[] data;
                try {
                    data = CryptoHelper.getInstance(context).decrypt(tag);
                } catch (RuntimeException e) {
                    data = null;
                }
                final byte[] result = data;
                main.post(new Runnable() {
                    @Override
                    public void run() {
                        if (result != null) {
                            listener.onData(result);
                        } else {
                            listener.onError("decryption failed");
                        }
                    }
                });
            }
        });
    }
}
