package com.zensaro.fastjunkclean.smartcleantoolbox.broadcastreceiver

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import app.monitor.SystemSettingsHelper
import com.zensaro.fastjunkclean.smartcleantoolbox.service.MyService

/**
 * Target of the toolbar's screen-timeout button (action SUPER_CLEANER_TIME_OUT): steps the
 * screen-off timeout through 15 s, 30 s, 1, 2, 5 and 10 min (then back to 15 s) and asks the
 * service to redraw the toolbar.
 */
class AppBroadcastReceiver : BroadcastReceiver() {
    override fun onReceive(context: Context, intent: Intent) {
        // Any other action is ignored, so the timeout changes only on the toolbar button's own
        // action.
        if (intent.action != "SUPER_CLEANER_TIME_OUT") return
        val settings = SystemSettingsHelper(context)
        // A value not in the list shows the 30 s icon on the toolbar, so it steps on from 30 s.
        var index = TIMEOUTS.indexOf(settings.getScreenOffTimeout())
        if (index < 0) index = 1
        // Wraps around: from 10 min (index 5) the next value is index 0, 15 s.
        settings.setScreenOffTimeout(TIMEOUTS[(index + 1) % TIMEOUTS.size])
        val update = Intent()
        update.action = "SUPER_CLEANER_TOOLBAR_NOTIFICATION_UPDATE"
        update.putExtra("SUPER_CLEANER_TOOLBAR_NOTIFICATION_UPDATE_MODE", 0)
        // Mode 0 also sets the flash state from this extra, so the current one is passed on.
        update.putExtra("SUPER_CLEANER_TOOLBAR_NOTIFICATION_FLASH_ON", MyService.flashLightOn)
        context.sendBroadcast(update)
    }

    companion object {
        /**
         * Screen-off timeouts in ms, in the order the button steps through them.
         */
        private val TIMEOUTS = intArrayOf(15000, 30000, 60000, 120000, 300000, 600000)
    }
}
