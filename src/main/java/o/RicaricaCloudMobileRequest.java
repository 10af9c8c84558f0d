/*
 * Sends a cloud recharge request for a list of carnets and reports the outcome through a callback.
 * The constructor builds the request body, and run() serializes it and posts it with cookies
 * attached, adding the stored SSO access token when SSO is enabled. The response code and the
 * error code inside the body pick exactly one callback method. Every result, including exceptions,
 * is delivered by posting to handler rather than from the thread running run().
 */
package o;

import com.ixdebex.mobiletr.application.TRMobileApplication;
import com.ixdebex.mobiletr.network.protocol.request.RechargeRequestCloud;
import com.ixdebex.mobiletr.network.protocol.response.CloudBalanceResponse;
import com.ixdebex.mobiletr.network.protocol.response.SSOErrorResponse;
import com.ixdebex.model.session.card.Carnet;

import java.net.HttpURLConnection;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.List;

import javax.net.ssl.HttpsURLConnection;

public class RicaricaCloudMobileRequest
  extends ApiRequestTask<RicaricaCloudMobileRequest.Callback> {

  private final RechargeRequestCloud request;

  public RicaricaCloudMobileRequest(String sessionToken, String ministryLocator, String idOperador, int quantity_iter, List<Carnet> carnetsList, Callback callback) {
    super(callback);
    // The second request argument is left null, and the ministry locator is stored as the mobile
    // card number instead.
    request = new RechargeRequestCloud(sessionToken, null, idOperador, quantity_iter);
    request.setCarnetsMobile(carnetsList);
    request.setMobileCardNumber(ministryLocator);
  }

  /**
   * Sends the request and reports the result to the callback
   */
  @Override
  public void run() {
    try {
      String body = serialize(request);
      HttpsURLConnection connection;

      if (TRMobileApplication.getInstance().isSsoEnabled()) {
        String requestHeaderValue = SsoTokenStore.getAccessToken(TRMobileApplication.getInstance().getApplicationContext());
        connection = new NetworkConnection(this, requestHeaderValue).attachCookies().post(body, false).connection;
      } else {
        connection = new NetworkConnection(this).attachCookies().post(body, false).connection;
      }

      // Get the response code
      final int responseCode = connection.getResponseCode();

      // On success, create the response object
      if (responseCode == HttpURLConnection.HTTP_OK) {
        // Create the response
        final String responseBody = StreamUtils.readString(connection.getInputStream());
        // A body that fails to parse throws, and the broad catch below reports it as onFailure.
        final CloudBalanceResponse response =
                parseResponse(responseBody, CloudBalanceResponse.class);

        handler.post(new Runnable() {
          @Override
          public void run() {
            final String errorCode = response.getErrorCode();
            // "201" is tested first, so it reaches onErrorCode even if isSuccess or isRetryCode
            // would also accept it.
            if (errorCode != null && errorCode.equals("201")) {
              callback.onErrorCode(errorCode);
            } else if (isSuccess(errorCode)) {
              callback.onCarnets((ArrayList<Carnet>) response.getCarnetsCloud());
            } else if (isRetryCode(errorCode)) {
              callback.onNoCarnets();
            } else {
              // The error message is read but not passed on, since onErrorMessage takes no
              // argument.
              response.getErrorMessage();
              callback.onErrorMessage();
            }
          }
        });
      } else if (responseCode == HttpURLConnection.HTTP_UNAUTHORIZED) {
        // Callback for sso
        if (TRMobileApplication.getInstance().isSsoEnabled()) {
          // A 401 under SSO reads the error stream and reports through onHttpError rather
          // than onSessionExpired.
          final String errorBody = StreamUtils.readString(connection.getErrorStream());
          // The SSO error string and the 401 code go to onHttpError, which is inherited from the
          // base listener.
          final SSOErrorResponse error = parseResponse(errorBody, SSOErrorResponse.class);
          final String errorString = error.getError();
          handler.post(() -> callback.onHttpError(errorString, responseCode));
          return;
        } else {
          // Without SSO, a 401 means the session has expired.
          handler.post(new Runnable() {
            @Override
            public void run() {
              callback.onSessionExpired();
            }
          });
        }
      } else {
        // Any status other than 200 or 401 is reported as a generic failure.
        handler.post(new Runnable() {
          @Override
          public void run() {
            callback.onFailure();
          }
        });
      }
    } catch (UnknownHostException e) {
      handler.post(new Runnable() {
        @Override
        public void run() {
          callback.onNetworkError();
        }
      });
    } catch (Exception e) {
      handler.post(new Runnable() {
        @Override
        public void run() {
          callback.onFailure();
        }
      });
    }
  }

  /**
   * Callback interface for this task
   */
  public interface Callback extends BaseNetworkTask.Listener {

    /**
     * Receives the cloud carnet list from the response, cast to ArrayList.
     */
    public void onCarnets(ArrayList<Carnet> response);

    public void onNoCarnets();

    public void onErrorCode(String errorMessage);

    public void onErrorMessage();

    public void onNetworkError();

    public void onSessionExpired();
  }
}
