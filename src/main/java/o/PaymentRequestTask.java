package o;

import android.content.Context;
import android.content.res.ColorStateList;

import com.ixdebex.mobiletr.application.TRMobileApplication;
import com.ixdebex.mobiletr.network.protocol.request.PaymentRequest;
import com.ixdebex.mobiletr.network.protocol.response.EnablePaymentResponse;
import com.ixdebex.mobiletr.network.protocol.response.SSOErrorResponse;

import java.net.HttpURLConnection;
import java.net.UnknownHostException;

import javax.net.ssl.HttpsURLConnection;

/**
 * Sends a payment request and reports the result to its callback through the handler.
 */
public class PaymentRequestTask extends ResponseTask<PaymentRequestTask.Callback> {
  private PaymentRequest request;

  protected PaymentRequestTask() {
    super(null);
  }

  @Override
  public void run() {
    try {
      final PaymentRequest request = this.request;
      String body = buildBody(request);
      final HttpsURLConnection urlConnection;

      // With SSO enabled, the request carries the stored session token.
      if (TRMobileApplication.getInstance().isSsoEnabled()) {
          final String sessionToken = SessionPrefs.getSessionId(TRMobileApplication.getInstance().getApplicationContext());
          urlConnection = new NetworkRequest(PaymentRequestTask.this, sessionToken).client().execute(body, false).connection;
      } else {
          urlConnection = new NetworkRequest(PaymentRequestTask.this).client().execute(body, false).connection;
      }

      final int responseCode = urlConnection.getResponseCode();
      // Only status 200 has its body parsed, as EnablePaymentResponse.
      if (responseCode == HttpURLConnection.HTTP_OK) {
        String jsonStr = ResponseReader.read(urlConnection.getInputStream());
        EnablePaymentResponse response = (EnablePaymentResponse) parseResponse(jsonStr, EnablePaymentResponse.class);
        handler.post(new Runnable() {
          @Override
          public void run() {
            String errorCode = response.getErrorCode();
            if ((errorCode == null || !errorCode.equals("201")) && !isErrorFree(errorCode)) {
              response.getErrorMessage();
            }
          }
        });
      } else if (responseCode == HttpURLConnection.HTTP_UNAUTHORIZED) {

    	  // With SSO, the error body of a 401 is parsed and handed to SsoRetryRunnable with the
    	  // status code.
    	  if (TRMobileApplication.getInstance().isSsoEnabled()) {
    		  String jsonStr = ResponseReader.read(urlConnection.getErrorStream());
    		  SSOErrorResponse response = (SSOErrorResponse) parseResponse(jsonStr, SSOErrorResponse.class);
    		  String error = response.getError();
    		  handler.post(new SsoRetryRunnable(PaymentRequestTask.this, error, responseCode));
    	  } else {
    		 handler.post(new Runnable() {
               @Override
               public void run() {
               }
    		 });
    	  }
      } else {
        // Any status other than 200 or 401 is reported as a server error.
        handler.post(new Runnable() {
          @Override
          public void run() {
            callback.onServerError();
          }
        });
      }
    } catch (UnknownHostException e) {
      handler.post(new Runnable() {
        @Override
        public void run() {
        }
      });
    } catch (Exception e) {
      // UnknownHostException is caught above and never reaches this server-error report.
      handler.post(new Runnable() {
        @Override
        public void run() {
          callback.onServerError();
        }
      });
    }

  }

  /**
   * The task itself only calls onServerError on this callback. The remaining methods take the
   * PaymentHolder they act on.
   */
  public interface Callback extends CallbackHolder.TaskCallback {
    float getRadius(LocationListener.PaymentHolder paymentHolderObj);

    float getElevation(LocationListener.PaymentHolder paymentHolderObj);

    void initStatic();

    void updatePadding(LocationListener.PaymentHolder paymentHolderObj);

    void onPaddingChanged(LocationListener.PaymentHolder paymentHolderObj);

    ColorStateList getBackground(LocationListener.PaymentHolder paymentHolderObj);

    void setRadius(LocationListener.PaymentHolder paymentHolderObj, float f);

    void setBackground(LocationListener.PaymentHolder paymentHolderObj, ColorStateList colorStateList);

    float getMaxElevation(LocationListener.PaymentHolder paymentHolderObj);

    void setMaxElevation(LocationListener.PaymentHolder paymentHolderObj, float f);

    void invalidate(LocationListener.PaymentHolder paymentHolderObj);

    float getMinHeight(LocationListener.PaymentHolder paymentHolderObj);

    void setElevation(LocationListener.PaymentHolder paymentHolderObj, float f);

    void initialize(LocationListener.PaymentHolder paymentHolderObj, Context context, ColorStateList colorStateList, float f, float f2, float f3);

    float getElevationValue(LocationListener.PaymentHolder paymentHolderObj);
  }
}
