package o;

/**
 * BaseNetworkTask under the name its recharge, remote-payment and OTP-sending tasks extend.
 */
public abstract class ApiRequestTask<L extends BaseNetworkTask.Listener> extends BaseNetworkTask<L> {
    public ApiRequestTask(L listener) {
        super(listener);
    }

    /** A missing code or "400": the request may be sent again. */
    public static boolean isRetryCode(String code) {
        return BaseResponseTask.isNullOrBadRequest(code);
    }
}
