/*
 * Handles taps on rows of a schedule list adapter, using the action chosen at construction. Action
 * 0 opens ActivityAddSmartSchedule in edit mode for the tapped row, with a slide-in transition.
 * Action 1 toggles the tapped schedule's enabled flag in the fragment's list. It then serialises
 * the whole list through the fragment's dbHelper, asks the fragment to schedule alarms and redraws
 * the adapter, in that order.
 */
package unnamed

import android.content.Intent
import android.net.Uri
import android.os.Build
import android.provider.Settings
import android.view.View
import com.zensaro.fastjunkclean.smartcleantoolbox.R
import com.zensaro.fastjunkclean.smartcleantoolbox.pridedex.ActivityAddSmartSchedule
import app.batterysaver.ui.BatteryPrideDexFragment as FragmentSmartSchedule
import app.pridedex.adapter.ScheduleAdapter

class SmartScheduleClickListener(
    val action: Int,
    val host: Any
) : View.OnClickListener {
    override fun onClick(v: View) {
        when (action) {
            // Opens the tapped schedule for editing
            0 -> {
                val i = Intent((host as ScheduleAdapter).activity, ActivityAddSmartSchedule::class.java)
                i.putExtra("isEdit", true)
                // The tag must be an Int here, unlike action 1 where it is parsed from text; any
                // other tag type makes the cast throw. Its value is sent as modeEdit, with isEdit
                // set to true.
                i.putExtra("modeEdit", v.tag as Int)
                (host as ScheduleAdapter).activity.startActivity(i)
                (host as ScheduleAdapter).activity.overridePendingTransition(
                    R.anim.animation_slide_in_left,
                    R.anim.animation_fade_out
                )
            }
            // Toggles the tapped schedule; at most one schedule is enabled at a time
            1 -> {
                val f = (host as ScheduleAdapter).fragment as FragmentSmartSchedule
                val position = v.tag.toString().toInt()
                // Disabling a schedule needs no permission; only enabling one goes through the
                // write-settings check.
                if (f.schedules!![position].enabled) {
                    f.schedules!![position].enabled = false
                } else {
                    val context = f.activity!!
                    var canWriteSetting = true
                    // From API 23 on, enabling needs the write-settings grant. Without it, the
                    // grant screen is opened with request code 201 and the tap returns before any
                    // flag is changed, saved or scheduled.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                        canWriteSetting = Settings.System.canWrite(context)
                        if (!canWriteSetting) {
                            val intent = Intent(Settings.ACTION_MANAGE_WRITE_SETTINGS)
                            intent.data = Uri.parse("package:" + context.packageName)
                            intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
                            context.startActivityForResult(intent, 201)
                        }
                    }
                    if (!canWriteSetting) {
                        return
                    }
                    // All schedules are cleared before the tapped one is set; for example, with
                    // index 0 enabled, enabling index 2 leaves only index 2 enabled.
                    for (i in f.schedules!!.indices) {
                        f.schedules!![i].enabled = false
                    }
                    f.schedules!![position].enabled = true
                }
                var saveString = ""
                if (f.schedules != null) {
                    for (sc in f.schedules!!) {
                        // Each schedule becomes its seven fields joined by underscores and ended
                        // by @. For example, an enabled schedule with hour and minute fields 22,
                        // 30, 6 and 0 and modes 2 and 1 gives true_22_30_6_0_2_1@.
                        saveString = (saveString + sc.enabled + "_" + sc.timeStartH
                                + "_" + sc.timeStartM + "_" + sc.timeEndH
                                + "_" + sc.timeEndM + "_" + sc.modeApply
                                + "_" + sc.modeNormal + "@")
                    }
                }
                // A null or empty list leaves the stored value as it was, instead of overwriting
                // it.
                if (saveString.length > 0) {
                    f.dbHelper!!.saveStringValue(
                        "COLUMN_SCHEDULE_LIST",
                        saveString
                    )
                }
                // Alarms are rescheduled after saving, whether or not anything was stored.
                f.scheduleAlarms()
                if (f.adapter != null) {
                    f.adapter!!.notifyDataSetChanged()
                }
            }
        }
    }
}
