package com.zenvebex.proximity.model.adv

import android.os.Parcelable
import kotlinx.parcelize.Parcelize
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Absent JSON keys decode to the defaults: empty strings and false.
 */
@Parcelize
@Serializable
data class Event(
    val type: String = "",
    // Serialized under "enter" while the Kotlin property keeps the "is" prefix
    @SerialName("enter")
    val isEnter: Boolean = false,
    val placeId: String = "",
    val areaId: String = "",
) : Parcelable
