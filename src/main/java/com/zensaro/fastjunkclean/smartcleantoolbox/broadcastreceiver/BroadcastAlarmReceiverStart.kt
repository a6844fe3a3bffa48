/*
 * When the schedule's start alarm fires, picks the save mode from the sixth field of the last
 * enabled schedule, or mode "2" if none is enabled. It applies that mode and then closes the
 * database.
 */
package com.zensaro.fastjunkclean.smartcleantoolbox.broadcastreceiver

import app.data.CleanerDatabase
import app.monitor.StatusBarHelper

class BroadcastAlarmReceiverStart : android.content.BroadcastReceiver() {
    public override fun onReceive(mContext: android.content.Context, mIntent: android.content.Intent) {
        val mySettingsDataBase = CleanerDatabase(mContext)
        val stringBuilder = mySettingsDataBase.getStringValue("COLUMN_SCHEDULE_LIST")
        // Schedules are separated by '@', the fields of one schedule by '_'
        val listScheduleItem = stringBuilder!!.split("@").dropLastWhile { it.isEmpty() }.toTypedArray()
        var modeRun = "2"
        for (scheduleItem in listScheduleItem) {
            val modeToLoad2 = scheduleItem.split("_").dropLastWhile { it.isEmpty() }.toTypedArray()
            // The last enabled entry wins. For example, "true_a_b_c_d_3_4" picks index 5, giving
            // mode "3". An enabled entry needs at least six fields.
            if (modeToLoad2[0] == "true") {
                modeRun = modeToLoad2[5]
            }
        }
        val saveMode = mySettingsDataBase.getModeSave(modeRun)
        StatusBarHelper.applySaveMode(saveMode, mContext)
        mySettingsDataBase.closeDatabase()
    }
}
