/*
 * Generic serializable wrapper that carries one payload under the key data.
 */
package com.zenvebex.proximity.model

import kotlinx.serialization.Serializable

@Serializable
data class ApiResponse<T>(
    val data: T
)
