/*
 * Robolectric tests for the settings screen. Each test builds ActivitySetting through open() and
 * drives its rows by clicking or by setting switches directly. It then checks what the screen
 * wrote to CleanerDatabase or shared preferences, and which intents, broadcasts or dialogs
 * followed. Several tests open a second instance to prove the stored values are read back into the
 * views. setUp seeds a language value first, and the default locale is put back after every test.
 */
package com.zensaro.fastjunkclean.smartcleantoolbox.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.kyleduo.switchbutton.SwitchButton;
import com.zensaro.fastjunkclean.smartcleantoolbox.ActivityIgnoreApp;
import com.zensaro.fastjunkclean.smartcleantoolbox.R;

import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.Locale;

import app.data.CleanerDatabase;

@RunWith(RobolectricTestRunner.class)
public class ActivitySettingTest {

    /** The rows are rey ripple views, which deliver the click once the ripple has run. */
    static void click(android.app.Activity a, int id) {
        a.findViewById(id).performClick();
        // Idles the main looper for two seconds of fake time, so click handling posted with a
        // delay has run before the caller reads the database or the started intents; without it
        // those would still be unchanged.
        org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(2));
    }
    /**
     * Captured when JUnit creates the instance for a test and put back in restoreLocale, so a
     * screen that changes Locale.getDefault() cannot leak it into later tests.
     */
    private final Locale saved = Locale.getDefault();
    private Application app;
    private CleanerDatabase db;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        db = new CleanerDatabase(app);
        // the home screen stores the device language before any screen reads it
        db.saveStringValue("COLUMN_SETTING_LANGUAGE_DEFAULT", "en");
    }

    @After
    public void restoreLocale() {
        Locale.setDefault(saved);
    }

    private ActivitySetting open() {
        // setup() takes the activity through create, start, resume and visible, so the layout
        // exists and the switches already show the stored values before a test touches them.
        return Robolectric.buildActivity(ActivitySetting.class,
                new Intent().putExtra("EXTRA_KILL", false)).setup().get();
    }

    private static String startedBy(ActivitySetting a, int rowId) {
        click(a, rowId);
        // getNextStartedActivity removes the intent it returns, so each call sees only what its
        // own click started; if the click started nothing it returns null and the next line throws
        // NullPointerException.
        Intent next = shadowOf(a).getNextStartedActivity();
        // Explicit intents are compared by target class name, implicit ones by their action, as
        // the last three rows show.
        return next.getComponent() != null ? next.getComponent().getClassName() : next.getAction();
    }

    @Test
    public void rowsStartTheirScreens() {
        ActivitySetting a = open();
        assertEquals(ActivitySettingFastCharging.class.getName(), startedBy(a, R.id.btn_setting_fast_charge));
        assertEquals(ActivityIgnoreApp.class.getName(), startedBy(a, R.id.btn_setting_apps_ignore));
        assertEquals(ActivitySettingLanguage.class.getName(), startedBy(a, R.id.btn_setting_language));
        assertEquals(ActivityPrivacyPolicy.class.getName(), startedBy(a, R.id.btn_privacy_policy));
        assertEquals(Intent.ACTION_SEND, startedBy(a, R.id.btn_setting_share));
        assertEquals(Intent.ACTION_SENDTO, startedBy(a, R.id.btn_setting_feedback));
        assertEquals(Intent.ACTION_VIEW, startedBy(a, R.id.btn_setting_more_best_apps));
    }

    @Test
    public void switchesAreStoredAndReadBackOnReopening() {
        // seeded: auto kill and smart charge on, full-battery reminder off, Fahrenheit
        ActivitySetting a = open();
        // A click flips the switch from its seeded state, so auto kill goes from on to off and,
        // below, the temperature row from Fahrenheit to Celsius.
        click(a, R.id.btn_setting_auto_kill);
        ((SwitchButton) a.findViewById(R.id.sw_setting_charging_complete_remind)).setChecked(true);
        click(a, R.id.btn_setting_smart_lock);
        click(a, R.id.btn_setting_temperature);
        assertFalse(db.getBooleanValue("COLUMN_AUTO_KILL_WHEN_SCREEN_OFF"));
        assertTrue(db.getBooleanValue("COLUMN_BATTERY_FULL_REMIND"));
        assertFalse(db.getBooleanValue("COLUMN_ENABLE_SMART_CHARGE_TRACKING"));
        assertTrue(db.getBooleanValue("COLUMN_TEMP_UNIT_CELSIUS"));

        // A fresh instance has only the database to go on, so these checks prove the values were
        // stored and read back.
        ActivitySetting b = open();
        assertFalse(((SwitchButton) b.findViewById(R.id.sw_setting_auto_kill)).isChecked());
        assertTrue(((SwitchButton) b.findViewById(R.id.sw_setting_charging_complete_remind)).isChecked());
        assertFalse(((SwitchButton) b.findViewById(R.id.sw_setting_smart_lock)).isChecked());
        // Celsius being selected shows as its label drawn in color_white.
        assertEquals(b.getResources().getColor(R.color.color_white),
                ((TextView) b.findViewById(R.id.tv_temperature_unit_c)).getCurrentTextColor());
    }

    @Test
    public void toolbarSwitchStoresBroadcastsAndOpensToolbarSettings() {
        ActivitySetting a = open();
        SwitchButton toolbar = a.findViewById(R.id.sw_setting_enable_toolbar_notification);
        assertTrue(toolbar.isChecked());
        toolbar.setChecked(false);
        assertFalse(db.getBooleanValue("COLUMN_ENABLE_NOTIFY_TOOLBAR"));
        List<Intent> sent = shadowOf(app).getBroadcastIntents();
        // The list holds every broadcast sent so far in the test, so the newest entry is the one
        // this change sent.
        Intent last = sent.get(sent.size() - 1);
        assertEquals("SUPER_CLEANER_TOOLBAR_NOTIFICATION_UPDATE", last.getAction());
        // The -1 default makes a missing extra fail instead of passing as 0 or 1.
        assertEquals(1, last.getIntExtra("SUPER_CLEANER_TOOLBAR_NOTIFICATION_UPDATE_MODE", -1));

        toolbar.setChecked(true);
        assertTrue(db.getBooleanValue("COLUMN_ENABLE_NOTIFY_TOOLBAR"));
        assertEquals(ActivitySettingToolbar.class.getName(),
                shadowOf(a).getNextStartedActivity().getComponent().getClassName());
        sent = shadowOf(app).getBroadcastIntents();
        assertEquals(0, sent.get(sent.size() - 1).getIntExtra("SUPER_CLEANER_TOOLBAR_NOTIFICATION_UPDATE_MODE", -1));
        ActivitySetting b = open();
        assertTrue(((SwitchButton) b.findViewById(R.id.sw_setting_enable_toolbar_notification)).isChecked());
    }

    @Test
    public void vipUpgradeGoesThroughBillingAndStaysUnpaid() {
        ActivitySetting a = open();
        assertEquals(View.VISIBLE, a.findViewById(R.id.btn_s_vip_upgrade).getVisibility());
        click(a, R.id.btn_s_vip_upgrade);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        dialog.findViewById(R.id.btn_upgrade_now).performClick();
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(2));
        assertFalse(dialog.isShowing());
        // getBoolean defaults to true here, so the check holds whether the key was never written
        // or was left true; with the billing client in this build no purchase ever completes, so
        // nothing sets it to false.
        assertTrue(app.getSharedPreferences(app.getPackageName(), 0).getBoolean("show_ads_in_app", true));
        assertEquals(View.VISIBLE, a.findViewById(R.id.btn_s_vip_upgrade).getVisibility());
    }
}
