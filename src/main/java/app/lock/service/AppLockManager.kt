/*
 * Decides, for each change of foreground package, whether to show the lock screen. The init block
 * registers an AppLockReceiver with this manager as its listener. onAppChanged compares the new
 * package with currentPackage, rereads the locked list from apps_locked.json and calls
 * launchLockScreen when a password is stored and the package is listed or is the package
 * installer. currentPackage is updated only when no lock screen was started, so the same package
 * is checked again on its next report. pendingRelocks holds packages that skip the check while the
 * re-lock policy is on, and RelockTask drops an entry when it runs.
 */
package app.lock.service

import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.SharedPreferences
import android.content.pm.PackageManager
import android.os.Build
import android.util.AndroidRuntimeException
import app.lock.model.AppInfo
import com.zensaro.fastjunkclean.smartcleantoolbox.appslock.ActivityAppLock
import org.json.JSONException
import org.json.JSONObject
import java.io.BufferedReader
import java.io.BufferedWriter
import java.io.File
import java.io.FileReader
import java.io.FileWriter
import java.io.IOException
import java.util.Hashtable

class AppLockManager(val context: Context) : AppChangeListener {

    var currentPackage: String = ""
    val prefs: SharedPreferences = context.getSharedPreferences("SHARED_PREFERENCES_NAME", Context.MODE_PRIVATE)
    val pendingRelocks: Hashtable<String, Runnable> = Hashtable()

    init {
        val fastAppReceiver = AppLockReceiver(this)
        val filterSys = IntentFilter("action_application_passed")
        // On API 33 and above the receiver is registered as not exported, so broadcasts from other
        // apps do not reach it; older releases take no export flag.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            context.registerReceiver(fastAppReceiver, filterSys, Context.RECEIVER_NOT_EXPORTED)
        } else {
            context.registerReceiver(fastAppReceiver, filterSys)
        }
    }

    override fun onAppChanged(packageName: String) {
        synchronized(currentPackage) {
            // Repeated reports for the package already recorded do nothing, and this app's own
            // package is recorded without any check, so the lock screen itself never triggers
            // another lock.
            if (packageName == currentPackage) return
            if (packageName == context.packageName) {
                currentPackage = packageName
                return
            }

            // The lookup runs unless the re-lock policy is on and the package still has a pending
            // relock entry; in that case nothing happens and currentPackage keeps its old value.
            if (!prefs.getBoolean("KEY_RE_LOCK_POLICY", false) || !pendingRelocks.containsKey(packageName)) {
                val filesDir = context.filesDir.path.takeIf { it.isNotEmpty() }
                    ?: run {
                        val dir = "/data/data/${context.packageName}/filesAppsLock"
                        dir.takeIf { File(it).mkdirs() }
                    }
                val filePath = "$filesDir${File.separatorChar}apps_locked.json"
                val lockedApps = Hashtable<String, AppInfo>()

                // Seed the file with a default entry when it does not exist yet
                val file = File(filePath)
                if (!file.exists() || file.isDirectory) {
                    try {
                        BufferedWriter(FileWriter(filePath)).use { writer ->
                            writer.write("{\n  \"data\": [{\"package_name\":\"com.android.exam\"}  ]\n}\n")
                        }
                    } catch (e: IOException) {
                        e.printStackTrace()
                    }
                }

                try {
                    val stringBuilder = StringBuilder()
                    val content = try {
                        val reader = BufferedReader(FileReader(filePath))
                        var line: String?
                        while (reader.readLine().also { line = it } != null) {
                            stringBuilder.append(line).append('\n')
                        }
                        reader.close()
                        stringBuilder.toString()
                    } catch (e: IOException) {
                        e.printStackTrace()
                        null
                    }

                    // If reading failed, the empty text fails to parse and the JSONException catch
                    // leaves lockedApps empty, so only the package installer can still be locked.
                    val json = JSONObject(content ?: "")
                    val dataArray = json.getJSONArray("data")
                    for (i in 0 until dataArray.length()) {
                        val pkgName = dataArray.getJSONObject(i).getString("package_name")
                        // A listed package that is not installed still gets an entry, labelled
                        // "Unknown App".
                        val appName = try {
                            val packageManager = context.applicationContext.packageManager
                            packageManager.getApplicationLabel(packageManager.getApplicationInfo(pkgName, PackageManager.GET_META_DATA)).toString()
                        } catch (e: PackageManager.NameNotFoundException) {
                            "Unknown App"
                        }
                        lockedApps[pkgName] = AppInfo(appName, pkgName, true)
                    }
                } catch (e: JSONException) {
                    e.printStackTrace()
                }

                val password = prefs.getString("KEY_PASSWORD", null)
                if (password != null) {
                    // The package installer is locked whenever a password is set, even when it is
                    // not listed; the isActive check keeps a second lock screen from starting
                    // while one is already up.
                    if ("com.android.packageinstaller" == packageName && !ActivityAppLock.isActive()) {
                        launchLockScreen(packageName)
                        return
                    }

                    if (lockedApps.containsKey(packageName) && !ActivityAppLock.isActive()) {
                        launchLockScreen(packageName)
                        return
                    }
                }
                // Reached only when no lock screen was started, for example when no password is
                // stored or the package is not listed.
                currentPackage = packageName
            }
        }
    }

    fun launchLockScreen(pkgName: String) {
        try {
            val activityIntent = Intent(context, ActivityAppLock::class.java)
            activityIntent.putExtra("appPackageName", pkgName)
            // Started from the service, so it needs a task of its own
            activityIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            context.startActivity(activityIntent)
            // Marked at once, so the next poll does not start a second one before it shows
            ActivityAppLock.setActive(true)
        } catch (e: AndroidRuntimeException) {
            e.printStackTrace()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Removes its package from pendingRelocks when run, which ends that package's exemption from
     * the lock check in onAppChanged.
     */
    internal inner class RelockTask(val packageName: String) : Runnable {
        override fun run() {
            pendingRelocks.remove(packageName)
        }
    }
}
