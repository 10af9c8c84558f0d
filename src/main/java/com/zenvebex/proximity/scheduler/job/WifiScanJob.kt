/*
 * Lets the scheduler start a Wi-Fi scan through the network manager using the application context,
 * finishing the job as soon as startScan returns.
 */
package com.zenvebex.proximity.scheduler.job

import android.app.job.JobParameters
import android.app.job.JobService

import com.zenvebex.proximity.ProximitySDK
import com.zenvebex.proximity.manager.getWifinetworkManager
import com.zenvebex.proximity.util.log_verbose

class WifiScanJob : JobService() {

    /* Job overrides */

    override fun onStartJob(params: JobParameters): Boolean {
        if (!ProximitySDK.isInitialized()) {
            return false
        }

        log_verbose("WifiScanJob is started")
        getWifinetworkManager(applicationContext).startScan()
        log_verbose("WifiScanJob has finished")
        // Returning false marks the job complete, so no jobFinished call follows.
        return false
    }

    override fun onStopJob(params: JobParameters): Boolean {
        return false
    }
}
