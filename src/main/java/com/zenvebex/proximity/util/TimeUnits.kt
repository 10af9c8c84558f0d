package com.zenvebex.proximity.util

import java.util.TimeZone

/**
 * A duration in one unit; plus() adds two durations in milliseconds.
 */
sealed class TimeUnits(val value: Long) {
    abstract fun toMilliseconds(): Millisecond

    operator fun plus(other: TimeUnits): Millisecond =
        Millisecond(toMilliseconds().value + other.toMilliseconds().value)

    companion object {
        /** Current time in epoch milliseconds. */
        @JvmStatic
        fun now(): Long = System.currentTimeMillis()

        /** Epoch milliseconds, as stored in the requests and traces. */
        @JvmStatic
        fun unix_timestamp(): Long = now()

        /** Offset of the default time zone from UTC, in seconds. */
        @JvmStatic
        fun timezone_timestamp(): Long = TimeZone.getDefault().getOffset(now()) / 1000L
    }
}

class Millisecond(value: Long) : TimeUnits(value) {
    constructor(value: Int) : this(value.toLong())

    override fun toMilliseconds() = this

    fun toSeconds(): Long = value / 1000L

    companion object {
        fun now() = Millisecond(TimeUnits.now())
    }
}

class Second(value: Long) : TimeUnits(value) {
    constructor(value: Int) : this(value.toLong())

    override fun toMilliseconds() = Millisecond(value * 1000L)
}

class Minute(value: Long) : TimeUnits(value) {
    constructor(value: Int) : this(value.toLong())

    override fun toMilliseconds() = Millisecond(value * 60000L)
}

class Hour(value: Long) : TimeUnits(value) {
    constructor(value: Int) : this(value.toLong())

    override fun toMilliseconds() = Millisecond(value * 3600000L)
}

fun unix_timestamp(): Long = TimeUnits.unix_timestamp()
