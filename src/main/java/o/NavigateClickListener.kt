/*
 * Click handler that dismisses the host's dialog, then refreshes MainActivity's screenController
 * when that controller implements Refreshable.
 */
package o

import android.view.View
import com.ixdebex.mobiletr.activity.MainActivity

class NavigateClickListener(private val host: DialogHost) : View.OnClickListener {
    override fun onClick(view: View) {
        host.dialog?.dismiss()
        val mainActivity = host.activity as MainActivity
        val currentFragment = mainActivity.screenController
        if (currentFragment is Refreshable) {
            currentFragment.refresh()
        }
    }

}
