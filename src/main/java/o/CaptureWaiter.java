/*
 * Registers a waiter for one custom action: when a completer is attached, it builds an awaiter
 * tied to the action, completer and transport, records it in the shared list and subscribes it to
 * transport callbacks.
 */
package o;

import java.util.List;

public final class CaptureWaiter implements FutureAdapter.Attachable
{
    public final CustomAction action;
    public final List awaiters;
    public final Transport transport;
    
	public CaptureWaiter(CustomAction action, Transport transport, List awaiters) {
		super();
		this.action = action;
		this.transport = transport;
		this.awaiters = awaiters;
	}
    
    @Override
    public final Object attachCompleter(final FutureAdapter.Completer completer) {
        final CustomAction action = this.action;
        final Transport transport = this.transport;
        final List awaiters = this.awaiters;
        final CustomActionAwaiter customActionAwaiter = new CustomActionAwaiter(action, completer, transport);
        // The list is the one passed to the constructor and stored as is, so the caller sees each
        // awaiter added here; the awaiter is then registered as a callback on the provider's
        // executor.
        awaiters.add(customActionAwaiter);
        ((TransportImpl) transport).addCallback(ExecutorProvider.getExecutor(), customActionAwaiter);
        return "waitForCaptureResult";
    }
}
