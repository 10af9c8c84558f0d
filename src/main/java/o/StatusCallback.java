/*
 * Resolver that puts the future's completer into a shared AtomicReference so its owner can
 * complete it later, and returns a label such as sync-status for the prefix sync.
 */
package o;

import java.util.concurrent.atomic.AtomicReference;

public final class StatusCallback implements CallbackToFutureAdapter.Resolver {
    public AtomicReference channelRef;
    public String prefix;

    public StatusCallback(AtomicReference atomicReference, String prefix) {
        this.channelRef = atomicReference;
        this.prefix = prefix;
    }

    public StatusCallback() {
    }

    @Override // o.CallbackToFutureAdapter.Resolver
    public final Object attachCompleter(CallbackToFutureAdapter.Completer completer) {
        // Both fields must be set first, because the no-argument constructor leaves them null.
        AtomicReference atomicReference = this.channelRef;
        String statusPrefix = this.prefix;
        atomicReference.set(completer);
        return "" + statusPrefix + "-status";
    }
}
