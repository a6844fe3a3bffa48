/*
 * Static Android helpers in one object with no shared state: permission checks, memory and battery
 * readings, status bar styling, recursive file deletion, cache-label lookup and applying a
 * SaveMode profile's system settings. Each function works only on the Context, Window, View or
 * File it is given. Several build on each other: getMemoryUsagePercent divides by getTotalMemory,
 * and applyStatusBarColor and setLightStatusBar fall back to setTranslucentStatusBar below API 21.
 * isCachePermissionGranted reuses hasUsageStatsPermission, and a block of one-line aliases
 * forwards other names to these same functions.
 */
package app.monitor

import android.annotation.SuppressLint
import android.annotation.TargetApi
import android.app.ActivityManager
import android.app.AppOpsManager
import android.content.ContentResolver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.pm.PackageManager
import android.graphics.Color
import android.media.AudioManager
import android.net.ConnectivityManager
import android.os.BatteryManager
import android.os.Build
import android.os.storage.StorageManager
import android.os.storage.StorageVolume
import android.provider.Settings
import android.view.View
import android.view.Window
import android.view.WindowManager
import app.schedule.config.SaveMode
import com.zensaro.fastjunkclean.smartcleantoolbox.R
import java.io.BufferedReader
import java.io.File
import java.io.FileReader
import java.io.IOException
import java.util.UUID

object StatusBarHelper {
    // Recursively delete a file or directory
    @JvmStatic
    fun deleteRecursively(file: File): Boolean {
        // Deletion is depth-first, so children go before their directory. The first child that
        // fails stops the walk and returns false, leaving the remaining entries in place. A null
        // listing returns false at once without deleting anything. For a plain file, or a path
        // that does not exist, the result is simply file.delete().
        if (file.isDirectory) {
            for (child in file.list() ?: return false) {
                val success = deleteRecursively(File(file, child))
                if (!success) {
                    return false
                }
            }
            return file.delete()
        } else {
            return file.delete()
        }
    }

    // Check if app can draw overlays
    @JvmStatic
    fun canDrawOverlays(context: Context): Boolean {
        // Settings.canDrawOverlays exists only from API 23, so older releases report true without
        // asking.
        return if (Build.VERSION.SDK_INT < 23) {
            true
        } else {
            Settings.canDrawOverlays(context)
        }
    }

    // Check if app has usage stats permission
    @JvmStatic
    @TargetApi(23)
    fun hasUsageStatsPermission(context: Context): Boolean {
        // Below API 23 this returns true without checking the app op.
        if (Build.VERSION.SDK_INT < 23) {
            return true
        }
        // checkOpNoThrow reports the app-op mode for this process's uid and package instead of
        // throwing.
        val appOpsManager = context.getSystemService(Context.APP_OPS_SERVICE) as AppOpsManager
        val mode = appOpsManager.checkOpNoThrow(
            AppOpsManager.OPSTR_GET_USAGE_STATS,
            android.os.Process.myUid(),
            context.packageName
        )
        // MODE_DEFAULT defers to the ordinary permission, so the PACKAGE_USAGE_STATS grant
        // decides. Any other mode passes only if it is exactly MODE_ALLOWED, so MODE_IGNORED or
        // MODE_ERRORED give false.
        return if (mode == AppOpsManager.MODE_DEFAULT) {
            context.checkCallingOrSelfPermission(android.Manifest.permission.PACKAGE_USAGE_STATS) == PackageManager.PERMISSION_GRANTED
        } else {
            mode == AppOpsManager.MODE_ALLOWED
        }
    }

    // StorageStatsManager addresses the primary volume, whose uuid is null, as UUID_DEFAULT. A
    // removable volume may carry a short id that is not a UUID; it has no stats UUID and gives null.
    @JvmStatic
    @TargetApi(26)
    fun statsUuidOf(volume: StorageVolume): UUID? = try {
        // Only the parse can throw. A null uuid goes straight to UUID_DEFAULT without parsing.
        volume.uuid?.let { UUID.fromString(it) } ?: StorageManager.UUID_DEFAULT
    } catch (e: IllegalArgumentException) {
        null
    }

    // Check if app has storage permission
    @JvmStatic
    fun hasStoragePermission(context: Context): Boolean {
        return if (Build.VERSION.SDK_INT < 23) {
            true
        } else {
            // checkSelfPermission exists from API 23, which is why older releases short-circuit to
            // true above.
            context.checkSelfPermission(android.Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED
        }
    }

    // Get memory usage percentage
    @JvmStatic
    fun getMemoryUsagePercent(context: Context): Int {
        val memoryInfo = ActivityManager.MemoryInfo()
        val activityManager = context.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
        activityManager.getMemoryInfo(memoryInfo)
        val availMem = memoryInfo.availMem
        val totalMemory = getTotalMemory()
        // The multiplication by 100 happens on Long before integer division, so the result
        // truncates. Example: total 4,000,000,000 and availMem 1,000,000,000 give 3,000,000,000 *
        // 100 / 4,000,000,000 = 75.
        return ((totalMemory - availMem) * 100 / totalMemory).toInt()
    }

    // Get battery capacity
    @JvmStatic
    @SuppressLint("PrivateApi")
    fun getBatteryCapacity(context: Context): Double {
        var profile: Any? = null
        try {
            // PowerProfile is reached by reflection. If constructing it fails, the exception is
            // logged and profile stays null.
            profile = Class.forName("com.android.internal.os.PowerProfile")
                .getConstructor(Context::class.java)
                .newInstance(context)
        } catch (e: Exception) {
            e.printStackTrace()
        }
        try {
            // Try to get battery capacity from PowerProfile
            val method = Class.forName("com.android.internal.os.PowerProfile")
                .getMethod("getAveragePower", String::class.java)
            val capacity = method.invoke(profile, "battery.capacity") as Double
            // Only readings above 1000 are accepted. For example, 3500.0 is returned, while 1000.0
            // or less falls through to the BatteryManager estimate.
            if (capacity > 1000) {
                return capacity
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        // Fallback: calculate from BatteryManager properties
        if (Build.VERSION.SDK_INT >= 21) {
            val batteryManager = context.getSystemService(Context.BATTERY_SERVICE) as BatteryManager
            val chargeCounter = batteryManager.getIntProperty(1).toDouble()
            val capacityPercent = batteryManager.getIntProperty(4).toDouble()
            if (chargeCounter > 0 && capacityPercent != Integer.MIN_VALUE.toDouble()) {
                // The estimate divides chargeCounter by capacityPercent, then by 10. Example:
                // 2,400,000 / 80 / 10 = 3000.0.
                return chargeCounter / capacityPercent / 10.0
            }
        }
        // Also reached below API 21, and when chargeCounter is not positive.
        return 3000.0
    }

    // Apply status bar color based on API level
    @JvmStatic
    fun applyStatusBarColor(window: Window, context: Context, statusBar: View, color: Int) {
        // From API 21 the bar is coloured directly, and FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS must be
        // set for setStatusBarColor to take effect. Older releases ignore color and get the black
        // translucent placeholder instead.
        if (Build.VERSION.SDK_INT >= 21) {
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
            window.setStatusBarColor(color)
        } else {
            setTranslucentStatusBar(window, context, statusBar)
        }
    }

    // Get display name for a cache category
    @JvmStatic
    fun getDisplayName(context: Context, name: String): String {
        return when {
            // Checks run top to bottom with case-sensitive substring matching, so the first match
            // wins. A name containing both "Log" and "thumbnails" is labelled as thumbnails, and
            // "log" in lower case misses the "Log" branch.
            name.contains("Empty folders") -> context.getString(R.string.junk_empty_folders)
            name.contains("Face detection cache") -> context.getString(R.string.junk_face_detection_cache)
            name.contains("Game cache") -> context.getString(R.string.junk_game_cache)
            name.contains("thumbnails") -> context.getString(R.string.junk_thumbnails)
            name.contains("Log") -> context.getString(R.string.junk_log_files)
            else -> {
                // Trailing empty pieces are dropped, so the last real path segment is used. For
                // example, "/data/app/cache/" splits to "", "data", "app", "cache", "" and yields
                // "cache".
                val parts = name.split("/").dropLastWhile { it.isEmpty() }.toTypedArray()
                parts[parts.size - 1]
            }
        }
    }

    // Get total RAM in bytes
    @JvmStatic
    fun getTotalMemory(): Long {
        try {
            val reader = BufferedReader(FileReader("/proc/meminfo"), 8192)
            // Only the first line is read. Its second whitespace-separated field is the total in
            // kB, hence the multiplication by 1024. Example: "MemTotal: 3891234 kB" gives
            // 3,984,623,616 bytes.
            val total = reader.readLine().split("\\s+".toRegex()).dropLastWhile { it.isEmpty() }[1].toLong()
            reader.close()
            return total * 1024
        } catch (e: IOException) {
            // -1 signals a read failure. Only IOException is caught here.
            return -1L
        }
    }

    // Check if a package is installed
    @JvmStatic
    fun isPackageInstalled(packageName: String, context: Context): Boolean {
        try {
            // Flag 0 requests no extra metadata, so only existence is tested.
            // NameNotFoundException is the not-installed signal.
            context.packageManager.getApplicationInfo(packageName, 0)
            return true
        } catch (e: PackageManager.NameNotFoundException) {
            return false
        }
    }

    // Apply system settings from a profile
    @JvmStatic
    fun applyProfile(profile: SaveMode, context: Context) {
        // Inside this scope, this.context refers to the helper's property, not the parameter. The
        // mobile-data, haptic and ringer writes are each wrapped in their own try, so a failure
        // there is logged and later settings are still applied.
        SystemSettingsHelper(context).apply {
            // WiFi
            setWifiEnabled(profile.wifiEnabled)
            // Mobile data (through the hidden ConnectivityManager method)
            val mobileDataEnabled = profile.mobileDataEnabled
            val connectivityManager = this.context!!.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
            if (this.context != null) {
                try {
                    // setMobileDataEnabled is looked up by name with a primitive boolean
                    // parameter. If it is absent, the exception is logged and the profile
                    // continues.
                    connectivityManager.javaClass
                        .getMethod("setMobileDataEnabled", Boolean::class.javaPrimitiveType)
                        .invoke(connectivityManager, mobileDataEnabled)
                } catch (e: NoSuchMethodException) {
                    e.printStackTrace()
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
            // Sync
            val autoSync = profile.autoSync
            if (this.context != null) {
                ContentResolver.setMasterSyncAutomatically(autoSync)
            }
            // Bluetooth
            setBluetoothEnabled(profile.bluetoothEnabled)
            // Haptic feedback
            this.context?.let {
                try {
                    // Writes 1 or 0 to the system haptic feedback setting. Any exception from the
                    // write is logged rather than propagated.
                    android.provider.Settings.System.putInt(
                        it.contentResolver,
                        android.provider.Settings.System.HAPTIC_FEEDBACK_ENABLED,
                        if (profile.hapticFeedback) 1 else 0
                    )
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
            // Ringer mode
            val ringerMode = profile.ringerMode
            val audioManager = this.context!!.getSystemService(Context.AUDIO_SERVICE) as AudioManager
            if (this.context != null) {
                try {
                    // Values outside 0 to 2 match no branch and leave the ringer mode unchanged.
                    when (ringerMode) {
                        0 -> audioManager.ringerMode = AudioManager.RINGER_MODE_SILENT
                        1 -> audioManager.ringerMode = AudioManager.RINGER_MODE_VIBRATE
                        2 -> audioManager.ringerMode = AudioManager.RINGER_MODE_NORMAL
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
            // Screen timeout
            setScreenOffTimeout((profile.screenTimeout * 1000))
            // Brightness
            if (profile.brightness == 1000) {
                setBrightnessMode(1)
            } else {
                setScreenBrightness(profile.brightness)
            }
        }
    }

    // The same members under the other names the callers use.
    @JvmStatic fun setStatusBarColor(window: Window, context: Context, statusBar: View, color: Int) = applyStatusBarColor(window, context, statusBar, color)
    @JvmStatic fun applyStatusBar(window: Window, context: Context, statusBar: View, color: Int) = applyStatusBarColor(window, context, statusBar, color)
    @JvmStatic fun setupStatusBar(window: Window, context: Context, statusBar: View, color: Int) = applyStatusBarColor(window, context, statusBar, color)
    @JvmStatic fun setupStatusBarColor(window: Window, context: Context, statusBar: View, color: Int) = applyStatusBarColor(window, context, statusBar, color)
    @JvmStatic fun hasOverlayPermission(context: Context) = canDrawOverlays(context)
    @JvmStatic fun hasUsageAccessPermission(context: Context) = hasUsageStatsPermission(context)
    @JvmStatic fun isUsageAccessGranted(context: Context) = hasUsageStatsPermission(context)
    @JvmStatic fun isStoragePermissionGranted(context: Context) = hasStoragePermission(context)
    @JvmStatic fun getRamUsagePercent(context: Context) = getMemoryUsagePercent(context)
    @JvmStatic fun getTotalRamBytes() = getTotalMemory()
    @JvmStatic fun localize(context: Context, name: String) = getDisplayName(context, name)
    @JvmStatic fun applySaveMode(profile: SaveMode, context: Context) = applyProfile(profile, context)
    @JvmStatic fun isAvailable(packageName: String, context: Context) = isPackageInstalled(packageName, context)
    @JvmStatic fun hasCachePermission(context: Context) = isCachePermissionGranted(context)
    @JvmStatic fun deleteDir(file: File) = deleteRecursively(file)
    @JvmStatic fun getAppName(context: Context, name: String) = getDisplayName(context, name)

    // From API 26 system cache sizes are read through usage access (StorageStatsManager), so
    // that grant is the cache permission; older releases need none.
    @JvmStatic
    fun isCachePermissionGranted(context: Context): Boolean = Build.VERSION.SDK_INT < 26 || hasUsageStatsPermission(context)

    // Battery level in percent from the sticky battery broadcast, or -1 when it gives none.
    @JvmStatic
    fun read(context: Context): Int {
        // A null receiver returns the current sticky ACTION_BATTERY_CHANGED intent without
        // registering anything. A null result means no such broadcast is available.
        val intent = context.registerReceiver(null, IntentFilter(Intent.ACTION_BATTERY_CHANGED)) ?: return -1
        val level = intent.getIntExtra(BatteryManager.EXTRA_LEVEL, -1)
        val scale = intent.getIntExtra(BatteryManager.EXTRA_SCALE, -1)
        // A negative level or non-positive scale returns -1, which also keeps scale zero out of
        // the division. Example: level 45 with scale 50 gives 90.
        return if (level < 0 || scale <= 0) -1 else level * 100 / scale
    }

    // Set translucent status bar
    @JvmStatic
    fun setTranslucentStatusBar(window: Window, context: Context, statusBar: View) {
        // Below API 19 nothing changes. Otherwise the statusBar view is sized to the system
        // status_bar_height dimension and painted black so it fills the space under the
        // translucent bar. If that dimension is not found, its height becomes 0.
        if (Build.VERSION.SDK_INT >= 19) {
            window.setFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS, WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
            val params = statusBar.layoutParams
            val resourceId = context.resources.getIdentifier("status_bar_height", "dimen", "android")
            params.height = if (resourceId > 0) {
                context.resources.getDimensionPixelSize(resourceId)
            } else {
                0
            }
            statusBar.setBackgroundColor(Color.BLACK)
        }
    }

    // Set light status bar with customizable color
    @JvmStatic
    fun setLightStatusBar(window: Window, context: Context, statusBar: View, color: Int) {
        // On API 23 and up, systemUiVisibility is overwritten with LIGHT_STATUS_BAR alone,
        // clearing any other flags, before the colour is applied. On 21 and 22 the color argument
        // is ignored and the bar is black. Below 21 the translucent placeholder is used.
        if (Build.VERSION.SDK_INT >= 21) {
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
            if (Build.VERSION.SDK_INT >= 23) {
                window.decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
                window.setStatusBarColor(color)
            } else {
                window.setStatusBarColor(Color.BLACK)
            }
        } else {
            setTranslucentStatusBar(window, context, statusBar)
        }
    }
}
