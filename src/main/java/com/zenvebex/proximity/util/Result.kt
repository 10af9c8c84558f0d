package com.zenvebex.proximity.util

/**
 * Outcome of a block that may throw: Success holds the value, Failure the throwable.
 */
abstract class Result<out T> {
    data class Success<out T>(val value: T) : Result<T>()

    data class Failure(val throwable: Throwable) : Result<Nothing>()

    /**
     * The value of a Success, null for a Failure.
     */
    val success: T?
        get() = (this as? Success<T>)?.value
}

/**
 * Runs the block and wraps what it returns, or what it throws.
 */
inline fun <T> catch(block: () -> T): Result<T> =
    try {
        Result.Success(block())
    } catch (e: Throwable) {
        Result.Failure(e)
    }
