/*
 * Draws a battery-level line chart from the history table that
 * AppConstants.getBeforeYesterdayTable() names. onCreateView sets up the chart's axes, colours and
 * formatters, captures the host activity and opens a CleanerDatabase. onResume then loads the
 * records, sorts them and splits them into a dashed series and a solid series before it sets the
 * chart data and animates it. onCreateView must run before onResume, because onResume reads the
 * chart and usageRepository fields and throws if either is still null. onDestroyView only clears
 * viewCache.
 */
package app.battery.ui;

import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import app.battery.model.BatteryRecord;
import app.data.CleanerDatabase;
import app.monitor.AppConstants;
import app.monitor.RatingComparator;

import com.github.mikephil.charting.animation.Easing;
import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.zensaro.fastjunkclean.smartcleantoolbox.R;

import kotlin.jvm.internal.Intrinsics;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;

import unnamed.HourMinuteAxisFormatterThree;

public final class BatteryUsageBeforeYesterdayFragment extends Fragment {
    /**
     * Only cleared in onDestroyView; the null check covers the case where nothing ever assigned
     * it.
     */
    public HashMap viewCache;
    /**
     * Captured in onCreateView and used for colour resources and the fill drawable; each use
     * throws through throwNpe if getActivity() returned null at that time.
     */
    public Activity activity;
    /**
     * Looked up from the inflated layout; every later use re-reads this field and throws if the
     * layout had no before_yesterday_chart view.
     */
    public LineChart chart;
    /**
     * A new CleanerDatabase is created on every onCreateView, and onResume reads the history from
     * it.
     */
    public CleanerDatabase usageRepository;

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        HashMap viewCache = this.viewCache;
        if (viewCache != null) {
            viewCache.clear();
        }
    }

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        // A null inflater fails fast with a Kotlin-style parameter error before anything is
        // inflated.
        if (layoutInflater == null) {
            Intrinsics.checkParameterIsNotNull(layoutInflater, "inflater");
            throw null;
        }
        // attachToRoot is false because the fragment manager attaches the returned view to the
        // container itself.
        View inflate = layoutInflater.inflate(R.layout.fragment_battery_usage_before_yesterday, viewGroup, false);
        this.activity = getActivity();
        this.usageRepository = new CleanerDatabase(getActivity());
        Intrinsics.checkExpressionValueIsNotNull(inflate, "v");
        this.chart = (LineChart) inflate.findViewById(R.id.before_yesterday_chart);
        LineChart lineChart = this.chart;
        if (lineChart == null) {
            Intrinsics.throwNpe();
            throw null;
        }
        // A null description removes the chart's default description label.
        lineChart.setDescription(null);
        lineChart = this.chart;
        if (lineChart == null) {
            Intrinsics.throwNpe();
            throw null;
        }
        Legend legend = lineChart.getLegend();
        Intrinsics.checkExpressionValueIsNotNull(legend, "mChart!!.legend");
        legend.setEnabled(false);
        lineChart = this.chart;
        if (lineChart == null) {
            Intrinsics.throwNpe();
            throw null;
        }
        lineChart.setDrawGridBackground(false);
        lineChart = this.chart;
        if (lineChart == null) {
            Intrinsics.throwNpe();
            throw null;
        }
        // Touch is off, so the chart cannot be panned or zoomed and only shows the data.
        lineChart.setTouchEnabled(false);
        lineChart = this.chart;
        if (lineChart == null) {
            Intrinsics.throwNpe();
            throw null;
        }
        lineChart.setNoDataText(getString(R.string.no_chart_data));
        lineChart = this.chart;
        if (lineChart == null) {
            Intrinsics.throwNpe();
            throw null;
        }
        XAxis xAxis = lineChart.getXAxis();
        Intrinsics.checkExpressionValueIsNotNull(xAxis, "xAxis");
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        xAxis.setDrawGridLines(false);
        xAxis.setValueFormatter(HourMinuteAxisFormatterThree.hourMinuteInstance);
        // The 0.1 margin past 0 and 24 keeps points that sit exactly on those x values from being
        // drawn on the chart border.
        xAxis.setAxisMinimum(-0.1f);
        xAxis.setAxisMaximum(24.1f);
        Activity activity = this.activity;
        if (activity == null) {
            Intrinsics.throwNpe();
            throw null;
        }
        xAxis.setAxisLineColor(activity.getResources().getColor(R.color.color_chart_axis_line));
        activity = this.activity;
        if (activity == null) {
            Intrinsics.throwNpe();
            throw null;
        }
        xAxis.setTextColor(activity.getResources().getColor(R.color.color_text_chart));
        lineChart = this.chart;
        if (lineChart == null) {
            Intrinsics.throwNpe();
            throw null;
        }
        YAxis axisLeft = lineChart.getAxisLeft();
        axisLeft.setDrawZeroLine(false);
        Intrinsics.checkExpressionValueIsNotNull(axisLeft, "yAxis");
        axisLeft.setValueFormatter(HourMinuteAxisFormatterThree.percentInstance);
        // Levels are drawn between -5 and 105, so a point at 0 or 100 sits 5 units inside the axis
        // range and is not clipped.
        axisLeft.setAxisMaximum(105.0f);
        axisLeft.setAxisMinimum(-5.0f);
        // Grid lines are dashed with 10-pixel dashes, 10-pixel gaps and no phase offset.
        axisLeft.enableGridDashedLine(10.0f, 10.0f, 0.0f);
        activity = this.activity;
        if (activity == null) {
            Intrinsics.throwNpe();
            throw null;
        }
        axisLeft.setTextColor(activity.getResources().getColor(R.color.color_text_chart));
        activity = this.activity;
        if (activity == null) {
            Intrinsics.throwNpe();
            throw null;
        }
        axisLeft.setGridColor(activity.getResources().getColor(R.color.color_text_chart));
        activity = this.activity;
        if (activity == null) {
            Intrinsics.throwNpe();
            throw null;
        }
        axisLeft.setAxisLineColor(activity.getResources().getColor(R.color.color_chart_axis_line));
        lineChart = this.chart;
        if (lineChart == null) {
            Intrinsics.throwNpe();
            throw null;
        }
        YAxis axisRight = lineChart.getAxisRight();
        Intrinsics.checkExpressionValueIsNotNull(axisRight, "mChart!!.axisRight");
        // The right axis is hidden, so only the left axis shows percent labels.
        axisRight.setEnabled(false);
        return inflate;
    }

    @Override
    public void onResume() {
        // The data is rebuilt on every resume, so the chart follows the table's current contents
        // each time the fragment returns to the foreground.
        super.onResume();
        try {
            CleanerDatabase cleanerDatabase = this.usageRepository;
            if (cleanerDatabase == null) {
                Intrinsics.throwNpe();
                throw null;
            }
            ArrayList loadBatteryHistory = cleanerDatabase.loadBatteryHistory(AppConstants.INSTANCE.getBeforeYesterdayTable());
            // The dashed pairing below joins each record to its neighbour in this sorted order, so
            // the order RatingComparator gives decides which points get connected.
            Collections.sort(loadBatteryHistory, new RatingComparator());
            // An empty history builds no data; the chart keeps whatever it showed before, or its
            // no-data text, and is still invalidated below.
            if (loadBatteryHistory.size() != 0) {
                LineData lineData = new LineData();
                ArrayList<Entry> dashedEntries = new ArrayList<>();
                ArrayList<Entry> solidEntries = new ArrayList<>();
                Intrinsics.checkExpressionValueIsNotNull(loadBatteryHistory, "valuesBatteryHistory");
                int size = loadBatteryHistory.size();
                // Example: for the sorted records A(start), B, C(start), D, the dashed list gets
                // A, B, C, D and the solid list gets B, D. A start record in the last position
                // adds only itself to the dashed list.
                for (int i = 0; i < size; i++) {
                    // Start records are joined to the following record by a dashed segment
                    if (((BatteryRecord) loadBatteryHistory.get(i)).state == AppConstants.INSTANCE.getTypeStart()) {
                        dashedEntries.add(new Entry(((BatteryRecord) loadBatteryHistory.get(i)).time, ((BatteryRecord) loadBatteryHistory.get(i)).level));
                        if (i + 1 < size) {
                            dashedEntries.add(new Entry(((BatteryRecord) loadBatteryHistory.get(i + 1)).time, ((BatteryRecord) loadBatteryHistory.get(i + 1)).level));
                        }
                    }
                    // Start records are left out of the solid series, so the solid line passes
                    // only through the other records.
                    if (((BatteryRecord) loadBatteryHistory.get(i)).state != AppConstants.INSTANCE.getTypeStart()) {
                        solidEntries.add(new Entry(((BatteryRecord) loadBatteryHistory.get(i)).time, ((BatteryRecord) loadBatteryHistory.get(i)).level));
                    }
                }
                // This thin series has no circles and no value labels, which sets it apart from
                // the 3-pixel solid series built next.
                LineDataSet dashedDataSet = new LineDataSet(dashedEntries, "");
                dashedDataSet.setColor(AppConstants.INSTANCE.getAccentColor());
                dashedDataSet.enableDashedLine(10.0f, 10.0f, 0.0f);
                dashedDataSet.setDrawCircles(false);
                dashedDataSet.setLineWidth(1.0f);
                dashedDataSet.setDrawValues(false);
                LineDataSet solidDataSet = new LineDataSet(solidEntries, "");
                solidDataSet.setMode(LineDataSet.Mode.LINEAR);
                solidDataSet.setColor(AppConstants.INSTANCE.getAccentColor());
                solidDataSet.setCircleColor(AppConstants.INSTANCE.getAccentColor());
                solidDataSet.setDrawCircles(true);
                solidDataSet.setDrawCircleHole(false);
                solidDataSet.setLineWidth(3.0f);
                solidDataSet.setCircleRadius(1.4f);
                solidDataSet.setFormLineWidth(3.0f);
                solidDataSet.setDrawValues(false);
                solidDataSet.setDrawValues(false);
                // Drawable fills are used only on API 18 and above; older versions draw no fill.
                // Both series share one Drawable instance.
                if (Build.VERSION.SDK_INT >= 18) {
                    solidDataSet.setDrawFilled(true);
                    dashedDataSet.setDrawFilled(true);
                    Activity activity = this.activity;
                    if (activity == null) {
                        Intrinsics.throwNpe();
                        throw null;
                    }
                    Drawable fillDrawable = ContextCompat.getDrawable(activity, AppConstants.INSTANCE.getGradientDrawableId());
                    dashedDataSet.setFillDrawable(fillDrawable);
                    solidDataSet.setFillDrawable(fillDrawable);
                } else {
                    solidDataSet.setDrawFilled(false);
                    dashedDataSet.setDrawFilled(false);
                }
                // A series is added only when it has entries, so the LineData never holds an empty
                // data set.
                if (dashedEntries.size() > 0) {
                    lineData.addDataSet(dashedDataSet);
                }
                if (solidEntries.size() > 0) {
                    lineData.addDataSet(solidDataSet);
                }
                LineChart lineChart = this.chart;
                if (lineChart == null) {
                    Intrinsics.throwNpe();
                    throw null;
                }
                lineChart.setData(lineData);
                lineChart = this.chart;
                if (lineChart == null) {
                    Intrinsics.throwNpe();
                    throw null;
                }
                // Each resume that finds records animates the y values for 1000 ms.
                lineChart.animateY(1000, Easing.EasingOption.EaseInCirc);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // invalidate runs on every path, including empty and failed loads, so the chart is redrawn
        // after each resume.
        LineChart lineChart = this.chart;
        if (lineChart == null) {
            Intrinsics.throwNpe();
            throw null;
        }
        lineChart.invalidate();
    }

    /**
     * Creates the fragment with an empty argument bundle; the fragment reads no arguments.
     */
    public static final BatteryUsageBeforeYesterdayFragment newInstance() {
        Bundle bundle = new Bundle();
        BatteryUsageBeforeYesterdayFragment batteryUsageBeforeYesterdayFragment = new BatteryUsageBeforeYesterdayFragment();
        batteryUsageBeforeYesterdayFragment.setArguments(bundle);
        return batteryUsageBeforeYesterdayFragment;
    }
}
