/*
 * Runnable that, when run, shows a message resource and then blocks the host through the listener
 * reached via the given callback's outer object.
 */
package o;

public final class ShowMessageTask implements Runnable {
	private HostCallback listener;

	@Override
	public void run() {
		ShowMessageTask.this.listener.outer.listener.showMessageResource(2131821289);
		ShowMessageTask.this.listener.outer.listener.setBlocked(true);
	}

	public ShowMessageTask(final HostCallback listener) {
		this.listener = listener;
	}
}
