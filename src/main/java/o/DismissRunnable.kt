/*
 * Runnable that dismisses the owner's dialog when present, else does nothing.
 */
package o

class DismissRunnable(private val owner: DialogOwner) : Runnable {

    override fun run() {
        owner.dialog?.dismiss()
    }

}
