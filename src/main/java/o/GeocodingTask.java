/*
 * Looks up a free-text address with the Google Maps Geocoding web service, limited to Italy, and
 * reports the outcome to a Callback. run makes a blocking HTTP GET on whatever thread executes it.
 * Each outcome is posted to the inherited handler, so listener methods run on that handler's
 * thread. A 200 body is parsed into a GeocodingResponse and a 401 error body into an
 * SSOErrorResponse. Other statuses and exceptions map to the generic, unknown-host or interrupted
 * callbacks.
 */
package o;

import android.net.Uri;
import android.telephony.cdma.CdmaCellLocation;
import android.text.TextUtils;
import android.view.KeyEvent;

import com.ixdebex.mobiletr.application.TRMobileApplication;
import com.ixdebex.mobiletr.network.protocol.response.GeocodingResponse;
import com.ixdebex.mobiletr.network.protocol.response.SSOErrorResponse;
import com.ixdebex.model.address.Address;

import java.io.InputStream;
import java.io.InterruptedIOException;
import java.net.HttpURLConnection;
import java.net.URLEncoder;
import java.net.UnknownHostException;
import java.util.List;
import java.util.Locale;

public final class GeocodingTask extends BaseNetworkTask<GeocodingTask.Callback> {
    /**
     * Callback.
     */
    public interface Callback extends BaseNetworkTask.Listener {
        /**
         * Success.
         *
         * @param geocodingResponseHolders list of the returned addresses
         */
        void onSuccess(List<Address> geocodingResponseHolders);

        /**
         * Unknown host exception.
         */
        void onUnknownHost();

        /**
         * Interrupted exception.
         */
        void onInterrupted();
    }

    /**
     * Address exactly as the caller gave it; it is encoded into the query on each run.
     */
    private final String address;

    /**
     * Constructor.
     *
     * @param address  the address to search.
     * @param listener the callback.
     */
    public GeocodingTask(String address, Callback listener) {
        super(listener);
        this.address = address;
    }

    @Override
    public void run() {
        try {
            // The default locale's language asks the service to return place names in the device
            // language.
            String language = Locale.getDefault().getLanguage();

            String encodedAddress = URLEncoder.encode(address);

            // The Italy restriction goes in as an already-encoded query, and the address, language
            // and key parameters are appended after it.
            Uri.Builder uriBuilder = new Uri.Builder()
                    .scheme("https")
                    .authority("maps.googleapis.com")
                    .path("maps/api/geocode/json")
                    .encodedQuery("components=country:IT")
                    .appendQueryParameter("address", encodedAddress)
                    .appendQueryParameter("language", language)
                    .appendQueryParameter("key", decrypt((char) (-1 - TextUtils.lastIndexOf("", '0', 0, 0)), KeyEvent.keyCodeFromString(""), 39 - (int) Math.signum(CdmaCellLocation.convertQuartSecToDecDegrees(0))).intern());

            String url = uriBuilder.build().toString();

            // NetworkConnection exposes its HttpURLConnection as the connection field;
            // getResponseCode below blocks until the status line arrives.
            NetworkConnection connection = new NetworkConnection(url);
            connection.connection.setRequestMethod("GET");
            connection.connection.connect();

            HttpURLConnection httpURLConnection = connection.connection;
            int responseCode = httpURLConnection.getResponseCode();

            // Only status 200 counts as success; the whole body is read into a string before it is
            // parsed.
            if (responseCode == HttpURLConnection.HTTP_OK) {
                InputStream is = httpURLConnection.getInputStream();

                String responseBody = StreamUtils.readString(is);

                final GeocodingResponse response = parse(responseBody, GeocodingResponse.class);

                // Posting to handler instead of calling the listener directly keeps callbacks off
                // the network thread.
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        listener
                                .onSuccess(response.getAddresses());
                    }
                });
            } else {
                // Copied into a final local so the anonymous Runnable can capture it.
                final int finalResponseCode = responseCode;
                boolean is401 = responseCode == HttpURLConnection.HTTP_UNAUTHORIZED;

                if (is401) {
                    // A 401 for a user who is not logged in ends the task with no callback at all.
                    if (!TRMobileApplication.getInstance().isLoggedIn()) {
                        return;
                    }

                    InputStream is = httpURLConnection.getErrorStream();
                    String responseBody= StreamUtils.readString(is);

                    // For a logged-in user, the error stream is parsed as an SSO error and its
                    // error string is passed to onHttpError together with the status.
                    final String error = parse(responseBody, SSOErrorResponse.class).getError();

                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            listener
                                    .onHttpError(error, finalResponseCode);
                        }
                    });
                } else {
                    // Any other non-200 status, e.g. 404 or 500, is reported through
                    // onGenericError without reading the body.
                    final GeocodingTask task = GeocodingTask.this;

                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            task.listener
                                    .onGenericError();
                        }
                    });
                }
            }
        } catch (final UnknownHostException e) {
            // A failed host name lookup maps to onUnknownHost.
            GeocodingTask task = GeocodingTask.this;

            handler.post(new Runnable() {
                @Override
                public void run() {
                    task.listener
                            .onUnknownHost();
                }
            });
        } catch (final InterruptedIOException e) {
            // InterruptedIOException also covers socket timeouts, which end up in onInterrupted.
            // Both specific catches must stay ahead of catch Exception, or they become unreachable
            // and the code no longer compiles.
            GeocodingTask task = GeocodingTask.this;

            handler.post(new Runnable() {
                @Override
                public void run() {
                    task.listener
                            .onInterrupted();
                }
            });
        } catch (Exception e) {
            // Any other exception thrown in the try block ends in onGenericError.
            GeocodingTask task = GeocodingTask.this;

            handler.post(new Runnable() {
                @Override
                public void run() {
                    task.listener
                            .onGenericError();
                }
            });
        }
    }

    // Decodes a string from the encoded table
    private static String decrypt(char xorKey, int offset, int length) {
        // A slice that would run past the end of the table returns an empty string instead of
        // throwing.
        if (ENCODED.length < offset + length) {
            return "";
        }
        // The loop counter is the shared static DecoderState.index, so the lock keeps concurrent
        // calls from overwriting each other's position.
        synchronized (DecoderState.LOCK) {
            char[] chars = new char[length];
            DecoderState.index = 0;
            while (DecoderState.index < length) {
                // Each character is the table entry XORed with the low 16 bits of index times KEY,
                // then XORed with xorKey.
                chars[DecoderState.index] = (char) (((char) (ENCODED[DecoderState.index + offset] ^ (DecoderState.index * KEY))) ^ xorKey);
                DecoderState.index++;
            }
            return new String(chars);
        }
    }

    private static long KEY = -4408392592114137965L;
    private static char[] ENCODED = {};
}
