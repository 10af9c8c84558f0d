/*
 * Counts started activities to tell whether the app is in the background, and tells ProximitySDK
 * when the first activity starts and when the last one stops. When the SDK is not initialized, the
 * event is logged and dropped.
 */
package com.zenvebex.proximity.manager

import android.app.Activity
import android.os.Bundle

import com.zenvebex.proximity.ProximitySDK
import com.zenvebex.proximity.util.log_warn

class LifecycleManagerImpl : LifecycleManager {

    /**
     * When activity A opens B, B starts before A stops, so the count goes 1, 2, 1 and neither
     * onStop nor onStart fires.
     */
    private var activityCount: Int = 0

    override fun inBackground(): Boolean = activityCount == 0

    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {}

    override fun onActivityStarted(activity: Activity) {
        ++activityCount
        if (activityCount == 1) {
            if (ProximitySDK.isInitialized()) {
                ProximitySDK.getInstance().onStart()
            }
            else {
                log_warn("LifecycleManager.onActivityStarted : ProximitySDK not initialized")
            }
        }
    }

    override fun onActivityResumed(activity: Activity) {}
    override fun onActivityPaused(activity: Activity) {}
    override fun onActivityStopped(activity: Activity) {
        --activityCount;
        if (activityCount == 0) {
            if (ProximitySDK.isInitialized()) {
                ProximitySDK.getInstance().onStop()
            }
            else {
                log_warn("LifecycleManager.onActivityStopped : ProximitySDK not initialized")
            }
        }
    }
    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}
    override fun onActivityDestroyed(activity: Activity) {}
}
