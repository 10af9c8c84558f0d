package com.zenvebex.proximity.util

import com.zenvebex.proximity.manager.PreferenceManager
import o.`INotificationSideChannel$Default`
import o.JsonClassDescription
import o.JsonPropertyDescription
import o.SezioneCarnet
import o.formatDate
import o.getDataEmissioneDate
import o.getFieldVisibility
import o.groupByValue
import o.setBuoniSelezionati
import o.setMealTypes

/**
 * Delegate that keeps a map of primitive values in a preference, stored as a JSON object.
 * The decoded map is cached after the first read.
 */
class SerializableMapProperty(private val key: String, private val preferences: PreferenceManager) {

    /**
     * Null means not read yet, or nothing usable was stored; in both cases the next getValue reads
     * the preference again.
     */
    private var cache: Map<String, Any?>? = null

    @Suppress("UNCHECKED_CAST", "TooGenericExceptionCaught")
    operator fun getValue(thisRef: Any, property: setBuoniSelezionati<*>): Map<String, Any?> =
        synchronized(this) {
            // Decoding happens only while the cache is empty, so a change made to the preference
            // outside this delegate is not seen after a successful read.
            if (cache == null) {
                val deserialized = try {
                    preferences[key]?.let { map ->
                        defaultSerializer.let { json ->
                            json.cancel(
                                `INotificationSideChannel$Default`.cancelAll
                                    .cancelAll(
                                        json.cancelAll(),
                                        groupByValue
                                            .cancelAll(
                                                Map::class.java,
                                                SezioneCarnet(
                                                    getDataEmissioneDate.INVARIANT,
                                                    groupByValue.cancel(String::class.java)
                                                ),
                                                SezioneCarnet(
                                                    getDataEmissioneDate.INVARIANT,
                                                    groupByValue.cancel(JsonPropertyDescription::class.java)
                                                )
                                            )
                                    ) as getFieldVisibility<Any?>,
                                map
                            )
                        }
                    }
                } catch (exception: JsonClassDescription) {
                    // Stored content that fails to decode is treated like a missing key instead of
                    // throwing to the caller.
                    null
                }

                // Each stored value is turned back into a plain value with toAnyOrNull, so callers
                // never receive JSON elements.
                cache = deserialized?.let {
                    it as Map<String, JsonPropertyDescription>
                    // LinkedHashMap keeps the keys in the order they were stored.
                    LinkedHashMap<String, Any?>(formatDate.cancelAll(it.size))
                        .apply {
                            for ((key, value) in it) {
                                put(key, value.toAnyOrNull())
                            }
                        }
                }
            }
            // The fallback is not cached, so a later write or a repaired preference is picked up
            // on the next read.
            cache ?: setMealTypes.cancelAll as Map<String, Any?>
        }

    @Suppress("UNCHECKED_CAST", "TooGenericExceptionCaught")
    operator fun setValue(thisRef: Any, property: setBuoniSelezionati<*>, value: Map<String, Any?>) {
        // Same lock as getValue, so a read never overlaps a write on this delegate.
        synchronized(this) {
            // The cache is set before encoding, so if encoding fails, reads return the new map
            // while the preference keeps its old content.
            cache = value
            val map: MutableMap<String, JsonPropertyDescription> =
                LinkedHashMap(formatDate.cancelAll(value.size))
            for ((key, value) in value) {
                // Values that are not booleans, numbers, strings or enums are stored by their
                // string form and read back as strings.
                map[key] = value.jsonPrimitive()
            }
            // Encoding failures are swallowed and leave the stored preference unchanged.
            try {
                preferences[key] = defaultSerializer.INotificationSideChannel(
                    `INotificationSideChannel$Default`
                        .`INotificationSideChannel$Default`(
                            defaultSerializer.cancelAll(),
                            groupByValue.notify(
                                Map::class.java,
                                SezioneCarnet(
                                    getDataEmissioneDate.INVARIANT,
                                    groupByValue.cancel(String::class.java)
                                ),
                                SezioneCarnet(
                                    getDataEmissioneDate.INVARIANT,
                                    groupByValue.cancel(JsonPropertyDescription::class.java)
                                )
                            )
                        ) as getFieldVisibility<Any?>,
                    map
                )
            } catch (exception: JsonClassDescription) {
            }
        }
    }
}
