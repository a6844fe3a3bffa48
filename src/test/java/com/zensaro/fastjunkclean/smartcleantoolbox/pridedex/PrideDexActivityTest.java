/*
 * Tests the battery hub activity and its two tab pages against the real database and Robolectric's
 * alarm manager. Deleting a mode passes the editor's result intent into the hub by hand. A new
 * schedule is saved in its own activity before the hub opens, and the schedule page then lists it.
 * page() finds an attached fragment by its type.
 */
package com.zensaro.fastjunkclean.smartcleantoolbox.pridedex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.widget.ListView;
import android.widget.TextView;

import com.wdullaer.materialdatetimepicker.time.RadialPickerLayout;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;

import app.batterysaver.ui.BatteryPrideDexFragment;
import app.batterysaver.ui.BatterySaveModeFragment;
import app.data.CleanerDatabase;
import app.schedule.config.SaveMode;
import com.zensaro.fastjunkclean.smartcleantoolbox.R;
import com.zensaro.fastjunkclean.smartcleantoolbox.materialtab.MaterialTabHost;

/** Jobs 12 and 15: the hub's two tabs, deleting a save mode, adding and enabling a schedule. */
@RunWith(RobolectricTestRunner.class)
public class PrideDexActivityTest {
    private final Context context = RuntimeEnvironment.getApplication();

    @Before
    public void noAds() {
        // Turns ads off in the package-named preferences before any activity starts.
        context.getSharedPreferences(context.getPackageName(), 0).edit().putBoolean("show_ads_in_app", false).commit();
    }

    private PrideDexActivity openHub() {
        PrideDexActivity hub = Robolectric.buildActivity(PrideDexActivity.class).setup().get();
        // Drains queued main-thread work before fragments and views are inspected.
        shadowOf(Looper.getMainLooper()).idle();
        return hub;
    }

    private <T extends Fragment> T page(PrideDexActivity hub, Class<T> type) {
        for (Fragment f : hub.getSupportFragmentManager().getFragments()) {
            // Returns the first attached fragment of the type, and fails the test if none is
            // attached.
            if (type.isInstance(f)) return type.cast(f);
        }
        throw new AssertionError("no " + type.getSimpleName());
    }

    @Test
    public void hubOpensWithTwoTabs() {
        PrideDexActivity hub = openHub();
        MaterialTabHost tabs = hub.findViewById(R.id.tab_host);
        // Robolectric's TabHost shadow adds the tab indicators to the host itself.
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < tabs.getChildCount(); i++) {
            TextView title = tabs.getChildAt(i).findViewById(R.id.tv_title_tab);
            // Children without a title view are skipped, which leaves only the tab titles.
            if (title != null) titles.add(title.getText().toString());
        }
        // Order matters: the schedule tab comes first and the save-mode tab second.
        assertEquals(Arrays.asList(hub.getString(R.string.smart_schedule), hub.getString(R.string.save_mode)), titles);
        assertEquals(2, ((ViewPager) hub.findViewById(R.id.pager)).getAdapter().getCount());
        page(hub, BatteryPrideDexFragment.class);
        page(hub, BatterySaveModeFragment.class);
    }

    @Test
    public void deletedModeLeavesTheDatabase() {
        CleanerDatabase db = new CleanerDatabase(context);
        SaveMode mode = new SaveMode();
        mode.name = "Custom";
        db.saveMode(mode, false, 0);
        // The defaults fill positions 0 to 2, so the new mode is at position 3.
        SaveMode stored = db.loadSaveModes().get(3);
        db.closeDatabase();
        PrideDexActivity hub = openHub();

        ActivityAddSaveMode edit = Robolectric.buildActivity(ActivityAddSaveMode.class,
                new Intent().putExtra("EDIT_MODE", stored).putExtra("EDIT_MODE_POSITION", 3)).setup().get();
        edit.findViewById(R.id.btn_delete).performClick();
        // Hands the editor's result to the hub by hand, as request code 6 with result code -1,
        // which is Activity.RESULT_OK.
        hub.onActivityResult(6, -1, shadowOf(edit).getResultIntent());

        db = new CleanerDatabase(context);
        assertEquals(3, db.loadSaveModes().size());
        db.closeDatabase();
        // The hub's page list drops the mode as well as the database.
        assertEquals(3, page(hub, BatterySaveModeFragment.class).getSaveModeList().size());
    }

    @Test
    public void addedScheduleIsEnabledAndItsAlarmsSet() {
        ActivityAddSmartSchedule add = Robolectric.buildActivity(ActivityAddSmartSchedule.class,
                new Intent().putExtra("isEdit", false)).setup().get();
        RadialPickerLayout picker = new RadialPickerLayout(add, null);
        // The time buttons open the wdullaer picker, whose font asset the build does not carry
        // yet; this sets the same flag the buttons set before the picker answers.
        ActivityAddSmartSchedule.setSelectStartTime(add, true);
        // Start time 22:30; the flag set just before sends it to the start field.
        add.onTimeSet(picker, 22, 30, 0);
        ActivityAddSmartSchedule.setSelectStartTime(add, false);
        // With the flag cleared, 6:15 becomes the end time.
        add.onTimeSet(picker, 6, 15, 0);
        add.findViewById(R.id.btn_done).performClick();

        PrideDexActivity hub = openHub();
        BatteryPrideDexFragment schedules = page(hub, BatteryPrideDexFragment.class);
        // The existing entry plus the new one.
        assertEquals(2, schedules.getSchedules().size());
        ListView list = schedules.getView().findViewById(R.id.list_view_schedule);
        // Clicking the toggle of row 1, the new schedule, enables it and sets its alarms.
        list.getAdapter().getView(1, null, list).findViewById(R.id.btn_item_schedule).performClick();

        assertTrue(schedules.getSchedules().get(1).enabled);
        ShadowAlarmManager alarms = shadowOf((AlarmManager) context.getSystemService(Context.ALARM_SERVICE));
        List<ShadowAlarmManager.ScheduledAlarm> set = alarms.getScheduledAlarms();
        // Exactly two alarms, one for the start and one for the end.
        assertEquals(2, set.size());
        long start = -1, end = -1;
        for (ShadowAlarmManager.ScheduledAlarm alarm : set) {
            Calendar at = Calendar.getInstance();
            at.setTimeInMillis(alarm.getTriggerAtMs());
            assertEquals(AlarmManager.INTERVAL_DAY, alarm.getIntervalMs());
            // The alarms are told apart by hour in the default time zone; a missing one leaves its
            // time at -1 and fails the check below.
            if (at.get(Calendar.HOUR_OF_DAY) == 22) { start = alarm.getTriggerAtMs(); assertEquals(30, at.get(Calendar.MINUTE)); }
            if (at.get(Calendar.HOUR_OF_DAY) == 6) { end = alarm.getTriggerAtMs(); assertEquals(15, at.get(Calendar.MINUTE)); }
        }
        // Both first triggers lie after now, so whichever time has already passed today must be
        // set for a later day.
        assertTrue(start > System.currentTimeMillis() && end > System.currentTimeMillis());
        CleanerDatabase db = new CleanerDatabase(context);
        // The new entry is enabled and holds 22_30_6_15, the two picked times; the existing first
        // entry is kept, and each entry ends in the @ separator.
        assertEquals("false_0_0_8_0_2_1@true_22_30_6_15_2_1@", db.getStringValue("COLUMN_SCHEDULE_LIST"));
        db.closeDatabase();
    }
}
