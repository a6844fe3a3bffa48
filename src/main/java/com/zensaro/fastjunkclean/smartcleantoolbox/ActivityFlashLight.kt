/*
 * Drives a flashlight screen. onCreate wires the views to one shared click listener, may load
 * native ads, asks for the write-settings grant and records the current screen brightness. The
 * torch works in one of two ways, picked by API level. Below M it opens a Camera and sets torch
 * flash mode with a preview running. From M on it calls CameraManager.setTorchMode on the first
 * camera id. toggleFlash and turnOffFlash share the camera, its parameters and the torchOn flag,
 * and broadcast every state change. finish turns the torch off, releases the camera and restores
 * the recorded brightness.
 */
package com.zensaro.fastjunkclean.smartcleantoolbox

import android.support.v7.app.AppCompatActivity
import android.content.Context
import android.content.Intent
import android.hardware.Camera
import android.hardware.camera2.CameraManager
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.provider.Settings
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import app.billing.AdLoader
import app.clean.listeners.FlashLightClickListener
import app.monitor.FontManager
import app.monitor.StatusBarHelper
import app.monitor.SystemSettingsHelper
import com.facebook.ads.NativeAdLayout

/**
 * Activity use to open flash light and adjust screen brightness
 *
 */
class ActivityFlashLight : AppCompatActivity() {

    internal var flashButton: ImageView? = null
    internal var rearCameraIcon: ImageView? = null
    internal var deviceIcon: ImageView? = null
    internal var flashFontView: View? = null
    /**
     * Used only below M, and null whenever no camera is held; openCamera checks it before opening
     * again.
     */
    private var camera: Camera? = null
    private var cameraParameters: Camera.Parameters? = null
    /**
     * Screen brightness read at the end of onCreate and written back in finish.
     */
    internal var brightness: Int = 0
    internal var brightnessController: SystemSettingsHelper? = null
    private var cameraManager: CameraManager? = null
    private var cameraId: String? = null
    /**
     * True only after toggleFlash has switched the torch on; it decides whether the next toggle
     * turns the torch on or off.
     */
    private var torchOn: Boolean = false
    /**
     * Not read in this class; it is changed only through the companion accessors.
     */
    internal var enabled = true

    /*
    Initialization
     */
    public override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_flashlight)
        brightnessController = SystemSettingsHelper(this)
        val prefs = applicationContext.getSharedPreferences(applicationContext.packageName, Context.MODE_PRIVATE)
        // Ads show unless the preference file named after the package stores false; a missing key
        // counts as true.
        val showAds = prefs.getBoolean("show_ads_in_app", true)
        if (showAds) {
            // load ads
            val adContainer = findViewById<RelativeLayout>(R.id.view_ads)
            val nativeAdFbContainer = findViewById<NativeAdLayout>(R.id.native_ad_fb_container)
            val nativeAdContainer = findViewById<FrameLayout>(R.id.native_ad_am_container)
            val adLoader = AdLoader(applicationContext, "ActivityFlashLight")
            adLoader.setAdContainers(nativeAdContainer, nativeAdFbContainer, adContainer)
            adLoader.setLayouts(R.layout.native_ads_fb_app_lock,R.layout.native_ads_am_unified_app_lock)
            // A failure while loading ads is only logged, so the screen still opens.
            try {
                adLoader.load()
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
        flashButton = findViewById<View>(R.id.btn_turn_flashlight_on) as ImageView
        val closeButton = findViewById<View>(R.id.btn_close) as FrameLayout
        val rearCameraButton = findViewById<View>(R.id.btn_rear_camera) as FrameLayout
        val deviceButton = findViewById<View>(R.id.btn_device) as FrameLayout
        // clickListener is a property initialized while the activity is constructed, so it is
        // already set when onCreate runs, even though it is declared further down.
        flashButton!!.setOnClickListener(clickListener)
        closeButton.setOnClickListener(clickListener)
        rearCameraButton.setOnClickListener(clickListener)
        deviceButton.setOnClickListener(clickListener)
        flashFontView = findViewById(R.id.view_flashlight_font)
        rearCameraIcon = findViewById<View>(R.id.icon_rear_camera) as ImageView
        deviceIcon = findViewById<View>(R.id.icon_device) as ImageView
        rearCameraIcon!!.setColorFilter(resources.getColor(R.color.color_yellow))
        FontManager(applicationContext).applyProductSansBold(findViewById<View>(R.id.title_name) as TextView)
        StatusBarHelper.applyStatusBar(window, applicationContext, findViewById(R.id.status_bar_background), resources.getColor(R.color.color_flashlight_bg))
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            window.navigationBarColor = resources.getColor(R.color.color_flashlight_bg)
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // From M on, writing system settings needs this grant. If it is missing, the settings
            // page for this package opens on top, and onCreate goes on without waiting for the
            // answer.
            if (!Settings.System.canWrite(this)) {
                val intent = Intent(Settings.ACTION_MANAGE_WRITE_SETTINGS)
                intent.data = Uri.parse("package:" + packageName)
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                startActivity(intent)
            }
        }
        // This is read before the user can touch anything, so finish restores the brightness from
        // before any change made on this screen.
        brightness = brightnessController!!.screenBrightness
    }

    override fun finish() {
        // Below M this makes sure a camera exists for turnOffFlash to inspect; from M on
        // openCamera does nothing.
        openCamera()
        turnOffFlash()
        // Releases a camera that turnOffFlash left open because torch mode was not set.
        camera?.release()
        camera = null
        cameraParameters = null
        brightnessController!!.setScreenBrightness(brightness)
        super.finish()
    }

    internal fun openCamera() {
        // Only the old Camera API needs an open camera; the camera2 path works through
        // CameraManager alone.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            try {
                // Opening is skipped when a camera is already held, so repeated calls share one
                // instance; a RuntimeException from Camera.open is logged and leaves camera null.
                if (camera == null) {
                    try {
                        camera = Camera.open()
                        cameraParameters = camera!!.parameters
                    } catch (e: RuntimeException) {
                        e.printStackTrace()
                    }

                }
            } catch (e: Exception) {
                e.printStackTrace()
                flashButton!!.setImageResource(R.drawable.ic_flashlight_off)
                camera!!.release()
                camera = null
                cameraParameters = null
                val intent = Intent()
                intent.action = "SUPER_CLEANER_TOOLBAR_NOTIFICATION_UPDATE"
                intent.putExtra("SUPER_CLEANER_TOOLBAR_NOTIFICATION_UPDATE_MODE", 0)
                intent.putExtra("SUPER_CLEANER_TOOLBAR_NOTIFICATION_FLASH_ON", false)
                application.sendBroadcast(intent)
            }

        }
    }

    // switches the torch on when it is off, otherwise off
    internal fun toggleFlash() {
        openCamera()
        // Starts false and is set true only where the torch was actually switched on, so any
        // failure leaves torchOn false.
        var flashOn = false
        if (!torchOn) {
            try {
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
                    if (camera != null) {
                        cameraParameters = camera!!.parameters
                        // If the camera is already in torch mode, nothing changes and flashOn
                        // stays false.
                        if (Camera.Parameters.FLASH_MODE_TORCH != cameraParameters!!.flashMode) {
                            flashButton!!.setImageResource(R.drawable.ic_flashlight_on)
                            cameraParameters!!.flashMode = Camera.Parameters.FLASH_MODE_TORCH
                            // The changed parameters must be written back to the camera, and the
                            // preview started, for torch mode to take effect.
                            camera!!.parameters = cameraParameters
                            camera!!.startPreview()
                            val intent = Intent()
                            intent.action = "SUPER_CLEANER_TOOLBAR_NOTIFICATION_UPDATE"
                            intent.putExtra("SUPER_CLEANER_TOOLBAR_NOTIFICATION_UPDATE_MODE", 0)
                            intent.putExtra("SUPER_CLEANER_TOOLBAR_NOTIFICATION_FLASH_ON", true)
                            application.sendBroadcast(intent)
                            flashOn = true
                        }
                    }
                } else {
                    cameraManager = getSystemService(Context.CAMERA_SERVICE) as CameraManager
                    try {
                        // Uses the first listed camera id. An empty list throws, which is caught
                        // below and logged, so the torch stays recorded as off.
                        cameraId = cameraManager!!.getCameraIdList()[0]
                        cameraManager!!.setTorchMode(cameraId!!, true)
                        flashButton!!.setImageResource(R.drawable.ic_flashlight_on)
                        // The toolbar notification is told as on the pre-M path.
                        sendFlashState(true)
                        flashOn = true
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }
            } catch (e: Exception) {
                flashButton!!.setImageResource(R.drawable.ic_flashlight_off)
            }
        } else {
            turnOffFlash()
        }
        // Example: torchOn is false and the camera2 call succeeds, so torchOn becomes true; the
        // next call takes the else branch and stores false.
        torchOn = flashOn
    }

    internal fun turnOffFlash() {
        try {

            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
                if (camera != null) {
                    cameraParameters = camera!!.parameters
                    // Only a camera in torch mode is switched off, stopped and released; otherwise
                    // it stays open for the caller to release.
                    if (Camera.Parameters.FLASH_MODE_TORCH == cameraParameters!!.flashMode) {
                        flashButton!!.setImageResource(R.drawable.ic_flashlight_off)
                        cameraParameters!!.flashMode = Camera.Parameters.FLASH_MODE_OFF
                        camera!!.parameters = cameraParameters
                        camera!!.stopPreview()
                        camera!!.release()
                        camera = null
                        cameraParameters = null
                        val intent = Intent()
                        intent.action = "SUPER_CLEANER_TOOLBAR_NOTIFICATION_UPDATE"
                        intent.putExtra("SUPER_CLEANER_TOOLBAR_NOTIFICATION_UPDATE_MODE", 0)
                        intent.putExtra("SUPER_CLEANER_TOOLBAR_NOTIFICATION_FLASH_ON", false)
                        application.sendBroadcast(intent)
                    }
                }

            } else {
                // From M on the torch is switched off whatever torchOn says, again on the first
                // camera id.
                cameraManager = getSystemService(Context.CAMERA_SERVICE) as CameraManager
                try {
                    cameraId = cameraManager!!.getCameraIdList()[0]
                    cameraManager!!.setTorchMode(cameraId!!, false)
                    flashButton!!.setImageResource(R.drawable.ic_flashlight_off)
                    sendFlashState(false)
                } catch (e: Exception) {
                    e.printStackTrace()
                }

            }
        } catch (e: Exception) {
            e.printStackTrace()
            flashButton!!.setImageResource(R.drawable.ic_flashlight_off)
        }

    }

    // Tells the toolbar notification (MyService) the torch state, as the pre-M path does inline.
    private fun sendFlashState(on: Boolean) {
        val intent = Intent()
        intent.action = "SUPER_CLEANER_TOOLBAR_NOTIFICATION_UPDATE"
        intent.putExtra("SUPER_CLEANER_TOOLBAR_NOTIFICATION_UPDATE_MODE", 0)
        intent.putExtra("SUPER_CLEANER_TOOLBAR_NOTIFICATION_FLASH_ON", on)
        application.sendBroadcast(intent)
    }

    //init click listener
    private val clickListener = FlashLightClickListener(this)


    /*
    Override functions
     */

    override fun onBackPressed() {
        // super.onBackPressed ends in finish, so the torch cleanup and brightness restore run
        // before the exit animation is set.
        super.onBackPressed()
        overridePendingTransition(R.anim.animation_slide_out_left,R.anim.animation_fade_out)
    }

    override fun onDestroy() {
        super.onDestroy()
        // Asks the VM for a garbage collection pass after destruction; the runtime may ignore the
        // request.
        Runtime.getRuntime().gc()
    }


    // Static accessors in the form FlashLightClickListener (Java) calls them.
    companion object {
        @JvmStatic fun getFlashButton(a: ActivityFlashLight) = a.flashButton
        @JvmStatic fun getRearCameraIcon(a: ActivityFlashLight) = a.rearCameraIcon
        @JvmStatic fun getDeviceIcon(a: ActivityFlashLight) = a.deviceIcon
        @JvmStatic fun getFlashFontView(a: ActivityFlashLight) = a.flashFontView
        @JvmStatic fun getBrightness(a: ActivityFlashLight) = a.brightness
        @JvmStatic fun getBrightnessController(a: ActivityFlashLight) = a.brightnessController
        @JvmStatic fun isEnabled(a: ActivityFlashLight) = a.enabled
        /**
         * Sets the enabled flag from outside the activity.
         */
        @JvmStatic fun setEnabled(a: ActivityFlashLight, v: Boolean) { a.enabled = v }
        /**
         * Each of these forwards to the instance method, so the listener acts on the same camera
         * state and torchOn flag as the activity.
         */
        @JvmStatic fun openCamera(a: ActivityFlashLight) = a.openCamera()
        @JvmStatic fun toggleFlash(a: ActivityFlashLight) = a.toggleFlash()
        @JvmStatic fun turnOffFlash(a: ActivityFlashLight) = a.turnOffFlash()
    }
}
