/*
 * A bound service that, while polling is enabled, checks the foreground app every 50 ms on a Timer
 * thread and passes its package name to an AppLockManager through onAppChanged. onCreate and
 * onBind each read the KEY_APP_LOCKER_SERVICE preference (default true) and call startPolling,
 * which cancels any previous task before scheduling a new one. On API 22 and up the foreground app
 * is the most recently used package reported by UsageStatsManager; older versions ask
 * ActivityManager. No report is made while suspended is set.
 */
package com.zensaro.fastjunkclean.smartcleantoolbox.service

import android.app.ActivityManager
import android.app.Notification
import android.app.Service
import android.app.usage.UsageStats
import android.app.usage.UsageStatsManager
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.pm.PackageInfo
import android.content.pm.PackageManager
import android.os.Binder
import android.os.Build
import android.os.IBinder
import android.util.Log
import app.lock.service.AppChangeListener
import app.lock.service.AppLockManager
import java.util.SortedMap
import java.util.Timer
import java.util.TimerTask
import java.util.TreeMap

class AppsLockService : Service() {
    /**
     * The single live polling task; startPolling, stopPolling and onDestroy all cancel it.
     */
    private var pollTask: TimerTask? = null

    // This is the object that receives interactions from clients.
    private val binder:IBinder = LocalBinder()

    /**
     * When true, each poll still finds the foreground package but does not pass it to the
     * listener.
     */
    private var suspended: Boolean = false
    /**
     * Each call creates a new Timer and a new AppLockManager; the first run is immediate (delay
     * 0), then one runs every 50 ms.
     */
    fun startPolling() {
        if (pollTask != null) {
            pollTask!!.cancel()
        }
        pollTask = ForegroundPollTask(AppLockManager(this@AppsLockService))
        val timer = Timer()
        timer.scheduleAtFixedRate(pollTask, 0, 50)
    }

    /**
     * Cancels the task but keeps the reference; polling resumes only through another startPolling
     * call.
     */
    fun stopPolling() {
        if (pollTask != null) {
            pollTask!!.cancel()
        }
    }

    /**
     * Binder returned to clients that bind to this service.
     */
    inner class LocalBinder : Binder() {
        fun getService(): AppsLockService = this@AppsLockService
    }

    /**
     * Runs on the Timer's background thread, not the main thread.
     */
    private inner class ForegroundPollTask(private val listener: AppChangeListener?) : TimerTask() {
        override fun run() {
            var packageName: String? = null
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP_MR1) {
                val sUsageStatsManager = getSystemService(USAGE_STATS_SERVICE) as UsageStatsManager
                val stats: List<UsageStats>?
                val endTime = System.currentTimeMillis()
                val beginTime = endTime - 10 * 1000

                // We get usage stats for the last 10 seconds
                stats = sUsageStatsManager.queryUsageStats(
                        UsageStatsManager.INTERVAL_DAILY,
                        beginTime, endTime
                )

                if (stats != null) {
                    // Keyed by lastTimeUsed, so lastKey is the newest use, e.g. A at 1000 and B at
                    // 4000 gives B; entries with equal times overwrite each other.
                    val mySortedMap: SortedMap<Long, UsageStats> = TreeMap()
                    for (usageStats in stats) {
                        mySortedMap[usageStats.lastTimeUsed] = usageStats
                    }
                    if (!mySortedMap.isEmpty()) {
                        packageName = mySortedMap[mySortedMap.lastKey()]?.packageName
                    }
                }
                // A null name, e.g. no usage entries in the window, means nothing is reported on
                // this tick.
                if (listener != null && packageName != null) {
                    if (!suspended) {
                        listener.onAppChanged(packageName)
                    }
                }
            } else {
                val am = baseContext
                        .getSystemService(ACTIVITY_SERVICE) as ActivityManager
                val pm = baseContext.packageManager
                var packageName_old: PackageInfo? = null

                // Foreground package: the first running process, or the top activity of the first task.
                var activityName: String?
                activityName = if (Build.VERSION.SDK_INT > Build.VERSION_CODES.KITKAT_WATCH) {
                    // Uses the first running process, and only if its importance is foreground;
                    // its process name is then treated as a package name.
                    val pi = am.runningAppProcesses[0]
                    if (pi.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND) {
                        pi.processName
                    } else null
                } else {
                    val taskInfo = am.getRunningTasks(1)
                    if (taskInfo.size > 0) {
                        val componentInfo: ComponentName = taskInfo[0].topActivity
                        componentInfo.packageName
                    } else null
                }
                try {
                    // Names that are not installed packages throw NameNotFoundException, which is
                    // logged and leaves packageName_old null, so nothing is reported.
                    packageName_old = if (activityName != null) pm.getPackageInfo(activityName, 0) else null
                } catch (ex: PackageManager.NameNotFoundException) {
                    System.out.println("Exception in run method " + ex)
                    ex.printStackTrace()
                }
                if (listener != null && packageName_old != null) {
                    // The reported name is the one from PackageInfo, not the raw process or
                    // activity name.
                    activityName = packageName_old.packageName
                    if (activityName != null) {
                        if (!suspended) {
                            listener.onAppChanged(activityName)
                        }
                    }
                }
            }
        }
    }

    override fun onBind(intent: Intent?): IBinder? {
        val preferences = getSharedPreferences("SHARED_PREFERENCES_NAME",
                Context.MODE_PRIVATE)
        // A missing preference counts as true, so polling starts by default.
        val hasPermission = preferences.getBoolean("KEY_APP_LOCKER_SERVICE", true)

        Log.i("ActivityAppsLock", "onBind KEY_APP_LOCKER_SERVICE = " + hasPermission)

        if(hasPermission){
            // If onCreate already started polling, this replaces that task after cancelling it.
            startPolling()
        }
        // A client is binding to the service with bindService()
        return binder
    }


    override fun onCreate() {
        super.onCreate()
        val CHANNEL_ID = "ItemAppLock"
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // On API 26 and up the service is promoted to the foreground with a notification on
            // the "ItemAppLock" channel.
            startForeground(1101, Notification.Builder(this, CHANNEL_ID).build())
        }
        val preferences = getSharedPreferences("SHARED_PREFERENCES_NAME",
                Context.MODE_PRIVATE)
        val hasPermission = preferences.getBoolean("KEY_APP_LOCKER_SERVICE", true)
        if (hasPermission) {
            startPolling()
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        if (pollTask != null) {
            pollTask!!.cancel()
        }
    }

    override
    /**
     * Asks the system to recreate the service after it is killed; the intent and flags are not
     * read.
     */
    fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        return START_STICKY
    }

}
