/*
 * When the schedule's end alarm fires, finds the last enabled schedule in the stored list and
 * applies the save mode named in its seventh field. If no schedule is enabled, mode "1" is used.
 * The database is closed after the mode is applied.
 */
package com.zensaro.fastjunkclean.smartcleantoolbox.broadcastreceiver

import app.data.CleanerDatabase
import app.monitor.StatusBarHelper

class BroadcastAlarmReceiverEnd : android.content.BroadcastReceiver() {
    public override fun onReceive(mContext: android.content.Context, mIntent: android.content.Intent) {
        val mySettingsDataBase = CleanerDatabase(mContext)
        val stringBuilder = mySettingsDataBase.getStringValue("COLUMN_SCHEDULE_LIST")
        // Schedules are separated by '@', the fields of one schedule by '_'
        val listScheduleItem = stringBuilder!!.split("@").dropLastWhile { it.isEmpty() }.toTypedArray()
        var modeRun = "1"
        for (scheduleItem in listScheduleItem) {
            val modeToLoad2 = scheduleItem.split("_").dropLastWhile { it.isEmpty() }.toTypedArray()
            // A later enabled schedule overwrites an earlier one, so the last wins. For example,
            // "true_a_b_c_d_3_4" gives mode "4". An enabled entry needs at least seven fields.
            if (modeToLoad2[0] == "true") {
                modeRun = modeToLoad2[6]
            }
        }
        val saveMode = mySettingsDataBase.getModeSave(modeRun)
        StatusBarHelper.applySaveMode(saveMode, mContext)
        mySettingsDataBase.closeDatabase()
    }
}
