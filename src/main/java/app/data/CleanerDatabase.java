/*
 * Stores an app's settings, its list of ignored packages, battery level samples and named device
 * profiles in one SQLite file, all through one helper object. The constructor lets the
 * SQLiteOpenHelper base create or upgrade the file. It then opens a second handle on that same
 * file and keeps it in the public database field, which every reader and writer uses. Settings are
 * the columns of one seeded row, and the save methods update that row by _id 1 without ever
 * inserting one, so onCreate and onUpgrade must seed it before any value can be written. Most
 * methods catch their own exceptions and fall back to an empty list, a default object, -1, false
 * or null; updateBatteryHistory lets errors reach the caller.
 */
package app.data;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.os.Build;
import android.os.Environment;
import android.util.Log;

import app.battery.model.BatteryRecord;
import app.monitor.AppConstants;
import app.schedule.config.SaveMode;

import java.util.ArrayList;

/**
 * Helper at schema version 2. Any stored version below that runs onUpgrade, which discards all
 * data and seeds the defaults again. closeDatabase closes only the handle kept in the database
 * field, not the one the helper keeps.
 */
public class CleanerDatabase extends SQLiteOpenHelper {
    /**
     * Opened in the constructor and shared by every method. It stays null if opening throws; the
     * catching methods then take their fallback paths through a NullPointerException, while
     * updateBatteryHistory throws to its caller.
     */
    public SQLiteDatabase database;

    /**
     * Does nothing when the field is null. After a close the field still holds the closed handle,
     * so later queries on this object fail and take their fallback paths.
     */
    public void closeDatabase() {
        SQLiteDatabase db = this.database;
        if (db != null) {
            db.close();
        }
    }

    /**
     * Each call inserts one row, and APP_PKG has no uniqueness rule, so adding the same package
     * twice stores two rows and getIgnoredApps lists it twice. SQLiteDatabase.insert returns -1 on
     * a failed insert instead of throwing, so this catch only sees errors such as a null or closed
     * handle.
     */
    public void addIgnoredApp(String packageName) {
        try {
            ContentValues cv = new ContentValues();
            cv.put("APP_PKG", packageName);
            this.database.insert("IGNORE_APP_TABLE", null, cv);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Lists every APP_PKG value in the order the query yields them. An empty table gives an empty
     * list, but any exception gives null, so callers have to handle both outcomes.
     */
    public ArrayList<String> getIgnoredApps() {
        Cursor cursor = null;
        try {
            ArrayList<String> ignoreApps = new ArrayList();
            cursor = this.database.query("IGNORE_APP_TABLE", null, null, null, null, null, null);
            if (cursor == null || cursor.getCount() <= 0) {
                if (cursor != null) {
                    cursor.close();
                }
                return ignoreApps;
            }
            while (cursor.moveToNext()) {
                // The column index is looked up again on every row, and a NULL package value is
                // added to the list as a null entry.
                ignoreApps.add(cursor.getString(cursor.getColumnIndex("APP_PKG")));
            }
            cursor.close();
            return ignoreApps;
        } catch (Exception e) {
            // On any failure the partial list built so far is dropped and null is returned.
            if (cursor != null) {
                cursor.close();
                return null;
            }
            return null;
        }
    }

    /**
     * Removes every row whose APP_PKG equals the argument, so duplicates left by repeated
     * addIgnoredApp calls all go at once. A package with no row changes nothing.
     */
    public void deleteIgnoredApp(String packageName) {
        try {
            this.database.delete("IGNORE_APP_TABLE", "APP_PKG=?", new String[]{packageName});
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Deletes every sample stored under one day value. The int is turned into text for the bind
     * argument, so 2 becomes "2". SQLite applies the column's integer affinity to that text when
     * comparing, so it still matches rows stored with the integer 2.
     */
    public void deleteBatteryHistory(int dayAgo_AND_yesterday_AND_today) {
        try {
            SQLiteDatabase db = this.database;
            String table = "BATTERY_HISTORY_TABLE";
            StringBuilder stringBuilder = new StringBuilder();
            stringBuilder.append("");
            stringBuilder.append(dayAgo_AND_yesterday_AND_today);
            db.delete(table, "COLUMN_BATTERY_DAY=?", new String[]{stringBuilder.toString()});
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Each call adds a new row and never checks for an existing sample with the same day and time,
     * so repeated calls store duplicates. The fields map one to one: day, time as a float, level
     * as the percent and state as the tag.
     */
    public void insertBatteryHistory(BatteryRecord item) {
        try {
            ContentValues cv = new ContentValues();
            cv.put("COLUMN_BATTERY_DAY", Integer.valueOf(item.day));
            cv.put("COLUMN_BATTERY_HISTORY_TIME", Float.valueOf(item.time));
            cv.put("COLUMN_BATTERY_HISTORY_PERCENT", Integer.valueOf(item.level));
            cv.put("COLUMN_BATTERY_HISTORY_TAG", Integer.valueOf(item.state));
            this.database.insert("BATTERY_HISTORY_TABLE", null, cv);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Only time and percent are written. The rows matched are those whose tag equals
     * AppConstants.INSTANCE.getTypeCurrent(), not the tag carried in item. Every matching row
     * across all days is overwritten. Unlike the other writers, this method lets exceptions
     * propagate.
     */
    public void updateBatteryHistory(BatteryRecord item) {
        ContentValues cv = new ContentValues();
        cv.put("COLUMN_BATTERY_HISTORY_TIME", Float.valueOf(item.time));
        cv.put("COLUMN_BATTERY_HISTORY_PERCENT", Integer.valueOf(item.level));
        // The current tag from AppConstants becomes bind text, e.g. 3 becomes "3". If no row
        // carries that tag the update changes nothing and adds no row.
        this.database.update("BATTERY_HISTORY_TABLE", cv, "COLUMN_BATTERY_HISTORY_TAG=?", new String[]{new StringBuilder().append("").append(AppConstants.INSTANCE.getTypeCurrent()).toString()});
    }

    /**
     * Returns the samples for one day value in whatever order the query yields, since it has no
     * ORDER BY. A failure returns the rows read before it, so callers cannot tell an error from a
     * day with fewer samples.
     */
    public ArrayList<BatteryRecord> loadBatteryHistory(int dayAgo_AND_yesterday_AND_today) {
        Cursor cursor = null;
        ArrayList<BatteryRecord> historyList = new ArrayList();
        try {
            // The day is matched the same way as in deleteBatteryHistory, so a given value selects
            // exactly the rows that method would delete.
            cursor = this.database.query("BATTERY_HISTORY_TABLE", null, "COLUMN_BATTERY_DAY=?", new String[]{new StringBuilder().append("").append(dayAgo_AND_yesterday_AND_today).toString()}, null, null, null);
            if (cursor == null || cursor.getCount() <= 0) {
                if (cursor != null) {
                    cursor.close();
                }
                return historyList;
            }
            while (cursor.moveToNext()) {
                BatteryRecord item = new BatteryRecord();
                cursor.getInt(cursor.getColumnIndex("_id"));
                item.day = cursor.getInt(cursor.getColumnIndex("COLUMN_BATTERY_DAY"));
                item.time = cursor.getFloat(cursor.getColumnIndex("COLUMN_BATTERY_HISTORY_TIME"));
                item.level = cursor.getInt(cursor.getColumnIndex("COLUMN_BATTERY_HISTORY_PERCENT"));
                item.state = cursor.getInt(cursor.getColumnIndex("COLUMN_BATTERY_HISTORY_TAG"));
                // Each row gets a fresh BatteryRecord, so the list never holds one shared object
                // twice.
                historyList.add(item);
            }
            cursor.close();
            return historyList;
        } catch (Exception e) {
            if (cursor != null) {
                cursor.close();
            }
            e.printStackTrace();
            return historyList;
        }
    }

    /**
     * Reads one settings column, named by key. The query fetches every row and the loop keeps the
     * last row's value, which with the single seeded row is that row's value. An empty table or
     * any exception gives -1, so a stored -1 looks the same as a failure.
     */
    public long getLongValue(String key) {
        Cursor cursor = null;
        try {
            // No selection is used, so all rows and all columns come back and the key only picks
            // the column afterwards. A key that names no column makes getColumnIndex return -1,
            // and reading that index throws into the catch.
            cursor = this.database.query("STATIC_VALUE_TABLE", null, null, null, null, null, null);
            long result = -1L;
            if (cursor != null && cursor.getCount() > 0) {
                while (cursor.moveToNext()) {
                    result = cursor.getLong(cursor.getColumnIndex(key));
                }
            }
            if (cursor != null) {
                cursor.close();
            }
            return result;
        } catch (Exception e) {
            if (cursor != null) {
                cursor.close();
                return -1L;
            }
            return -1L;
        }
    }

    /**
     * Uses the same single-row read as getLongValue, through getFloat, with -1 as the fallback.
     * Settings seeded as digit text are stored as numbers by the column's numeric affinity, so the
     * seeded battery saver level "30" reads back here as 30.0.
     */
    public float getFloatValue(String key) {
        Cursor cursor = null;
        try {
            cursor = this.database.query("STATIC_VALUE_TABLE", null, null, null, null, null, null);
            float result = -1;
            if (cursor != null && cursor.getCount() > 0) {
                while (cursor.moveToNext()) {
                    result = cursor.getFloat(cursor.getColumnIndex(key));
                }
            }
            if (cursor != null) {
                cursor.close();
            }
            return result;
        } catch (Exception e) {
            if (cursor != null) {
                cursor.close();
                return -1;
            }
            return -1;
        }
    }

    /**
     * Returns null for an empty table, for any failure, or for a NULL column, so a null alone does
     * not say which of these happened. Values stored as numbers come back as their text; the
     * seeded "30" reads as "30".
     */
    public String getStringValue(String key) {
        Cursor cursor = null;
        try {
            cursor = this.database.query("STATIC_VALUE_TABLE", null, null, null, null, null, null);
            String result = null;
            if (cursor != null && cursor.getCount() > 0) {
                while (cursor.moveToNext()) {
                    result = cursor.getString(cursor.getColumnIndex(key));
                }
            }
            if (cursor != null) {
                cursor.close();
            }
            return result;
        } catch (Exception e) {
            if (cursor != null) {
                cursor.close();
                return null;
            }
            return null;
        }
    }

    /**
     * Starts from "false" and parses the column text with Boolean.parseBoolean. Only "true" in any
     * letter case reads as true; NULL, "1", "yes" or any failure read as false.
     */
    public boolean getBooleanValue(String key) {
        Cursor cursor = null;
        try {
            String result = "false";
            cursor = this.database.query("STATIC_VALUE_TABLE", null, null, null, null, null, null);
            if (cursor != null && cursor.getCount() > 0) {
                while (cursor.moveToNext()) {
                    result = cursor.getString(cursor.getColumnIndex(key));
                }
            }
            if (cursor != null) {
                cursor.close();
            }
            // The text form written by saveBooleanValue comes back unchanged here, so the two
            // round-trip.
            return Boolean.parseBoolean(result);
        } catch (Exception e) {
            if (cursor != null) {
                cursor.close();
                return false;
            }
            return false;
        }
    }

    /**
     * Updates only the row with _id 1, so if that row is absent the update changes nothing, raises
     * no error and the value is lost. A key that names no column makes update throw, and the catch
     * prints it.
     */
    public void saveFloatValue(String key, float value) {
        try {
            ContentValues cv = new ContentValues();
            cv.put(key, Float.valueOf(value));
            this.database.update("STATIC_VALUE_TABLE", cv, "_id=?", new String[]{"1"});
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Writes to the same _id 1 row as saveFloatValue. getLongValue and getInt read the value back.
     */
    public void saveLongValue(String key, long value) {
        try {
            ContentValues cv = new ContentValues();
            cv.put(key, Long.valueOf(value));
            this.database.update("STATIC_VALUE_TABLE", cv, "_id=?", new String[]{"1"});
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * A null value stores SQL NULL, which getStringValue then returns as null.
     */
    public void saveStringValue(String key, String value) {
        try {
            ContentValues cv = new ContentValues();
            cv.put(key, value);
            this.database.update("STATIC_VALUE_TABLE", cv, "_id=?", new String[]{"1"});
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Stores the text "true" or "false", not 1 or 0, so getBooleanValue's parseBoolean reads it
     * back.
     */
    public void saveBooleanValue(String key, boolean value) {
        try {
            ContentValues cv = new ContentValues();
            cv.put(key, "" + value);
            this.database.update("STATIC_VALUE_TABLE", cv, "_id=?", new String[]{"1"});
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Looks up one profile by its _id given as text; on a fresh database "2" selects the second
     * seeded profile. Unlike loadSaveModes, this method leaves id unset. With no match it returns
     * the SaveMode as constructed. If parsing fails partway, the earlier fields stay filled and
     * the rest keep their constructed values.
     */
    public SaveMode loadSaveMode(String extra) {
        Cursor cursor = null;
        SaveMode mode = new SaveMode();
        try {
            cursor = this.database.query("SAVE_MODE_TABLE", null, "_id=?", new String[]{extra}, null, null, null);
            if (cursor != null && cursor.getCount() > 0) {
                // Only the first row is read, and because _id is the primary key at most one row
                // can match.
                cursor.moveToFirst();
                mode.name = cursor.getString(cursor.getColumnIndex("COLUMN_NAME"));
                mode.wifi = Boolean.parseBoolean(cursor.getString(cursor.getColumnIndex("COLUMN_WIFI")));
                // Columns declared as String get numeric affinity in SQLite, so the seeded "60" is
                // stored as the integer 60 and getString returns "60" for parseInt.
                mode.screenTimeout = Integer.parseInt(cursor.getString(cursor.getColumnIndex("COLUMN_SCREEN_TIMEOUT")));
                mode.brightness = Integer.parseInt(cursor.getString(cursor.getColumnIndex("COLUMN_BRIGHTNESS")));
                mode.bluetooth = Boolean.parseBoolean(cursor.getString(cursor.getColumnIndex("COLUMN_BLUETOOTH")));
                mode.hapticFeedback = Boolean.parseBoolean(cursor.getString(cursor.getColumnIndex("COLUMN_HAPTIC_FEEDBACK")));
                mode.mobileData = Boolean.parseBoolean(cursor.getString(cursor.getColumnIndex("COLUMN_MOBILE_DATA")));
                mode.sync = Boolean.parseBoolean(cursor.getString(cursor.getColumnIndex("COLUMN_SYNC")));
                mode.sound = Integer.parseInt(cursor.getString(cursor.getColumnIndex("COLUMN_SOUND")));
            }
            if (cursor != null) {
                cursor.close();
            }
        } catch (Exception e) {
            if (cursor != null) {
                cursor.close();
            }
            e.printStackTrace();
        }
        return mode;
    }

    /**
     * Writes every field as text, such as brightness 50 as "50" and wifi true as "true", matching
     * what the loaders parse. isUpdated picks an update of the row whose _id is profileId;
     * otherwise profileId is ignored and SQLite gives the new row the next _id. Because
     * COLUMN_NAME is unique and not null, a name another row already uses makes insert return -1
     * without adding a row, and makes update throw into the catch.
     */
    public void saveMode(SaveMode item, boolean isUpdated, int profileId) {
        try {
            ContentValues cv = new ContentValues();
            cv.put("COLUMN_NAME", item.name);
            cv.put("COLUMN_WIFI", "" + item.wifi);
            cv.put("COLUMN_MOBILE_DATA", "" + item.mobileData);
            cv.put("COLUMN_BRIGHTNESS", "" + item.brightness);
            cv.put("COLUMN_SCREEN_TIMEOUT", "" + item.screenTimeout);
            cv.put("COLUMN_SYNC", "" + item.sync);
            cv.put("COLUMN_HAPTIC_FEEDBACK", "" + item.hapticFeedback);
            cv.put("COLUMN_SOUND", "" + item.sound);
            cv.put("COLUMN_BLUETOOTH", "" + item.bluetooth);
            if (isUpdated) {
                // The id is turned into text, so 4 becomes "4". An id with no row updates nothing
                // and inserts nothing.
                this.database.update("SAVE_MODE_TABLE", cv, "_id=?", new String[]{"" + profileId});
                return;
            }
            this.database.insert("SAVE_MODE_TABLE", null, cv);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Removes the profile with that _id and deletes nothing for an unknown id. Because the key is
     * AUTOINCREMENT, the ids of deleted profiles are not handed out again.
     */
    public void deleteSaveMode(int profileId) {
        try {
            this.database.delete("SAVE_MODE_TABLE", "_id=?", new String[]{"" + profileId});
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Reads every profile, including its id. A parse failure on any row ends the loop and returns
     * only the profiles finished before it, since a row is added to the list only after all its
     * fields parse.
     */
    public ArrayList<SaveMode> loadSaveModes() {
        Cursor cursor = null;
        ArrayList<SaveMode> saveModes = new ArrayList();
        try {
            cursor = this.database.query("SAVE_MODE_TABLE", null, null, null, null, null, null);
            if (cursor != null && cursor.getCount() > 0) {
                while (cursor.moveToNext()) {
                    SaveMode mode = new SaveMode();
                    mode.id = cursor.getInt(cursor.getColumnIndex("_id"));
                    mode.name = cursor.getString(cursor.getColumnIndex("COLUMN_NAME"));
                    mode.wifi = Boolean.parseBoolean(cursor.getString(cursor.getColumnIndex("COLUMN_WIFI")));
                    mode.screenTimeout = Integer.parseInt(cursor.getString(cursor.getColumnIndex("COLUMN_SCREEN_TIMEOUT")));
                    mode.brightness = Integer.parseInt(cursor.getString(cursor.getColumnIndex("COLUMN_BRIGHTNESS")));
                    mode.bluetooth = Boolean.parseBoolean(cursor.getString(cursor.getColumnIndex("COLUMN_BLUETOOTH")));
                    mode.hapticFeedback = Boolean.parseBoolean(cursor.getString(cursor.getColumnIndex("COLUMN_HAPTIC_FEEDBACK")));
                    mode.mobileData = Boolean.parseBoolean(cursor.getString(cursor.getColumnIndex("COLUMN_MOBILE_DATA")));
                    mode.sync = Boolean.parseBoolean(cursor.getString(cursor.getColumnIndex("COLUMN_SYNC")));
                    mode.sound = Integer.parseInt(cursor.getString(cursor.getColumnIndex("COLUMN_SOUND")));
                    saveModes.add(mode);
                }
            }
            if (cursor != null) {
                cursor.close();
            }
            return saveModes;
        } catch (Exception e) {
            if (cursor != null) {
                cursor.close();
            }
            e.printStackTrace();
            return saveModes;
        }
    }

    // The same members under the other names the callers use.
    public boolean getBoolean(String key) { return getBooleanValue(key); }
    public long getLong(String key) { return getLongValue(key); }
    /**
     * Narrows the stored long to int by keeping its low 32 bits, so 4294967297 becomes 1, while
     * the -1 fallback stays -1.
     */
    public int getInt(String key) { return (int) getLongValue(key); }
    public String getString(String key) { return getStringValue(key); }
    public String loadStringValue(String key) { return getStringValue(key); }
    public void putBoolean(String key, boolean value) { saveBooleanValue(key, value); }
    public void setBoolean(String key, boolean value) { saveBooleanValue(key, value); }
    public void setBooleanValue(String key, boolean value) { saveBooleanValue(key, value); }
    public void putFloat(String key, float value) { saveFloatValue(key, value); }
    public void setFloatValue(String key, float value) { saveFloatValue(key, value); }
    public void putLong(String key, long value) { saveLongValue(key, value); }
    public void saveLongValueCallback(String key, long value) { saveLongValue(key, value); }
    public void putString(String key, String value) { saveStringValue(key, value); }
    public void removeIgnoredApp(String packageName) { deleteIgnoredApp(packageName); }
    /**
     * The id goes into loadSaveMode's _id match as given, so only digit text can select a row.
     */
    public SaveMode getModeSave(String id) { return loadSaveMode(id); }
    public void insertBatteryRecord(BatteryRecord item) { insertBatteryHistory(item); }
    public void updateBatteryRecord(BatteryRecord item) { updateBatteryHistory(item); }
    public ArrayList<BatteryRecord> getBatteryRecords(int day) { return loadBatteryHistory(day); }
    public void clearBatteryRecords(int day) { deleteBatteryHistory(day); }

    public CleanerDatabase(Context context) {
        // The helper uses this file name and schema version 2 to find the file and to choose
        // between onCreate and onUpgrade.
        super(context, "super_cleaner_v_1_0.db", null, 2);
        try {
            String pathDatabase;
            // SDK_INT is widened to double for this comparison, so API levels 5 and up take the
            // data directory path and levels 1 to 4 take the external storage path.
            if (Build.VERSION.SDK_INT >= 4.2) {
                pathDatabase = context.getApplicationInfo().dataDir + "/databases/";
            } else {
                pathDatabase = Environment.getExternalStorageDirectory().getPath() + context.getPackageName() + "/databases/";
            }
            // Getting a handle through the helper runs onCreate or onUpgrade first. The file and
            // its tables therefore exist before openDatabase below, which does not create an
            // absent file. The helper keeps that handle; it is not stored here.
            getReadableDatabase();
            // This handle is the one every method uses. NO_LOCALIZED_COLLATORS skips setting up
            // the locale-based collator for it.
            this.database = SQLiteDatabase.openDatabase(pathDatabase + "super_cleaner_v_1_0.db", null, SQLiteDatabase.NO_LOCALIZED_COLLATORS);
        } catch (Exception e) {
            // Any failure here leaves database null, and later calls then take the null paths
            // described on the field.
            e.printStackTrace();
        }
    }

    /**
     * Runs only when the file has no schema yet. It creates the four tables, then seeds one
     * settings row and three profiles. In the new table the settings row gets _id 1, which is the
     * row every save method updates; without it, all settings writes would change nothing.
     */
    @Override
    public void onCreate(SQLiteDatabase db) {
        // A profile name must be present and unique. The other columns are declared as String,
        // which SQLite gives numeric affinity.
        db.execSQL("create table SAVE_MODE_TABLE(_id integer primary key autoincrement,COLUMN_NAME text not null unique,COLUMN_WIFI String,COLUMN_BRIGHTNESS String,COLUMN_SCREEN_TIMEOUT String,COLUMN_MOBILE_DATA String,COLUMN_SYNC String, COLUMN_HAPTIC_FEEDBACK String,COLUMN_SOUND String,COLUMN_BLUETOOTH String)");
        // Each setting is its own column of this single-row table, so every key passed to the get
        // and save methods must be one of these column names.
        db.execSQL("create table STATIC_VALUE_TABLE(_id integer primary key autoincrement,COLUMN_TEMP_UNIT_CELSIUS String,COLUMN_SETTING_LANGUAGE_DEFAULT String,COLUMN_SETTING_LANGUAGE String,COLUMN_AUTO_KILL_WHEN_SCREEN_OFF String,COLUMN_ENABLE_FAST_CHARGE String,COLUMN_FAST_CHARGE_SETTING_WIFI String,COLUMN_FAST_CHARGE_SETTING_BRIGHTNESS String,COLUMN_FAST_CHARGE_SETTING_BLUETOOTH String,COLUMN_FAST_CHARGE_SETTING_SYNC String,COLUMN_BATTERY_FAST_CHARGE_RUNNING String,COLUMN_ENABLE_BATTERY_SAVER String,COLUMN_BATTERY_SAVER_LEVEL String,COLUMN_BATTERY_SAVER_MODE_WILL_RUN String,COLUMN_BATTERY_SAVER_RUNNING String,COLUMN_ENABLE_SMART_CHARGE_TRACKING String,COLUMN_ENABLE_NOTIFY_TOOLBAR String,COLUMN_NOTIFICATION_TYPE String,COLUMN_NOTIFICATION_ICON_TYPE String,COLUMN_NOTIFICATION_THEME_TYPE String,COLUMN_BATTERY_FULL_REMIND String,COLUMN_BATTERY_FULL_NOTIFY_SHOW String,COLUMN_BATTERY_SAVER_NOTIFY_SHOW String,COLUMN_SCHEDULE_LIST String,COLUMN_FAST_CHARGE_NOTIFY_SHOW String,COLUMN_MEMORY_HIGH_NOTIFY_SHOW String,COLUMN_CPU_HIGH_NOTIFY_SHOW String,COLUMN_IS_RATED String,COLUMN_ANTI_THEFT_ENABLE String,COLUMN_ANTI_THEFT_PASS String,COLUMN_ANTI_THEFT_SETTING_VALUE String,COLUMN_ANTI_THEFT_ACTIVITY_RUNNING String,COLUMN_ANTI_THEFT_RUNNING String,COLUMN_ANTI_THEFT_ALWAYS String,COLUMN_USE_FINGERPRINT_UNLOCK_ANTI_THEFT String,COLUMN_TIME_OPTIMIZE integer,COLUMN_TIME_CLEAN_JUNK integer,COLUMN_SHOW_ADS_SPLASH String,COLUMN_TIME_DELAY_CLEAN_RAM String,COLUMN_JUNK_FOUND_NOTIFY float,BATTERY_HISTORY_FIRST_TIME String,BATTERY_HISTORY_LAST_UPDATE_TIME float,NEW_VALUE_10 String,NEW_VALUE_11 String,NEW_VALUE_12 String,NEW_VALUE_13 String,NEW_VALUE_14 String,NEW_VALUE_15 String,NEW_VALUE_16 String,NEW_VALUE_17 String,NEW_VALUE_18 String,NEW_VALUE_19 String)");
        db.execSQL("create table IGNORE_APP_TABLE(_id integer primary key autoincrement,APP_PKG String)");
        // Each row is one sample: day, time, percent and tag, read back per day by
        // loadBatteryHistory.
        db.execSQL("create table BATTERY_HISTORY_TABLE(_id integer primary key autoincrement,COLUMN_BATTERY_DAY integer,COLUMN_BATTERY_HISTORY_TIME float,COLUMN_BATTERY_HISTORY_PERCENT integer,COLUMN_BATTERY_HISTORY_TAG integer)");
        Integer num = Integer.valueOf(0);
        ContentValues contentValues = new ContentValues();
        contentValues.put("COLUMN_ENABLE_FAST_CHARGE", "true");
        contentValues.put("COLUMN_BATTERY_FAST_CHARGE_RUNNING", "false");
        contentValues.put("COLUMN_FAST_CHARGE_SETTING_WIFI", "true");
        contentValues.put("COLUMN_FAST_CHARGE_SETTING_BRIGHTNESS", "true");
        contentValues.put("COLUMN_FAST_CHARGE_SETTING_BLUETOOTH", "false");
        contentValues.put("COLUMN_FAST_CHARGE_SETTING_SYNC", "false");
        contentValues.put("COLUMN_ENABLE_BATTERY_SAVER", "false");
        contentValues.put("COLUMN_BATTERY_SAVER_RUNNING", "false");
        contentValues.put("COLUMN_BATTERY_SAVER_LEVEL", "30");
        contentValues.put("COLUMN_BATTERY_SAVER_MODE_WILL_RUN", "1");
        contentValues.put("COLUMN_BATTERY_FULL_NOTIFY_SHOW", "false");
        contentValues.put("COLUMN_BATTERY_SAVER_NOTIFY_SHOW", "false");
        contentValues.put("COLUMN_FAST_CHARGE_NOTIFY_SHOW", "false");
        contentValues.put("COLUMN_AUTO_KILL_WHEN_SCREEN_OFF", "true");
        contentValues.put("COLUMN_ENABLE_NOTIFY_TOOLBAR", "true");
        contentValues.put("COLUMN_MEMORY_HIGH_NOTIFY_SHOW", "false");
        contentValues.put("COLUMN_CPU_HIGH_NOTIFY_SHOW", "false");
        // A Boolean is bound as a number rather than the text saveBooleanValue writes, and
        // getBooleanValue reads it as false because it is not the text "true".
        contentValues.put("COLUMN_TEMP_UNIT_CELSIUS", Boolean.valueOf(false));
        contentValues.put("COLUMN_NOTIFICATION_TYPE", Float.valueOf(1.0f));
        contentValues.put("COLUMN_NOTIFICATION_ICON_TYPE", Float.valueOf(0.0f));
        contentValues.put("COLUMN_NOTIFICATION_THEME_TYPE", Float.valueOf(0.0f));
        contentValues.put("COLUMN_BATTERY_FULL_REMIND", "false");
        contentValues.put("COLUMN_ANTI_THEFT_ENABLE", "false");
        contentValues.put("COLUMN_ANTI_THEFT_PASS", "pass_1234");
        contentValues.put("COLUMN_ANTI_THEFT_SETTING_VALUE", "6_80_ON_ON_5");
        contentValues.put("COLUMN_ANTI_THEFT_RUNNING", "false");
        contentValues.put("COLUMN_ANTI_THEFT_ACTIVITY_RUNNING", "false");
        // This stores the four-letter text, not SQL NULL, so getStringValue returns that text
        // rather than null.
        contentValues.put("COLUMN_SHOW_ADS_SPLASH", "NULL");
        contentValues.put("COLUMN_ANTI_THEFT_ALWAYS", "false");
        contentValues.put("COLUMN_USE_FINGERPRINT_UNLOCK_ANTI_THEFT", "false");
        contentValues.put("NEW_VALUE_10", "false");
        contentValues.put("NEW_VALUE_11", "false");
        contentValues.put("NEW_VALUE_12", "false");
        contentValues.put("NEW_VALUE_13", "false");
        contentValues.put("NEW_VALUE_14", "false");
        contentValues.put("NEW_VALUE_15", "false");
        contentValues.put("NEW_VALUE_16", "false");
        contentValues.put("NEW_VALUE_17", "false");
        contentValues.put("NEW_VALUE_18", "false");
        contentValues.put("NEW_VALUE_19", "false");
        // The shared zero is used for this column and for COLUMN_TIME_OPTIMIZE below.
        contentValues.put("COLUMN_TIME_DELAY_CLEAN_RAM", num);
        contentValues.put("COLUMN_ENABLE_SMART_CHARGE_TRACKING", "true");
        contentValues.put("COLUMN_IS_RATED", "false");
        contentValues.put("COLUMN_TIME_OPTIMIZE", num);
        contentValues.put("COLUMN_SETTING_LANGUAGE", "N/A");
        contentValues.put("COLUMN_SETTING_LANGUAGE_DEFAULT", "N/A");
        contentValues.put("COLUMN_SCHEDULE_LIST", "false_00_00_08_00_2_1@");
        contentValues.put("BATTERY_HISTORY_FIRST_TIME", "true");
        contentValues.put("BATTERY_HISTORY_LAST_UPDATE_TIME", Float.valueOf(0.0f));
        contentValues.put("COLUMN_JUNK_FOUND_NOTIFY", Float.valueOf(0.0f));
        contentValues.put("COLUMN_TIME_CLEAN_JUNK", Integer.valueOf(0));
        // The table must keep exactly one row. The getters read whatever row comes last and the
        // setters update only _id 1, so a second row would make reads and writes disagree.
        db.insert("STATIC_VALUE_TABLE", null, contentValues);
        // A new ContentValues for each insert keeps the previous row's keys from carrying over.
        contentValues = new ContentValues();
        // In insert order the three profiles get _id 1, 2 and 3, which callers can pass to
        // loadSaveMode as "1" to "3".
        contentValues.put("COLUMN_NAME", "Normal Mode");
        contentValues.put("COLUMN_WIFI", "true");
        contentValues.put("COLUMN_BRIGHTNESS", "50");
        contentValues.put("COLUMN_SCREEN_TIMEOUT", "60");
        contentValues.put("COLUMN_MOBILE_DATA", "false");
        contentValues.put("COLUMN_SYNC", "true");
        contentValues.put("COLUMN_HAPTIC_FEEDBACK", "false");
        contentValues.put("COLUMN_SOUND", "1");
        contentValues.put("COLUMN_BLUETOOTH", "false");
        db.insert("SAVE_MODE_TABLE", null, contentValues);
        contentValues = new ContentValues();
        contentValues.put("COLUMN_NAME", "Sleep Mode");
        contentValues.put("COLUMN_WIFI", "false");
        contentValues.put("COLUMN_BRIGHTNESS", "20");
        contentValues.put("COLUMN_SCREEN_TIMEOUT", "30");
        contentValues.put("COLUMN_MOBILE_DATA", "false");
        contentValues.put("COLUMN_SYNC", "false");
        contentValues.put("COLUMN_HAPTIC_FEEDBACK", "false");
        contentValues.put("COLUMN_SOUND", "1");
        contentValues.put("COLUMN_BLUETOOTH", "false");
        db.insert("SAVE_MODE_TABLE", null, contentValues);
        contentValues = new ContentValues();
        contentValues.put("COLUMN_NAME", "Extra Mode");
        contentValues.put("COLUMN_WIFI", "false");
        contentValues.put("COLUMN_BRIGHTNESS", "10");
        contentValues.put("COLUMN_SCREEN_TIMEOUT", "15");
        contentValues.put("COLUMN_MOBILE_DATA", "false");
        contentValues.put("COLUMN_SYNC", "false");
        contentValues.put("COLUMN_HAPTIC_FEEDBACK", "false");
        contentValues.put("COLUMN_SOUND", "0");
        contentValues.put("COLUMN_BLUETOOTH", "false");
        db.insert("SAVE_MODE_TABLE", null, contentValues);
    }

    /**
     * Runs whenever the stored version is below 2, whatever that version is. It drops all four
     * tables and rebuilds them with the same schema and seed rows as onCreate, so every setting,
     * ignored app, battery sample and custom profile is lost.
     */
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Only writes a warning to the log; the drops below do the actual clearing.
        Log.w(CleanerDatabase.class.getName(), "Upgrading database from version " + oldVersion + " to " + newVersion + ", which will destroy all old data");
        // SQLite table names are case-insensitive, so this lowercase name refers to
        // SAVE_MODE_TABLE. The other three tables are also dropped before they are created again.
        db.execSQL("DROP TABLE IF EXISTS save_mode_table");
        db.execSQL("DROP TABLE IF EXISTS STATIC_VALUE_TABLE");
        db.execSQL("DROP TABLE IF EXISTS IGNORE_APP_TABLE");
        db.execSQL("DROP TABLE IF EXISTS BATTERY_HISTORY_TABLE");
        // These statements repeat onCreate's. A schema change has to be made in both places, and
        // the version number raised, before existing installs see it.
        db.execSQL("create table SAVE_MODE_TABLE(_id integer primary key autoincrement,COLUMN_NAME text not null unique,COLUMN_WIFI String,COLUMN_BRIGHTNESS String,COLUMN_SCREEN_TIMEOUT String,COLUMN_MOBILE_DATA String,COLUMN_SYNC String, COLUMN_HAPTIC_FEEDBACK String,COLUMN_SOUND String,COLUMN_BLUETOOTH String)");
        db.execSQL("create table STATIC_VALUE_TABLE(_id integer primary key autoincrement,COLUMN_TEMP_UNIT_CELSIUS String,COLUMN_SETTING_LANGUAGE_DEFAULT String,COLUMN_SETTING_LANGUAGE String,COLUMN_AUTO_KILL_WHEN_SCREEN_OFF String,COLUMN_ENABLE_FAST_CHARGE String,COLUMN_FAST_CHARGE_SETTING_WIFI String,COLUMN_FAST_CHARGE_SETTING_BRIGHTNESS String,COLUMN_FAST_CHARGE_SETTING_BLUETOOTH String,COLUMN_FAST_CHARGE_SETTING_SYNC String,COLUMN_BATTERY_FAST_CHARGE_RUNNING String,COLUMN_ENABLE_BATTERY_SAVER String,COLUMN_BATTERY_SAVER_LEVEL String,COLUMN_BATTERY_SAVER_MODE_WILL_RUN String,COLUMN_BATTERY_SAVER_RUNNING String,COLUMN_ENABLE_SMART_CHARGE_TRACKING String,COLUMN_ENABLE_NOTIFY_TOOLBAR String,COLUMN_NOTIFICATION_TYPE String,COLUMN_NOTIFICATION_ICON_TYPE String,COLUMN_NOTIFICATION_THEME_TYPE String,COLUMN_BATTERY_FULL_REMIND String,COLUMN_BATTERY_FULL_NOTIFY_SHOW String,COLUMN_BATTERY_SAVER_NOTIFY_SHOW String,COLUMN_SCHEDULE_LIST String,COLUMN_FAST_CHARGE_NOTIFY_SHOW String,COLUMN_MEMORY_HIGH_NOTIFY_SHOW String,COLUMN_CPU_HIGH_NOTIFY_SHOW String,COLUMN_IS_RATED String,COLUMN_ANTI_THEFT_ENABLE String,COLUMN_ANTI_THEFT_PASS String,COLUMN_ANTI_THEFT_SETTING_VALUE String,COLUMN_ANTI_THEFT_ACTIVITY_RUNNING String,COLUMN_ANTI_THEFT_RUNNING String,COLUMN_ANTI_THEFT_ALWAYS String,COLUMN_USE_FINGERPRINT_UNLOCK_ANTI_THEFT String,COLUMN_TIME_OPTIMIZE integer,COLUMN_TIME_CLEAN_JUNK integer,COLUMN_SHOW_ADS_SPLASH String,COLUMN_TIME_DELAY_CLEAN_RAM String,COLUMN_JUNK_FOUND_NOTIFY float,BATTERY_HISTORY_FIRST_TIME String,BATTERY_HISTORY_LAST_UPDATE_TIME float,NEW_VALUE_10 String,NEW_VALUE_11 String,NEW_VALUE_12 String,NEW_VALUE_13 String,NEW_VALUE_14 String,NEW_VALUE_15 String,NEW_VALUE_16 String,NEW_VALUE_17 String,NEW_VALUE_18 String,NEW_VALUE_19 String)");
        db.execSQL("create table IGNORE_APP_TABLE(_id integer primary key autoincrement,APP_PKG String)");
        db.execSQL("create table BATTERY_HISTORY_TABLE(_id integer primary key autoincrement,COLUMN_BATTERY_DAY integer,COLUMN_BATTERY_HISTORY_TIME float,COLUMN_BATTERY_HISTORY_PERCENT integer,COLUMN_BATTERY_HISTORY_TAG integer)");
        // This is the same settings seed as in onCreate, so after an upgrade a new install and an
        // upgraded one start from identical values.
        ContentValues cv = new ContentValues();
        Integer num = Integer.valueOf(0);
        cv.put("COLUMN_ENABLE_FAST_CHARGE", "true");
        cv.put("COLUMN_BATTERY_FAST_CHARGE_RUNNING", "false");
        cv.put("COLUMN_FAST_CHARGE_SETTING_WIFI", "true");
        cv.put("COLUMN_FAST_CHARGE_SETTING_BRIGHTNESS", "true");
        cv.put("COLUMN_FAST_CHARGE_SETTING_BLUETOOTH", "false");
        cv.put("COLUMN_FAST_CHARGE_SETTING_SYNC", "false");
        cv.put("COLUMN_ENABLE_BATTERY_SAVER", "false");
        cv.put("COLUMN_BATTERY_SAVER_RUNNING", "false");
        cv.put("COLUMN_BATTERY_SAVER_LEVEL", "30");
        cv.put("COLUMN_BATTERY_SAVER_MODE_WILL_RUN", "1");
        cv.put("COLUMN_BATTERY_FULL_NOTIFY_SHOW", "false");
        cv.put("COLUMN_BATTERY_SAVER_NOTIFY_SHOW", "false");
        cv.put("COLUMN_FAST_CHARGE_NOTIFY_SHOW", "false");
        cv.put("COLUMN_AUTO_KILL_WHEN_SCREEN_OFF", "true");
        cv.put("COLUMN_ENABLE_NOTIFY_TOOLBAR", "true");
        cv.put("COLUMN_MEMORY_HIGH_NOTIFY_SHOW", "false");
        cv.put("COLUMN_CPU_HIGH_NOTIFY_SHOW", "false");
        cv.put("COLUMN_TEMP_UNIT_CELSIUS", Boolean.valueOf(false));
        cv.put("COLUMN_NOTIFICATION_TYPE", Float.valueOf(1.0f));
        cv.put("COLUMN_NOTIFICATION_ICON_TYPE", Float.valueOf(0.0f));
        cv.put("COLUMN_NOTIFICATION_THEME_TYPE", Float.valueOf(0.0f));
        cv.put("COLUMN_BATTERY_FULL_REMIND", "false");
        cv.put("COLUMN_ANTI_THEFT_ENABLE", "false");
        cv.put("COLUMN_ANTI_THEFT_PASS", "pass_1234");
        cv.put("COLUMN_ANTI_THEFT_SETTING_VALUE", "6_80_ON_ON_5");
        cv.put("COLUMN_ANTI_THEFT_RUNNING", "false");
        cv.put("COLUMN_ANTI_THEFT_ACTIVITY_RUNNING", "false");
        cv.put("COLUMN_SHOW_ADS_SPLASH", "NULL");
        cv.put("COLUMN_ANTI_THEFT_ALWAYS", "false");
        cv.put("COLUMN_USE_FINGERPRINT_UNLOCK_ANTI_THEFT", "false");
        cv.put("NEW_VALUE_10", "false");
        cv.put("NEW_VALUE_11", "false");
        cv.put("NEW_VALUE_12", "false");
        cv.put("NEW_VALUE_13", "false");
        cv.put("NEW_VALUE_14", "false");
        cv.put("NEW_VALUE_15", "false");
        cv.put("NEW_VALUE_16", "false");
        cv.put("NEW_VALUE_17", "false");
        cv.put("NEW_VALUE_18", "false");
        cv.put("NEW_VALUE_19", "false");
        cv.put("COLUMN_TIME_DELAY_CLEAN_RAM", num);
        cv.put("COLUMN_ENABLE_SMART_CHARGE_TRACKING", "true");
        cv.put("COLUMN_IS_RATED", "false");
        cv.put("COLUMN_TIME_OPTIMIZE", num);
        cv.put("COLUMN_SETTING_LANGUAGE", "N/A");
        cv.put("COLUMN_SETTING_LANGUAGE_DEFAULT", "N/A");
        cv.put("COLUMN_SCHEDULE_LIST", "false_00_00_08_00_2_1@");
        cv.put("BATTERY_HISTORY_FIRST_TIME", "true");
        cv.put("BATTERY_HISTORY_LAST_UPDATE_TIME", Float.valueOf(0.0f));
        cv.put("COLUMN_JUNK_FOUND_NOTIFY", Float.valueOf(0.0f));
        cv.put("COLUMN_TIME_CLEAN_JUNK", Integer.valueOf(0));
        // The seeded row is again the single row that the save methods target.
        db.insert("STATIC_VALUE_TABLE", null, cv);
        // The three default profiles come back, and custom profiles from before the upgrade are
        // gone.
        ContentValues contentValues = new ContentValues();
        contentValues.put("COLUMN_NAME", "Normal Mode");
        contentValues.put("COLUMN_WIFI", "true");
        contentValues.put("COLUMN_BRIGHTNESS", "50");
        contentValues.put("COLUMN_SCREEN_TIMEOUT", "60");
        contentValues.put("COLUMN_MOBILE_DATA", "false");
        contentValues.put("COLUMN_SYNC", "true");
        contentValues.put("COLUMN_HAPTIC_FEEDBACK", "false");
        contentValues.put("COLUMN_SOUND", "1");
        contentValues.put("COLUMN_BLUETOOTH", "false");
        db.insert("SAVE_MODE_TABLE", null, contentValues);
        contentValues = new ContentValues();
        contentValues.put("COLUMN_NAME", "Sleep Mode");
        contentValues.put("COLUMN_WIFI", "false");
        contentValues.put("COLUMN_BRIGHTNESS", "20");
        contentValues.put("COLUMN_SCREEN_TIMEOUT", "30");
        contentValues.put("COLUMN_MOBILE_DATA", "false");
        contentValues.put("COLUMN_SYNC", "false");
        contentValues.put("COLUMN_HAPTIC_FEEDBACK", "false");
        contentValues.put("COLUMN_SOUND", "1");
        contentValues.put("COLUMN_BLUETOOTH", "false");
        db.insert("SAVE_MODE_TABLE", null, contentValues);
        contentValues = new ContentValues();
        contentValues.put("COLUMN_NAME", "Extra Mode");
        contentValues.put("COLUMN_WIFI", "false");
        contentValues.put("COLUMN_BRIGHTNESS", "10");
        contentValues.put("COLUMN_SCREEN_TIMEOUT", "15");
        contentValues.put("COLUMN_MOBILE_DATA", "false");
        contentValues.put("COLUMN_SYNC", "false");
        contentValues.put("COLUMN_HAPTIC_FEEDBACK", "false");
        contentValues.put("COLUMN_SOUND", "0");
        contentValues.put("COLUMN_BLUETOOTH", "false");
        db.insert("SAVE_MODE_TABLE", null, contentValues);
    }
}
