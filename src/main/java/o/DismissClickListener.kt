/*
 * On click, closes the host's dialog and notifies the activity's current handler of the dismissal
 * if it is a PushOpenHandler.
 */
package o

import android.view.View
import com.ixdebex.mobiletr.activity.MainActivity

class DismissClickListener(private val host: DialogHost) : View.OnClickListener {
    override fun onClick(v: View?) {
        host.dialog?.dismiss()
        val activity = host.activity as MainActivity
        val receiver = activity.currentHandler
        if (receiver is PushOpenHandler) receiver.onDialogDismissed()
    }
}
