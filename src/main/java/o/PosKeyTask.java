package o;

import android.util.Base64;

import com.ixdebex.mobiletr.application.TRMobileApplication;
import com.ixdebex.mobiletr.network.protocol.request.PosKeyRequest;
import com.ixdebex.mobiletr.network.protocol.response.PosKeyResponse;

import java.net.UnknownHostException;
import java.security.GeneralSecurityException;
import java.util.Objects;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;
import javax.net.ssl.HttpsURLConnection;

public class PosKeyTask extends NetworkTask<PosKeyTask.Listener> {
    private String pin;

    private PosKeyRequest request;

    public PosKeyTask(final String imei, final String pin, final Listener listener) {
        super(listener);
        this.request = new PosKeyRequest(imei);
        this.pin = pin;
    }

    static String decryptPosKey(final String encryptedPosKey, final String fullPin) throws GeneralSecurityException {
        final byte[] INITIAL_DATA = new byte[]{'P', 'L', 'A', 'C', 'E', 'H', 'L', 'D'};
        // The AES key is the fixed 8-byte prefix followed by the PIN's bytes in the platform
        // default charset. An 8-character ASCII result from shortKey gives a 16-byte key; a total
        // other than 16, 24 or 32 bytes makes cipher.init throw InvalidKeyException.
        final byte[] rawKey = fullPin.getBytes();
        final byte[] newKey = new byte[INITIAL_DATA.length + rawKey.length];
        System.arraycopy(INITIAL_DATA, 0, newKey, 0, INITIAL_DATA.length);
        System.arraycopy(rawKey, 0, newKey, INITIAL_DATA.length, rawKey.length);
        final SecretKeySpec skeySpec = new SecretKeySpec(newKey, "AES");
        final Cipher cipher = Cipher.getInstance("AES");
        cipher.init(Cipher.DECRYPT_MODE, skeySpec);

        // Malformed Base64 throws IllegalArgumentException, which run reports as onFailure.
        final byte[] encrypted = Base64.decode(encryptedPosKey, Base64.DEFAULT);
        final byte[] decrypted = cipher.doFinal(encrypted);

        return new String(decrypted);
    }

    static String shortKey(final String fullKey) {
        final StringBuilder truncatedKey = new StringBuilder();
        final char[] chars = fullKey.toCharArray();

        // Keeps characters at even indices, at most 8 of them. Example: "1234567890123456" gives
        // "13579135", while "123456" gives only "135".
        for (int i = 0; (i < chars.length) && (truncatedKey.length() < 8); i += 2) {
            truncatedKey.append(chars[i]);
        }

        return truncatedKey.toString();
    }

    @Override
    public void run() {

        try {
            final String content = serialize(request);
            HttpsURLConnection connection;
            // With SSO enabled, the access token is passed to NetworkConnection; otherwise the
            // connection is built without it.
            if (TRMobileApplication.getInstance().isSsoEnabled()) {
                final String keystorePassword = SsoTokenStore.getAccessToken(TRMobileApplication.getInstance().getApplicationContext());
                connection = new NetworkConnection(this, keystorePassword).attachCookies().post(content, false).connection;
            } else {
                connection = new NetworkConnection(this).attachCookies().post(content, false).connection;
            }

            if (connection.getResponseCode() == 200) {
                final PosKeyResponse response = parse(StreamUtils.readString(connection.getInputStream()), PosKeyResponse.class);
                final PosKeyTask task = this;
                handler.post(new Runnable() {
                    @Override
                    public final void run() {
                        String errorCode = response.getErrorCode();
                        // An error code of "201" produces no callback at all; a null code goes on
                        // to NetworkTask.isSuccess.
                        if (errorCode == null || !errorCode.equals("201")) {
                            if (NetworkTask.isSuccess(errorCode)) {
                                try {
                                    // Decryption failures and runtime errors, such as a short PIN
                                    // or bad Base64, become onFailure.
                                    String complexKey = shortKey(task.pin);
                                    task.listener.onPosKey(decryptPosKey(response.getEncryptedPosKey(), complexKey));
                                } catch (final GeneralSecurityException | RuntimeException e) {
                                    task.listener.onFailure();
                                }
                            } else {
                                task.listener.onErrorMessage(response.getErrorMessage());
                            }
                        }
                    }
                });
            } else {
                // Any non-200 status reports onFailure without reading the body.
                handler.post(listener::onFailure);
            }

        } catch (UnknownHostException e) {
            // This catch comes before the general one, so unknown hosts get NoOpRunnable instead
            // of onFailure. When listener is null, requireNonNull throws here, outside the try.
            final Listener listener = this.listener;
            Objects.requireNonNull(listener);
            handler.post(new NoOpRunnable(listener));
        } catch (final Exception e) {
            handler.post(listener::onFailure);
        }

    }

    public interface Listener extends BaseNetworkTask.Callback {
        void onPosKey(String posKey);

        void onErrorMessage(String message);
    }
}
