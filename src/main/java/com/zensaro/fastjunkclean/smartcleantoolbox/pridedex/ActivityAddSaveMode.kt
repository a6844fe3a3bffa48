/*
 * Provides the screen for creating or editing a saved power-saving mode, covering Wi-Fi, mobile
 * data, Bluetooth, sync, haptic feedback, sound, brightness and screen timeout. onCreate inflates
 * the layout and routes every tap to one SaveModeClickListener. If the launching intent has
 * extras, onCreate switches to edit mode and copies the passed SaveMode into the widgets.
 * setBrightness and setTimeout update a label together with the level or index fields that pair
 * with it. The companion accessors expose that private state, and the database helper lives from
 * onCreate until onDestroy.
 */
package com.zensaro.fastjunkclean.smartcleantoolbox.pridedex

import android.os.Bundle
import android.view.View
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import app.batterysaver.ui.SaveModeClickListener
import app.data.CleanerDatabase
import app.monitor.FontManager
import app.monitor.StatusBarHelper
import app.schedule.config.SaveMode
import com.kyleduo.switchbutton.SwitchButton
import com.zensaro.fastjunkclean.smartcleantoolbox.R
import com.rey.material.widget.RelativeLayout
import java.util.Locale

class ActivityAddSaveMode : android.support.v7.app.AppCompatActivity() {

    private var titleInput: EditText? = null
    private var brightnessText: TextView? = null
    private var screenTimeoutText: TextView? = null

    private var wifiSwitch: SwitchButton? = null
    private var bluetoothSwitch: SwitchButton? = null
    private var dataSwitch: SwitchButton? = null
    private var syncSwitch: SwitchButton? = null
    private var feedbackSwitch: SwitchButton? = null
    private var soundSwitch: SwitchButton? = null
    /**
     * Set to true only when the launching intent carries an extras bundle, and in that case
     * editingMode and editPosition are read from it.
     */
    private var editMode = false
    private var editingMode: SaveMode? = null
    private var editPosition = 0
    /**
     * A fresh SaveMode is created with the activity and handed out through getDraftMode; nothing
     * in this class fills it in.
     */
    private val draftMode = SaveMode()
    /**
     * The default 5 is the level that the mappings below assign to 50%.
     */
    private var brightnessLevel = 5 // 1: auto; 2 -> 7: 10% to 100%
    private var timeoutIndex = 1 // 1 -> 7
    /**
     * Always changed together with timeoutIndex, so the default 15 pairs with index 1, as in the
     * 15-second case below.
     */
    private var timeoutSeconds = 15
    private var deleteButton: FrameLayout? = null
    /**
     * Opened in onCreate, then closed and set to null in onDestroy, so getController returns null
     * after the activity is destroyed.
     */
    private var controller: CleanerDatabase? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_add_save_mode)

        // The database helper is created first; onDestroy is responsible for closing it.
        controller = CleanerDatabase(this)
        val backButton = findViewById<FrameLayout>(R.id.btn_back)
        val doneButton = findViewById<FrameLayout>(R.id.btn_done)
        deleteButton = findViewById(R.id.btn_delete)

        val wifiButton = findViewById<RelativeLayout>(R.id.btn_wifi)
        val dataButton = findViewById<RelativeLayout>(R.id.btn_mobile_data)
        val bluetoothButton = findViewById<RelativeLayout>(R.id.btn_bluetooth)
        val syncButton = findViewById<RelativeLayout>(R.id.btn_sync)
        val brightnessButton = findViewById<RelativeLayout>(R.id.btn_brightness)
        val screenTimeoutButton = findViewById<RelativeLayout>(R.id.btn_screen_time_out)
        val hapticButton = findViewById<RelativeLayout>(R.id.btn_haptic)
        val soundButton = findViewById<RelativeLayout>(R.id.btn_sound)

        // One listener instance handles every clickable view on this screen, so what each tap does
        // is decided inside SaveModeClickListener.
        backButton.setOnClickListener(clickListener)
        doneButton.setOnClickListener(clickListener)
        deleteButton!!.setOnClickListener(clickListener)

        wifiButton.setOnClickListener(clickListener)
        dataButton.setOnClickListener(clickListener)
        bluetoothButton.setOnClickListener(clickListener)
        syncButton.setOnClickListener(clickListener)
        brightnessButton.setOnClickListener(clickListener)
        screenTimeoutButton.setOnClickListener(clickListener)
        hapticButton.setOnClickListener(clickListener)
        soundButton.setOnClickListener(clickListener)

        wifiSwitch = findViewById(R.id.switch_enable_wifi)
        bluetoothSwitch = findViewById(R.id.switch_enable_bluetooth)
        dataSwitch = findViewById(R.id.switch_enable_data)
        syncSwitch = findViewById(R.id.switch_enable_sync)
        feedbackSwitch = findViewById(R.id.switch_enable_feedback)
        soundSwitch = findViewById(R.id.switch_enable_sound)

        // A new mode starts with Wi-Fi and sound on; setCheckedNoEvent changes the switch state
        // without firing its change listener.
        wifiSwitch!!.setCheckedNoEvent(true)
        soundSwitch!!.setCheckedNoEvent(true)

        titleInput = findViewById(R.id.title_name)
        brightnessText = findViewById(R.id.mode_brightness)
        screenTimeoutText = findViewById(R.id.mode_screen_timeout)

        val fontManager = FontManager(applicationContext)
        fontManager.applyProductSansBold(findViewById(R.id.tv_title))
        fontManager.applyProductSansBold(findViewById(R.id.tv_add_mode))

        fontManager.applyProductSansBold(findViewById(R.id.tv_connect))
        fontManager.applyProductSansBold(findViewById(R.id.tv_device))

        fontManager.applyProductSansBold(brightnessText!!)
        fontManager.applyProductSansBold(screenTimeoutText!!)

        fontManager.applyProductSansRegular(findViewById(R.id.title_name))

        fontManager.applyProductSansRegular(findViewById(R.id.tv_wifi))
        fontManager.applyProductSansRegular(findViewById(R.id.tv_data))
        fontManager.applyProductSansRegular(findViewById(R.id.tv_bluetooth))
        fontManager.applyProductSansRegular(findViewById(R.id.tv_sync))
        fontManager.applyProductSansRegular(findViewById(R.id.tv_brightness))
        fontManager.applyProductSansRegular(findViewById(R.id.tv_screen_timeout))
        fontManager.applyProductSansRegular(findViewById(R.id.tv_feedback))
        fontManager.applyProductSansRegular(findViewById(R.id.tv_sound))

        fontManager.applyProductSansBold(findViewById(R.id.tv_done))

        StatusBarHelper.applyStatusBarColor(this.window,
            applicationContext,
            findViewById<View>(R.id.status_bar_background),
            this.resources.getColor(R.color.color_white)
        )
        findViewById<ImageView>(R.id.icon_back).setColorFilter(resources.getColor(R.color.color_blue))

        // Any non-null extras bundle switches the screen into edit mode, and the delete button
        // becomes visible only in that case.
        val intent = getIntent()
        val bundle = intent.extras
        if (bundle != null) {
            editMode = true
            deleteButton!!.visibility = View.VISIBLE;
            // Bundle.getInt returns 0 when the key is absent.
            editPosition = bundle.getInt("EDIT_MODE_POSITION")
            editingMode = bundle.getSerializable("EDIT_MODE") as SaveMode
            if (editingMode != null) {
                titleInput!!.setText(editingMode!!.title)
                wifiSwitch!!.setCheckedNoEvent(editingMode!!.wifiEnabled)
                dataSwitch!!.setCheckedNoEvent(editingMode!!.dataEnabled)
                syncSwitch!!.setCheckedNoEvent(editingMode!!.syncEnabled)
                bluetoothSwitch!!.setCheckedNoEvent(editingMode!!.bluetoothEnabled)
                // Only a soundMode of exactly 1 shows the sound switch as on; every other value
                // shows it as off.
                soundSwitch!!.setCheckedNoEvent(editingMode!!.soundMode == 1)
                if (editingMode!!.feedbackEnabled) {
                    feedbackSwitch!!.setCheckedNoEvent(true)
                } else {
                    feedbackSwitch!!.setCheckedNoEvent(false)
                }

                // 1000 stands for automatic brightness
                if (editingMode!!.brightness == 1000) {
                    brightnessText!!.setText(R.string.auto)
                } else {
                    // The value is printed as a percentage, so a brightness of 30 shows "30%";
                    // "%%" emits a literal percent sign.
                    brightnessText!!.text = String.format(
                        Locale.getDefault(),
                        "%d%%",
                        editingMode!!.brightness
                    )
                }

                // Only the seven listed values set a level. Any other brightness, such as 40,
                // keeps the default level 5 while the label still reads "40%".
                when (editingMode!!.brightness) {
                    1000 -> brightnessLevel = 1
                    10 -> brightnessLevel = 2
                    20 -> brightnessLevel = 3
                    30 -> brightnessLevel = 4
                    50 -> brightnessLevel = 5
                    80 -> brightnessLevel = 6
                    100 -> brightnessLevel = 7
                }

                // Each accepted timeout sets the label, the 1–7 index and the seconds together. An
                // unlisted value, such as 45, leaves the label unchanged and keeps index 1 with 15
                // seconds.
                when (editingMode!!.timeout) {
                    15 -> {
                        screenTimeoutText!!.setText(R.string.timeout_15s)
                        timeoutIndex = 1
                        timeoutSeconds = 15
                    }
                    30 -> {
                        screenTimeoutText!!.setText(R.string.timeout_30s)
                        timeoutIndex = 2
                        timeoutSeconds = 30
                    }
                    60 -> {
                        screenTimeoutText!!.setText(R.string.timeout_1m)
                        timeoutIndex = 3
                        timeoutSeconds = 60
                    }
                    120 -> {
                        screenTimeoutText!!.setText(R.string.timeout_2m)
                        timeoutIndex = 4
                        timeoutSeconds = 120
                    }
                    300 -> {
                        screenTimeoutText!!.setText(R.string.timeout_5m)
                        timeoutIndex = 5
                        timeoutSeconds = 300
                    }
                    600 -> {
                        screenTimeoutText!!.setText(R.string.timeout_10m)
                        timeoutIndex = 6
                        timeoutSeconds = 600
                    }
                    1800 -> {
                        screenTimeoutText!!.setText(R.string.timeout_30m)
                        timeoutIndex = 7
                        timeoutSeconds = 1800
                    }
                }
            }
        }
    }


    /**
     * Property initializers run when the activity is constructed, before onCreate, so this
     * listener already exists when the buttons are wired even though it is declared further down.
     */
    private var clickListener: View.OnClickListener = SaveModeClickListener(this)


    override fun onBackPressed() {
        super.onBackPressed()
        // The custom exit animation is applied after super.onBackPressed, which finishes the
        // activity, so it replaces the default transition.
        overridePendingTransition(R.anim.animation_slide_out_left, R.anim.animation_fade_out)
    }


    override fun onDestroy() {
        super.onDestroy()
        // Closing the helper and then setting it to null means a second pass through this block
        // does nothing.
        if (controller != null) {
            controller!!.closeDatabase()
            controller = null
        }
        // This only asks the runtime for a garbage collection, and the runtime may ignore the
        // request.
        Runtime.getRuntime().gc()
    }

    override fun onPause() {
        super.onPause()
    }

    override fun onResume() {
        super.onResume()
    }


    /**
     * Uses the same mapping as onCreate, so setBrightness(80) gives level 6 and "80%", and 1000
     * gives level 1 with the auto label. Any other value updates only the label and keeps the
     * previous level.
     */
    fun setBrightness(brightness: Int) {
        // 1000 stands for automatic brightness
        if (brightness == 1000) {
            brightnessLevel = 1
            brightnessText!!.setText(R.string.auto)
        } else {
            when (brightness) {
                10 -> brightnessLevel = 2
                20 -> brightnessLevel = 3
                30 -> brightnessLevel = 4
                50 -> brightnessLevel = 5
                80 -> brightnessLevel = 6
                100 -> brightnessLevel = 7
            }
            brightnessText!!.text = String.format(
                Locale.getDefault(),
                "%d%%",
                brightness
            )
        }
    }

    /**
     * The seven accepted values pair index 1–7 with their seconds; for example, 300 sets index 5,
     * 300 seconds and the 5-minute label. Any other value changes nothing, so the label, index and
     * seconds never disagree.
     */
    fun setTimeout(timeout: Int) {
        if (timeout == 15) {
            timeoutIndex = 1
            screenTimeoutText!!.setText(R.string.timeout_15s)
            timeoutSeconds = 15
        } else if (timeout == 30) {
            timeoutIndex = 2
            screenTimeoutText!!.setText(R.string.timeout_30s)
            timeoutSeconds = 30
        } else if (timeout == 60) {
            timeoutIndex = 3
            screenTimeoutText!!.setText(R.string.timeout_1m)
            timeoutSeconds = 60
        } else if (timeout == 120) {
            timeoutIndex = 4
            screenTimeoutText!!.setText(R.string.timeout_2m)
            timeoutSeconds = 120
        } else if (timeout == 300) {
            timeoutIndex = 5
            screenTimeoutText!!.setText(R.string.timeout_5m)
            timeoutSeconds = 300
        } else if (timeout == 600) {
            timeoutIndex = 6
            screenTimeoutText!!.setText(R.string.timeout_10m)
            timeoutSeconds = 600
        } else if (timeout == 1800) {
            timeoutIndex = 7
            screenTimeoutText!!.setText(R.string.timeout_30m)
            timeoutSeconds = 1800
        }
    }

    // Accessors the add/edit screen's click listener calls.
    companion object {
        /**
         * Each accessor takes the activity instance and returns the current value of its private
         * field, so results reflect the latest state: views are null before onCreate, and the
         * controller is null after onDestroy.
         */
        @JvmStatic fun getTitleInput(a: ActivityAddSaveMode) = a.titleInput
        @JvmStatic fun getBrightnessText(a: ActivityAddSaveMode) = a.brightnessText
        @JvmStatic fun getWifiSwitch(a: ActivityAddSaveMode) = a.wifiSwitch
        @JvmStatic fun getBluetoothSwitch(a: ActivityAddSaveMode) = a.bluetoothSwitch
        @JvmStatic fun getDataSwitch(a: ActivityAddSaveMode) = a.dataSwitch
        @JvmStatic fun getSyncSwitch(a: ActivityAddSaveMode) = a.syncSwitch
        @JvmStatic fun getFeedbackSwitch(a: ActivityAddSaveMode) = a.feedbackSwitch
        @JvmStatic fun getSoundSwitch(a: ActivityAddSaveMode) = a.soundSwitch
        @JvmStatic fun isEditMode(a: ActivityAddSaveMode) = a.editMode
        @JvmStatic fun getEditingMode(a: ActivityAddSaveMode) = a.editingMode
        @JvmStatic fun getEditPosition(a: ActivityAddSaveMode) = a.editPosition
        @JvmStatic fun getDraftMode(a: ActivityAddSaveMode) = a.draftMode
        @JvmStatic fun getBrightnessLevel(a: ActivityAddSaveMode) = a.brightnessLevel
        @JvmStatic fun getTimeoutIndex(a: ActivityAddSaveMode) = a.timeoutIndex
        @JvmStatic fun getTimeoutSeconds(a: ActivityAddSaveMode) = a.timeoutSeconds
        @JvmStatic fun getController(a: ActivityAddSaveMode) = a.controller
    }
}
