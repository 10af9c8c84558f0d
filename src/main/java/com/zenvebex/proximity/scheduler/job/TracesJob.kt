/*
 * Lets the scheduler trigger the sending of collected traces through the traces manager, keeping
 * the job open until the send callback fires.
 */
package com.zenvebex.proximity.scheduler.job

import android.app.job.JobParameters
import android.app.job.JobService

import com.zenvebex.proximity.ProximitySDK
import com.zenvebex.proximity.manager.getTracesManager
import com.zenvebex.proximity.util.log_verbose

class TracesJob : JobService() {

    /* Job overrides */

    override fun onStartJob(params: JobParameters): Boolean {
        if (!ProximitySDK.isInitialized()) {
            return false
        }

        log_verbose("TracesJob is started")

        getTracesManager(this).send {
            log_verbose("TracesJob has finished")
            jobFinished(params, false)
        }

        // True means work continues after this returns, so the send callback must call jobFinished
        // or the scheduler keeps the job running.
        return true
    }

    override fun onStopJob(params: JobParameters): Boolean {
        return false
    }
}
