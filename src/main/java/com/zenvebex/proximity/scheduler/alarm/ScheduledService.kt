/*
 * Runs the work behind the AlarmManager alarms that Scheduler sets up. Those are the repeating
 * alarms used below Lollipop, plus the one-shot forced-foreground stop, which uses an alarm on
 * every API level. Each delivered intent is checked for SDK initialization and then dispatched by
 * its action to a manager or repository. Database cleanup is the only action moved onto a
 * coroutine scope.
 */
package com.zenvebex.proximity.scheduler.alarm

import android.app.IntentService
import android.content.Intent
import android.os.IBinder
import com.zenvebex.proximity.ProximitySDK
import com.zenvebex.proximity.manager.getBeaconareaManager
import com.zenvebex.proximity.manager.getBeaconsManager
import com.zenvebex.proximity.manager.getPlacesManager
import com.zenvebex.proximity.manager.getTracesManager
import com.zenvebex.proximity.manager.getWifinetworkManager
import com.zenvebex.proximity.repository.Repositories
import com.zenvebex.proximity.service.ForegroundService
import com.zenvebex.proximity.util.log_debug
import com.zenvebex.proximity.util.log_verbose
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

/**
 * Scheduled service
 * This class is used by the AlarmManager as a Service as handle actions.
 *
 * @constructor Create empty Scheduled service
 */
class ScheduledService : IntentService("ScheduledService") {

    /**
     * Cleanup is launched on this scope, so onHandleIntent returns before the repository cleanups
     * finish.
     */
    private val scope = CoroutineScope(Dispatchers.Default)

    /**
     * Launch database cleanup
     */
    private fun launchDatabaseCleanup(): Job = scope.launch {
        // The four cleanups run one after another in this order inside a single coroutine.
        Repositories.getRequestRepository(applicationContext).cleanup()
        Repositories.getBeaconareaRepository(applicationContext).cleanup()
        Repositories.getBeaconProximityRepository(applicationContext).cleanup()
        Repositories.getTraceRepository(applicationContext).cleanup()
        "DatabaseCleanupJob has finished".log_verbose()
    }

    /**
     * Force stop foreground
     *
     */
    private fun forceStopForeground() {
        // Both managers drop their forced-foreground flag before the foreground service is
        // stopped.
        getBeaconsManager(applicationContext).forceForeground(false)
        getBeaconareaManager(applicationContext).forceForeground(false)
        stopService(Intent(this, ForegroundService::class.java))
    }

    override fun onHandleIntent(intent: Intent?) {
        // Intents that arrive before the SDK is initialized are dropped, so ProximitySDK.instance
        // is only reached after this check.
        if (ProximitySDK.isInitialized().not()) {
            return
        }
        "ScheduledService.onHandleIntent : ${if (intent != null) intent.action else " null"}".log_debug()
        intent?.let {
            // An unknown or null action falls through and does nothing.
            when (it.action) {
                ACTION_PLACESTATUS_START -> getPlacesManager(applicationContext).refreshPlacesStatus()
                ACTION_CONFIGURATION_UPDATE -> ProximitySDK.instance.updateConfiguration()
                ACTION_FORCED_FOREGROUND_STOP -> forceStopForeground()
                ACTION_WIFISCAN_START -> getWifinetworkManager(applicationContext).startScan()
                ACTION_TRACES_SEND -> getTracesManager(applicationContext).send(null)
                ACTION_DATABASE_CLEANUP_START -> launchDatabaseCleanup()
            }
        }
    }

    /**
     * Returning null means the service can only be started, not bound.
     */
    override fun onBind(intent: Intent): IBinder? {
        return null
    }

    /**
     * These strings must match the ones Scheduler puts on its alarm intents, because a
     * PendingIntent is matched by its intent action. Renaming one leaves existing alarms
     * unreachable by cancelAlarm.
     */
    companion object {
        const val ACTION_PLACESTATUS_START = "com.zenvebex.proximity.intent.action.PLACESTATUS_START"
        const val ACTION_CONFIGURATION_UPDATE = "com.zenvebex.proximity.intent.action.CONFIGURATION_UPDATE"
        const val ACTION_TRACES_SEND = "com.zenvebex.proximity.intent.action.TRACES_SEND"
        const val ACTION_WIFISCAN_START = "com.zenvebex.proximity.intent.action.WIFISCAN_START"
        const val ACTION_DATABASE_CLEANUP_START = "com.zenvebex.proximity.intent.action.DATABASE_CLEANUP_START"
        const val ACTION_FORCED_FOREGROUND_STOP = "com.zenvebex.proximity.intent.action.FORCED_FOREGROUND_STOP"
    }
}
