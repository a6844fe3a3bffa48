/*
 * Handles every click on the add/edit save-mode screen: rows that finish the screen, rows that
 * flip a switch, and two rows that open a picker dialog. Done reads the switches, the brightness
 * label, the timeout and the title through ActivityAddSaveMode's static getters. It fills the
 * activity's draft mode, saves it through the controller, and returns an intent whose RESULT_MODE
 * code tells the caller what happened before closing through onBackPressed. Back and delete only
 * report a code. The timeout and brightness pickers are built on a new Dialog stored in an
 * AppDialogs instance, whose onSecondClick and onFirstClick listeners receive the row taps.
 */
package app.batterysaver.ui

import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.graphics.Typeface
import android.view.LayoutInflater
import android.view.View
import android.view.Window
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import app.dialog.click.AppDialogs
import app.util.ResourceUtils
import com.nispok.snackbar.Snackbar
import com.nispok.snackbar.SnackbarManager
import com.zensaro.fastjunkclean.smartcleantoolbox.R
import com.zensaro.fastjunkclean.smartcleantoolbox.pridedex.ActivityAddSaveMode

/**
 * Keeps no state of its own between clicks: every value is read from or written to the activity
 * through its static accessors, so the screen's views must exist before any click arrives.
 */
class SaveModeClickListener(private val activity: ActivityAddSaveMode) : View.OnClickListener {

    override fun onClick(v: View) {
        // A new AppDialogs is created on every click, but only the timeout and brightness branches
        // use it, so each picker dialog belongs to the instance made for that click.
        val appDialogs = AppDialogs(activity)
        when (v.id) {
            R.id.btn_done -> {
                // The !! throws a NullPointerException if the accessor returns null, so the title
                // field must be set up before Done can be handled.
                val inputTitle = ActivityAddSaveMode.getTitleInput(activity)!!

                // Only an empty title is rejected, so a title of spaces passes. On rejection a
                // short snackbar asks for a name and the method returns before any result is set,
                // so the screen stays open and nothing is saved.
                if (inputTitle.text.toString().isEmpty()) {
                    val errorToastBg = Snackbar.with(activity)
                            .text(R.string.please_enter_a_mode_name)
                            .actionLabel(R.string.snackbar_action_ok)
                            .textTypeface(Typeface.createFromAsset(activity.applicationContext.assets, "fonts/RobotoCondensed-Bold.ttf"))
                            .color(Color.parseColor("#FF8A80"))
                            .duration(Snackbar.SnackbarDuration.LENGTH_SHORT)
                    SnackbarManager.show(errorToastBg)
                    return
                }

                // The draft object from the activity is changed in place. Every field below is
                // overwritten from the current views, so values set on it earlier are replaced,
                // except any field this method does not touch.
                val mode = ActivityAddSaveMode.getDraftMode(activity)
                mode.wifi = ActivityAddSaveMode.getWifiSwitch(activity)!!.isChecked
                mode.data = ActivityAddSaveMode.getDataSwitch(activity)!!.isChecked
                mode.sync = ActivityAddSaveMode.getSyncSwitch(activity)!!.isChecked
                mode.bluetooth = ActivityAddSaveMode.getBluetoothSwitch(activity)!!.isChecked
                mode.feedback = ActivityAddSaveMode.getFeedbackSwitch(activity)!!.isChecked
                // Sound is stored as an Int, 1 for checked and 0 for unchecked, unlike the Boolean
                // switch fields above.
                mode.sound = if (ActivityAddSaveMode.getSoundSwitch(activity)!!.isChecked) 1 else 0

                // Brightness is taken from the label the picker leaves on screen, not from
                // getBrightnessLevel, so the label's text format decides what is saved.
                val brightnessText = ActivityAddSaveMode.getBrightnessText(activity)!!.text.toString()
                try {
                    // the number in front of the "%" sign
                    val temp = brightnessText.split("%".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()
                    mode.brightness = Integer.parseInt(temp[0])
                } catch (e: Exception) {
                    // Any failure, a non-numeric label or an empty array, is caught here, and
                    // brightness is saved as 1000 instead of stopping the save.
                    mode.brightness = 1000
                }

                // The seconds value comes straight from the activity; the index used by the
                // timeout picker below is not converted here.
                mode.timeoutSeconds = ActivityAddSaveMode.getTimeoutSeconds(activity)
                mode.title = inputTitle.text.toString()

                val result = Intent()

                // Editing saves with the flag true and the id of the mode being edited, then
                // reports code 1 with the list position. A new mode is saved with false and id 0
                // and reports code 2 without a position.
                if (ActivityAddSaveMode.isEditMode(activity)) {
                    ActivityAddSaveMode.getController(activity)!!
                            .saveMode(mode, true, ActivityAddSaveMode.getEditingMode(activity)!!.id)

                    result.putExtra("RESULT_MODE", 1)
                    result.putExtra("RESULT_MODE_POSITION", ActivityAddSaveMode.getEditPosition(activity))
                } else {
                    ActivityAddSaveMode.getController(activity)!!.saveMode(mode, false, 0)

                    result.putExtra("RESULT_MODE", 2)
                }

                // The result must be set before the activity finishes. onBackPressed then closes
                // the screen, carrying this intent back to the caller.
                activity.setResult(Activity.RESULT_OK, result)
                activity.onBackPressed()
            }
            // Back reports code 0 with RESULT_OK, not RESULT_CANCELED. The caller sees a normal
            // result, and nothing is saved.
            R.id.btn_back -> {
                val result = Intent()
                result.putExtra("RESULT_MODE", 0)

                activity.setResult(Activity.RESULT_OK, result)
                activity.onBackPressed()
            }
            // Delete removes nothing here; it only reports code 3 and the edit position, so the
            // caller must act on that code.
            R.id.btn_delete -> {
                val result = Intent()
                result.putExtra("RESULT_MODE", 3)
                result.putExtra("RESULT_MODE_POSITION", ActivityAddSaveMode.getEditPosition(activity))

                activity.setResult(Activity.RESULT_OK, result)
                activity.onBackPressed()
            }
            // Each toggle row flips its switch with setCheckedNoEvent. The getter is called twice
            // but returns the same view, so the check reads the state before the flip. The new
            // state is read back only when Done is pressed.
            R.id.btn_wifi -> {
                val inputWifi = ActivityAddSaveMode.getWifiSwitch(activity)!!
                if (ActivityAddSaveMode.getWifiSwitch(activity)!!.isChecked) {
                    inputWifi.setCheckedNoEvent(false)
                } else {
                    inputWifi.setCheckedNoEvent(true)
                }
            }

            // Same flip pattern as the Wi-Fi row, applied to the mobile data switch.
            R.id.btn_mobile_data -> {
                val inputData = ActivityAddSaveMode.getDataSwitch(activity)!!
                if (ActivityAddSaveMode.getDataSwitch(activity)!!.isChecked) {
                    inputData.setCheckedNoEvent(false)
                } else {
                    inputData.setCheckedNoEvent(true)
                }
            }
            // Same flip pattern, applied to the sync switch.
            R.id.btn_sync -> {
                val sync = ActivityAddSaveMode.getSyncSwitch(activity)!!
                if (ActivityAddSaveMode.getSyncSwitch(activity)!!.isChecked) {
                    sync.setCheckedNoEvent(false)
                } else {
                    sync.setCheckedNoEvent(true)
                }
            }
            // Same flip pattern, applied to the Bluetooth switch.
            R.id.btn_bluetooth -> {
                val inputBluetooth = ActivityAddSaveMode.getBluetoothSwitch(activity)!!
                if (ActivityAddSaveMode.getBluetoothSwitch(activity)!!.isChecked) {
                    inputBluetooth.setCheckedNoEvent(false)
                } else {
                    inputBluetooth.setCheckedNoEvent(true)
                }
            }
            // Same flip pattern, applied to the haptic feedback switch.
            R.id.btn_haptic -> {
                val inputFeedback = ActivityAddSaveMode.getFeedbackSwitch(activity)!!
                if (ActivityAddSaveMode.getFeedbackSwitch(activity)!!.isChecked) {
                    inputFeedback.setCheckedNoEvent(false)
                } else {
                    inputFeedback.setCheckedNoEvent(true)
                }
            }
            // Same flip pattern, applied to the sound switch. Done later turns this switch's state
            // into 1 or 0.
            R.id.btn_sound -> {
                val inputSound = ActivityAddSaveMode.getSoundSwitch(activity)!!
                if (ActivityAddSaveMode.getSoundSwitch(activity)!!.isChecked) {
                    inputSound.setCheckedNoEvent(false)
                } else {
                    inputSound.setCheckedNoEvent(true)
                }
            }

            R.id.btn_screen_time_out -> {
                // Indices 1 to 7 match the seven rows in layout order, from tv_timeout_15s to
                // tv_timeout_30p. Any other value leaves every check mark as the layout defines
                // it.
                val timeoutIndex = ActivityAddSaveMode.getTimeoutIndex(activity)

                // The dialog is stored on appDialogs rather than in a local variable, so it can be
                // reached through that object after this method returns.
                appDialogs.dialog = Dialog(appDialogs.context)
                // requestWindowFeature must be called before setContentView, or Android throws;
                // that is why it comes first.
                appDialogs.dialog!!.requestWindowFeature(Window.FEATURE_NO_TITLE)
                // nothing to show without a window
                if (appDialogs.dialog!!.window == null) {
                    return
                }
                ResourceUtils.setWindowBackground(0, appDialogs.dialog!!.window!!)
                // The layout is inflated with no parent and attachToRoot false, then handed to
                // setContentView, which attaches it to the dialog.
                val dialogContent = (appDialogs.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater)
                        .inflate(R.layout.dialog_pick_screen_time_out_value, null, false)
                // Tapping outside dismisses the dialog without any row listener being called, so
                // no new choice reaches appDialogs.
                appDialogs.dialog!!.setCanceledOnTouchOutside(true)
                appDialogs.dialog!!.setContentView(dialogContent)

                val dialogView = dialogContent.findViewById<View>(R.id.title_dialog) as TextView
                appDialogs.fontHelper.applyProductSansBold(dialogView)

                val tvTimeOut15s = dialogContent.findViewById<View>(R.id.tv_timeout_15s) as TextView
                appDialogs.fontHelper.applyProductSansRegular(tvTimeOut15s)
                val tvTimeOut30s = dialogContent.findViewById<View>(R.id.tv_timeout_30s) as TextView
                appDialogs.fontHelper.applyProductSansRegular(tvTimeOut30s)
                val tvTimeOut1p = dialogContent.findViewById<View>(R.id.tv_timeout_1p) as TextView
                appDialogs.fontHelper.applyProductSansRegular(tvTimeOut1p)
                val tvTimeOut2p = dialogContent.findViewById<View>(R.id.tv_timeout_2p) as TextView
                appDialogs.fontHelper.applyProductSansRegular(tvTimeOut2p)
                val tvTimeOut5p = dialogContent.findViewById<View>(R.id.tv_timeout_5p) as TextView
                appDialogs.fontHelper.applyProductSansRegular(tvTimeOut5p)
                val tvTimeOut10p = dialogContent.findViewById<View>(R.id.tv_timeout_10p) as TextView
                appDialogs.fontHelper.applyProductSansRegular(tvTimeOut10p)
                val tvTimeOut30p = dialogContent.findViewById<View>(R.id.tv_timeout_30p) as TextView
                appDialogs.fontHelper.applyProductSansRegular(tvTimeOut30p)

                // The rows are looked up on the dialog rather than on dialogContent. This works
                // only because setContentView above has already attached that view tree.
                val fl15s = appDialogs.dialog!!.findViewById<View>(R.id.fl_timeout_15s) as FrameLayout
                val fl30s = appDialogs.dialog!!.findViewById<View>(R.id.fl_timeout_30s) as FrameLayout
                val fl1p = appDialogs.dialog!!.findViewById<View>(R.id.fl_timeout_1p) as FrameLayout
                val fl2p = appDialogs.dialog!!.findViewById<View>(R.id.fl_timeout_2p) as FrameLayout
                val fl5p = appDialogs.dialog!!.findViewById<View>(R.id.fl_timeout_5p) as FrameLayout
                val fl10p = appDialogs.dialog!!.findViewById<View>(R.id.fl_timeout_10p) as FrameLayout
                val fl30p = appDialogs.dialog!!.findViewById<View>(R.id.fl_timeout_30p) as FrameLayout

                val icCheck15s = appDialogs.dialog!!.findViewById<ImageView>(R.id.img_timeout_15s)
                val icCheck30s = appDialogs.dialog!!.findViewById<ImageView>(R.id.img_timeout_30s)
                val icCheck1p = appDialogs.dialog!!.findViewById<ImageView>(R.id.img_timeout_1p)
                val icCheck2p = appDialogs.dialog!!.findViewById<ImageView>(R.id.img_timeout_2p)
                val icCheck5p = appDialogs.dialog!!.findViewById<ImageView>(R.id.img_timeout_5p)
                val icCheck10p = appDialogs.dialog!!.findViewById<ImageView>(R.id.img_timeout_10p)
                val icCheck30p = appDialogs.dialog!!.findViewById<ImageView>(R.id.img_timeout_30p)

                // Only the check mark for the current index is shown and tinted blue. For example,
                // index 3 shows img_timeout_1p, and the other six keep their layout visibility.
                when (timeoutIndex) {
                    1 -> {
                        icCheck15s.visibility = View.VISIBLE
                        ResourceUtils.tintImage(appDialogs.context, R.color.color_blue, icCheck15s)
                    }
                    2 -> {
                        icCheck30s.visibility = View.VISIBLE
                        ResourceUtils.tintImage(appDialogs.context, R.color.color_blue, icCheck30s)
                    }
                    3 -> {
                        icCheck1p.visibility = View.VISIBLE
                        ResourceUtils.tintImage(appDialogs.context, R.color.color_blue, icCheck1p)
                    }
                    4 -> {
                        icCheck2p.visibility = View.VISIBLE
                        ResourceUtils.tintImage(appDialogs.context, R.color.color_blue, icCheck2p)
                    }
                    5 -> {
                        icCheck5p.visibility = View.VISIBLE
                        ResourceUtils.tintImage(appDialogs.context, R.color.color_blue, icCheck5p)
                    }
                    6 -> {
                        icCheck10p.visibility = View.VISIBLE
                        ResourceUtils.tintImage(appDialogs.context, R.color.color_blue, icCheck10p)
                    }
                    7 -> {
                        icCheck30p.visibility = View.VISIBLE
                        ResourceUtils.tintImage(appDialogs.context, R.color.color_blue, icCheck30p)
                    }
                }

                // All seven rows share one listener, which receives the tapped FrameLayout. The
                // view's id is therefore the only thing that tells the choices apart.
                fl15s.setOnClickListener(appDialogs.onSecondClick)
                fl30s.setOnClickListener(appDialogs.onSecondClick)
                fl1p.setOnClickListener(appDialogs.onSecondClick)
                fl2p.setOnClickListener(appDialogs.onSecondClick)
                fl5p.setOnClickListener(appDialogs.onSecondClick)
                fl10p.setOnClickListener(appDialogs.onSecondClick)
                fl30p.setOnClickListener(appDialogs.onSecondClick)

                // The dialog is shown last, after content, check mark and listeners are all in
                // place.
                appDialogs.dialog!!.show()
            }
            R.id.btn_brightness -> {
                // Built the same way as the timeout picker, with its own layout. Level 1 to 7
                // marks the rows from img_brightness_1 to img_brightness_100 in order.
                val brightnessIndex = ActivityAddSaveMode.getBrightnessLevel(activity)

                appDialogs.dialog = Dialog(appDialogs.context)
                appDialogs.dialog!!.requestWindowFeature(Window.FEATURE_NO_TITLE)
                // nothing to show without a window
                if (appDialogs.dialog!!.window == null) {
                    return
                }
                ResourceUtils.setWindowBackground(0, appDialogs.dialog!!.window!!)
                val dialogContent = (appDialogs.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater)
                        .inflate(R.layout.dialog_pick_brightnees_value, null, false)
                appDialogs.dialog!!.setCanceledOnTouchOutside(true)
                appDialogs.dialog!!.setContentView(dialogContent)

                val dialogView = dialogContent.findViewById<View>(R.id.title_dialog) as TextView
                appDialogs.fontHelper.applyProductSansBold(dialogView)

                val tvBr1 = dialogContent.findViewById<View>(R.id.tv_brightness_1) as TextView
                appDialogs.fontHelper.applyProductSansRegular(tvBr1)
                val tvBr10 = dialogContent.findViewById<View>(R.id.tv_brightness_10) as TextView
                appDialogs.fontHelper.applyProductSansRegular(tvBr10)
                val tvBr20 = dialogContent.findViewById<View>(R.id.tv_brightness_20) as TextView
                appDialogs.fontHelper.applyProductSansRegular(tvBr20)
                val tvBr30 = dialogContent.findViewById<View>(R.id.tv_brightness_30) as TextView
                appDialogs.fontHelper.applyProductSansRegular(tvBr30)
                val tvBr50 = dialogContent.findViewById<View>(R.id.tv_brightness_50) as TextView
                appDialogs.fontHelper.applyProductSansRegular(tvBr50)
                val tvBr80 = dialogContent.findViewById<View>(R.id.tv_brightness_80) as TextView
                appDialogs.fontHelper.applyProductSansRegular(tvBr80)
                val tvBr100 = dialogContent.findViewById<View>(R.id.tv_brightness_100) as TextView
                appDialogs.fontHelper.applyProductSansRegular(tvBr100)

                val flBr1 = appDialogs.dialog!!.findViewById<View>(R.id.fl_brightness_1) as FrameLayout
                val flBr10 = appDialogs.dialog!!.findViewById<View>(R.id.fl_brightness_10) as FrameLayout
                val flBr20 = appDialogs.dialog!!.findViewById<View>(R.id.fl_brightness_20) as FrameLayout
                val flBr30 = appDialogs.dialog!!.findViewById<View>(R.id.fl_brightness_30) as FrameLayout
                val flBr50 = appDialogs.dialog!!.findViewById<View>(R.id.fl_brightness_50) as FrameLayout
                val flBr80 = appDialogs.dialog!!.findViewById<View>(R.id.fl_brightness_80) as FrameLayout
                val flBr100 = appDialogs.dialog!!.findViewById<View>(R.id.fl_brightness_100) as FrameLayout

                val icCheckAuto = appDialogs.dialog!!.findViewById<ImageView>(R.id.img_brightness_1)
                val icCheckBr10 = appDialogs.dialog!!.findViewById<ImageView>(R.id.img_brightness_10)
                val icCheckBr20 = appDialogs.dialog!!.findViewById<ImageView>(R.id.img_brightness_20)
                val icCheckBr30 = appDialogs.dialog!!.findViewById<ImageView>(R.id.img_brightness_30)
                val icCheckBr50 = appDialogs.dialog!!.findViewById<ImageView>(R.id.img_brightness_50)
                val icCheckBr80 = appDialogs.dialog!!.findViewById<ImageView>(R.id.img_brightness_80)
                val icCheckBr100 = appDialogs.dialog!!.findViewById<ImageView>(R.id.img_brightness_100)

                // For example, level 5 shows and tints img_brightness_50; a level outside 1 to 7
                // marks no row.
                when (brightnessIndex) {
                    1 -> {
                        icCheckAuto.visibility = View.VISIBLE
                        ResourceUtils.tintImage(appDialogs.context, R.color.color_blue, icCheckAuto)
                    }
                    2 -> {
                        icCheckBr10.visibility = View.VISIBLE
                        ResourceUtils.tintImage(appDialogs.context, R.color.color_blue, icCheckBr10)
                    }
                    3 -> {
                        icCheckBr20.visibility = View.VISIBLE
                        ResourceUtils.tintImage(appDialogs.context, R.color.color_blue, icCheckBr20)
                    }
                    4 -> {
                        icCheckBr30.visibility = View.VISIBLE
                        ResourceUtils.tintImage(appDialogs.context, R.color.color_blue, icCheckBr30)
                    }
                    5 -> {
                        icCheckBr50.visibility = View.VISIBLE
                        ResourceUtils.tintImage(appDialogs.context, R.color.color_blue, icCheckBr50)
                    }
                    6 -> {
                        icCheckBr80.visibility = View.VISIBLE
                        ResourceUtils.tintImage(appDialogs.context, R.color.color_blue, icCheckBr80)
                    }
                    7 -> {
                        icCheckBr100.visibility = View.VISIBLE
                        ResourceUtils.tintImage(appDialogs.context, R.color.color_blue, icCheckBr100)
                    }
                }

                // Brightness rows use onFirstClick, while timeout rows use onSecondClick, so the
                // two pickers report through different listeners on the same AppDialogs.
                flBr1.setOnClickListener(appDialogs.onFirstClick)
                flBr10.setOnClickListener(appDialogs.onFirstClick)
                flBr20.setOnClickListener(appDialogs.onFirstClick)
                flBr30.setOnClickListener(appDialogs.onFirstClick)
                flBr50.setOnClickListener(appDialogs.onFirstClick)
                flBr80.setOnClickListener(appDialogs.onFirstClick)
                flBr100.setOnClickListener(appDialogs.onFirstClick)

                // Shown only after every row has its listener, so a tap can never reach a row
                // without one.
                appDialogs.dialog!!.show()
            }
        }
    }
}
