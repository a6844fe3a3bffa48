/*
 * Scans the secondary storage path and the primary external storage for five groups of files
 * (images, videos, audio, documents, and a catch-all rarely-used group), each on its own AsyncTask
 * started from init. Each task walks both roots recursively in the background. For every match it
 * appends an AppInfo to its group's list, adds the file's length to the group's byte total and
 * publishes progress, so updateUi refreshes the size labels on the main thread. When a task ends,
 * onPostExecute sorts its list, sets its done flag and calls updateUi, which swaps that group's
 * spinner for its icon. Once all five flags are set, updateUi hands the totals and lists to
 * ActivityBigFileClean and to the activity reached through callback.
 */
package app.cleaner.stats

import android.annotation.SuppressLint
import android.content.ContentUris
import android.content.pm.ApplicationInfo
import android.content.pm.PackageInfo
import android.content.pm.PackageManager
import android.database.Cursor
import android.graphics.drawable.Drawable
import android.net.Uri
import android.os.AsyncTask
import android.os.Environment
import android.os.SystemClock
import android.provider.MediaStore
import android.text.format.DateFormat
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import android.support.v7.app.AppCompatActivity

import com.zensaro.fastjunkclean.smartcleantoolbox.R
import com.zensaro.fastjunkclean.smartcleantoolbox.advancedclean.ActivityBigFileClean
import com.zensaro.fastjunkclean.smartcleantoolbox.view.CircularLoadingView

import app.cleaner.model.AppInfo
import app.cleanui.BigFileItemCallback
import app.monitor.AppConstants
import app.monitor.FileSizeFormatter
import app.monitor.RankComparator

import java.io.File
import java.util.Collections

/**
 * Work begins in the constructor. The activity's layout must already contain all fifteen view ids
 * looked up in init, and the activity must be an ActivityBigFileClean, because onPostExecute and
 * updateUi cast it without checking.
 */
class BigFileScanner(val activity: AppCompatActivity) {

    /**
     * Each flag is cleared at the start of its task's doInBackground and set in onPostExecute on
     * the main thread. updateUi reads them to decide which groups show their icon and whether the
     * final hand-off runs.
     */
    private var imageScanDone: Boolean = false
    private var mediaScanDone: Boolean = false
    private var audioScanDone: Boolean = false
    private var documentScanDone: Boolean = false
    private var rarelyUsedScanDone: Boolean = false

    /**
     * Running byte totals, increased once per matched file during the background walk and read by
     * updateUi for the labels. Nothing in this class resets them, so calling a scan*Roots method
     * again adds onto the earlier sum.
     */
    private var imageSize: Long = 0
    private var mediaSize: Long = 0
    private var audioSize: Long = 0
    private var documentSize: Long = 0
    private var rarelyUsedSize: Long = 0

    /**
     * Used only in the rarely-used walk, to parse APK archives and load their icons.
     */
    private val packageManager: PackageManager = activity.getPackageManager()

    /**
     * Handles are typed AsyncTask<*, *, *>, so each walker casts its handle back to the concrete
     * task class to reach publishUpdate.
     */
    private var imageTask: AsyncTask<*, *, *>? = null
    private var mediaTask: AsyncTask<*, *, *>? = null
    private var audioTask: AsyncTask<*, *, *>? = null
    private var documentTask: AsyncTask<*, *, *>? = null
    private var rarelyUsedTask: AsyncTask<*, *, *>? = null

    /**
     * Lists are filled in directory-walk order and sorted once, when their task finishes.
     * imageFiles is private and reaches the activity only through loadThumbnails and
     * setImageFiles, while the other four lists are public.
     */
    private val imageFiles = ArrayList<AppInfo>()
    val mediaFiles = ArrayList<AppInfo>()
    val audioFiles = ArrayList<AppInfo>()
    val documentFiles = ArrayList<AppInfo>()
    val rarelyUsedFiles = ArrayList<AppInfo>()

    /**
     * These are nullable but dereferenced with !! in updateUi, so a layout missing one of the ids
     * throws on the first update.
     */
    private var imageProgress: CircularLoadingView? = null
    private var imageIcon: ImageView? = null
    private var imageSizeText: TextView? = null
    private var mediaProgress: CircularLoadingView? = null
    private var mediaIcon: ImageView? = null
    private var mediaSizeText: TextView? = null
    private var audioProgress: CircularLoadingView? = null
    private var audioIcon: ImageView? = null
    private var audioSizeText: TextView? = null
    private var documentProgress: CircularLoadingView? = null
    private var documentIcon: ImageView? = null
    private var documentSizeText: TextView? = null
    private var rarelyUsedProgress: CircularLoadingView? = null
    private var rarelyUsedIcon: ImageView? = null
    private var rarelyUsedSizeText: TextView? = null

    /**
     * Time of the last throttled label refresh, in milliseconds. Because it starts at 0, the first
     * updateUi call refreshes the labels.
     */
    private var lastUpdateTime: Long = 0

    /**
     * Must hold a BigFileItemCallback before the last scan completes. updateUi casts it
     * unconditionally at that point, so null or any other type throws there.
     */
    var callback: ScanCallback? = null

    /**
     * Runs the image walk in the background. Progress values carry no data: the empty string only
     * triggers updateUi on the main thread. Any exception from the walk is printed and swallowed,
     * so onPostExecute still runs and marks the group done with whatever was collected.
     */
    @SuppressLint("StaticFieldLeak")
    private inner class ImageScanTask : AsyncTask<Void, String, Any?>() {

        @Deprecated("Deprecated in Java")
        override fun doInBackground(vararg params: Void?): Any? {
            // Cleared before walking so updateUi treats the group as still scanning, even if this
            // instance had finished a scan before.
            imageScanDone = false
            try {
                scanImageRoots()
                // One last progress post after the walk. The 500 ms sleep then delays
                // onPostExecute by half a second.
                publishProgress("")
                SystemClock.sleep(500L)
            } catch (e: Exception) {
                e.printStackTrace()
            }
            return null
        }

        @Deprecated("Deprecated in Java")
        override fun onProgressUpdate(vararg values: String) {
            updateUi()
        }

        @Deprecated("Deprecated in Java")
        override fun onPostExecute(result: Any?) {
            // doInBackground always returns null, so this cast yields null, which is passed to the
            // base implementation.
            super.onPostExecute(result as java.util.HashMap<*, *>?)
            // Sorting happens before the flag is set, so whenever updateUi sees the group as done,
            // and in the final hand-off, the list is already sorted. Only the image task asks the
            // activity to load thumbnails, and it passes the sorted list.
            sortFiles(imageFiles)
            imageScanDone = true
            (activity as ActivityBigFileClean).loadThumbnails(imageFiles)
            updateUi()
        }

        /**
         * Exposes the protected publishProgress so the outer walker, running on this task's
         * background thread, can post a progress tick per matched file.
         */
        fun publishUpdate() {
            publishProgress("")
        }
    }

    /**
     * Same flow as the image task for the video group, minus the thumbnail step.
     */
    @SuppressLint("StaticFieldLeak")
    private inner class MediaScanTask : AsyncTask<Void, String, Any?>() {

        @Deprecated("Deprecated in Java")
        override fun doInBackground(vararg params: Void?): Any? {
            // Marks the video group as in progress before the walk starts.
            mediaScanDone = false
            try {
                scanMediaRoots()
                publishProgress("")
                SystemClock.sleep(500L)
            } catch (e: Exception) {
                e.printStackTrace()
            }
            return null
        }

        @Deprecated("Deprecated in Java")
        override fun onProgressUpdate(vararg values: String) {
            updateUi()
        }

        @Deprecated("Deprecated in Java")
        override fun onPostExecute(result: Any?) {
            super.onPostExecute(result as java.util.HashMap<*, *>?)
            sortFiles(mediaFiles)
            mediaScanDone = true
            updateUi()
        }

        fun publishUpdate() {
            publishProgress("")
        }
    }

    /**
     * Same flow as the image task for the audio group. Its walk is slower per file because each
     * match also queries MediaStore.
     */
    @SuppressLint("StaticFieldLeak")
    private inner class AudioScanTask : AsyncTask<Void, String, Any?>() {

        @Deprecated("Deprecated in Java")
        override fun doInBackground(vararg params: Void?): Any? {
            // Marks the audio group as in progress before the walk starts.
            audioScanDone = false
            try {
                scanAudioRoots()
                publishProgress("")
                SystemClock.sleep(500L)
            } catch (e: Exception) {
                e.printStackTrace()
            }
            return null
        }

        @Deprecated("Deprecated in Java")
        override fun onProgressUpdate(vararg values: String) {
            updateUi()
        }

        @Deprecated("Deprecated in Java")
        override fun onPostExecute(result: Any?) {
            super.onPostExecute(result as java.util.HashMap<*, *>?)
            sortFiles(audioFiles)
            audioScanDone = true
            updateUi()
        }

        fun publishUpdate() {
            publishProgress("")
        }
    }

    /**
     * Same flow as the image task for the document group, minus the thumbnail step.
     */
    @SuppressLint("StaticFieldLeak")
    private inner class DocumentScanTask : AsyncTask<Void, String, Any?>() {

        @Deprecated("Deprecated in Java")
        override fun doInBackground(vararg params: Void?): Any? {
            // Marks the document group as in progress before the walk starts.
            documentScanDone = false
            try {
                scanDocumentRoots()
                publishProgress("")
                SystemClock.sleep(500L)
            } catch (e: Exception) {
                e.printStackTrace()
            }
            return null
        }

        @Deprecated("Deprecated in Java")
        override fun onProgressUpdate(vararg values: String) {
            updateUi()
        }

        @Deprecated("Deprecated in Java")
        override fun onPostExecute(result: Any?) {
            super.onPostExecute(result as java.util.HashMap<*, *>?)
            sortFiles(documentFiles)
            documentScanDone = true
            updateUi()
        }

        fun publishUpdate() {
            publishProgress("")
        }
    }

    /**
     * Same flow as the image task for the rarely-used group. Its walk may also parse APK archives
     * for icons.
     */
    @SuppressLint("StaticFieldLeak")
    private inner class RarelyUsedScanTask : AsyncTask<Void, String, Any?>() {

        @Deprecated("Deprecated in Java")
        override fun doInBackground(vararg params: Void?): Any? {
            // Marks the rarely-used group as in progress before the walk starts.
            rarelyUsedScanDone = false
            try {
                scanRarelyUsedRoots()
                publishProgress("")
                SystemClock.sleep(500L)
            } catch (e: Exception) {
                e.printStackTrace()
            }
            return null
        }

        @Deprecated("Deprecated in Java")
        override fun onProgressUpdate(vararg values: String) {
            updateUi()
        }

        @Deprecated("Deprecated in Java")
        override fun onPostExecute(result: Any?) {
            super.onPostExecute(result as java.util.HashMap<*, *>?)
            sortFiles(rarelyUsedFiles)
            rarelyUsedScanDone = true
            updateUi()
        }

        fun publishUpdate() {
            publishProgress("")
        }
    }

    /**
     * Declares no members. updateUi casts callback to BigFileItemCallback to reach its activity.
     */
    interface ScanCallback

    /**
     * Views are looked up before any task starts because progress updates call updateUi, which
     * dereferences them. THREAD_POOL_EXECUTOR lets the five walks run in parallel rather than
     * queueing on AsyncTask's serial default executor. If starting a task throws, the tasks
     * launched before it keep running, but the failed group's flag is never set, so the final
     * hand-off in updateUi never happens.
     */
    init {
        imageProgress = activity.findViewById(R.id.progress_big_image_files)
        imageIcon = activity.findViewById(R.id.icon_clean_big_image)
        imageSizeText = activity.findViewById(R.id.tv_big_image_size)
        mediaProgress = activity.findViewById(R.id.progress_big_media_files)
        mediaIcon = activity.findViewById(R.id.icon_clean_big_media)
        mediaSizeText = activity.findViewById(R.id.tv_big_media_files_size)
        audioProgress = activity.findViewById(R.id.progress_big_audio_files)
        audioIcon = activity.findViewById(R.id.icon_clean_audio_media)
        audioSizeText = activity.findViewById(R.id.tv_big_audio_size)
        documentProgress = activity.findViewById(R.id.progress_big_documents_files)
        documentIcon = activity.findViewById(R.id.icon_clean_documents_media)
        documentSizeText = activity.findViewById(R.id.tv_big_documents_size)
        rarelyUsedProgress = activity.findViewById(R.id.progress_big_rarely_used_files)
        rarelyUsedIcon = activity.findViewById(R.id.icon_clean_rarely_used_media)
        rarelyUsedSizeText = activity.findViewById(R.id.tv_big_rarely_used_size)
        try {
            imageTask = ImageScanTask().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR)
            mediaTask = MediaScanTask().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR)
            audioTask = AudioScanTask().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR)
            documentTask = DocumentScanTask().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR)
            rarelyUsedTask = RarelyUsedScanTask().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Recursive depth-first walk. A null path, or a directory whose listFiles returns null (such
     * as an unreadable one), is skipped without error. Each match becomes an AppInfo: title holds
     * the absolute path, score the length in bytes, summary the bare name, and path the
     * last-modified date in the pattern dd MMM yyyy, such as "07 Jun 2020".
     */
    private fun scanImageFiles(rootPath: String?) {
        if (rootPath != null) {
            val root = File(rootPath)
            if (root.listFiles() != null) {
                for (file in root.listFiles()!!) {
                    if (file != null) {
                        // Hidden directories are checked by name instead of being descended into
                        if (!file.isDirectory || file.isHidden) {
                            val filename: String = file.name
                            // Matching is by lowercase file-name suffix against
                            // AppConstants.imageExtensions.
                            if (isImageFile(filename)) {
                                val fileInfo = AppInfo()
                                fileInfo.title = file.absolutePath
                                fileInfo.score = file.length()
                                fileInfo.summary = file.name
                                fileInfo.path = DateFormat.format(
                                    "dd MMM yyyy",
                                    java.util.Date(file.lastModified())
                                )
                                    .toString()
                                imageFiles.add(fileInfo)
                                // Progress is posted once per matched file. updateUi throttles the
                                // label writes, not these posts.
                                imageSize += file!!.length()
                                (imageTask as ImageScanTask).publishUpdate()
                            }
                        } else {
                            // Recurses with the directory's path string, so the walk depth follows
                            // the directory depth.
                            scanImageFiles(file.toString())
                        }
                    }
                }
            }
        }
    }

    /**
     * Same walk as scanImageFiles, matching AppConstants.videoExtensions into mediaFiles and
     * mediaSize.
     */
    private fun scanMediaFiles(rootPath: String?) {
        if (rootPath != null) {
            val root = File(rootPath)
            if (root.listFiles() != null) {
                for (file in root.listFiles()!!) {
                    if (file != null) {
                        if (!file.isDirectory || file.isHidden) {
                            val filename: String = file.name
                            if (isMediaFile(filename)) {
                                val fileInfo = AppInfo()
                                fileInfo.title = file.absolutePath
                                fileInfo.score = file.length()
                                fileInfo.summary = file.name
                                fileInfo.path = DateFormat.format(
                                    "dd MMM yyyy",
                                    java.util.Date(file.lastModified())
                                ).toString()
                                mediaFiles.add(fileInfo)
                                mediaSize += file!!.length()
                                (mediaTask as MediaScanTask).publishUpdate()
                            }
                        } else {
                            scanMediaFiles(file.toString())
                        }
                    }
                }
            }
        }
    }

    /**
     * Same walk as scanImageFiles, matching AppConstants.audioExtensions. It also tries to attach
     * an album-art URI from MediaStore to each match.
     */
    private fun scanAudioFiles(rootPath: String?) {
        if (rootPath != null) {
            val root = File(rootPath)
            if (root.listFiles() != null) {
                for (file in root.listFiles()!!) {
                    if (file != null) {
                        if (!file.isDirectory || file.isHidden) {
                            val filename: String = file.name
                            if (isAudioFile(filename)) {
                                val fileInfo = AppInfo()
                                fileInfo.title = file.absolutePath
                                fileInfo.score = file.length()
                                fileInfo.summary = file.name
                                fileInfo.path = DateFormat.format(
                                    "dd MMM yyyy",
                                    java.util.Date(file.lastModified())
                                )
                                    .toString()
                                // The file is looked up in MediaStore by an exact match of its
                                // _data column against the absolute path. This issues one query
                                // per matched audio file, on the background thread.
                                val targetPath: String = fileInfo.title!!
                                val projection =
                                    arrayOf(MediaStore.Audio.Media._ID, MediaStore.Audio.Media.ALBUM_ID)
                                val cursor: Cursor? = activity.getContentResolver()
                                    .query(
                                        MediaStore.Audio.Media.EXTERNAL_CONTENT_URI,
                                        projection,
                                        "_data=? ", arrayOf(targetPath), null
                                    )
                                var albumArt: Uri? = null
                                // When the row is missing or the query returns null, uri stays
                                // null. The cursor is closed whether or not a row is found.
                                if (cursor != null && cursor.moveToFirst()) {
                                    // ALBUM_ID is in the projection, so getColumnIndex finds it in
                                    // the returned row.
                                    val albumId: Long =
                                        cursor.getLong(cursor.getColumnIndex(MediaStore.Audio.Media.ALBUM_ID))
                                    albumArt =
                                        ContentUris.withAppendedId(
                                            Uri.parse("content://media/external/audio/albumart"),
                                            albumId
                                        )
                                }
                                cursor?.close()

                                // Stays null for files MediaStore has not indexed, so consumers of
                                // uri must handle null.
                                fileInfo.uri = albumArt
                                audioFiles.add(fileInfo)
                                audioSize += file!!.length()
                                (audioTask as AudioScanTask).publishUpdate()
                            }
                        } else {
                            scanAudioFiles(file.toString())
                        }
                    }
                }
            }
        }
    }

    /**
     * Same walk as scanImageFiles, matching AppConstants.documentExtensions into documentFiles and
     * documentSize.
     */
    private fun scanDocumentFiles(rootPath: String?) {
        if (rootPath != null) {
            val root = File(rootPath)
            if (root.listFiles() != null) {
                for (file in root.listFiles()!!) {
                    if (file != null) {
                        if (!file.isDirectory || file.isHidden) {
                            val filename: String = file.name
                            if (isDocumentFile(filename)) {
                                val fileInfo = AppInfo()
                                fileInfo.title = file.absolutePath
                                fileInfo.score = file.length()
                                fileInfo.summary = file.name
                                fileInfo.path = DateFormat.format(
                                    "dd MMM yyyy",
                                    java.util.Date(file.lastModified())
                                )
                                    .toString()
                                documentFiles.add(fileInfo)
                                documentSize += file!!.length()
                                (documentTask as DocumentScanTask).publishUpdate()
                            }
                        } else {
                            scanDocumentFiles(file.toString())
                        }
                    }
                }
            }
        }
    }

    /**
     * Same walk as the other scanners, but it selects by exclusion and size rather than by one
     * extension list, and it loads icons for APK archives.
     */
    private fun scanRarelyUsedFiles(rootPath: String?) {
        if (rootPath != null) {
            val root = File(rootPath)
            if (root.listFiles() != null) {
                for (file in root.listFiles()!!) {
                    if (file != null) {
                        if (!file.isDirectory || file.isHidden) {
                            // The megabyte count uses integer division, which truncates. A
                            // 5,242,880-byte file gives 5 and qualifies, while a 5,242,879-byte
                            // file gives 4 and does not. Names matching apkExtensions qualify at
                            // any size, even small ones.
                            val filename: String = file.name
                            // Uncategorized files of at least 5 MB, plus any file matching the APK extensions
                            if ((!(isImageFile(filename) || isMediaFile(filename) || isAudioFile(
                                    filename
                                ) || isDocumentFile(
                                    filename
                                )) && file.length() / 1024 / 1024 >= 5) || isApkFile(file.name)
                            ) {
                                val fileInfo = AppInfo()
                                fileInfo.title = file.absolutePath
                                fileInfo.score = file.length()
                                fileInfo.summary = file.name
                                fileInfo.path = DateFormat.format(
                                    "dd MMM yyyy",
                                    java.util.Date(file.lastModified())
                                )
                                    .toString()
                                // Icon loading keys on a literal, case-insensitive ".apk" suffix,
                                // not on isApkFile. A name matched through another apkExtensions
                                // entry gets no icon set here.
                                if (file.absolutePath.lowercase().endsWith(".apk")) {
                                    val apkPath: String = fileInfo.title!!
                                    var packageInfo: PackageInfo? = null
                                    var apkIcon: Drawable? = null
                                    // Parses the archive without installing it and returns null
                                    // when the file cannot be parsed as a package.
                                    packageInfo = packageManager.getPackageArchiveInfo(apkPath, 0)
                                    if (packageInfo != null) {
                                        val appInfo: ApplicationInfo = packageInfo.applicationInfo
                                        // Both source paths point at the archive so that loadIcon
                                        // reads the icon from the uninstalled file's resources.
                                        appInfo.sourceDir = apkPath
                                        appInfo.publicSourceDir = apkPath
                                        apkIcon = appInfo.loadIcon(packageManager)
                                    }
                                    fileInfo.icon = apkIcon
                                    // Falls back to the app's launcher drawable when parsing
                                    // failed or no icon was loaded.
                                    if (fileInfo.icon == null) {
                                        fileInfo.icon =
                                            activity.getResources().getDrawable(R.drawable.ic_launcher)
                                    }
                                }
                                rarelyUsedFiles.add(fileInfo)
                                rarelyUsedSize += file!!.length()
                                (rarelyUsedTask as RarelyUsedScanTask).publishUpdate()
                            }
                        } else {
                            scanRarelyUsedFiles(file.toString())
                        }
                    }
                }
            }
        }
    }

    /**
     * The name is lowercased but the extensions are compared as stored, so only lowercase entries
     * in the array can match. An empty array returns false. Each of the five category checks
     * follows this same pattern with its own array.
     */
    private fun isImageFile(filename: String): Boolean {
        val format: Array<String> = AppConstants.imageExtensions
        for (index in format.indices) {
            if (filename.lowercase().endsWith(format[index])) {
                return true
            }
        }
        return false
    }

    /**
     * Same suffix test against AppConstants.videoExtensions. Called by both the video walk and the
     * rarely-used exclusion test.
     */
    private fun isMediaFile(filename: String): Boolean {
        val format: Array<String> = AppConstants.videoExtensions
        for (index in format.indices) {
            if (filename.lowercase().endsWith(format[index])) {
                return true
            }
        }
        return false
    }

    /**
     * Same suffix test against AppConstants.audioExtensions. Called by both the audio walk and the
     * rarely-used exclusion test.
     */
    private fun isAudioFile(filename: String): Boolean {
        val format: Array<String> = AppConstants.audioExtensions
        for (index in format.indices) {
            if (filename.lowercase().endsWith(format[index])) {
                return true
            }
        }
        return false
    }

    /**
     * Same suffix test against AppConstants.documentExtensions. Called by both the document walk
     * and the rarely-used exclusion test.
     */
    private fun isDocumentFile(filename: String): Boolean {
        val format: Array<String> = AppConstants.documentExtensions
        for (index in format.indices) {
            if (filename.lowercase().endsWith(format[index])) {
                return true
            }
        }
        return false
    }

    /**
     * Same suffix test against AppConstants.apkExtensions. Used only in the rarely-used condition,
     * where a match bypasses the 5 MB minimum.
     */
    private fun isApkFile(filename: String): Boolean {
        val format: Array<String> = AppConstants.apkExtensions
        for (index in format.indices) {
            if (filename.lowercase().endsWith(format[index])) {
                return true
            }
        }
        return false
    }

    /**
     * Called from the image task's doInBackground, so it runs off the main thread. The secondary
     * path is walked first, then primary external storage. A null secondary path is ignored by the
     * walker.
     */
    fun scanImageRoots() {
        scanImageFiles(AppConstants.secondaryStoragePath)
        scanImageFiles(Environment.getExternalStorageDirectory().toString())
    }

    /**
     * Runs the video walk over the secondary path, then primary external storage, on the media
     * task's thread.
     */
    fun scanMediaRoots() {
        scanMediaFiles(AppConstants.secondaryStoragePath)
        scanMediaFiles(Environment.getExternalStorageDirectory().toString())
    }

    /**
     * Runs the audio walk over the secondary path, then primary external storage, on the audio
     * task's thread.
     */
    fun scanAudioRoots() {
        scanAudioFiles(AppConstants.secondaryStoragePath)
        scanAudioFiles(Environment.getExternalStorageDirectory().toString())
    }

    /**
     * Runs the document walk over the secondary path, then primary external storage, on the
     * document task's thread.
     */
    fun scanDocumentRoots() {
        scanDocumentFiles(AppConstants.secondaryStoragePath)
        scanDocumentFiles(Environment.getExternalStorageDirectory().toString())
    }

    /**
     * Runs the rarely-used walk over the secondary path, then primary external storage, on its
     * task's thread.
     */
    fun scanRarelyUsedRoots() {
        scanRarelyUsedFiles(AppConstants.secondaryStoragePath)
        scanRarelyUsedFiles(Environment.getExternalStorageDirectory().toString())
    }

    /**
     * Sorts the list in place with RankComparator and returns early on null. It is called from
     * onPostExecute, on the main thread.
     */
    fun sortFiles(fileList: ArrayList<AppInfo>?) {
        if (fileList == null) {
            return
        }
        Collections.sort(fileList, RankComparator())
    }

    /**
     * Called on the main thread from every onProgressUpdate and onPostExecute. The throttle test
     * is strictly greater than 100. If the last refresh was at 1,000 ms, calls at 1,080 ms and
     * 1,100 ms leave the labels alone, and a call at 1,101 ms refreshes them.
     */
    fun updateUi() {
        // Size labels are refreshed at most every 100 ms while scanning
        if (System.currentTimeMillis() - lastUpdateTime > 100) {
            imageSizeText!!.setText(FileSizeFormatter.formatSizeWithUnit(imageSize))
            mediaSizeText!!.setText(FileSizeFormatter.formatSizeWithUnit(mediaSize))
            audioSizeText!!.setText(FileSizeFormatter.formatSizeWithUnit(audioSize))
            documentSizeText!!.setText(FileSizeFormatter.formatSizeWithUnit(documentSize))
            rarelyUsedSizeText!!.setText(
                FileSizeFormatter.formatSizeWithUnit(
                    rarelyUsedSize
                )
            )
            lastUpdateTime = System.currentTimeMillis()
        }
        // A finished group rewrites its label outside the throttle, so its final total is shown
        // even when the last throttled refresh was skipped.
        if (imageScanDone) {
            imageProgress!!.visibility = View.INVISIBLE
            imageIcon!!.visibility = View.VISIBLE
            imageSizeText!!.setText(FileSizeFormatter.formatSizeWithUnit(imageSize))
        }
        if (mediaScanDone) {
            mediaProgress!!.visibility = View.INVISIBLE
            mediaIcon!!.visibility = View.VISIBLE
            mediaSizeText!!.setText(FileSizeFormatter.formatSizeWithUnit(mediaSize))
        }
        if (audioScanDone) {
            audioProgress!!.visibility = View.INVISIBLE
            audioIcon!!.visibility = View.VISIBLE
            audioSizeText!!.setText(FileSizeFormatter.formatSizeWithUnit(audioSize))
        }
        if (documentScanDone) {
            documentProgress!!.visibility = View.INVISIBLE
            documentIcon!!.visibility = View.VISIBLE
            documentSizeText!!.setText(FileSizeFormatter.formatSizeWithUnit(documentSize))
        }
        if (rarelyUsedScanDone) {
            rarelyUsedProgress!!.visibility = View.INVISIBLE
            rarelyUsedIcon!!.visibility = View.VISIBLE
            rarelyUsedSizeText!!.setText(
                FileSizeFormatter.formatSizeWithUnit(
                    rarelyUsedSize
                )
            )
        }
        // Becomes true first in the onPostExecute of whichever task finishes last. applyScanResult
        // receives the sum of the five byte totals, and the callback's activity then gets every
        // list, every total, the animating flag and the ad-loading request.
        if (imageScanDone && mediaScanDone && audioScanDone && documentScanDone && rarelyUsedScanDone) {
            (activity as ActivityBigFileClean).applyScanResult(imageSize + mediaSize + audioSize + documentSize + rarelyUsedSize)
            (callback as BigFileItemCallback).activity.setImageFiles(imageFiles)
            (callback as BigFileItemCallback).activity.setMediaFiles(mediaFiles)
            (callback as BigFileItemCallback).activity.setAudioFiles(audioFiles)
            (callback as BigFileItemCallback).activity.setDocumentFiles(documentFiles)
            (callback as BigFileItemCallback).activity.setRarelyUsedFiles(rarelyUsedFiles)
            (callback as BigFileItemCallback).activity.setImageSize(imageSize)
            (callback as BigFileItemCallback).activity.setMediaSize(mediaSize)
            (callback as BigFileItemCallback).activity.setAudioSize(audioSize)
            (callback as BigFileItemCallback).activity.setDocumentSize(documentSize)
            (callback as BigFileItemCallback).activity.setRarelyUsedSize(rarelyUsedSize)
            (callback as BigFileItemCallback).activity.setAnimating(true)
            (callback as BigFileItemCallback).activity.loadBigAds()
        }
    }
}
