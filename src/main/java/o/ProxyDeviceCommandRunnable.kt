/*
 * Shows a fixed message on the main activity, then marks it active.
 */
package o

class ProxyDeviceCommandRunnable(private val outer: ProxyDeviceCommandTask) : Runnable {

    override fun run() {
        val mainActivityS = outer.outer.mainActivity

        mainActivityS.showMessage(2131821289)
        mainActivityS.setActive(true)
    }

}
