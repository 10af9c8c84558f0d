/*
 * Sends a password change request and reports exactly one outcome per run to a Callback. It does
 * this by posting a Runnable to the inherited handler rather than calling the callback directly.
 * run serializes the request built in the constructor, attaches cookies and posts the body. A 200
 * reply is parsed into an AdapterResponse, whose error code picks onErrorCode, onSuccess or
 * onError. Any other status, or any exception, gives onGenericError, except an unknown host, which
 * gives onNoConnection.
 */
package o;

import com.ixdebex.mobiletr.application.TRMobileApplication;
import com.ixdebex.mobiletr.network.protocol.request.ModifyPasswordRequestV2;
import com.ixdebex.mobiletr.network.protocol.response.AdapterResponse;

import java.net.UnknownHostException;

import javax.net.ssl.HttpsURLConnection;

public class ModifyPasswordTask extends BaseNetworkTask<ModifyPasswordTask.Callback> {
   private ModifyPasswordRequestV2 request;

   public ModifyPasswordTask(String userId, String oldPassword, String newPassword, String confirmPassword, Callback callback) {
      super(callback);
      this.request = new ModifyPasswordRequestV2(userId, oldPassword, newPassword, confirmPassword);
   }

   @Override
   public void run() {
      try {
         String body = serialize(this.request);
         NetworkConnection clientFactory;
         // Under SSO the request carries the stored access token.
         if (TRMobileApplication.getInstance().isSsoEnabled()) {
            clientFactory = new NetworkConnection(this, SsoTokenStore.getAccessToken(TRMobileApplication.getInstance().getApplicationContext()));
         } else {
            clientFactory = new NetworkConnection(this);
         }

         // Only the connection is kept from post's result. Reading its response code below waits
         // for the server's reply.
         HttpsURLConnection connection = clientFactory.attachCookies().post(body, false).connection;
         if (connection.getResponseCode() == 200) {
            // The body is read only on 200, and read fully before parsing so the JSON is complete.
            String json = StreamUtils.readFully(connection.getInputStream());
            AdapterResponse response = parseResponse(json, AdapterResponse.class);
            this.handler.post(new Runnable() {
               @Override
               public final void run() {
                  String errorCode = response.getErrorCode();
                  // "201" is tested before isSuccessCode, so it always reaches onErrorCode
                  // whatever isSuccessCode says about it. A null code skips this test and is left
                  // to isSuccessCode.
                  if (errorCode != null && errorCode.equals("201")) {
                     ModifyPasswordTask.this.callback.onErrorCode(errorCode);
                  } else if (BaseNetworkTask.isSuccessCode(errorCode)) {
                     ModifyPasswordTask.this.callback.onSuccess();
                  } else {
                     // Any remaining code passes the server's error message to onError.
                     String errorMessage = response.getErrorMessage();
                     ModifyPasswordTask.this.callback.onError(errorMessage);
                  }
               }
            });
         } else {
            this.handler.post(new Runnable() {
               @Override
               public final void run() {
                  ModifyPasswordTask.this.callback.onGenericError();
               }
            });
         }
      } catch (UnknownHostException e) {
         // UnknownHostException is caught ahead of the general handler, so a failed host lookup
         // reads as no connection rather than a generic error.
         this.handler.post(new Runnable() {
            @Override
            public final void run() {
               ModifyPasswordTask.this.callback.onNoConnection();
            }
         });
      } catch (Exception e) {
         this.handler.post(new Runnable() {
            @Override
            public final void run() {
               ModifyPasswordTask.this.callback.onGenericError();
            }
         });
      }

   }

   public interface Callback extends BaseNetworkTask.Callback {
      void onGenericError();

      void onError(String message);

      void onSuccess();

      void onNoConnection();

      void onErrorCode(String errorCode);

      /**
       * Maps the base callback's failure onto onGenericError, so implementers need not override
       * onFailure.
       */
      @Override
      default void onFailure() {
         onGenericError();
      }
   }
}
