package o;

/**
 * Holds a listener, a tag and a code and, when run, casts the listener's notify field to
 * LocationListener.notify and calls cancelAll with that tag and code.
 */
public final class ReceiverModule_ProvidesSdkLifecycleManagerFactory implements Runnable {

    private LocationListener target;
    private String tag;
    private int code;

    @Override
    public final void run() {
        LocationListener listener = this.target;
        String tag = this.tag;
        int i = code;
        ((LocationListener.notify) listener.notify).cancelAll(tag, i);
    }

    public ReceiverModule_ProvidesSdkLifecycleManagerFactory(LocationListener listener, String tag, int i) {
        this.target = listener;
        this.tag = tag;
        this.code = i;
    }
}
