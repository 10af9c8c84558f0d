package o;

public abstract class BaseResponseTask<L extends BaseNetworkTask.Listener> extends BaseNetworkTask<L> {
    BaseResponseTask(L listener) {
        super(listener);
    }

    /**
     * Whether the code is missing or a zero code ("000" or "0").
     */
    static boolean isNullOrZeroCode(String code) {
        return code == null || code.equals("000") || code.equalsIgnoreCase("0");
    }

    /**
     * Whether the code is missing or "400".
     */
    static boolean isNullOrBadRequest(String code) {
        return code == null || code.equals("400");
    }
}
