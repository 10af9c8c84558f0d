package o;

/** Posted on the EventBus when a fingerprint login starts a new session over the stored one. */
public final class ClearSessionRequest {
}
