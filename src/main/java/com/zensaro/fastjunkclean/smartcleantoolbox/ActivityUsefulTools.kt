/*
 * Sets up the tools hub: colors the status bar, gives every button one shared click listener and
 * plays a slide-out animation when closed with back.
 */
package com.zensaro.fastjunkclean.smartcleantoolbox

import android.os.Bundle
import android.support.v7.app.AppCompatActivity
import android.view.View
import app.clean.listeners.UsefulToolsClickListener
import app.monitor.StatusBarHelper

/**
 * The tools hub that btn_tools on the home screen opens. UsefulToolsClickListener starts the tool
 * behind each button; this screen stays open underneath.
 */
class ActivityUsefulTools : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_useful_tools)
        StatusBarHelper.applyStatusBarColor(window, applicationContext, findViewById<View>(R.id.status_bar_background), resources.getColor(R.color.color_blue))
        // This one listener instance serves all seven buttons below, back included.
        val clickListener = UsefulToolsClickListener(this)
        for (id in intArrayOf(R.id.btn_back, R.id.btn_advanced_cleaning, R.id.btn_anti_theft, R.id.btn_battery_optimize,
                R.id.btn_big_file, R.id.btn_charge_history, R.id.btn_device_information)) {
            findViewById<View>(id).setOnClickListener(clickListener)
        }
    }

    override fun onBackPressed() {
        super.onBackPressed()
        // Runs after super.onBackPressed has finished the activity, so the closing transition uses
        // these animations instead of the default ones.
        overridePendingTransition(R.anim.animation_slide_out_left, R.anim.animation_fade_out)
    }
}
