package o;

/** Posted on the EventBus when a payment's fields change: a quick login no longer goes on to pay. */
public final class FieldsUpdate {
}
