/*
 * Runs the anti-theft screen, which shows either a settings page or a pattern/fingerprint lock
 * screen. A static mode read from the launching intent's EXTRA_MODE picks the flow. Modes 0 and 4
 * open the timed lock screen, mode 1 shows pattern entry with cancel/retry buttons, mode 2 shows
 * the unlock prompt, and mode 5 turns into 1 or 2 depending on whether the feature is enabled.
 * Five settings are stored in CleanerDatabase as one underscore-joined string, which loadSettings
 * splits into settingValues and saveSettings joins back. Listener classes in app.clean.listeners
 * read and change this activity's views and flags through the static accessors at the end.
 * Lifecycle callbacks start and stop fingerprint listening and put the screen back into the unlock
 * state when it returns from the background.
 */
package com.zensaro.fastjunkclean.smartcleantoolbox;

import android.support.v7.app.AppCompatActivity;

import android.app.KeyguardManager;
import android.content.Intent;
import android.graphics.PorterDuff;
import android.graphics.drawable.AnimationDrawable;
import android.hardware.fingerprint.FingerprintManager;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.airbnb.lottie.LottieAnimationView;
import com.kyleduo.switchbutton.SwitchButton;
import com.zensaro.fastjunkclean.smartcleantoolbox.view.PatternsLockView;

import app.clean.listeners.AntiTheftClickListener;
import app.clean.listeners.AntiTheftCountdown;
import app.clean.listeners.AntiTheftPatternListener;
import app.clean.listeners.AntiTheftSecondViewClearListener;
import app.clean.listeners.AntiTheftStateListener;
import app.clean.listeners.AntiTheftSwitchListener;
import app.clean.listeners.AntiTheftTimeSeekListener;
import app.clean.listeners.AntiTheftToggleListener;
import app.clean.listeners.AntiTheftViewClearListener;
import app.clean.listeners.AntiTheftVolumeSeekListener;
import app.clean.listeners.FingerprintCallback;
import app.clean.listeners.FingerprintErrorRunnable;
import app.clean.listeners.FingerprintSwitchListener;
import app.clean.listeners.SeekBarListener;
import app.clean.listeners.StateRunnable;

import app.data.CleanerDatabase;

import app.dialog.click.FingerprintAuthHelper;

import app.monitor.FontManager;
import app.monitor.StatusBarHelper;

import app.util.ResourceUtils;

import java.util.Locale;

import org.adw.library.widgets.discreteseekbar.DiscreteSeekBar;

public class ActivityAntiTheft
        extends
        AppCompatActivity {
    public boolean fingerprintAvailable = false;
    public FingerprintAuthHelper fingerprintHelper;
    public boolean fingerprintUnlockEnabled = false;
    public boolean fingerprintSuppressed = false;
    /**
     * Static, so one timer is shared across instances; stopAntiTheft cancels whichever timer
     * startTimeOut last started, even one from an earlier instance.
     */
    public static CountDownTimer countDownTimer;
    public RelativeLayout passLayout, passInputLayout;
    public RelativeLayout fingerprintLayout;
    public FrameLayout confirmButton;
    public SwitchButton fingerprintUnlockSwitch, antiTheftSwitch, flashAlertSwitch, vibrateSwitch;
    public DiscreteSeekBar timeOutSeekBar, volumeSeekBar, blinkSpeedSeekBar;
    public ScrollView settingScrollView;
    /**
     * Static, so the value outlives the activity instance; onCreate overwrites it only when the
     * intent has extras, so a launch without extras keeps the previous mode. The code here handles
     * 0 to 5, and startTimeOut and setupFingerprint turn 4 and 5 into other values.
     */
    public static int mode = 0;
    public boolean wasStopped = false;
    /**
     * Holds the five parts of the stored setting string, addressed by the index fields below; it
     * is null until loadSettings runs.
     */
    public String[] settingValues;
    public String firstPattern, secondPattern, thirdPattern;
    public TextView createNewText, createNoticeText, cancelText, confirmText, timeOutText, oneTimeText, alwaysText, timeOutContent;
    public ImageView fingerprintImage, flashAlertImage, vibrateImage, timeOutImage, volumeImage;
    public LottieAnimationView fingerprintAnimation;
    public PatternsLockView patternLockView;
    public FrameLayout alertsOneTimeButton, alertsAlwaysButton;
    public LinearLayout cancelRetryLayout;
    public RelativeLayout fingerprintUnlockButton;
    /**
     * These pattern-progress flags, together with the three pattern strings, are cleared by
     * resetPattern and by onStart when the screen is put back into unlock state.
     */
    public boolean patternReset = false, patternDrawn = false, patternFinished = false, patternConfirmed = false, unlockMode = false;
    public int timeOutSeconds;
    public FrameLayout timeOutLayout;
    public CleanerDatabase preferences;
    /**
     * Fixed positions inside settingValues; saveSettings writes the parts in this same order, so
     * the two must change together.
     */
    public int timeOutIndex = 0, volumeIndex = 1, vibrateIndex = 2, flashAlertIndex = 3, blinkSpeedIndex = 4;
    public Animation shakeAnimation;
    /**
     * These listeners are built at field initialisation with this, before onCreate has bound any
     * view, so their constructors run while every view field is still null.
     */
    public DiscreteSeekBar.OnProgressChangeListener timeOutListener = new AntiTheftTimeSeekListener(this);
    public DiscreteSeekBar.OnProgressChangeListener volumeListener = new AntiTheftVolumeSeekListener(this);
    public DiscreteSeekBar.OnProgressChangeListener blinkSpeedListener = new SeekBarListener(this);
    public FingerprintAuthHelper.FingerprintCallback fingerprintCallback = new FingerprintCallback(this);
    public Runnable retryRunnable = new FingerprintErrorRunnable(this);
    public Runnable dismissRunnable = new StateRunnable(this);
    public View.OnClickListener clickListener = new AntiTheftClickListener(this);

    /**
     * Kích hoạt sử dụng tính năng chống trộm
     */
    public final void startTimeOut() {
        // Window.setNavigationBarColor exists only from API 21, so older devices keep their
        // default navigation bar.
        if (Build.VERSION.SDK_INT
                >= 21)
            getWindow().setNavigationBarColor(getResources().getColor(R.color.color_white));

        // When this runs from onCreate, fingerprintUnlockEnabled still has its default false,
        // because setupFingerprint reads that preference only after its switch; onResume calls
        // showFingerprintIfReady again for modes 0 and 2.
        showFingerprintIfReady();

        findViewById(R.id.view_action_bar).setVisibility
                (View.GONE);
        findViewById(R.id.divider).setVisibility
                (View.GONE);

        // Marks the lock screen as showing; onDestroy writes it back to false.
        preferences.saveBooleanValue
                ("COLUMN_ANTI_THEFT_ACTIVITY_RUNNING", true);
        passLayout.setVisibility(View.VISIBLE);
        settingScrollView.setVisibility(View.GONE);
        createNewText.setText(R.string.draw_unlock_pattern);
        createNoticeText.setText("");

        timeOutLayout.setVisibility(View.VISIBLE);
        // A non-numeric stored timeout throws NumberFormatException here; when called from
        // onCreate, the catch there finishes the activity.
        timeOutSeconds = Integer.parseInt(settingValues[timeOutIndex]);
        timeOutText.setText(String.format
                (Locale.getDefault(), "%d", timeOutSeconds));

        // The countdown runs only for mode 0 while COLUMN_ANTI_THEFT_RUNNING is false. Mode 4, or
        // an already running guard, gets the looping unplug animation in place of the seconds
        // label.
        if (mode == 0 && !preferences.getBooleanValue("COLUMN_ANTI_THEFT_RUNNING")) {
            timeOutText.setVisibility(View.VISIBLE);
            timeOutImage.setVisibility(View.INVISIBLE);

            // The extra second lets the last whole second be shown: with timeOutSeconds = 10 the
            // timer runs 11000 ms and ticks every 100 ms.
            countDownTimer = new AntiTheftCountdown(this, (timeOutSeconds + 1) * 1000, 100L).start();
        } else {
            timeOutText.setVisibility(View.INVISIBLE);
            timeOutImage.setVisibility(View.VISIBLE);
            timeOutImage.setBackgroundResource
                    (R.drawable.anim_drawable_unplug);
            // The cast works only while anim_drawable_unplug is an AnimationDrawable; any other
            // drawable type throws ClassCastException.
            AnimationDrawable animationDrawable = (AnimationDrawable) timeOutImage.getBackground();
            animationDrawable.start();
            animationDrawable.setColorFilter(getResources().getColor(R.color.color_blue), PorterDuff.Mode.MULTIPLY);
        }
        // Resetting to 0 makes a mode-4 launch behave like mode 0 from here on: onBackPressed
        // ignores back and onNewIntent ignores new intents.
        mode = 0;

    }

    /**
     * Hủy kích hoạt sử dụng tính năng chống trộm
     */
    public final void stopAntiTheft() {
        // Null when this instance never started a countdown, for example in modes 1 and 2.
        if (countDownTimer != null) countDownTimer.cancel();

        // Tells receivers elsewhere in the app that the guard should not start; the activity
        // itself does not listen for this action.
        Intent intent = new Intent();
        intent.setAction
                ("BROADCAST_ANTI_THEFT");
        intent.putExtra
                ("BROADCAST_ANTI_THEFT_START", false);
        sendBroadcast(intent);

        // With the "always" alert option the feature stays enabled after exit; with the one-time
        // option, exiting also turns the feature off.
        if (!preferences.getBooleanValue("COLUMN_ANTI_THEFT_ALWAYS")) {
            preferences.saveBooleanValue
                    ("COLUMN_ANTI_THEFT_ENABLE", false);
        }
        finish();
    }

    /**
     * Cập nhật màu nền btn lựa chọn sử dụng tính năng cảnh báo
     */
    public void updateAlertButtons() {
        // The chosen option gets the filled cyan background and light text, and the other gets the
        // outlined background and blue text, so exactly one of the two looks selected.
        if (preferences.getBooleanValue
                ("COLUMN_ANTI_THEFT_ALWAYS")) {
            alertsOneTimeButton.setBackgroundResource(R.drawable.bg_btn_round_stroke_left);
            ResourceUtils.setTextColorRes(this, R.color.color_blue, oneTimeText);
            alertsAlwaysButton.setBackgroundResource(R.drawable.bg_btn_round_cyan_right);
            alwaysText.setTextColor(getResources().getColor(R.color.color_white_2));
        } else {
            alertsOneTimeButton.setBackgroundResource(R.drawable.bg_btn_round_cyan_left);
            ResourceUtils.setTextColorRes(this, R.color.color_white_2, oneTimeText);
            alertsAlwaysButton.setBackgroundResource(R.drawable.bg_btn_round_stroke_right);
            alwaysText.setTextColor(getResources().getColor(R.color.color_blue));
        }
        alertsOneTimeButton.invalidate();
        alertsAlwaysButton.invalidate();
    }

    // Chuyển từ view vân tay sang view nhập mật khẩu (mẫu)
    public static void showPassInput(ActivityAntiTheft instance) {
        // Stops the sensor session before the fingerprint view goes away, so fingerprint callbacks
        // do not keep arriving while the pattern input is shown.
        if (instance.fingerprintAvailable
                && instance.fingerprintHelper != null)
            instance.fingerprintHelper.stopListening();

        // The fingerprint view is hidden at once and given a fade-out, while the pattern input is
        // made visible with a grow-from-bottom animation; each animation gets its own listener
        // from app.clean.listeners.
        instance.fingerprintLayout.setVisibility(View.GONE);
        Animation animation = AnimationUtils.
                loadAnimation(instance.getApplicationContext(), R.anim.animation_fade_out);
        instance.fingerprintLayout.setAnimation(animation);
        animation.setAnimationListener
                (new AntiTheftViewClearListener(instance));


        Animation animation1 = AnimationUtils.
                loadAnimation(instance.getApplicationContext(), R.anim.animation_grow_from_bottom);
        instance.passInputLayout.setVisibility(View.VISIBLE);
        instance.passInputLayout.setAnimation(animation1);
        animation1.setAnimationListener
                (new AntiTheftSecondViewClearListener(instance));


    }

    // Luu cai dat tinh nang chong trom
    public static void saveSettings(ActivityAntiTheft activity) {
        // Joins the five values in index order with "_", for example ["15","7","ON","ON","2"]
        // becomes "15_7_ON_ON_2", the same form loadSettings splits.
        activity.preferences.saveStringValue
                ("COLUMN_ANTI_THEFT_SETTING_VALUE", activity.settingValues[activity.timeOutIndex] +
                        "_" + activity.settingValues[activity.volumeIndex] +
                        "_" + activity.settingValues[activity.vibrateIndex] +
                        "_" + activity.settingValues[activity.flashAlertIndex] +
                        "_" + activity.settingValues[activity.blinkSpeedIndex]);
    }

    @Override
    public void onBackPressed() {
        // Modes 1 and 3 with unlockMode set return from the pattern screen to the settings page
        // without leaving the activity.
        if ((mode == 3 || mode == 1) && unlockMode) {
            unlockMode = false;
            settingScrollView.setVisibility(View.VISIBLE);
            passLayout.setVisibility(View.GONE);
        } else {
            // In mode 0 back is consumed and does nothing, so the timed lock screen cannot be left
            // with the back key.
            if (mode != 0) {
                super.onBackPressed();
                overridePendingTransition(R.anim.animation_slide_out_left, R.anim.animation_fade_out);
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Any exception during setup, such as a bad stored setting string, finishes the activity
        // instead of leaving a half-built screen.
        try {
            setContentView(R.layout.activity_anti_theft);

            Bundle bundle = getIntent().getExtras();
            // getInt falls back to 0 when the extras exist but carry no EXTRA_MODE.
            if (bundle != null) mode = bundle.getInt("EXTRA_MODE", 0);

            shakeAnimation = AnimationUtils.loadAnimation(this, R.anim.animation_shake_horizontal);
            preferences = new CleanerDatabase(getApplicationContext());

            bindViews();
            setupSwitchListeners();
            applyTypefaces();
            applyThemeColors();
            // loadSettings must come before setupFingerprint, because setupFingerprint can call
            // startTimeOut, which reads settingValues; bindViews must come before both, since they
            // touch the bound views.
            loadSettings();
            setupFingerprint();

            // Pattern gestures are handled by AntiTheftPatternListener, which reaches this
            // activity's pattern fields through the static accessors.
            patternLockView.setGestureCallback(new AntiTheftPatternListener(this));
        } catch (Exception e) {
            e.printStackTrace();
            finish();
        }
    }

    public final void setupFingerprint() {
        // getSystemService(Class) and FingerprintManager need API 23, which is why the check is
        // greater than 22; on older devices fingerprintAvailable stays false.
        if (Build.VERSION.SDK_INT > 22) {
            try {
                // Starts as true and is cleared by any failed check below; a null KeyguardManager
                // does not clear it, but a null FingerprintManager does.
                fingerprintAvailable = true;
                KeyguardManager keyguardManager = getSystemService(KeyguardManager.class);
                FingerprintManager fpManager = getSystemService(FingerprintManager.class);
                if (keyguardManager != null && !keyguardManager.isKeyguardSecure()) fingerprintAvailable = false;
                if (fpManager == null || !fpManager.hasEnrolledFingerprints()) fingerprintAvailable = false;
                if (fingerprintAvailable) {
                    fingerprintUnlockButton.setVisibility(View.VISIBLE);
                    findViewById(R.id.divider_fingerprint_unlock).setVisibility
                            (View.VISIBLE);
                    // The helper is created only when every check passed, which is why other
                    // methods test fingerprintAvailable before touching it.
                    fingerprintHelper = new FingerprintAuthHelper(getSystemService(FingerprintManager.class), fingerprintCallback);
                }
            } catch (SecurityException e) {
                fingerprintAvailable = false;
                e.printStackTrace();
            } catch (Exception e) {
                fingerprintAvailable = false;
                e.printStackTrace();
            }
        }
        // updateAlertButtons runs first so the alert buttons match COLUMN_ANTI_THEFT_ALWAYS in
        // every mode.
        updateAlertButtons();
        // No default branch: mode 3, or any other value, leaves the views as the layout sets them.
        switch (mode) {
            case 0:
            case 4:
                startTimeOut();
                break;
            case 1:
                timeOutLayout.setVisibility(View.INVISIBLE);
                cancelRetryLayout.setVisibility(View.VISIBLE);
                break;
            // Mode 5 turns into a concrete mode here: 1 when the feature is disabled, 2 when it is
            // enabled, and later checks see only that result.
            case 5:
                if (!preferences.getBooleanValue("COLUMN_ANTI_THEFT_ENABLE")) {
                    mode = 1;
                    timeOutLayout.setVisibility(View.INVISIBLE);
                    cancelRetryLayout.setVisibility(View.VISIBLE);
                } else {
                    mode = 2;
                    timeOutLayout.setVisibility(View.INVISIBLE);
                    createNewText.setText(R.string.draw_unlock_pattern);
                    createNoticeText.setText("");
                }
                break;
            case 2:
                showFingerprintIfReady();
                timeOutLayout.setVisibility(View.INVISIBLE);
                createNewText.setText(R.string.draw_unlock_pattern);
                createNoticeText.setText("");
                break;
        }
        // Mode 1, including a mode 5 turned into 1, always clears the fingerprint-unlock
        // preference before it is read below.
        if (mode == 1)
            preferences.saveBooleanValue
                    ("COLUMN_USE_FINGERPRINT_UNLOCK_ANTI_THEFT", false);
        // setCheckedNoEvent changes the switch without firing the FingerprintSwitchListener
        // attached in setupSwitchListeners.
        if (preferences.getBooleanValue("COLUMN_USE_FINGERPRINT_UNLOCK_ANTI_THEFT")) {
            fingerprintUnlockEnabled = true;
            fingerprintUnlockSwitch.setCheckedNoEvent(true);
        } else {
            fingerprintUnlockEnabled = false;
            fingerprintUnlockSwitch.setCheckedNoEvent(false);
        }
    }

    @Override
    public void finish() {
        super.finish();
    }

    @Override
    public void onDestroy() {
        // The null check covers an onCreate that failed before the database was opened; clearing
        // the field prevents a second close.
        if (preferences != null) {
            preferences.saveBooleanValue
                    ("COLUMN_ANTI_THEFT_ACTIVITY_RUNNING", false);
            preferences.closeDatabase();
            preferences = null;
        }
        super.onDestroy();
        Runtime.getRuntime().gc();
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        Bundle bundle = intent.getExtras();
        // While mode is 0 new intents are ignored. Otherwise a new intent without EXTRA_MODE sets
        // mode to 0 and restarts the lock screen through startTimeOut.
        if (bundle != null && mode != 0) {
            mode = bundle.getInt("EXTRA_MODE", 0);
            startTimeOut();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Stops fingerprint listening when the screen leaves the foreground; onResume starts it
        // again.
        if (fingerprintAvailable && fingerprintHelper != null) fingerprintHelper.stopListening();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reapplied on every resume, so the status bar and icon tints are set again each time the
        // screen comes back.
        applyThemeColors();
        // Listening starts only for the lock and unlock modes, and only while no listener has set
        // fingerprintSuppressed.
        if (fingerprintAvailable && (mode == 0 || mode == 2) && fingerprintHelper != null && !fingerprintSuppressed)
            fingerprintHelper.startListening();
        if (mode == 0 || mode == 2)
            showFingerprintIfReady();
    }

    @Override
    public void onStart() {
        super.onStart();
        // wasStopped is set only by onStop, so this block runs on a return from the background and
        // not on the first start.
        if (wasStopped) {
            wasStopped = false;
            // Coming back in any mode other than 0 or 1, for example from the settings page in
            // mode 3, forces mode 2, so the pattern or fingerprint must be given again.
            if (mode != 1 && mode != 0) {
                mode = 2;
                showFingerprintIfReady();
                unlockMode = false;
                patternReset = false;

                cancelRetryLayout.setVisibility(View.INVISIBLE);
                settingScrollView.setVisibility(View.GONE);
                passLayout.setVisibility(View.VISIBLE);

                patternLockView.configure
                        (true, true, true, 0L);
                firstPattern = null;
                secondPattern = null;
                thirdPattern = null;
                patternFinished = false;
                patternDrawn = false;

                createNewText.setText(R.string.draw_unlock_pattern);
                createNoticeText.setText("");
            }
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        // Read and cleared by the next onStart.
        wasStopped = true;
    }

    /**
     * Nhận diện các view
     */
    public final void bindViews() {
        // Must run after setContentView; the buttons that only need a click handler stay local
        // variables.
        createNewText = findViewById(R.id.tv_create_new);
        createNoticeText = findViewById(R.id.tv_create_notice);
        patternLockView = findViewById(R.id.plv_pass);

        cancelText = findViewById(R.id.tv_cancel);
        confirmText = findViewById(R.id.tv_confirm);
        cancelRetryLayout = findViewById(R.id.layout_button_cancel_retry);
        FrameLayout cancelButton = findViewById(R.id.btn_cancel);
        confirmButton = findViewById(R.id.btn_confirm);
        passInputLayout = findViewById(R.id.layout_pass_input);

        fingerprintLayout = findViewById(R.id.view_fingerprint);
        fingerprintImage = findViewById(R.id.img_fingerprint);
        fingerprintAnimation = findViewById(R.id.fingerprint_animation);

        FrameLayout backButton = findViewById(R.id.icon_back);
        passLayout = findViewById(R.id.layout_pass);
        settingScrollView = findViewById(R.id.layout_anti_theft_setting);
        FrameLayout patternLockButton = findViewById(R.id.btn_pattern_lock_view);
        timeOutText = findViewById(R.id.tv_time_out);
        timeOutLayout = findViewById(R.id.layout_time_out);
        RelativeLayout vibrateButton = findViewById(R.id.ll_vibrate);
        RelativeLayout flashAlertButton = findViewById(R.id.btn_flash_alert);
        fingerprintUnlockButton = findViewById(R.id.btn_fingerprint_unlock);
        vibrateImage = findViewById(R.id.img_vibrate);
        volumeImage = findViewById(R.id.img_volume);
        flashAlertImage = findViewById(R.id.img_flash_alert);
        flashAlertSwitch = findViewById(R.id.switch_flash_alert);
        vibrateSwitch = findViewById(R.id.switch_vibrate);
        RelativeLayout antiTheftOnOffButton = findViewById(R.id.btn_anti_theft_on_off);
        RelativeLayout changePassButton = findViewById(R.id.ll_change_pass);
        antiTheftSwitch = findViewById(R.id.switch_anti_theft_on_off);
        timeOutSeekBar = findViewById(R.id.seek_bar_time_out);
        volumeSeekBar = findViewById(R.id.seekbar_volume);
        blinkSpeedSeekBar = findViewById(R.id.seekbar_blink_speed);
        timeOutImage = findViewById(R.id.img_time_out);
        timeOutContent = findViewById(R.id.tv_time_out_content);

        // The three seek bars use separate listeners, while every button shares clickListener.
        timeOutSeekBar.setOnProgressChangeListener(timeOutListener);
        volumeSeekBar.setOnProgressChangeListener(volumeListener);
        blinkSpeedSeekBar.setOnProgressChangeListener(blinkSpeedListener);

        // One AntiTheftClickListener handles all buttons, so a new button must be added both here
        // and in that listener.
        backButton.setOnClickListener(clickListener);

        fingerprintUnlockButton.setOnClickListener(clickListener);
        fingerprintUnlockSwitch = findViewById(R.id.switch_fingerprint_unlock);

        patternLockButton.setOnClickListener(clickListener);
        vibrateButton.setOnClickListener(clickListener);
        flashAlertButton.setOnClickListener(clickListener);
        cancelButton.setOnClickListener(clickListener);
        confirmButton.setOnClickListener(clickListener);
        antiTheftOnOffButton.setOnClickListener(clickListener);
        changePassButton.setOnClickListener(clickListener);

        alertsOneTimeButton = findViewById(R.id.btn_alerts_one_time);
        alertsAlwaysButton = findViewById(R.id.btn_alerts_always);
        oneTimeText = findViewById(R.id.tv_one_time);
        alwaysText = findViewById(R.id.tv_always);
        alertsOneTimeButton.setOnClickListener(clickListener);
        alertsAlwaysButton.setOnClickListener(clickListener);
    }

    /**
     * Static wrappers taking the activity as a parameter, in the same form as the accessors at the
     * end.
     */
    public static boolean isUnlockMode(ActivityAntiTheft activity) {
        return activity.unlockMode;
    }

    public static void triggerExit(ActivityAntiTheft activity) {
        activity.stopAntiTheft();
    }

    /**
     * Tải các cài đặt tính năng chống trộm
     */
    public final void loadSettings() {
        // The on/off label and switch mirror COLUMN_ANTI_THEFT_ENABLE; setCheckedNoEvent keeps
        // AntiTheftToggleListener from firing during this load.
        if (preferences.getBooleanValue
                ("COLUMN_ANTI_THEFT_ENABLE")) {
            antiTheftSwitch.setCheckedNoEvent(true);
            ((TextView) findViewById(R.id.tv_anti_theft_on_off)).setText
                    (R.string.enable);
            ((TextView) findViewById(R.id.tv_anti_theft_on_off)).setTextColor
                    (getResources().getColor(R.color.color_thumb_true));
        } else {
            antiTheftSwitch.setCheckedNoEvent(false);
            ((TextView) findViewById(R.id.tv_anti_theft_on_off)).setText
                    (R.string.disable);
            ((TextView) findViewById(R.id.tv_anti_theft_on_off)).setTextColor
                    (getResources().getColor(R.color.color_text_sub_item_setting));
        }
        settingValues = null;
        // A stored string with fewer than five parts throws ArrayIndexOutOfBoundsException below,
        // and a non-numeric timeout, volume or blink speed throws NumberFormatException.
        settingValues = preferences.getStringValue
                ("COLUMN_ANTI_THEFT_SETTING_VALUE").split("_");
        int timeOutValue = Integer.parseInt(settingValues[timeOutIndex]);
        // Pads single digits: a timeout of 5 prints "05s" and 15 prints "15s".
        if (timeOutValue < 10)
            timeOutContent.setText(String.format
                    (Locale.getDefault(), "%d%ds", 0, timeOutValue));
        else
            timeOutContent.setText(String.format
                    (Locale.getDefault(), "%ds", timeOutValue));

        // Setting progress here can reach the seek bar listeners attached in bindViews.
        timeOutSeekBar.setProgress(Integer.parseInt(settingValues[timeOutIndex]));
        volumeSeekBar.setProgress(Integer.parseInt(settingValues[volumeIndex]));
        blinkSpeedSeekBar.setProgress(Integer.parseInt(settingValues[blinkSpeedIndex]));

        // A volume of 0 shows the silent icon; any other value shows the volume-on icon.
        if (Integer.parseInt(settingValues[volumeIndex]) == 0)
            volumeImage.setImageResource(R.drawable.ic_silent);
        else
            volumeImage.setImageResource(R.drawable.ic_volume_on);

        // Only the exact string "ON" checks the switch; any other text leaves it unchecked.
        if (settingValues[vibrateIndex].equals("ON"))
            vibrateSwitch.setCheckedNoEvent(true);
        else vibrateSwitch.setCheckedNoEvent
                    (false);

        if (settingValues[flashAlertIndex].equals("ON"))
            flashAlertSwitch.setCheckedNoEvent(true);
        else flashAlertSwitch.setCheckedNoEvent
                    (false);
    }

    /**
     * Đồng bộ các kiểu font chữ
     */
    public final void applyTypefaces() {
        FontManager fonts = new FontManager(getApplicationContext());

        // tv_time_out, which the countdown writes to, gets the digital font; the other labels get
        // Product Sans.
        TextView textView = findViewById(R.id.tv_time_out);
        textView.setTypeface
                (fonts.digitalFont);
        fonts.applyProductSansRegular((TextView) findViewById(R.id.tv_alerts));
        fonts.applyProductSansBold(oneTimeText);
        fonts.applyProductSansBold(alwaysText);
        fonts.applyProductSansRegular((TextView) findViewById(R.id.tv_fingerprint_unlock));
        fonts.applyProductSansBold((TextView) findViewById(R.id.tv_confirm));
        fonts.applyProductSansBold((TextView) findViewById(R.id.tv_cancel));
        fonts.applyProductSansBold((TextView) findViewById(R.id.title_name));
        fonts.applyProductSansBold((TextView) findViewById(R.id.tv_anti_theft_on_off));
        fonts.applyProductSansRegular((TextView) findViewById(R.id.tv_change_pass));
        fonts.applyProductSansBold((TextView) findViewById(R.id.tv_time_out_title));
        fonts.applyProductSansBold((TextView) findViewById(R.id.tv_time_out_content));
        fonts.applyProductSansBold((TextView) findViewById(R.id.tv_sound_settings));
        fonts.applyProductSansBold((TextView) findViewById(R.id.tv_flash_setting));
        fonts.applyProductSansRegular((TextView) findViewById(R.id.tv_vibrate));
        fonts.applyProductSansRegular((TextView) findViewById(R.id.tv_flash_alert));
        fonts.applyProductSansRegular((TextView) findViewById(R.id.tv_blink_speed));
        fonts.applyProductSansRegular((TextView) findViewById(R.id.tv_create_new));
        fonts.applyProductSansRegular((TextView) findViewById(R.id.tv_create_notice));
    }

    /**
     * Đưa pattern về trạng thái ban đầu
     */
    public void resetPattern() {
        // Clears all three stored patterns, so the next gesture starts a new entry sequence.
        patternLockView.configure
                (false, false, false, 0L);
        firstPattern = null;
        secondPattern = null;
        thirdPattern = null;
        patternFinished = false;
        patternDrawn = false;
        // With unlockMode set the prompt asks for the existing unlock pattern; otherwise it asks
        // for a new pattern and shows the creation hint.
        if (unlockMode) {
            createNewText.setText(R.string.draw_unlock_pattern);
            createNoticeText.setText("");
        } else {
            createNewText.setText(R.string.draw_a_new_unlock_pattern);
            createNoticeText.setText
                    (R.string.anti_theft_lock_pattern_prompt);
        }

        cancelText.setText(R.string.cancel);
        // Dims the confirm button and its text again.
        confirmButton.setBackground(getResources().getDrawable(R.drawable.bg_btn_dim));
        confirmButton.invalidate();
        ResourceUtils.setTextColorRes(this, R.color.color_text_item_setting, confirmText);
    }

    public final void setupSwitchListeners() {
        // Each switch has its own listener; the loaders change them through setCheckedNoEvent so
        // these listeners do not fire then.
        fingerprintUnlockSwitch.setOnCheckedChangeListener(new FingerprintSwitchListener(this));
        antiTheftSwitch.setOnCheckedChangeListener(new AntiTheftToggleListener(this));
        flashAlertSwitch.setOnCheckedChangeListener(new AntiTheftSwitchListener(this));
        vibrateSwitch.setOnCheckedChangeListener(new AntiTheftStateListener(this));
    }

    public final void applyThemeColors() {
        // The status bar is set to white, and the back arrow and setting icons are tinted.
        StatusBarHelper.applyStatusBar(getWindow(), getApplicationContext(), findViewById(R.id.status_bar_background), getResources().getColor(R.color.color_white));
        ((ImageView) findViewById(R.id.img_back)).setColorFilter(getResources().getColor(R.color.color_deep_orange));
        ResourceUtils.tintImage(this, R.color.color_icon, ((ImageView) findViewById(R.id.img_pattern_lock_view)));
        ResourceUtils.tintImage(this, R.color.color_icon_2, flashAlertImage);
        ResourceUtils.tintImage(this, R.color.color_icon_2, vibrateImage);
    }

    public final void showFingerprintIfReady() {
        // All three conditions must hold: the preference is on, the device passed the checks in
        // setupFingerprint, and no listener has set fingerprintSuppressed; otherwise the pattern
        // input stays as it is.
        if (fingerprintUnlockEnabled && fingerprintAvailable && !fingerprintSuppressed) {
            passInputLayout.setVisibility(View.GONE);
            fingerprintLayout.setVisibility(View.VISIBLE);

            fingerprintImage.setImageResource(R.drawable.ic_fingerprint);
            // The static fingerprint image is hidden while the Lottie animation plays in its
            // place.
            fingerprintImage.setVisibility(View.INVISIBLE);
            fingerprintAnimation.setVisibility(View.VISIBLE);
            fingerprintAnimation.playAnimation();
        }
    }


    // Static accessors in the form the listeners call them (ActivityAntiTheft.getX(activity)).
    public static CleanerDatabase getPreferences(ActivityAntiTheft a) { return a.preferences; }
    public static String[] getSettingValues(ActivityAntiTheft a) { return a.settingValues; }
    public static int getTimeIndex(ActivityAntiTheft a) { return a.timeOutIndex; }
    public static int getVolumeIndex(ActivityAntiTheft a) { return a.volumeIndex; }
    public static int getVibrateIndex(ActivityAntiTheft a) { return a.vibrateIndex; }
    public static int getFlashAlertIndex(ActivityAntiTheft a) { return a.flashAlertIndex; }
    public static int getBlinkSpeedIndex(ActivityAntiTheft a) { return a.blinkSpeedIndex; }
    public static TextView getMessageText(ActivityAntiTheft a) { return a.createNewText; }
    public static TextView getCreateNoticeText(ActivityAntiTheft a) { return a.createNoticeText; }
    public static TextView getCancelText(ActivityAntiTheft a) { return a.cancelText; }
    public static TextView getConfirmText(ActivityAntiTheft a) { return a.confirmText; }
    public static TextView getTimeOutText(ActivityAntiTheft a) { return a.timeOutText; }
    /**
     * Returns the formatted timeout label on the settings page (such as "05s"), not timeOutText,
     * which holds the countdown digits.
     */
    public static TextView getTimeText(ActivityAntiTheft a) { return a.timeOutContent; }
    public static TextView getOneTimeText(ActivityAntiTheft a) { return a.oneTimeText; }
    public static TextView getAlwaysText(ActivityAntiTheft a) { return a.alwaysText; }
    public static ImageView getFingerprintImage(ActivityAntiTheft a) { return a.fingerprintImage; }
    public static ImageView getTimeOutImage(ActivityAntiTheft a) { return a.timeOutImage; }
    public static ImageView getVolumeIcon(ActivityAntiTheft a) { return a.volumeImage; }
    public static LottieAnimationView getFingerprintAnimation(ActivityAntiTheft a) { return a.fingerprintAnimation; }
    public static PatternsLockView getPatternLockView(ActivityAntiTheft a) { return a.patternLockView; }
    public static ScrollView getSettingScrollView(ActivityAntiTheft a) { return a.settingScrollView; }
    public static RelativeLayout getPassLayout(ActivityAntiTheft a) { return a.passLayout; }
    public static RelativeLayout getPassInputLayout(ActivityAntiTheft a) { return a.passInputLayout; }
    public static RelativeLayout getFingerprintLayout(ActivityAntiTheft a) { return a.fingerprintLayout; }
    public static LinearLayout getCancelRetryLayout(ActivityAntiTheft a) { return a.cancelRetryLayout; }
    public static FrameLayout getConfirmButton(ActivityAntiTheft a) { return a.confirmButton; }
    public static FrameLayout getAlertsOneTimeButton(ActivityAntiTheft a) { return a.alertsOneTimeButton; }
    public static FrameLayout getAlertsAlwaysButton(ActivityAntiTheft a) { return a.alertsAlwaysButton; }
    public static SwitchButton getVibrateSwitch(ActivityAntiTheft a) { return a.vibrateSwitch; }
    public static SwitchButton getFlashAlertSwitch(ActivityAntiTheft a) { return a.flashAlertSwitch; }
    public static SwitchButton getAntiTheftSwitch(ActivityAntiTheft a) { return a.antiTheftSwitch; }
    public static SwitchButton getFingerprintUnlockSwitch(ActivityAntiTheft a) { return a.fingerprintUnlockSwitch; }
    public static Animation getShakeAnimation(ActivityAntiTheft a) { return a.shakeAnimation; }
    public static Runnable getRetryRunnable(ActivityAntiTheft a) { return a.retryRunnable; }
    public static Runnable getDismissRunnable(ActivityAntiTheft a) { return a.dismissRunnable; }
    public static String getFirstPattern(ActivityAntiTheft a) { return a.firstPattern; }
    public static String getSecondPattern(ActivityAntiTheft a) { return a.secondPattern; }
    public static String getThirdPattern(ActivityAntiTheft a) { return a.thirdPattern; }
    public static void setFirstPattern(ActivityAntiTheft a, String v) { a.firstPattern = v; }
    public static void setSecondPattern(ActivityAntiTheft a, String v) { a.secondPattern = v; }
    public static void setThirdPattern(ActivityAntiTheft a, String v) { a.thirdPattern = v; }
    public static void setUnlockMode(ActivityAntiTheft a, boolean v) { a.unlockMode = v; }
    public static boolean isFingerprintAvailable(ActivityAntiTheft a) { return a.fingerprintAvailable; }
    public static void setFingerprintUnlockEnabled(ActivityAntiTheft a, boolean v) { a.fingerprintUnlockEnabled = v; }
    public static void setFingerprintSuppressed(ActivityAntiTheft a, boolean v) { a.fingerprintSuppressed = v; }
    /**
     * Each call writes all five settings at once through saveSettings.
     */
    public static void onSeekTrackingTouch(ActivityAntiTheft a) { saveSettings(a); }
    /**
     * Rereads the stored string and updates the switches, seek bars and labels.
     */
    public static void refreshSettings(ActivityAntiTheft a) { a.loadSettings(); }
}
