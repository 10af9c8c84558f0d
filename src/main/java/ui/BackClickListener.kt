package ui

import android.view.View

/**
 * The back arrow of the personal code: back to the home.
 */
internal class BackClickListener(private val fragment: PersonalCodeFragment) : View.OnClickListener {
    override fun onClick(v: View) {
        PersonalCodeFragment.goBack(fragment)
    }
}
