/*
 * Sends all SDK messages to logcat under one tag. The file's JvmName gives Java callers
 * LoggerExtensions for the top-level functions.
 */
@file:JvmName("LoggerExtensions")

package com.zenvebex.proximity.util

import android.util.Log

/**
 * The SDK's log, written to logcat under one tag.
 */
internal object Logger {
    private const val TAG = "ProximitySDK"

    fun v(msg: String, e: Throwable?) = Log.v(TAG, msg, e)
    fun d(msg: String, e: Throwable?) = Log.d(TAG, msg, e)
    fun i(msg: String, e: Throwable?) = Log.i(TAG, msg, e)
    fun w(msg: String, e: Throwable?) = Log.w(TAG, msg, e)
    fun e(msg: String, e: Throwable?) = Log.e(TAG, msg, e)
    /**
     * With a null throwable, or one with no message, this logs the literal "error".
     */
    fun e(e: Throwable?) = Log.e(TAG, e?.message ?: "error", e)
}

internal fun String.log_verbose() = log_verbose(this)

internal fun String.log_debug() = log_debug(this)
