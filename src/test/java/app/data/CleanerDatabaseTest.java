/*
 * Robolectric tests of CleanerDatabase that each open their own instance on the application
 * context. They cover settings that survive a close and reopen, values seeded on creation, the
 * upgrade of a version-1 file, the ignore list, save modes with a unique name, and per-day battery
 * records. A final test checks that ResourceUtils.readBoolean reads the package-named preferences
 * file.
 */
package app.data;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.battery.model.BatteryRecord;
import app.schedule.config.SaveMode;
import app.util.ResourceUtils;

@RunWith(RobolectricTestRunner.class)
public class CleanerDatabaseTest {
    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void settingsSurviveReopenAndSeedsAreRead() {
        CleanerDatabase db = new CleanerDatabase(context);
        // A fresh database already holds seeded settings: fast charge is on and the saver level is
        // 30.
        assertTrue(db.getBooleanValue("COLUMN_ENABLE_FAST_CHARGE"));
        assertEquals(30, db.getInt("COLUMN_BATTERY_SAVER_LEVEL"));
        db.setBoolean("COLUMN_IS_RATED", true);
        db.putLong("COLUMN_TIME_CLEAN_JUNK", 1234L);
        db.putString("COLUMN_SETTING_LANGUAGE", "fr");
        // Closing before the reopen makes the second instance read the values back from the file
        // instead of from the first connection.
        db.closeDatabase();

        CleanerDatabase reopened = new CleanerDatabase(context);
        assertTrue(reopened.getBoolean("COLUMN_IS_RATED"));
        assertEquals(1234L, reopened.getLong("COLUMN_TIME_CLEAN_JUNK"));
        assertEquals("fr", reopened.getString("COLUMN_SETTING_LANGUAGE"));
        // An unknown column reads as the failure value.
        assertEquals(-1L, reopened.getLongValue("NO_SUCH_COLUMN"));
        reopened.closeDatabase();
    }

    @Test
    public void aVersionOneFileIsUpgradedToTheSeededSchema() {
        // openOrCreateDatabase does not create missing folders, so the databases directory is made
        // first.
        context.getDatabasePath("super_cleaner_v_1_0.db").getParentFile().mkdirs();
        SQLiteDatabase old = SQLiteDatabase.openOrCreateDatabase(context.getDatabasePath("super_cleaner_v_1_0.db"), null);
        // Each old table holds only an _id column, so every seeded column and row seen later has
        // to come from the upgrade.
        for (String table : new String[]{"SAVE_MODE_TABLE", "STATIC_VALUE_TABLE", "IGNORE_APP_TABLE", "BATTERY_HISTORY_TABLE"}) {
            old.execSQL("create table " + table + "(_id integer primary key autoincrement)");
        }
        // Marking the file as version 1 makes the CleanerDatabase open below run its upgrade path,
        // which must leave the seeded flag and the three default save modes.
        old.setVersion(1);
        old.close();

        CleanerDatabase db = new CleanerDatabase(context);
        assertTrue(db.getBooleanValue("COLUMN_ENABLE_FAST_CHARGE"));
        assertEquals(3, db.loadSaveModes().size());
        db.closeDatabase();
    }

    @Test
    public void ignoreListAddAndDelete() {
        CleanerDatabase db = new CleanerDatabase(context);
        db.addIgnoredApp("a.b.c");
        db.addIgnoredApp("d.e.f");
        assertEquals(2, db.getIgnoredApps().size());
        db.removeIgnoredApp("a.b.c");
        ArrayList<String> left = db.getIgnoredApps();
        assertEquals(1, left.size());
        assertEquals("d.e.f", left.get(0));
    }

    @Test
    public void saveModeInsertLoadDelete() {
        CleanerDatabase db = new CleanerDatabase(context);
        // Three save modes are seeded before any insert.
        assertEquals(3, db.loadSaveModes().size());
        SaveMode mode = new SaveMode();
        mode.name = "Night";
        mode.wifi = true;
        mode.brightness = 1000;
        mode.screenTimeout = 30;
        mode.sound = 2;
        db.saveMode(mode, false, 0);
        ArrayList<SaveMode> modes = db.loadSaveModes();
        assertEquals(4, modes.size());
        // getModeSave takes the id as a string, so the numeric id of the fourth row is
        // concatenated onto an empty string.
        SaveMode stored = db.getModeSave("" + modes.get(3).id);
        assertEquals("Night", stored.name);
        assertTrue(stored.wifi);
        // bluetooth was never set on the mode, so it reads back as its default false.
        assertFalse(stored.bluetooth);
        assertEquals(1000, stored.brightness);
        assertEquals(30, stored.screenTimeout);
        assertEquals(2, stored.sound);
        // A second mode with the same name is refused by the unique column.
        db.saveMode(mode, false, 0);
        assertEquals(4, db.loadSaveModes().size());
        // Deleting by id brings the count back to the three seeded modes.
        db.deleteSaveMode(modes.get(3).id);
        assertEquals(3, db.loadSaveModes().size());
    }

    @Test
    public void batteryHistoryPerDayAndCurrentUpdate() {
        CleanerDatabase db = new CleanerDatabase(context);
        // The first argument picks the day; two records go to day 0 and one to day 1, which the
        // size checks below count.
        db.insertBatteryRecord(new BatteryRecord(0, 1.0f, 80, 2));
        db.insertBatteryRecord(new BatteryRecord(0, 1.5f, 79, 3));
        db.insertBatteryRecord(new BatteryRecord(1, 5.0f, 50, 2));
        assertEquals(2, db.getBatteryRecords(0).size());
        // The update rewrites the current-type (3) record only.
        db.updateBatteryRecord(new BatteryRecord(0, 2.25f, 70, 3));
        for (BatteryRecord r : db.getBatteryRecords(0)) {
            if (r.state == 3) {
                assertEquals(2.25f, r.time, 0f);
                assertEquals(70, r.level);
            } else {
                // The record that is not current keeps its inserted level of 80.
                assertEquals(80, r.level);
            }
        }
        // Clearing day 0 leaves the day 1 record untouched.
        db.clearBatteryRecords(0);
        assertEquals(0, db.getBatteryRecords(0).size());
        assertEquals(1, db.getBatteryRecords(1).size());
    }

    @Test
    public void adsPreferenceReadsThePackagePrefsFile() {
        // With no stored key, the given default true is returned.
        assertTrue(ResourceUtils.readBoolean(context, 0, "show_ads_in_app", true));
        context.getSharedPreferences(context.getPackageName(), 0).edit().putBoolean("show_ads_in_app", false).commit();
        assertFalse(ResourceUtils.readBoolean(context, 0, "show_ads_in_app", true));
    }
}
