/*
 * Fetches details of one location from the TripAdvisor partner API with a GET request and hands
 * the parsed result to the listener on the handler's thread. The URL is assembled from the
 * location id, an API key produced by decrypt, the default locale's language and a fulltext flag.
 * A 200 reply gives onLocation, and any other status gives onGenericError. An unknown host gives
 * onNoConnection, an interrupted or timed-out read gives onTimeout, and any other exception gives
 * onGenericError. decrypt reads the static cipherKey and cipherData and uses the shared
 * CipherState counter under its lock.
 */
package o;

import android.net.Uri;
import android.text.TextUtils;
import android.view.ViewConfiguration;

import com.ixdebex.mobiletr.network.protocol.response.TripAdvisorLocationResponse;

import java.io.InterruptedIOException;
import java.net.UnknownHostException;
import java.util.Locale;

import javax.net.ssl.HttpsURLConnection;

public final class TripAdvisorLocationTask extends ExternalRequestTask<TripAdvisorLocationTask.Listener> {
    /**
     * Static inputs read by decrypt.
     */
    private static long cipherKey = -8288787578244255268L;
    private static char[] cipherData = {};
    /**
     * The id stored by the constructor and appended as the last path segment of the URL.
     */
    private String locationId;

    public interface Listener extends BaseNetworkTask.Listener {
        void onLocation(TripAdvisorLocationResponse tripAdvisorLocationResponse);

        void onNoConnection();

        void onTimeout();
    }

    public TripAdvisorLocationTask(String location, Listener listener) {
        super(listener);
        try {
            this.locationId = location;
        } catch (Exception e) {
            throw e;
        }
    }

    public final void run() {
        // appendPath encodes the location id as a path segment. lang is the three-letter ISO 639
        // code of the default locale, and fulltext is the string "true".
        String addressApi = new Uri.Builder().scheme("https").authority("api.tripadvisor.com").path("api/partner/2.0/location").appendPath(this.locationId).appendQueryParameter("key", decrypt((char) (9686 - TextUtils.getOffsetAfter("", 0)), ViewConfiguration.getScrollDefaultDelay() >> 16, (ViewConfiguration.getMaximumFlingVelocity() >> 16) + 32).intern()).appendQueryParameter("lang", Locale.getDefault().getISO3Language()).appendQueryParameter("fulltext", Boolean.TRUE.toString()).build().toString();
        try {
            // NetworkConnection is built here from the URL alone, with no SSO token and no
            // cookies, unlike the ApiRequestTask subclasses.
            NetworkConnection mgr = new NetworkConnection(addressApi);
            mgr.connection.setRequestMethod("GET");
            mgr.connection.connect();
            HttpsURLConnection mServerConnection = mgr.connection;
            int statusCode = mServerConnection.getResponseCode();
            if (statusCode == 200) {
                // The reply is read and parsed before posting, so onLocation receives a finished
                // response object.
                final TripAdvisorLocationResponse tripAdvisorLocationResponse = parse(StreamUtils.readString(mServerConnection.getInputStream()), TripAdvisorLocationResponse.class);
                handler.post(new Runnable() {
                    public final void run() {
                        ((Listener) TripAdvisorLocationTask.this.listener).onLocation(tripAdvisorLocationResponse);
                    }
                });
                // The return keeps the generic-error post below for statuses other than 200.
                return;
            }
            handler.post(new Runnable() {
                public final void run() {
                    ((Listener) TripAdvisorLocationTask.this.listener).onGenericError();
                }
            });
        } catch (UnknownHostException e) {
            handler.post(new Runnable() {
                public final void run() {
                    ((Listener) TripAdvisorLocationTask.this.listener).onNoConnection();
                }
            });
        } catch (InterruptedIOException e2) {
            // SocketTimeoutException is a subclass of InterruptedIOException, so connect and read
            // timeouts reach onTimeout. This catch must precede the Exception catch.
            handler.post(new Runnable() {
                public final void run() {
                    ((Listener) TripAdvisorLocationTask.this.listener).onTimeout();
                }
            });
        } catch (Exception e3) {
            // Parse and other I/O failures give onGenericError.
            handler.post(new Runnable() {
                public final void run() {
                    ((Listener) TripAdvisorLocationTask.this.listener).onGenericError();
                }
            });
        }
    }

    // Decodes an obfuscated string by XOR-ing a slice of cipherData with the index-scaled key and the seed char.
    private static String decrypt(char seed, int offset, int length) {
        String str;
        // Returns early when the slice from offset to offset + length would run past the end of
        // cipherData, so the loop never reads out of bounds.
        if (cipherData.length < offset + length) {
            return "";
        }
        // CipherState.index is shared static state, so the loop holds CipherState.lock; without
        // it, two concurrent calls would advance the same counter.
        synchronized (CipherState.lock) {
            char[] c = new char[length];
            CipherState.index = 0;
            while (CipherState.index < length) {
                // At index 0 the key term is 0, so the first output char is cipherData[offset] ^
                // seed. From index 1 onward, index * cipherKey is a long, and the cast keeps only
                // its low 16 bits.
                c[CipherState.index] = (char) (int) (cipherData[CipherState.index + offset] ^ CipherState.index * cipherKey ^ seed);
                CipherState.index++;
            }
            str = new String(c);
        }
        return str;
    }
}
