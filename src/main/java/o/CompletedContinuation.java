package o;

public final class CompletedContinuation {

    public final Object result;
    public final setCompany cancelHandler;
    public final setProgressivoDaTransazione<Throwable, setSession> onCancellation;
    public final Object idempotentResume;
    public final Throwable cancelCause;

    /**
     * Both the public constructor and copy end here. The cast narrows the wildcard: a function
     * accepting any supertype of Throwable also accepts a Throwable, so storing it as
     * setProgressivoDaTransazione<Throwable, setSession> only fixes the argument type callers use.
     */
    private CompletedContinuation(Object result, setCompany cancelHandler, setProgressivoDaTransazione<? super Throwable, setSession> onCancellation, Object idempotentResume, Throwable cancelCause) {
        this.result = result;
        this.cancelHandler = cancelHandler;
        this.onCancellation = (setProgressivoDaTransazione<Throwable, setSession>) onCancellation;
        this.idempotentResume = idempotentResume;
        this.cancelCause = cancelCause;
    }

    // Set bits of mask (2, 4, 8, 16) replace the matching argument with null
    public CompletedContinuation(Object result, setCompany cancelHandler, setProgressivoDaTransazione onCancellation, Object idempotentResume, Throwable cancelCause, int mask) {
        // Bit 1 is not checked, so result is always kept. Example: mask 6 (2 + 4) stores null for
        // cancelHandler and onCancellation, and keeps idempotentResume and cancelCause as passed.
        this(result, (mask & 2) != 0 ? null : cancelHandler, (mask & 4) != 0 ? null : onCancellation, (mask & 8) != 0 ? null : idempotentResume, (mask & 16) != 0 ? null : cancelCause);
    }

    // Set bits of mask (1, 2, 4, 8, 16) keep the matching value of source
    public static CompletedContinuation copy(CompletedContinuation source, Object result, setCompany cancelHandler, setProgressivoDaTransazione onCancellation, Object idempotentResume, Throwable cancelCause, int mask) {
        // Example: mask 30 (2+4+8+16) keeps every field of source except result, which takes the
        // new argument. Mask 0 ignores source entirely, and mask 31 rebuilds source's own five
        // values.
        Object newResult = (mask & 1) != 0 ? source.result : result;
        setCompany newCancelHandler = (mask & 2) != 0 ? source.cancelHandler : cancelHandler;
        setProgressivoDaTransazione newOnCancellation = (mask & 4) != 0 ? source.onCancellation : onCancellation;
        Object newIdempotentResume = (mask & 8) != 0 ? source.idempotentResume : idempotentResume;
        Throwable newCancelCause = (mask & 16) != 0 ? source.cancelCause : cancelCause;
        return new CompletedContinuation(newResult, newCancelHandler, newOnCancellation, newIdempotentResume, newCancelCause);
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other)
            return true;
        if (!(other instanceof CompletedContinuation))
            return false;
        CompletedContinuation that = (CompletedContinuation) other;
        // Fields are compared in declaration order with getIdEmettitoreCarta.cancel, returning
        // false at the first pair it rejects.
        if (!getIdEmettitoreCarta.cancel(this.result, that.result))
            return false;
        if (!getIdEmettitoreCarta.cancel(this.cancelHandler, that.cancelHandler))
            return false;
        if (!getIdEmettitoreCarta.cancel(this.onCancellation, that.onCancellation))
            return false;
        if (!getIdEmettitoreCarta.cancel(this.idempotentResume, that.idempotentResume))
            return false;
        if (!getIdEmettitoreCarta.cancel(this.cancelCause, that.cancelCause))
            return false;
        return true;
    }

    @Override
    public final int hashCode() {
        int resultHash;
        int handlerHash;
        int cancellationHash;
        int resumeHash;
        Object result = this.result;
        if (result == null) {
            resultHash = 0;
        } else {
            resultHash = result.hashCode();
        }
        // Folds the field hashes with a multiplier of 31, counting null fields as 0. Example:
        // result hash 1 with all other fields null gives 1·31·31·31·31 = 923521.
        int hash = resultHash * 31;
        setCompany cancelHandler = this.cancelHandler;
        if (cancelHandler == null) {
            handlerHash = 0;
        } else {
            handlerHash = cancelHandler.hashCode();
        }
        hash = (hash + handlerHash) * 31;
        setProgressivoDaTransazione<Throwable, setSession> onCancellation = this.onCancellation;
        if (onCancellation == null) {
            cancellationHash = 0;
        } else {
            cancellationHash = onCancellation.hashCode();
        }
        hash = (hash + cancellationHash) * 31;
        Object idempotentResume = this.idempotentResume;
        if (idempotentResume == null) {
            resumeHash = 0;
        } else {
            resumeHash = idempotentResume.hashCode();
        }
        hash = (hash + resumeHash) * 31;
        Throwable cancelCause = this.cancelCause;
        int causeHash = 0;
        if (cancelCause != null) {
            causeHash = cancelCause.hashCode();
        }
        return hash + causeHash;
    }

    @Override
    public final String toString() {
        // Lists all five fields in declaration order; string concatenation prints null fields as
        // null.
        return "CompletedContinuation(result=" + this.result + ", cancelHandler=" + this.cancelHandler + ", onCancellation=" + this.onCancellation + ", idempotentResume=" + this.idempotentResume + ", cancelCause=" + this.cancelCause + ')';
    }
}
