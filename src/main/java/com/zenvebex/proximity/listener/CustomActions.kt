/*
 * Queues custom action payloads and delivers them on the main thread to every subscribed listener.
 * submit and subscribe both post dispatchPending to the main looper, so payloads submitted while
 * nobody listens stay queued until the first listener subscribes. Each list is guarded by its own
 * lock. The listeners are copied and the payloads taken before any callback runs, so callbacks may
 * subscribe or unsubscribe without touching the lists mid-loop.
 */
package com.zenvebex.proximity.listener

import android.os.Handler
import android.os.Looper
import com.zenvebex.proximity.util.Result
import com.zenvebex.proximity.util.catch
import com.zenvebex.proximity.util.log_error
import com.zenvebex.proximity.util.log_verbose
import com.zenvebex.proximity.util.popAll

/**
 * Handles custom action submissions.
 *
 * Ensures that custom actions submitted before any listener took interest in them will still be
 * processed by the [CustomActionListener] implementation when it is first registered.
 */

object CustomActions {
    private val mainHandler = Handler(Looper.getMainLooper())
    private val pendingEvents = mutableListOf<String>()
    private val listeners = mutableListOf<CustomActionListener>()

    fun submit(payload: String) {
        synchronized(pendingEvents){
            this.pendingEvents.add(payload)
        }

        // Dispatch is posted to the main looper, so onCustomAction runs on the main thread
        // whichever thread submits.
        mainHandler.post { dispatchPending() }
    }

    /**
     * Registers a [CustomActionListener].
     */
    fun subscribe(listener: CustomActionListener) {
        synchronized(listeners){
            if(!this.listeners.contains(listener)){
                this.listeners.add(listener)
            }
        }

        // Posting here flushes payloads that were queued while no one listened. Subscribing the
        // same listener a second time adds nothing.
        mainHandler.post { dispatchPending() }
    }

    /**
     * Deregisters a [CustomActionListener].
     */
    fun unsubscribe(listener: CustomActionListener) {
        synchronized(listeners) {
            if(this.listeners.contains(listener)){
                this.listeners.remove(listener)
            }
        }
    }

    private fun dispatchPending() {
        val listeners = synchronized(listeners){ this.listeners.toList() }
        // Returning before the queue is touched keeps pending payloads for the next subscribe.
        if(listeners.isEmpty()) {
            log_verbose("CustomActions : no subscribers")
            return
        }

        // Payloads are taken from the queue only once a listener is known to exist. A listener
        // that subscribes later does not see them.
        val events = synchronized(pendingEvents){ pendingEvents.popAll() }
        if(events.isEmpty()) { return }

        log_verbose("CustomActions : submitting ${events.size} pending events to ${listeners.size} listeners")

        for(event in events) {
            for(listener in listeners) {
                // A listener that throws is caught and logged, so delivery continues to the other
                // listeners and to later payloads.
                when(val result = catch { listener.onCustomAction(event) }) {
                    is Result.Failure -> { log_error("onCustomAction processing failed", result.throwable) }
                }
            }
        }
    }
}
