/*
 * Holds an optional id and an isLimited flag that defaults to true.
 */
package com.zenvebex.proximity.util

internal data class AdInfo(
    var id: String? = null,
    var isLimited: Boolean = true,
)
