/*
 * Single-method callback that gets a batch event, its context and one payload item.
 */
package o;

public interface EventListener {
    void onEvent(BatchEvent batchEvent, EventContext context, EventPayload.Item item);
}
