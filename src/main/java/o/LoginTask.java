/*
 * Performs a login request on a worker thread and reports the outcome through a ResultListener
 * from runnables posted to the task's handler. The constructor builds the request once, with the
 * password Base64-encoded. run waits for the given delay, opens a connection (carrying the access
 * token when SSO is on), posts the body with cookies attached and checks the HTTP status. Non-200
 * statuses end in invalid credentials (401) or a failed request. A 200 body is parsed, and its
 * error code, master data and product list decide which listener method fires. Cookies are stored
 * only when the error code lets the login continue.
 */
package o;

import android.content.Context;

import java.net.UnknownHostException;
import java.util.ArrayList;

import javax.net.ssl.HttpsURLConnection;

public final class LoginTask
  extends NetworkTask<LoginTask.ResultListener>
{
  private final Context context;
  /**
   * Milliseconds to sleep at the start of run before the request is sent; 0 sends immediately.
   */
  private final long delayMillis;
  private final com.ixdebex.mobiletr.network.protocol.request.LoginTaskV3Request request;
  
  public LoginTask(Context context, String username, String password, long delayMillis, ResultListener listener)
  {
    super(listener);
    NullChecks.checkNotNullParameter(context, "context");
    NullChecks.checkNotNullParameter(username, "mUsername");
    NullChecks.checkNotNullParameter(password, "mPassword");
    NullChecks.checkNotNull(listener);
    this.context = context;
    this.delayMillis = delayMillis;
    // The password is sent Base64-encoded in UTF-8. For example, "abc" is sent as
    // "YWJj".
    byte[] passwordBytes = password.getBytes(java.nio.charset.StandardCharsets.UTF_8);
    NullChecks.checkNotNullExpressionValue(passwordBytes, "this as java.lang.String).getBytes(charset)");
    byte[] encoded = java.util.Base64.getEncoder().encode(passwordBytes);
    NullChecks.checkNotNullExpressionValue(encoded, "encodeBase64(mPassword.toByteArray())");
    this.request = new com.ixdebex.mobiletr.network.protocol.request.LoginTaskV3Request(username, new String(encoded, java.nio.charset.StandardCharsets.UTF_8));
  }
  
  /**
   * Static helper used both from a posted lambda and directly inside the dispatch lambda; it
   * forwards to the listener's onRequestFailed.
   */
  public static void notifyRequestFailed(LoginTask task)
  {
    NullChecks.checkNotNullParameter(task, "this$0");
    task.listener.onRequestFailed();
  }
  
  @Override
  public final void run()
  {
    try
    {
      try
      {
        // An interrupt only cuts the wait short; the request still proceeds.
        Thread.sleep(this.delayMillis);
      }
      catch (InterruptedException localInterruptedException) {}
      NetworkConnection builder;
      // With SSO on, the connection carries the SSO access token as its Basic authorization.
      if (com.ixdebex.mobiletr.application.TRMobileApplication.getInstance().isSsoEnabled())
      {
        String identity = SsoTokenStore.getAccessToken(com.ixdebex.mobiletr.application.TRMobileApplication.getInstance().getApplicationContext());
        builder = new NetworkConnection(this, identity);
      }
      else
      {
        builder = new NetworkConnection(this);
      }
      String body = buildRequestBody(this.request);
      // An UnknownHostException raised while connecting or reading goes to onNoConnection; any
      // other exception goes to onRequestFailed.
      HttpsURLConnection connection = builder.attachCookies().post(body, false).connection;
      int responseCode = connection.getResponseCode();
      // Of the non-200 statuses, only 401 is told apart and reported as invalid credentials; every
      // other status is reported as a failed request.
      if (responseCode != 200)
      {
        if (responseCode != 401)
        {
          handler.post(() -> notifyRequestFailed(this));
          return;
        }
        LoginTask task = this;
        handler.post(() -> {
          NullChecks.checkNotNullParameter(task, "this$0");
          task.listener.onInvalidCredentials();
        });
        return;
      }
      // The body is read and parsed on the worker thread; only the listener dispatch is posted to
      // the handler.
      com.ixdebex.mobiletr.network.protocol.response.LoginResponsev3 response = fromJson(StreamUtils.readString(connection.getInputStream()),
          com.ixdebex.mobiletr.network.protocol.response.LoginResponsev3.class);
      NetworkConnection finalBuilder = builder;
      LoginTask task = this;
      handler.post(() -> {
        NullChecks.checkNotNullParameter(finalBuilder, "$builder");
        NullChecks.checkNotNullParameter(task, "this$0");
        String noMessage = null;
        String errorCode;
        if (response == null) {
          errorCode = null;
        } else {
          errorCode = response.getErrorCode();
        }
        String message;
        if (response == null) {
          message = null;
        } else {
          message = response.getErrorMessage();
        }
        // a missing code, "000", "0" and "201" continue as a login
        if ((errorCode != null && !errorCode.equals("000") && !errorCode.equalsIgnoreCase("0") ? 0 : 1) == 0
            && (errorCode == null || !errorCode.equals("201"))) {
          // Codes SEC-0003, BUS-0008 and BUS-0016 all report invalid credentials. The codes
          // checked below each map to their own callback. Any other code falls through to
          // onGenericError with the server message.
          if (!NullChecks.areEqual(errorCode, "SEC-0003")
              && !NullChecks.areEqual(errorCode, "BUS-0008")
              && !NullChecks.areEqual(errorCode, "BUS-0016")) {
            if (NullChecks.areEqual(errorCode, "SEC-0002")) {
              task.listener.onSecurityError(message);
              return;
            }
            if (NullChecks.areEqual(errorCode, "SEC-0001")) {
              task.listener.onAccountLocked(message);
              return;
            }
            if (NullChecks.areEqual(errorCode, "BUS-0018")) {
              task.listener.onBusinessError();
              return;
            }
            if (NullChecks.areEqual(errorCode, "SYS-0001")) {
              task.listener.onSystemError(message);
              return;
            }
            if (NullChecks.areEqual(errorCode, "100")) {
              // response is non-null here because errorCode was read from it.
              String errorMessage = response.getErrorMessage();
              task.listener.onRetryableError(errorMessage);
              return;
            }
            String fallbackMessage = response != null ? response.getErrorMessage() : noMessage;
            task.listener.onGenericError(fallbackMessage);
            return;
          }
          task.listener.onInvalidCredentials();
          return;
        }
        // Saves the connection's cookies as soon as the error code allows login, before any
        // product or master-data checks.
        finalBuilder.storeCookies();
        com.ixdebex.model.session.user.MasterData data;
        if (response == null) {
          data = null;
        } else {
          data = response.getMasterData();
        }
        ArrayList<com.ixdebex.model.session.products.Product> list;
        if (response == null) {
          list = null;
        } else {
          list = response.getProducts();
        }
        // A missing or empty product list goes to onProductsUnavailable, with an empty list
        // substituted for null.
        if (list != null && list.size() > 0) {
          // Picks the product at the saved selection index. Its first service detail must exist
          // and have a service type for the login to proceed.
          com.ixdebex.model.session.products.Product product = list.get(SessionPrefs.getSelectedProductIndex(task.context));
          NullChecks.checkNotNullExpressionValue(product,
              "listProducts[Preferences\u2026                       )]");
          com.ixdebex.model.session.service.ServiceDetail detail = product.getServiceDetails().isEmpty() ? null
              : product.getServiceDetails().get(0);
          if (detail == null || detail.getServiceType() == null) {
            task.listener.onProductsUnavailable(data, list);
            return;
          }
          String announcement = response != null ? response.getAnnouncement() : noMessage;
          if (data != null) {
            // Code 201 continues as a login but reports onMustChangePassword; every other accepted
            // code reports onLoginSuccess with the same arguments.
            if (kotlin.text.StringsKt.equals(errorCode, "201", false)) {
              ResultListener resultListener = task.listener;
              boolean fullMobile = product.isFullMobile();
              boolean visualWizard = data.isVisualWizard();
              int personalDataPercentageCompletion = data.getPersonalDataPercentageCompletion();
              String token = data.getToken();
              resultListener.onMustChangePassword(data, list, announcement, Boolean.valueOf(fullMobile),
                  Boolean.valueOf(visualWizard), personalDataPercentageCompletion, token);
              return;
            }
            ResultListener resultListener = task.listener;
            boolean fullMobile = product.isFullMobile();
            boolean visualWizard = data.isVisualWizard();
            int personalDataPercentageCompletion = data.getPersonalDataPercentageCompletion();
            String token = data.getToken();
            resultListener.onLoginSuccess(data, list, announcement, Boolean.valueOf(fullMobile),
                Boolean.valueOf(visualWizard), personalDataPercentageCompletion, token);
            return;
          }
          // Products without master data are reported as a failed request.
          notifyRequestFailed(task);
        } else {
          ResultListener resultListener = task.listener;
          if (list == null) {
            list = new ArrayList<>();
          }
          NullChecks.checkNotNull(list);
          resultListener.onProductsUnavailable(data, list);
        }
      });
      return;
    }
    catch (UnknownHostException localUnknownHostException)
    {
      LoginTask task = this;
      handler.post(() -> {
        NullChecks.checkNotNullParameter(task, "this$0");
        task.listener.onNoConnection();
      });
      return;
    }
    catch (Exception localException)
    {
      LoginTask task = this;
      handler.post(() -> {
        NullChecks.checkNotNullParameter(task, "this$0");
        task.listener.onRequestFailed();
      });
      return;
    }
  }
  
  /**
   * Outcome callbacks for a login. Each one is invoked from a runnable posted to the task's
   * handler, never directly from the worker thread.
   */
  public interface ResultListener
    extends BaseNetworkTask.Listener
  {
    void onProductsUnavailable(com.ixdebex.model.session.user.MasterData masterData,
        ArrayList<com.ixdebex.model.session.products.Product> products);
    
    void onMustChangePassword(com.ixdebex.model.session.user.MasterData masterData,
        ArrayList<com.ixdebex.model.session.products.Product> products, String announcement, Boolean fullMobile,
        Boolean visualWizard, int personalDataPercentageCompletion, String token);
    
    void onSystemError(String message);
    
    void onInvalidCredentials();
    
    void onLoginSuccess(com.ixdebex.model.session.user.MasterData masterData,
        ArrayList<com.ixdebex.model.session.products.Product> products, String announcement, Boolean fullMobile,
        Boolean visualWizard, int personalDataPercentageCompletion, String token);
    
    void onSecurityError(String message);
    
    void onNoConnection();
    
    void onRetryableError(String message);
    
    void onBusinessError();
    
    void onAccountLocked(String message);
    
    void onGenericError(String message);
  }
}
