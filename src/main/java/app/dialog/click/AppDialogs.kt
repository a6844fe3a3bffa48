/*
 * Builds and shows a set of modal dialogs on one Activity, and has helpers that install an APK and
 * share the app's store link. Each show method replaces the shared `dialog` field, inflates its
 * layout without a title bar, fills the views and shows the dialog; most also set fonts through
 * `fontHelper`. Most click listeners are given `this`, so they reach the dialog created last, the
 * `database` handle and the flags through this object. Several methods open a `CleanerDatabase`
 * into the shared `database` field, and `closeDatabase` releases it. Backup progress needs
 * `showDialog` first, followed by repeated `updateBackupProgress` calls.
 */
package app.dialog.click

import android.annotation.SuppressLint
import android.app.Activity
import android.app.Dialog
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.support.v4.app.Fragment
import android.support.v4.content.FileProvider
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.Window
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ListView
import android.widget.TextView

import app.util.ResourceUtils
import com.bumptech.glide.Glide

import app.model.apps.AppInfo
import app.data.CleanerDatabase
import app.mireria.adapter.PathAdapter
import app.cleaner.model.AppInfo as BigFileItem
import app.model.ListItem
import app.monitor.FileSizeFormatter
import app.monitor.FontManager
import app.schedule.config.SaveMode
import app.pridedex.adapter.SaveModeAdapter

import com.zensaro.fastjunkclean.smartcleantoolbox.R
import com.zensaro.fastjunkclean.smartcleantoolbox.advancedclean.ActivityBigFileClean

import java.io.File
import java.io.IOException

import unnamed.AppSettingsOpenClickListener
import unnamed.BatterySaverLevelListener
import unnamed.DialogActionListener
import unnamed.DialogClickListener
import unnamed.ImageStateClickListener
import unnamed.SaveModeOptionListener

/**
 * One instance serves one Activity, and its fields are shared by every dialog it shows, so opening
 * a new dialog overwrites the state the previous one left behind.
 */
class AppDialogs(@JvmField val activity: Activity) {
    /**
     * Reassigned by every show method; listeners that dismiss through this object act on whichever
     * dialog was created last. It is lateinit, so reading it before any show method has run
     * throws.
     */
    lateinit var dialog: Dialog
    /**
     * Set by the uninstall-old, new-version, exit, battery-level and both save-mode methods. It is
     * null again after `closeDatabase`, so anything reading it, directly or through `db`, must
     * handle null.
     */
    @JvmField var database: CleanerDatabase? = null
    /**
     * Assigned only by `showSaveModeDialog` and `showBatterySaveModeDialog`, together with
     * `listView`. Before either has run, both are uninitialized.
     */
    lateinit var adapter: SaveModeAdapter
    lateinit var listView: ListView
    /**
     * Assigned only by `showDeleteApkDialog` and `showDialog`; the other show methods declare a
     * local `dialogView` that hides this field. `updateBackupProgress` writes into whichever
     * layout this field last held.
     */
    lateinit var dialogView: View
    val fontHelper = FontManager(activity)
    /**
     * Replaced by the result of `loadSaveModes` each time a save-mode picker opens; the adapter
     * gets this list.
     */
    var modes = ArrayList<SaveMode>()
    /**
     * Starts at -1 because `updateBackupProgress` increments before displaying. After
     * `showDialog(5)`, the first update shows "0/5" and the sixth shows "5/5".
     */
    var doneCount = -1
    var totalCount = 0
    /**
     * Holds the `isFinished` value passed to the most recent `updateBackupProgress` call.
     */
    @JvmField var scanFinished = false
    var flagOne = false
    var flagTwo = false

    // Other names the listeners use for the members above, and their flags.
    val context: Activity get() = activity
    val textHelper: FontManager get() = fontHelper
    /**
     * Starts false, and no method in this class writes it.
     */
    @JvmField var highRating = false
    /**
     * Starts false, and no method in this class writes it.
     */
    @JvmField var usageAccessRequested = false
    /**
     * Returns the current `database` field, so it yields null once `closeDatabase` has run.
     */
    val db: CleanerDatabase? get() = database

    /**
     * Created once at construction with option index 0 and reused, holding this object so it can
     * reach the current dialog state.
     */
    val onFirstClick = SaveModeOptionListener(0, this)
    /**
     * Same as the listener above, with option index 1.
     */
    val onSecondClick = SaveModeOptionListener(1, this)

    /**
     * Splits on every dot, drops trailing empty pieces, and returns the last remaining piece.
     * "base.apk" gives "apk", "a.b." gives "b", and "abc" gives "abc". An empty string or one made
     * only of dots leaves no pieces, so `last()` throws NoSuchElementException.
     */
    fun lastSegment(path: String): String = path.split(Regex("\\.")).dropLastWhile { it.isEmpty() }.last()

    /**
     * Launches the system package installer for the file at `apkPath`, choosing the URI scheme by
     * Android version. The result comes back to the Activity's `onActivityResult` under request
     * code 101.
     */
    fun installApk(apkPath: String) {
        val apkFile = File(apkPath)
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            // The authority must match a FileProvider declared for this package. `getUriForFile`
            // throws IllegalArgumentException if the file lies outside that provider's configured
            // paths.
            val authority = activity.applicationContext.packageName + ".provider"
            val uri = FileProvider.getUriForFile(activity, authority, apkFile)
            val intentInstall = Intent(Intent.ACTION_VIEW, uri)
            intentInstall.putExtra(Intent.EXTRA_NOT_UNKNOWN_SOURCE, true)
            // `setDataAndType` replaces the data set by the constructor and adds the APK MIME
            // type, which the installer needs in order to handle the intent.
            intentInstall.setDataAndType(uri, "application/vnd.android.package-archive")
            // Assigning `flags` overwrites any earlier flags, so the read grant is added on the
            // next line, after this assignment.
            intentInstall.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
            // Without this grant the installer could not open the content URI.
            intentInstall.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
            activity.startActivityForResult(intentInstall, 101)
        } else {
            val intentInstall = Intent(Intent.ACTION_VIEW)
            // Older versions accept a plain file URI, so no provider or permission grant is needed
            // here.
            val uri = Uri.fromFile(apkFile)
            intentInstall.setDataAndType(uri, "application/vnd.android.package-archive")
            intentInstall.flags = Intent.FLAG_ACTIVITY_NEW_TASK
            activity.startActivityForResult(intentInstall, 101)
        }
    }

    @SuppressLint("InflateParams")
    fun showPermissionDialog(msg: String) {
        // Replaces any earlier dialog reference. The old dialog is not dismissed here.
        dialog = Dialog(activity)
        // Android requires window features to be requested before content is set, so this call
        // must stay ahead of `setContentView`.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        // With no window the method returns before the dialog is shown, leaving `dialog` pointing
        // at an unshown instance.
        val window = dialog.window ?: return
        ResourceUtils.setWindowBackground(0, window)
        // "layout_inflater" is the value of `Context.LAYOUT_INFLATER_SERVICE`.
        val inflater = activity.getSystemService("layout_inflater") as LayoutInflater
        // Inflated with no parent, so the root's layout parameters are not applied until
        // `setContentView` attaches it.
        val dialogView = inflater.inflate(R.layout.dialog_usage_permission_request, null, false)

        // Touching outside does not close this prompt; the user has to act through the OK button
        // or the back key.
        dialog.setCanceledOnTouchOutside(false)
        dialog.setContentView(dialogView)

        fontHelper.applyProductSansBold(dialogView.findViewById(R.id.tv_title))
        fontHelper.applyProductSansRegular(dialogView.findViewById(R.id.tv_app))
        fontHelper.applyProductSansRegular(dialogView.findViewById(R.id.tv_state))
        fontHelper.applyProductSansBold(dialogView.findViewById(R.id.tv_ok))
        // The caller's message replaces the layout's title text.
        dialogView.findViewById<TextView>(R.id.tv_title).text = msg
        dialogView.findViewById<LinearLayout>(R.id.btn_ok)
            .setOnClickListener(UsageAccessClickListener(this))
        // The dismiss handler runs however the dialog closes, including through the back key.
        dialog.setOnDismissListener(DialogDismissHandler(this))
        dialog.show()
    }

    @SuppressLint("InflateParams")
    fun showUninstallOldDialog(oldPkg: String) {
        dialog = Dialog(activity)
        // Opens a new database handle into the shared field, where the listeners can reach it
        // through `db`.
        database = CleanerDatabase(activity)
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        val window = dialog.window ?: return
        ResourceUtils.setWindowBackground(0, window)
        val inflater = activity.getSystemService("layout_inflater") as LayoutInflater
        val dialogView = inflater.inflate(R.layout.dialog_uninstall_old_version, null, false)

        dialog.setCanceledOnTouchOutside(true)
        dialog.setContentView(dialogView)

        fontHelper.applyProductSansBold(dialogView.findViewById(R.id.title_dialog))
        fontHelper.applyProductSansBold(dialogView.findViewById(R.id.tv_late))
        fontHelper.applyProductSansBold(dialogView.findViewById(R.id.tv_uninstall))

        val dismissBtn = dialogView.findViewById<android.widget.FrameLayout>(R.id.btn_late)
        val uninstallBtn = dialogView.findViewById<android.widget.FrameLayout>(R.id.btn_uninstall)

        // Receives only this object, so the listener can act on the current dialog and database.
        dismissBtn.setOnClickListener(ClearDialogClickListener(this))
        // Carries `oldPkg` so the listener knows which package to act on.
        uninstallBtn.setOnClickListener(UninstallClickListener(this, oldPkg))

        dialog.show()
    }

    @SuppressLint("InflateParams")
    fun showDeleteApkDialog(
        fragment: Fragment,
        selectedCount: Int
    ) {
        dialog = Dialog(activity)
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        val window = dialog.window ?: return
        ResourceUtils.setWindowBackground(0, window)
        val inflater = activity.getSystemService("layout_inflater") as LayoutInflater
        // Writes the shared `dialogView` field rather than a local variable, so this layout stays
        // reachable after the method returns.
        dialogView = inflater.inflate(R.layout.dialog_delete_apk_file, null, false)

        dialog.setCanceledOnTouchOutside(true)
        dialog.setContentView(dialogView)
        // A TextView has to be selected for marquee scrolling to run, which lets a long title
        // scroll.
        dialogView.findViewById<View>(R.id.tv_title).isSelected = true

        fontHelper.applyProductSansBold(dialogView.findViewById(R.id.tv_title))
        fontHelper.applyProductSansRegular(dialogView.findViewById(R.id.tv_clean))
        fontHelper.applyProductSansBold(dialogView.findViewById(R.id.tv_ok))

        val confirmLabel = dialogView.findViewById<TextView>(R.id.tv_clean)
        // `selectedCount` fills the format placeholder of the string resource, so 3 selected files
        // produce that string with 3 in it.
        confirmLabel.text = String.format(activity.resources.getString(R.string.delete_selected_apk_files), selectedCount)

        val okBtn = dialogView.findViewById<View>(R.id.btn_ok)
        // The fragment is passed along so the listener can tell it about the deletion.
        okBtn.setOnClickListener(ApkDeleteListener(this, fragment))

        dialog.show()
    }

    @SuppressLint("InflateParams")
    fun showApkDetailDialog(
        fragment: Fragment,
        apkFile: AppInfo,
        isInstalled: Boolean
    ) {
        dialog = Dialog(activity)
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        val window = dialog.window ?: return
        ResourceUtils.setWindowBackground(0, window)
        val inflater = activity.getSystemService("layout_inflater") as LayoutInflater
        val dialogView = inflater.inflate(R.layout.dialog_apk_detail, null, false)

        dialog.setCanceledOnTouchOutside(true)
        dialog.setContentView(dialogView)
        dialogView.findViewById<View>(R.id.tv_title).isSelected = true

        fontHelper.applyProductSansBold(dialogView.findViewById(R.id.tv_title))
        fontHelper.applyProductSansRegular(dialogView.findViewById(R.id.tv_package))
        fontHelper.applyProductSansRegular(dialogView.findViewById(R.id.tv_package_name))
        fontHelper.applyProductSansRegular(dialogView.findViewById(R.id.tv_version))
        fontHelper.applyProductSansRegular(dialogView.findViewById(R.id.tv_version_name))
        fontHelper.applyProductSansRegular(dialogView.findViewById(R.id.tv_path))
        fontHelper.applyProductSansRegular(dialogView.findViewById(R.id.tv_path_values))
        fontHelper.applyProductSansRegular(dialogView.findViewById(R.id.tv_setting_share_content))
        fontHelper.applyProductSansRegular(dialogView.findViewById(R.id.tv_install))
        fontHelper.applyProductSansBold(dialogView.findViewById(R.id.tv_cancel))
        fontHelper.applyProductSansBold(dialogView.findViewById(R.id.tv_clean))

        // The name, package, version and path come straight from the `AppInfo` fields with no
        // formatting.
        dialogView.findViewById<TextView>(R.id.tv_title).text = apkFile.apkName
        dialogView.findViewById<TextView>(R.id.tv_package_name).text = apkFile.packageName
        dialogView.findViewById<TextView>(R.id.tv_version_name).text = apkFile.version
        dialogView.findViewById<TextView>(R.id.tv_path_values).text = apkFile.filePath
        // `isInstalled` only switches the button text between the reinstall and install strings;
        // the same listener is attached in both cases.
        dialogView.findViewById<TextView>(R.id.tv_install).text =
            activity.resources.getString(
                if (isInstalled) R.string.reinstall
                else R.string.install
            )

        val iconView = dialogView.findViewById<ImageView>(R.id.icon_app)
        // A null app icon falls back to the launcher drawable.
        val icon = apkFile.icon ?: activity.resources.getDrawable(R.drawable.ic_launcher)
        // The image comes from the placeholder drawable set on this request, sized to 60 by 60.
        val rb = Glide.with(activity).load("")
        rb.placeholder(icon)
        rb.override(60, 60)
        rb.into(iconView)

        dialogView.findViewById<ImageView>(R.id.img_install).setColorFilter(
            activity.resources.getColor(R.color.color_apk_install_icon)
        )

        dialogView.findViewById<View>(R.id.btn_cancel)
            .setOnClickListener(DismissClickListener(this))
        // Index 0 is given the fragment, while indexes 1 and 2 on the next buttons are given the
        // APK item, so one listener class serves three buttons told apart by index.
        dialogView.findViewById<View>(R.id.btn_clean)
            .setOnClickListener(DialogActionListener(0, this, fragment))
        dialogView.findViewById<View>(R.id.btn_install)
            .setOnClickListener(DialogActionListener(1, this, apkFile))
        dialogView.findViewById<View>(R.id.btn_share)
            .setOnClickListener(DialogActionListener(2, this, apkFile))

        dialog.show()
    }

    @SuppressLint("InflateParams")
    fun showAppInfoDialog(info: ListItem) {
        dialog = Dialog(activity)
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        val window = dialog.window ?: return
        ResourceUtils.setWindowBackground(0, window)
        val inflater = activity.getSystemService("layout_inflater") as LayoutInflater
        val dialogView = inflater.inflate(R.layout.dialog_apps_manager_infomation, null, false)

        dialog.setCanceledOnTouchOutside(true)
        dialog.setContentView(dialogView)
        dialogView.findViewById<View>(R.id.tv_title).isSelected = true

        fontHelper.applyProductSansBold(dialogView.findViewById(R.id.tv_title))
        fontHelper.applyProductSansRegular(dialogView.findViewById(R.id.tv_package))
        fontHelper.applyProductSansRegular(dialogView.findViewById(R.id.tv_package_name))
        fontHelper.applyProductSansRegular(dialogView.findViewById(R.id.tv_version))
        fontHelper.applyProductSansRegular(dialogView.findViewById(R.id.tv_version_name))
        fontHelper.applyProductSansRegular(dialogView.findViewById(R.id.tv_date))
        fontHelper.applyProductSansRegular(dialogView.findViewById(R.id.tv_date_values))
        fontHelper.applyProductSansRegular(dialogView.findViewById(R.id.tv_total_size))
        fontHelper.applyProductSansRegular(dialogView.findViewById(R.id.tv_total_size_values))
        fontHelper.applyProductSansRegular(dialogView.findViewById(R.id.tv_package_size))
        fontHelper.applyProductSansRegular(dialogView.findViewById(R.id.tv_package_size_values))
        fontHelper.applyProductSansRegular(dialogView.findViewById(R.id.tv_cache_size))
        fontHelper.applyProductSansRegular(dialogView.findViewById(R.id.tv_cache_size_values))
        fontHelper.applyProductSansRegular(dialogView.findViewById(R.id.tv_data_size))
        fontHelper.applyProductSansRegular(dialogView.findViewById(R.id.tv_data_size_values))
        fontHelper.applyProductSansBold(dialogView.findViewById(R.id.tv_cancel))
        fontHelper.applyProductSansBold(dialogView.findViewById(R.id.tv_uninstall))

        dialogView.findViewById<TextView>(R.id.tv_title).text = info.title
        // `label` is shown as the package name and is also the key used for the icon lookup below.
        dialogView.findViewById<TextView>(R.id.tv_package_name).text = info.label
        dialogView.findViewById<TextView>(R.id.tv_version_name).text = info.subtitle
        dialogView.findViewById<TextView>(R.id.tv_date_values).text = info.hint
        // Each size field goes through `formatSize`, which converts the Long to Double before
        // formatting.
        dialogView.findViewById<TextView>(R.id.tv_total_size_values).text =
            formatSize(info.startMillis)
        dialogView.findViewById<TextView>(R.id.tv_package_size_values).text =
            formatSize(info.limitMillis)
        dialogView.findViewById<TextView>(R.id.tv_cache_size_values).text =
            formatSize(info.endMillis)
        dialogView.findViewById<TextView>(R.id.tv_data_size_values).text =
            formatSize(info.lastMillis)

        val iconView = dialogView.findViewById<ImageView>(R.id.icon_app)
        var icon = try {
            // `getApplicationIcon` throws NameNotFoundException for an unknown package. The catch
            // then falls back to the launcher drawable.
            activity.packageManager.getApplicationIcon(info.label)
        } catch (e: Exception) {
            activity.resources.getDrawable(R.drawable.ic_launcher)
        }
        val rg2 = Glide.with(activity).load("")
        rg2.placeholder(icon)
        rg2.override(40, 40)
        rg2.into(iconView)

        // `visible` picks the button text: the uninstall label, or a notice that the app cannot be
        // uninstalled.
        if (info.visible) {
            dialogView.findViewById<TextView>(R.id.tv_uninstall).text =
                activity.resources.getString(R.string.uninstall)
        } else {
            dialogView.findViewById<TextView>(R.id.tv_uninstall).text =
                activity.resources.getString(R.string.system_app_cannot_uninstall)
        }

        // The info button is only made visible here. When `visible` is false it keeps the
        // visibility set in the layout.
        if (info.visible) {
            dialogView.findViewById<View>(R.id.btn_info).visibility = View.VISIBLE
        }

        // Both the info and uninstall buttons use `AppSettingsOpenClickListener`, told apart by
        // index 0 and 1. Both listeners are attached whatever the `visible` flag says.
        dialogView.findViewById<View>(R.id.btn_info)
            .setOnClickListener(AppSettingsOpenClickListener(0, this, info))
        dialogView.findViewById<View>(R.id.btn_cancel)
            .setOnClickListener(CloseDialogClickListener(this))
        dialogView.findViewById<View>(R.id.btn_uninstall)
            .setOnClickListener(AppSettingsOpenClickListener(1, this, info))

        dialog.show()
    }

    @SuppressLint("InflateParams")
    fun showBigFileDialog(item: BigFileItem, type: Int) {
        dialog = Dialog(activity)
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        val window = dialog.window ?: return
        ResourceUtils.setWindowBackground(0, window)
        val inflater = activity.getSystemService("layout_inflater") as LayoutInflater
        val dialogView = inflater.inflate(R.layout.dialog_big_file_detail, null, false)

        dialog.setCanceledOnTouchOutside(true)
        dialog.setContentView(dialogView)
        dialogView.findViewById<View>(R.id.tv_title).isSelected = true

        fontHelper.applyProductSansBold(dialogView.findViewById(R.id.tv_title))
        fontHelper.applyProductSansRegular(dialogView.findViewById(R.id.tv_size))
        fontHelper.applyProductSansRegular(dialogView.findViewById(R.id.tv_size_value))
        fontHelper.applyProductSansRegular(dialogView.findViewById(R.id.tv_date))
        fontHelper.applyProductSansRegular(dialogView.findViewById(R.id.tv_date_value))
        fontHelper.applyProductSansRegular(dialogView.findViewById(R.id.tv_path))
        fontHelper.applyProductSansRegular(dialogView.findViewById(R.id.tv_path_values))
        fontHelper.applyProductSansBold(dialogView.findViewById(R.id.tv_cancel))
        fontHelper.applyProductSansBold(dialogView.findViewById(R.id.tv_view))

        // The item fields are copied into the views as they are; only the size goes through the
        // formatter.
        dialogView.findViewById<TextView>(R.id.tv_title).text = item.summary
        dialogView.findViewById<TextView>(R.id.tv_size_value).text =
            FileSizeFormatter.formatSizeWithUnit(item.score)
        dialogView.findViewById<TextView>(R.id.tv_date_value).text = item.path
        dialogView.findViewById<TextView>(R.id.tv_path_values).text = item.title

        val bgIcon = dialogView.findViewById<ImageView>(R.id.bg_icon_big_file)
        val imgIcon = dialogView.findViewById<ImageView>(R.id.img_icon_big_file)
        val imgThumb = dialogView.findViewById<ImageView>(R.id.img_thumb_view)
        val imgPlay = dialogView.findViewById<ImageView>(R.id.img_icon_play_file)

        // `type` selects how the preview is drawn. Values other than 0 to 4 leave every preview
        // view as the layout defines it.
        when (type) {
            0 -> {
                // `title` is parsed as a URI and handed to Glide as a string. Casting the activity
                // to `ActivityBigFileClean` throws ClassCastException if this helper was built on
                // any other Activity.
                val uri = Uri.parse(item.title)
                val rb = Glide.with(activity as ActivityBigFileClean).load(uri.toString())
                rb.centerCrop()
                rb.placeholder(activity.resources.getDrawable(R.drawable.ic_big_file_thumb_placeholder))
                rb.override(120, 120)
                rb.into(imgThumb)
            }

            // Same thumbnail as case 0, plus the play overlay and the play label on the view
            // button.
            1 -> {
                val uri = Uri.parse(item.title)
                val rb = Glide.with(activity as ActivityBigFileClean).load(uri.toString())
                rb.centerCrop()
                rb.placeholder(activity.resources.getDrawable(R.drawable.ic_big_file_thumb_placeholder))
                rb.override(120, 120)
                rb.into(imgThumb)
                imgPlay.visibility = View.VISIBLE
                dialogView.findViewById<TextView>(R.id.tv_view).text =
                    activity.resources.getString(R.string.play)
            }

            2 -> {
                // When `uri` is present it supplies the thumbnail; otherwise a generic audio icon
                // on a storage background is shown.
                if (item.uri != null) {
                    imgThumb.visibility = View.VISIBLE
                    val rb = Glide.with(activity as ActivityBigFileClean).load(item.uri)
                    rb.centerCrop()
                    rb.override(120, 120)
                    rb.into(imgThumb)
                } else {
                    bgIcon.visibility = View.VISIBLE
                    imgIcon.visibility = View.VISIBLE
                    bgIcon.setImageResource(R.drawable.bg_icon_free_storage)
                    imgIcon.setImageResource(R.drawable.ic_audio)
                }
                dialogView.findViewById<TextView>(R.id.tv_view).text =
                    activity.resources.getString(R.string.play)
            }

            // Only the icon views are shown; their images come from the layout.
            3 -> {
                imgThumb.visibility = View.GONE
                bgIcon.visibility = View.VISIBLE
                imgIcon.visibility = View.VISIBLE
            }

            4 -> {
                imgThumb.visibility = View.GONE
                bgIcon.visibility = View.VISIBLE
                // Case 4 needs a non-null `title`, or the `!!` throws. Lowercasing makes the check
                // case-insensitive, so "Setup.APK" matches.
                val lower = item.title!!.lowercase()
                if (lower.endsWith(".apk")) {
                    val rb = Glide.with(activity as ActivityBigFileClean).load("")
                    // For APK files, the item's icon, used as the placeholder, is what appears on
                    // the background view.
                    rb.placeholder(item.icon)
                    rb.into(bgIcon)
                } else {
                    bgIcon.setImageResource(R.drawable.bg_icon_total_other_files)
                    imgIcon.visibility = View.VISIBLE
                }
            }
        }

        dialogView.findViewById<View>(R.id.btn_cancel)
            .setOnClickListener(CancelDialogClickListener(this))
        dialogView.findViewById<View>(R.id.btn_view)
            .setOnClickListener(OpenFileClickListener(this, item, type))

        dialog.show()
    }

    @SuppressLint("InflateParams")
    fun showJunkFileDialog(
        fragment: Fragment?,
        folderName: String?,
        sizeGb: Double,
        paths: ArrayList<String>
    ) {
        dialog = Dialog(activity)
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        val window = dialog.window ?: return
        ResourceUtils.setWindowBackground(0, window)
        val inflater = activity.getSystemService("layout_inflater") as LayoutInflater
        val dialogView = inflater.inflate(R.layout.dialog_junk_clean_file_detail, null, false)

        dialog.setCanceledOnTouchOutside(true)
        dialog.setContentView(dialogView)

        val recyclerView = dialogView.findViewById<RecyclerView>(R.id.recycler_view)
        val cancelBtn = dialogView.findViewById<android.widget.FrameLayout>(R.id.btn_cancel)
        val cleanBtn = dialogView.findViewById<android.widget.FrameLayout>(R.id.btn_clean)
        val titleView = dialogView.findViewById<TextView>(R.id.tv_title)
        val sizeView = dialogView.findViewById<TextView>(R.id.tv_size_size)
        dialogView.findViewById<View>(R.id.tv_title).isSelected = true

        fontHelper.applyProductSansBold(dialogView.findViewById(R.id.tv_title))
        fontHelper.applyProductSansRegular(dialogView.findViewById(R.id.tv_size_size))
        fontHelper.applyProductSansRegular(dialogView.findViewById(R.id.tv_size))
        fontHelper.applyProductSansRegular(dialogView.findViewById(R.id.tv_path))
        fontHelper.applyProductSansBold(dialogView.findViewById(R.id.tv_cancel))
        fontHelper.applyProductSansBold(dialogView.findViewById(R.id.tv_clean))

        // `sizeGb` goes to the formatter unchanged.
        val sizeStr = FileSizeFormatter.formatSizeWithUnit(sizeGb)
        // A name without "/" is shown whole; otherwise everything after the first "/" is kept, so
        // "Android/data/cache" becomes "data/cache". A null name stays null, and the title then
        // shows empty.
        val displayName = if (folderName != null && folderName.indexOf("/") == -1)
            folderName
        else
            folderName?.substring(folderName.indexOf("/") + 1)

        titleView.text = displayName
        sizeView.text = sizeStr

        recyclerView.layoutManager = LinearLayoutManager(activity)
        // Each path in the list becomes one row of the RecyclerView.
        recyclerView.adapter = PathAdapter(activity, paths)
        // Turning off focus keeps the list from taking focus away from the dialog's buttons.
        recyclerView.isFocusable = false
        recyclerView.isFocusableInTouchMode = false

        cancelBtn.setOnClickListener(HideDialogClickListener(this))
        // The same path list and the fragment, which may be null, go to the delete listener, so
        // the rows shown are the rows acted on.
        cleanBtn.setOnClickListener(ScanResultDeleteListener(this, paths, fragment))

        dialog.show()
    }

    @SuppressLint("InflateParams")
    fun showNewVersionDialog(
        pkg: String,
        body: String,
        promoUri: Uri?,
        forced: Boolean
    ) {
        dialog = Dialog(activity)
        // Opens a database handle into the shared field for the update dialog's listeners.
        database = CleanerDatabase(activity)
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        val window = dialog.window ?: return
        ResourceUtils.setWindowBackground(0, window)
        val inflater = activity.getSystemService("layout_inflater") as LayoutInflater
        val dialogView = inflater.inflate(R.layout.dialog_new_version_update, null, false)

        // A forced update cannot be closed by tapping outside; an optional one can.
        if (forced) {
            dialog.setCanceledOnTouchOutside(false)
        } else {
            dialog.setCanceledOnTouchOutside(true)
        }

        dialog.setContentView(dialogView)

        // Each "@"-separated part goes into the next of the four content text views
        val items = body.split(Regex("@")).dropLastWhile { it.isEmpty() }
        // The view IDs are in display order, so the first part goes to the first content view.
        val contentIds = intArrayOf(R.id.content_what_new_dialog_1, R.id.content_what_new_dialog_2, R.id.content_what_new_dialog_3, R.id.content_what_new_dialog_4)
        // Parts beyond four are dropped. "Fix A@Fix B@" gives two parts, so two views are shown.
        // An empty body gives no parts, so none are shown. "A@@B" keeps its empty middle part, so
        // the second view is shown with no text.
        val lineCount = minOf(items.size, contentIds.size)
        for (i in 0 until lineCount) {
            val viewId = contentIds[i]
            dialogView.findViewById<TextView>(viewId).text = items[i]
            // Views for missing parts keep the layout's visibility, so only filled lines are
            // revealed.
            dialogView.findViewById<View>(viewId).visibility = View.VISIBLE
        }

        fontHelper.applyProductSansBold(dialogView.findViewById(R.id.title_what_new_dialog))
        fontHelper.applyProductSansRegular(dialogView.findViewById(R.id.content_what_new_dialog_1))
        fontHelper.applyProductSansRegular(dialogView.findViewById(R.id.content_what_new_dialog_2))
        fontHelper.applyProductSansRegular(dialogView.findViewById(R.id.content_what_new_dialog_3))
        fontHelper.applyProductSansRegular(dialogView.findViewById(R.id.content_what_new_dialog_4))
        fontHelper.applyProductSansBold(dialogView.findViewById(R.id.tv_late))
        fontHelper.applyProductSansBold(dialogView.findViewById(R.id.tv_update))

        val promoImage = dialogView.findViewById<ImageView>(R.id.content_what_new_img)
        // The promo image is loaded at 1080 by 300 and shown only when a URI is given; otherwise
        // it keeps the layout's visibility.
        if (promoUri != null) {
            val rh = Glide.with(activity).load(promoUri)
            rh.override(1080, 300)
            rh.into(promoImage)
            promoImage.visibility = View.VISIBLE
        }

        val dismissBtn = dialogView.findViewById<android.widget.FrameLayout>(R.id.btn_late)
        val updateBtn = dialogView.findViewById<android.widget.FrameLayout>(R.id.btn_update)

        // `forced` goes to the later button, the dismiss listener and the update listener's
        // neighbour alike, so each can treat a forced update differently from an optional one.
        dismissBtn.setOnClickListener(DismissAndFinishClickListener(this, forced))
        // The update button gets the package name to act on.
        updateBtn.setOnClickListener(RateAppClickListener(this, pkg))
        // Runs on every dismissal, whether by button, back key or, when not forced, an outside
        // tap.
        dialog.setOnDismissListener(FinishOnDismissListener(this, forced))

        dialog.show()
    }

    @SuppressLint("InflateParams")
    fun updateBackupProgress(
        backupName: String,
        backupPath: String,
        isFinished: Boolean
    ) {
        // Expects `showDialog` to have run first. Otherwise `dialogView` is uninitialized and this
        // throws.
        doneCount++
        dialogView.findViewById<TextView>(R.id.tv_count).text = doneCount.toString() + "/" + totalCount
        dialogView.findViewById<TextView>(R.id.tv_backup).text = backupName
        dialogView.findViewById<TextView>(R.id.tv_backup_path).text = backupPath

        // The OK button appears and the spinner is hidden only when the final item is reported;
        // earlier calls just update the count and text.
        if (isFinished) {
            dialogView.findViewById<View>(R.id.btn_ok).visibility = View.VISIBLE
            dialogView.findViewById<View>(R.id.pgb_scanning).visibility = View.GONE
        }

        scanFinished = isFinished
    }

    /**
     * Backup progress dialog for count apps; updateBackupProgress fills it in and shows its OK
     * button when the copy is done.
     */
    @SuppressLint("InflateParams")
    fun showDialog(count: Int) {
        dialog = Dialog(activity)
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        // Resets both counters on each new backup, so the count restarts at "0/count" with the
        // first update.
        totalCount = count
        doneCount = -1
        val inflater = activity.getSystemService("layout_inflater") as LayoutInflater
        // Stored in the field, not a local variable, because `updateBackupProgress` writes into
        // these views later.
        dialogView = inflater.inflate(R.layout.dialog_backup_apk, null, false)
        // Touching outside cannot close the progress dialog; the OK button revealed at the end is
        // the way out.
        dialog.setCanceledOnTouchOutside(false)
        dialog.setContentView(dialogView)
        // The OK button is wired up now, but it stays hidden until `updateBackupProgress` reports
        // the finish.
        dialogView.findViewById<View>(R.id.btn_ok).setOnClickListener(DismissClickListener(this))
        dialog.show()
    }

    /**
     * Widens the byte count to Double, because the formatter takes a Double.
     */
    fun formatSize(bytes: Long): String =  FileSizeFormatter.formatSizeWithUnit(bytes.toDouble())

    /**
     * Safe to call more than once, since the second call finds null and does nothing. Setting null
     * makes `db` report that the handle is closed.
     */
    fun closeDatabase() {
        if (database != null) {
            database!!.closeDatabase()
            database = null
        }
    }

    @SuppressLint("InflateParams")
    fun showSaveModeDialog(currentMode: Int) {
        dialog = Dialog(activity)
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        val window = dialog.window ?: return
        ResourceUtils.setWindowBackground(0, window)
        val inflater = activity.getSystemService("layout_inflater") as LayoutInflater
        val dialogView = inflater.inflate(R.layout.dialog_pick_save_mode, null, false)

        dialog.setCanceledOnTouchOutside(true)
        dialog.setContentView(dialogView)

        fontHelper.applyProductSansBold(dialogView.findViewById(R.id.title_dialog))

        listView = dialogView.findViewById<ListView>(R.id.list_view_save_mode)
        // The handle lives only long enough to load the modes and is closed below, before the
        // dialog is shown.
        database = CleanerDatabase(activity)
        modes = database!!.loadSaveModes()
        // The adapter gets the loaded list, the caller's current mode and the dialog, so a row can
        // act on the dialog itself.
        adapter = SaveModeAdapter(
            activity, R.layout.item_battery_save_mode, modes,
            currentMode, dialog, null
        )
        listView.adapter = adapter

        // Closes the database right after loading, so the shared `database` field is null while
        // this picker is open.
        closeDatabase()
        dialog.show()
    }

    @SuppressLint("InflateParams")
    fun showExitDialog(isRated: Boolean) {
        dialog = Dialog(activity)
        // Opens a handle that stays open after this method returns, for the star and button
        // listeners to use.
        database = CleanerDatabase(activity)
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        val window = dialog.window ?: return
        ResourceUtils.setWindowBackground(0, window)
        val inflater = activity.getSystemService("layout_inflater") as LayoutInflater
        val dialogView = inflater.inflate(R.layout.dialog_exit_app, null, false)

        dialog.setCanceledOnTouchOutside(true)
        dialog.setContentView(dialogView)

        fontHelper.applyProductSansBold(dialogView.findViewById(R.id.title_dialog))
        fontHelper.applyProductSansRegular(dialogView.findViewById(R.id.content_dialog))
        fontHelper.applyProductSansBold(dialogView.findViewById(R.id.tv_exit))
        fontHelper.applyProductSansBold(dialogView.findViewById(R.id.tv_ok))

        // When the app is already rated, the cancel button reads as a plain exit.
        if (isRated) {
            dialogView.findViewById<TextView>(R.id.tv_exit).text =
                activity.resources.getString(R.string.exit)
        }

        val cancelBtn = dialogView.findViewById<android.widget.FrameLayout>(R.id.btn_exit)
        val rateBtn = dialogView.findViewById<android.widget.FrameLayout>(R.id.btn_ok)
        val star1 = dialogView.findViewById<ImageView>(R.id.btn_star_1)
        val star2 = dialogView.findViewById<ImageView>(R.id.btn_star_2)
        val star3 = dialogView.findViewById<ImageView>(R.id.btn_star_3)
        val star4 = dialogView.findViewById<ImageView>(R.id.btn_star_4)
        val star5 = dialogView.findViewById<ImageView>(R.id.btn_star_5)
        val rateLabel = dialogView.findViewById<TextView>(R.id.tv_ok)

        // Every star listener gets all five star views and the rate label, plus its own index from
        // 0 to 4, so any single tap can redraw the whole row and the label.
        star1.setOnClickListener(ImageStateClickListener(0, this, star1, star2, star3, star4, star5, rateLabel))
        star2.setOnClickListener(ImageStateClickListener(1, this, star1, star2, star3, star4, star5, rateLabel))
        star3.setOnClickListener(ImageStateClickListener(2, this, star1, star2, star3, star4, star5, rateLabel))
        star4.setOnClickListener(ImageStateClickListener(3, this, star1, star2, star3, star4, star5, rateLabel))
        star5.setOnClickListener(ImageStateClickListener(4, this, star1, star2, star3, star4, star5, rateLabel))

        // `isRated` goes to the cancel listener, so its behaviour can follow the rated state.
        cancelBtn.setOnClickListener(DismissAndRefreshListener(this, isRated))
        rateBtn.setOnClickListener(FeedbackClickListener(this))

        dialog.show()
    }

    @SuppressLint("InflateParams")
    fun showBatterySaveDialog() {
        dialog = Dialog(activity)
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        val window = dialog.window ?: return
        ResourceUtils.setWindowBackground(0, window)
        val inflater = activity.getSystemService("layout_inflater") as LayoutInflater
        val dialogView = inflater.inflate(R.layout.dialog_pick_battery_save_value, null, false)

        dialog.setCanceledOnTouchOutside(true)
        dialog.setContentView(dialogView)

        fontHelper.applyProductSansBold(dialogView.findViewById(R.id.title_dialog))
        fontHelper.applyProductSansRegular(dialogView.findViewById(R.id.tv_lv_10))
        fontHelper.applyProductSansRegular(dialogView.findViewById(R.id.tv_lv_15))
        fontHelper.applyProductSansRegular(dialogView.findViewById(R.id.tv_lv_20))
        fontHelper.applyProductSansRegular(dialogView.findViewById(R.id.tv_lv_30))

        // Opened here and left open so the level listeners can save through `db`; this method
        // never closes it.
        database = CleanerDatabase(activity)

        // Indexes 0 to 3 correspond to the 10, 15, 20 and 30 rows in that order.
        dialogView.findViewById<android.widget.FrameLayout>(R.id.fl_level_10).setOnClickListener(
            BatterySaverLevelListener(0, this)
        )
        dialogView.findViewById<android.widget.FrameLayout>(R.id.fl_level_15).setOnClickListener(
            BatterySaverLevelListener(1, this)
        )
        dialogView.findViewById<android.widget.FrameLayout>(R.id.fl_level_20).setOnClickListener(
            BatterySaverLevelListener(2, this)
        )
        dialogView.findViewById<android.widget.FrameLayout>(R.id.fl_level_30).setOnClickListener(
            BatterySaverLevelListener(3, this)
        )

        val img10 = dialogView.findViewById<ImageView>(R.id.img_level_10)
        val img15 = dialogView.findViewById<ImageView>(R.id.img_level_15)
        val img20 = dialogView.findViewById<ImageView>(R.id.img_level_20)
        val img30 = dialogView.findViewById<ImageView>(R.id.img_level_30)

        // The stored float is truncated toward zero. 15.0 becomes 15 and gets a check mark, but
        // 12.7 becomes 12, which matches no case, so no row is marked.
        val savedLevel = database!!.getFloatValue("COLUMN_BATTERY_SAVER_LEVEL").toInt()
        when (savedLevel) {
            10 -> {
                img10.visibility = View.VISIBLE
                ResourceUtils.tintImage(activity, R.color.color_thumb_true, img10)
            }
            15 -> {
                img15.visibility = View.VISIBLE
                ResourceUtils.tintImage(activity, R.color.color_thumb_true, img15)
            }
            20 -> {
                img20.visibility = View.VISIBLE
                ResourceUtils.tintImage(activity, R.color.color_thumb_true, img20)
            }
            30 -> {
                img30.visibility = View.VISIBLE
                ResourceUtils.tintImage(activity, R.color.color_thumb_true, img30)
            }
        }

        dialog.show()
    }

    @SuppressLint("InflateParams")
    fun showCleanBigFilesDialog() {
        dialog = Dialog(activity)
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        val window = dialog.window ?: return
        ResourceUtils.setWindowBackground(0, window)
        val inflater = activity.getSystemService("layout_inflater") as LayoutInflater
        val dialogView = inflater.inflate(R.layout.dialog_clean_big_files, null, false)

        dialog.setCanceledOnTouchOutside(true)
        dialog.setContentView(dialogView)
        dialogView.findViewById<View>(R.id.title_dialog).isSelected = true

        fontHelper.applyProductSansBold(dialogView.findViewById(R.id.title_dialog))
        fontHelper.applyProductSansRegular(dialogView.findViewById(R.id.content_dialog))
        fontHelper.applyProductSansBold(dialogView.findViewById(R.id.tv_cancel))
        fontHelper.applyProductSansBold(dialogView.findViewById(R.id.tv_delete))

        // Cancel and delete share one listener class, told apart by index 0 and 1.
        dialogView.findViewById<View>(R.id.btn_cancel)
            .setOnClickListener(DialogClickListener(0, this))
        dialogView.findViewById<View>(R.id.btn_delete)
            .setOnClickListener(DialogClickListener(1, this))

        dialog.show()
    }

    @SuppressLint("InflateParams")
    fun shareApp(packageName: String) {
        // Sends plain text through ACTION_SEND without a chooser. `startActivity` throws
        // ActivityNotFoundException if no app can receive it.
        val intent = Intent(Intent.ACTION_SEND)
        intent.type = "text/plain"
        intent.putExtra(Intent.EXTRA_SUBJECT, "I love this app")
        // The shared text is a store details link with the package name added as its `id` query
        // value.
        val description = "https://play.google.com/store/apps/details?id=$packageName"
        intent.putExtra(Intent.EXTRA_TEXT, description)
        activity.startActivity(intent)
    }

    @SuppressLint("InflateParams")
    fun showBatterySaveModeDialog() {
        dialog = Dialog(activity)
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        val window = dialog.window ?: return
        ResourceUtils.setWindowBackground(0, window)
        val inflater = activity.getSystemService("layout_inflater") as LayoutInflater
        val dialogView = inflater.inflate(R.layout.dialog_pick_save_mode, null, false)

        dialog.setCanceledOnTouchOutside(true)
        dialog.setContentView(dialogView)

        fontHelper.applyProductSansBold(dialogView.findViewById(R.id.title_dialog))

        listView = dialogView.findViewById<ListView>(R.id.list_view_save_mode)
        database = CleanerDatabase(activity)
        modes = database!!.loadSaveModes()

        // Reads the saved mode as a string. A null value fails at `!!` and a non-numeric one fails
        // at `toInt`; both are caught and give mode 0. A stored "2" gives 2.
        val currentMode = try {
            val value = database!!.getStringValue("COLUMN_BATTERY_SAVER_MODE_WILL_RUN")
            value!!.toInt()
        } catch (e: Exception) {
            e.printStackTrace()
            0
        }

        adapter = SaveModeAdapter(
            activity, R.layout.item_battery_save_mode, modes,
            currentMode, dialog, null
        )
        listView.adapter = adapter

        // As in `showSaveModeDialog`, the database is closed before the dialog appears, so `db` is
        // null while this picker is open.
        closeDatabase()
        dialog.show()
    }

    // Names the battery saver screens call.
    fun showLevelDialog() = showBatterySaveDialog()
    fun showModeDialog() = showBatterySaveModeDialog()
    fun showOptionDialog(currentMode: Int) = showSaveModeDialog(currentMode)

    // Names the home screen and its remote-config listener call.
    fun showRateDialog(isRated: Boolean) = showExitDialog(isRated)
    /**
     * Forwards all four arguments unchanged to `showJunkFileDialog`.
     */
    fun showDetailDialog(fragment: Fragment?, folderName: String?, sizeGb: Double, paths: ArrayList<String>) = showJunkFileDialog(fragment, folderName, sizeGb, paths)
    fun showRemoveDialog(oldPkg: String) = showUninstallOldDialog(oldPkg)
    fun showUpdateDialog(pkg: String, body: String, promoUri: Uri?, forced: Boolean) = showNewVersionDialog(pkg, body, promoUri, forced)
}
