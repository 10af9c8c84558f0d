/*
 * Network task that opens a request through HttpRequestBuilder. It sends the stored access token
 * when single sign-on is enabled and a plain GET otherwise, then posts onCompleted to the callback
 * on the handler's thread.
 */
package o;

import com.ixdebex.mobiletr.application.TRMobileApplication;

public class DeviceInfoDMCService extends ApiTask<DeviceInfoDMCService.Callback> {

    public interface Callback extends BaseNetworkTask.Callback {
        void onCompleted();
    }

    public DeviceInfoDMCService(Callback callback) {
        super(callback);
    }

    @Override // java.lang.Runnable
    public void run() {
        try {
            if (TRMobileApplication.getInstance().isSsoEnabled()) {
                String token = TokenStorage.getAccessToken(TRMobileApplication.getInstance().getApplicationContext());
                new HttpRequestBuilder(this).open().execute(token);
            } else {
                HttpRequestBuilder builder = new HttpRequestBuilder(this).open();
                builder.connection.setRequestMethod("GET");
                builder.connection.connect();
            }
            this.handler.post(((Callback) this.callback)::onCompleted);
        } catch (Exception e) {
            this.handler.post(((Callback) this.callback)::onCompleted);
        }
    }
}
