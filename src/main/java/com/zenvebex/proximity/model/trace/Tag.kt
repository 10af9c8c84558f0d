/*
 * Serializable key-value pair whose value is a JSON primitive or null.
 */
package com.zenvebex.proximity.model.trace

import kotlinx.serialization.Serializable
import kotlinx.serialization.json.JsonPrimitive

@Serializable
data class Tag(
    val key: String,
    val value: JsonPrimitive?
)
