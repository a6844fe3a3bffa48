/*
 * Handles taps on rows of a save-mode list adapter, with four behaviours chosen by the action
 * given at construction; each reads the row index from the tapped view's tag. For actions 0 and 1
 * the result depends on the activity hosting the adapter. The schedule editor receives the chosen
 * mode and the settings saver screen is shown the chosen item, and in both cases the adapter's
 * dialog is dismissed; under PrideDexActivity the fragment's mode list is changed directly.
 * Actions 2 and 3 pass the index to the fragment's editSaveMode. Every action first checks the
 * index against the adapter's mItemSaveModeList.
 */
package unnamed

import android.content.Intent
import android.net.Uri
import android.os.Build
import android.provider.Settings
import android.view.View
import com.zensaro.fastjunkclean.smartcleantoolbox.pridedex.ActivityAddSmartSchedule
import com.zensaro.fastjunkclean.smartcleantoolbox.pridedex.ActivitySettingSaver
import app.batterysaver.ui.BatterySaveModeFragment as FragmentSaveMode
import com.zensaro.fastjunkclean.smartcleantoolbox.pridedex.PrideDexActivity
import app.pridedex.adapter.SaveModeAdapter
import app.monitor.StatusBarHelper as SaveModeUtils

class SaveModeClickListener(
    val action: Int,
    val host: Any
) : View.OnClickListener {
    override fun onClick(v: View) {
        when (action) {
            // Picks or checks the tapped save mode, depending on the hosting activity
            0 -> {
                val position: Int = v.tag.toString().toInt()
                // Indices outside mItemSaveModeList are ignored; for example, with five items a
                // tag of 5 or -1 does nothing.
                if (position < (host as SaveModeAdapter).mItemSaveModeList.size && position >= 0) {
                    val a = (host as SaveModeAdapter).activity
                    // The schedule editor receives only the item's mode value, while the settings
                    // saver screen receives the whole item.
                    if (a is ActivityAddSmartSchedule) {
                        (a as ActivityAddSmartSchedule).selectMode((host as SaveModeAdapter).mItemSaveModeList[position].mode)
                        if ((host as SaveModeAdapter).dialog != null) {
                            (host as SaveModeAdapter).dialog!!.dismiss()
                        }
                    } else if (a is PrideDexActivity) {
                        val f = (host as SaveModeAdapter).fragment as FragmentSaveMode
                        val position = v.tag.toString().toInt()
                        // Every mode's checked flag is cleared first. The tapped row is then set
                        // checked only if its isChecked was false, so tapping an already checked
                        // row leaves no row checked.
                        if (f.saveModeList!![position].isChecked) {
                            for (mode in f.saveModeList!!) {
                                mode.checked = false
                            }
                        } else {
                            for (mode in f.saveModeList!!) {
                                mode.checked = false
                            }
                            f.saveModeList!![position].checked = true
                        }
                        // The list is redrawn so that the new check marks show.
                        f.adapter!!.notifyDataSetChanged()
                    } else if (a is ActivitySettingSaver) {
                        (a as ActivitySettingSaver).showSelectedMode((host as SaveModeAdapter).mItemSaveModeList[position])
                        if ((host as SaveModeAdapter).dialog != null) {
                            (host as SaveModeAdapter).dialog!!.dismiss()
                        }
                    }
                }
            }
            // Picks the tapped save mode, or starts it when hosted by the smart saver screen
            1 -> {
                val position: Int = v.tag.toString().toInt()
                if (position < (host as SaveModeAdapter).mItemSaveModeList.size && position >= 0) {
                    val a = (host as SaveModeAdapter).activity
                    if (a is ActivityAddSmartSchedule) {
                        (a as ActivityAddSmartSchedule).selectMode((host as SaveModeAdapter).mItemSaveModeList[position].mode)
                        if ((host as SaveModeAdapter).dialog != null) {
                            (host as SaveModeAdapter).dialog!!.dismiss()
                        }
                    } else if (a is PrideDexActivity) {
                        val f = (host as SaveModeAdapter).fragment as FragmentSaveMode
                        val position = v.tag.toString().toInt()
                        val context = f.mActivity!!
                        var canWriteSetting = true
                        // Before API 23 no runtime grant is needed, so canWriteSetting stays true.
                        // From API 23 on, if the grant is missing, the write-settings screen for
                        // this package is opened with request code 201 and the tap ends without
                        // changing any mode.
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
                        // Only the tapped mode is marked running; for example, tapping index 1 of
                        // three sets running to false, true, false.
                        for (i in f.saveModeList!!.indices) {
                            f.saveModeList!![i].running = i == position
                        }
                        // The running state is saved before the list is redrawn and the mode
                        // applied.
                        f.dbHelper!!.saveStringValue("COLUMN_BATTERY_SAVER_RUNNING", "true")
                        // The mode is stored as a one-based string: index 0 saves "1" and index 3
                        // saves "4".
                        f.dbHelper!!.saveStringValue("COLUMN_BATTERY_SAVER_MODE_WILL_RUN", "" + (position + 1))
                        f.adapter!!.notifyDataSetChanged()
                        // The chosen mode and the activity are passed to applySaveMode after the
                        // flags are stored and the list is redrawn.
                        SaveModeUtils.applySaveMode(f.saveModeList!![position], f.mActivity!!)
                    } else if (a is ActivitySettingSaver) {
                        (a as ActivitySettingSaver).showSelectedMode((host as SaveModeAdapter).mItemSaveModeList[position])
                        if ((host as SaveModeAdapter).dialog != null) {
                            (host as SaveModeAdapter).dialog!!.dismiss()
                        }
                    }
                }
            }
            2 -> {
                val position: Int = v.tag.toString().toInt()
                if (position < (host as SaveModeAdapter).mItemSaveModeList.size && position >= 0) {
                    val f = (host as SaveModeAdapter).fragment as FragmentSaveMode
                    // The index is parsed from the tag again, which gives the same number as
                    // position.
                    f.editSaveMode(v.tag.toString().toInt())
                }
            }
            // Only modes after the first three can be edited here
            3 -> {
                val position: Int = v.tag.toString().toInt()
                // Indices 0 to 2 are ignored, so with five modes only taps on rows 3 and 4 reach
                // editSaveMode.
                if (position > 2) {
                    if (position < (host as SaveModeAdapter).mItemSaveModeList.size && position >= 0) {
                        val f = (host as SaveModeAdapter).fragment as FragmentSaveMode
                        f.editSaveMode(v.tag.toString().toInt())
                    }
                }
            }
        }
    }
}
