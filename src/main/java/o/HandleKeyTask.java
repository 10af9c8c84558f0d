/*
 * Runnable that carries a key and its owning producer and, when run, passes the key to the
 * producer's static handleKey.
 */
package o;

public final class HandleKeyTask implements Runnable {
    private String key;
    private MelrerelDeviceRequestFactoryProducer owner;

    public HandleKeyTask(String key, MelrerelDeviceRequestFactoryProducer owner) {
        this.key = key;
        this.owner = owner;
    }

    @Override
    public final void run() {
        String key = this.key;
        MelrerelDeviceRequestFactoryProducer owner = this.owner;
        NullChecks.checkParameter(owner, "this$0");
        // The owner is checked before this test, so a null owner is caught even when the key is
        // null; a null key is skipped.
        if (key != null) {
            MelrerelDeviceRequestFactoryProducer.handleKey(owner, key);
        }
    }
}
