package ui

import android.view.View

/**
 * The personal code's restart link, handed to the host's search.
 */
internal class StatusClickListener(private val fragment: PersonalCodeFragment) : View.OnClickListener {
    override fun onClick(v: View) {
        PersonalCodeFragment.onSearch(fragment)
    }
}
