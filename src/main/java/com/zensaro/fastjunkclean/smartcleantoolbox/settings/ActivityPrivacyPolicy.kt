/*
 * Shows the privacy policy in a WebView under a custom header with a back button. onCreate sets
 * the layout, styles the status bar, back icon and title in setupViews, then configures the
 * WebView (JavaScript on, file access off, a PrivacyPolicyWebViewClient bound to this activity)
 * and loads the policy page.
 */
package com.zensaro.fastjunkclean.smartcleantoolbox.settings

import android.support.v7.app.AppCompatActivity
import android.os.Bundle
import android.view.View
import android.view.Window
import android.webkit.WebView
import android.widget.FrameLayout
import android.widget.ImageView
import app.monitor.FontManager
import app.monitor.StatusBarHelper
import app.settings.click.PrivacyPolicyBackListener
import app.settings.click.PrivacyPolicyWebViewClient
import com.zensaro.fastjunkclean.smartcleantoolbox.R

class ActivityPrivacyPolicy : AppCompatActivity() {
    /**
     * Built when the activity object is created, before onCreate, and attached to btn_back in
     * setupViews.
     */
    private var backClickListener:View.OnClickListener? = PrivacyPolicyBackListener(this)
    var policyView:WebView? = null

    override
    fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Has to come before setContentView, or the window feature request fails.
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        this.setContentView(R.layout.activity_privacy_policy)
        setupViews()
        // Assigned after setupViews, so until this line the companion accessor returns null.
        this.policyView = this.findViewById(R.id.policy_view)
        this.policyView!!.settings.javaScriptEnabled = true
        this.policyView!!.setScrollBarStyle(33554432)
        this.policyView!!.setWebViewClient(PrivacyPolicyWebViewClient(this))
        this.policyView!!.settings.allowFileAccess = false
        this.policyView!!.loadUrl("https://policy.example/privacy")
    }

    override
    fun onDestroy() {
        super.onDestroy()
        // Asks the runtime for a garbage collection once the activity and its WebView are torn
        // down.
        Runtime.getRuntime().gc()
    }

    fun setupViews() {
        val window = window
        val context = applicationContext
        val statusBarBackground = findViewById<View>(R.id.status_bar_background)

        // Tints the status bar area white through the status_bar_background view.
        StatusBarHelper.applyStatusBarColor(window, context, statusBarBackground, context.resources.getColor(R.color.color_white))
        val backIcon = this.findViewById<ImageView>(R.id.icon_back)
        backIcon.setColorFilter(this.resources.getColor(R.color.color_green))
        this.findViewById<FrameLayout>(R.id.btn_back).setOnClickListener(this.backClickListener)

        val context2 = this.applicationContext
        FontManager.applyProductSansBoldFromContext(context2, this.findViewById(R.id.title_name))
    }

    // Static access for PrivacyPolicyWebViewClient.
    companion object {
        /**
         * Returns null if called before onCreate has found the WebView.
         */
        @JvmStatic fun getPolicyView(a: ActivityPrivacyPolicy) = a.policyView
    }
}
