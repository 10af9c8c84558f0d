/*
 * Queues a Tags trace the same way: it is encoded with the default serializer and stored through
 * the trace repository as a READY entry timestamped in milliseconds.
 */
package com.zenvebex.proximity.manager

import android.content.Context
import com.zenvebex.proximity.model.sql.Trace
import com.zenvebex.proximity.model.trace.Tags
import com.zenvebex.proximity.repository.getTraceRepository
import com.zenvebex.proximity.util.getDefaultSerializer
import com.zenvebex.proximity.util.log_error
import com.zenvebex.proximity.util.log_verbose
import kotlinx.serialization.encodeToString

internal fun queueTraceTags(context: Context, trace: Tags) {
    // A failure in encoding or storing is logged with the trace type and then dropped, never
    // rethrown.
    runCatching {
        val serializer = getDefaultSerializer()
        val traceStr = serializer.encodeToString(trace)
        getTraceRepository(context).add(Trace(null, System.currentTimeMillis(), Trace.State.READY, traceStr))
        log_verbose("Queued '${trace.type}' trace = $traceStr")

    }.onFailure { error ->
        log_error("Cannot queue '${trace.type}'", error)
    }
}
