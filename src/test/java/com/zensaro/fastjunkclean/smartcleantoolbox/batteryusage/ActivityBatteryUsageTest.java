/*
 * Fills the battery history tables and the charge preferences that the battery usage screen reads,
 * opens the screen, and checks the line charts on its three day pages and the charge count pie
 * chart. open() builds the activity and drains the main looper. chartOf() finds a day page by
 * fragment type and returns its chart data, and points() prints a data set as x/y pairs. Records
 * are written and the database closed before the screen is opened.
 */
package com.zensaro.fastjunkclean.smartcleantoolbox.batteryusage;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.widget.ImageView;
import android.widget.TextView;

import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.charts.PieChart;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.data.PieDataSet;
import com.github.mikephil.charting.highlight.Highlight;
import com.zensaro.fastjunkclean.smartcleantoolbox.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.battery.model.BatteryRecord;
import app.battery.ui.BatteryUsageBeforeYesterdayFragment;
import app.battery.ui.TodayBatteryFragment;
import app.battery.ui.YesterdayBatteryFragment;
import app.data.CleanerDatabase;
import app.monitor.AppConstants;

@RunWith(RobolectricTestRunner.class)
public class ActivityBatteryUsageTest {
    private final Context context = RuntimeEnvironment.getApplication();
    /**
     * Holds AppConstants.INSTANCE, which supplies the table ids for today, yesterday and the day
     * before, and the record types.
     */
    private final AppConstants k = AppConstants.INSTANCE;

    @Before
    public void noAds() {
        // Runs before each test, so every screen opened reads show_ads_in_app as false.
        context.getSharedPreferences(context.getPackageName(), 0).edit().putBoolean("show_ads_in_app", false).commit();
    }

    private ActivityBatteryUsage open() {
        ActivityBatteryUsage a = Robolectric.buildActivity(ActivityBatteryUsage.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return a;
    }

    /**
     * Returns the data of the LineChart with the given id on the first attached page of the given
     * fragment type, or fails when no such page is attached.
     */
    private LineData chartOf(ActivityBatteryUsage a, Class<? extends Fragment> type, int chartId) {
        for (Fragment f : a.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f)) return ((LineChart) f.getView().findViewById(chartId)).getData();
        }
        throw new AssertionError("no page " + type.getSimpleName());
    }

    /**
     * Prints each entry as x/y with y cut to an int, separated by spaces; for example, two entries
     * give "8.0/50 9.0/60".
     */
    private static String points(LineDataSet set) {
        StringBuilder sb = new StringBuilder();
        for (Entry e : set.getValues()) sb.append(e.getX()).append('/').append((int) e.getY()).append(' ');
        return sb.toString().trim();
    }

    @Test
    public void chartsTheStoredRecordsOfEachDay() {
        CleanerDatabase db = new CleanerDatabase(context);
        // today: a start record (dashed to the next one), an hourly record and the current one (with an icon point)
        db.insertBatteryHistory(new BatteryRecord(k.getTodayTable(), 9.0f, 60, k.getTypeHourly()));
        // The start record at 8.0 is inserted after the hourly one at 9.0, yet the charts are
        // expected in x order.
        db.insertBatteryHistory(new BatteryRecord(k.getTodayTable(), 8.0f, 50, k.getTypeStart()));
        db.insertBatteryHistory(new BatteryRecord(k.getTodayTable(), 10.5f, 70, k.getTypeCurrent()));
        db.insertBatteryHistory(new BatteryRecord(k.getYesterdayTable(), 2.0f, 30, k.getTypeHourly()));
        db.insertBatteryHistory(new BatteryRecord(k.getYesterdayTable(), 1.0f, 20, k.getTypeFirst()));
        db.insertBatteryHistory(new BatteryRecord(k.getBeforeYesterdayTable(), 5.0f, 90, k.getTypeHourly()));
        db.closeDatabase();

        ActivityBatteryUsage a = open();
        LineData today = chartOf(a, TodayBatteryFragment.class, R.id.today_chart);
        // Today has three sets: 8.0/50 9.0/60 from the start record to the next one, 9.0/60
        // 10.5/70 sharing the 9.0 point, and the current point on its own.
        assertEquals(3, today.getDataSetCount());
        assertEquals("8.0/50 9.0/60", points(today.getDataSets().get(0)));
        assertEquals("9.0/60 10.5/70", points(today.getDataSets().get(1)));
        assertEquals("10.5/70", points(today.getDataSets().get(2)));

        LineData yesterday = chartOf(a, YesterdayBatteryFragment.class, R.id.yesterday_chart);
        // Yesterday has no start record, so its first and hourly points form one set.
        assertEquals(1, yesterday.getDataSetCount());
        assertEquals("1.0/20 2.0/30", points(yesterday.getDataSets().get(0)));

        LineData before = chartOf(a, BatteryUsageBeforeYesterdayFragment.class, R.id.before_yesterday_chart);
        assertEquals(1, before.getDataSetCount());
        // A single hourly record makes a set with one point.
        assertEquals("5.0/90", points(before.getDataSets().get(0)));
    }

    @Test
    public void aDayEndingInAStartRecordStillCharts() {
        CleanerDatabase db = new CleanerDatabase(context);
        for (int day : new int[]{k.getTodayTable(), k.getYesterdayTable(), k.getBeforeYesterdayTable()}) {
            // Each day gets an hourly record at 8.0 and a start record at 9.0, so the start record
            // is the last point in x order.
            db.insertBatteryHistory(new BatteryRecord(day, 8.0f, 50, k.getTypeHourly()));
            db.insertBatteryHistory(new BatteryRecord(day, 9.0f, 60, k.getTypeStart()));
        }
        db.closeDatabase();

        ActivityBatteryUsage a = open();
        // On every page the first set holds only the start point, 9.0/60.
        assertEquals("9.0/60", points(chartOf(a, TodayBatteryFragment.class, R.id.today_chart).getDataSets().get(0)));
        assertEquals("9.0/60", points(chartOf(a, YesterdayBatteryFragment.class, R.id.yesterday_chart).getDataSets().get(0)));
        assertEquals("9.0/60", points(chartOf(a, BatteryUsageBeforeYesterdayFragment.class, R.id.before_yesterday_chart).getDataSets().get(0)));
    }

    @Test
    public void showsTheStoredChargeStatistics() {
        // Stores counts of 2 healthy, 1 normal and 1 over charge, plus the last mode, duration and
        // quantity strings.
        context.getSharedPreferences("SHARED_PREFERENCES_CHARGE_HISTORY", Context.MODE_PRIVATE).edit()
                .putInt("STATUS_HEALTHY", 2).putInt("STATUS_NORMAL", 1).putInt("STATUS_OVER", 1)
                .putString("LAST_CHARGING_MODE", "AC").putString("DURATION", "1h 5m")
                .putString("QUANTITY", "From 20% to 100%").commit();
        ActivityBatteryUsage a = open();
        assertEquals("2", text(a, R.id.value_info_healthy));
        assertEquals("1", text(a, R.id.value_info_normal));
        assertEquals("1", text(a, R.id.value_info_over));
        assertEquals("AC", text(a, R.id.value_mode));
        assertEquals("1h 5m", text(a, R.id.value_duration));
        assertEquals("From 20% to 100%", text(a, R.id.value_quantity));
        // The count shown is the sum 2 + 1 + 1 = 4.
        assertEquals("4", text(a, R.id.tv_chart_battery_charge_count));
        // slices: normal 25 %, healthy the remainder 50 %, over 25 %
        PieDataSet slices = ((PieChart) a.findViewById(R.id.chart_battery_charge_count)).getData().getDataSet();
        assertEquals(25f, slices.getEntryForIndex(0).getValue(), 0f);
        assertEquals(50f, slices.getEntryForIndex(1).getValue(), 0f);
        assertEquals(25f, slices.getEntryForIndex(2).getValue(), 0f);
        // tapping a slice shows its share and the marker of its own colour
        a.onValueSelected(slices.getEntryForIndex(0), new Highlight(0f, 0));
        assertEquals("25%", text(a, R.id.tv_chart_battery_charge_count));
        // The marker image switches to the drawable of the tapped slice's status.
        assertEquals(R.drawable.bg_status_normal, marker(a));
        a.onValueSelected(slices.getEntryForIndex(1), new Highlight(1f, 0));
        assertEquals("50%", text(a, R.id.tv_chart_battery_charge_count));
        assertEquals(R.drawable.bg_status_healthy, marker(a));
    }

    @Test
    public void noChargeRecordShowsThePlaceholderText() {
        // With no charge preferences stored, the mode shows the placeholder text and the count
        // shows 0.
        ActivityBatteryUsage a = open();
        assertEquals(context.getString(R.string.no_charger_record), text(a, R.id.value_mode));
        assertEquals("0", text(a, R.id.tv_chart_battery_charge_count));
    }

    private static int marker(ActivityBatteryUsage a) {
        // Returns the resource id that the marker image's drawable was created from, so tests can
        // compare it with the status drawables.
        return shadowOf(((ImageView) a.findViewById(R.id.img_chart_item_color)).getDrawable()).getCreatedFromResId();
    }

    private static String text(ActivityBatteryUsage a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }
}
