/*
 * Drives the app-lock settings screen and checks that each row and switch writes its value to the
 * shared preferences file, and that the edit-password row starts the password activity in edit
 * mode. start() stores the locker service as off, creates an AppsLockService and registers its
 * binder, then builds the activity and drains the main looper. tearDown stops that service's
 * polling after each test.
 */
package com.zensaro.fastjunkclean.smartcleantoolbox.appslock;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;

import com.zensaro.fastjunkclean.smartcleantoolbox.R;
import com.zensaro.fastjunkclean.smartcleantoolbox.service.AppsLockService;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AppsLockSettingsTest {
    private final Context app = RuntimeEnvironment.getApplication();
    /**
     * Same file name the activity writes to; Robolectric clears preferences between tests, so keys
     * not set here start absent.
     */
    private final SharedPreferences prefs = app.getSharedPreferences("SHARED_PREFERENCES_NAME", Context.MODE_PRIVATE);
    /**
     * Held so tearDown can stop it; stays null if start() was never called.
     */
    private AppsLockService service;

    @After
    public void tearDown() {
        if (service != null) service.stopPolling();
    }

    private ActivityAppsLockSettings start() {
        // Stored as false before the activity reads it, so the single click on the service row
        // below turns the service on.
        prefs.edit().putBoolean("KEY_APP_LOCKER_SERVICE", false).commit();
        service = Robolectric.buildService(AppsLockService.class).create().get();
        Intent bind = new Intent(app, AppsLockService.class);
        // Registers the created service's binder, so the activity's bindService call connects to
        // this instance.
        shadowOf(RuntimeEnvironment.getApplication()).setComponentNameAndServiceForBindService(
                new ComponentName(app, AppsLockService.class), service.onBind(bind));
        ActivityAppsLockSettings a = Robolectric.buildActivity(ActivityAppsLockSettings.class).setup().get();
        // Runs queued main-thread work, including the service connection callback, before the
        // views are touched.
        shadowOf(Looper.getMainLooper()).idle();
        return a;
    }

    @Test
    public void rowsAndSwitchesStoreTheirValues() {
        ActivityAppsLockSettings a = start();
        a.findViewById(R.id.btn_vibrate).performClick();
        a.findViewById(R.id.btn_re_lock_policy).performClick();
        a.antiPeepingSwitch.setChecked(true);
        a.findViewById(R.id.btn_app_locker_service).performClick();

        assertTrue(prefs.getBoolean("KEY_VIBRATE", false));
        assertTrue(prefs.getBoolean("KEY_RE_LOCK_POLICY", false));
        // Turning the re-lock policy on also stores a timeout of 3.
        assertEquals(3, prefs.getInt("KEY_RE_LOCK_TIMEOUT", 0));
        assertTrue(prefs.getBoolean("KEY_ANTI_PEEPING", false));
        assertTrue(prefs.getBoolean("KEY_APP_LOCKER_SERVICE", false));
        assertEquals(app.getString(R.string.enable), a.serviceDescription.getText().toString());

        // Unchecking the switch directly, not through its row, also writes false and flips the
        // description to the disable text.
        a.appLockerSwitch.setChecked(false);
        assertFalse(prefs.getBoolean("KEY_APP_LOCKER_SERVICE", true));
        assertEquals(app.getString(R.string.disable), a.serviceDescription.getText().toString());
    }

    @Test
    public void editPasswordOpensSetPasswordInEditMode() {
        ActivityAppsLockSettings a = start();
        a.findViewById(R.id.btn_edit_password).performClick();
        Intent next = shadowOf(a).getNextStartedActivity();
        assertEquals(ActivitySetPassword.class.getName(), next.getComponent().getClassName());
        assertTrue(next.getBooleanExtra("EDIT_PASSWORD", false));
    }
}
