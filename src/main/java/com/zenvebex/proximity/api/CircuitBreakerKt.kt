/*
 * Guards a request with a CircuitBreaker. An open breaker returns a Failure without any network
 * call. Otherwise, the kind of result decides whether fails() or reset() is recorded.
 */
package com.zenvebex.proximity.api

suspend fun <R,E> CircuitBreaker.execute(
    request: ApiRequest<R, E>,
    serverErrorIsSuccess: Boolean = false): ApiResult<R,E> {
    prepare()
    if (isOpen()) {
        return ApiResult.Failure(IllegalStateException("Open Circuitbreaker"))
    }

    return request.execute().also { result ->
        when (result) {
            is ApiResult.Failure -> fails()
            is ApiResult.ServerError -> {
                // With the flag set, a ServerError counts as the server responding and resets the
                // breaker.
                if (serverErrorIsSuccess) reset() else fails()
            }
            is ApiResult.Success -> reset()
        }
    }
}
