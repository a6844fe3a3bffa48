/*
 * Starts the app's services in response to boot, screen, unlock, power and network broadcasts. For
 * any of the listed actions, MyService is always started, as a foreground service on API 26 and
 * above. AppsLockService is started only if the running-services list does not already include it.
 * Other actions are ignored.
 */
package com.zensaro.fastjunkclean.smartcleantoolbox.broadcastreceiver

import android.content.Intent
import com.zensaro.fastjunkclean.smartcleantoolbox.service.AppsLockService
import com.zensaro.fastjunkclean.smartcleantoolbox.service.MyService

class BroadcastBootCompleted : android.content.BroadcastReceiver() {
    public override fun onReceive(context: android.content.Context, intent: android.content.Intent) {
        val action = intent.getAction()
        // The comparison ignores case, and a null action falls through without starting anything.
        if (action != null && (action.equals("android.intent.action.BOOT_COMPLETED", true)
                        || action.equals("android.intent.action.SCREEN_ON", true)
                        || action.equals("android.intent.action.USER_PRESENT", true)
                        || action.equals("android.intent.action.ACTION_POWER_CONNECTED", true)
                        || action.equals("android.net.wifi.WIFI_STATE_CHANGED", true)
                        || action.equals("android.net.conn.CONNECTIVITY_CHANGE", true)
                        || action.equals("android.net.wifi.STATE_CHANGE", true))) {
            val myServiceIntent = Intent(context, MyService::class.java)
            // On API 26 and above, a background start must use startForegroundService, and the
            // service must then call startForeground soon after, or the system stops it.
            if (android.os.Build.VERSION.SDK_INT >= 26) {
                context.startForegroundService(myServiceIntent)
            } else {
                context.startService(myServiceIntent)
            }
            // Start the lock service only if it is not running yet
            var addLockService2 = true
            // On API 26 and above, getRunningServices lists only this app's own services, which is
            // enough to find AppsLockService here.
            for (serviceInfo in (context.getSystemService("activity") as android.app.ActivityManager).getRunningServices(Integer.MAX_VALUE)) {
                if (serviceInfo.service.getClassName() == com.zensaro.fastjunkclean.smartcleantoolbox.service.AppsLockService::class.java.getName()) {
                    addLockService2 = false
                    break
                }
            }
            if (addLockService2) {
                if (android.os.Build.VERSION.SDK_INT >= 26) {
                    context.startForegroundService(Intent(context, AppsLockService::class.java))
                    // The return only skips the older startService call below; nothing else
                    // follows in this method.
                    return
                }
                context.startService(Intent(context, AppsLockService::class.java))
            }
        }
    }
}
