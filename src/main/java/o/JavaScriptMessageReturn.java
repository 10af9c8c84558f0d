/*
 * Holds an event type string and a WorkerPayload. equals compares both fields through
 * NullChecks.areEqual, and hashCode and toString combine the same two fields.
 */
package o;

public final class JavaScriptMessageReturn {
    public WorkerPayload payload;
    public String eventType;

    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }

        if ((other instanceof JavaScriptMessageReturn)) {
            if (!NullChecks.areEqual(this.eventType, (((JavaScriptMessageReturn)other)).eventType)) {
                return false;
            }
            if (!NullChecks.areEqual(this.payload, (((JavaScriptMessageReturn)other)).payload)) {
                return false;
            }
            return true;
        }
        return false;
    }

    public final int hashCode() {
        // A null eventType contributes 0, so the hash is the eventType hash times 31 plus the
        // payload hash.
        return (((this.eventType == null) ? 0 : this.eventType.hashCode()) * 31) + this.payload.hashCode();
    }

    public final String toString() {
        return "JavaScriptMessageReturn(eventType=" + this.eventType + ", payload=" + this.payload + ')';
    }
}
