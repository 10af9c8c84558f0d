package o;

/**
 * A screen that can drop the requests it still has queued.
 */
public interface PendingRequestCanceller {
    void cancelPendingRequests();
}
