package com.zenvebex.proximity.util

import android.os.Handler
import java.util.Timer
import kotlin.concurrent.timer

object TimerUtils {
    /**
     * Runs the block on the handler's thread every interval milliseconds, the first time at once.
     */
    fun start(interval: Long, handler: Handler, block: () -> Unit): Timer =
        timer(period = interval) { handler.post { block() } }
}
