/*
 * Checks that each tap on the flashlight screen's button toggles the camera torch and broadcasts a
 * toolbar notification update carrying the new torch state. It also checks that after switching to
 * the screen light, the same button shows the full-screen light view.
 */
package com.zensaro.fastjunkclean.smartcleantoolbox;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.hardware.camera2.CameraManager;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowCameraCharacteristics;

@RunWith(RobolectricTestRunner.class)
public class ActivityFlashLightTest {
    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void togglesTorchAndTellsToolbar() {
        // Stores show_ads_in_app as false in the preferences file named after the package, before
        // the screen is created.
        context.getSharedPreferences(context.getPackageName(), 0).edit().putBoolean("show_ads_in_app", false).commit();
        CameraManager cm = context.getSystemService(CameraManager.class);
        // Registers camera id "0" with the shadow CameraManager, so there is a camera whose torch
        // state can be read back.
        shadowOf(cm).addCamera("0", ShadowCameraCharacteristics.newCameraCharacteristics());
        ActivityFlashLight a = Robolectric.buildActivity(ActivityFlashLight.class).setup().get();

        a.findViewById(R.id.btn_turn_flashlight_on).performClick();
        assertTrue(shadowOf(cm).getTorchMode("0"));
        List<Intent> sent = sent("SUPER_CLEANER_TOOLBAR_NOTIFICATION_UPDATE");
        // One update per tap, so after the first tap exactly one has been sent.
        assertEquals(1, sent.size());
        assertTrue(sent.get(0).getBooleanExtra("SUPER_CLEANER_TOOLBAR_NOTIFICATION_FLASH_ON", false));

        a.findViewById(R.id.btn_turn_flashlight_on).performClick();
        assertFalse(shadowOf(cm).getTorchMode("0"));
        sent = sent("SUPER_CLEANER_TOOLBAR_NOTIFICATION_UPDATE");
        assertEquals(2, sent.size());
        // The default is true, so this needs FLASH_ON sent explicitly as false.
        assertFalse(sent.get(1).getBooleanExtra("SUPER_CLEANER_TOOLBAR_NOTIFICATION_FLASH_ON", true));

        // screen light: the first tap lights the screen
        a.findViewById(R.id.btn_device).performClick();
        a.findViewById(R.id.btn_turn_flashlight_on).performClick();
        assertEquals(android.view.View.VISIBLE, a.findViewById(R.id.view_flashlight_font).getVisibility());
    }

    /**
     * Keeps the recorded application broadcasts with the given action, in send order.
     */
    private static List<Intent> sent(String action) {
        List<Intent> list = new java.util.ArrayList<>();
        for (Intent i : shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents()) {
            if (action.equals(i.getAction())) list.add(i);
        }
        return list;
    }
}
