/*
 * Serializable trace record for a session end that carries only the overridden CommonTrace fields
 * and no extra payload.
 */
package com.zenvebex.proximity.model.trace

import kotlinx.serialization.Serializable

/**
 * kotlinx.serialization encodes properties in declaration order, so os comes before ts here,
 * unlike in Packages.
 */
@Serializable
data class SessionEnd(
    override val type: String,
    override val os: String,
    override val ts: Long,
    override val sessionId: String,
    override val udid: String,
    override val gaid: String?,
    override val extId: String?,
    override val limitedTracking: Boolean
): CommonTrace
