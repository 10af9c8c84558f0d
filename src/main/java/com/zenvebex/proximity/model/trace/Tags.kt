/*
 * Serializable trace record that pairs the shared CommonTrace fields with a list of Tag entries.
 */
package com.zenvebex.proximity.model.trace

import kotlinx.serialization.Serializable

/**
 * Only gaid and extId accept null values.
 */
@Serializable
data class Tags(
    override val type: String,
    override val ts: Long,
    override val sessionId: String,
    override val os: String,
    override val udid: String,
    override val gaid: String?,
    override val extId: String?,
    override val limitedTracking: Boolean,
    val tags: List<Tag>
) : CommonTrace
