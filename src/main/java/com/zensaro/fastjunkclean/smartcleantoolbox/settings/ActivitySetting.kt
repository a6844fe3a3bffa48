/*
 * Shows the app's settings screen. It binds the row views and applies fonts and status-bar
 * colours. It mirrors stored settings from a CleanerDatabase into four switches and a
 * Celsius/Fahrenheit selector, and relabels every text in the stored language each time the screen
 * resumes. Row taps go to one shared SettingClickListener, and switch toggles go to
 * ActivitySettingSwitchListener instances keyed 0 to 3; the companion object gives those listeners
 * the database, the switches and the unit refresh. onCreate must open the database and bind the
 * views before any switch or unit method runs, because those methods dereference the fields with
 * !!.
 */
package com.zensaro.fastjunkclean.smartcleantoolbox.settings

import android.support.v7.app.AppCompatActivity
import android.content.Intent
import android.content.res.Configuration
import android.os.Bundle
import android.view.View
import android.view.WindowManager
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import app.billing.SettingsPage
import app.data.CleanerDatabase
import app.monitor.FontManager
import app.settings.click.SettingClickListener
import app.settings.click.SettingsPageProvider
import app.util.ResourceUtils
import com.android.billingclient.api.SkuDetails
import com.kyleduo.switchbutton.SwitchButton
import com.zensaro.fastjunkclean.smartcleantoolbox.R
import com.rey.material.widget.RelativeLayout
import java.util.Locale
import unnamed.ActivitySettingSwitchListener

/**
 * Also receives billing callbacks as a SettingsPage.PurchaseListener. The billing client reports
 * loaded products and finished purchases back into this activity.
 */
class ActivitySetting : AppCompatActivity(), SettingsPage.PurchaseListener {
    /**
     * Upgrade row, bound in bindViews. onCreate shows or hides it from the ad flag, and
     * onPurchaseComplete hides it.
     */
    var vipUpgradeLayout: RelativeLayout? = null
    /**
     * The four switch fields stay null until bindViews runs. After that, refreshSwitchStates keeps
     * each one in step with its database column.
     */
    var toolbarNotifySwitch: SwitchButton? = null
    var smartLockSwitch: SwitchButton? = null
    var chargeCompleteSwitch: SwitchButton? = null
    var autoKillSwitch: SwitchButton? = null
    /**
     * Opened in onCreate and closed and set back to null in onDestroy. Outside that window, every
     * method that uses it with !! throws.
     */
    var settingsStore: CleanerDatabase? = null

    /**
     * Text and background of the two halves of the temperature-unit selector.
     * updateTemperatureUnit restyles all four together.
     */
    var celsiusText: TextView? = null
    var fahrenheitText: TextView? = null
    var celsiusBackground: FrameLayout? = null
    var fahrenheitBackground: FrameLayout? = null

    /**
     * Built on first access only, for example by initBillingClient, with
     * SettingsPageProvider(this) as the initializer. SYNCHRONIZED mode guarantees a single
     * instance even if billing callbacks touch it from another thread.
     */
    private val playStorePurchaseClient: SettingsPage by lazy(
        LazyThreadSafetyMode.SYNCHRONIZED,
        SettingsPageProvider(this)
    )
    /**
     * One listener instance serves every tappable row. It is created with the activity during
     * construction, before onCreate has bound any view.
     */
    var clickListener: View.OnClickListener = SettingClickListener(this)

    /**
     * Starts the purchase flow for the first product in the list only, and ignores any others. An
     * empty list does nothing, so no purchase screen opens.
     */
    override fun onSkuDetailsLoaded(skuDetailsList: List<SkuDetails>) {
        if (skuDetailsList.isNotEmpty()) {
            playStorePurchaseClient.launchBillingFlow(skuDetailsList[0])
        }
    }

    /**
     * Forces creation of the lazy billing client and starts its setup. Later product results
     * arrive through onSkuDetailsLoaded.
     */
    fun initBillingClient() {
        playStorePurchaseClient.initBillingClient()
    }

    public override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_setting)
        // The database must exist before refreshSwitchStates at the end of onCreate, which reads
        // every switch column from it.
        this.settingsStore = CleanerDatabase(applicationContext)
        // bindViews fills the view fields that the later steps dereference, so it has to come
        // before the visibility change and the listener setup.
        bindViews()
        applyFonts()
        setupStatusBar()
        // The upgrade row is visible only when this lookup returns true and gone otherwise.
        if (ResourceUtils.readBoolean(
                applicationContext,
                0,
                "show_ads_in_app",
                true
            )
        ) {
            vipUpgradeLayout!!.visibility = View.VISIBLE
        } else {
            vipUpgradeLayout!!.visibility = View.GONE
        }

        // The integer picks which setting the listener handles: 0 auto kill, 1 charge-complete
        // reminder, 2 toolbar notification, 3 smart lock.
        autoKillSwitch!!.setOnCheckedChangeListener(
            ActivitySettingSwitchListener(0, this)
        )
        chargeCompleteSwitch!!.setOnCheckedChangeListener(
            ActivitySettingSwitchListener(1, this)
        )
        toolbarNotifySwitch!!.setOnCheckedChangeListener(
            ActivitySettingSwitchListener(2, this)
        )
        smartLockSwitch!!.setOnCheckedChangeListener(
            ActivitySettingSwitchListener(3, this)
        )
        // Runs after the listeners are attached. It uses setCheckedNoEvent, so loading the stored
        // values does not fire them back into the database.
        refreshSwitchStates()
    }

    /**
     * Re-reads everything on each resume, so settings and a language saved while this screen was
     * paused appear when it returns.
     */
    public override fun onResume() {
        super.onResume()
        setupStatusBar()
        refreshSwitchStates()
        // Both lookups must return non-null. "N/A" in the chosen-language column means no choice
        // was made, so the default column is used instead.
        var lang = this.settingsStore!!.getStringValue("COLUMN_SETTING_LANGUAGE")
        val lang2 = this.settingsStore!!.getStringValue("COLUMN_SETTING_LANGUAGE_DEFAULT")
        if (lang!!.equals("N/A", ignoreCase = true)) {
            lang = lang2
        }
        // The value is split on spaces into a language and an optional region. "en US" gives
        // ["en","US"] and Locale("en","US"), while "fr" gives Locale("fr"). A trailing space, as
        // in "en ", leaves an empty last part that dropLastWhile removes.
        val strs =
            lang!!.split(" ").dropLastWhile { it.isEmpty() }.toTypedArray()
        val locale = if (strs.size > 1) Locale(strs[0], strs[1]) else Locale(strs[0])
        // Sets both the JVM default and the base context's configuration. Later getString and
        // setText(resId) calls then resolve in the new language.
        Locale.setDefault(locale)
        val configuration = Configuration()
        configuration.locale = locale
        // The texts already on screen were inflated in the old locale, so each labelled view is
        // reset below from its resource ID. A new TextView in the layout needs a line here too, or
        // it keeps its old language.
        this.getBaseContext().resources.updateConfiguration(
            configuration,
            getBaseContext().resources.displayMetrics
        )
        (this.findViewById<View>(R.id.title_name) as TextView).setText(R.string.settings)
        (this.findViewById<View>(R.id.tv_s_vip_upgrade_title) as TextView).setText(R.string.s_vip_upgrade)
        (this.findViewById<View>(R.id.tv_upgrade_now) as TextView).setText(R.string.upgrade_now)
        (this.findViewById<View>(R.id.tv_sub_general) as TextView).setText(R.string.general)
        (this.findViewById<View>(R.id.tv_sub_charge) as TextView).setText(R.string.charge)
        (this.findViewById<View>(R.id.tv_sub_boost) as TextView).setText(R.string.boost)
        (this.findViewById<View>(R.id.tv_setting_fast_charge) as TextView).setText(R.string.fast_charge)
        (this.findViewById<View>(R.id.tv_setting_auto_kill) as TextView).setText(R.string.auto_kill_apps)
        (this.findViewById<View>(R.id.tv_setting_auto_kill_content) as TextView).setText(R.string.clean_unused_background_apps)
        (this.findViewById<View>(R.id.tv_setting_apps_ignore) as TextView).setText(R.string.app_ignore_list)
        (this.findViewById<View>(R.id.tv_setting_apps_ignore_content) as TextView).setText(R.string.app_ignore_list_content)
        (this.findViewById<View>(R.id.tv_sub_notification) as TextView).setText(R.string.notification)
        (this.findViewById<View>(R.id.tv_setting_charging_complete_remind) as TextView).setText(R.string.full_charge)
        (this.findViewById<View>(R.id.tv_setting_enable_toolbar_notification) as TextView).setText(R.string.notification_toolbar_toggle)
        (this.findViewById<View>(R.id.tv_setting_enable_toolbar_notification_content) as TextView).setText(R.string.display_the_toolbar_in_notification)
        (this.findViewById<View>(R.id.tv_setting_smart_lock) as TextView).setText(R.string.smart_charge)
        (this.findViewById<View>(R.id.tv_setting_smart_lock_content) as TextView).setText(R.string.smart_charge_tip)
        (this.findViewById<View>(R.id.tv_setting_temperature) as TextView).setText(R.string.temperature_unit)
        (this.findViewById<View>(R.id.tv_setting_language_name) as TextView).setText(R.string.language)
        (this.findViewById<View>(R.id.tv_setting_language) as TextView).setText(R.string.language_name)
        (this.findViewById<View>(R.id.tv_sub_other) as TextView).setText(R.string.other)
        (this.findViewById<View>(R.id.tv_setting_rate_us) as TextView).setText(R.string.rate_us_at_google_play)
        (this.findViewById<View>(R.id.tv_setting_rate_us_content) as TextView).setText(R.string.please_rate_us_five_star)
        (this.findViewById<View>(R.id.tv_setting_share) as TextView).setText(R.string.share_to_a_friend)
        (this.findViewById<View>(R.id.tv_setting_more_best_apps) as TextView).setText(R.string.more_apps)
        (this.findViewById<View>(R.id.tv_setting_more_best_apps_content) as TextView).setText(R.string.find_more_app_in_categories)
        (this.findViewById<View>(R.id.tv_setting_feedback) as TextView).setText(R.string.feedback)
        (this.findViewById<View>(R.id.tv_setting_privacy_policy) as TextView).setText(R.string.privacy_policy)
        // Joins the two subtitle strings, as "A & B", once the new locale is active.
        val sVipUpgradeNamePolicy =
            this.getString(R.string.s_vip_upgrade_sub_1) + " & " + this.getString(R.string.s_vip_upgrade_sub_2)
        (this.findViewById<View>(R.id.tv_s_vip_upgrade_content) as TextView).setText(
            sVipUpgradeNamePolicy
        )
    }

    /**
     * This is called through SettingsPage.PurchaseListener to remove the upgrade row, for example
     * once nothing needs to be offered.
     */
    override fun onPurchaseComplete() {
        // Non-null only after bindViews, so this callback must not run before onCreate.
        vipUpgradeLayout!!.visibility = View.GONE
    }

    /**
     * Results from any activity started here are ignored.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
    }

    override fun onBackPressed() {
        // Must come before super.onBackPressed(), which finishes the activity. A result set after
        // finishing would not reach the caller.
        this.setResult(RESULT_OK, Intent())
        super.onBackPressed()
        // Called after finishing, so these animations replace the default exit transition.
        this.overridePendingTransition(R.anim.animation_slide_out_left, R.anim.animation_fade_out)
    }


    override fun onDestroy() {
        // The null check and reset make a second pass harmless. They also make any later use of
        // settingsStore!! fail instead of touching a closed database.
        if (this.settingsStore != null) {
            this.settingsStore!!.closeDatabase()
            this.settingsStore = null
        }
        super.onDestroy()
        // Only asks the runtime for a collection; it does not guarantee one.
        Runtime.getRuntime().gc()
    }



    override fun onPause() {
        super.onPause()
    }

    /**
     * Bold goes to the title, section headers, unit labels and upgrade title and button, and
     * regular goes to item texts. Each ID must resolve to a TextView, or the cast throws.
     */
    private fun applyFonts() {
        val fontManager = FontManager(this)
        fontManager.applyProductSansBold(this.findViewById<View>(R.id.title_name) as TextView)
        fontManager.applyProductSansBold(this.findViewById<View>(R.id.tv_sub_boost) as TextView)
        fontManager.applyProductSansBold(this.findViewById<View>(R.id.tv_sub_charge) as TextView)
        fontManager.applyProductSansBold(this.findViewById<View>(R.id.tv_sub_notification) as TextView)
        fontManager.applyProductSansBold(this.findViewById<View>(R.id.tv_sub_general) as TextView)
        fontManager.applyProductSansBold(this.findViewById<View>(R.id.tv_sub_other) as TextView)
        fontManager.applyProductSansBold(this.findViewById<View>(R.id.tv_temperature_unit_f) as TextView)
        fontManager.applyProductSansBold(this.findViewById<View>(R.id.tv_temperature_unit_c) as TextView)
        fontManager.applyProductSansRegular(this.findViewById<View>(R.id.tv_setting_fast_charge) as TextView)
        fontManager.applyProductSansRegular(this.findViewById<View>(R.id.tv_setting_auto_kill) as TextView)
        fontManager.applyProductSansRegular(this.findViewById<View>(R.id.tv_setting_auto_kill_content) as TextView)
        fontManager.applyProductSansRegular(this.findViewById<View>(R.id.tv_setting_apps_ignore) as TextView)
        fontManager.applyProductSansRegular(this.findViewById<View>(R.id.tv_setting_apps_ignore_content) as TextView)
        fontManager.applyProductSansRegular(this.findViewById<View>(R.id.tv_setting_charging_complete_remind) as TextView)
        fontManager.applyProductSansRegular(this.findViewById<View>(R.id.tv_setting_enable_toolbar_notification) as TextView)
        fontManager.applyProductSansRegular(this.findViewById<View>(R.id.tv_setting_enable_toolbar_notification_content) as TextView)
        fontManager.applyProductSansRegular(this.findViewById<View>(R.id.tv_setting_temperature) as TextView)
        fontManager.applyProductSansRegular(this.findViewById<View>(R.id.tv_setting_language_name) as TextView)
        fontManager.applyProductSansRegular(this.findViewById<View>(R.id.tv_setting_language) as TextView)
        fontManager.applyProductSansRegular(this.findViewById<View>(R.id.tv_setting_rate_us) as TextView)
        fontManager.applyProductSansRegular(this.findViewById<View>(R.id.tv_setting_rate_us_content) as TextView)
        fontManager.applyProductSansRegular(this.findViewById<View>(R.id.tv_setting_share) as TextView)
        fontManager.applyProductSansRegular(this.findViewById<View>(R.id.tv_setting_more_best_apps) as TextView)
        fontManager.applyProductSansRegular(this.findViewById<View>(R.id.tv_setting_more_best_apps_content) as TextView)
        fontManager.applyProductSansRegular(this.findViewById<View>(R.id.tv_setting_feedback) as TextView)
        fontManager.applyProductSansRegular(this.findViewById<View>(R.id.tv_setting_privacy_policy) as TextView)
        fontManager.applyProductSansRegular(this.findViewById<View>(R.id.tv_setting_smart_lock) as TextView)
        fontManager.applyProductSansRegular(this.findViewById<View>(R.id.tv_setting_smart_lock_content) as TextView)
        fontManager.applyProductSansRegular(this.findViewById<View>(R.id.tv_s_vip_upgrade_content) as TextView)
        fontManager.applyProductSansBold(this.findViewById<View>(R.id.tv_s_vip_upgrade_title) as TextView)
        fontManager.applyProductSansBold(this.findViewById<View>(R.id.tv_upgrade_now) as TextView)
    }

    /**
     * Finds every row and assigns clickListener to each, then stores the switch and unit views in
     * fields for use by the other methods. Every ID must exist in activity_setting with the cast
     * type.
     */
    private fun bindViews() {
        this.findViewById<FrameLayout>(R.id.btn_back).setOnClickListener(clickListener)
        this.vipUpgradeLayout = this.findViewById<RelativeLayout>(R.id.btn_s_vip_upgrade)
        val fastCharge = this.findViewById<RelativeLayout>(R.id.btn_setting_fast_charge)
        val autoKill = this.findViewById<RelativeLayout>(R.id.btn_setting_auto_kill)
        val appsIgnoreList = this.findViewById<RelativeLayout>(R.id.btn_setting_apps_ignore)
        val chargingCompleteRemind =
            this.findViewById<RelativeLayout>(R.id.btn_setting_charging_complete_remind)
        val enableToolbarNotify =
            this.findViewById<RelativeLayout>(R.id.btn_setting_enable_toolbar_notification)
        val smartLock = this.findViewById<RelativeLayout>(R.id.btn_setting_smart_lock)
        val temperatureUnit = this.findViewById<RelativeLayout>(R.id.btn_setting_temperature)
        val language = this.findViewById<RelativeLayout>(R.id.btn_setting_language)
        val rateUs = this.findViewById<RelativeLayout>(R.id.btn_setting_rate_us)
        val share = this.findViewById<RelativeLayout>(R.id.btn_setting_share)
        val moreBestApps = this.findViewById<RelativeLayout>(R.id.btn_setting_more_best_apps)
        val feedback = this.findViewById<RelativeLayout>(R.id.btn_setting_feedback)
        val privacyPolicy = this.findViewById<RelativeLayout>(R.id.btn_privacy_policy)
        // The upgrade row opens the S-VIP dialog through the same listener; fails early when it is
        // missing from the layout
        vipUpgradeLayout!!.setOnClickListener(clickListener)
        fastCharge.setOnClickListener(clickListener)
        autoKill.setOnClickListener(clickListener)
        appsIgnoreList.setOnClickListener(clickListener)
        chargingCompleteRemind.setOnClickListener(clickListener)
        enableToolbarNotify.setOnClickListener(clickListener)
        smartLock.setOnClickListener(clickListener)
        temperatureUnit.setOnClickListener(clickListener)
        language.setOnClickListener(clickListener)
        rateUs.setOnClickListener(clickListener)
        share.setOnClickListener(clickListener)
        moreBestApps.setOnClickListener(clickListener)
        feedback.setOnClickListener(clickListener)
        privacyPolicy.setOnClickListener(clickListener)
        // The casts are nullable, so a missing view leaves the field null. It fails only later,
        // where the code uses !!.
        this.autoKillSwitch = this.findViewById<View>(R.id.sw_setting_auto_kill) as SwitchButton?
        this.chargeCompleteSwitch = this.findViewById<View>(R.id.sw_setting_charging_complete_remind) as SwitchButton?
        this.toolbarNotifySwitch = this.findViewById<View>(R.id.sw_setting_enable_toolbar_notification) as SwitchButton?
        this.smartLockSwitch = this.findViewById<View>(R.id.sw_setting_smart_lock) as SwitchButton?
        this.celsiusText = this.findViewById<View>(R.id.tv_temperature_unit_c) as TextView?
        this.fahrenheitText = this.findViewById<View>(R.id.tv_temperature_unit_f) as TextView?
        this.celsiusBackground = this.findViewById<View>(R.id.view_temperature_unit_c) as FrameLayout?
        this.fahrenheitBackground =
            this.findViewById<View>(R.id.view_temperature_unit_f) as FrameLayout?
    }

    /**
     * Reads the unit from the database. The selected side gets white text and a cyan background,
     * and the other gets blue text and an outlined background; the left and right drawables match
     * each half's position.
     */
    fun updateTemperatureUnit() {
        val isCel = this.settingsStore!!.getBooleanValue("COLUMN_TEMP_UNIT_CELSIUS")
        if (isCel) {
            this.celsiusText!!.setTextColor(resources.getColor(R.color.color_white))
            this.fahrenheitText!!.setTextColor(resources.getColor(R.color.color_blue))
            this.celsiusBackground!!.setBackgroundResource(R.drawable.bg_btn_round_cyan_right)
            this.fahrenheitBackground!!.setBackgroundResource(R.drawable.bg_btn_round_stroke_left)
        } else {
            this.celsiusText!!.setTextColor(resources.getColor(R.color.color_blue))
            this.fahrenheitText!!.setTextColor(resources.getColor(R.color.color_white))
            this.celsiusBackground!!.setBackgroundResource(R.drawable.bg_btn_round_stroke_right)
            this.fahrenheitBackground!!.setBackgroundResource(R.drawable.bg_btn_round_cyan_left)
        }
        // Sent on every call, including each resume through refreshSwitchStates, not only when the
        // user changes the unit. Mode 0 goes out as the extra.
        val intent = Intent()
        intent.setAction("SUPER_CLEANER_TOOLBAR_NOTIFICATION_UPDATE")
        intent.putExtra("SUPER_CLEANER_TOOLBAR_NOTIFICATION_UPDATE_MODE", 0)
        this.sendBroadcast(intent)
    }

    /**
     * Runs in onCreate and again in onResume. Clearing the translucent flag lets statusBarColor
     * take effect, and the status-bar view is set to the same colour so they match.
     */
    private fun setupStatusBar() {
        val window = window
        val context = applicationContext
        val statusBarBackground = this.findViewById<View>(R.id.status_bar_background)
        window.addFlags(-0x80000000)
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
        window.statusBarColor = context.resources.getColor(R.color.color_bg_activity)
        statusBarBackground.setBackgroundColor(context.resources.getColor(R.color.color_bg_activity))
        (this.findViewById<View>(R.id.icon_back) as ImageView).setColorFilter(
            this.getResources()
                .getColor(R.color.color_text_title_item_setting)
        )
        (this.findViewById<View>(
            R.id.img_setting_fast_charge
        ) as ImageView).setColorFilter(
            this.getResources()
                .getColor(R.color.color_text_title_item_setting)
        )
    }

    /**
     * Copies four boolean columns into their switches with setCheckedNoEvent, so no toggle
     * listener fires while values load, then refreshes the unit selector. Needs both the database
     * and bindViews to be done first.
     */
    fun refreshSwitchStates() {
        if (settingsStore!!.getBooleanValue("COLUMN_AUTO_KILL_WHEN_SCREEN_OFF")) {
            autoKillSwitch!!.setCheckedNoEvent(true)
        } else {
            autoKillSwitch!!.setCheckedNoEvent(false)
        }

        if (settingsStore!!.getBooleanValue("COLUMN_BATTERY_FULL_REMIND")) {
            chargeCompleteSwitch!!.setCheckedNoEvent(true)
        } else {
            chargeCompleteSwitch!!.setCheckedNoEvent(false)
        }

        if (settingsStore!!.getBooleanValue("COLUMN_ENABLE_NOTIFY_TOOLBAR")) {
            toolbarNotifySwitch!!.setCheckedNoEvent(true)
        } else {
            toolbarNotifySwitch!!.setCheckedNoEvent(false)
        }

        if (settingsStore!!.getBooleanValue("COLUMN_ENABLE_SMART_CHARGE_TRACKING")) {
            smartLockSwitch!!.setCheckedNoEvent(true)
        } else {
            smartLockSwitch!!.setCheckedNoEvent(false)
        }
        updateTemperatureUnit()
    }

    // Static access for the listeners (SettingClickListener, ActivitySettingSwitchListener).
    companion object {
        /**
         * These only forward the field or call as it stands. Before onCreate or after onDestroy,
         * the getters return null.
         */
        @JvmStatic fun getSettingsStore(a: ActivitySetting) = a.settingsStore
        @JvmStatic fun getAutoKillSwitch(a: ActivitySetting) = a.autoKillSwitch
        @JvmStatic fun getChargeCompleteSwitch(a: ActivitySetting) = a.chargeCompleteSwitch
        @JvmStatic fun getSmartLockSwitch(a: ActivitySetting) = a.smartLockSwitch
        @JvmStatic fun refreshTemperatureUnit(a: ActivitySetting) = a.updateTemperatureUnit()
    }
}
