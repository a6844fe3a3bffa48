/*
 * Applies a battery saver level choice. Kinds 0, 1 and 2 give 10, 15 and 20, and any other kind
 * gives 30. The level is shown, saved as a float, then the database closes and the dialog is
 * dismissed.
 */
package unnamed

import android.view.View
import app.dialog.click.AppDialogs
import com.zensaro.fastjunkclean.smartcleantoolbox.pridedex.ActivitySettingSaver

class BatterySaverLevelListener(
    val kind: Int,
    val obj: Any) : View.OnClickListener {

    override fun onClick(view: View?) {
        val level = when(kind) {
            0 -> 10
            1 -> 15
            2 -> 20
            else -> 30
        }

        obj as AppDialogs
        (obj.activity as ActivitySettingSaver).setLevelText(level)
        obj.db!!.saveFloatValue("COLUMN_BATTERY_SAVER_LEVEL", level.toFloat())
        obj.closeDatabase()
        obj.dialog!!.dismiss()
    }
}
