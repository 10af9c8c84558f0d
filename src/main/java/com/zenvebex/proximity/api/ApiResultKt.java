/*
 * Unwraps an ApiResult into its success value or throws. A Failure rethrows its own stored
 * exception, and a ServerError throws a generic Exception that drops the status and error. Any
 * other subclass throws NoWhenBranchMatchedException.
 */
package com.zenvebex.proximity.api;

import kotlin.NoWhenBranchMatchedException;
import kotlin.jvm.internal.Intrinsics;

public final class ApiResultKt {
    public static final <Result, Error> Result getOrThrow(ApiResult<? extends Result, ? extends Error> apiResult) throws Exception {
        Intrinsics.checkNotNullParameter(apiResult, "<this>");
        if (apiResult instanceof ApiResult.Failure) {
            Exception exception = ((ApiResult.Failure) apiResult).getException();
            throw exception;
        }
        if (apiResult instanceof ApiResult.ServerError) {
            throw new Exception("Cannot get result from error");
        }
        if (!(apiResult instanceof ApiResult.Success)) {
            throw new NoWhenBranchMatchedException();
        }
        // A Success holding null returns null.
        return (Result) ((ApiResult.Success) apiResult).getSuccess();
    }
}
