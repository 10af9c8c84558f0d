package com.zenvebex.proximity.util

import com.zenvebex.proximity.manager.PreferenceManager
import o.`INotificationSideChannel$Default`
import o.JsonClassDescription
import o.JsonPropertyDescription
import o.JsonTypeInfo
import o.defaultValue
import o.getFieldVisibility
import o.index
import o.isDoteScuola
import o.noOverrides
import o.withGetterVisibility
import o.withOverrides
import kotlin.reflect.typeOf

/**
 * Shared JSON instance used to store values in the preferences.
 */
val defaultSerializer = `INotificationSideChannel$Default`.notify {
    `INotificationSideChannel$Stub` = true
    asBinder = true
    notify = true
}

@Suppress("TooGenericExceptionCaught")
fun <T> PreferenceManager.deserialize(name: String, strategy: noOverrides<T>): T? =
    try {
        get(name)?.let {
            defaultSerializer.cancel(strategy, it)
        }
    } catch (exception: JsonClassDescription) {
        // A decode failure returns null, the same result as a missing key.
        null
    }

@Suppress("TooGenericExceptionCaught")
fun <T> PreferenceManager.serialize(name: String, value: T?, strategy: withOverrides<T>) {
    try {
        // A null value is passed to set as null instead of being encoded.
        if (value != null) {
            set(name, defaultSerializer.INotificationSideChannel(strategy, value))
        } else {
            set(name, null)
        }
    } catch (exception: JsonClassDescription) {
    }
}

/**
 * T is reified so typeOf<T>() keeps generic arguments such as List<String> when the serializer is
 * looked up.
 */
@Suppress("UNCHECKED_CAST", "TooGenericExceptionCaught")
inline fun <reified T> PreferenceManager.deserialize(name: String): T? =
    try {
        get(name)?.let {
            val json: withGetterVisibility = defaultSerializer
            // The unchecked cast holds only if the serializer found for typeOf<T>() produces T.
            json.cancel(
                `INotificationSideChannel$Default`.cancelAll.cancelAll(
                    json.cancelAll(),
                    typeOf<T>()
                ) as getFieldVisibility<T>,
                it
            )
        }
    } catch (exception: JsonClassDescription) {
        null
    }

@Suppress("UNCHECKED_CAST", "TooGenericExceptionCaught")
inline fun <reified T> PreferenceManager.serialize(
    name: String,
    value: T?
) {
    try {
        if (value != null) {
            val json: withGetterVisibility = defaultSerializer
            set(
                name,
                json.INotificationSideChannel(
                    `INotificationSideChannel$Default`.cancelAll.cancelAll(
                        json.cancelAll(),
                        typeOf<T>()
                    ) as getFieldVisibility<T>,
                    value
                )
            )
        } else {
            set(name, null)
        }
    } catch (exception: JsonClassDescription) {
    }
}

/**
 * Wraps a value as a JSON primitive; anything that is not a boolean, number,
 * string or enum is stored through its string form.
 */
fun Any?.jsonPrimitive(): JsonPropertyDescription = when (this) {
    is Boolean -> index(this, false)
    is Number -> index(this, false)
    is String -> index(this, true)
    is Enum<*> -> index(name, true)
    else -> this?.toString().let {
        // A null receiver becomes defaultValue.INotificationSideChannel, not the text "null".
        if (it == null) defaultValue.INotificationSideChannel else index(it, true)
    }
}

/**
 * Reads a stored primitive back as a String, Long, Double or Boolean.
 */
internal fun JsonPropertyDescription.toAnyOrNull(): Any? =
    if (cancelAll())
        /**
         * A defaultValue instance reads back as null, so a null written by jsonPrimitive comes
         * back as null.
         */
        if (this is defaultValue) null else INotificationSideChannel()
    else when {
        // Checks run in this order and the first non-null result wins; if none matches, the value
        // reads as null.
        isDoteScuola.`INotificationSideChannel$Default`(INotificationSideChannel()) != null ->
            isDoteScuola.`INotificationSideChannel$Default`(INotificationSideChannel())
        isDoteScuola.INotificationSideChannel(INotificationSideChannel()) != null ->
            isDoteScuola.INotificationSideChannel(INotificationSideChannel())
        JsonTypeInfo.INotificationSideChannel(INotificationSideChannel()) != null ->
            JsonTypeInfo.INotificationSideChannel(INotificationSideChannel())
        else -> null
    }
