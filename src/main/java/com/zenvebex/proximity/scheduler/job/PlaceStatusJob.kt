/*
 * Lets the scheduler trigger a refresh of place status through the places manager, treating the
 * job as done as soon as that call returns.
 */
package com.zenvebex.proximity.scheduler.job

import android.app.job.JobParameters
import android.app.job.JobService

import com.zenvebex.proximity.ProximitySDK
import com.zenvebex.proximity.manager.getPlacesManager
import com.zenvebex.proximity.util.log_verbose

class PlaceStatusJob : JobService() {

    /* Job overrides */

    override fun onStartJob(params: JobParameters): Boolean {
        if (!ProximitySDK.isInitialized()) {
            return false
        }

        log_verbose("PlaceStatusJob is started")
        getPlacesManager(this).refreshPlacesStatus()
        log_verbose("PlaceStatusJob has finished")
        // False tells the scheduler that the work is already complete, so no jobFinished call is
        // needed.
        return false
    }

    override fun onStopJob(params: JobParameters): Boolean {
        return false
    }
}
