package o;

/**
 * BaseNetworkTask under the name its adapter tasks (login, OTP check, orders, wallet operations,
 * product change) extend.
 */
public abstract class NetworkTask<L extends BaseNetworkTask.Callback> extends BaseNetworkTask<L> {
    public NetworkTask(L listener) {
        super(listener);
    }
}
