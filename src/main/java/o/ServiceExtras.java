package o;

import java.util.concurrent.Executor;

/** The host's executor for the screens' network tasks. */
public final class ServiceExtras {
    public final Executor executor;

    public ServiceExtras(Executor executor) {
        this.executor = executor;
    }
}
