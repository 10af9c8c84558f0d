package com.zenvebex.proximity.scheduler

import android.app.AlarmManager
import android.app.PendingIntent
import android.app.job.JobInfo
import android.app.job.JobScheduler
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import com.zenvebex.proximity.manager.getStorageManager
import com.zenvebex.proximity.scheduler.alarm.ScheduledService
import com.zenvebex.proximity.scheduler.job.ConfigurationJob
import com.zenvebex.proximity.scheduler.job.DatabaseCleanupJob
import com.zenvebex.proximity.scheduler.job.PlaceStatusJob
import com.zenvebex.proximity.scheduler.job.TracesJob
import com.zenvebex.proximity.scheduler.job.WifiScanJob
import com.zenvebex.proximity.util.Hour
import com.zenvebex.proximity.util.Minute
import com.zenvebex.proximity.util.Result
import com.zenvebex.proximity.util.Second
import com.zenvebex.proximity.util.log_debug
import java.util.Calendar
import java.util.Locale

/**
 * Scheduler
 * Provides methods for scheduling and canceling jobs and repeating alarms
 */
object Scheduler {
    /**
     * Default interval
     */
    private val defaultInterval = Minute(15).toMilliseconds().value

    /**
     * Base job id
     */
    @JvmStatic
    var baseJobId = 182734746

    /**
     * Cancels the periodic job for the Place Status
     *
     * @param context The Android Context
     */
    @JvmStatic
    fun cancelPlaceStatus(context: Context) {
        // Job id offsets are 1 configuration, 2 traces, 3 Wi-Fi scan, 4 place status, 5 database
        // cleanup; each cancel must use the same offset as its schedule call.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP) {
            cancelJob(context, 4)
        } else {
            cancelAlarm(context, ScheduledService.ACTION_PLACESTATUS_START)
        }
    }

    /**
     * Cancels the periodic job for the Traces upload
     *
     * @param context The Android Context
     */
    @JvmStatic
    fun cancelTraces(context: Context) {
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP) {
            cancelJob(context, 2)
        } else {
            cancelAlarm(context, ScheduledService.ACTION_TRACES_SEND)
        }
    }

    /**
     * Cancels the periodic job for the Wi-Fi scan
     *
     * @param context The Android Context
     */
    @JvmStatic
    fun cancelWifiScan(context: Context) {
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP) {
            cancelJob(context, 3)
        } else {
            cancelAlarm(context, ScheduledService.ACTION_WIFISCAN_START)
        }
    }

    /**
     * Schedules a periodic job to update the SDK configuration
     *
     * @param context The Android Context
     */
    @JvmStatic
    fun scheduleConfigurationUpdate(context: Context) {
        // Thirty minutes, in milliseconds, shared by both the job and the alarm path.
        val timeout = Minute(30).toMilliseconds().value
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP) {
            scheduleJob(context, ConfigurationJob::class.java, timeout, 1, true)
        } else {
            // The existing alarm for this action is cancelled before a new one is set.
            cancelAlarm(context, ScheduledService.ACTION_CONFIGURATION_UPDATE)
            scheduleRepeatingAlarm(context, ScheduledService.ACTION_CONFIGURATION_UPDATE, timeout)
        }
    }

    /**
     * Schedules an hourly periodic job to run the Database Cleanup tasks
     *
     * @param context The Android Context
     */
    @JvmStatic
    fun scheduleDatabaseCleanup(context: Context) {
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP) {
            scheduleJob(context, DatabaseCleanupJob::class.java, Hour(1).toMilliseconds().value, 5)
        } else {
            scheduleRepeatingAlarm(context, ScheduledService.ACTION_DATABASE_CLEANUP_START, Hour(1).toMilliseconds().value)
        }
    }

    /**
     * Schedules a one time job to stop Foreground Services
     *
     * @param context The Android Context
     * @param timeoutMs Timeout to stop the Foreground Services
     */
    @JvmStatic
    fun scheduleForcedForegroundStop(context: Context, timeoutMs: Long) {
        // This always uses AlarmManager, even on API 21+, and fires once after timeoutMs.
        scheduleOneShotAlarm(context, ScheduledService.ACTION_FORCED_FOREGROUND_STOP, timeoutMs)
    }

    /**
     * Schedules a periodic job for the Place Status
     *
     * @param context The Android Context
     */
    @JvmStatic
    fun schedulePlaceStatus(context: Context) {
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP) {
            scheduleJob(context, PlaceStatusJob::class.java, defaultInterval, 4)
        } else {
            // Before API 21 place status repeats every 10 minutes, while the job path uses
            // defaultInterval (15 minutes).
            scheduleRepeatingAlarm(context, ScheduledService.ACTION_PLACESTATUS_START, Minute(10).toMilliseconds().value)
        }
    }

    /**
     * Schedules a periodic job for the Traces upload
     *
     * @param context The Android Context
     */
    @JvmStatic
    fun scheduleTraces(context: Context) {
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP) {
            scheduleJob(context, TracesJob::class.java, defaultInterval, 2, true)
        } else {
            // API < 21
            val tracesSendInterval = getStorageManager(context).appmanagerData.configurations.tracesSendInterval
            // The stored interval is read as seconds and converted to milliseconds, so 600 gives a
            // 10-minute repeat.
            scheduleRepeatingAlarm(context, ScheduledService.ACTION_TRACES_SEND, Second(tracesSendInterval.toLong()).toMilliseconds().value)
        }
    }

    /**
     * Schedules a periodic job for the Wi-Fi scan
     *
     * @param context The Android Context
     */
    @JvmStatic
    fun scheduleWifiScan(context: Context) {
        val timeout = Minute(20).toMilliseconds().value
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP) {
            scheduleJob(context, WifiScanJob::class.java, timeout, 3)
        } else {
            scheduleRepeatingAlarm(context, ScheduledService.ACTION_WIFISCAN_START, timeout)
        }
    }

    /**
     * Cancels a periodic job for the Database Cleanup tasks
     *
     * @param context The Android Context
     */
    fun cancelDatabaseCleanup(context: Context) {
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP) {
            cancelJob(context, 5)
        } else {
            cancelAlarm(context, ScheduledService.ACTION_DATABASE_CLEANUP_START)
        }
    }

    /**
     * Schedules a periodic alarm
     *
     * @param context The Android Context
     * @param action The intent action to trigger
     * @param interval The interval in milliseconds
     */
    private fun scheduleRepeatingAlarm(context: Context, action: String, interval: Long): Result<Unit> {
        // Success is returned even when no AlarmManager is available, so it does not prove an
        // alarm was set.
        return try {
            (context.getSystemService(Context.ALARM_SERVICE) as? AlarmManager)?.let { alarmManager ->
                val intent = Intent(context, ScheduledService::class.java)
                intent.action = action
                // Request code 0 plus an Intent matched on action and component identifies the
                // alarm, so each action has one alarm and cancelAlarm can find it by rebuilding
                // the same Intent.
                val pendingIntent = PendingIntent.getService(context, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE)
                // Schedule repeating alarm
                alarmManager.setInexactRepeating(AlarmManager.RTC, Calendar.getInstance().timeInMillis + 100L, interval, pendingIntent)
                "Scheduling action %s every %d seconds".format(Locale.getDefault(), action, Second(interval).value).log_debug()
            }
            // RTC alarms do not wake the device; the first run is due about 100 ms from now.
            Result.Success(Unit)
        } catch (e: Throwable) {
            Result.Failure(e)
        }
    }

    /**
     * Schedules a one-shot alarm
     *
     * @param context The Android Context
     * @param action The intent action to trigger
     * @param delay The delay in milliseconds
     */
    private fun scheduleOneShotAlarm(context: Context, action: String, delay: Long): Result<Unit> {
        return try {
            (context.getSystemService(Context.ALARM_SERVICE) as? AlarmManager)?.let { alarmManager ->
                val intent = Intent(context, ScheduledService::class.java)
                intent.action = action
                // Uses the same PendingIntent identity as the repeating alarms, so cancelAlarm
                // with the same action also cancels this one.
                val pendingIntent = PendingIntent.getService(context, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE)
                // Schedule one shot alarm
                alarmManager.set(AlarmManager.RTC, Calendar.getInstance().timeInMillis + delay, pendingIntent)
                "Scheduling action %s after %d seconds".format(Locale.getDefault(), action, Second(delay).value).log_debug()
            }
            // The delay is added to wall-clock time, so changing the device clock moves the
            // trigger.
            Result.Success(Unit)
        } catch (e: Throwable) {
            Result.Failure(e)
        }
    }

    /**
     * Cancels a repeating alarm
     *
     * @param context The Android Context
     * @param action The intent action
     */
    private fun cancelAlarm(context: Context, action: String): Result<Unit> {
        return try {
            (context.getSystemService(Context.ALARM_SERVICE) as? AlarmManager)?.let { alarmManager ->
                val intent = Intent(context, ScheduledService::class.java)
                intent.action = action
                // The Intent must match the scheduled one in action and component, or cancel
                // removes nothing.
                val pendingIntent = PendingIntent.getService(context, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE)
                alarmManager.cancel(pendingIntent)
            }
            Result.Success(Unit)
        } catch (e: Throwable) {
            Result.Failure(e)
        }
    }

    /**
     * Schedules a job
     *
     * @param context The Android Context
     * @param jobClass The JobService class
     * @param interval The interval in milliseconds
     * @param offset The Job Id offset
     * @param networkRequired Indicates whether a network connection is required to run the job
     */
    private fun scheduleJob(context: Context, jobClass: Class<*>, interval: Long, offset: Int, networkRequired: Boolean = false): Result<Boolean> {
        // Any exception, such as setPersisted(true) without the boot-completed permission, is
        // returned as Failure rather than thrown.
        return try {
            (context.getSystemService(Context.JOB_SCHEDULER_SERVICE) as? JobScheduler)?.let { jobScheduler ->
                // Cancel any previous
                jobScheduler.cancel(baseJobId + offset)
                // Cancelling by id first means rescheduling replaces the job instead of adding a
                // second one; changing baseJobId after scheduling leaves older jobs unreachable by
                // cancelJob.
                val componentName = ComponentName(context, jobClass)
                val jobInfoBuilder = JobInfo.Builder(baseJobId + offset, componentName)
                if (networkRequired) {
                    jobInfoBuilder.setRequiredNetworkType(JobInfo.NETWORK_TYPE_ANY)
                }
                // On newer platform versions, periodic intervals below 15 minutes are raised to 15
                // minutes.
                jobInfoBuilder.setPeriodic(interval)
                // The job survives a reboot.
                jobInfoBuilder.setPersisted(true)
                jobScheduler.schedule(jobInfoBuilder.build())
                "Scheduling job %d (%s) every %d seconds".format(Locale.getDefault(), baseJobId + offset, componentName.toShortString(), Second(interval).value).log_debug()
            }
            // Returns true even when no JobScheduler is available.
            Result.Success(true)
        } catch (e: Throwable) {
            Result.Failure(e)
        }
    }

    /**
     * Cancels a job
     *
     * @param context The Android Context
     * @param offset The Job Id offset
     */
    private fun cancelJob(context: Context, offset: Int): Result<Unit?> {
        return try {
            // Null when no JobScheduler is available
            val cancelled = (context.getSystemService(Context.JOB_SCHEDULER_SERVICE) as? JobScheduler)?.let { jobScheduler ->
                jobScheduler.cancel(baseJobId + offset)
            }
            // cancelled is null when no JobScheduler was found.
            Result.Success(cancelled)
        } catch (e: Throwable) {
            Result.Failure(e)
        }
    }
}
