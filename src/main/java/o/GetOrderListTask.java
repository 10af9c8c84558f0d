/*
 * Loads the order carnets for one card over a window from a year ago until today, through an HTTPS
 * POST whose outcome goes to the callback. The constructor computes both dates, builds the request
 * and sets the card number on it. run() posts the body (with an SSO token when SSO is enabled) and
 * inspects the HTTP status. With 200 it parses the body and routes on the response error code:
 * "201" goes to onDuplicate, a non-success code or null carnet goes to onError, and anything else
 * goes to onOrdersLoaded. A 401 goes to onHttpError under SSO or onUnauthorized otherwise. Other
 * statuses and exceptions go to onFailure, except an unknown host, which goes to onNoHost. Every
 * callback is posted through handler.
 */
package o;

import com.ixdebex.mobiletr.application.TRMobileApplication;
import com.ixdebex.mobiletr.network.protocol.request.GetOrderListRequest;
import com.ixdebex.mobiletr.network.protocol.response.GetOderListResponse;
import com.ixdebex.mobiletr.network.protocol.response.SSOErrorResponse;
import com.ixdebex.model.session.card.OrderCarnet;

import java.net.UnknownHostException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Locale;

import javax.net.ssl.HttpsURLConnection;

public class GetOrderListTask extends NetworkTask<GetOrderListTask.Callback> {
   private final GetOrderListRequest request;
   /**
    * Each task has its own formatter, producing day/month/year with two-digit day and month.
    */
   private final SimpleDateFormat dateFormat = new SimpleDateFormat("dd/MM/yyyy", Locale.ITALIAN);

   public GetOrderListTask(String id, String externalId, String customerCode, String balanceId, GetOrderListTask.Callback callback) {
      super(callback);
      // Orders from one year ago until today.
      Calendar calendar = Calendar.getInstance();
      // Field 1 is Calendar.YEAR, so this moves today back one year while keeping day and month.
      calendar.add(1, -1);
      String startDate = this.dateFormat.format(calendar.getTime());
      // A fresh Calendar is needed for the end date because the first one was already moved back a
      // year.
      calendar = Calendar.getInstance();
      String endDate = this.dateFormat.format(calendar.getTime());
      this.request = new GetOrderListRequest(externalId, startDate, endDate, customerCode, balanceId);
      // The card number is set after construction because the request constructor does not take
      // it.
      this.request.setMobileOrDefaultCardNumber(id);
   }

   @Override
   public void run() {
      try {
         String requestBody = this.buildRequestBody(this.request);
         HttpsURLConnection httpsConnection;
         if (TRMobileApplication.getInstance().isSsoEnabled()) {
            String accessToken = SsoTokenStore.getAccessToken(TRMobileApplication.getInstance().getApplicationContext());
            httpsConnection = new NetworkConnection(this, accessToken).attachCookies().post(requestBody, false).connection;
         } else {
            httpsConnection = new NetworkConnection(this).attachCookies().post(requestBody, false).connection;
         }

         int httpResponse = httpsConnection.getResponseCode();
         if (httpResponse == 200) {
            // If reading or parsing throws, the generic catch turns it into onFailure.
            final GetOderListResponse response = (GetOderListResponse)this.parseResponse(StreamUtils.readString(httpsConnection.getInputStream()), GetOderListResponse.class);
            this.handler.post(new Runnable() {
               public final void run() {
                  String errorCode = response.getErrorCode();
                  // Unlike the other outcomes, onError here carries no message.
                  if (errorCode != null && errorCode.equals("201")) {
                     ((Callback)GetOrderListTask.this.callback).onDuplicate(errorCode);
                  } else if (!NetworkTask.isSuccessCode(errorCode) || response.getCarnet() == null) {
                     String errorMessage = response.getErrorMessage();
                     ((Callback)GetOrderListTask.this.callback).onError();
                  } else {
                     ((Callback)GetOrderListTask.this.callback).onOrdersLoaded(response.getCarnet());
                  }

               }
            });
         } else if (httpResponse == 401) {
            if (TRMobileApplication.getInstance().isSsoEnabled()) {
               final int responseCode = httpResponse;
               // Under SSO the 401 error stream is parsed as an SSO error before anything is
               // posted.
               SSOErrorResponse ssoResponse = (SSOErrorResponse)this.parseResponse(StreamUtils.readString(httpsConnection.getErrorStream()), SSOErrorResponse.class);
               final String error = ssoResponse.getError();
               // The SSO error text and status 401 are handed to the callback's onHttpError.
               this.handler.post(() -> callback.onHttpError(error, responseCode));
            } else {
               this.handler.post(new Runnable() {
                  public final void run() {
                     ((Callback)GetOrderListTask.this.callback).onUnauthorized();
                  }
               });
            }
         } else {
            // Statuses other than 200 and 401 report onFailure without reading the body.
            this.handler.post(new Runnable() {
               public final void run() {
                  ((Callback)GetOrderListTask.this.callback).onFailure();
               }
            });
         }

      } catch (UnknownHostException e) {
         // Host resolution errors are caught ahead of the generic catch, which would otherwise
         // absorb them.
         this.handler.post(new Runnable() {
            public final void run() {
               ((Callback)GetOrderListTask.this.callback).onNoHost();
            }
         });
      } catch (Exception e) {
         this.handler.post(new Runnable() {
            public final void run() {
               ((Callback)GetOrderListTask.this.callback).onFailure();
            }
         });
      }
   }

   public interface Callback extends BaseNetworkTask.Callback {
      void onNoHost();

      void onDuplicate(String errorCode);

      void onError();

      void onUnauthorized();

      void onOrdersLoaded(ArrayList<OrderCarnet> carnets);
   }
}
