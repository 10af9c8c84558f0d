/*
 * Fetches loyalty actions for a list of balance ids with one HTTPS POST and reports the outcome
 * through the callback. The request is built once in the constructor, and run() turns it into a
 * body, opens the connection (with an SSO access token when SSO is enabled), then branches on the
 * HTTP status and on the response's own error code. A status of 200 is parsed and routed to a
 * duplicate, error or success callback. A 401 becomes an SSO error or an unauthorized callback,
 * any other status or exception becomes a failure, and an unknown host gets its own callback. Each
 * callback is posted through handler, so listeners run on the handler's thread rather than the one
 * calling run().
 */
package o;

import com.ixdebex.mobiletr.application.TRMobileApplication;
import com.ixdebex.mobiletr.network.protocol.request.GetOperationsByWalletIdsRequest;
import com.ixdebex.mobiletr.network.protocol.response.GetOperationsByWalletIdsResponse;
import com.ixdebex.mobiletr.network.protocol.response.SSOErrorResponse;
import com.ixdebex.model.loyalty.Action;

import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.List;

import javax.net.ssl.HttpsURLConnection;

public class GetOperationsTask extends NetworkTask<GetOperationsTask.Callback> {
   private final GetOperationsByWalletIdsRequest request;

   public GetOperationsTask(List<Integer> cardBalanceIds, GetOperationsTask.Callback callback) {
      super(callback);
      // Built once here, so every call to run() sends the same ids.
      this.request = new GetOperationsByWalletIdsRequest(cardBalanceIds);
   }

   @Override
   public void run() {
      try {
         String requestBody = this.buildRequestBody(this.request);
         HttpsURLConnection httpsConnection;
         // Both branches attach cookies and post the same body; only the SSO branch passes the
         // token read from SsoTokenStore.
         if (TRMobileApplication.getInstance().isSsoEnabled()) {
            String accessToken = SsoTokenStore.getAccessToken(TRMobileApplication.getInstance().getApplicationContext());
            httpsConnection = new NetworkConnection(this, accessToken).attachCookies().post(requestBody, false).connection;
         } else {
            httpsConnection = new NetworkConnection(this).attachCookies().post(requestBody, false).connection;
         }

         // Network errors raised while waiting for the status land in the catch blocks below.
         int httpResponse = httpsConnection.getResponseCode();
         if (httpResponse == 200) {
            // Reading and parsing happen on the calling thread before posting. If either throws,
            // the generic catch reports onFailure.
            final GetOperationsByWalletIdsResponse response = (GetOperationsByWalletIdsResponse)this.parseResponse(StreamUtils.read(httpsConnection.getInputStream()), GetOperationsByWalletIdsResponse.class);
            this.handler.post(new Runnable() {
               public final void run() {
                  String errorCode = response.getErrorCode();
                  // Checked before the success test, so "201" always goes to onDuplicate. A
                  // success code with null actions still goes to onError with the server's
                  // message.
                  if (errorCode != null && errorCode.equals("201")) {
                     ((Callback)GetOperationsTask.this.callback).onDuplicate(errorCode);
                  } else if (!NetworkTask.isSuccessCode(errorCode) || response.getActions() == null) {
                     String errorMessage = response.getErrorMessage();
                     ((Callback)GetOperationsTask.this.callback).onError(errorMessage);
                  } else {
                     ((Callback)GetOperationsTask.this.callback).onActionsLoaded(response.getActions());
                  }

               }
            });
         } else if (httpResponse == 401) {
            if (TRMobileApplication.getInstance().isSsoEnabled()) {
               final int responseCode = httpResponse;
               // Under SSO the 401 body comes from the error stream and is parsed as an SSO error.
               SSOErrorResponse ssoResponse = (SSOErrorResponse)this.parseResponse(StreamUtils.read(httpsConnection.getErrorStream()), SSOErrorResponse.class);
               final String error = ssoResponse.getError();
               // The runnable gets the task, the SSO error string and the status 401.
               this.handler.post(new SsoErrorRunnable(this, error, responseCode));
            } else {
               this.handler.post(new Runnable() {
                  public final void run() {
                     ((Callback)GetOperationsTask.this.callback).onUnauthorized();
                  }
               });
            }
         } else {
            // Any other status, for example 500, reports onFailure without reading a body.
            this.handler.post(new Runnable() {
               public final void run() {
                  ((Callback)GetOperationsTask.this.callback).onFailure();
               }
            });
         }

      } catch (UnknownHostException e) {
         // This catch must precede the generic one because UnknownHostException is an Exception
         // subclass.
         this.handler.post(new Runnable() {
            public final void run() {
               ((Callback)GetOperationsTask.this.callback).onNoHost();
            }
         });
      } catch (Exception e) {
         this.handler.post(new Runnable() {
            public final void run() {
               ((Callback)GetOperationsTask.this.callback).onFailure();
            }
         });
      }
   }

   public interface Callback extends BaseNetworkTask.Callback {
      void onUnauthorized();

      void onDuplicate(String errorCode);

      void onNoHost();

      void onActionsLoaded(ArrayList<Action> actions);

      void onError(String errorMessage);
   }
}
