/*
 * run never calls the listener directly; each outcome is wrapped in handler.post, so every
 * Listener callback runs on the handler's thread. run builds the URL from the id set and the
 * default locale first. If the set is empty it delivers a parsed empty response; otherwise it
 * sends a GET and maps the status code and any thrown exception to one callback.
 */
package o;

import android.net.Uri;
import android.text.TextUtils;

import com.ixdebex.mobiletr.network.protocol.response.TripAdvisorMultiGetResponse;

import java.io.InterruptedIOException;
import java.net.UnknownHostException;
import java.util.Locale;
import java.util.Set;

import javax.net.ssl.HttpsURLConnection;

/**
 * TripAdvisor's details of several restaurants at once (the partner API's multi-get: the location
 * ids joined by commas), for the restaurant list. No id, no request: the answer is empty. The
 * partner key is one of the app's hidden strings, so none is sent here.
 */
public final class TripAdvisorDetailsTask extends ExternalRequestTask<TripAdvisorDetailsTask.Listener> {
    private final Set<String> locationIds;

    public interface Listener extends BaseNetworkTask.Callback {
        void onDetails(TripAdvisorMultiGetResponse response);

        void onError(String message, int code);

        void onGenericError();

        void onTimeout();

        void onNoConnection();

        /**
         * These defaults route BaseNetworkTask's generic failure callbacks to this listener's own
         * onGenericError and onError.
         */
        @Override
        default void onFailure() {
            onGenericError();
        }

        @Override
        default void onHttpError(String error, int code) {
            onError(error, code);
        }
    }

    public TripAdvisorDetailsTask(Set<String> locationIds, Listener listener) {
        super(listener);
        this.locationIds = locationIds;
    }

    @Override
    public final void run() {
        // The ids are joined in the set's iteration order into one path segment. lang is the
        // three-letter ISO 639-2 code, for example "ita" for an Italian locale.
        String url = new Uri.Builder().scheme("https").authority("api.tripadvisor.com").path("api/partner/2.0/location")
                .appendPath(TextUtils.join(",", this.locationIds)).appendQueryParameter("lang", Locale.getDefault().getISO3Language())
                .build().toString();
        // Catch order matters. UnknownHostException (the host name cannot be resolved) goes to
        // onNoConnection, and InterruptedIOException, which SocketTimeoutException extends, goes
        // to onTimeout. Any other exception, including a failed parse, goes to onGenericError.
        try {
            if (this.locationIds.isEmpty()) {
                // The empty answer goes through the same parser, so the listener receives an
                // ordinary response object with an empty data list.
                final TripAdvisorMultiGetResponse none = parse("{\"data\":[]}", TripAdvisorMultiGetResponse.class);
                handler.post(() -> listener.onDetails(none));
                return;
            }
            HttpsURLConnection connection = new NetworkConnection(url).connection;
            connection.setRequestMethod("GET");
            final int code = connection.getResponseCode();
            if (code == 200) {
                final TripAdvisorMultiGetResponse response = parse(StreamUtils.readString(connection.getInputStream()), TripAdvisorMultiGetResponse.class);
                handler.post(() -> listener.onDetails(response));
            } else {
                // A non-200 status passes no message, only the code; for example, 404 calls
                // onError(null, 404).
                handler.post(() -> listener.onError(null, code));
            }
        } catch (UnknownHostException e) {
            handler.post(() -> listener.onNoConnection());
        } catch (InterruptedIOException e) {
            handler.post(() -> listener.onTimeout());
        } catch (Exception e) {
            handler.post(() -> listener.onGenericError());
        }
    }
}
