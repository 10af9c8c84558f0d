/*
 * Click handler that dismisses the host's dialog if one exists.
 */
package o

import android.view.View

class DismissDialogClickListener(private val dialogHost: DialogHost) : View.OnClickListener {
    override fun onClick(view: View) {
        dialogHost.dialog?.dismiss()
    }

}
