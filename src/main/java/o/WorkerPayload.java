package o;

/**
 * The payload of an in-app JavaScript message (o/JavaScriptMessageReturn), compared by identity.
 */
public final class WorkerPayload {
}
