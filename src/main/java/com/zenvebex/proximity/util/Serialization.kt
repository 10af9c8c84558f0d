package com.zenvebex.proximity.util

import com.zenvebex.proximity.manager.PreferenceManager
import kotlinx.serialization.DeserializationStrategy
import kotlinx.serialization.KSerializer
import kotlinx.serialization.SerializationStrategy
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonNull
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.serializer
import kotlin.reflect.typeOf

/**
 * Shared JSON instance used to store values in the preferences.
 */
val defaultSerializer = Json {
    ignoreUnknownKeys = true
    encodeDefaults = true
    isLenient = true
}

@Suppress("TooGenericExceptionCaught")
fun <T> PreferenceManager.deserialize(name: String, strategy: DeserializationStrategy<T>): T? =
    try {
        get(name)?.let {
            defaultSerializer.decodeFromString(strategy, it)
        }
    } catch (exception: Exception) {
        // A decode failure returns null, the same result as a missing key.
        null
    }

@Suppress("TooGenericExceptionCaught")
fun <T> PreferenceManager.serialize(name: String, value: T?, strategy: SerializationStrategy<T>) {
    try {
        // A null value is passed to set as null instead of being encoded.
        if (value != null) {
            set(name, defaultSerializer.encodeToString(strategy, value))
        } else {
            set(name, null)
        }
    } catch (exception: Exception) {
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
            val json: Json = defaultSerializer
            // The unchecked cast holds only if the serializer found for typeOf<T>() produces T.
            json.decodeFromString(
                json.serializersModule.serializer(
                    typeOf<T>()
                ) as KSerializer<T>,
                it
            )
        }
    } catch (exception: Exception) {
        null
    }

@Suppress("UNCHECKED_CAST", "TooGenericExceptionCaught")
inline fun <reified T> PreferenceManager.serialize(
    name: String,
    value: T?
) {
    try {
        if (value != null) {
            val json: Json = defaultSerializer
            set(
                name,
                json.encodeToString(
                    json.serializersModule.serializer(
                        typeOf<T>()
                    ) as KSerializer<T>,
                    value
                )
            )
        } else {
            set(name, null)
        }
    } catch (exception: Exception) {
    }
}

/**
 * Wraps a value as a JSON primitive; anything that is not a boolean, number,
 * string or enum is stored through its string form.
 */
fun Any?.jsonPrimitive(): JsonPrimitive = when (this) {
    is Boolean -> JsonPrimitive(this)
    is Number -> JsonPrimitive(this)
    is String -> JsonPrimitive(this)
    is Enum<*> -> JsonPrimitive(name)
    else -> this?.toString().let {
        // A null receiver becomes JsonNull, not the text "null".
        if (it == null) JsonNull else JsonPrimitive(it)
    }
}

/**
 * Reads a stored primitive back as a String, Long, Double or Boolean.
 */
internal fun JsonPrimitive.toAnyOrNull(): Any? =
    if (isString)
        /**
         * A JsonNull instance reads back as null, so a null written by jsonPrimitive comes
         * back as null.
         */
        if (this is JsonNull) null else content
    else when {
        // Checks run in this order and the first non-null result wins; if none matches, the value
        // reads as null.
        content.toLongOrNull() != null ->
            content.toLongOrNull()
        content.toDoubleOrNull() != null ->
            content.toDoubleOrNull()
        content.toBooleanStrictOrNull() != null ->
            content.toBooleanStrictOrNull()
        else -> null
    }
