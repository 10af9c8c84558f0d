package com.zenvebex.proximity.util

import android.content.SharedPreferences

/**
 * Helpers called from Java and as KotlinUtils.x from Kotlin; the top-level forms below serve the
 * Kotlin imports.
 */
object KotlinUtils {
    /** The block's value, or null when it throws. */
    @JvmStatic
    fun <T> tryOrNull(block: () -> T): T? =
        try {
            block()
        } catch (e: Throwable) {
            null
        }

    @JvmStatic
    fun getStringOrEmpty(preferences: SharedPreferences, key: String): String =
        preferences.getString(key, null) ?: ""

    /** Applies the block to an editor and commits it with apply(). */
    @JvmStatic
    fun edit(preferences: SharedPreferences, block: SharedPreferences.Editor.() -> Unit) {
        val editor = preferences.edit()
        editor.block()
        editor.apply()
    }

    /** Runs the block when both values are non-null; null otherwise. */
    fun <A, B, R> ifLet(a: A?, b: B?, block: (A, B) -> R): R? =
        if (a != null && b != null) block(a, b) else null
}

fun <T> tryOrNull(block: () -> T): T? = KotlinUtils.tryOrNull(block)

fun SharedPreferences.getStringOrEmpty(key: String): String = KotlinUtils.getStringOrEmpty(this, key)

fun SharedPreferences.edit(block: SharedPreferences.Editor.() -> Unit) = KotlinUtils.edit(this, block)

/** Removes every element and returns them in their order. */
fun <T> MutableList<T>.popAll(): List<T> = toList().also { clear() }
