/*
 * Holds one advertisement's title, message, optional attachment, actions, content and event,
 * serializable with kotlinx.serialization and passable between Android components as a Parcelable.
 */
package com.zenvebex.proximity.model.adv

import android.os.Parcelable
import kotlinx.parcelize.Parcelize
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Every property has a default, so serialized input that lacks a key still decodes, and the
 * serialized key "delay" fills delayMillis.
 */
@Parcelize
@Serializable
data class Adv(
        val format: Int = 0,
        val ruleId: String = "",
        val campaignId: String = "",
        val title: String = "",
        val message: String = "",
        val attachment: Attachment? = null,
        val actions: List<Action> = emptyList(),
        @SerialName("delay") val delayMillis: Long = 0L,
        val content: Content = Content(),
        val event: Event = Event()
) : Parcelable
