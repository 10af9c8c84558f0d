/*
 * Runs CryptoHelper.encrypt on a shared single background thread and posts the resulting tag, or
 * an error, back to the main looper. DecryptTask queues on the same EXECUTOR, so encryptions and
 * decryptions run one at a time in submission order.
 */
package mobile.core.crypto;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

import o.CryptoHelper;
import o.SignedPayload;

/**
 * Encrypts and signs data with o.CryptoHelper off the main thread; the listener hears on the
 * main thread.
 */
public class EncryptTask {
    /**
     * Package-private so that DecryptTask can queue its work on this same thread.
     */
    static final Executor EXECUTOR = Executors.newSingleThreadExecutor();
    private final Context context;
    private final EncryptListener listener;

    public EncryptTask(Context context, EncryptListener listener) {
        // The application context is kept, so a task that outlives an activity does not hold that
        // activity.
        this.context = context.getApplicationContext();
        this.listener = listener;
    }

    public void execute(final byte[] data) {
        // Created on the calling thread but bound to the main looper, so execute may be called
        // from any thread.
        final Handler main = new Handler(Looper.getMainLooper());
        EXECUTOR.execute(new Runnable() {
            @Override
            public void run() {
                SignedPayload tag;
                try {
                    tag = CryptoHelper.getInstance(context).encrypt(data);
                } catch (RuntimeException e) {
                    // A runtime failure becomes a null tag, which is reported below as onError; a
                    // null returned by encrypt is reported the same way.
                    tag = null;
                }
                final SignedPayload result = tag;
                main.post(new Runnable() {
                    @Override
                    public void run() {
                        if (result != null) {
                            listener.onTag(result);
                        } else {
                            listener.onError("encryption failed");
                        }
                    }
                });
            }
        });
    }
}
