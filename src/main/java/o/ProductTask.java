/*
 * A network task that sends a ChangeCircuitCodeRequest built from a product and reports each
 * outcome to its listener on the main thread through mainHandler. run() serializes the request and
 * posts it over HTTPS, using a connection that carries the SSO access token when SSO is enabled.
 * It then branches on the status code: a 200 body is parsed and passed to handleResponse, a 401 is
 * parsed for an SSO error code, and any other status is a generic error. Exceptions become
 * connection or generic errors. handleResponse turns the adapter's error code into success,
 * result-code or error callbacks.
 */
package o;

import com.ixdebex.mobiletr.application.TRMobileApplication;
import com.ixdebex.mobiletr.network.protocol.request.ChangeCircuitCodeRequest;
import com.ixdebex.mobiletr.network.protocol.response.AdapterResponse;
import com.ixdebex.mobiletr.network.protocol.response.SSOErrorResponse;
import com.ixdebex.model.session.products.Product;

import java.net.UnknownHostException;

import javax.net.ssl.HttpsURLConnection;

public final class ProductTask
  extends NetworkTask<ProductCallbacks.Listener>
{
  private final ChangeCircuitCodeRequest request;

  public ProductTask(Product product, ProductCallbacks.Listener listener)
  {
    super(listener);
    // Both arguments are checked before the request is built from the product.
    NullChecks.checkNotNull(product, "product");
    NullChecks.checkNotNull(listener, "listener");
    this.request = new ChangeCircuitCodeRequest(product);
  }

  @Override
  public final void run()
  {
    try
    {
      String body = serialize(this.request);
      HttpsURLConnection connection;
      if (TRMobileApplication.getInstance().isSsoEnabled())
      {
        String token = SsoTokenStore.getAccessToken(TRMobileApplication.getInstance().getApplicationContext());
        connection = new NetworkConnection(this, token).attachCookies().post(body, false).connection;
      }
      else
      {
        connection = new NetworkConnection(this).attachCookies().post(body, false).connection;
      }
      int responseCode = connection.getResponseCode();
      if (responseCode == 200)
      {
        AdapterResponse response = (AdapterResponse)parse(StreamUtils.readString(connection.getInputStream()), AdapterResponse.class);
        // Reading and parsing happen on the task's thread; only the callback is moved to the main
        // thread.
        this.mainHandler.post(() -> handleResponse(response, this));
        return;
      }
      // Any status other than 200 and 401, such as 404 or 500, becomes onGenericError.
      if (responseCode != 401)
      {
        ProductTask task = this;
        this.mainHandler.post(() ->
        {
          NullChecks.checkNotNull(task, "this$0");
          task.listener.onGenericError();
        });
        return;
      }
      // A 401 is parsed from the error stream only when signed in, and posted to mainHandler
      // like the other outcomes.
      if (TRMobileApplication.getInstance().isSsoEnabled())
      {
        String errorCode = ((SSOErrorResponse)parse(StreamUtils.readString(connection.getErrorStream()), SSOErrorResponse.class)).getErrorCode();
        this.mainHandler.post(() -> this.listener.onHttpError(errorCode, responseCode));
        return;
      }
    }
    catch (UnknownHostException exception)
    {
      ProductTask task = this;
      this.mainHandler.post(() ->
      {
        NullChecks.checkNotNull(task, "this$0");
        task.listener.onConnectionError();
      });
    }
    catch (Exception exception)
    {
      ProductTask task = this;
      this.mainHandler.post(() ->
      {
        NullChecks.checkNotNull(task, "this$0");
        task.listener.onGenericError();
      });
      return;
    }
  }

  /**
   * The adapter's error code is mapped: "201" goes to onResultCode, a null, "000" or "0" code goes
   * to onSuccess, and anything else goes to onError. For example, "105" calls onError with the
   * response's error message.
   */
  public static void handleResponse(AdapterResponse response, ProductTask task)
  {
    NullChecks.checkNotNull(task, "this$0");
    String errorCode = response.getErrorCode();
    // "201" is checked before the success codes.
    if (errorCode != null && NullChecks.areEqual(errorCode, "201"))
    {
      task.listener.onResultCode(errorCode);
      return;
    }
    // a missing code, "000" or "0" means success
    if (errorCode == null || errorCode.equals("000") || errorCode.equalsIgnoreCase("0"))
    {
      task.listener.onSuccess();
      return;
    }
    String errorMessage = response.getErrorMessage();
    task.listener.onError(errorMessage);
  }
}
