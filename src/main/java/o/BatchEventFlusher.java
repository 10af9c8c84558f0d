/*
 * Walks every event the manager's event store returns and passes each one to the notifier's status
 * update with the value 1, then returns null.
 */
package o;

public final class BatchEventFlusher implements BackgroundWork.Task {
    private SdkLifecycleManager manager;


	@Override
	public final Object cancelAll() {
        for (BatchEvent event : this.manager.eventStore.getEvents()) {
            this.manager.notify.updateStatus(event, 1);
        }
        return null;
	}

    public BatchEventFlusher(SdkLifecycleManager manager) {
        this.manager = manager;
    }
}
