/*
 * Shows yesterday's battery history as a line chart inside a support-library fragment.
 * onCreateView styles an empty chart and creates the database helper. onResume then loads the
 * yesterday table, sorts it and attaches a dashed series and a solid series, rebuilding the data
 * on every resume. Current-state records get no icon series here, and the x axis spans exactly 0
 * to 24. Fields set in onCreateView are read in onResume, and a null one throws
 * NullPointerException through Intrinsics.throwNpe.
 */
package app.battery.ui;

import android.support.v4.app.Fragment;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.github.mikephil.charting.animation.Easing;
import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.components.ComponentBase;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;

import app.battery.model.BatteryRecord;
import app.data.CleanerDatabase;
import app.monitor.AppConstants;
import app.monitor.RatingComparator;

import kotlin.jvm.internal.Intrinsics;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;

import unnamed.HourMinuteAxisFormatterTwo;

public final class YesterdayBatteryFragment extends Fragment {

    /**
     * Nothing in this class fills the map; onDestroyView clears it only when it is non-null.
     */
    public HashMap viewCache;
    /**
     * Written in onCreateView and read in onResume. Each read is null-checked and throws
     * NullPointerException instead of skipping the step.
     */
    public LineChart chart;
    public CleanerDatabase historyLoader;
    public Activity activity;

    /**
     * Builds the view and configures the chart's look. Data is attached later in onResume().
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // A null inflater fails at once with an exception naming the parameter.
        if (inflater == null) {
            Intrinsics.checkParameterIsNotNull(inflater, "inflater");
            throw null;
        }
        // attachToRoot is false because the fragment manager attaches the returned view to the
        // container.
        View view = inflater.inflate(com.zensaro.fastjunkclean.smartcleantoolbox.R.layout.fragment_battery_usage_yesterday, container, false);
        this.activity = getActivity();
        // onResume loads the yesterday history through this helper, so it must exist before the
        // first resume.
        this.historyLoader = new CleanerDatabase(getActivity());
        Intrinsics.checkExpressionValueIsNotNull(view, "view");
        this.chart = (LineChart) view.findViewById(com.zensaro.fastjunkclean.smartcleantoolbox.R.id.yesterday_chart);
        LineChart descriptionChart = this.chart;
        if (descriptionChart == null) {
            Intrinsics.throwNpe();
            throw null;
        }
        descriptionChart.setDescription(null);
        LineChart legendChart = this.chart;
        if (legendChart == null) {
            Intrinsics.throwNpe();
            throw null;
        }
        ComponentBase legend = legendChart.getLegend();
        Intrinsics.checkExpressionValueIsNotNull(legend, "mChart!!.legend");
        legend.setEnabled(false);
        LineChart gridChart = this.chart;
        if (gridChart == null) {
            Intrinsics.throwNpe();
            throw null;
        }
        gridChart.setDrawGridBackground(false);
        LineChart touchChart = this.chart;
        if (touchChart == null) {
            Intrinsics.throwNpe();
            throw null;
        }
        // Touch is disabled, so the chart cannot be dragged, zoomed or highlighted.
        touchChart.setTouchEnabled(false);
        LineChart noDataChart = this.chart;
        if (noDataChart == null) {
            Intrinsics.throwNpe();
            throw null;
        }
        // Shown while the chart has no data, for example after an empty history or a failed first
        // load.
        noDataChart.setNoDataText(getString(com.zensaro.fastjunkclean.smartcleantoolbox.R.string.no_chart_data));
        LineChart xAxisChart = this.chart;
        if (xAxisChart == null) {
            Intrinsics.throwNpe();
            throw null;
        }
        XAxis xAxis = xAxisChart.getXAxis();
        Intrinsics.checkExpressionValueIsNotNull(xAxis, "xAxis");
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        xAxis.setDrawGridLines(false);
        xAxis.setValueFormatter(HourMinuteAxisFormatterTwo.hourMinuteInstance);
        // The x axis is clamped to exactly 0 through 24 with no margin, so points at either end
        // lie on the plot border.
        xAxis.setAxisMinimum(0.0f);
        xAxis.setAxisMaximum(24.0f);
        Activity xLineActivity = this.activity;
        if (xLineActivity == null) {
            Intrinsics.throwNpe();
            throw null;
        }
        xAxis.setAxisLineColor(xLineActivity.getResources().getColor(com.zensaro.fastjunkclean.smartcleantoolbox.R.color.color_chart_axis_line));
        Activity xTextActivity = this.activity;
        if (xTextActivity == null) {
            Intrinsics.throwNpe();
            throw null;
        }
        xAxis.setTextColor(xTextActivity.getResources().getColor(com.zensaro.fastjunkclean.smartcleantoolbox.R.color.color_text_chart));
        LineChart leftAxisChart = this.chart;
        if (leftAxisChart == null) {
            Intrinsics.throwNpe();
            throw null;
        }
        YAxis axisLeft = leftAxisChart.getAxisLeft();
        axisLeft.setDrawZeroLine(false);
        Intrinsics.checkExpressionValueIsNotNull(axisLeft, "yAxis");
        // Levels use the percent formatter. The range from -5 to 105 keeps 0 and 100 five units
        // inside the plot.
        axisLeft.setValueFormatter(HourMinuteAxisFormatterTwo.percentInstance);
        axisLeft.setAxisMaximum(105.0f);
        axisLeft.setAxisMinimum(-5.0f);
        axisLeft.enableGridDashedLine(10.0f, 10.0f, 0.0f);
        Activity yTextActivity = this.activity;
        if (yTextActivity == null) {
            Intrinsics.throwNpe();
            throw null;
        }
        axisLeft.setTextColor(yTextActivity.getResources().getColor(com.zensaro.fastjunkclean.smartcleantoolbox.R.color.color_text_chart));
        Activity yGridActivity = this.activity;
        if (yGridActivity == null) {
            Intrinsics.throwNpe();
            throw null;
        }
        // The grid lines take the chart text colour.
        axisLeft.setGridColor(yGridActivity.getResources().getColor(com.zensaro.fastjunkclean.smartcleantoolbox.R.color.color_text_chart));
        Activity yLineActivity = this.activity;
        if (yLineActivity == null) {
            Intrinsics.throwNpe();
            throw null;
        }
        axisLeft.setAxisLineColor(yLineActivity.getResources().getColor(com.zensaro.fastjunkclean.smartcleantoolbox.R.color.color_chart_axis_line));
        LineChart rightAxisChart = this.chart;
        if (rightAxisChart == null) {
            Intrinsics.throwNpe();
            throw null;
        }
        ComponentBase axisRight = rightAxisChart.getAxisRight();
        Intrinsics.checkExpressionValueIsNotNull(axisRight, "mChart!!.axisRight");
        // Only the left axis carries labels; the right one is hidden.
        axisRight.setEnabled(false);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        HashMap hashMap = this.viewCache;
        if (hashMap != null) {
            hashMap.clear();
        }
    }

    /**
     * Reloads and redraws yesterday's data on every resume. Any exception while building is
     * printed and swallowed, and the chart keeps its earlier data.
     */
    @Override
    public void onResume() {
        super.onResume();
        try {
            CleanerDatabase cleanerDatabase = this.historyLoader;
            if (cleanerDatabase == null) {
                Intrinsics.throwNpe();
                throw null;
            }
            // Reads the records from the table named by getYesterdayTable.
            ArrayList history = cleanerDatabase.loadBatteryHistory(AppConstants.INSTANCE.getYesterdayTable());
            // The dashed step pairs each record with its successor in this sorted list, so the
            // comparator's order decides which records get joined.
            Collections.sort(history, new RatingComparator());
            // An empty history attaches nothing, and the chart keeps its previous data or its
            // no-data text.
            if (history.size() != 0) {
                LineData lineData = new LineData();
                ArrayList<Entry> dashedEntries = new ArrayList<>();
                ArrayList<Entry> lineEntries = new ArrayList<>();
                Intrinsics.checkExpressionValueIsNotNull(history, "valuesBatteryHistory");
                int size = history.size();
                // Example with A (start), B (other) and C (other): A adds A and B to
                // dashedEntries, and B and C go into lineEntries. A start record at the end adds
                // only itself.
                for (int i = 0; i < size; i++) {
                    // A record in this state adds a dashed segment from itself to the next record.
                    // A last record has no successor and adds only its own point.
                    if (((BatteryRecord) history.get(i)).state == AppConstants.INSTANCE.getTypeStart()) {
                        dashedEntries.add(new Entry(((BatteryRecord) history.get(i)).time, ((BatteryRecord) history.get(i)).level));
                        if (i + 1 < size) {
                            dashedEntries.add(new Entry(((BatteryRecord) history.get(i + 1)).time, ((BatteryRecord) history.get(i + 1)).level));
                        }
                    }
                    if (((BatteryRecord) history.get(i)).state != AppConstants.INSTANCE.getTypeStart()) {
                        lineEntries.add(new Entry(((BatteryRecord) history.get(i)).time, ((BatteryRecord) history.get(i)).level));
                    }
                }
                // All dashed entries belong to one data set, so they are joined in list order by a
                // single dashed line, 1.0 wide, with no circles.
                LineDataSet dashedSet = new LineDataSet(dashedEntries, "");
                dashedSet.setColor(AppConstants.INSTANCE.getAccentColor());
                dashedSet.enableDashedLine(10.0f, 10.0f, 0.0f);
                dashedSet.setDrawCircles(false);
                dashedSet.setLineWidth(1.0f);
                dashedSet.setDrawValues(false);
                // The solid series is drawn as straight segments, 3.0 wide, with small filled dots
                // of radius 1.4 at each record.
                LineDataSet lineSet = new LineDataSet(lineEntries, "");
                lineSet.setMode(LineDataSet.Mode.LINEAR);
                lineSet.setColor(AppConstants.INSTANCE.getAccentColor());
                lineSet.setCircleColor(AppConstants.INSTANCE.getAccentColor());
                lineSet.setDrawCircles(true);
                lineSet.setDrawCircleHole(false);
                lineSet.setLineWidth(3.0f);
                lineSet.setCircleRadius(1.4f);
                lineSet.setFormLineWidth(3.0f);
                lineSet.setDrawValues(false);
                // Drawable fills are only used from API 18 on
                if (Build.VERSION.SDK_INT >= 18) {
                    lineSet.setDrawFilled(true);
                    dashedSet.setDrawFilled(true);
                    Activity activity = this.activity;
                    if (activity == null) {
                        Intrinsics.throwNpe();
                        throw null;
                    }
                    // One gradient drawable is shared by both sets as the fill under their lines.
                    Drawable fillDrawable = android.support.v4.content.ContextCompat.getDrawable(activity, AppConstants.INSTANCE.getGradientDrawableId());
                    dashedSet.setFillDrawable(fillDrawable);
                    lineSet.setFillDrawable(fillDrawable);
                } else {
                    lineSet.setDrawFilled(false);
                    dashedSet.setDrawFilled(false);
                }
                // Each record goes into either the dashed or the solid list, so a non-empty
                // history adds at least one data set.
                if (dashedEntries.size() > 0) {
                    lineData.addDataSet(dashedSet);
                }
                if (lineEntries.size() > 0) {
                    lineData.addDataSet(lineSet);
                }
                LineChart dataChart = this.chart;
                if (dataChart == null) {
                    Intrinsics.throwNpe();
                    throw null;
                }
                // Replaces any data attached on an earlier resume.
                dataChart.setData(lineData);
                LineChart animatedChart = this.chart;
                if (animatedChart == null) {
                    Intrinsics.throwNpe();
                    throw null;
                }
                // The y values animate in over 1000 ms with EaseInCirc easing.
                animatedChart.animateY(1000, Easing.EasingOption.EaseInCirc);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Runs even after an exception or empty history, so the chart always redraws.
        LineChart invalidatedChart = this.chart;
        if (invalidatedChart == null) {
            Intrinsics.throwNpe();
            throw null;
        }
        invalidatedChart.invalidate();
    }

    /**
     * Creates the fragment with an empty arguments bundle, which this class never reads.
     */
    public static final YesterdayBatteryFragment newInstance() {
        Bundle bundle = new Bundle();
        YesterdayBatteryFragment batteryFragment = new YesterdayBatteryFragment();
        batteryFragment.setArguments(bundle);
        return batteryFragment;
    }
}
