/*
 * Queues one trace as a stored row: invoking the instance encodes the captured trace to a string
 * and adds it, with the current time and READY state, to the trace repository taken from the
 * manager's context.
 */
package com.zenvebex.proximity.manager

import com.zenvebex.proximity.model.sql.Trace
import com.zenvebex.proximity.model.trace.CommonTrace
import com.zenvebex.proximity.model.trace.Notification
import com.zenvebex.proximity.repository.Repositories
import com.zenvebex.proximity.util.getDefaultSerializer
import com.zenvebex.proximity.util.log_error
import com.zenvebex.proximity.util.log_verbose
import kotlinx.serialization.serializer
import kotlin.reflect.typeOf

internal class TraceAdvNotificationQueue(
    private val trace: CommonTrace,
    private val manager: TracesManagerImpl,
) {
    suspend operator fun invoke() {
        try {
            // serialize trace
            val serializer = getDefaultSerializer()
            // The serializer is resolved for Notification rather than the declared CommonTrace, so
            // the trace must be a Notification at runtime or encoding throws.
            val payload = serializer.encodeToString(
                serializer.serializersModule.serializer(typeOf<Notification>()),
                trace,
            )
            // persist trace
            Repositories.getTraceRepository(manager.context).add(
                Trace(
                    ts = System.currentTimeMillis(),
                    state = Trace.State.READY,
                    trace = payload,
                )
            )
            log_verbose("Queued '${trace.type}' trace = $payload")
        } catch (ex: Throwable) {
            // Errors from encoding or storing are logged here and not rethrown, so callers cannot
            // tell from invoke whether the row was saved.
            log_error("Cannot queue '${trace.type}'", ex)
        }
    }
}
