package o;

/**
 * BaseNetworkTask under the name the tasks that call outside services (TripAdvisor) extend: they
 * build their own URL and report through the same listener and handler.
 */
public abstract class ExternalRequestTask<L extends BaseNetworkTask.Callback> extends BaseNetworkTask<L> {
    public ExternalRequestTask(L listener) {
        super(listener);
    }
}
