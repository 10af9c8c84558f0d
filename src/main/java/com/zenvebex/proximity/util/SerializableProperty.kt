package com.zenvebex.proximity.util

import com.zenvebex.proximity.manager.PreferenceManager
import kotlinx.serialization.KSerializer
import kotlin.reflect.KProperty

/**
 * Delegate that keeps one serializable value in a preference, as JSON. A missing or unreadable
 * value reads as the default; the value read or set is cached.
 */
class SerializableProperty<T>(
    private val key: String,
    private val preferences: PreferenceManager,
    private val serializer: KSerializer<T>,
    private val default: () -> T,
) {
    private var cache: T? = null

    operator fun getValue(thisRef: Any, property: KProperty<*>): T =
        synchronized(this) {
            cache ?: (preferences.deserialize(key, serializer) ?: default()).also { cache = it }
        }

    operator fun setValue(thisRef: Any, property: KProperty<*>, value: T) {
        synchronized(this) {
            cache = value
            preferences.serialize(key, value, serializer)
        }
    }
}
