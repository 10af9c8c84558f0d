package o;

/**
 * Hands the SSO error and status code of a refused realign (o/RiallineaMobileRequest) to its callback when run.
 */
public final class EventTriggerRunnable implements Runnable {

    private RiallineaMobileRequest trigger;
    private String eventName;
    private int eventCount;

    public EventTriggerRunnable(RiallineaMobileRequest trigger, String eventName, int eventCount) {
        this.trigger = trigger;
        this.eventName = eventName;
        this.eventCount = eventCount;
    }

    @Override
    public void run() {
        trigger.callback.onHttpError(
                eventName,
                eventCount
        );
    }

}
