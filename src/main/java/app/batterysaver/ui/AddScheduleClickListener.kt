/*
 * Opens ActivityAddSmartSchedule with "isEdit" set to false from the host's context when the view
 * is clicked, then plays a slide-in-left and fade-out transition.
 */
package app.batterysaver.ui

import android.app.Activity
import android.content.Intent
import android.view.View
import com.zensaro.fastjunkclean.smartcleantoolbox.R
import com.zensaro.fastjunkclean.smartcleantoolbox.pridedex.ActivityAddSmartSchedule

internal class AddScheduleClickListener(private val host: BatteryPrideDexFragment) : View.OnClickListener {

    override fun onClick(view: View?) {
        val intent = Intent(this.host.getActivity(), ActivityAddSmartSchedule::class.java)
        intent.putExtra("isEdit", false)
        // The next line casts this same context to Activity, so a host context that is not an
        // Activity throws after the screen has already started.
        this.host.contextOf()!!.startActivity(intent)
        (this.host.contextOf() as Activity).overridePendingTransition(R.anim.animation_slide_in_left, R.anim.animation_fade_out)
    }
}
