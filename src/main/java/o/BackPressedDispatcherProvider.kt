package o

import androidx.activity.OnBackPressedDispatcher

/**
 * Implementers are ComponentOwners that also expose a back-press dispatcher.
 */
interface BackPressedDispatcherProvider : ComponentOwner {

    /**
     * The [OnBackPressedDispatcher] that handles back presses.
     */
    val onBackPressedDispatcher: OnBackPressedDispatcher
}
