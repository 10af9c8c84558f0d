package o;

import com.ixdebex.mobiletr.network.protocol.response.AdapterResponseForMFA;

/**
 * What CheckOtpTask reports: the verified answer, the code of a refused OTP, no network, a 401
 * (onUnauthorized, or onHttpError under SSO), anything else as a generic error.
 */
public interface CheckOtpListener extends BaseNetworkTask.Callback {
    void onSuccess(AdapterResponseForMFA response);

    void onError(String code);

    void onGenericError();

    void onUnauthorized();

    void onNetworkUnavailable();
}
