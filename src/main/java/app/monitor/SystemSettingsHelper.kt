/*
 * Reads and writes device settings for a battery saver: screen-off timeout, brightness and its
 * mode, master auto-sync, Bluetooth and Wi-Fi. Brightness is exposed on a 0~100 scale and
 * converted to and from the system's 0~255 range. Most methods do nothing, or return 0, when no
 * context was given. The only state kept is the Wi-Fi manager and Bluetooth adapter, which are
 * fetched again on each call.
 */
package app.monitor

import android.bluetooth.BluetoothAdapter
import android.content.ContentResolver
import android.content.Context
import android.net.wifi.WifiManager
import android.provider.Settings

class SystemSettingsHelper (val context: Context?) {

    var wifiManager: WifiManager? = null
    var bluetoothAdapter: BluetoothAdapter? = null

    // 获取屏幕休眠时间
    fun getScreenOffTimeout(): Int {
        if (context == null) return 0
        // Returns 0 without a context and -1 when the setting is absent; the value is in
        // milliseconds.
        return Settings.System.getInt(context.contentResolver, Settings.System.SCREEN_OFF_TIMEOUT, -1)
    }

    // 设置亮度模式（自动或手动）
    fun setBrightnessMode(mode:Int) {
        if (context == null) return
        // Any other mode is ignored silently.
        if (mode != Settings.System.SCREEN_BRIGHTNESS_MODE_AUTOMATIC && mode != Settings.System.SCREEN_BRIGHTNESS_MODE_MANUAL) {
            return // 参数错误，直接返回
        }
        try {
            // Writing Settings.System needs the write-settings permission, and a refusal is caught
            // and only printed.
            Settings.System.putInt(context.contentResolver, Settings.System.SCREEN_BRIGHTNESS_MODE, mode)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    // 设置蓝牙开关
    fun setBluetoothEnabled(enabled : Boolean) {
        if (context == null) return
        try {
            // getDefaultAdapter gives null on devices without Bluetooth, and the resulting
            // exception from !! is caught below.
            bluetoothAdapter = BluetoothAdapter.getDefaultAdapter()
            if (enabled) {
                bluetoothAdapter!!.enable()
            } else {
                bluetoothAdapter!!.disable()
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    // 设置亮度（默认为范围 0~100）
    fun setScreenBrightness(brightness: Int) {
        if (context == null) return
        // The conversion is integer arithmetic: 50 becomes 12750/100 = 127, and 100 becomes 255.
        // The input is not clamped to the range.
        try {
            // 关闭自动调节亮度模式
            Settings.System.putInt(context.contentResolver, Settings.System.SCREEN_BRIGHTNESS_MODE, Settings.System.SCREEN_BRIGHTNESS_MODE_MANUAL)

            // 将亮度范围从 0~100 转换为 0~255
            val systemBrightness = brightness * 255 / 100

            // 设置亮度值
            Settings.System.putInt(context.contentResolver, Settings.System.SCREEN_BRIGHTNESS, systemBrightness)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    // Current brightness on the same 0~100 scale setScreenBrightness takes (rounded, so a
    // value read and written back stays the same); 0 without a context.
    val screenBrightness: Int
        get() {
            if (context == null) return 0
            val systemBrightness = Settings.System.getInt(context.contentResolver, Settings.System.SCREEN_BRIGHTNESS, 0)
            // For example, 127 gives 12827/255 = 50, and 255 gives 25627/255 = 100.
            return (systemBrightness * 100 + 127) / 255
        }

    // 设置自动同步
    fun setAutoSync(enabled: Boolean) {
        if (context == null) return
        // Applies to the whole device rather than one account; the context is only checked, never
        // used.
        ContentResolver.setMasterSyncAutomatically(enabled)
    }

    // 设置屏幕休眠时间
    fun setScreenOffTimeout(timeout: Int) {
        if (context == null) return
        try {
            // The timeout is in milliseconds.
            Settings.System.putInt(context.contentResolver, Settings.System.SCREEN_OFF_TIMEOUT, timeout)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    // 设置WIFI开关
    fun setWifiEnabled(enabled: Boolean) {
        try {
            // Unlike the other setters, this one dereferences the context directly and catches
            // only SecurityException.
            wifiManager = context!!.getSystemService(Context.WIFI_SERVICE) as WifiManager
            if (enabled) {
                wifiManager!!.isWifiEnabled = true
            } else {
                wifiManager!!.isWifiEnabled = false
            }
        } catch (e: SecurityException) {
            e.printStackTrace()
        }
    }

}
