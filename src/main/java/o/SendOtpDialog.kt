/*
 * A dialog fragment with hidden content that, when its view is created, records the stored
 * username as the last OTP request and runs a SendOtpTask with that value on the listener's
 * executor. The task reports back through ErrorCallbackImpl, whose handlers hide progress, react
 * to each outcome and then dismiss the dialog. hostActivity comes from onAttach and must be set
 * before onCreateView, or no task is started. Some outcomes post work to the main looper after
 * delay(), which runs after the dialog is already dismissed.
 */
package o

import android.app.Activity
import android.content.Context
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.ixdebex.mobiletr.R
import com.ixdebex.mobiletr.activity.MainActivity

class SendOtpDialog : BaseDialogFragment() {

    private var hostActivity: Activity? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The translucent, title-less style is set in onCreate so it applies before the dialog is
        // built.
        setStyle(STYLE_NO_TITLE, android.R.style.Theme_Translucent)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val view = inflater.inflate(R.layout.dialog_mp_frame_error, container, false)
        // The content stays hidden; the dialog only waits for the task result.
        view.visibility = View.GONE
        listener.showProgress()
        // The task only starts when an activity is attached; progress has already been shown
        // either way.
        hostActivity?.let { activity ->
            val sessionValue = SessionPrefs.getUsername(activity)
            SessionPrefs.setLastOtpRequest(activity, sessionValue)
            listener.serviceExtras.executor.execute(
                SendOtpTask(sessionValue, 3, ErrorCallbackImpl(this, activity))
            )
        }
        return view
    }

    override fun onAttach(activity: Activity) {
        super.onAttach(activity)
        hostActivity = activity
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Throws ClassCastException if the context is not an Activity.
        hostActivity = context as Activity
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun getDialogId(): Int {
        return 96
    }

    override fun isCancelable(): Boolean {
        return false
    }

    private fun dismissDialog() {
        // Does nothing when the fragment has no dialog.
        dialog?.dismiss()
    }

    private fun passToMainActivity(value: String?) {
        val activity = hostActivity
        // Only a MainActivity host receives the value; any other host ignores it.
        if (activity is MainActivity) {
            activity.handleSessionValue(value)
        }
    }

    companion object {
        /**
         * Every delayed post in the callbacks waits these 1000 ms.
         */
        private fun delay(): Long {
            return 1000L
        }
    }

    private class ErrorCallbackImpl(
        private val dialog: SendOtpDialog,
        private val activity: Activity
    ) : OtpListener {

        override fun onGenericError() {
            dialog.listener.hideProgress()
            dialog.listener.setLoading(false)
            dialog.dismissDialog()
        }

        override fun onOtpReceived(result: String?) {
            dialog.listener.hideProgress()
            // Only "BUS-006" schedules BusinessErrorRunnable. "BUS-008", null and every other
            // result just clear loading.
            when (result) {
                "BUS-006" -> {
                    Handler(Looper.getMainLooper()).postDelayed(BusinessErrorRunnable(dialog), delay())
                }
                "BUS-008" -> {
                    dialog.listener.setLoading(false)
                }
                else -> {
                    dialog.listener.setLoading(false)
                }
            }
            // Dismissal happens right away, before any posted runnable runs.
            dialog.dismissDialog()
        }

        override fun onNoConnection() {
            dialog.listener.hideProgress()
            Handler(Looper.getMainLooper()).postDelayed(TimeoutRunnable(dialog), delay())
            dialog.dismissDialog()
        }

        override fun onUnauthorized() {
            dialog.listener.hideProgress()
            dialog.dismissDialog()
        }

        override fun onOtpError() {
            dialog.listener.hideProgress()
            // The session is marked active before the username is read again and passed on after
            // delay().
            SessionPrefs.setSessionActive(activity, true)
            val sessionValue = SessionPrefs.getUsername(activity)
            Handler(Looper.getMainLooper()).postDelayed({
                dialog.passToMainActivity(sessionValue)
            }, delay())
            dialog.dismissDialog()
        }

        override fun onHttpError(message: String?, code: Int) {
            // The message is ignored.
            dialog.listener.hideProgress()
            dialog.listener.handleErrorCode(code)
            dialog.dismissDialog()
        }

        override fun onRequestFailed() {
            // Failed requests get the same handling as a generic error.
            onGenericError()
        }

        override fun onFailure() {
            // Failures also go through onGenericError.
            onGenericError()
        }
    }
}
