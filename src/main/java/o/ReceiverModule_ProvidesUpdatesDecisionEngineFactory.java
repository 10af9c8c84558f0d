package o;

/**
 * Holds a BleCallbacks object, a tag and a code and, when run, casts its notify field to
 * BleCallbacks.Callback and calls cancelAll with that tag and code.
 */
public final class ReceiverModule_ProvidesUpdatesDecisionEngineFactory implements Runnable {

    private BleCallbacks target;
    private String tag;
    private int code;

    @Override
    public final void run() {
        BleCallbacks bleCallbacks = this.target;
        String tag = this.tag;
        int i = code;
        ((BleCallbacks.Callback) bleCallbacks.notify).cancelAll(tag, i);
    }

    public ReceiverModule_ProvidesUpdatesDecisionEngineFactory(BleCallbacks bleCallbacks, String tag, int i) {
        this.target = bleCallbacks;
        this.tag = tag;
        this.code = i;
    }
}
