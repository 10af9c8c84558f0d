package o;

/**
 * Passes the event name and count captured at construction to the trigger's listener when run.
 */
public final class EventTriggerRunnable implements Runnable {

    private InAppTrigger trigger;
    private String eventName;
    private int eventCount;

    public EventTriggerRunnable(InAppTrigger trigger, String eventName, int eventCount) {
        this.trigger = trigger;
        this.eventName = eventName;
        this.eventCount = eventCount;
    }

    @Override
    public void run() {
        ((InAppTrigger.Listener) trigger.callback).onTrigger(
                eventName,
                eventCount
        );
    }

}
