/*
 * Immutable record of a timestamped trace string with a State, whose Int value maps back through
 * State.from.
 */
package com.zenvebex.proximity.model.sql

data class Trace(
    val _id:String? = null,
    val ts: Long,
    val state: State,
    val trace: String) {

    enum class State(@JvmField val value: Int){
        READY(0),
        QUEUED(1);

        companion object {
            /**
             * Maps 1 to QUEUED and every other integer, such as 0, 2 or -1, to READY, so any
             * unknown stored value is read as READY.
             */
            fun from(i: Int): State {
                return when (i) {
                    1 -> QUEUED
                    else -> READY
                }
            }
        }
    }
}
