/*
 * Single-method callback: implementers supply onError, which takes no arguments.
 */
package o;

public interface EventQueueErrorListener {
    void onError();
}
