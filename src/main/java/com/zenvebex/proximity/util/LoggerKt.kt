/*
 * Top-level shortcuts that forward a message and optional throwable to the matching Logger level
 * and return its Int result. JvmName fixes the Java-facing class name as LoggerKt.
 */
@file:JvmName("LoggerKt")

package com.zenvebex.proximity.util

internal fun log_verbose(msg: String, e: Throwable? = null): Int {
    return Logger.v(msg, e)
}

internal fun log_debug(msg: String, e: Throwable? = null): Int {
    return Logger.d(msg, e)
}

internal fun log_info(msg: String, e: Throwable? = null): Int {
    return Logger.i(msg, e)
}

internal fun log_warn(msg: String, e: Throwable? = null): Int {
    return Logger.w(msg, e)
}

internal fun log_error(msg: String, e: Throwable? = null): Int {
    return Logger.e(msg, e)
}

/**
 * Overload for logging only a throwable, with no message.
 */
internal fun log_error(e: Throwable?): Int {
    return Logger.e(e)
}
