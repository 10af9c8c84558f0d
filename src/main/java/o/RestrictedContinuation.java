/*
 * Continuation base that requires its transaction, when given, to use the shared empty context
 * getQuantita.cancelAll, and reports that same context as its own.
 */
package o;

public abstract class RestrictedContinuation extends TransactionForRealign {
    public RestrictedContinuation(Transaction<Object> transaction) {
        super(transaction);
        // A null transaction skips the check and still reaches the superclass.
        if (transaction != null) {
            boolean hasEmptyContext = transaction.getContext() == getQuantita.cancelAll;
            if (!hasEmptyContext) {
                throw new IllegalArgumentException("Coroutines with restricted suspension must have EmptyCoroutineContext".toString());
            }
        }
    }

    @Override
    public getOperatorBanner getContext() {
        return (getOperatorBanner) getQuantita.cancelAll;
    }
}
