/*
 * Abstract fragment base that offers static helpers for UTF-8 URL encoding, URL-safe unpadded
 * Base64 and SHA-256 digests, plus openUrl, which probes a URL with a bare GET connect and
 * disconnect. When that probe fails for either of two URL prefixes, openUrl sets a per-host
 * failure flag on the application object, persists it to preferences and retries once. If the flag
 * was already set, the process exits instead. A view map is kept and emptied whenever the view is
 * destroyed.
 */
package o;

import android.content.Context;
import android.util.Base64;
import android.view.View;

import com.ixdebex.mobiletr.application.TRMobileApplication;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.LinkedHashMap;
import java.util.Map;

public abstract class BaseUrlService extends BaseFragment {
    private Map<Integer, View> cachedViews = new LinkedHashMap();
    /**
     * Form-encodes the string as UTF-8, so "a b&c" becomes "a+b%26c". The checked
     * UnsupportedEncodingException is rethrown unchanged through sneakyThrow, so callers need not
     * declare it.
     */
    protected static String encode(String str) {
        try {
            try {
                NullChecks.checkNotNullParameter(str, "s");
                String encode = URLEncoder.encode(str, "UTF-8");
                NullChecks.checkNotNullExpressionValue(encode, "{\n            URLEncoder…ode(s, \"UTF-8\")\n        }");
                return encode;
            } catch (UnsupportedEncodingException e) {
                throw e;
            }
        } catch (Throwable th) {
            throw sneakyThrow(th);
        }
    }
    /**
     * Converts standard Base64 to the URL-safe alphabet without padding. Bytes 0xFB 0xFF encode to
     * "+/8=", then become "-_8" after the three replacements.
     */
    protected static String encodeBase64Url(byte[] bytes) {
        NullChecks.checkNotNullParameter(bytes, "bytes");
        // NO_WRAP keeps the output on one line, so the replacements below only have to handle '+',
        // '/' and '='.
        String encodeToString = Base64.encodeToString(bytes, Base64.NO_WRAP);
        NullChecks.checkNotNullExpressionValue(encodeToString, "encodeToString(bytes, Base64.DEFAULT)");
        String plusReplaced = kotlin.text.StringsKt.replace(encodeToString, "+", "-", false);
        String slashReplaced = kotlin.text.StringsKt.replace(plusReplaced, "/", "_", false);
        // '=' only appears as trailing padding, so removing every occurrence just trims the end.
        String substr = kotlin.text.StringsKt.replace(slashReplaced, "=", "", false);
        return substr;
    }
    /**
     * Returns the 32-byte SHA-256 digest of the string's UTF-8 bytes. Passing it to
     * encodeBase64Url yields 43 characters.
     */
    protected static byte[] sha256(String str) {
        NullChecks.checkNotNullParameter(str, "buffer");
        try {
            MessageDigest instance = MessageDigest.getInstance("SHA-256");
            byte[] bytes = str.getBytes(kotlin.text.Charsets.UTF_8);
            NullChecks.checkNotNullExpressionValue(bytes, "this as java.lang.String).getBytes(charset)");
            byte[] dig = instance.digest(bytes);
            NullChecks.checkNotNullExpressionValue(dig, "{\n            MessageDig….toByteArray())\n        }");
            return dig;
        } catch (NoSuchAlgorithmException e) {
            // The missing-algorithm case is wrapped in an unchecked exception, so the method
            // declares no checked exceptions.
            throw new RuntimeException(e);
        }
    }
    public void clearCache() {
        cachedViews.clear();
    }
    @Override
    public void onDestroyView() {
        // The map is cleared only after the superclass has finished tearing down the view.
        super.onDestroyView();
        clearCache();
    }

    /**
     * Reachability probe: it opens and closes a GET connection without reading any response. On
     * failure, URLs matching neither prefix are ignored and the method returns normally.
     */
    public final void openUrl(String url) {
        try {
            NullChecks.checkNotNullParameter(url, "url");

            com.ixdebex.mobiletr.application.TRMobileApplication.getInstance().prepareConnection();

            try {
                NetworkConnection manager = new NetworkConnection(url, (byte) 0);
                manager.connection.setRequestMethod("GET");
                manager.connection.connect();
                manager.connection.disconnect();
            } catch (Exception e) {
                // A failed known host is flagged and retried once; if it was already flagged the app exits
                if (kotlin.text.StringsKt.startsWith(url, "https://sso.eu.provider.example/", false)) {
                    // The flag lives on the application instance, so a second failure for this
                    // prefix during the same process run ends the process.
                    if (com.ixdebex.mobiletr.application.TRMobileApplication.getInstance().isConnectCertFailed()) {
                        System.exit(1);
                        // Never reached in practice, because System.exit does not return; the
                        // throw only completes the branch for the compiler.
                        throw new RuntimeException("System.exit returned normally, while it was supposed to halt JVM.");
                    } else {
                        com.ixdebex.mobiletr.application.TRMobileApplication.getInstance().setConnectCertFailed(true);
                        // The failure is also written under KEY_CONNECT_CER. apply writes
                        // asynchronously.
                        SessionPrefs.getPreferences((Context) getActivity()).edit().putBoolean("KEY_CONNECT_CER", true).apply();
                        // This retry sits outside the inner try, so a second failure propagates to
                        // the outer catch and then to the caller.
                        NetworkConnection manager = new NetworkConnection(url, (byte) 0);
                        manager.connection.setRequestMethod("GET");
                        manager.connection.connect();
                        manager.connection.disconnect();
                    }
                } else if (kotlin.text.StringsKt.startsWith(url, "https://beneficiari.provider.example", false)) {
                    // Same flag, persist and retry sequence for the second prefix, using the NUP
                    // flag and the KEY_CONNECT_NUP preference.
                    if (TRMobileApplication.getInstance().isConnectNupFailed()) {
                        System.exit(1);
                        throw new RuntimeException("System.exit returned normally, while it was supposed to halt JVM.");
                    } else {
                        com.ixdebex.mobiletr.application.TRMobileApplication.getInstance().setConnectNupFailed(true);
                        SessionPrefs.getPreferences((Context) getActivity()).edit().putBoolean("KEY_CONNECT_NUP", true).apply();
                        NetworkConnection manager = new NetworkConnection(url, (byte) 0);
                        manager.connection.setRequestMethod("GET");
                        manager.connection.connect();
                        manager.connection.disconnect();
                    }
                }
            }
        } catch (Throwable th) {
            // Any Throwable, checked or not, is rethrown as it is, not wrapped.
            throw sneakyThrow(th);
        }
    }

    // Rethrows a checked exception without declaring it
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // T is inferred as an unchecked type at each call site, and the cast is erased at runtime.
        // The RuntimeException return type lets callers write "throw sneakyThrow(th)" so the
        // compiler sees the branch end.
        throw (T) thrown;
    }
}
