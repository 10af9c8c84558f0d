/*
 * Shows a dialog with a phone number from the arguments. The positive button builds an ACTION_CALL
 * tel: intent and passes its start, wrapped in a runnable, to the fragment listener's
 * runWhenReady. The negative button only dismisses.
 */
package o

import android.app.AlertDialog
import android.app.Dialog
import android.content.DialogInterface
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.view.ContextThemeWrapper

class CallPhoneDialogFragment  : BaseDialogFragment(), DialogInterface.OnClickListener {

    fun getRequestCode() = 24


    override fun isCancelable(): Boolean {
        return true
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // API 21 and later get the Material light alert theme, and older devices fall back to the
        // Holo dialog theme.
        val ctx = if (Build.VERSION.SDK_INT >= 21)
            ContextThemeWrapper(
                activity,
                 android.R.style.Theme_Material_Light_Dialog_Alert
            )
        else
            ContextThemeWrapper(activity,  android.R.style.Theme_Holo_Dialog)

        return with(AlertDialog.Builder(ctx)) {
            setTitle(2131820643)
            // The literal $phoneNumber token is replaced by the argument, and a missing argument
            // becomes an empty string: a template "Call $phoneNumber?" with "0123" gives "Call
            // 0123?".
            val content = resources.getString(2131820642).replace("\$phoneNumber", arguments.getString("ARG_PHONE_NUMBER").orEmpty())
            setMessage(content)
            setPositiveButton(2131820641, CallPhoneClickListener(this@CallPhoneDialogFragment))
            setNegativeButton(2131820646, this@CallPhoneDialogFragment)
        }.create()
    }

    override fun onClick(dialogInterface: DialogInterface, i: Int) {
        dialog?.dismiss()
    }

     class CallPhoneClickListener(private val fragment: CallPhoneDialogFragment) :
        DialogInterface.OnClickListener {
        override fun onClick(dialogInterface: DialogInterface, i: Int) {
            val phoneUri = Uri.parse("tel:" + fragment.arguments.getString("ARG_PHONE_NUMBER"))
            val intent = Intent(Intent.ACTION_CALL, phoneUri)
            // The activity start is handed to the host's runWhenReady instead of being
            // started here.
            fragment.listener.runWhenReady(StartCallActivityRunnable(this, intent))
        }

        internal class StartCallActivityRunnable(
            private val listener: CallPhoneClickListener,
            private val intent: Intent
        ) : Runnable {

            /**
             * The activity is read when the runnable runs, not when the button was pressed.
             */
            override fun run() {
                listener.fragment.activity.startActivity(intent)
            }
        }
    }

}
