/*
 * Outcomes SendOtpTask reports for an OTP request, beside the base listener's generic error.
 */
package o;

public interface OtpListener extends BaseNetworkTask.Listener {
    void onNoConnection();

    void onOtpError();

    void onOtpReceived(String str);

    void onUnauthorized();
}
