/*
 * A single Robolectric test for the toolbar notification settings: it picks the RAM-percentage
 * icon and the dark theme, checks the float codes stored in CleanerDatabase and the last update
 * broadcast, then reopens the screen to check that the check marks follow the stored values.
 */
package com.zensaro.fastjunkclean.smartcleantoolbox.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;

import com.zensaro.fastjunkclean.smartcleantoolbox.R;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.data.CleanerDatabase;

@RunWith(RobolectricTestRunner.class)
public class ActivitySettingToolbarTest {

    /** The rows are rey ripple views, which deliver the click once the ripple has run. */
    static void click(android.app.Activity a, int id) {
        a.findViewById(id).performClick();
        // Same helper as in ActivitySettingTest: idling two seconds lets delayed click handling
        // run before the checks.
        org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(2));
    }

    private ActivitySettingToolbar open() {
        return Robolectric.buildActivity(ActivitySettingToolbar.class,
                new Intent().putExtra("EXTRA_KILL", false)).setup().get();
    }

    @Test
    public void iconAndThemeAreStoredBroadcastAndReadBack() {
        Application app = RuntimeEnvironment.getApplication();
        ActivitySettingToolbar a = open();
        click(a, R.id.btn_icon_notify_type_ram_percentage);
        click(a, R.id.btn_themes_notify_type_color_dark);

        CleanerDatabase db = new CleanerDatabase(app);
        // The icon choice is stored as 1 for RAM percentage and the theme as 2 for dark; a zero
        // delta demands exact values.
        assertEquals(1f, db.getFloatValue("COLUMN_NOTIFICATION_ICON_TYPE"), 0f);
        assertEquals(2f, db.getFloatValue("COLUMN_NOTIFICATION_THEME_TYPE"), 0f);
        List<Intent> sent = shadowOf(app).getBroadcastIntents();
        Intent last = sent.get(sent.size() - 1);
        assertEquals("SUPER_CLEANER_TOOLBAR_NOTIFICATION_UPDATE", last.getAction());
        // Mode 0 here, where ActivitySettingTest sees 1 when the toolbar switch is turned off.
        assertEquals(0, last.getIntExtra("SUPER_CLEANER_TOOLBAR_NOTIFICATION_UPDATE_MODE", -1));

        ActivitySettingToolbar b = open();
        ImageView ram = b.findViewById(R.id.img_check_icon_notify_type_ram_percentage);
        // The icon row marks its choice by swapping the image resource, the theme row by showing
        // or hiding a check image.
        assertEquals(R.drawable.ic_checked, shadowOf(ram.getDrawable()).getCreatedFromResId());
        assertEquals(View.VISIBLE, b.findViewById(R.id.img_check_themes_notify_type_color_dark).getVisibility());
        assertEquals(View.INVISIBLE, b.findViewById(R.id.img_check_themes_notify_type_color_default).getVisibility());
    }
}
