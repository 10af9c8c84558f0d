/*
 * Callback pair told when a getTriggeredContentUris value is registered or unregistered.
 */
package o;

public interface TriggeredContentListener {
    void onRegistered(getTriggeredContentUris contentUris);

    void onUnregistered(getTriggeredContentUris contentUris);
}
