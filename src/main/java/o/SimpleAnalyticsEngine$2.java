/*
 * Wraps one worker object as a value type whose equality, hash and text form all come from that
 * worker alone.
 */
package o;

final public class SimpleAnalyticsEngine$2 {
    public SimpleAnalyticsEngine$EventProcessingWorker worker;

    @Override public final boolean equals(final Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof SimpleAnalyticsEngine$2)) {
            return (false);
        }

        final  SimpleAnalyticsEngine$2 other =  (SimpleAnalyticsEngine$2)obj;

        if (!getIdEmettitoreCarta.areEqual(worker, other.worker)) {
            return (false);
        }

        return true;
    }

    /**
     * A null worker hashes to 0; otherwise the worker's own hash is returned unchanged, so two
     * wrappers that compare equal also share a hash.
     */
    @Override public final int hashCode() {
        SimpleAnalyticsEngine$EventProcessingWorker token =  worker;
        if (token == null) {
            return (0);
        }


        return (token.hashCode());
    }

    @Override public final String toString() {
        StringBuilder builder =  new StringBuilder();
        builder.append("JavaScriptMessagePayloadReturnToken(token=");
        builder.append(worker);
        builder.append(')');

        return (builder.toString());
    }
}
