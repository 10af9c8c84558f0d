/*
 * Queues a SessionStart trace by encoding it with the default serializer and adding it to the
 * trace repository as a READY entry stamped with the current time in milliseconds.
 */
package com.zenvebex.proximity.manager

import android.content.Context
import com.zenvebex.proximity.model.sql.Trace
import com.zenvebex.proximity.model.trace.SessionStart
import com.zenvebex.proximity.repository.getTraceRepository
import com.zenvebex.proximity.util.getDefaultSerializer
import com.zenvebex.proximity.util.log_error
import com.zenvebex.proximity.util.log_verbose
import kotlinx.serialization.encodeToString

internal fun queueTraceSessionStart(context: Context, trace: SessionStart) {
    // Exceptions from encoding or the add are caught and only logged, so callers never see them.
    runCatching {
        val serializer = getDefaultSerializer()
        val traceStr = serializer.encodeToString(trace)
        getTraceRepository(context).add(Trace(null, System.currentTimeMillis(), Trace.State.READY, traceStr))
        log_verbose("Queued '${trace.type}' trace = $traceStr")

    }.onFailure { error ->
        log_error("Cannot queue '${trace.type}'", error)
    }
}
