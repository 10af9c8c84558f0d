/*
 * Sends a BatchEvent to the backend registered under its backend name. The backend prepares the
 * payload first, and the send then runs as a NativeInAppResponse under the dispatcher's guard. An
 * unknown backend name is logged as a warning and ends the run.
 */
package o;

public final class IntelligenceEvent implements Runnable {
    private EventDispatcher dispatcher;
    private BatchEvent event;
    private Scheduling.Callback backend;
    private EventPayload delay;

    @Override
    public final void run() {
        EventDispatcher eventDispatcher = this.dispatcher;
        BatchEvent batchEvent = this.event;
        EventPayload payload = this.delay;
        try {
            EventBackend transport = eventDispatcher.backends.get(batchEvent.getBackendName());
            if (transport == null) {
                String format = String.format("Transport backend '%s' is not registered", batchEvent.getBackendName());
                EventDispatcher.LOGGER.warning(format);
                new IllegalArgumentException(format);
                return;
            }
            EventPayload prepared = transport.prepare(payload);
            // The prepared payload, not the raw one, goes to the locked step.
            eventDispatcher.guard.runLocked(new NativeInAppResponse(eventDispatcher, batchEvent, prepared));
        } catch (Exception e) {
            EventDispatcher.LOGGER.warning("Error scheduling event " + e.getMessage());
        }
    }

    public IntelligenceEvent(EventDispatcher dispatcher, BatchEvent event, Scheduling.Callback backend, EventPayload delay) {
        this.dispatcher = dispatcher;
        this.event = event;
        this.backend = backend;
        this.delay = delay;
    }
}
