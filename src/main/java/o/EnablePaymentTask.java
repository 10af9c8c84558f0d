/*
 * Sends an enable-payment request built from a card code and device id, then maps the outcome to
 * exactly one callback method, always posted through handler. A 200 body is parsed and its error
 * code picks onErrorCode, onSuccess or onError. A 401 goes to onHttpError with SSO on, or to
 * onGenericError with it off. Any other status goes to onGenericError, as does any exception
 * except an unresolvable host, which yields onConnectionError.
 */
package o;

import com.ixdebex.mobiletr.application.TRMobileApplication;
import com.ixdebex.mobiletr.network.protocol.request.EnablePaymentRequest;
import com.ixdebex.mobiletr.network.protocol.response.EnablePaymentResponse;
import com.ixdebex.mobiletr.network.protocol.response.SSOErrorResponse;

import java.net.HttpURLConnection;
import java.net.UnknownHostException;

import javax.net.ssl.HttpsURLConnection;

/**
 * Asks the service to activate the card's mobile payment on this device (attivazione) and reports
 * the result to its callback through the handler.
 */
public class EnablePaymentTask extends ApiRequestTask<EnablePaymentTask.Callback> {
  private EnablePaymentRequest request;

  public EnablePaymentTask(String cardCode, String deviceId, Callback callback) {
    super(callback);
    // The request starts with only the card code, and the device id is stored as its IMEI on the
    // next line.
    request = new EnablePaymentRequest(cardCode, null);
    request.setImei(deviceId);
  }

  @Override
  public void run() {
    try {
      // This effectively final local is what the success Runnable captures and hands to onSuccess.
      final EnablePaymentRequest request = this.request;
      String body = buildRequestBody(request);
      final HttpsURLConnection urlConnection;

      // Both branches attach cookies and post the same body; only the SSO branch adds the stored
      // access token.
      if (TRMobileApplication.getInstance().isSsoEnabled()) {
          final String sessionToken = SsoTokenStore.getAccessToken(TRMobileApplication.getInstance().getApplicationContext());
          urlConnection = new NetworkConnection(EnablePaymentTask.this, sessionToken).attachCookies().post(body, false).connection;
      } else {
          urlConnection = new NetworkConnection(EnablePaymentTask.this).attachCookies().post(body, false).connection;
      }

      // getResponseCode sends the request if it has not gone out yet, so connection failures can
      // surface here and land in the catch blocks.
      final int responseCode = urlConnection.getResponseCode();
      if (responseCode == HttpURLConnection.HTTP_OK) {
        String jsonStr = StreamUtils.readString(urlConnection.getInputStream());
        // Parsing runs on this thread; if it throws, the generic catch turns it into
        // onGenericError.
        EnablePaymentResponse response = (EnablePaymentResponse) parseResponse(jsonStr, EnablePaymentResponse.class);
        handler.post(new Runnable() {
          @Override
          public void run() {
            String errorCode = response.getErrorCode();
            // "201" is tested before isSuccessCode, so a "201" response reaches onErrorCode("201")
            // whatever isSuccessCode would say about it.
            if (errorCode != null && errorCode.equals("201")) {
              callback.onErrorCode(errorCode);
            } else if (isSuccessCode(errorCode)) {
              callback.onSuccess(request, response);
            } else {
              callback.onError(response.getErrorMessage());
            }
          }
        });
      } else if (responseCode == HttpURLConnection.HTTP_UNAUTHORIZED) {

    	  // With SSO, the error body of a 401 is parsed and handed to onHttpError with the status
    	  // code.
    	  if (TRMobileApplication.getInstance().isSsoEnabled()) {
    		  // The body is read from getErrorStream because HttpURLConnection's getInputStream
    		  // throws for error statuses such as 401.
    		  String jsonStr = StreamUtils.readString(urlConnection.getErrorStream());
    		  SSOErrorResponse response = (SSOErrorResponse) parseResponse(jsonStr, SSOErrorResponse.class);
    		  String error = response.getError();
    		  // The lambda captures the parsed error and responseCode, which is always 401 here.
    		  handler.post(() -> callback.onHttpError(error, responseCode));
    	  } else {
    		 handler.post(new Runnable() {
               @Override
               public void run() {
                 callback.onGenericError();
               }
    		 });
    	  }
      } else {
        // Any other status, for example 403 or 500, ends here.
        handler.post(new Runnable() {
          @Override
          public void run() {
            callback.onGenericError();
          }
        });
      }
    } catch (UnknownHostException e) {
      // Raised when the host name cannot be resolved.
      handler.post(new Runnable() {
        @Override
        public void run() {
          callback.onConnectionError();
        }
      });
    } catch (Exception e) {
      // UnknownHostException is caught above and never reaches this generic-error report.
      handler.post(new Runnable() {
        @Override
        public void run() {
          callback.onGenericError();
        }
      });
    }

  }

  /**
   * The outcomes: the request and the server's answer (onSuccess), the session to confirm again
   * ("201", onErrorCode), the service's refusal (onError), no network (onConnectionError), an SSO
   * refusal (onProgress), anything else (onGenericError).
   */
  public interface Callback extends BaseNetworkTask.Listener {
    void onSuccess(EnablePaymentRequest request, EnablePaymentResponse response);

    void onError(String message);

    void onErrorCode(String code);

    void onProgress(String error, int code);

    void onTimeout();

    void onConnectionError();

    /**
     * run() never calls onRequestFailed or onFailure directly; these defaults route both to
     * onGenericError.
     */
    default void onRequestFailed() { onGenericError(); }

    default void onFailure() { onGenericError(); }

    /**
     * run() reports SSO 401s through this method, so an override replaces the onProgress
     * forwarding.
     */
    default void onHttpError(String error, int code) { onProgress(error, code); }
  }
}
