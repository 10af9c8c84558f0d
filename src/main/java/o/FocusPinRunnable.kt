package o

/**
 * Gives the PIN keypad the focus once the screen has settled.
 */
class FocusPinRunnable(private val fragment: PinAuthorizationFragment) : Runnable {
    override fun run() {
        if (fragment.isAdded) {
            fragment.pinKeyboard.requestFocus()
        }
    }
}
