/*
 * Click handler that dismisses the host's dialog, then calls showSection(17, false).
 */
package o

import android.view.View

class DismissAndCancelClickListener(private val host: DialogPresenterHost) : View.OnClickListener {
    override fun onClick(view: View) {
        host.dialog?.dismiss()
        host.presenter().showSection(17, false)

    }
}
