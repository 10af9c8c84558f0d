package o;

import com.ixdebex.mobiletr.application.TRMobileApplication;
import com.ixdebex.mobiletr.network.protocol.request.EnablePaymentRequest;
import com.ixdebex.mobiletr.network.protocol.response.AdapterResponse;
import com.ixdebex.mobiletr.network.protocol.response.SSOErrorResponse;

import java.net.UnknownHostException;

import javax.net.ssl.HttpsURLConnection;

public class EnablePaymentTask extends BaseTask<EnablePaymentTask.Listener> {
    private final EnablePaymentRequest paymentRequest;

    public EnablePaymentTask(EnablePaymentRequest request, EnablePaymentTask.Listener listener) {
        super(listener);
        paymentRequest = request;
    }

    @Override
    public void run() {
        try {
            // Any failure here, including while encoding, ends in onGenericError through the catch
            // below.
            String encodedUrl = encodeUrl(paymentRequest);
            HttpsURLConnection conn ;
            // Only the SSO path attaches the stored session token; otherwise the request carries
            // none.
            if (TRMobileApplication.getInstance().isSsoEnabled()) {
                String token = SessionStore.getToken(TRMobileApplication.getInstance().getApplicationContext());
                HttpsRequest request = new HttpsRequest(this, token);
                HttpsRequest creator = request.open();
                conn = creator.prepare(encodedUrl, false).connection;

            }
            else {
                HttpsRequest request = new HttpsRequest(this);
                HttpsRequest creator = request.open();
                conn = creator.prepare(encodedUrl, false).connection;
            }

            int responseCode = conn.getResponseCode();
            // A 200 can still carry an error; the adapter errorCode decides which callback runs.
            if (responseCode == HttpsURLConnection.HTTP_OK) {

                String response = StreamUtils.readString(conn.getInputStream());
                final AdapterResponse adapterResponse = parseJson(response, AdapterResponse.class);

                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        String errorCode = adapterResponse.getErrorCode();
                        // Checked before isSuccessCode, so "201" always goes to onResultCode.
                        if (errorCode != null && errorCode.equals("201")) {
                            listener.onResultCode(errorCode);
                        } else if (BaseTask.isSuccessCode(errorCode)) {
                            listener.onPaymentEnabled();
                        } else {
                            String errorMessage = adapterResponse.getErrorMessage();
                            listener.onError(errorMessage);
                        }
                    }
                });
            } else if (responseCode == HttpsURLConnection.HTTP_UNAUTHORIZED) {

                // With SSO, the 401 body is parsed as an SSO error and handed to
                // PaymentSsoErrorRunnable.
                if (TRMobileApplication.getInstance().isSsoEnabled()) {

                    String response = StreamUtils.readString(conn.getErrorStream());
                    SSOErrorResponse errorResponse =
                            parseJson(response, SSOErrorResponse.class);
                    final String error = errorResponse.getError();
                    handler.post(new PaymentSsoErrorRunnable(this, error, responseCode));
                }
                else {
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            listener.onUnauthorized();
                        }
                    });
                }

            } else {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        listener.onGenericError();
                    }
                });
            }

        } catch (UnknownHostException e) {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    listener.onNetworkUnavailable();
                }
            });

        } catch (Exception e) {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    listener.onGenericError();
                }
            });
        }
    }

    public interface Listener extends TaskCallbacks.ErrorListener
    {
        public void onUnauthorized();

        public void onError(String errorMessage);

        public void onResultCode(String errorCode);

        public void onNetworkUnavailable();

        public void onPaymentEnabled();

    }
}
