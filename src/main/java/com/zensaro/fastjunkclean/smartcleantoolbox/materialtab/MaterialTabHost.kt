/*
 * A tab strip built on TabHost that follows a ViewPager and draws a sliding indicator bar along
 * its bottom edge. The constructor builds the tab widget and a zero-size content frame, calls
 * setup(), and installs a TabChangeListener built around this host. addTabWithTitle inflates one
 * tab view per call from layoutId. The pager callbacks store currentPosition and positionOffset
 * and invalidate, and dispatchDraw reads those two fields to place the indicator.
 */
package com.zensaro.fastjunkclean.smartcleantoolbox.materialtab

import android.support.v4.view.ViewCompat
import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.PorterDuff
import android.graphics.drawable.ShapeDrawable
import android.support.v4.view.ViewPager
import android.util.AttributeSet
import android.view.Gravity
import android.view.LayoutInflater
import android.widget.FrameLayout
import android.widget.TabHost
import android.widget.TabWidget
import android.widget.TextView
import app.monitor.FontManager
import app.tabs.TabChangeListener
import com.zensaro.fastjunkclean.smartcleantoolbox.R

/**
 * Must be registered as the ViewPager's page-change listener for the indicator to move;
 * onPageSelected also switches the TabHost's current tab.
 */
class MaterialTabHost : TabHost, ViewPager.OnPageChangeListener {
    var tabChangeListener:OnTabChangeListener? = null
    /**
     * Index of the tab the indicator starts from; dispatchDraw reads it together with
     * positionOffset.
     */
    var currentPosition:Int = 0
    /**
     * Fraction of the way toward the tab after currentPosition, as reported by the pager; 0 puts
     * the indicator exactly on the current tab.
     */
    var positionOffset:Float = 0.toFloat()
    /**
     * Last pager scroll state; only when it is 0 (idle) does onPageSelected move the indicator
     * directly.
     */
    var scrollState:Int = 0
    private var layoutId:Int = 0
    var indicatorHeight:Int = 0
    private var indicatorColor:Int = 0
    private var backgroundColor:Int = 0
    /**
     * Shapeless drawable tinted by indicatorColor through an SRC_ATOP color filter; its bounds are
     * recomputed on every draw.
     */
    var indicatorDrawable:ShapeDrawable

    private val tabWidget:TabWidget
    private val inflater:LayoutInflater

    interface OnTabChangeListener {
        fun onTabSelected(position:Int)
    }

    constructor(context: Context):this(context, null)

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        this.layoutId = R.layout.tab_widget
        this.indicatorColor = Color.parseColor("#FAFAFA")
        this.backgroundColor = Color.parseColor("#FFFFFF")
        this.inflater = LayoutInflater.from(context)
        this.setBackgroundColor(this.backgroundColor)
        this.indicatorDrawable = ShapeDrawable()
        this.indicatorDrawable.setColorFilter(this.indicatorColor, PorterDuff.Mode.SRC_ATOP)
        val res = context.resources
        // Thickness of the indicator bar, measured up from the bottom edge of the host.
        this.indicatorHeight = res.getDimensionPixelSize(R.dimen.mth_tab_indicator_height)
        val height = res.getDimensionPixelSize(R.dimen.mth_tab_height)
        this.tabWidget = TabWidget(context)
        this.tabWidget.layoutParams = FrameLayout.LayoutParams(-1, height)
        this.tabWidget.id = 16908307
        this.tabWidget.setStripEnabled(false)
        this.tabWidget.setShowDividers(0)
        this.addView(this.tabWidget)
        val tabContent = FrameLayout(context)
        // Zero-sized, so tab content takes no space and only the strip is visible.
        tabContent.layoutParams = FrameLayout.LayoutParams(0, 0)
        tabContent.id = 16908305
        this.addView(tabContent)
        // Runs only after both children are added, since TabHost.setup looks up its tab widget and
        // content frame among its children.
        this.setup()
        this.setOnTabChangedListener(TabChangeListener(this))
        val displayMetrics = resources.displayMetrics
        // Zero times density, so the elevation is always zero.
        val defaultShadow = 0 * displayMetrics.density
        ViewCompat.setElevation(this, defaultShadow)
    }

    fun configureTabWidget() {
        this.tabWidget.gravity = Gravity.START
        this.setPadding(0, 0, 0, 0)
    }

    fun addTabWithTitle(titleRes: Int) {
        // The inflated root is cast to FrameLayout, so any layout passed to setLayoutId must have
        // a FrameLayout root holding tv_title_tab.
        val tab = inflater.inflate(layoutId, tabWidget, false) as FrameLayout
        val tabTextView = tab.findViewById<TextView>(R.id.tv_title_tab)
        FontManager.applyProductSansBoldFromContext(context, tabTextView)
        tabTextView.setText(titleRes)

        // The tag is tabCount read before adding, so tags run "0", "1", ... in call order; every
        // tab points at the content frame id set in the constructor.
        val tabSpec = newTabSpec(tabWidget.tabCount.toString()).setIndicator(tab).setContent(16908305)
        addTab(tabSpec)
    }

    override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
        this.currentPosition = position
        this.positionOffset = positionOffset
        // Redraws so dispatchDraw moves the indicator by the new offset.
        invalidate()
    }

    override fun onPageSelected(position: Int) {
        // While a drag or settle is in progress, the indicator is left to onPageScrolled so it
        // does not jump ahead of the scroll.
        if (this.scrollState == 0) {
            this.currentPosition = position
            this.positionOffset = 0.toFloat()
            invalidate()
        }
        this.setCurrentTab(position)
    }

    override fun onPageScrollStateChanged(state: Int) {
        this.scrollState = state
    }

    // The indicator moves and resizes between the current tab and the next one by the scroll offset.
    override fun dispatchDraw(canvas: Canvas) {
        // Children are drawn first so the indicator paints over the tabs.
        super.dispatchDraw(canvas)
        if (this.childCount == 0) {
            return
        }
        val selectedTab = this.tabWidget.getChildTabViewAt(this.currentPosition)
        if (null != selectedTab) {
            val nextTab = this.currentPosition + 1
            // On the last tab there is no next view, so nextWidth falls back to selectedWidth and
            // the width stays constant.
            val nextTabView = if (nextTab < this.tabWidget.tabCount) this.tabWidget.getChildTabViewAt(nextTab) else null
            val selectedWidth = selectedTab.width
            val nextWidth = nextTabView?.width ?: selectedWidth
            // Linear blend of the two widths, e.g. widths 100 and 140 at offset 0.25 give 100*0.75
            // + 140*0.25 = 110.
            val indicatorWidth = (selectedWidth.toFloat() * (1.toFloat() - positionOffset) + nextWidth.toFloat() * (positionOffset)).toInt()
            val selectedLeft = selectedTab.left + this.paddingLeft
            // Slides by the offset fraction of the current tab's width, e.g. left 0, width 100,
            // offset 0.25 gives 25, which lines up with the next tab when the tabs sit side by
            // side.
            val indicatorLeft = (selectedLeft.toFloat() + selectedWidth.toFloat() * this.positionOffset).toInt()
            val height = this.height
            this.indicatorDrawable.setBounds(indicatorLeft, height - this.indicatorHeight, indicatorLeft + indicatorWidth, height)
            this.indicatorDrawable.draw(canvas)
        }
    }

    fun setOnTabChangeListener(listener: OnTabChangeListener) {
        this.tabChangeListener = listener
    }

    fun setIndicatorColor(indicatorColor: Int) {
        this.indicatorColor = indicatorColor
        this.indicatorDrawable.setColorFilter(indicatorColor, PorterDuff.Mode.SRC_ATOP)
    }

    /**
     * Affects only tabs added by later addTabWithTitle calls.
     */
    fun setLayoutId(layoutId: Int) {
        this.layoutId = layoutId
    }


    fun setNewBackgroundColor(color: Int){
        this.backgroundColor = color
        this.setBackgroundColor(this.backgroundColor)
    }

    companion object {
        // TabChangeListener (Java) reads the listener through this accessor.
        @JvmStatic
        fun getOnTabChangeListener(host: MaterialTabHost): OnTabChangeListener? = host.tabChangeListener
    }
}
