/*
 * Runs as a scheduled job that cleans up stored requests, beacon areas, beacon proximities and
 * traces, one after another, on an IO coroutine. It returns true so the system keeps the job alive
 * until that coroutine calls jobFinished.
 */
package com.zenvebex.proximity.scheduler.job

import android.app.job.JobParameters
import android.app.job.JobService

import com.zenvebex.proximity.ProximitySDK
import com.zenvebex.proximity.repository.Repositories
import com.zenvebex.proximity.util.log_verbose

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class DatabaseCleanupJob : JobService() {
    /**
     * Cleanup runs on IO threads, so the database work stays off the main thread, where onStartJob
     * is called.
     */
    private val scope = CoroutineScope(Dispatchers.IO)

    /* Job overrides */

    override fun onStartJob(params: JobParameters): Boolean {
        if (!ProximitySDK.isInitialized()) {
            return false
        }

        log_verbose("DatabaseCleanupJob is started")

        scope.launch {
            // clean-up requests
            Repositories.getRequestRepository(applicationContext).cleanup()

            // clean-up beacon areas
            Repositories.getBeaconareaRepository(applicationContext).cleanup()

            // clean-up beacon proximities
            Repositories.getBeaconProximityRepository(applicationContext).cleanup()

            // clean-up traces
            Repositories.getTraceRepository(applicationContext).cleanup()

            log_verbose("DatabaseCleanupJob has finished")
            jobFinished(params, false)
        }

        return true
    }

    /**
     * Returning false tells the scheduler not to reschedule a job it had to stop.
     */
    override fun onStopJob(params: JobParameters): Boolean {
        return false
    }
}
