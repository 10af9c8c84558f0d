package com.zenvebex.proximity.model.trace

import kotlinx.serialization.Serializable
import o.JsonPropertyDescription

/**
 * Serializable key/value pair; value is nullable, so a tag may carry only a key.
 */
@Serializable
data class Tag(
    val key: String,
    val value: JsonPropertyDescription?
)
