package com.zenvebex.proximity.api;

import o.ensureAnimationInfo;
import o.getIdEmettitoreCarta;

public final class ApiResultKt {
    /**
     * Unwraps a Success. A Failure rethrows its stored exception, and a ServerError throws a
     * generic Exception that drops its status and error body.
     */
    public static final <Result, Error> Result getOrThrow(ApiResult<? extends Result, ? extends Error> apiResult) throws Exception {
        getIdEmettitoreCarta.notify(apiResult, "<this>");
        if (apiResult instanceof ApiResult.Failure) {
            Exception exception = ((ApiResult.Failure) apiResult).getException();
            throw exception;
        }
        if (apiResult instanceof ApiResult.ServerError) {
            throw new Exception("Cannot get result from error");
        }
        if (!(apiResult instanceof ApiResult.Success)) {
            throw new ensureAnimationInfo();
        }
        return (Result) ((ApiResult.Success) apiResult).getSuccess();
    }
}
