package o

import android.view.View

/** Keeps a horizontal swipe on the home's pagers from reaching the views around them. */
class PagerTouchListener(private val host: app.MainView?) : View.OnTouchListener {
    override fun onTouch(view: View, event: android.view.MotionEvent): Boolean {
        view.parent?.requestDisallowInterceptTouchEvent(true)
        return false
    }
}
