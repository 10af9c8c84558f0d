/*
 * Sends an OTP check request over an HTTPS connection and reports the outcome to a
 * CheckOtpListener. run encodes the request built in the constructor and posts it with cookies
 * attached, adding a stored access token when the application has SSO enabled. It then branches on
 * the HTTP status. Every listener call is posted through the inherited handler, so callbacks run
 * on the handler's thread rather than inside run.
 */
package o;

import java.net.HttpURLConnection;
import java.net.UnknownHostException;

import javax.net.ssl.HttpsURLConnection;

public final class CheckOtpTask extends NetworkTask<CheckOtpListener> {
    /**
     * Built once in the constructor from the OTP and login type. run encodes it on each call.
     */
    private final com.ixdebex.mobiletr.network.protocol.request.CheckOTPRequest request;

    public CheckOtpTask(String otp, int loginType, CheckOtpListener listener) {
        super(listener);
        this.request = new com.ixdebex.mobiletr.network.protocol.request.CheckOTPRequest(otp, loginType);
    }

    @Override
    public final void run() {
        try {
            String encodedRequest = encodeRequest((com.ixdebex.mobiletr.network.protocol.request.Request) this.request);
            HttpURLConnection httpURLConnection;
            // Under SSO the stored access token is passed to NetworkConnection. Otherwise the
            // connection is built without one.
            if (com.ixdebex.mobiletr.application.TRMobileApplication.getInstance().isSsoEnabled()) {
                String token = SsoTokenStore.getAccessToken(com.ixdebex.mobiletr.application.TRMobileApplication.getInstance().getApplicationContext());
                HttpsURLConnection connection = new NetworkConnection(this, token).attachCookies().post(encodedRequest, false).connection;
                httpURLConnection = (HttpURLConnection) connection;
            } else {
                HttpsURLConnection connection = new NetworkConnection(this).attachCookies().post(encodedRequest, false).connection;
                httpURLConnection = (HttpURLConnection) connection;
            }
            int responseCode = httpURLConnection.getResponseCode();
            if (responseCode == 200) {
                // The body is read and parsed before anything is posted. A read or parse failure
                // therefore reaches the generic catch and becomes onGenericError, never onSuccess.
                com.ixdebex.mobiletr.network.protocol.response.AdapterResponseForMFA adapterResponseForMFA = (com.ixdebex.mobiletr.network.protocol.response.AdapterResponseForMFA) fromJson(StreamUtils.readString(httpURLConnection.getInputStream()), com.ixdebex.mobiletr.network.protocol.response.AdapterResponseForMFA.class);
                handler.post(() -> {
                    String errorCode = adapterResponseForMFA.getErrorCode();
                    // A missing code, "000" or "0" means success
                    if (errorCode == null || errorCode.equals("000") || errorCode.equalsIgnoreCase("0")) {
                        listener.onSuccess(adapterResponseForMFA);
                        return;
                    }
                    // The error code is taken from the first meta message. If the meta data or its
                    // message list is missing, the list is empty, or the entry is not a
                    // MessageEDG, the exception falls back to getErrorMessage.
                    try {
                        String code = ((com.ixdebex.mobiletr.network.protocol.response.MessageEDG) adapterResponseForMFA.getMetaResponse()
                                .getMeta().getMessages().get(0)).code;
                        listener.onError(code);
                    } catch (Exception e) {
                        listener.onError(adapterResponseForMFA.getErrorMessage());
                    }
                });
            } else if (responseCode != 401) {
                // Any other status, for example 500, becomes a generic error without the body
                // being read.
                handler.post(() -> listener.onGenericError());
            } else {
                if (com.ixdebex.mobiletr.application.TRMobileApplication.getInstance().isSsoEnabled()) {
                    // A 401 body is read from the error stream. Under SSO the listener is called
                    // through the handler as well.
                    String errorCode = ((com.ixdebex.mobiletr.network.protocol.response.SSOErrorResponse) fromJson(StreamUtils.readString(httpURLConnection.getErrorStream()), com.ixdebex.mobiletr.network.protocol.response.SSOErrorResponse.class)).getError();
                    // If the error body cannot be read or parsed, the exception skips this post,
                    // and the generic catch reports onGenericError instead.
                    handler.post(() -> listener.onHttpError(errorCode, 401));
                } else {
                    // Without SSO, a 401 calls onUnauthorized without reading the error stream.
                    handler.post(() -> listener.onUnauthorized());
                }
            }
        } catch (UnknownHostException e) {
            // This is caught before Exception so that a failed host lookup is reported as network
            // unavailable rather than as a generic error.
            handler.post(() -> listener.onNetworkUnavailable());
        } catch (Exception e) {
            handler.post(() -> listener.onGenericError());
        }
    }
}
