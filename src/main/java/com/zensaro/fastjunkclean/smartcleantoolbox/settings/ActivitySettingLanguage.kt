/*
 * Shows a back button and 21 language rows, marks the saved language with a checkmark, and
 * switches the app's locale when a new language is applied. onCreate opens the CleanerDatabase
 * store, reads the saved code to place the checkmark, gives every row one shared click listener,
 * then styles the status bar, back icon and labels. The companion's applyLanguage turns the choice
 * into a Locale, updates the resources and saves the choice, while reloadSelection re-reads the
 * store to move the checkmark. The store is open only from onCreate until onDestroy, and every
 * read of it goes through that one field.
 */
package com.zensaro.fastjunkclean.smartcleantoolbox.settings

import android.support.v7.app.AppCompatActivity
import android.content.res.Configuration
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import app.data.CleanerDatabase
import app.monitor.FontManager
import app.monitor.StatusBarHelper
import app.settings.click.LanguageClickListener
import com.zensaro.fastjunkclean.smartcleantoolbox.R
import com.rey.material.widget.FrameLayout
import com.rey.material.widget.RelativeLayout
import java.util.Locale

/**
 * Language settings screen.
 *
 * Lets the user select a preferred language. The setting is persisted in
 * [CleanerDatabase] under "COLUMN_SETTING_LANGUAGE" and
 * immediately applied to the app's locale via [Locale].
 *
 * Supported languages:
 * N/A (system default), English, Vietnamese, Japanese, German,
 * Chinese (Simplified), Chinese (Traditional), French, Russian,
 * Spanish, Spanish (US), Hindi, Portuguese, Indonesian, Thai,
 * Korean, Turkish, Arabic, Italian, Malay, Bengali.
 */
class ActivitySettingLanguage : AppCompatActivity() {

    /**
     * One listener instance serves every row and the back button; it is built when the activity
     * object is constructed, before onCreate runs, and receives the activity itself.
     */
    var clickListener: View.OnClickListener = LanguageClickListener(this)
    /**
     * Null until onCreate and set back to null in onDestroy; updateSelectionIcons and
     * applyLanguage dereference it with !!, so they throw if called outside that window.
     */
    var settingStore: CleanerDatabase? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_setting_language)

        // Must be assigned before updateSelectionIcons runs on the next lines, because that method
        // reads the saved language through this field.
        settingStore = CleanerDatabase(applicationContext)

        updateSelectionIcons()
        setupClickListeners()

        // Apply status bar colour
        StatusBarHelper.setStatusBarColor(
            window,
            applicationContext,
            findViewById(R.id.status_bar_background),
            resources.getColor(R.color.color_white)
        )

        // Tints the back arrow; the status bar above uses white as its background colour.
        findViewById<ImageView>(R.id.icon_back).setColorFilter(resources.getColor(R.color.color_blue))

        // Apply fonts to the title and the language labels
        val mFontManager = FontManager(this)
        mFontManager.applyProductSansBold(findViewById<TextView>(R.id.title_name))
        mFontManager.applyProductSansRegular(findViewById<TextView>(R.id.tv_default))
        mFontManager.applyProductSansRegular(findViewById<TextView>(R.id.tv_en))
        mFontManager.applyProductSansRegular(findViewById<TextView>(R.id.tv_vi))
        mFontManager.applyProductSansRegular(findViewById<TextView>(R.id.tv_ja))
        mFontManager.applyProductSansRegular(findViewById<TextView>(R.id.tv_de))
        mFontManager.applyProductSansRegular(findViewById<TextView>(R.id.tv_zh_cn))
        mFontManager.applyProductSansRegular(findViewById<TextView>(R.id.tv_zh_tw))
        mFontManager.applyProductSansRegular(findViewById<TextView>(R.id.tv_fr))
        mFontManager.applyProductSansRegular(findViewById<TextView>(R.id.tv_ru))
        mFontManager.applyProductSansRegular(findViewById<TextView>(R.id.tv_es))
        mFontManager.applyProductSansRegular(findViewById<TextView>(R.id.tv_es_us))
        mFontManager.applyProductSansRegular(findViewById<TextView>(R.id.tv_hi))
        mFontManager.applyProductSansRegular(findViewById<TextView>(R.id.tv_pt))
        mFontManager.applyProductSansRegular(findViewById<TextView>(R.id.tv_in))
        mFontManager.applyProductSansRegular(findViewById<TextView>(R.id.tv_th))
        mFontManager.applyProductSansRegular(findViewById<TextView>(R.id.tv_ko))
        mFontManager.applyProductSansRegular(findViewById<TextView>(R.id.tv_tr))
        mFontManager.applyProductSansRegular(findViewById<TextView>(R.id.tv_ar))
        mFontManager.applyProductSansRegular(findViewById<TextView>(R.id.tv_it))
        mFontManager.applyProductSansRegular(findViewById<TextView>(R.id.tv_ms))
        mFontManager.applyProductSansRegular(findViewById<TextView>(R.id.tv_bn))
    }

    /** Refresh the checkmark indicator next to the currently selected language. */
    fun updateSelectionIcons() {
        // A value must already be stored under this key, since the !! in the first branch of the
        // when below throws on null.
        val selectedLang = settingStore!!.getStringValue("COLUMN_SETTING_LANGUAGE")
        // Every checkmark is hidden first, so a repeated call, for example after a new choice,
        // leaves at most one visible instead of adding to the old one.
        findViewById<View>(R.id.img_default).visibility = View.INVISIBLE
        findViewById<View>(R.id.img_en).visibility = View.INVISIBLE
        findViewById<View>(R.id.img_vi).visibility = View.INVISIBLE
        findViewById<View>(R.id.img_ja).visibility = View.INVISIBLE
        findViewById<View>(R.id.img_de).visibility = View.INVISIBLE
        findViewById<View>(R.id.img_zh_cn).visibility = View.INVISIBLE
        findViewById<View>(R.id.img_zh_tw).visibility = View.INVISIBLE
        findViewById<View>(R.id.img_fr).visibility = View.INVISIBLE
        findViewById<View>(R.id.img_ru).visibility = View.INVISIBLE
        findViewById<View>(R.id.img_es).visibility = View.INVISIBLE
        findViewById<View>(R.id.img_es_us).visibility = View.INVISIBLE
        findViewById<View>(R.id.img_hi).visibility = View.INVISIBLE
        findViewById<View>(R.id.img_pt).visibility = View.INVISIBLE
        findViewById<View>(R.id.img_in).visibility = View.INVISIBLE
        findViewById<View>(R.id.img_th).visibility = View.INVISIBLE
        findViewById<View>(R.id.img_ko).visibility = View.INVISIBLE
        findViewById<View>(R.id.img_tr).visibility = View.INVISIBLE
        findViewById<View>(R.id.img_ar).visibility = View.INVISIBLE
        findViewById<View>(R.id.img_it).visibility = View.INVISIBLE
        findViewById<View>(R.id.img_ms).visibility = View.INVISIBLE
        findViewById<View>(R.id.img_bn).visibility = View.INVISIBLE

        // Matching ignores case, and region variants are stored with a space, as in "zh CN" or "es
        // US"; an unrecognised code returns early, leaving all 21 checkmarks hidden.
        val iconView: View = when {
            selectedLang!!.equals("N/A", ignoreCase = true) -> findViewById(R.id.img_default)
            selectedLang.equals("en", ignoreCase = true) -> findViewById(R.id.img_en)
            selectedLang.equals("vi", ignoreCase = true) -> findViewById(R.id.img_vi)
            selectedLang.equals("ja", ignoreCase = true) -> findViewById(R.id.img_ja)
            selectedLang.equals("de", ignoreCase = true) -> findViewById(R.id.img_de)
            selectedLang.equals("zh CN", ignoreCase = true) -> findViewById(R.id.img_zh_cn)
            selectedLang.equals("zh TW", ignoreCase = true) -> findViewById(R.id.img_zh_tw)
            selectedLang.equals("fr", ignoreCase = true) -> findViewById(R.id.img_fr)
            selectedLang.equals("ru", ignoreCase = true) -> findViewById(R.id.img_ru)
            selectedLang.equals("es", ignoreCase = true) -> findViewById(R.id.img_es)
            selectedLang.equals("es US", ignoreCase = true) -> findViewById(R.id.img_es_us)
            selectedLang.equals("hi", ignoreCase = true) -> findViewById(R.id.img_hi)
            selectedLang.equals("pt", ignoreCase = true) -> findViewById(R.id.img_pt)
            selectedLang.equals("in", ignoreCase = true) -> findViewById(R.id.img_in)
            selectedLang.equals("th", ignoreCase = true) -> findViewById(R.id.img_th)
            selectedLang.equals("ko", ignoreCase = true) -> findViewById(R.id.img_ko)
            selectedLang.equals("ar", ignoreCase = true) -> findViewById(R.id.img_ar)
            selectedLang.equals("tr", ignoreCase = true) -> findViewById(R.id.img_tr)
            selectedLang.equals("it", ignoreCase = true) -> findViewById(R.id.img_it)
            selectedLang.equals("ms", ignoreCase = true) -> findViewById(R.id.img_ms)
            selectedLang.equals("bn", ignoreCase = true) -> findViewById(R.id.img_bn)
            else -> return
        }
        iconView.visibility = View.VISIBLE
    }

    /**
     * Wires 22 views, the back button plus 21 language rows, to the same listener instance.
     */
    fun setupClickListeners() {
        findViewById<FrameLayout>(R.id.btn_back).setOnClickListener(clickListener)
        findViewById<RelativeLayout>(R.id.btn_default).setOnClickListener(clickListener)
        findViewById<RelativeLayout>(R.id.btn_en).setOnClickListener(clickListener)
        findViewById<RelativeLayout>(R.id.btn_vi).setOnClickListener(clickListener)
        findViewById<RelativeLayout>(R.id.btn_ja).setOnClickListener(clickListener)
        findViewById<RelativeLayout>(R.id.btn_de).setOnClickListener(clickListener)
        findViewById<RelativeLayout>(R.id.btn_zh_cn).setOnClickListener(clickListener)
        findViewById<RelativeLayout>(R.id.btn_zh_tw).setOnClickListener(clickListener)
        findViewById<RelativeLayout>(R.id.btn_fr).setOnClickListener(clickListener)
        findViewById<RelativeLayout>(R.id.btn_ru).setOnClickListener(clickListener)
        findViewById<RelativeLayout>(R.id.btn_es).setOnClickListener(clickListener)
        findViewById<RelativeLayout>(R.id.btn_es_us).setOnClickListener(clickListener)
        findViewById<RelativeLayout>(R.id.btn_hi).setOnClickListener(clickListener)
        findViewById<RelativeLayout>(R.id.btn_pt).setOnClickListener(clickListener)
        findViewById<RelativeLayout>(R.id.btn_in).setOnClickListener(clickListener)
        findViewById<RelativeLayout>(R.id.btn_th).setOnClickListener(clickListener)
        findViewById<RelativeLayout>(R.id.btn_ko).setOnClickListener(clickListener)
        findViewById<RelativeLayout>(R.id.btn_tr).setOnClickListener(clickListener)
        findViewById<RelativeLayout>(R.id.btn_ar).setOnClickListener(clickListener)
        findViewById<RelativeLayout>(R.id.btn_it).setOnClickListener(clickListener)
        findViewById<RelativeLayout>(R.id.btn_ms).setOnClickListener(clickListener)
        findViewById<RelativeLayout>(R.id.btn_bn).setOnClickListener(clickListener)
    }

    /**
     * Closes the store and clears the field so the database is released with the activity; any
     * later call into the companion methods would then throw on the !!.
     */
    override fun onDestroy() {
        super.onDestroy()
        settingStore?.let {
            it.closeDatabase()
            settingStore = null
        }
        // Only a request to the runtime; the VM may ignore it.
        Runtime.getRuntime().gc()
    }

    /**
     * Static entry points that take the activity explicitly, so callers holding only a reference
     * to it can reach its store and views.
     */
    companion object {
        /** Apply [selectedLang] to the app's global [Locale] and persist it. */
        @JvmStatic
        fun applyLanguage(activity: ActivitySettingLanguage, selectedLang: String?) {
            // Compares the raw choice with the saved value case-sensitively, so re-tapping the
            // saved language does nothing at all, while "EN" against a stored "en" would still
            // proceed; selectedLang must be non-null here, or the !! below throws.
            if (selectedLang != activity.settingStore!!.getStringValue("COLUMN_SETTING_LANGUAGE")) {
                // "N/A" falls back to the stored default language
                val defaultLang = activity.settingStore!!.getStringValue("COLUMN_SETTING_LANGUAGE_DEFAULT")
                // Only the locale uses the resolved value; for "N/A" the default code, for example
                // "en", drives the Locale while "N/A" itself is what gets saved.
                val resolvedLang = if (!selectedLang!!.equals("N/A", ignoreCase = true)) {
                    selectedLang
                } else {
                    defaultLang
                }

                // Locale strings are in the format "lang" or "lang country"
                val localeParts = resolvedLang!!.split(" ").dropLastWhile { it.isEmpty() }.toTypedArray()
                val newLocale = if (localeParts.size > 1) {
                    Locale(localeParts[0], localeParts[1])
                } else {
                    Locale(localeParts[0])
                }

                // Changes the process-wide default Locale and then pushes a configuration holding
                // only the new locale into the base context's resources, so later string lookups
                // in this process resolve in the new language.
                Locale.setDefault(newLocale)
                val config = Configuration()
                config.locale = newLocale
                activity.baseContext.resources.updateConfiguration(
                    config,
                    activity.baseContext.resources.getDisplayMetrics()
                )

                // Refresh labels that use getString()
                activity.findViewById<TextView>(R.id.title_name).setText(R.string.language)
                // Only these two labels are reloaded here; the other rows keep the text they were
                // inflated with.
                activity.findViewById<TextView>(R.id.tv_default).setText(R.string.default_value)

                // The unresolved choice is saved, so "N/A" stays stored and updateSelectionIcons
                // maps it back to the default row rather than to the concrete language it resolved
                // to.
                activity.settingStore!!.saveStringValue("COLUMN_SETTING_LANGUAGE", selectedLang)
            }
        }

        /** Refreshes the checkmarks of the selected language. */
        @JvmStatic
        fun reloadSelection(activity: ActivitySettingLanguage) {
            // Reads the language back from the store, so calling it after applyLanguage's save
            // moves the checkmark to the new choice; called before the save, it would still mark
            // the old one.
            activity.updateSelectionIcons()
        }
    }
}
