/*
 * Drives the battery-saver settings screen and reads each choice back from the database: the
 * enable row, the level dialog and the save-mode dialog. A fourth mode is saved first, so the mode
 * dialog holds one row more than the three defaults.
 */
package com.zensaro.fastjunkclean.smartcleantoolbox.pridedex;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.os.Looper;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import app.data.CleanerDatabase;
import com.zensaro.fastjunkclean.smartcleantoolbox.R;

/** Job 13: the saver settings store the enable flag, the level and the mode to run. */
@RunWith(RobolectricTestRunner.class)
public class ActivitySettingSaverTest {
    private final Context context = RuntimeEnvironment.getApplication();

    /**
     * Opens and closes its own handle for each read, so it sees each committed value.
     */
    private String stored(String key) {
        CleanerDatabase db = new CleanerDatabase(context);
        String value = db.getStringValue(key);
        db.closeDatabase();
        return value;
    }

    private void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void storesEnableLevelAndMode() {
        CleanerDatabase db = new CleanerDatabase(context);
        app.schedule.config.SaveMode custom = new app.schedule.config.SaveMode();
        custom.name = "Custom";
        // Appended after the three defaults, so it sits at position 3 in the mode dialog.
        db.saveMode(custom, false, 0);
        db.closeDatabase();
        ActivitySettingSaver a = Robolectric.buildActivity(ActivitySettingSaver.class).setup().get();
        a.findViewById(R.id.btn_enable_battery_saver).performClick();
        // The flag is stored as the string true.
        assertEquals("true", stored("COLUMN_ENABLE_BATTERY_SAVER"));

        a.findViewById(R.id.btn_battery_saver_level).performClick();
        idle();
        Dialog levels = ShadowDialog.getLatestDialog();
        levels.findViewById(R.id.fl_level_15).performClick();
        idle();
        // Compared as a float, so stored text such as 15 or 15.0 both pass.
        assertEquals(15f, Float.parseFloat(stored("COLUMN_BATTERY_SAVER_LEVEL")), 0f);
        assertEquals("15%", ((TextView) a.findViewById(R.id.tv_battery_saver_level_content)).getText().toString());

        a.findViewById(R.id.btn_battery_saver_mode).performClick();
        idle();
        ListView list = ShadowDialog.getLatestDialog().findViewById(R.id.list_view_save_mode);
        // Row 3 is the added mode, and its edit button is hidden in this dialog.
        assertEquals(android.view.View.GONE, list.getAdapter().getView(3, null, list).findViewById(R.id.btn_edit).getVisibility());
        list.getAdapter().getView(1, null, list).findViewById(R.id.btn_item_save).performClick();
        idle();
        // Choosing the row at position 1 stores 2 and shows the sleep mode label.
        assertEquals("2", stored("COLUMN_BATTERY_SAVER_MODE_WILL_RUN"));
        assertEquals(a.getString(R.string.sleep_mode),
                ((TextView) a.findViewById(R.id.tv_battery_saver_mode_content)).getText().toString());
    }
}
