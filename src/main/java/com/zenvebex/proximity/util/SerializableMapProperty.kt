/*
 * Backs a map-valued delegated property with one preference entry that holds a JSON object of
 * primitive values. Reads decode the stored text into JsonPrimitive values, convert each one with
 * toAnyOrNull and keep the result in a cache. Writes replace the cache and re-encode every entry
 * with jsonPrimitive. Both accessors lock on the delegate instance, so cache and preference
 * updates stay paired. Values read from storage may not match what was written: an Int 5 comes
 * back as Long 5L, and an enum comes back as its name.
 */
package com.zenvebex.proximity.util

import com.zenvebex.proximity.manager.PreferenceManager
import kotlinx.serialization.KSerializer
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.serializer
import kotlin.reflect.KProperty
import kotlin.reflect.typeOf

/**
 * Delegate that keeps a map of primitive values in a preference, stored as a JSON object.
 * The decoded map is cached after the first read.
 */
class SerializableMapProperty(private val key: String, private val preferences: PreferenceManager) {

    /**
     * Stays null while nothing valid is stored, so each read tries decoding again until a value is
     * found.
     */
    private var cache: Map<String, Any?>? = null

    @Suppress("UNCHECKED_CAST", "TooGenericExceptionCaught")
    operator fun getValue(thisRef: Any, property: KProperty<*>): Map<String, Any?> =
        synchronized(this) {
            if (cache == null) {
                val deserialized = try {
                    preferences[key]?.let { map ->
                        defaultSerializer.let { json ->
                            json.decodeFromString(
                                json.serializersModule
                                    .serializer(
                                        typeOf<Map<String, JsonPrimitive>>()
                                    ) as KSerializer<Any?>,
                                map
                            )
                        }
                    }
                } catch (exception: Exception) {
                    // Malformed text, or a nested object or array, makes decoding throw; the read
                    // then returns an empty map.
                    null
                }

                cache = deserialized?.let {
                    it as Map<String, JsonPrimitive>
                    LinkedHashMap<String, Any?>(it.size)
                        .apply {
                            for ((key, value) in it) {
                                put(key, value.toAnyOrNull())
                            }
                        }
                }
            }
            cache ?: emptyMap()
        }

    @Suppress("UNCHECKED_CAST", "TooGenericExceptionCaught")
    operator fun setValue(thisRef: Any, property: KProperty<*>, value: Map<String, Any?>) {
        synchronized(this) {
            // The cache is set before persisting and holds the caller's map itself, so later reads
            // still return this value if the write below fails.
            cache = value
            val map: MutableMap<String, JsonPrimitive> =
                LinkedHashMap(value.size)
            for ((key, value) in value) {
                map[key] = value.jsonPrimitive()
            }
            try {
                preferences[key] = defaultSerializer.encodeToString(
                    defaultSerializer.serializersModule
                        .serializer(
                            typeOf<Map<String, JsonPrimitive>>()
                        ) as KSerializer<Any?>,
                    map
                )
            } catch (exception: Exception) {
            }
        }
    }
}
