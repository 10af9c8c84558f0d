package o

import com.ixdebex.mobiletr.R

/** After SendOtpDialog closed on "BUS-006" (too many codes asked for): the OTP stop screen (90). */
class BusinessErrorRunnable(private val dialog: SendOtpDialog) : Runnable {
    override fun run() {
        dialog.listener?.showSection(90, true, false)
    }
}

/** After SendOtpDialog closed without reaching the server: the no-connection message (24). */
class TimeoutRunnable(private val dialog: SendOtpDialog) : Runnable {
    override fun run() {
        dialog.listener?.showSection(24, false, R.string.error_title)
    }
}
