/*
 * Exercises the save-mode editor against the real database. A new mode is appended with the
 * toggles set on screen, an edit rewrites the row at the position it is given, and a blank title
 * saves nothing and keeps the activity open. The result's RESULT_MODE is 2 after an add and 1
 * after an edit. The database starts with three modes, the third named Extra Mode.
 */
package com.zensaro.fastjunkclean.smartcleantoolbox.pridedex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;

import java.util.ArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.data.CleanerDatabase;
import app.schedule.config.SaveMode;
import com.zensaro.fastjunkclean.smartcleantoolbox.R;

/** Job 14: a save mode is added, edited and refused without a title. */
@RunWith(RobolectricTestRunner.class)
public class ActivityAddSaveModeTest {
    private final Context context = RuntimeEnvironment.getApplication();

    /**
     * Opens and closes a new handle for each read, so every call sees what the activity has
     * committed.
     */
    private ArrayList<SaveMode> modes() {
        CleanerDatabase db = new CleanerDatabase(context);
        ArrayList<SaveMode> modes = db.loadSaveModes();
        db.closeDatabase();
        return modes;
    }

    private void click(ActivityAddSaveMode a, int id) {
        a.findViewById(id).performClick();
        // Idling lets click work posted to the main thread finish before the next step.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void doneAddsTheModeWithItsToggles() {
        ActivityAddSaveMode a = Robolectric.buildActivity(ActivityAddSaveMode.class).setup().get();
        // A new mode offers no delete button.
        assertEquals(android.view.View.GONE, a.findViewById(R.id.btn_delete).getVisibility());
        ((EditText) a.findViewById(R.id.title_name)).setText("Night");
        click(a, R.id.btn_wifi);   // on by default, now off
        click(a, R.id.btn_sync);   // off by default, now on
        click(a, R.id.btn_screen_time_out);
        click(a, R.id.btn_done);

        // The added mode is the last in the list.
        SaveMode added = modes().get(modes().size() - 1);
        assertEquals("Night", added.name);
        assertFalse(added.wifi);
        assertTrue(added.sync);
        // One click on the timeout row sets 15.
        assertEquals(15, added.screenTimeout);
        assertEquals(2, shadowOf(a).getResultIntent().getIntExtra("RESULT_MODE", -1));
        assertTrue(a.isFinishing());
    }

    @Test
    public void editUpdatesTheRow() {
        // Position 2 travels with the mode, so the editor knows which row to overwrite.
        SaveMode extra = modes().get(2);
        Intent intent = new Intent(context, ActivityAddSaveMode.class)
                .putExtra("EDIT_MODE", extra).putExtra("EDIT_MODE_POSITION", 2);
        ActivityAddSaveMode a = Robolectric.buildActivity(ActivityAddSaveMode.class, intent).setup().get();
        assertEquals("Extra Mode", ((EditText) a.findViewById(R.id.title_name)).getText().toString());
        ((EditText) a.findViewById(R.id.title_name)).setText("Extra Long");
        click(a, R.id.btn_bluetooth);
        click(a, R.id.btn_done);

        SaveMode edited = modes().get(2);
        // The count stays at 3, so the edit replaced the row instead of adding one.
        assertEquals(3, modes().size());
        assertEquals("Extra Long", edited.name);
        // Bluetooth was off for this mode, and one click turned it on.
        assertTrue(edited.bluetooth);
        assertEquals(1, shadowOf(a).getResultIntent().getIntExtra("RESULT_MODE", -1));
    }

    @Test
    public void emptyTitleIsRefused() {
        ActivityAddSaveMode a = Robolectric.buildActivity(ActivityAddSaveMode.class).setup().get();
        click(a, R.id.btn_done);
        assertEquals(3, modes().size());
        assertFalse(a.isFinishing());
    }
}
