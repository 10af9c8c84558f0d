/*
 * Resolves FutureBridge completions by posting a CompleteTask for trigger to trigger's executor,
 * and returns the fixed tag "triggerAf". The class also holds static helpers that do not use
 * trigger: a bitmap sample-size calculation, attribute arrays with index constants for state-list
 * drawables, and ExecuteRunnable. ExecuteRunnable hands a token to a receiver and can decrypt a
 * value kept in session preferences with an Android key store key.
 */
package o;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.util.Base64;

import com.ixdebex.mobiletr.application.TRMobileApplication;

import java.security.KeyStore;

import javax.crypto.Cipher;
import javax.crypto.SecretKey;
import javax.crypto.spec.GCMParameterSpec;

public final class TriggerAfAttacher implements FutureBridge.Resolver {
    public TriggerJob trigger;

    public TriggerAfAttacher(TriggerJob trigger) {
        this.trigger = trigger;
    }

    /**
     * The no-argument form leaves trigger null, so trigger must be assigned before attachCompleter
     * is called.
     */
    public TriggerAfAttacher() {
    }

    @Override
    public final Object attachCompleter(FutureBridge.Completion completion) {
        // Returns at once. The completion is handled later, when the executor runs the task.
        this.trigger.executor.execute(new TriggerCallbacks.CompleteTask(this.trigger, completion));
        return "triggerAf";
    }

    /**
     * options must already hold outWidth and outHeight from a bounds-only decode. The result is
     * the largest power of two that keeps both decoded dimensions at or above the requested ones.
     * For example, 4000x3000 requested at 1000x750 halves to 2000x1500. A sample size of 2 passes
     * the loop test, and 4 would give 1000, which is not greater than 1000, so the result is 2 and
     * the decoded size is 2000x1500.
     */
    public static int computeInSampleSize(BitmapFactory.Options options, int reqWidth, int reqHeight) {
        int height = options.outHeight;
        int width = options.outWidth;
        int sampleSize = 1;
        // An image that fits in both dimensions keeps sample size 1, which means full resolution.
        if (height > reqHeight || width > reqWidth) {
            int halfHeight = height / 2;
            int halfWidth = width / 2;
            while (halfHeight / sampleSize > reqHeight && halfWidth / sampleSize > reqWidth) {
                sampleSize <<= 1;
            }
        }
        return sampleSize;
    }

    /**
     * Each int array lists framework attributes in a fixed order, and each index constant gives an
     * attribute's position within its array, for reading a TypedArray. For example,
     * STATE_LIST_DRAWABLE_VISIBLE is 1 because android.R.attr.visible is the second entry of
     * STATE_LIST_DRAWABLE. Reordering an array means updating its index constants.
     */
    public static final class StyleableIds {
        public static final int ANIMATED_STATE_LIST_DRAWABLE_DITHER = 0;
        public static final int ANIMATED_STATE_LIST_DRAWABLE_VARIABLE_PADDING = 2;
        public static final int ANIMATED_STATE_LIST_ITEM_ID = 0;
        public static final int ANIMATED_STATE_LIST_TRANSITION_DRAWABLE = 0;
        public static final int STATE_LIST_DRAWABLE_DITHER = 0;
        public static final int ANIMATED_STATE_LIST_DRAWABLE_EXIT_FADE_DURATION = 5;
        public static final int ANIMATED_STATE_LIST_DRAWABLE_CONSTANT_SIZE = 3;
        public static final int ANIMATED_STATE_LIST_DRAWABLE_VISIBLE = 1;
        public static final int ANIMATED_STATE_LIST_TRANSITION_FROM_ID = 2;
        public static final int STATE_LIST_DRAWABLE_EXIT_FADE_DURATION = 5;
        public static final int ANIMATED_STATE_LIST_TRANSITION_REVERSIBLE = 3;
        public static final int ANIMATED_STATE_LIST_DRAWABLE_ENTER_FADE_DURATION = 4;
        public static final int ANIMATED_STATE_LIST_ITEM_DRAWABLE = 1;
        public static final int ANIMATED_STATE_LIST_TRANSITION_TO_ID = 1;
        public static final int STATE_LIST_ITEM_DRAWABLE = 0;
        public static final int STATE_LIST_DRAWABLE_ENTER_FADE_DURATION = 4;
        public static final int STATE_LIST_DRAWABLE_VARIABLE_PADDING = 2;
        public static final int STATE_LIST_DRAWABLE_VISIBLE = 1;
        public static final int STATE_LIST_DRAWABLE_CONSTANT_SIZE = 3;
        public static final int[] ANIMATED_STATE_LIST_DRAWABLE = {android.R.attr.dither, android.R.attr.visible,
                android.R.attr.variablePadding, android.R.attr.constantSize, android.R.attr.enterFadeDuration,
                android.R.attr.exitFadeDuration};
        public static final int[] ANIMATED_STATE_LIST_ITEM = {android.R.attr.id, android.R.attr.drawable};
        public static final int[] ANIMATED_STATE_LIST_TRANSITION = {android.R.attr.drawable, android.R.attr.toId,
                android.R.attr.fromId, android.R.attr.reversible};
        public static final int[] STATE_LIST_DRAWABLE = {android.R.attr.dither, android.R.attr.visible,
                android.R.attr.variablePadding, android.R.attr.constantSize, android.R.attr.enterFadeDuration,
                android.R.attr.exitFadeDuration};
        public static final int[] STATE_LIST_ITEM = {android.R.attr.drawable};
    }

    /**
     * Passes token to target when run. With the no-argument constructor, both fields must be set
     * before run() is called.
     */
    public static final class ExecuteRunnable implements Runnable {
        public TokenReceiver target;
        public Token token;

        public ExecuteRunnable(TokenReceiver target, Token token) {
            this.target = target;
            this.token = token;
        }

        public ExecuteRunnable() {
        }

        @Override
        public final void run() {
            this.target.receive(this.token);
        }

        // Decrypts the stored value with the "PosKey" entry of the Android key store
        public static String readStoredKey() {
            try {
                // Android key store AES keys need API level 23, so older devices get null at once.
                if (Build.VERSION.SDK_INT < 23) {
                    return null;
                }
                Context applicationContext = TRMobileApplication.getInstance().getApplicationContext();
                String encryptedKey = SessionPrefs.getEncryptedKey(applicationContext);
                // A missing or empty stored value yields null without touching the key store.
                if (encryptedKey == null || encryptedKey.length() <= 0) {
                    return null;
                }
                // Flag 2 is Base64.NO_WRAP. Both the ciphertext and the IV are expected as Base64
                // without line breaks.
                byte[] cipherText = Base64.decode(encryptedKey, 2);
                byte[] iv = Base64.decode(SessionPrefs.getKeyIv(applicationContext), 2);
                KeyStore keyStore = KeyStore.getInstance("AndroidKeyStore");
                // An AndroidKeyStore instance must be loaded with a null parameter before any
                // entry can be read.
                keyStore.load(null);
                SecretKey secretKey = ((KeyStore.SecretKeyEntry) keyStore.getEntry("PosKey", null)).getSecretKey();
                Cipher cipher = Cipher.getInstance("AES/GCM/NoPadding");
                // Mode 2 is Cipher.DECRYPT_MODE, and the tag is 128 bits. GCM checks the tag, so a
                // wrong key, wrong IV or altered data throws instead of returning text.
                cipher.init(2, secretKey, new GCMParameterSpec(128, iv));
                return new String(cipher.doFinal(cipherText), "UTF-8");
            } catch (Exception e) {
                e.getMessage();
                return null;
            }
        }
    }
}
