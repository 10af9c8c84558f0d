/*
 * Models the outcome of an API call as one of three final nested subclasses. Failure wraps an
 * exception, ServerError carries a status and a decoded error value, and Success carries a status
 * and a decoded result. Callers branch on the subclass, as getOrThrow in ApiResultKt does.
 */
package com.zenvebex.proximity.api;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public abstract class ApiResult<Result, Error> {
    /**
     * Nested subclasses reach this private constructor directly. The public overload taking a
     * DefaultConstructorMarker ignores the marker and delegates here.
     */
    private ApiResult() {}

    public ApiResult(DefaultConstructorMarker marker) {
        this();
    }

    public static final class Failure<Result, Error> extends ApiResult<Result, Error> {
        private final Exception exception;

        public Failure(Exception exception) {
            super();
            Intrinsics.checkNotNullParameter(exception, "exception");
            this.exception = exception;
        }

        public final Exception getException() {
            return exception;
        }

        /**
         * Shows only the exception's localized message, so the exception type is not in the text.
         * getLocalizedMessage may return null, which gives "exception=null".
         */
        @Override
        public final String toString() {
            return "Failure(exception=" + this.exception.getLocalizedMessage() + ')';
        }
    }

    public static final class ServerError<Result, Error> extends ApiResult<Result, Error> {
        private final int status;
        private final Error error;

        public ServerError(int status, Error error) {
            super();
            this.status = status;
            this.error = error;
        }

        public final Error getError() {
            return this.error;
        }

        public final int getStatus() {
            return this.status;
        }

        /**
         * Omits the error value, so logs show only the status.
         */
        @Override
        public final String toString() {
            return "ServerError(status=" + this.status + ')';
        }
    }

    public static final class Success<Result, Error> extends ApiResult<Result, Error> {
        private final int status;
        private final Result success;

        public Success(int status, Result success) {
            super();
            this.status = status;
            this.success = success;
        }

        public final int getStatus() {
            return this.status;
        }

        public final Result getSuccess() {
            return this.success;
        }

        @Override
        public final String toString() {
            return "Success(status=" + this.status + ')';
        }
    }
}
