package o

import android.content.Context

/**
 * Implementers receive a Context through attach.
 */
interface ContextAttachable {
    // Function to attach context
    fun attach(context: Context)
}
