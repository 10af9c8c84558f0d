package o

import android.view.View
import kotlin.math.abs

/** Keeps a horizontal swipe on the home's pagers from reaching the views around them; a vertical one still reaches them. */
class PagerTouchListener(private val host: app.MainView?) : View.OnTouchListener {
    private var downX = 0f
    private var downY = 0f

    override fun onTouch(view: View, event: android.view.MotionEvent): Boolean {
        if (event.actionMasked == android.view.MotionEvent.ACTION_DOWN) {
            downX = event.x
            downY = event.y
        } else if (abs(event.x - downX) > abs(event.y - downY)) {
            view.parent?.requestDisallowInterceptTouchEvent(true)
        }
        return false
    }
}
