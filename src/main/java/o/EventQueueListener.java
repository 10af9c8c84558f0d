/*
 * Callback pair: onClose without arguments and onEvent receiving a String value.
 */
package o;

public interface EventQueueListener {
    void onClose();

    void onEvent(String value);
}
