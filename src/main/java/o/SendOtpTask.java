/*
 * Asks the server to send an OTP to a phone number and reports the result through OtpListener on
 * the handler's thread. The request carries the number and an attempt count and is posted with
 * cookies, plus the SSO token when SSO is on. On a 200 reply, a null, "000" or "0" error code
 * gives onOtpError. Any other code gives onOtpReceived, with the first meta message's code or,
 * failing that, the response's error message. A 401 gives onUnauthorized whether or not SSO is on.
 * Other statuses and exceptions give onGenericError, and an unknown host gives onNoConnection.
 */
package o;

import com.ixdebex.mobiletr.application.TRMobileApplication;
import com.ixdebex.mobiletr.network.protocol.request.SendOTPRequest;
import com.ixdebex.mobiletr.network.protocol.response.AdapterResponseForMFA;
import com.ixdebex.mobiletr.network.protocol.response.MessageEDG;

import java.net.UnknownHostException;

import javax.net.ssl.HttpsURLConnection;

public final class SendOtpTask extends ApiRequestTask<OtpListener> {
    /**
     * Built once by the constructor from the phone number and the attempt count.
     */
    private final SendOTPRequest request;

    public SendOtpTask(String telephonNumber, int numberOfAttempts, OtpListener listener) {
        super(listener);
        this.request = new SendOTPRequest(telephonNumber, numberOfAttempts);
    }

    public final void run() {
        try {
            String tramOnClick = serialize(this.request);
            // The SSO access token is added only when SSO is enabled; cookies are attached in both
            // cases.
            HttpsURLConnection httpsURLConnection = TRMobileApplication.getInstance().isSsoEnabled() ? new NetworkConnection(this, SsoTokenStore.getAccessToken(TRMobileApplication.getInstance().getApplicationContext())).attachCookies().post(tramOnClick, false).connection : new NetworkConnection(this).attachCookies().post(tramOnClick, false).connection;
            int statusCode = httpsURLConnection.getResponseCode();
            if (statusCode == 200) {
                // Read and parsed on the worker thread; only the interpretation is posted.
                final AdapterResponseForMFA otpResponse = parse(StreamUtils.readString(httpsURLConnection.getInputStream()), AdapterResponseForMFA.class);
                handler.post(new Runnable() {
                    @Override
                    public final void run() {
                        String errorCode = otpResponse.getErrorCode();
                        boolean noErrorCode = false;
                        // Examples: a null code, "000" or "0" gives onOtpError, while "123" goes
                        // on to the meta lookup. equalsIgnoreCase makes no difference for a digit.
                        if (errorCode == null || errorCode.equals("000") || errorCode.equalsIgnoreCase("0")) {
                            noErrorCode = true;
                        }
                        if (noErrorCode) {
                            ((OtpListener) SendOtpTask.this.listener).onOtpError();
                            return;
                        }
                        try {
                            // Takes the code of the first message in the meta response. A missing
                            // meta, an empty list or a failed cast throws here and is caught just
                            // below.
                            String errorMessage = ((MessageEDG) otpResponse.getMetaResponse().getMeta().getMessages().get(0)).code;
                            ((OtpListener) SendOtpTask.this.listener).onOtpReceived(errorMessage);
                        } catch (Exception e) {
                            // The fallback value for onOtpReceived when the meta lookup throws.
                            String errorMessage2 = otpResponse.getErrorMessage();
                            ((OtpListener) SendOtpTask.this.listener).onOtpReceived(errorMessage2);
                        }
                    }
                });
            } else if (statusCode != 401) {
                // Goes through the static notifyGenericError, which has the same effect as calling
                // onGenericError on the listener.
                handler.post(new Runnable() {
                    @Override
                    public final void run() {
                        SendOtpTask.notifyGenericError(SendOtpTask.this);
                    }
                });
            } else {
                // Unlike the recharge tasks, a 401 is not split on SSO and never reads the error
                // body.
                handler.post(new Runnable() {
                    @Override
                    public final void run() {
                        ((OtpListener) SendOtpTask.this.listener).onUnauthorized();
                    }
                });
            }
        } catch (UnknownHostException e) {
            // Ordered before the Exception catch so that DNS failures give onNoConnection.
            handler.post(new Runnable() {
                @Override
                public final void run() {
                    ((OtpListener) SendOtpTask.this.listener).onNoConnection();
                }
            });
        } catch (Exception e2) {
            // Parse and I/O errors end in onGenericError.
            handler.post(new Runnable() {
                @Override
                public final void run() {
                    ((OtpListener) SendOtpTask.this.listener).onGenericError();
                }
            });
        }
    }

    /**
     * Static helper that calls onGenericError on the given task's listener.
     */
    public static void notifyGenericError(SendOtpTask sendOtpTask) {
        ((OtpListener) sendOtpTask.listener).onGenericError();
    }
}
