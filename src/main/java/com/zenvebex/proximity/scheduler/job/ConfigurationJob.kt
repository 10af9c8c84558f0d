/*
 * Lets the system scheduler trigger a configuration refresh through the SDK, holding the job open
 * until the update callback calls jobFinished without asking for a reschedule.
 */
package com.zenvebex.proximity.scheduler.job

import android.app.job.JobParameters
import android.app.job.JobService

import com.zenvebex.proximity.ProximitySDK
import com.zenvebex.proximity.util.log_verbose

class ConfigurationJob : JobService() {

    /* Job overrides */

    override fun onStartJob(params: JobParameters): Boolean {
        // Without an initialized SDK the job ends at once and is treated as done.
        if (!ProximitySDK.isInitialized()) {
            return false
        }

        log_verbose("ConfigurationJob is started")

        ProximitySDK.getInstance().updateConfiguration {
            log_verbose("ConfigurationJob has finished")
            jobFinished(params, false)
        }

        return true
    }

    override fun onStopJob(params: JobParameters): Boolean {
        return false
    }
}
