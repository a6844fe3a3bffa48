/*
 * Drives a big-file cleaning screen: it reads total and free space from the data partition (plus
 * external storage when that is not emulated) and shows them with a scanned big-file total as
 * three texts and a three-slice ring chart. From there the user opens one of five file categories
 * to pick and delete files. Scan results arrive through applyScanResult and the list and size
 * setters, and listener objects built with this activity call its public methods and companion
 * accessors to move between views. Views nest in three levels: the overview, the cleanBigFileView
 * list for one category, and the doCleanView shown after deletion, which onBackPressed unwinds in
 * reverse. The category index, selectedCount, selectedSize and totalCount are shared by the row
 * callbacks, the select-all toggle and cleanSelectedFiles, so a category must be opened through
 * showCleanList before selection or cleaning runs on it.
 */
package com.zensaro.fastjunkclean.smartcleantoolbox.advancedclean

import android.support.v7.app.AppCompatActivity
import android.content.Context
import android.content.SharedPreferences
import android.graphics.Color
import android.net.Uri
import android.os.Bundle
import android.os.Environment
import android.os.StatFs
import android.support.annotation.DrawableRes
import android.support.v7.widget.CardView
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.util.Log
import android.view.View
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import com.bumptech.glide.Glide
import com.airbnb.lottie.LottieAnimationView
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
import com.zensaro.fastjunkclean.smartcleantoolbox.view.CircleImageView
import com.rey.material.widget.FrameLayout
import app.billing.AdLoader
import app.cleaner.model.AppInfo
import app.cleaner.stats.BigFileScanner
import app.mireria.adapter.BigImageAdapter
import app.cleanui.MoveAnimListener
import app.cleanui.BigFileClickListener
import app.cleanui.BigFileHideListener
import app.cleanui.SelectionResetListener
import app.cleanui.BigFileItemCallback
import app.cleanui.RevealListener
import app.dialog.click.AppDialogs
import app.monitor.FontManager
import app.monitor.FileSizeFormatter
import app.monitor.StatusBarHelper
import java.io.File
import java.util.ArrayList
import java.util.Locale

class ActivityBigFileClean : AppCompatActivity(), OnChartValueSelectedListener {

    /**
     * One listener instance is attached in onCreate to both back buttons, the five category cards,
     * the clean button and the select-all box, so all their click handling goes through this
     * object.
     */
    var clickListener: View.OnClickListener = BigFileClickListener(this)

    /**
     * Index of the open category: 0 images, 1 media, 2 audio, 3 documents, 4 rarely used. It
     * matches the when branches in refreshSelection, cleanSelectedFiles and onItemCheckedChanged
     * and is set by showCleanList.
     */
    var category: Int = 0
    /**
     * Bytes on the data partition plus, when not emulated, external storage. It is set once in
     * onCreate and is the denominator for every chart percentage.
     */
    private var totalStorageSize: Double = 0.toDouble()
    var freeStorageSize: Double = 0.toDouble()
    private lateinit var infoAdapter: BigFileScanner

    private lateinit var bigFileTotalText: TextView
    private lateinit var bigFileTotalUnitText: TextView
    lateinit var checkBoxIcon: ImageView

    lateinit var cleanText: TextView
    private lateinit var itemCountText: TextView
    lateinit var titleCleanText: TextView
    private lateinit var imageSizeText: TextView
    private lateinit var mediaSizeText: TextView
    private lateinit var audioSizeText: TextView
    private lateinit var documentSizeText: TextView
    private lateinit var rarelyUsedSizeText: TextView

    lateinit var adsView: RelativeLayout
    lateinit var doCleanView: RelativeLayout
    lateinit var cleanBigFileView: RelativeLayout
    lateinit var doneView: android.widget.FrameLayout

    lateinit var cleanButton: FrameLayout
    lateinit var checkBoxItem: FrameLayout
    private lateinit var noFilesText: TextView
    lateinit var doneInfoText: TextView
    lateinit var storageInfoView: LinearLayout
    lateinit var doneAnimation: LottieAnimationView
    private lateinit var moreImageCountText: TextView
    lateinit var filesRecyclerView: RecyclerView

    lateinit var filesAdapter: BigImageAdapter

    /**
     * Scan results per category, null until the matching setter runs. The category methods
     * dereference them with !!, so the list for the open category must be set before selecting or
     * cleaning.
     */
    private var imageFiles: ArrayList<AppInfo>? = null
    private var mediaFiles: ArrayList<AppInfo>? = null
    private var audioFiles: ArrayList<AppInfo>? = null
    private var documentFiles: ArrayList<AppInfo>? = null
    private var rarelyUsedFiles: ArrayList<AppInfo>? = null
    /**
     * Per-category byte totals shown on the cards by refreshCategorySizes. cleanSelectedFiles
     * lowers the open category's total by the cleaned amount.
     */
    var imageSize: Long = 0
    var mediaSize: Long = 0
    var audioSize: Long = 0
    var documentSize: Long = 0
    var rarelyUsedSize: Long = 0
    /**
     * Size of the open list as last seen by updateSelection. It is compared with selectedCount to
     * choose the header checkbox and the remaining count after cleaning.
     */
    var totalCount: Int = 0
    /**
     * Number of checked items in the open list. updateSelection raises and lowers it one at a
     * time, and selectAllItems sets it to all or none.
     */
    var selectedCount: Int = 0
    var isAnimating: Boolean = false
    /**
     * Running sum of the score of each checked item, formatted as a size on the clean button
     * label.
     */
    var selectedSize: Float = 0.toFloat()
    private lateinit var storageChart: PieChart
    private lateinit var chartInfoText: TextView
    private lateinit var chartUnitText: TextView
    private lateinit var chartColorIcon: ImageView
    private lateinit var searchAnimation: LottieAnimationView
    private lateinit var thumbView1: CircleImageView
    private lateinit var thumbView2: CircleImageView
    private lateinit var thumbView3: CircleImageView
    private lateinit var thumbView4: CircleImageView
    private lateinit var freeStorageSizeText: TextView
    private lateinit var otherFileSizeText: TextView
    private lateinit var thumbOverlayView: android.widget.FrameLayout

    lateinit var storageHelper: AppDialogs

    /**
     * Total from the scan, 0 until applyScanResult runs.
     */
    var bigFileSize: Double = 0.toDouble()
    /**
     * Used space not counted as big files: total minus free minus bigFileSize.
     */
    private var otherFileSize: Double = 0.toDouble()
    /**
     * Kept only for the big ad slots loaded by loadBigAds, so onBackPressed can reload them. The
     * loader built in onCreate is a local and is not stored here.
     */
    private var adLoader: AdLoader? = null

    /**
     * Loads ads into the second set of containers unless the app preference turns ads off. The
     * default is true, so ads load when the key was never written. Only an exception from this
     * first loadAds call is caught and logged.
     */
    fun loadBigAds() {

        val mContext: Context = applicationContext

        val prefState: SharedPreferences = mContext.getSharedPreferences(mContext.packageName, Context.MODE_PRIVATE)
        val showAds = prefState.getBoolean("show_ads_in_app", true)

        if (!showAds) return

        val fbNativeLayout = findViewById<NativeAdLayout>(R.id.native_ad_fb_container_big)
        val amNativeLayout = findViewById<android.widget.FrameLayout>(R.id.native_ad_am_container_big)
        val bannerContainer = findViewById<View>(R.id.view_ads_big)

        adLoader = AdLoader(
            applicationContext,
            "ActivityBigFileClean"
        )

        adLoader!!.setAdsLayouts(amNativeLayout, fbNativeLayout, bannerContainer)

        adLoader!!.setAdmobLayouts(
            R.layout.native_ads_big_fb_card,
            R.layout.native_ads_big_am_unified_card
        )

        try {
            adLoader!!.loadAds()
        } catch (e: Exception) {
            Log.i("ActivityBigFileClean", "Exception = ${e.message}")
        }
    }


    override fun onBackPressed() {
        // Each press unwinds one level: the post-clean view first, then the category list. Only
        // when neither is showing does the activity finish with a slide-out transition.
        if (doCleanView.visibility == View.VISIBLE) {
            val moveAnim = AnimationUtils.loadAnimation(applicationContext, R.anim.animation_fade_out)
            moveAnim.setAnimationListener(BigFileHideListener(this))
            filesAdapter.notifyDataSetChanged()

            doCleanView.visibility = View.GONE
            doCleanView.startAnimation(moveAnim)
            // Leaving the post-clean view resets the list screen to its unselected state: grey
            // button with the plain label, select-all box hidden and unchecked, count shown, and
            // the ad strip hidden. adLoader is null unless loadBigAds ran, and then no reload
            // happens.
            cleanText.setText(R.string.clean)
            cleanButton.setBackgroundResource(R.drawable.bg_btn_grey)
            checkBoxItem.visibility = View.GONE
            checkBoxIcon.setImageResource(R.drawable.ic_uncheck)
            itemCountText.visibility = View.VISIBLE
            adsView.visibility = View.GONE
            adLoader?.loadAds()
            return
        }

        // Leaving a category list hides it and the empty-list message, and SelectionResetListener
        // receives the fade-out callbacks.
        if (cleanBigFileView.visibility == View.VISIBLE) {
            val hideAnim = AnimationUtils.loadAnimation(applicationContext, R.anim.animation_fade_out)
            hideAnim.setAnimationListener(SelectionResetListener(this))

            cleanBigFileView.visibility = View.GONE
            cleanBigFileView.startAnimation(hideAnim)
            noFilesText.visibility = View.GONE
        } else {
            super.onBackPressed()
            overridePendingTransition(
                R.anim.animation_slide_out_left,
                R.anim.animation_fade_out
            )
        }
    }

    /**
     * Binds views, sets fonts and chart style, measures storage, optionally loads ads, and creates
     * the scanner and its callback last.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(R.layout.activity_big_file_cleaning)
        val window = window
        StatusBarHelper.applyStatusBarColor(window, applicationContext, findViewById(R.id.status_bar_background), resources.getColor(R.color.color_white))

        storageHelper = AppDialogs(this)
        val backButton = findViewById<android.widget.FrameLayout>(R.id.btn_back)
        backButton.setOnClickListener(clickListener)

        storageInfoView = findViewById(R.id.view_storage_info)
        searchAnimation = findViewById(R.id.animation_search)
        storageChart = findViewById(R.id.chart_storage_info)
        chartInfoText = findViewById(R.id.tv_chart_info)
        chartUnitText = findViewById(R.id.tv_chart_info_unit)
        chartColorIcon = findViewById(R.id.img_chart_item_color)
        bigFileTotalText = findViewById(R.id.value_big_file_size_total)
        bigFileTotalUnitText = findViewById(R.id.value_big_file_size_total_unit)
        otherFileSizeText = findViewById(R.id.value_info_other_file_chart)
        freeStorageSizeText = findViewById(R.id.value_info_free_storage_chart)
        titleCleanText = findViewById(R.id.title_name_clean)

        cleanBigFileView = findViewById(R.id.view_clean_big_file)
        // The category list starts hidden, and showCleanList makes it visible.
        cleanBigFileView.visibility = View.GONE

        val backCleanButton = findViewById<android.widget.FrameLayout>(R.id.btn_back_clean)
        backCleanButton.setOnClickListener(clickListener)

        val imageCard = findViewById<CardView>(R.id.card_big_image_files)
        val mediaCard = findViewById<CardView>(R.id.card_big_media_files)
        val audioCard = findViewById<CardView>(R.id.card_big_audio_files)
        val documentCard = findViewById<CardView>(R.id.card_big_documents_files)
        val rarelyUsedCard = findViewById<CardView>(R.id.card_big_rarely_used_files)

        imageCard.setOnClickListener(clickListener)
        mediaCard.setOnClickListener(clickListener)
        audioCard.setOnClickListener(clickListener)
        documentCard.setOnClickListener(clickListener)
        rarelyUsedCard.setOnClickListener(clickListener)

        filesRecyclerView = findViewById(R.id.recycler_view_big_files_clean)
        filesRecyclerView.setHasFixedSize(true)
        val layoutManager = LinearLayoutManager(
            this,
            RecyclerView.VERTICAL,
            false
        )
        filesRecyclerView.layoutManager = layoutManager
        cleanButton = findViewById(R.id.btn_clean)
        checkBoxItem = findViewById(R.id.check_box_item)
        checkBoxIcon = findViewById(R.id.img_check_box)
        itemCountText = findViewById(R.id.tv_item_count)
        cleanText = findViewById(R.id.tv_clean)
        cleanButton.setOnClickListener(clickListener)
        checkBoxItem.setOnClickListener(clickListener)
        doCleanView = findViewById(R.id.view_do_clean_big_file)
        doneInfoText = findViewById(R.id.tv_clean_junk_done_info)
        doneView = findViewById(R.id.view_done)
        doneAnimation = findViewById(R.id.animation_clean_junk_done)

        imageSizeText = findViewById(R.id.tv_big_image_size)
        mediaSizeText = findViewById(R.id.tv_big_media_files_size)
        audioSizeText = findViewById(R.id.tv_big_audio_size)
        documentSizeText = findViewById(R.id.tv_big_documents_size)
        rarelyUsedSizeText = findViewById(R.id.tv_big_rarely_used_size)
        noFilesText = findViewById(R.id.tv_no_files_found)

        thumbView1 = findViewById(R.id.img_thumb_view_1)
        thumbView2 = findViewById(R.id.img_thumb_view_2)
        thumbView3 = findViewById(R.id.img_thumb_view_3)
        thumbView4 = findViewById(R.id.img_thumb_view_4)
        thumbOverlayView = findViewById(R.id.view_overlay_thumb_view_4)
        moreImageCountText = findViewById(R.id.tv_more_image_count)
        adsView = findViewById(R.id.view_ads)
        val titleText = findViewById<View>(R.id.title_big_file)
        // A TextView runs a marquee only while selected, so this lets the title scroll if its
        // layout uses marquee ellipsizing.
        titleText.isSelected = true
        val context = applicationContext
        val fontManager = FontManager(context)
        fontManager.applyProductSansBold(findViewById(R.id.title_name))
        fontManager.applyProductSansBold(findViewById(R.id.title_name_clean))
        findViewById<TextView>(R.id.tv_chart_info).typeface = fontManager.robotoCondensedRegular
        fontManager.applyProductSansBold(findViewById(R.id.value_big_file_size_total))
        fontManager.applyProductSansRegular(findViewById(R.id.value_big_file_size_total_unit))
        fontManager.applyProductSansRegular(findViewById(R.id.title_big_file))
        fontManager.applyProductSansRegular(findViewById(R.id.value_info_other_file_chart))
        fontManager.applyProductSansRegular(findViewById(R.id.label_info_other_file_chart))
        fontManager.applyProductSansRegular(findViewById(R.id.value_info_free_storage_chart))
        fontManager.applyProductSansRegular(findViewById(R.id.label_info_free_storage_chart))
        fontManager.applyProductSansBold(findViewById(R.id.tv_big_image))
        fontManager.applyProductSansRegular(findViewById(R.id.tv_big_image_size))
        fontManager.applyProductSansBold(findViewById(R.id.tv_big_media_files))
        fontManager.applyProductSansRegular(findViewById(R.id.tv_big_media_files_size))
        fontManager.applyProductSansRegular(findViewById(R.id.tv_sub_big_media_files))
        fontManager.applyProductSansBold(findViewById(R.id.tv_big_audio_files))
        fontManager.applyProductSansRegular(findViewById(R.id.tv_big_audio_size))
        fontManager.applyProductSansRegular(findViewById(R.id.tv_sub_big_audio_files))
        fontManager.applyProductSansBold(findViewById(R.id.tv_big_documents_files))
        fontManager.applyProductSansRegular(findViewById(R.id.tv_big_documents_size))
        fontManager.applyProductSansRegular(findViewById(R.id.tv_sub_big_documents_files))
        fontManager.applyProductSansBold(findViewById(R.id.tv_big_rarely_used_files))
        fontManager.applyProductSansRegular(findViewById(R.id.tv_big_rarely_used_size))
        fontManager.applyProductSansRegular(findViewById(R.id.tv_sub_big_rarely_used_files))
        fontManager.applyProductSansRegular(findViewById(R.id.tv_more_image_count))
        fontManager.applyProductSansRegular(findViewById(R.id.tv_item_count))
        fontManager.applyProductSansBold(findViewById(R.id.tv_clean))
        val backImageView = findViewById<ImageView>(R.id.icon_back)
        backImageView.setColorFilter(resources.getColor(R.color.color_blue))
        (findViewById<View>(R.id.icon_back_clean) as ImageView).setColorFilter(resources.getColor(R.color.color_blue))
        // Percent values and a white hole of radius 70 give a ring chart. Labels, legend,
        // description and rotation are off, and tapping a slice calls onValueSelected on this
        // activity.
        storageChart.setUsePercentValues(true)
        val description = storageChart.description
        description.isEnabled = false
        storageChart.setExtraOffsets(0f, 0f, 0f, 0f)
        storageChart.dragDecelerationFrictionCoef = 0.95f
        storageChart.isDrawHoleEnabled = true
        storageChart.setHoleColor(Color.WHITE)
        storageChart.setTransparentCircleColor(Color.WHITE)
        storageChart.setTransparentCircleAlpha(110)
        storageChart.holeRadius = 70f
        storageChart.transparentCircleRadius = 70f
        storageChart.setDrawCenterText(false)
        storageChart.setDrawEntryLabels(false)
        storageChart.rotationAngle = 0f
        storageChart.isRotationEnabled = false
        storageChart.isHighlightPerTapEnabled = true
        storageChart.setOnChartValueSelectedListener(this)
        val legend = storageChart.legend
        legend.verticalAlignment = Legend.LegendVerticalAlignment.TOP
        legend.horizontalAlignment = Legend.LegendHorizontalAlignment.RIGHT
        legend.orientation = Legend.LegendOrientation.VERTICAL
        legend.setDrawInside(false)
        legend.isEnabled = false

        try {

            // Sizes are block counts times block size; for example, 1,000,000 blocks of 4096 bytes
            // give 4,096,000,000 bytes.
            val dataDirectory = Environment.getDataDirectory()
            val statFs = StatFs(dataDirectory.absolutePath)
            totalStorageSize = (statFs.blockCount.toFloat() * statFs.blockSize).toDouble()
            freeStorageSize = (statFs.availableBlocks.toFloat() * statFs.blockSize).toDouble()

            // Emulated external storage is backed by the data partition, so it is added only when
            // it is a separate volume; otherwise its space would be counted twice.
            if (!Environment.isExternalStorageEmulated()) {
                val externalStorageDirectory = Environment.getExternalStorageDirectory()
                val statFs2 = StatFs(externalStorageDirectory.absolutePath)
                totalStorageSize += statFs2.blockSize.toDouble() * statFs2.blockCount.toDouble()
                freeStorageSize += statFs2.blockSize.toDouble() * statFs2.availableBlocks.toDouble()
            }

            // bigFileSize is still 0 here, so otherFileSize first holds all used space until
            // applyScanResult subtracts the scan total.
            otherFileSize = totalStorageSize - freeStorageSize - bigFileSize

            // The unit label uses 1024-based thresholds: below 1048576 bytes reads KB, below
            // 1073741824 reads MB, otherwise GB. The formatted number goes beside this separate
            // label.
            if (totalStorageSize < 1048576) {
                chartUnitText.text = " KB"
            } else if (totalStorageSize < 1073741824) {
                chartUnitText.text = " MB"
            } else {
                chartUnitText.text = " GB"
            }
            chartInfoText.text = FileSizeFormatter.formatSize(totalStorageSize)
            refreshStorageTexts()
        } catch (exc: Exception) {
            Log.i("ActivityBigFileClean", exc.localizedMessage)
        }

        val mContext: Context = applicationContext
        val prefState: SharedPreferences = mContext.getSharedPreferences(mContext.packageName, Context.MODE_PRIVATE)
        val showAds = prefState.getBoolean("show_ads_in_app", true)

        // Same preference gate as loadBigAds, but for the first set of ad containers. This loader
        // is a local and is not kept for later reloads.
        if (showAds) {
            val fbNativeLayout = findViewById<NativeAdLayout>(R.id.native_ad_fb_container)
            val amNativeLayout = findViewById<android.widget.FrameLayout>(R.id.native_ad_am_container)
            val bannerContainer = findViewById<View>(R.id.card_view_ads)

            val adLoader = AdLoader(
                applicationContext,
                "ActivityBigFileClean"
            )

            adLoader.setAdsLayouts(amNativeLayout, fbNativeLayout, bannerContainer)

            try {
                adLoader.loadAds()
            } catch (e: Exception) {
                Log.i("ActivityBigFileClean", "Exception = ${e.message}")
            }
        }

        infoAdapter = BigFileScanner(this)
        infoAdapter.callback = BigFileItemCallback(this)
    }

    /**
     * Empties the five lists and asks the runtime for a collection. The setters store the caller's
     * list itself, so clear() also empties any list another object still holds by reference.
     */
    override fun onDestroy() {
        super.onDestroy()

        imageFiles?.clear()
        mediaFiles?.clear()
        audioFiles?.clear()
        documentFiles?.clear()
        rarelyUsedFiles?.clear()

        Runtime.getRuntime().gc()
    }


    /**
     * Shows the tapped slice's share of total storage in the centre text, choosing the slice by
     * the entry x that refreshStorageChart assigned (0 big files, 1 other, 2 free). Percentages
     * come from the real sizes, not the minimum chart widths, and are truncated: 8 GB of big files
     * on 64 GB gives 12.5, shown as 12%. Free is 100 minus the other two. An unknown x returns
     * before the icon changes, leaving the unit hidden and the icon visible.
     */
    override fun onValueSelected(entry: Entry?, highlight: Highlight) {
        if (entry == null) {
            return
        }

        val totalPercent = bigFileSize.toFloat() * 100 / totalStorageSize.toFloat()
        val otherPercent = otherFileSize.toFloat() * 100 / totalStorageSize.toFloat()
        chartUnitText.visibility = View.GONE
        chartColorIcon.visibility = View.VISIBLE

        @DrawableRes val colorRes: Int
        when (entry.x.toInt()) {
            0 -> {
                chartInfoText.text = String.format(Locale.getDefault(), "%d%%", totalPercent.toInt())
                colorRes = R.drawable.bg_icon_total_big_files
            }
            1 -> {
                chartInfoText.text = String.format(Locale.getDefault(), "%d%%", otherPercent.toInt())
                colorRes = R.drawable.bg_icon_total_other_files
            }
            2 -> {
                val freePercent = 100f - totalPercent - otherPercent
                chartInfoText.text = String.format(Locale.getDefault(), "%d%%", freePercent.toInt())
                colorRes = R.drawable.bg_icon_free_storage
            }
            else -> return
        }
        chartColorIcon.setImageResource(colorRes)
    }

    /**
     * Restores the centre to the total size with its KB/MB/GB label, using the same thresholds as
     * onCreate, and hides the slice colour icon.
     */
    override fun onNothingSelected() {
        chartInfoText.text = FileSizeFormatter.formatSize(totalStorageSize)

        if (totalStorageSize < 1048576)
            chartUnitText.text = " KB"
        else if (totalStorageSize < 1073741824)
            chartUnitText.text = " MB"
        else
            chartUnitText.text = " GB"

        chartUnitText.visibility = View.VISIBLE
        chartColorIcon.visibility = View.GONE
    }

    /**
     * Opens a category list with the given slide-in animation and records categoryIndex for the
     * selection and cleaning methods. A non-empty list gets a new BigImageAdapter, with its size
     * as the count. A null or empty list shows the no-files message and keeps whatever adapter was
     * set before.
     */
    fun showCleanList(fileList: ArrayList<AppInfo>?, categoryIndex: Int, slideInAnimation: Animation) {
        this.category = categoryIndex
        cleanBigFileView.visibility = View.VISIBLE
        cleanBigFileView.startAnimation(slideInAnimation)

        if (fileList != null && fileList.size > 0) {
            filesAdapter = BigImageAdapter(this, fileList, category)
            filesRecyclerView.adapter = filesAdapter
            itemCountText.visibility = View.VISIBLE
            itemCountText.text = String.format(Locale.getDefault(), "%d", fileList.size)
            return
        }

        noFilesText.visibility = View.VISIBLE
        itemCountText.visibility = View.GONE
        itemCountText.text = String.format(Locale.getDefault(), "%d", 0)
    }

    /**
     * Select-all toggle for the open category. selectedSize is zeroed first because selectAllItems
     * only adds. Afterwards the button is coloured and labelled with the total when anything is
     * selected, and the header box follows selectedCount. An index outside 0 to 4 skips the toggle
     * and leaves selectedCount unchanged.
     */
    fun refreshSelection() {
        selectedSize = 0f

        val targetFiles: ArrayList<AppInfo>? = when (category) {
            0 -> imageFiles!!
            1 -> mediaFiles!!
            2 -> audioFiles!!
            3 -> documentFiles!!
            4 -> rarelyUsedFiles!!
            else -> null
        }

        if (targetFiles != null) {
            selectAllItems(targetFiles)
        }
        if (selectedSize > 0) {
            cleanText.text = "${getString(R.string.clean)} ${FileSizeFormatter.formatSizeWithUnit(selectedSize.toDouble())}"
            cleanButton.setBackgroundResource(R.drawable.bg_btn_normal)
        } else {
            cleanText.setText(R.string.clean)
            cleanButton.setBackgroundResource(R.drawable.bg_btn_grey)
        }

        if (selectedCount > 0) {
            checkBoxIcon.setImageResource(R.drawable.ic_checked)
        } else {
            checkBoxIcon.setImageResource(R.drawable.ic_uncheck)
        }

        itemCountText.text = String.format(Locale.getDefault(), "%d", selectedCount)
        // The adapter redraws so each row shows the selected flags just written to the items.
        filesAdapter.notifyDataSetChanged()
    }

    /**
     * Writes each category total to its card. cleanSelectedFiles calls this after lowering one of
     * the totals.
     */
    fun refreshCategorySizes() {
        imageSizeText.text = FileSizeFormatter.formatSizeWithUnit(imageSize.toDouble())
        mediaSizeText.text = FileSizeFormatter.formatSizeWithUnit(mediaSize.toDouble())
        audioSizeText.text = FileSizeFormatter.formatSizeWithUnit(audioSize.toDouble())
        documentSizeText.text = FileSizeFormatter.formatSizeWithUnit(documentSize.toDouble())
        rarelyUsedSizeText.text = FileSizeFormatter.formatSizeWithUnit(rarelyUsedSize.toDouble())
    }

    /**
     * Selects every item when not all are selected, and otherwise clears them all. For example,
     * with 5 items and selectedCount 2, all 5 become selected, each score is added to selectedSize
     * and the count becomes 5; a second call with count 5 clears them and sets the count to 0.
     * Deselection does not subtract from selectedSize, so the caller resets it first, as
     * refreshSelection does.
     */
    fun selectAllItems(files: ArrayList<AppInfo>) {
        if (selectedCount < files.size) {
            for (item in files) {
                item.selected = true
                selectedSize += item.score
            }
            selectedCount = files.size
        } else {
            for (item in files) {
                item.selected = false
            }
            selectedCount = 0
        }
    }

    /**
     * Stores the caller's list by reference, so later deletions and onDestroy's clear act on that
     * same list object.
     */
    fun setImageFiles(files: ArrayList<AppInfo>?) {
        imageFiles = files

    }

    fun setDocumentFiles(files: ArrayList<AppInfo>?) {
        documentFiles = files

    }

    fun setAudioFiles(files: ArrayList<AppInfo>?) {
        audioFiles = files

    }

    fun setMediaFiles(files: ArrayList<AppInfo>?) {
        mediaFiles = files

    }

    fun setRarelyUsedFiles(files: ArrayList<AppInfo>?) {
        rarelyUsedFiles = files

    }

    fun getImageFiles(): ArrayList<AppInfo>? {
        return imageFiles
    }

    fun getDocumentFiles(): ArrayList<AppInfo>? {
        return documentFiles
    }

    fun getAudioFiles(): ArrayList<AppInfo>? {
        return audioFiles
    }

    fun getMediaFiles(): ArrayList<AppInfo>? {
        return mediaFiles
    }

    fun getRarelyUsedFiles(): ArrayList<AppInfo>? {
        return rarelyUsedFiles
    }

    /**
     * Fills the four thumbnail slots from the first four items, passing each title to Glide as an
     * image path, cropped to 160 by 120. Beyond four items an overlay shows the extra count capped
     * at 99: 7 files show 3+, and 150 files show 99+. Slots are cleared first, so with fewer than
     * four files the first missing index throws, the catch ends loading, and the remaining slots
     * stay empty.
     */
    fun loadThumbnails(fileList: ArrayList<AppInfo>) {
        val totalImages = fileList.size
        if (fileList.size > 4) {
            thumbOverlayView.visibility = View.VISIBLE
            moreImageCountText.visibility = View.VISIBLE
            moreImageCountText.text = String.format(
                Locale.getDefault(),
                "%d+",
                if (totalImages - 4 > 99) 99 else totalImages - 4
            )
        } else {
            thumbOverlayView.visibility = View.GONE
            moreImageCountText.visibility = View.GONE
        }
        thumbView1.setImageDrawable(null)
        thumbView2.setImageDrawable(null)
        thumbView3.setImageDrawable(null)
        thumbView4.setImageDrawable(null)
        try {
            val imgPath1 = Uri.parse(fileList[0].title).toString()
            val req1 = Glide.with(this).load(imgPath1)
            req1!!.centerCrop()
            req1.override(160, 120)
            req1.into(thumbView1)

            val imgPath2 = Uri.parse(fileList[1].title).toString()
            val req2 = Glide.with(this).load(imgPath2)
            req2!!.centerCrop()
            req2.override(160, 120)
            req2.into(thumbView2)

            val imgPath3 = Uri.parse(fileList[2].title).toString()
            val req3 = Glide.with(this).load(imgPath3)
            req3!!.centerCrop()
            req3.override(160, 120)
            req3.into(thumbView3)

            val imgPath4 = Uri.parse(fileList[3].title).toString()
            val req4 = Glide.with(this).load(imgPath4)
            req4!!.centerCrop()
            req4.override(160, 120)
            req4.into(thumbView4)
        } catch (e: Exception) {
            e.printStackTrace()
        }

    }

    /**
     * Deletes the file at each selected item's title path and removes that item from the list.
     * After removeAt the index steps back, so the following increment revisits the same position,
     * which now holds the next item. For [A selected, B, C selected] it deletes A, checks B at 0,
     * then deletes C at 1. The entry leaves the list whatever delete() returns, and items with a
     * null title stay.
     */
    fun deleteSelectedFiles(fileList: ArrayList<AppInfo>) {
        var index = 0
        while (index < fileList.size) {
            if (fileList[index].selected) {
                if (fileList[index].title != null) {
                    File(fileList[index].title!!).delete()
                    fileList.removeAt(index--)
                }

            }
            index++
        }
    }

    /**
     * Cleans the open category: its total is lowered by selectedSize before the items are deleted,
     * then the cards refresh and the post-clean view slides in with its done parts hidden. Only
     * the image category reloads thumbnails.
     */
    fun cleanSelectedFiles() {
        when (category) {
            0 -> {
                // selectedSize is a Float, so toLong truncates the fraction; 1500.9 subtracts
                // 1500.
                imageSize -= selectedSize.toLong()
                deleteSelectedFiles(imageFiles!!)
                loadThumbnails(imageFiles!!)
            }
            1 -> {
                mediaSize -= selectedSize.toLong()
                deleteSelectedFiles(mediaFiles!!)
            }
            2 -> {
                audioSize -= selectedSize.toLong()
                deleteSelectedFiles(audioFiles!!)
            }
            3 -> {
                documentSize -= selectedSize.toLong()
                deleteSelectedFiles(documentFiles!!)
            }
            4 -> {
                rarelyUsedSize -= selectedSize.toLong()
                deleteSelectedFiles(rarelyUsedFiles!!)
            }
        }
        refreshCategorySizes()

        val moveAnim = AnimationUtils.loadAnimation(applicationContext, R.anim.animation_slide_in_left)
        moveAnim.setAnimationListener(MoveAnimListener(this))
        doCleanView.visibility = View.VISIBLE
        doCleanView.startAnimation(moveAnim)
        doneInfoText.clearAnimation()
        doneInfoText.visibility = View.GONE
        doneAnimation.visibility = View.GONE
        doneView.visibility = View.GONE
        // The remaining count is totalCount minus selectedCount; for example, 10 items with 4
        // selected leave 6. When none remain, the no-files message shows instead. Either way the
        // count view is hidden just after.
        if (totalCount - selectedCount != 0) {
            itemCountText.text = String.format(Locale.getDefault(), "%d", totalCount - selectedCount)
        } else {
            itemCountText.text = ""
            noFilesText.visibility = View.VISIBLE
        }
        itemCountText.visibility = View.GONE
        checkBoxItem.visibility = View.GONE
    }

    /**
     * Adds or removes one item's score and one from the count. totalCount is refreshed from the
     * list size on every call, and position must index the same list the adapter shows.
     */
    fun updateSelection(fileList: ArrayList<AppInfo>?, position: Int, add: Boolean) {
        totalCount = fileList!!.size
        if (add) {
            selectedSize += fileList[position].score
            selectedCount++
        } else {
            selectedSize -= fileList[position].score
            selectedCount--
        }
    }

    /**
     * Row-toggle handler: routes to the open category's list, then updates the button label and
     * colour, the count and the header box. With something selected the count shows selectedCount
     * and the select-all box appears; with nothing selected it shows totalCount. The header box is
     * checked only when every item is selected, such as 5 of 5.
     */
    fun onItemCheckedChanged(position: Int, checked: Boolean) {
        when (category) {
            0 -> updateSelection(imageFiles!!, position, checked)
            1 -> updateSelection(mediaFiles!!, position, checked)
            2 -> updateSelection(audioFiles!!, position, checked)
            3 -> updateSelection(documentFiles!!, position, checked)
            4 -> updateSelection(rarelyUsedFiles!!, position, checked)
        }

        if (selectedSize > 0) {
            cleanText.text = "${getString(R.string.clean)} ${FileSizeFormatter.formatSizeWithUnit(selectedSize.toDouble())}"
            cleanButton.setBackgroundResource(R.drawable.bg_btn_normal)
            checkBoxItem.visibility = View.VISIBLE
            itemCountText.text = String.format(Locale.getDefault(), "%d", selectedCount)
        } else {
            cleanText.setText(R.string.clean)
            cleanButton.setBackgroundResource(R.drawable.bg_btn_grey)
            checkBoxItem.visibility = View.GONE
            itemCountText.text = String.format(Locale.getDefault(), "%d", totalCount)
        }

        if (selectedCount == totalCount) {
            checkBoxIcon.setImageResource(R.drawable.ic_checked)
        } else {
            checkBoxIcon.setImageResource(R.drawable.ic_uncheck)
        }
        checkBoxItem.invalidate()
    }

    /**
     * Receives the scan total, recomputes other-file space from it, refreshes the texts and zooms
     * the search animation out, with RevealListener on that animation. For example, 64 GB total,
     * 20 GB free and 8 GB of big files give 36 GB other.
     */
    fun applyScanResult(result: Double) {
        bigFileSize = result
        otherFileSize = totalStorageSize - freeStorageSize - result
        refreshStorageTexts()
        val zoomOut = AnimationUtils.loadAnimation(applicationContext, R.anim.animation_zoom_out_fast)
        searchAnimation.visibility = View.GONE
        zoomOut.setAnimationListener(RevealListener(this))
        searchAnimation.startAnimation(zoomOut)
    }

    /**
     * The big-file total uses the same 1024-based KB/MB/GB thresholds as the chart centre. The
     * other and free sizes carry their own unit from formatSizeWithUnit.
     */
    fun refreshStorageTexts() {
        if (bigFileSize < 1048576)
            bigFileTotalUnitText.text = " KB"
        else if (bigFileSize < 1073741824)
            bigFileTotalUnitText.text = " MB"
        else
            bigFileTotalUnitText.text = " GB"

        bigFileTotalText.text = FileSizeFormatter.formatSize(bigFileSize)
        otherFileSizeText.text = FileSizeFormatter.formatSizeWithUnit(otherFileSize)
        freeStorageSizeText.text = FileSizeFormatter.formatSizeWithUnit(freeStorageSize)
    }

    /**
     * Builds the ring from bigFileSize, otherFileSize and the remainder as free space. After the
     * minimum, each width is truncated to a whole percent, so 0.4% draws as 2 and 37.8% as 37, and
     * the three slices need not sum to 100. Entry x values 0, 1 and 2 are what onValueSelected
     * matches, and the colour list uses the same order. highlightValues(null) clears any earlier
     * selection before a 1.5 second fill animation.
     */
    fun refreshStorageChart() {
        val bigFileWidthPercent = bigFileSize.toFloat() * 100.0f / totalStorageSize.toFloat()
        val otherFileWidthPercent = otherFileSize.toFloat() * 100.0f / totalStorageSize.toFloat()
        val freeStorageWidthPercent = 100.0f - bigFileWidthPercent - otherFileWidthPercent

        // every slice is at least 2% wide so it stays visible
        val widthBigFile = if (bigFileWidthPercent.toInt() < 2) 2.0f else bigFileWidthPercent
        val widthOtherFile = if (otherFileWidthPercent.toInt() < 2) 2.0f else otherFileWidthPercent
        val widthFreeStorage = if (freeStorageWidthPercent.toInt() < 2) 2.0f else freeStorageWidthPercent

        val pieEntries = ArrayList<PieEntry>()

        val bigFileEntry = PieEntry(widthBigFile.toInt().toFloat())
        bigFileEntry.x = 0.0f
        pieEntries.add(bigFileEntry)

        val otherFileEntry = PieEntry(widthOtherFile.toInt().toFloat())
        otherFileEntry.x = 1.0f
        pieEntries.add(otherFileEntry)

        val freeStorageEntry = PieEntry(widthFreeStorage.toInt().toFloat())
        freeStorageEntry.x = 2.0f
        pieEntries.add(freeStorageEntry)

        val dataSet = PieDataSet(pieEntries, "")
        dataSet.sliceSpace = 3.0f
        dataSet.selectionShift = 5.0f

        val sliceColors = ArrayList<Int>()

        sliceColors.add(resources.getColor(R.color.color_total_big_files))
        sliceColors.add(resources.getColor(R.color.color_total_other_files))
        sliceColors.add(resources.getColor(R.color.color_total_free_storage))
        dataSet.colors = sliceColors
        dataSet.setDrawValues(false)

        val pieData = PieData(dataSet)
        storageChart.data = pieData
        storageChart.highlightValues(null)
        storageChart.animateY(1500, Easing.EasingOption.EaseInOutQuad)
        storageChart.invalidate()
    }

    // Other names and forms the scanner and the Java listeners use for the members above.
    fun applyScanResult(result: Long) = applyScanResult(result.toDouble())
    /**
     * A plain setImageSize(Long) would clash on the JVM with the setter Kotlin generates for var
     * imageSize, so it is exported as applyImageSize. The same holds for each line below,
     * including setAnimating against the setter of isAnimating.
     */
    @JvmName("applyImageSize") fun setImageSize(size: Long) { imageSize = size }
    @JvmName("applyMediaSize") fun setMediaSize(size: Long) { mediaSize = size }
    @JvmName("applyAudioSize") fun setAudioSize(size: Long) { audioSize = size }
    @JvmName("applyDocumentSize") fun setDocumentSize(size: Long) { documentSize = size }
    @JvmName("applyRarelyUsedSize") fun setRarelyUsedSize(size: Long) { rarelyUsedSize = size }
    @JvmName("applyAnimating") fun setAnimating(animating: Boolean) { isAnimating = animating }
    /**
     * Returns the done animation view typed as a plain View.
     */
    fun getDoneImage(): View = doneAnimation
    fun updateSizeTexts() = refreshStorageTexts()

    companion object {
        // Static forms take the activity as an argument, and each one reads, writes or forwards to
        // the matching instance member.
        @JvmStatic fun getCategory(a: ActivityBigFileClean) = a.category
        @JvmStatic fun getCheckBoxIcon(a: ActivityBigFileClean) = a.checkBoxIcon
        @JvmStatic fun getCheckBoxItem(a: ActivityBigFileClean) = a.checkBoxItem
        @JvmStatic fun getCleanBigFileView(a: ActivityBigFileClean) = a.cleanBigFileView
        @JvmStatic fun getCleanButton(a: ActivityBigFileClean) = a.cleanButton
        @JvmStatic fun getCleanText(a: ActivityBigFileClean) = a.cleanText
        @JvmStatic fun getDoCleanView(a: ActivityBigFileClean) = a.doCleanView
        @JvmStatic fun getFilesRecyclerView(a: ActivityBigFileClean) = a.filesRecyclerView
        @JvmStatic fun getSelectedSize(a: ActivityBigFileClean) = a.selectedSize
        @JvmStatic fun getStorageHelper(a: ActivityBigFileClean) = a.storageHelper
        @JvmStatic fun getStorageInfoView(a: ActivityBigFileClean) = a.storageInfoView
        @JvmStatic fun getTitleCleanText(a: ActivityBigFileClean) = a.titleCleanText
        @JvmStatic fun isAnimating(a: ActivityBigFileClean) = a.isAnimating
        @JvmStatic fun refreshSelection(a: ActivityBigFileClean) = a.refreshSelection()
        @JvmStatic fun refreshStorageTexts(a: ActivityBigFileClean) = a.refreshStorageTexts()
        // These write the selection counters directly and touch no item's selected flag.
        @JvmStatic fun setSelectedCount(a: ActivityBigFileClean, count: Int) { a.selectedCount = count }
        @JvmStatic fun setSelectedSize(a: ActivityBigFileClean, size: Float) { a.selectedSize = size }
        @JvmStatic fun setTotalCount(a: ActivityBigFileClean, count: Int) { a.totalCount = count }
        @JvmStatic fun showCleanList(a: ActivityBigFileClean, files: ArrayList<AppInfo>?, index: Int, anim: Animation) =
            a.showCleanList(files, index, anim)
        @JvmStatic fun updateStorageChart(a: ActivityBigFileClean) = a.refreshStorageChart()
    }
}
