/*
 * Runs an optimize screen: a spinning fan icon and a wave background play while a background task
 * stops other apps' background processes one at a time, flashing each app's icon and label on
 * screen, then may switch off Wi-Fi, sync and Bluetooth and set the brightness mode from stored
 * fast-charge choices. Construction starts everything at once, so the activity's views must
 * already exist. The worker thread sends icons through publishProgress and stores a label in a
 * field that onProgressUpdate reads on the main thread, which draws through showIcon. When the
 * task returns, onFinishListener is told; stop() cancels the task and closes the settings store.
 */
package app.optimize.anim

import android.app.ActivityManager
import android.content.Context
import android.content.pm.PackageInfo
import android.content.pm.PackageManager
import android.graphics.drawable.Drawable
import android.os.AsyncTask
import android.os.Build
import android.view.Gravity
import android.view.View
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import android.view.animation.LinearInterpolator
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import app.data.CleanerDatabase
import app.monitor.SystemSettingsHelper
import com.zensaro.fastjunkclean.smartcleantoolbox.R
import com.zensaro.fastjunkclean.smartcleantoolbox.view.WaveView
import java.util.Hashtable
import java.util.Random

/**
 * fastChargeEnabled decides both whether the settings helpers are built and whether the task's
 * final settings step runs, so the two stay in step.
 */
class OptimizeAnimator(private val activity: android.support.v7.app.AppCompatActivity, private val fastChargeEnabled: Boolean) {

    /**
     * One entry is picked at random for each shown icon, and the same index also picks that icon's
     * animation, e.g. index 1 puts the icon at the right edge and plays animation_optimize_08.
     */
    private val gravities = intArrayOf(Gravity.LEFT or Gravity.CENTER_VERTICAL, Gravity.RIGHT or Gravity.CENTER_VERTICAL, Gravity.TOP or Gravity.CENTER_HORIZONTAL, Gravity.BOTTOM or Gravity.CENTER_HORIZONTAL)
    /**
     * Parent for one new full-size frame per icon shown.
     */
    private var iconContainer: FrameLayout? = null

    private var infoText: TextView? = null
    /**
     * Non-null only when fastChargeEnabled; stop() closes and clears it.
     */
    private var settingsStore: CleanerDatabase? = null
    private var chargeSettingsApplier: SystemSettingsHelper? = null

    /**
     * Kept only so stop() can cancel the running task.
     */
    private var cleanTask: AsyncTask<*, *, *>? = null
    /**
     * The explicit setOnFinishListener below has the same JVM signature as the property's
     * generated setter, so the setter is renamed to avoid the clash.
     */
    @set:JvmName("assignOnFinishListener")
    var onFinishListener: OnFinishListener? = null
    fun setOnFinishListener(listener: OnFinishListener?) { onFinishListener = listener }

    init {
        this.iconContainer = activity.findViewById(R.id.view_icon_anim) as FrameLayout
        val waveView = activity.findViewById(R.id.wave_optimize_animation) as View
        val iconView = activity.findViewById(R.id.img_optimize_animation_fan) as ImageView
        iconView.setColorFilter(activity.getResources().getColor(R.color.color_optimize_fan_icon))
        // The wave is sized from half of the wave_cool_down_width dimension.
        val bg = WaveView(activity.getResources().getColor(R.color.color_optimize_wave), activity.getResources().getDimensionPixelSize(R.dimen.wave_cool_down_width) / 2, 0.4f)
        waveView.setBackground(bg)
        bg.setAnimationTime(1500)
        bg.setSingleWave(false)
        bg.setWaveInterpolator(LinearInterpolator())
        bg.startAnimation()
        iconView.startAnimation(AnimationUtils.loadAnimation(activity.getApplicationContext(), R.anim.animation_spinning))
        this.infoText = activity.findViewById(R.id.tv_optimize_animation_info) as TextView
        // The helpers are created before the task is launched, because doInBackground reads them
        // as soon as it reaches its settings step.
        if (this.fastChargeEnabled) {
            this.settingsStore = CleanerDatabase(activity)
            this.chargeSettingsApplier = SystemSettingsHelper(activity)
        }
        // THREAD_POOL_EXECUTOR runs the task in parallel instead of queueing it behind other
        // AsyncTasks on the serial default executor.
        this.cleanTask = CleanTask().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR)
    }

    /**
     * cancel(true) interrupts the worker, and a cancelled AsyncTask skips onPostExecute, so the
     * finish listener does not fire. Both fields are nulled, so a second call does nothing.
     */
    fun stop() {
        if (this.cleanTask != null) {
            this.cleanTask!!.cancel(true)
            this.cleanTask = null
        }
        if (this.settingsStore != null) {
            this.settingsStore!!.closeDatabase()
            this.settingsStore = null
        }
    }

    /**
     * A null icon adds nothing. Otherwise the frame plays animation_optimize_07 while the icon
     * inside it plays a second, position-dependent animation, so the two effects combine.
     */
    fun showIcon(icon: Drawable?) {
        if (icon != null) {
            // -1 is MATCH_PARENT, so each frame covers the whole container; -2 below is
            // WRAP_CONTENT, later overridden by explicit sizes.
            val param = FrameLayout.LayoutParams(-1, -1)
            val frame = FrameLayout(this.activity)
            this.iconContainer!!.addView(frame, param)
            var anim: Animation = AnimationUtils.loadAnimation(this.activity, R.anim.animation_optimize_07)
            frame.startAnimation(anim)
            anim.setAnimationListener(FrameHideListener(frame))
            // rand is in 0..3, one value per gravity entry.
            val rand: Int = Random().nextInt(this.gravities.size)
            // Width and height come from the same dimension, so the icon is square; toInt()
            // truncates any fractional pixels.
            val w: Int = this.activity.getResources().getDimension(R.dimen.icon_cool_down_width).toInt()
            val s: Int = this.activity.getResources().getDimension(R.dimen.icon_cool_down_width).toInt()
            val params = FrameLayout.LayoutParams(-2, -2)
            params.height = s
            params.width = w
            params.gravity = this.gravities[rand]

            if (rand == 0) {
                anim = AnimationUtils.loadAnimation(activity, R.anim.animation_optimize_06)
            } else if (rand == 1) {
                anim = AnimationUtils.loadAnimation(activity, R.anim.animation_optimize_08)
            } else if (rand == 2) {
                anim = AnimationUtils.loadAnimation(activity, R.anim.animation_optimize_09)
            } else if (rand == 3) {
                anim = AnimationUtils.loadAnimation(activity, R.anim.animation_optimize_10)
            }else {
                anim = AnimationUtils.loadAnimation(activity, R.anim.animation_optimize_06)
            }

            // The icon sits inside the animated frame, so it moves with the frame as well as with
            // its own animation.
            val iconView = ImageView(this.activity)
            frame.addView(iconView, params)
            iconView.setImageDrawable(icon)
            iconView.startAnimation(anim)
            anim.setAnimationListener(ImageHideListener(iconView))
        }
    }

    /**
     * Called on the main thread once the clean task has returned normally.
     */
    interface OnFinishListener {
        fun onFinished()
    }

    /**
     * Inner so it can reach the activity, the helpers and showIcon. Progress values are drawables;
     * the label travels separately in statusLabel.
     */
    inner class CleanTask : AsyncTask<Void, Drawable, Void>() {
        /**
         * Set on the worker thread just before each publishProgress() and keeps its last value
         * between updates, so the status text shows the most recent label.
         */
        private var statusLabel: String? = null

        /**
         * Picks its app list by API level: 22–25 group running services by package, 21 and lower
         * use running app processes, 26 and higher use installed non-system packages. Each app is
         * killed, its icon published, its label set and published, then the loop sleeps 100 ms, so
         * N apps take at least N × 100 ms.
         */
        override protected fun doInBackground(vararg params: Void): Void? {
            val manager: ActivityManager = activity.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
            try {
                var icon: Drawable?
                var label: String?
                if (Build.VERSION.SDK_INT <= 25) {
                    if (Build.VERSION.SDK_INT > 21) {
                        // Maps each service's package name to its services; only the first service
                        // of each list is used below.
                        val processNameTable: Hashtable<String, ArrayList<ActivityManager.RunningServiceInfo>> = Hashtable()
                        for (service in manager.getRunningServices(Integer.MAX_VALUE)) {
                            val processName = service.service.packageName
                            if (processNameTable[processName] == null) {
                                val processNameList = ArrayList<ActivityManager.RunningServiceInfo>()
                                processNameList.add(service)
                                processNameTable.put(processName, processNameList)
                            } else {
                                val processNameList = processNameTable[processName]
                                if (processNameList != null) {
                                    processNameList.add(service)
                                }
                            }
                        }

                        // Hashtable key order is unspecified, so apps appear in no fixed order.
                        for (key in processNameTable.keys) {
                            val processNameList = processNameTable[key]
                            if (processNameList != null) {
                                // The process name is cut at the first ':' part, e.g.
                                // "pkg.name:remote" becomes "pkg.name". Any name containing this
                                // app's own package name is skipped.
                                if (!processNameList[0].process.split(":".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()[0].contains(activity.packageName)) {
                                    manager.killBackgroundProcesses(processNameList[0].process.split(":".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()[0])
                                    try {
                                        // A failed lookup yields null, which is still published;
                                        // showIcon then draws nothing for it.
                                        icon = activity.packageManager.getApplicationIcon(processNameList[0].process.split(":".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()[0])
                                    } catch (e: PackageManager.NameNotFoundException) {
                                        e.printStackTrace()
                                        icon = null
                                    } catch (e: Exception) {
                                        e.printStackTrace()
                                        icon = null
                                    }

                                    publishIcon(icon)
                                    try {
                                        // 128 is PackageManager.GET_META_DATA. A failed lookup
                                        // leaves the label null, and onProgressUpdate then leaves
                                        // the text unchanged.
                                        label = activity.packageManager.getApplicationLabel(activity.packageManager.getApplicationInfo(processNameList[0].process.split(":".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()[0], 128)).toString()
                                    } catch (e: PackageManager.NameNotFoundException) {
                                        e.printStackTrace()
                                        label = null
                                    } catch (e: Exception) {
                                        e.printStackTrace()
                                        label = null
                                    }

                                    setStatusLabel(label)
                                    // Publishing with no values makes a second update that only
                                    // refreshes the text, so each app produces two updates: icon
                                    // first, then label.
                                    publishProgress()
                                    try {
                                        Thread.sleep(100)
                                    } catch (e: InterruptedException) {
                                        e.printStackTrace()
                                    }

                                }
                            }
                        }
                        processNameTable.clear()
                    } else {
                        // On these versions the full process name is used as the package name
                        // without splitting.
                        for (runningInfo in manager.getRunningAppProcesses()) {
                            if (!runningInfo.processName.contains(activity.packageName)) {
                                manager.killBackgroundProcesses(runningInfo.processName)
                                try {
                                    icon = activity.packageManager.getApplicationIcon(runningInfo.processName)
                                } catch (e: PackageManager.NameNotFoundException) {
                                    e.printStackTrace()
                                    icon = null
                                } catch (e: Exception) {
                                    e.printStackTrace()
                                    icon = null
                                }

                                publishIcon(icon)
                                try {
                                    label = activity.packageManager.getApplicationLabel(activity.packageManager.getApplicationInfo(runningInfo.processName, 128)).toString()
                                } catch (e: PackageManager.NameNotFoundException) {
                                    e.printStackTrace()
                                    label = null
                                } catch (e: Exception) {
                                    e.printStackTrace()
                                    label = null
                                }

                                setStatusLabel(label)
                                publishProgress()
                                try {
                                    Thread.sleep(100)
                                } catch (e: InterruptedException) {
                                    e.printStackTrace()
                                }

                            }
                        }
                    }
                } else {
                    // On these versions the loop covers installed packages whether or not they are
                    // running.
                    val list = activity.packageManager.getInstalledPackages(0)
                    for (j in 0 until list.size) {
                        val packageInfo = list[j] as PackageInfo
                        // skip system apps
                        if (packageInfo.applicationInfo.flags and 1 == 0) {
                            manager.killBackgroundProcesses(packageInfo.packageName)
                            try {
                                icon = activity.packageManager.getApplicationIcon(packageInfo.packageName)
                            } catch (e: PackageManager.NameNotFoundException) {
                                e.printStackTrace()
                                icon = null
                            } catch (e: Exception) {
                                e.printStackTrace()
                                icon = null
                            }

                            publishIcon(icon)
                            try {
                                label = activity.packageManager.getApplicationLabel(activity.packageManager.getApplicationInfo(packageInfo.packageName, 128)).toString()
                            } catch (e: PackageManager.NameNotFoundException) {
                                e.printStackTrace()
                                label = null
                            } catch (e: Exception) {
                                e.printStackTrace()
                                label = null
                            }

                            setStatusLabel(label)
                            publishProgress()
                            try {
                                Thread.sleep(100)
                            } catch (e: InterruptedException) {
                                e.printStackTrace()
                            }

                        }
                    }
                }

                // Each feature is switched off when its stored value is false; brightness works
                // the other way, with setBrightnessMode(1) applied only when its stored value is
                // true.
                if (fastChargeEnabled) {
                    if (!settingsStore!!.getBooleanValue("COLUMN_FAST_CHARGE_SETTING_WIFI")) {
                        chargeSettingsApplier!!.setWifiEnabled(false)
                    }
                    if (!settingsStore!!.getBooleanValue("COLUMN_FAST_CHARGE_SETTING_SYNC")) {
                        chargeSettingsApplier!!.setAutoSync(false)
                    }
                    if (!settingsStore!!.getBooleanValue("COLUMN_FAST_CHARGE_SETTING_BLUETOOTH")) {
                        chargeSettingsApplier!!.setBluetoothEnabled(false)
                    }
                    if (settingsStore!!.getBooleanValue("COLUMN_FAST_CHARGE_SETTING_BRIGHTNESS")) {
                        chargeSettingsApplier!!.setBrightnessMode(1)
                    }
                }
                // The final label stays on screen for 1500 ms before the task returns.
                setStatusLabel(activity.getText(R.string.optimizing).toString() + " " + "CPU, GPU, RAM")
                publishProgress()
                try {
                    Thread.sleep(1500)
                } catch (e: InterruptedException) {
                    e.printStackTrace()
                }

            } catch (ex: Exception) {
                // Any exception, including a failed !!, is printed and the task still returns
                // normally, so onPostExecute and the finish listener still run.
                ex.printStackTrace()
            }

            return null
        }

        override protected fun onPostExecute(result: Void?) {
            super.onPostExecute(result)
            onFinishListener!!.onFinished()
        }

        /**
         * values is empty for label-only updates, so the size check keeps showIcon from being
         * called then.
         */
        override protected fun onProgressUpdate(vararg values: Drawable?) {
            if (values != null && values.size > 0) {
                showIcon(values[0])
            }
            if (infoText != null && statusLabel != null) {
                infoText!!.setText(activity.getText(R.string.status).toString() + ": " + statusLabel)
            }
        }

        /**
         * Forwards one drawable, possibly null, as a progress value.
         */
        fun publishIcon(icon: Drawable?) {
            publishProgress(icon)
        }

        fun setStatusLabel(label: String?) {
            statusLabel = label
        }
    }
}
