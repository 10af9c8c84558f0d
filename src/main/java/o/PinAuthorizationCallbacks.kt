package o

/**
 * What a screen that authorizes an operation with the PIN says of its PIN and fingerprint.
 */
interface PinAuthorizationCallbacks {
    val isFallbackEnabled: Boolean
    val isPinRequired: Boolean
    val isPinLocked: Boolean
    val isBiometricAllowed: Boolean

    fun onPinReset()

    fun onPinCleared()
}
