/*
 * Applies an option picked in an AppDialogs dialog to ActivityAddSaveMode. Kind 0 sets brightness
 * and kind 1 sets the screen timeout, each chosen by the clicked view's id, and then the dialog is
 * dismissed; other kinds do nothing.
 */
package unnamed

import android.view.View
import app.dialog.click.AppDialogs
import com.zensaro.fastjunkclean.smartcleantoolbox.R
import com.zensaro.fastjunkclean.smartcleantoolbox.pridedex.ActivityAddSaveMode

class SaveModeOptionListener(val kind: Int, val obj: Any) : View.OnClickListener {

    override fun onClick(view: View) {
        when(kind) {
            0 -> {
                // fl_brightness_1 is the Auto option and maps to 1000, the value for automatic
                // brightness. An unknown view maps to 15.
                val brightness = when(view.id) {
                    R.id.fl_brightness_1 -> 1000
                    R.id.fl_brightness_10 -> 10
                    R.id.fl_brightness_20 -> 20
                    R.id.fl_brightness_30 -> 30
                    R.id.fl_brightness_50 -> 50
                    R.id.fl_brightness_80 -> 80
                    R.id.fl_brightness_100 -> 100
                    else -> 15
                }

                // This cast both checks obj and smart-casts it, so the later member accesses need
                // no cast; any other type throws ClassCastException.
                obj as AppDialogs
                (obj.activity as ActivityAddSaveMode).setBrightness(brightness)
                obj.dialog!!.dismiss()
            }
            1 -> {
                // Since fl_timeout_15s gives 15, values read as seconds: fl_timeout_1p gives 60
                // and fl_timeout_30p gives 1800. An unmatched id falls through to 1000.
                val timeout = when(view.id) {
                    R.id.fl_timeout_15s -> 15
                    R.id.fl_timeout_30s -> 30
                    R.id.fl_timeout_1p -> 60
                    R.id.fl_timeout_2p -> 120
                    R.id.fl_timeout_5p -> 300
                    R.id.fl_timeout_10p -> 600
                    R.id.fl_timeout_30p -> 1800
                    else -> 1000
                }

                obj as AppDialogs
                (obj.activity as ActivityAddSaveMode).setTimeout(timeout)
                obj.dialog!!.dismiss()
            }
        }
    }
}
