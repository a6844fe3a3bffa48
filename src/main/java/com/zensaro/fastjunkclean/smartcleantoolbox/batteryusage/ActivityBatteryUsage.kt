/*
 * Shows a battery charging summary screen: a three-page pager of daily battery fragments, counts
 * of healthy, normal and over charges, details of the last full charge, and a donut chart of those
 * three kinds. onCreate binds views, optionally loads ads, and sets up the pager and chart style.
 * onResume reads the charge-history preferences into the count fields and rebuilds the chart data.
 * Chart taps turn those shared counts into a percentage label, and clearing the selection restores
 * the total. Page changes set the date label to the page's day, and a companion helper opens the
 * system power usage screen.
 */
package com.zensaro.fastjunkclean.smartcleantoolbox.batteryusage

import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import android.graphics.Color
import android.os.Bundle
import android.support.v4.app.Fragment
import android.support.v4.app.FragmentManager
import android.support.v4.app.FragmentStatePagerAdapter
import android.support.v4.view.ViewPager
import android.support.v7.app.AppCompatActivity
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import app.battery.ui.BatteryUsageBeforeYesterdayFragment
import app.battery.ui.BatteryUsageClickListener
import app.battery.ui.TodayBatteryFragment
import app.battery.ui.YesterdayBatteryFragment
import app.billing.AdLoader
import app.data.CleanerDatabase
import app.monitor.FontManager
import app.monitor.StatusBarHelper
import com.facebook.ads.NativeAdLayout
import com.github.mikephil.charting.animation.Easing
import com.github.mikephil.charting.charts.PieChart
import com.github.mikephil.charting.components.Legend
import com.github.mikephil.charting.data.Entry
import com.github.mikephil.charting.data.PieData
import com.github.mikephil.charting.data.PieDataSet
import com.github.mikephil.charting.data.PieEntry
import com.github.mikephil.charting.highlight.Highlight
import com.github.mikephil.charting.listener.OnChartValueSelectedListener
import com.zensaro.fastjunkclean.smartcleantoolbox.R
import com.rey.material.widget.FrameLayout
import com.rey.material.widget.RelativeLayout
import me.relex.circleindicator.CircleIndicator
import java.text.SimpleDateFormat
import java.util.ArrayList
import java.util.Calendar
import java.util.Date
import java.util.Locale

class ActivityBatteryUsage : AppCompatActivity(), ViewPager.OnPageChangeListener, OnChartValueSelectedListener {

    lateinit var viewPager: ViewPager
    lateinit var indicator: CircleIndicator
    lateinit var dateText: TextView
    lateinit var healthyValue: TextView
    lateinit var normalValue: TextView
    lateinit var overValue: TextView
    lateinit var lastFullValue: TextView
    lateinit var modeValue: TextView
    lateinit var durationValue: TextView
    lateinit var quantityValue: TextView
    lateinit var chartCountText: TextView
    lateinit var colorIndicator: ImageView
    lateinit var prefs: SharedPreferences
    /**
     * Set in onResume and read again by onValueSelected and onNothingSelected, so the chart label
     * always reflects the counts the chart was last built from.
     */
    var healthyCount = 0
    var normalCount = 0
    var overCount = 0
    var database: CleanerDatabase? = null

    /**
     * Built at construction with this activity, then attached to the back and more buttons in
     * bindViews.
     */
    val clickListener = BatteryUsageClickListener(this)
    lateinit var chart: PieChart

    /**
     * Stays null when ads are switched off, which is why onDestroy calls destroy through a safe
     * call.
     */
    var adLoader: AdLoader? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_battery_usage)
        database = CleanerDatabase(applicationContext)

        // This local only reads the ad flag from the package-named preferences and shadows the
        // prefs field, which bindViews points at the charge-history file used by onResume.
        val prefs: SharedPreferences = applicationContext.getSharedPreferences(applicationContext.packageName, Context.MODE_PRIVATE)
        val showAds = prefs.getBoolean("show_ads_in_app", true)
        if(showAds) {
            val fbAdLayout: NativeAdLayout = findViewById(R.id.native_ad_fb_container)
            val amAdLayout: android.widget.FrameLayout = findViewById(R.id.native_ad_am_container)
            val progress: android.widget.RelativeLayout = findViewById(R.id.view_ads)

            adLoader = AdLoader(applicationContext, "ActivityBatteryUsage")
            adLoader?.attachViews(amAdLayout, fbAdLayout, progress)

            // A failed ad load is only logged, so the rest of onCreate still builds the screen.
            try {
                adLoader?.load()
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
        // bindViews must run before applyFonts, which sets a typeface on chartCountText, and
        // before onResume, which reads the prefs field it assigns.
        bindViews()
        applyFonts()
        StatusBarHelper.applyStatusBar(window, applicationContext, findViewById(R.id.status_bar_background), resources.getColor(R.color.color_white))
        val iconBack: ImageView = findViewById(R.id.icon_back)
        iconBack.setColorFilter(resources.getColor(R.color.color_blue))
        val fragmentManager = supportFragmentManager

        val batteryPagerAdapter =
            BatteryPagerAdapter(fragmentManager)

        viewPager.adapter = batteryPagerAdapter
        // Page 2 is today; the listener is added only afterwards, so this initial selection does
        // not reach onPageSelected, and bindViews sets today's date instead.
        viewPager.currentItem = 2
        // With a limit of 2, both other pages stay alive from any position, so all three day
        // fragments are kept rather than recreated on swipes.
        viewPager.offscreenPageLimit = 2
        indicator.setViewPager(viewPager)
        viewPager.addOnPageChangeListener(this)

        chart.setUsePercentValues(true)
        val description = chart.description
        description.isEnabled = false
        chart.setExtraOffsets(0f, 0f, 0f, 0f)
        chart.dragDecelerationFrictionCoef = 0.95f
        chart.isDrawHoleEnabled = true
        chart.setHoleColor(Color.WHITE)
        chart.setTransparentCircleColor(Color.WHITE)
        chart.setTransparentCircleAlpha(110)
        // Making the transparent circle the same radius as the hole leaves the translucent ring no
        // width, giving a plain white donut.
        chart.holeRadius = 70f
        chart.transparentCircleRadius = 70f
        chart.setDrawCenterText(false)
        chart.setDrawEntryLabels(false)
        chart.rotationAngle = 0f
        chart.isRotationEnabled = false
        chart.isHighlightPerTapEnabled = true
        // Taps on slices reach onValueSelected; taps that clear the selection reach
        // onNothingSelected.
        chart.setOnChartValueSelectedListener(this)
        val l = chart.legend
        l.verticalAlignment = Legend.LegendVerticalAlignment.TOP
        l.horizontalAlignment = Legend.LegendHorizontalAlignment.RIGHT
        l.orientation = Legend.LegendOrientation.VERTICAL
        l.setDrawInside(false)
        l.isEnabled = false
    }

    override fun onResume() {
        super.onResume()
        healthyCount = prefs.getInt("STATUS_HEALTHY", 0)
        normalCount = prefs.getInt("STATUS_NORMAL", 0)
        overCount = prefs.getInt("STATUS_OVER", 0)
        // A zero count leaves the label's layout text in place rather than writing 0.
        if (healthyCount != 0) healthyValue.text = String.format(Locale.getDefault(), "%d", healthyCount)
        if (normalCount != 0) normalValue.text = String.format(Locale.getDefault(), "%d", normalCount)
        if (overCount != 0) overValue.text = String.format(Locale.getDefault(), "%d", overCount)
        // -1 marks that no full charge was recorded; Date(-1) keeps time -1, so the check below
        // maps it to the DEFAULT_RECORD marker and the label is left untouched.
        val lastFull = prefs.getLong("LAST_FULL", -1L)
        val lastFullDate: Date = Date(lastFull)

        val lastFullString = if (lastFullDate.time != -1L) {
            SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(lastFullDate)
        } else "DEFAULT_RECORD"

        if (lastFullString != "DEFAULT_RECORD") {
            val df = SimpleDateFormat("yyyy-MM-dd", Locale.getDefault())
            val todayCal = Calendar.getInstance()
            val todayString = df.format(todayCal.time)
            // Comparing yyyy-MM-dd strings decides whether the last full charge was today; for
            // example, a charge at 08:15 on the current day shows as 08:15 Today, otherwise as
            // time plus month and day.
            val valueString = if (lastFullString != todayString) SimpleDateFormat(
                "HH:mm MMM dd",
                Locale.getDefault()
            ).format(lastFullDate) else SimpleDateFormat(
                "HH:mm 'Today'",
                Locale.getDefault()
            ).format(lastFullDate)
            lastFullValue.setText(valueString)
        }

        // Each detail falls back to the no-record string when its key has never been written.
        modeValue.text = prefs.getString("LAST_CHARGING_MODE", getString(R.string.no_charger_record))
        durationValue.text = prefs.getString("DURATION", getString(R.string.no_charger_record))
        quantityValue.text = prefs.getString("QUANTITY", getString(R.string.no_charger_record))

        val totalCount = healthyCount + normalCount + overCount
        chartCountText.text = String.format(Locale.getDefault(), "%d", healthyCount + normalCount + overCount)

        // Normal and over shares are computed directly and healthy takes the truncated remainder,
        // so counts 1, 1, 1 give 33.33, 33.33 and 100 - 33 - 33 = 34.
        var normalPercentage: Float = normalCount * 100.0f / totalCount
        var overPercentage: Float = overCount * 100.0f / totalCount
        var healthyPercentage: Float = 100.0f - normalPercentage.toInt() - overPercentage.toInt()

        // Every slice gets at least 2 so it stays visible in the chart
        healthyPercentage = if (healthyPercentage.toInt() < 2) 2.0f else healthyPercentage
        // Each floor is applied after healthy is derived, so with counts 49, 1, 0 the values
        // become normal 2, over 2 and healthy 98, and the slices may sum past 100.
        normalPercentage = if (normalPercentage.toInt() < 2) 2.0f else normalPercentage
        overPercentage = if (overPercentage.toInt() < 2) 2.0f else overPercentage

        val entries = ArrayList<PieEntry>()
        // The slice at x 0 carries the normal share, x 1 the healthy share and x 2 the over share;
        // this order must match the color list below and the x cases in onValueSelected. Values
        // are truncated to whole numbers.
        val healthyEntry = PieEntry(normalPercentage.toInt().toFloat())
        healthyEntry.x = 0.0f
        val normalEntry = PieEntry(healthyPercentage.toInt().toFloat())
        normalEntry.x = 1.0f
        val overEntry = PieEntry(overPercentage.toInt().toFloat())
        overEntry.x = 2.0f

        entries.add(healthyEntry)
        entries.add(normalEntry)
        entries.add(overEntry)

        val dataSet = PieDataSet(entries, "")

        dataSet.sliceSpace = 3f
        dataSet.selectionShift = 5f

        // Colors are applied by entry index, so normal, healthy, over here lines up with x 0, 1,
        // 2.
        val colorList = ArrayList<Int>()
        colorList.add(resources.getColor(R.color.color_battery_charge_normal))
        colorList.add(resources.getColor(R.color.color_battery_charge_healthy))
        colorList.add(resources.getColor(R.color.color_battery_charge_over))

        dataSet.setColors(colorList)
        dataSet.setDrawValues(false)

        val data = PieData(dataSet)

        chart.setData(data)
        // Clears any slice highlighted before the data was replaced, since an old selection would
        // point at stale values.
        chart.highlightValues(null)

        chart.animateY(1500, Easing.EasingOption.EaseInOutQuad)
        chart.invalidate()
    }

    override fun onPageScrollStateChanged(state: Int) {

    }

    override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {

    }

    /**
     * Positions follow BatteryPagerAdapter: 0 is two days ago, 1 yesterday, 2 today; any other
     * position leaves the date label unchanged.
     */
    override fun onPageSelected(position: Int) {
        val formatter = SimpleDateFormat("yyyy-MM-dd", Locale.getDefault())
        val dateReport: String
        val now = Calendar.getInstance()
        when (position) {
            0 -> {
                now.add(Calendar.DATE, -2)
                dateReport = formatter.format(now.time)
            }
            1 -> {
                now.add(Calendar.DATE, -1)
                dateReport = formatter.format(now.time)
            }
            2 -> {
                dateReport = formatter.format(now.time)
            }
            else -> return
        }
        dateText.text = dateReport
    }

    override fun onBackPressed() {
        super.onBackPressed()
        overridePendingTransition(R.anim.animation_slide_out_left, R.anim.animation_fade_out)
    }

    /**
     * The database is closed and released here because onCreate opens a new one each time the
     * activity is created.
     */
    override fun onDestroy() {
        super.onDestroy()
        adLoader?.destroy()
        database?.closeDatabase()
        database = null
        Runtime.getRuntime().gc()
    }

    /**
     * Percentages are recomputed from the stored counts without the 2 percent floor used for
     * drawing, so the label shows the truncated real share; with counts 5, 3, 2, tapping x 0 shows
     * 30%, x 1 shows 50% and x 2 shows 20%.
     */
    override fun onValueSelected(e: Entry?, h: Highlight) {
        if (e == null) return
        val totalCount: Float = (healthyCount + normalCount + overCount).toFloat()
        val normalPercentage: Float = normalCount * 100.0f / totalCount
        val overPercentage: Float = overCount * 100.0f / totalCount
        colorIndicator.visibility = View.VISIBLE
        when (e.x.toInt()) {
            0 -> {
                chartCountText.text = String.format(Locale.getDefault(), "%d%%", normalPercentage.toInt())
                colorIndicator.setImageResource(R.drawable.bg_status_normal)
            }
            1 -> {
                // Healthy is shown as the remainder after truncating the other two, matching how
                // onResume derives it, so the three labels add to 100.
                chartCountText.text = String.format(Locale.getDefault(), "%d%%", 100 - overPercentage.toInt() - normalPercentage.toInt())
                colorIndicator.setImageResource(R.drawable.bg_status_healthy)
            }
            2 -> {
                chartCountText.text = String.format(Locale.getDefault(), "%d%%", overPercentage.toInt())
                colorIndicator.setImageResource(R.drawable.bg_status_over)
            }
            else -> return
        }
    }

    /**
     * Restores the total count label set in onResume and hides the color swatch shown during a
     * selection.
     */
    override fun onNothingSelected() {
        chartCountText.text = String.format(Locale.getDefault(), "%d", healthyCount + normalCount + overCount)
        colorIndicator.visibility = View.GONE
    }

    /**
     * Besides finding views, this assigns the charge-history prefs that onResume reads, and sets
     * the date label to today to match the pager's starting page.
     */
    private fun bindViews() {
        chart = findViewById(R.id.chart_battery_charge_count)
        chartCountText = findViewById(R.id.tv_chart_battery_charge_count)
        colorIndicator = findViewById(R.id.img_chart_item_color)
        findViewById<RelativeLayout>(R.id.btn_back).setOnClickListener(clickListener)
        findViewById<com.rey.material.widget.FrameLayout>(R.id.btn_more).setOnClickListener(clickListener)
        viewPager = findViewById(R.id.chart)
        indicator = findViewById(R.id.indicator)
        dateText = findViewById(R.id.date)
        healthyValue = findViewById(R.id.value_info_healthy)
        normalValue = findViewById(R.id.value_info_normal)
        overValue = findViewById(R.id.value_info_over)
        lastFullValue = findViewById(R.id.value_last_full)
        modeValue = findViewById(R.id.value_mode)
        durationValue = findViewById(R.id.value_duration)
        quantityValue = findViewById(R.id.value_quantity)
        prefs = getSharedPreferences("SHARED_PREFERENCES_CHARGE_HISTORY", Context.MODE_PRIVATE)

        val formatter = SimpleDateFormat("yyyy-MM-dd", Locale.getDefault())
        val now = Calendar.getInstance()
        val dateReport = formatter.format(now.time)
        dateText.text = dateReport
    }

    /**
     * Must follow bindViews, because chartCountText is a lateinit field that bindViews assigns;
     * the other views are looked up here directly.
     */
    private fun applyFonts() {
        val fontManager = FontManager(applicationContext)
        chartCountText.typeface = fontManager.robotoCondensedRegular
        fontManager.applyProductSansBold(findViewById<TextView>(R.id.title_monitor))
        fontManager.applyProductSansBold(findViewById<TextView>(R.id.last_charge))
        fontManager.applyProductSansBold(findViewById<TextView>(R.id.last_3_days_charge))
        fontManager.applyProductSansBold(findViewById<TextView>(R.id.tv_more))
        fontManager.applyProductSansRegular(findViewById<TextView>(R.id.label_last_full))
        fontManager.applyProductSansRegular(findViewById<TextView>(R.id.value_last_full))
        fontManager.applyProductSansRegular(findViewById<TextView>(R.id.label_mode))
        fontManager.applyProductSansRegular(findViewById<TextView>(R.id.value_mode))
        fontManager.applyProductSansRegular(findViewById<TextView>(R.id.label_duration))
        fontManager.applyProductSansRegular(findViewById<TextView>(R.id.value_duration))
        fontManager.applyProductSansRegular(findViewById<TextView>(R.id.label_quantity))
        fontManager.applyProductSansRegular(findViewById<TextView>(R.id.value_quantity))
        fontManager.applyProductSansRegular(findViewById<TextView>(R.id.battery_trend))
        fontManager.applyProductSansRegular(findViewById<TextView>(R.id.date))
        fontManager.applyProductSansRegular(findViewById<TextView>(R.id.label_info_healthy))
        fontManager.applyProductSansRegular(findViewById<TextView>(R.id.label_info_full))
        fontManager.applyProductSansRegular(findViewById<TextView>(R.id.label_info_over))
        fontManager.applyProductSansBold(findViewById<TextView>(R.id.value_info_healthy))
        fontManager.applyProductSansBold(findViewById<TextView>(R.id.value_info_normal))
        fontManager.applyProductSansBold(findViewById<TextView>(R.id.value_info_over))
    }

    /**
     * Page order here fixes the day offsets used by onPageSelected; the state adapter lets
     * fragments for pages out of range be destroyed and restored from saved state.
     */
    inner class BatteryPagerAdapter(fm: FragmentManager) :
        FragmentStatePagerAdapter(fm) {

        override fun getItem(position: Int): Fragment? {
            return when (position) {
                0 -> {
                    BatteryUsageBeforeYesterdayFragment.newInstance()
                }
                1 -> {
                    YesterdayBatteryFragment.newInstance()
                }
                2 -> {
                    TodayBatteryFragment.newInstance()
                }
                else -> null
            }
        }

        override fun getCount(): Int {
            return 3
        }
    }

    companion object {
        @JvmStatic
        fun openPowerUsageSummary(ctx: Context) {
            try {
                val intent = Intent(Intent.ACTION_POWER_USAGE_SUMMARY)
                if (ctx.packageManager.resolveActivity(intent, 0) != null) {
                    ctx.startActivity(intent)
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }

        // The name BatteryUsageClickListener calls for btn_more.
        @JvmStatic
        fun openMore(ctx: Context) = openPowerUsageSummary(ctx)
    }
}
