/*
 * Counts failures and the time of the latest one so a caller can decide whether to skip calls.
 * fails() records one failure, prepare() recomputes the state from the count and the elapsed time,
 * isOpen() reads that state, and reset() clears everything. The state changes only in prepare(),
 * reset() or construction, so prepare() must run before isOpen() for a current answer.
 */
package com.zenvebex.proximity.api;

import kotlin.jvm.internal.DefaultConstructorMarker;

public final class CircuitBreaker {
    private int failureCount;
    private final int maxFailures;
    private long lastFailureTime;
    private final long timeoutMillis;
    private State state;

    public CircuitBreaker(int maxFailures, long timeoutMillis) {
        this.maxFailures = maxFailures;
        this.timeoutMillis = timeoutMillis;
        this.state = State.CLOSED;
    }

    public final void fails() {
        this.failureCount++;
        this.lastFailureTime = System.currentTimeMillis();
    }

    public final boolean isOpen() {
        return this.state == State.OPEN;
    }

    public final void prepare() {
        // The test is strictly greater, so with the default limit of 5 the sixth failure opens the
        // breaker. Once more than timeoutMillis has passed since the last failure, the state
        // becomes HALF, which isOpen reports as not open; the count stays until reset.
        if (this.failureCount > this.maxFailures) {
            if (System.currentTimeMillis() - this.lastFailureTime > this.timeoutMillis) {
                this.state = State.HALF;
            } else {
                this.state = State.OPEN;
            }
        } else {
            this.state = State.CLOSED;
        }

    }

    public final void reset() {
        this.failureCount = 0;
        this.lastFailureTime = 0L;
        this.state = State.CLOSED;
    }

    // Bit 0 of defaultsMask selects the default failure limit, bit 1 the default timeout.
    public CircuitBreaker(int maxFailures, long timeoutMillis, int defaultsMask, DefaultConstructorMarker marker) {
        this((defaultsMask & 1) != 0 ? 5 : maxFailures, (defaultsMask & 2) != 0 ? 60000L : timeoutMillis);
    }

    public CircuitBreaker() {
        this(0, 0L, 3, null);
    }

    public enum State {
        CLOSED,
        HALF,
        OPEN;

        State() {
        }
    }
}
