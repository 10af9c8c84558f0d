/*
 * Fetches a page of restaurants for a location on a worker thread and reports the outcome through
 * the result callback. The constructor builds the request once. run() serializes it, posts it over
 * HTTPS (with a session token when SSO is enabled), then maps the status code or the thrown
 * exception to exactly one callback method. Every callback call is posted through handler rather
 * than made on the calling thread, so the callback runs wherever that handler delivers.
 */
package o;

import com.ixdebex.mobiletr.application.TRMobileApplication;
import com.ixdebex.mobiletr.network.protocol.request.GetRestaurantsRequest;
import com.ixdebex.mobiletr.network.protocol.response.GetRestaurantsResponse;
import com.ixdebex.mobiletr.network.protocol.response.SSOErrorResponse;
import com.ixdebex.model.restaurant.Restaurant;

import java.io.InputStream;
import java.io.InterruptedIOException;
import java.net.HttpURLConnection;
import java.net.UnknownHostException;
import java.util.ArrayList;

import javax.net.ssl.HttpsURLConnection;

public class RestaurantsTask extends RequestTask {

  private final GetRestaurantsRequest                         request;

  public RestaurantsTask(final Double latitude, final Double longitude,
      final Integer pageNumber, final Integer pageSize, final String getRestaurants,
      final RequestTask.ResultCallback restaurantsCallback) {
    super(restaurantsCallback);
    // The fifth request argument is 1000.0 only when getRestaurants is exactly "1" and 10.00 for
    // any other value; a null getRestaurants throws NullPointerException here.
    if (getRestaurants.equals("1")) {
         request = new GetRestaurantsRequest(latitude, longitude, pageNumber, pageSize, 1000.0, getRestaurants);
    } else {
         request = new GetRestaurantsRequest(latitude, longitude, pageNumber, pageSize, 10.00, getRestaurants);
    }
  }

  @Override
  public void run() {
    try {
      final GetRestaurantsRequest req = request;
      final String body = serialize(req);
      final HttpsURLConnection urlConnection;

    // With SSO enabled the stored session id is handed to the connection; otherwise the connection
    // is built without it, and both paths attach cookies before posting.
    if (TRMobileApplication.getInstance().isSsoEnabled()) {
        final String sessionToken = SessionPrefs.getSessionId(TRMobileApplication.getInstance().getApplicationContext());
        urlConnection = new NetworkConnection(RestaurantsTask.this, sessionToken).attachCookies().post(body, false).connection;
    } else {
        urlConnection = new NetworkConnection(RestaurantsTask.this).attachCookies().post(body, false).connection;
    }

      final int responseCode = urlConnection.getResponseCode();

      // The body is read and parsed on this worker thread, but which callback fires is decided
      // later inside the posted runnable.
      if (responseCode == 200) {

        final String response = StreamUtils.read(urlConnection.getInputStream());
        final GetRestaurantsResponse restaurantsResponse =
            parseResponse(response,	GetRestaurantsResponse.class);
        handler.post(new Runnable() {
          @Override
          public void run() {
            final String errorCode = restaurantsResponse.getErrorCode();
            // "201" is tested before isSuccess, so it always reaches onResultCode, whatever
            // isSuccess would say about it.
            if (errorCode != null && errorCode.equals("201")) {
              ((RequestTask.ResultCallback) callback).onResultCode(errorCode);
              return;
            }
            final boolean errorFree = isSuccess(errorCode);
            if (!errorFree) {
              final String errorMessage = restaurantsResponse.getErrorMessage();
              ((RequestTask.ResultCallback) callback).onErrorMessage(errorMessage);
              return;
            }
            ArrayList<Restaurant> restaurants = restaurantsResponse.getRestaurants();
            // The list is stored before the callback is told, so code reacting to
            // onRestaurantsLoaded can already read the stored data.
            storeRestaurants(restaurants);
            ((RequestTask.ResultCallback) callback).onRestaurantsLoaded(restaurants);
          }
        });
        return;
      }

      // For 401 with SSO the error body is parsed as an SSO error and its description is passed on
      // with the code; without SSO onError gets null and the code.
      if (responseCode == HttpURLConnection.HTTP_UNAUTHORIZED) {
        if (TRMobileApplication.getInstance().isSsoEnabled()) {
            final InputStream error = urlConnection.getErrorStream();
            final String errorString = StreamUtils.read(error);
            final SSOErrorResponse response = parseResponse(errorString, SSOErrorResponse.class);
            final String errorDescription = response.getError();
            handler.post(() -> callback.onHttpError(errorDescription, responseCode));
        } else {
           handler.post(new Runnable() {
             @Override
             public void run() {
               ((RequestTask.ResultCallback) callback).onError(null, responseCode);
             }
           });
        }
        return;
      }

      // Any status other than 200 or 401 ends here.
      handler.post(new Runnable() {
        @Override
        public void run() {
          ((RequestTask.ResultCallback) callback).onGenericError();
        }
      });
    } catch (UnknownHostException e) {
      handler.post(new Runnable() {
        @Override public void run() {
          ((RequestTask.ResultCallback) callback).onNetworkError();
        }
      });
    } catch (InterruptedIOException e) {
      // SocketTimeoutException extends InterruptedIOException, so socket timeouts land here and
      // are reported as onTimeout.
      handler.post(new Runnable() {
        @Override public void run() {
          ((RequestTask.ResultCallback) callback).onTimeout();
        }
      });
    } catch (Exception e) {
      // This catch comes after the narrower ones, so it gets only the remaining failures, parsing
      // and serialization errors on this thread included.
      handler.post(new Runnable() {
        @Override public void run() {
          ((RequestTask.ResultCallback) callback).onGenericError();
        }
      });
    }
  }
}
