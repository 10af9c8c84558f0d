package o;

/** Posted on the EventBus when the session ends: the login screens clear what was typed. */
public final class SessionEvent {
}
