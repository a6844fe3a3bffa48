/*
 * Routes every click on the settings screen by view id. Toggle rows read a boolean from the
 * activity's settings store, save its inverse and mirror the new value on the matching switch with
 * setCheckedNoEvent. Navigation rows start another screen and apply the same slide-in and fade-out
 * transition. The share, feedback and more-apps rows hand off to outside apps through implicit
 * intents, and two rows open dialogs built on AppDialogs. Each branch returns at once, and an
 * unknown id does nothing.
 */
package app.settings.click

import android.app.Dialog
import android.content.Intent
import android.net.Uri
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import app.util.ResourceUtils
import app.dialog.click.AppDialogs
import com.zensaro.fastjunkclean.smartcleantoolbox.ActivityIgnoreApp
import com.zensaro.fastjunkclean.smartcleantoolbox.R
import com.zensaro.fastjunkclean.smartcleantoolbox.settings.ActivityPrivacyPolicy
import com.zensaro.fastjunkclean.smartcleantoolbox.settings.ActivitySetting
import com.zensaro.fastjunkclean.smartcleantoolbox.settings.ActivitySettingFastCharging
import com.zensaro.fastjunkclean.smartcleantoolbox.settings.ActivitySettingLanguage
import com.zensaro.fastjunkclean.smartcleantoolbox.settings.ActivitySettingToolbar
import com.rey.material.widget.RelativeLayout
import unnamed.SettingsDialogListener

/**
 * Keeps no state of its own: every toggle goes through ActivitySetting's static accessors, which
 * are dereferenced with !! and so must return non-null whenever a row is clicked.
 */
class SettingClickListener(private val settingActivity: ActivitySetting): View.OnClickListener {

    override fun onClick(view: View) {

        when(view.id) {
            R.id.btn_back -> {
                settingActivity.onBackPressed()
                return
            }
            R.id.btn_setting_auto_kill -> {
                // This is the toggle pattern: read the key, save its inverse, then set the switch
                // to match. For example, a stored true is saved as false and the switch is
                // unchecked, so the switch keeps showing the stored value.
                val isActive = ActivitySetting.getSettingsStore(settingActivity)!!.getBooleanValue("COLUMN_AUTO_KILL_WHEN_SCREEN_OFF")
                if (isActive) {
                    ActivitySetting.getSettingsStore(settingActivity)!!.saveBooleanValue("COLUMN_AUTO_KILL_WHEN_SCREEN_OFF", false)
                    ActivitySetting.getAutoKillSwitch(settingActivity)!!.setCheckedNoEvent(false)
                } else {
                    ActivitySetting.getSettingsStore(settingActivity)!!.saveBooleanValue("COLUMN_AUTO_KILL_WHEN_SCREEN_OFF", true)
                    ActivitySetting.getAutoKillSwitch(settingActivity)!!.setCheckedNoEvent(true)
                }
                return
            }
            R.id.btn_setting_apps_ignore -> {
                val intent: Intent = Intent(settingActivity.applicationContext, ActivityIgnoreApp::class.java)
                settingActivity.startActivity(intent)
                settingActivity.overridePendingTransition(R.anim.animation_slide_in_left, R.anim.animation_fade_out)
                return
            }
            R.id.btn_setting_charging_complete_remind -> {
                // The battery-full reminder key follows the same read, invert and save pattern.
                val isActive = ActivitySetting.getSettingsStore(settingActivity)!!.getBooleanValue("COLUMN_BATTERY_FULL_REMIND")
                if (isActive) {
                    ActivitySetting.getSettingsStore(settingActivity)!!.saveBooleanValue("COLUMN_BATTERY_FULL_REMIND", false)
                    ActivitySetting.getChargeCompleteSwitch(settingActivity)!!.setCheckedNoEvent(false)
                } else {
                    ActivitySetting.getSettingsStore(settingActivity)!!.saveBooleanValue("COLUMN_BATTERY_FULL_REMIND", true)
                    ActivitySetting.getChargeCompleteSwitch(settingActivity)!!.setCheckedNoEvent(true)
                }
                return
            }
            R.id.btn_setting_enable_toolbar_notification -> {
                // This row only ever stores true and never turns the toolbar setting off. The
                // broadcast with mode 0 goes out after the save and before the toolbar settings
                // screen opens, so receivers of that action see the stored true.
                ActivitySetting.getSettingsStore(settingActivity)!!.saveBooleanValue("COLUMN_ENABLE_NOTIFY_TOOLBAR", true)
                val intent = Intent()
                intent.setAction("SUPER_CLEANER_TOOLBAR_NOTIFICATION_UPDATE")
                intent.putExtra("SUPER_CLEANER_TOOLBAR_NOTIFICATION_UPDATE_MODE", 0)
                settingActivity.sendBroadcast(intent)
                settingActivity.startActivity(Intent(settingActivity.applicationContext, ActivitySettingToolbar::class.java))
                settingActivity.overridePendingTransition(R.anim.animation_slide_in_left, R.anim.animation_fade_out)
                return
            }
            R.id.btn_setting_fast_charge -> {
                val intent: Intent = Intent(settingActivity.applicationContext, ActivitySettingFastCharging::class.java)
                // Unlike the other settings screens, this one is started with
                // FLAG_ACTIVITY_NEW_TASK.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                settingActivity.startActivity(intent)
                settingActivity.overridePendingTransition(R.anim.animation_slide_in_left, R.anim.animation_fade_out)
                return
            }
            R.id.btn_setting_feedback -> {
                // ACTION_SENDTO with a mailto URI limits the handlers to mail apps; startActivity
                // throws ActivityNotFoundException if no app can handle it.
                val feedbackIntent = Intent(Intent.ACTION_SENDTO)
                feedbackIntent.data = Uri.parse("mailto:feedback@mail.example")
                feedbackIntent.putExtra(Intent.EXTRA_SUBJECT, settingActivity.getString(R.string.feedback_subject))
                settingActivity.startActivity(feedbackIntent)
                settingActivity.overridePendingTransition(R.anim.animation_slide_in_left, R.anim.animation_fade_out)
                return
            }
            R.id.btn_setting_language -> {
                val intent: Intent = Intent(settingActivity.applicationContext, ActivitySettingLanguage::class.java)
                settingActivity.startActivity(intent)
                settingActivity.overridePendingTransition(R.anim.animation_slide_in_left, R.anim.animation_fade_out)
                return
            }
            R.id.btn_setting_more_best_apps -> {
                // ACTION_VIEW lets a browser or store app open the developer page.
                val moreIntent: Intent = Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/developer?id=Sample Developer"))
                settingActivity.startActivity(moreIntent)
                settingActivity.overridePendingTransition(R.anim.animation_slide_in_left, R.anim.animation_fade_out)
                return
            }
            R.id.btn_setting_rate_us -> {
                // The rate-us row shows the AppDialogs exit dialog, passing false.
                val dialogs = AppDialogs(settingActivity)
                dialogs.showExitDialog(false)
                return
            }
            R.id.btn_setting_share -> {
                // ACTION_SEND with text/plain lets any app that accepts text handle the share. The
                // link is built from this app's packageName at run time, so it follows the
                // installed package id.
                var shareIntent: Intent = Intent(Intent.ACTION_SEND)
                shareIntent.setType("text/plain")
                shareIntent.putExtra(Intent.EXTRA_SUBJECT, "I love this app")
                shareIntent.putExtra(Intent.EXTRA_TEXT, "https://play.google.com/store/apps/details?id=" + settingActivity.packageName)
                settingActivity.startActivity(shareIntent)
                settingActivity.overridePendingTransition(R.anim.animation_slide_in_left, R.anim.animation_fade_out)
                return
            }
            R.id.btn_setting_smart_lock -> {
                val isActive = ActivitySetting.getSettingsStore(settingActivity)!!.getBooleanValue("COLUMN_ENABLE_SMART_CHARGE_TRACKING")
                // Here the switch is set before the value is saved, the reverse of the other
                // toggles; both orders end in the same state.
                if (isActive) {
                    ActivitySetting.getSmartLockSwitch(settingActivity)!!.setCheckedNoEvent(false)
                    ActivitySetting.getSettingsStore(settingActivity)!!.saveBooleanValue("COLUMN_ENABLE_SMART_CHARGE_TRACKING", false)
                } else {
                    ActivitySetting.getSmartLockSwitch(settingActivity)!!.setCheckedNoEvent(true)
                    ActivitySetting.getSettingsStore(settingActivity)!!.saveBooleanValue("COLUMN_ENABLE_SMART_CHARGE_TRACKING", true)
                }
                return
            }
            R.id.btn_setting_temperature -> {
                // The unit flag is saved before refreshTemperatureUnit is called, so that call can
                // read the new value.
                val isCelsiusUnit = ActivitySetting.getSettingsStore(settingActivity)!!.getBooleanValue("COLUMN_TEMP_UNIT_CELSIUS")
                if (isCelsiusUnit) {
                    ActivitySetting.getSettingsStore(settingActivity)!!.saveBooleanValue("COLUMN_TEMP_UNIT_CELSIUS", false)
                } else {
                    ActivitySetting.getSettingsStore(settingActivity)!!.saveBooleanValue("COLUMN_TEMP_UNIT_CELSIUS", true)
                }
                ActivitySetting.refreshTemperatureUnit(settingActivity)
                return
            }
            R.id.btn_privacy_policy -> {
                val intent: Intent = Intent(settingActivity.applicationContext, ActivityPrivacyPolicy::class.java)
                settingActivity.startActivity(intent)
                settingActivity.overridePendingTransition(R.anim.animation_slide_in_left, R.anim.animation_fade_out)
                return
            }
            R.id.btn_s_vip_upgrade -> {
                // Build and show the SVIP upgrade dialog
                val dialogs = AppDialogs(settingActivity)
                // The dialog is built here by hand and stored on the AppDialogs holder, so the
                // SettingsDialogListener instances below reach it through that same holder.
                dialogs.dialog = Dialog(dialogs.activity)
                // The window feature has to be requested before setContentView further down; the
                // platform throws if the order is reversed.
                dialogs.dialog!!.requestWindowFeature(1)
                // Without a window there is nothing to style, so the click ends with no dialog
                // shown.
                if (dialogs.dialog!!.window == null) {
                    return
                }
                ResourceUtils.setWindowBackground(0, dialogs.dialog!!.window!!)
                val inflater = dialogs.activity.getSystemService("layout_inflater") as LayoutInflater
                val dialogView = inflater.inflate(R.layout.dialog_svip_upgrade, null, false)
                // Touching outside the dialog cancels it, as well as the close button.
                dialogs.dialog!!.setCanceledOnTouchOutside(true)
                dialogs.dialog!!.setContentView(dialogView)
                dialogs.textHelper.applyProductSansRegular(dialogView.findViewById<View>(R.id.tv_svip_content_1) as TextView)
                dialogs.textHelper.applyProductSansRegular(dialogView.findViewById<View>(R.id.tv_svip_content_2) as TextView)
                dialogs.textHelper.applyProductSansBold(dialogView.findViewById<View>(R.id.tv_upgrade_now) as TextView)
                val closeButton = dialogView.findViewById<RelativeLayout>(R.id.btn_close)
                val upgradeButton = dialogView.findViewById<RelativeLayout>(R.id.btn_upgrade_now)
                // The close button gets code 0 and the upgrade button gets code 1, and both
                // listeners share the one AppDialogs that holds the dialog.
                closeButton.setOnClickListener(SettingsDialogListener(0, dialogs))
                upgradeButton.setOnClickListener(SettingsDialogListener(1, dialogs))
                dialogs.dialog!!.show()
                return
            }
            else -> return
        }
    }

}
