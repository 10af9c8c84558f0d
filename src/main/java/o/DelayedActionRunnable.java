/*
 * Runnable that, when run, calls onComplete on the callback of the DelayedAction it was given.
 */
package o;

public final class DelayedActionRunnable implements Runnable {
	private DelayedAction task;

	@Override
	public final void run() {
		DelayedActionRunnable.this.task.callback.onComplete();
	}

	public DelayedActionRunnable(final DelayedAction task) {
		this.task = task;
	}
}
