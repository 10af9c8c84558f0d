package com.zenvebex.proximity.repository

import android.content.Context
import com.zenvebex.proximity.model.sql.Trace

/**
 * Stored traces waiting to be sent, each READY or QUEUED (being sent).
 */
interface TraceRepository {
    fun add(trace: Trace)
    fun delete(traces: List<Trace>)
    fun count(): Int
    fun cleanup()
    fun fetch(state: Trace.State, count: Int): List<Trace>
    fun updateState(traces: List<Trace>, state: Trace.State)
}

fun getTraceRepository(context: Context): TraceRepository = Repositories.getTraceRepository(context)
