/*
 * Serializable trace record that overrides the CommonTrace fields and adds a list of package name
 * strings as its payload.
 */
package com.zenvebex.proximity.model.trace

import kotlinx.serialization.Serializable

/**
 * gaid and extId are nullable, so encoded records can hold null there.
 */
@Serializable
data class Packages(
    override val type: String,
    override val ts: Long,
    override val sessionId: String,
    override val os: String,
    override val udid: String,
    override val gaid: String?,
    override val extId: String?,
    override val limitedTracking: Boolean,
    val packages: List<String>
): CommonTrace
