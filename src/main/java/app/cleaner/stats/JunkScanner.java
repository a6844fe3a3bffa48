/*
 * Scans device storage for removable data in five background tasks that run at the same time, and
 * reports their sizes to the screen and to a listener. The constructor starts all five on
 * AsyncTask's shared thread pool. They cover per-app cache sizes, APK files, named cache folders
 * plus log, temp, thumbnail and empty-folder entries, the Download folders, and files of at least
 * 10 MB. Each worker fills its own lists and byte counters on this shared object, and each
 * progress update on the UI thread binds views and calls refreshTotals. Each onPostExecute sets
 * its done flag and calls refreshTotals, and the task that ends last makes refreshTotals pass
 * every list and size to the listener; homeMode picks which of two view sets is used.
 */
package app.cleaner.stats;

import android.support.v7.app.AppCompatActivity;

import android.app.usage.StorageStatsManager;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.IPackageStatsObserver;
import android.content.pm.PackageManager;
import android.content.pm.PackageStats;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Environment;
import android.os.Process;
import android.os.SystemClock;
import android.os.UserHandle;
import android.os.storage.StorageManager;
import android.os.storage.StorageVolume;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zensaro.fastjunkclean.smartcleantoolbox.R;
import com.zensaro.fastjunkclean.smartcleantoolbox.view.CircularLoadingView;

import app.cleaner.model.JunkGroup;
import app.cleanui.JunkScanFragment;
import app.data.CleanerDatabase;
import app.model.ListItem;
import app.monitor.FileSizeFormatter;
import app.monitor.GroupDescendingComparator;
import app.monitor.SizeComparator;
import app.monitor.StatusBarHelper;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.UUID;
import java.util.concurrent.CountDownLatch;

/**
 * Holds all scan state in public fields that the inner tasks and the static helpers read and write
 * directly. The scans start in the constructor, so the fields start changing as soon as an
 * instance exists.
 */
public class JunkScanner {

    /**
     * Spinners and check icons for the five categories are used only in home mode. bindViews fills
     * them, and each task's progress update hides its spinner and shows its icon.
     */
    public CircularLoadingView appLoadingView;

    /**
     * Fragment whose view fields bindViews reuses in home mode.
     */
    public JunkScanFragment views;
    public CircularLoadingView apkLoadingView;
    public CircularLoadingView folderLoadingView;
    public CircularLoadingView downloadLoadingView;
    public CircularLoadingView largeFileLoadingView;
    public ImageView appCheckIcon;
    public ImageView apkCheckIcon;
    public ImageView folderCheckIcon;
    public ImageView downloadCheckIcon;
    public ImageView largeFileCheckIcon;
    /**
     * Views for the non-home layout, looked up by ID from the activity in bindViews; they stay
     * null in home mode.
     */
    public TextView junkFoundText;
    public TextView junkScanFinishText;
    public TextView junkSizeUnitText;
    public RelativeLayout junkInfoView;
    public TextView scanFinishText;
    public TextView sizeUnitText;
    /**
     * In home mode refreshTotals writes app-cache bytes to totalSizeText, APK bytes to
     * appSizeText, folder junk to cacheSizeText, downloads to residueSizeText and large files to
     * logSizeText.
     */
    public TextView totalSizeText;
    public TextView appSizeText;
    public TextView cacheSizeText;
    public TextView residueSizeText;
    public TextView logSizeText;
    /**
     * Reflective handle to the package manager's getPackageSizeInfo, looked up by PackageSizeTask
     * and used only on SDK 25 and below; it stays null if the lookup fails.
     */
    public Method getPackageSizeInfoMethod;
    /**
     * Second storage root, read from the environment; it may be null, and each directory scanner
     * returns at once on a null path.
     */
    public String secondaryStoragePath = System.getenv("SECONDARY_STORAGE");
    public AppCompatActivity activity;
    public boolean homeMode;
    /**
     * Receives the final lists once refreshTotals sees all five done flags set, so it must be
     * assigned before the last task ends.
     */
    public JunkScanListener listener;
    /**
     * One completion flag per task; each task clears its flag as its work starts and sets it in
     * onPostExecute. ApkScanTask uses cacheScanDone and JunkFolderTask uses apkScanDone, so read
     * the flags as a set rather than by name.
     */
    public boolean appScanDone = false;
    public boolean cacheScanDone = false;
    public boolean apkScanDone = false;
    public boolean downloadScanDone = false;
    public boolean largeFileScanDone = false;
    /**
     * When true, scan loops stop at their next entry, PackageSizeTask skips its wait, and progress
     * updates leave the UI untouched; onPostExecute still runs and still sets the done flags.
     */
    public boolean cancelled = false;
    /**
     * Byte totals per category, written by worker threads while scanning and read on the UI thread
     * by refreshTotals.
     */
    public double appCacheBytes = 0;
    public double apkBytes = 0;
    public double downloadBytes = 0;
    /**
     * Sum of every sub-total of the folder scan, from logBytes through emptyFolderBytes.
     */
    public double folderBytes = 0;
    public double largeFileBytes = 0;
    /**
     * Set by refreshTotals to folder plus app-cache bytes; this is the figure shown while scanning
     * outside home mode.
     */
    public double visibleBytes = 0;
    public double totalBytes = 0;
    public ArrayList<ListItem> appJunkList = new ArrayList<>();
    public ArrayList<JunkGroup> apkList = new ArrayList<>();
    /**
     * One JunkGroup per folder-scan category that found anything, built in
     * JunkFolderTask.onPostExecute from the path lists below.
     */
    public ArrayList<JunkGroup> junkGroupList = new ArrayList<>();
    public ArrayList<JunkGroup> downloadList = new ArrayList<>();
    public ArrayList<JunkGroup> largeFileList = new ArrayList<>();
    /**
     * Sub-totals of scanJunkFolders; each goes with the path list of the same kind below.
     */
    public double logBytes = 0;
    public double webCacheBytes = 0;
    public double faceCacheBytes = 0;
    public double imSdkBytes = 0;
    public double unityAdsBytes = 0;
    public double gameCacheBytes = 0;
    public double shareSdkBytes = 0;
    public double tempFileBytes = 0;
    public double thumbnailBytes = 0;
    /**
     * Counts a fixed 4096 bytes per empty folder, because the folder's own length is not read.
     */
    public double emptyFolderBytes = 0;
    public ArrayList<String> logPaths = new ArrayList<>();
    public ArrayList<String> webCachePaths = new ArrayList<>();
    public ArrayList<String> faceCachePaths = new ArrayList<>();
    public ArrayList<String> imSdkPaths = new ArrayList<>();
    public ArrayList<String> unityAdsPaths = new ArrayList<>();
    public ArrayList<String> gameCachePaths = new ArrayList<>();
    public ArrayList<String> shareSdkPaths = new ArrayList<>();
    public ArrayList<String> tempFilePaths = new ArrayList<>();
    public ArrayList<String> thumbnailPaths = new ArrayList<>();
    public ArrayList<String> emptyFolderPaths = new ArrayList<>();
    /**
     * Stores the found-junk figure under a fixed key when the app-cache, APK and folder scans
     * finish.
     */
    public CleanerDatabase statsReporter;
    /**
     * Handles the scanners use to publish progress. Each task except PackageSizeTask assigns its
     * own field in onPreExecute; the constructor then assigns the same objects again, since
     * executeOnExecutor returns the task itself.
     */
    public AsyncTask packageSizeTask;
    public AsyncTask apkScanTask;
    public AsyncTask junkFolderTask;
    public AsyncTask downloadScanTask;
    public AsyncTask largeFileTask;

    /**
     * All five tasks start here at once and run in parallel. No views are bound yet; each task's
     * first progress update binds them.
     */
    public JunkScanner(AppCompatActivity activity, JunkScanFragment views, boolean homeMode) {
        this.activity = activity;
        this.views = views;
        this.homeMode = homeMode;
        statsReporter = new CleanerDatabase(activity.getApplicationContext());

        // If starting one task throws, the exception is printed and the tasks after it in this
        // block are never started.
        try {
            packageSizeTask = new PackageSizeTask().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR,
                    new Void[]{});
            apkScanTask = new ApkScanTask().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR,
                    new Void[]{});
            junkFolderTask = new JunkFolderTask().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR,
                    new Void[]{});
            downloadScanTask = new DownloadScanTask().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR,
                    new Void[]{});
            largeFileTask = new LargeFileTask().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR,
                    new Void[]{});
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // Recomputes the totals, shows them and notifies the listener once every scan has finished.
    public static void refreshTotals(JunkScanner js) {
        // Sum of all five categories, shown as the finish figure. Example: 3 MB of folder junk, 2
        // MB of app cache and 1 MB of APKs give 6 MB.
        js.totalBytes = js.apkBytes + js.folderBytes + js.downloadBytes + js.largeFileBytes
                + js.appCacheBytes;
        // Only folder and app-cache junk count toward the live figure; APKs, downloads and large
        // files are left out of it.
        js.visibleBytes = js.folderBytes + js.appCacheBytes;

        // Home mode needs bindViews to have run with homeMode true, because these fields are null
        // until then.
        if (js.homeMode) {
            js.totalSizeText.setText(FileSizeFormatter.formatSizeWithUnit(js.appCacheBytes));
            js.appSizeText.setText(FileSizeFormatter.formatSizeWithUnit(js.apkBytes));
            js.cacheSizeText.setText(FileSizeFormatter.formatSizeWithUnit(js.folderBytes));
            js.residueSizeText.setText(FileSizeFormatter.formatSizeWithUnit(js.downloadBytes));
            js.logSizeText.setText(FileSizeFormatter.formatSizeWithUnit(js.largeFileBytes));

            js.scanFinishText.setText(FileSizeFormatter.formatSize(js.totalBytes));
            // The unit thresholds are binary: under 1,048,576 bytes gives KB, under 1,073,741,824
            // gives MB, anything else GB. For example, 5,242,880 bytes falls in the middle range
            // and gets " MB"; the number text comes separately from formatSize.
            if (js.totalBytes < 1024 * 1024) {
                js.sizeUnitText.setText(" KB");
            } else if (js.totalBytes < 1024 * 1024 * 1024) {
                js.sizeUnitText.setText(" MB");
            } else {
                js.sizeUnitText.setText(" GB");
            }
        } else {
            // The info panel fades in once, on the first refresh that finds junk; later calls see
            // it visible and skip the animation.
            if (js.visibleBytes > 0 && js.junkInfoView.getVisibility() != View.VISIBLE) {
                Animation animation = AnimationUtils.loadAnimation(js.activity,
                        R.anim.animation_fade_in);
                js.junkInfoView.setVisibility(View.VISIBLE);
                js.junkInfoView.startAnimation(animation);
            }
            js.junkFoundText.setText(FileSizeFormatter.formatSizeWithUnit(js.visibleBytes));
        }

        // Every task's onPostExecute ends by calling this method, and only the call from the task
        // that ends last sees all five flags set, so the listener and the finish text are reached
        // once.
        if (js.appScanDone && js.cacheScanDone && js.apkScanDone && js.downloadScanDone &&
                js.largeFileScanDone) {
            // The lists are passed as the live fields, not as copies.
            js.listener.onJunkScanned(js.appJunkList, js.appCacheBytes, js.apkList, js.apkBytes,
                    js.junkGroupList, js.folderBytes, js.downloadList, js.downloadBytes,
                    js.largeFileList, js.largeFileBytes, js.visibleBytes);

            // Outside home mode the total is shown only here, at the end; while scanning, only
            // visibleBytes is shown.
            if (!js.homeMode) {
                js.junkScanFinishText.setText(FileSizeFormatter.formatSize(js.totalBytes));
                if (js.totalBytes < 1024 * 1024) {
                    js.junkSizeUnitText.setText(" KB");
                } else if (js.totalBytes < 1024 * 1024 * 1024) {
                    js.junkSizeUnitText.setText(" MB");
                } else {
                    js.junkSizeUnitText.setText(" GB");
                }
            }
        }
    }

    /**
     * Records a task's done flag and returns the value given; the other set methods below work the
     * same way.
     */
    public static boolean setAppScanDone(JunkScanner js, boolean done) {
        js.appScanDone = done;
        return done;
    }

    /**
     * Returns the live path list, not a copy; JunkFolderTask wraps each such list in a JunkGroup.
     */
    public static ArrayList getImSdkPaths(JunkScanner js) {
        return js.imSdkPaths;
    }

    public static boolean setCacheScanDone(JunkScanner js, boolean done) {
        js.cacheScanDone = done;
        return done;
    }

    public static ArrayList getUnityAdsPaths(JunkScanner js) {
        return js.unityAdsPaths;
    }

    public static boolean setApkScanDone(JunkScanner js, boolean done) {
        js.apkScanDone = done;
        return done;
    }

    public static ArrayList getFaceCachePaths(JunkScanner js) {
        return js.faceCachePaths;
    }

    public static boolean setDownloadScanDone(JunkScanner js, boolean done) {
        js.downloadScanDone = done;
        return done;
    }

    public static ArrayList getWebCachePaths(JunkScanner js) {
        return js.webCachePaths;
    }

    public static boolean setLargeFileScanDone(JunkScanner js, boolean done) {
        js.largeFileScanDone = done;
        return done;
    }

    public static ArrayList getGameCachePaths(JunkScanner js) {
        return js.gameCachePaths;
    }

    public static ArrayList getShareSdkPaths(JunkScanner js) {
        return js.shareSdkPaths;
    }

    public static ArrayList getThumbnailPaths(JunkScanner js) {
        return js.thumbnailPaths;
    }

    public static ArrayList getEmptyFolderPaths(JunkScanner js) {
        return js.emptyFolderPaths;
    }

    public static ArrayList getLogPaths(JunkScanner js) {
        return js.logPaths;
    }

    public static ArrayList getTempFilePaths(JunkScanner js) {
        return js.tempFilePaths;
    }

    /**
     * Turns one app's stats into a list entry whose size is its cache plus external cache, and
     * returns that byte count. With addToList false, or a total of zero or less, it adds nothing
     * and returns 0. Example: a cache of 2048 and an external cache of 1024 give a 3072-byte entry
     * and a return of 3072. If the package can no longer be found, no entry is added but the total
     * is still returned.
     */
    public final long collectAppCache(List<ListItem> globalList, PackageStats packageStats, boolean addToList) {
        long total = packageStats.cacheSize + packageStats.externalCacheSize;
        if (!addToList || total <= 0) {
            return 0;
        }
        try {
            PackageManager pm = activity.getPackageManager();
            ApplicationInfo applicationInfo = pm.getApplicationInfo(
                    packageStats.packageName, PackageManager.GET_META_DATA);
            ListItem appCache = new ListItem();
            appCache.label = packageStats.packageName;
            appCache.title = pm.getApplicationLabel(applicationInfo).toString();
            appCache.enabled = true;
            // The byte count goes into size, which the result list shows.
            appCache.size = total;
            appCache.icon = getAppIcon(appCache.label);
            globalList.add(appCache);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return total;
    }

    /**
     * Any failure to load the package's icon, not only a missing package, falls back to the app's
     * launcher drawable.
     */
    public final Drawable getAppIcon(String str) {
        Drawable drawable;
        try {
            drawable = activity.getApplicationContext().getPackageManager().getApplicationIcon(str);
        } catch (Exception e) {
            drawable = activity.getApplicationContext().getResources().getDrawable(
                    R.drawable.ic_launcher);
        }
        return drawable;
    }

    /**
     * The large-file scan covers the primary external storage root first, then the secondary root
     * if one is set.
     */
    public final void scanExternalStorage() {
        scanLargeFiles(Environment.getExternalStorageDirectory().toString());
        scanLargeFiles(secondaryStoragePath);
    }

    /**
     * Walks dirPath depth first, filing matches into the category lists and adding each length to
     * both folderBytes and that category's sub-total, with one progress update per match. For a
     * directory with one of the listed names, each direct child is filed without going deeper.
     * Other non-empty directories are walked, and empty ones are filed as empty folders. An
     * exception is printed and ends the walk of this directory level, keeping what was already
     * filed.
     */
    public final void scanJunkFolders(String dirPath) {
        if (dirPath == null) {
            return;
        }
        try {
            File junkFolder = new File(dirPath);
            // A path that is unreadable or is not a directory lists as null and is skipped.
            if (junkFolder.listFiles() == null) {
                return;
            }
            // Number of empty subdirectories found so far in this directory, used to tell whether
            // the directory holds nothing but empty folders.
            int count = 0;
            for (File file : junkFolder.listFiles()) {
                if (cancelled) {
                    return;
                }
                if (file != null) {
                    if (file.isDirectory()) {
                        // For a directory whose name ends in .face, every direct child goes to the
                        // face-cache list; the named directories below are handled the same way,
                        // each into its own list and sub-total.
                        if (file.getName().endsWith(".face")) {
                            for (File face : new File(file.toString()).listFiles()) {
                                if (cancelled) {
                                    return;
                                }
                                if (face != null) {
                                    faceCachePaths.add(face.getAbsolutePath());
                                    folderBytes += face.length();
                                    faceCacheBytes += face.length();
                                    ((JunkFolderTask) junkFolderTask).reportProgress();
                                }
                            }
                        } else if (file.getName().equals("im_sdk")) {
                            for (File imSdk : new File(file.toString()).listFiles()) {
                                if (cancelled) {
                                    return;
                                }
                                if (imSdk != null) {
                                    imSdkPaths.add(imSdk.getAbsolutePath());
                                    folderBytes += imSdk.length();
                                    imSdkBytes += imSdk.length();
                                    ((JunkFolderTask) junkFolderTask).reportProgress();
                                }
                            }
                        } else if (file.getName().equals("UnityAdsVideoCache")) {
                            for (File unityAds : new File(file.toString()).listFiles()) {
                                if (cancelled) {
                                    return;
                                }
                                if (unityAds != null) {
                                    unityAdsPaths.add(unityAds.getAbsolutePath());
                                    folderBytes += unityAds.length();
                                    unityAdsBytes += unityAds.length();
                                    ((JunkFolderTask) junkFolderTask).reportProgress();
                                }
                            }
                        } else if (file.getName().equals(".SystemConfig")) {
                            for (File config : new File(file.toString()).listFiles()) {
                                if (cancelled) {
                                    return;
                                }
                                if (config != null) {
                                    webCachePaths.add(config.getAbsolutePath());
                                    folderBytes += config.length();
                                    webCacheBytes += config.length();
                                    ((JunkFolderTask) junkFolderTask).reportProgress();
                                }
                            }
                        } else if (file.getName().equals(".EveryplayCache")) {
                            for (File everyplayCache : new File(file.toString()).listFiles()) {
                                if (cancelled) {
                                    return;
                                }
                                if (everyplayCache != null) {
                                    gameCachePaths.add(everyplayCache.getAbsolutePath());
                                    folderBytes += everyplayCache.length();
                                    gameCacheBytes += everyplayCache.length();
                                    ((JunkFolderTask) junkFolderTask).reportProgress();
                                }
                            }
                        } else if (file.getName().equals("ShareSDK")) {
                            for (File shareSdk : new File(file.toString()).listFiles()) {
                                if (cancelled) {
                                    return;
                                }
                                if (shareSdk != null) {
                                    shareSdkPaths.add(shareSdk.getAbsolutePath());
                                    folderBytes += shareSdk.length();
                                    shareSdkBytes += shareSdk.length();
                                    ((JunkFolderTask) junkFolderTask).reportProgress();
                                }
                            }
                        } else if (!(file.listFiles() == null || file.listFiles().length != 0)) {
                            // Reached only when the directory lists successfully and has no
                            // entries; each such folder counts as 4096 bytes.
                            emptyFolderPaths.add(file.getAbsolutePath());
                            folderBytes += 4 * 1024;
                            emptyFolderBytes += 4 * 1024;
                            count++;
                            // The parent is filed too once every entry in it has been counted as
                            // an empty folder. Example: a parent with two empty subfolders has
                            // count 1 after the first (2 - 1 = 1, no match) and count 2 after the
                            // second (2 - 2 = 0), so the parent is added once, with another 4096
                            // bytes.
                            if (file.getParentFile().listFiles().length - count ==
                                    0) { // empty parent
                                emptyFolderPaths.add(file.getParentFile().getAbsolutePath());
                                folderBytes += 4 * 1024;
                                emptyFolderBytes += 4 * 1024;
                            }
                            ((JunkFolderTask) junkFolderTask).reportProgress();
                        } else {
                            // Any other directory, hidden ones included, is walked recursively.
                            scanJunkFolders(file.toString());
                        }
                    } else if (file.getName().endsWith(".log")) {
                        // Log, temp and thumbnail entries are matched by name suffix alone, at any
                        // size.
                        logPaths.add(file.getAbsolutePath());
                        folderBytes += file.length();
                        logBytes += file.length();
                        ((JunkFolderTask) junkFolderTask).reportProgress();
                    } else if (file.getName().endsWith(".tmp")) {
                        tempFilePaths.add(file.getAbsolutePath());
                        folderBytes += file.length();
                        tempFileBytes += file.length();
                        ((JunkFolderTask) junkFolderTask).reportProgress();
                    } else if (file.getName().endsWith(".thumbnails")) {
                        thumbnailPaths.add(file.getAbsolutePath());
                        folderBytes += file.length();
                        thumbnailBytes += file.length();
                        ((JunkFolderTask) junkFolderTask).reportProgress();
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Scans the Download folder under each storage root, skipping one whose listing is null. With
     * no secondary root set, the second path is built from null and reads "null/Download".
     */
    public final void scanDownloadFolder() {
        if (new File(
                Environment.getExternalStorageDirectory().toString() + "/Download"
        ).listFiles() != null) {
            scanDownloadFiles(Environment.getExternalStorageDirectory().toString() + "/Download");
        }
        if (new File(secondaryStoragePath + "/Download").listFiles() != null) {
            scanDownloadFiles(secondaryStoragePath + "/Download");
        }
    }

    /**
     * Collects every file ending in .apk below dirPath into apkList and adds its length to
     * apkBytes, with one progress update per file. Hidden directories are not entered; a hidden
     * entry is filed only if its own name ends in .apk.
     */
    public final void scanApkFiles(String dirPath) {
        if (dirPath == null) {
            return;
        }
        File dir = new File(dirPath);
        if (dir.listFiles() != null) {
            for (File file : dir.listFiles()) {
                if (cancelled) {
                    return;
                }
                if (file != null) {
                    if (file.isDirectory() && !file.isHidden()) {
                        scanApkFiles(file.toString());
                    } else if (file.getName().endsWith(".apk")) {
                        JunkGroup apk = new JunkGroup();
                        apk.label = file.getAbsolutePath();
                        apk.size = file.length();
                        apkList.add(apk);
                        apkBytes += file.length();
                        ((ApkScanTask) apkScanTask).reportProgress();
                    }
                }
            }
        }
    }

    /**
     * Collects files of at least 10 MB below dirPath into largeFileList. It skips any directory
     * named Download at any depth, and leaves .apk files to the APK scan.
     */
    public final void scanLargeFiles(String dirPath) {
        if (dirPath == null) {
            return;
        }
        File dir = new File(dirPath);
        if (dir.listFiles() != null) {
            for (File file : dir.listFiles()) {
                if (cancelled) {
                    return;
                }
                if (file != null) {
                    if (file.isDirectory() && !file.getName().equals("Download")) {
                        scanLargeFiles(file.toString());
                    } else if (!file.getName().endsWith(".apk")
                            && ((file.length() / 1024) / 1024) >= 10) { // at least 10 MB
                        // The size check truncates to whole megabytes: 10,485,759 bytes gives 9
                        // and is skipped, while 10,485,760 bytes gives 10 and is kept.
                        JunkGroup largeFile = new JunkGroup();
                        largeFile.label = file.getAbsolutePath();
                        largeFile.size = file.length();
                        largeFileList.add(largeFile);
                        largeFileBytes += file.length();
                        ((LargeFileTask) largeFileTask).reportProgress();
                    }
                }
            }
        }
    }

    /**
     * Collects every non-APK file below dirPath, of any size, into downloadList and downloadBytes,
     * with one progress update per file.
     */
    public final void scanDownloadFiles(String dirPath) {
        if (dirPath == null) {
            return;
        }
        File sdCard = new File(dirPath);
        if (sdCard.listFiles() != null) {
            for (File file : sdCard.listFiles()) {
                if (cancelled) {
                    return;
                }
                if (file != null) {
                    if (file.isDirectory()) {
                        scanDownloadFiles(file.toString());
                    } else if (!file.getName().endsWith(".apk")) { // not apk
                        JunkGroup downloadFile = new JunkGroup();
                        downloadFile.label = file.getAbsolutePath();
                        downloadFile.size = file.length();
                        downloadList.add(downloadFile);
                        downloadBytes += file.length();
                        ((DownloadScanTask) downloadScanTask).reportProgress();
                    }
                }
            }
        }
    }

    /**
     * Looks up the view set for the current mode. Home mode takes the size labels, spinners and
     * icons from the fragment and two labels by ID from the activity; otherwise four views come by
     * ID. It is called on every progress update, so the lookups repeat each time.
     */
    public void bindViews() {
        if (homeMode) {
            scanFinishText = activity.findViewById(R.id.tv_junk_scan_finish);
            sizeUnitText = activity.findViewById(R.id.tv_size_unit);
            totalSizeText = views.systemCacheSizeText;
            appSizeText = views.apkSizeText;
            cacheSizeText = views.adCacheSizeText;
            residueSizeText = views.downloadSizeText;
            logSizeText = views.binSizeText;

            appLoadingView = views.systemCacheLoading;
            apkLoadingView = views.apkLoading;
            folderLoadingView = views.adCacheLoading;
            downloadLoadingView = views.downloadLoading;
            largeFileLoadingView = views.binLoading;
            appCheckIcon = views.systemCacheIcon;
            apkCheckIcon = views.apkIcon;
            folderCheckIcon = views.adCacheIcon;
            downloadCheckIcon = views.downloadIcon;
            largeFileCheckIcon = views.binIcon;
        } else {
            junkFoundText = activity.findViewById(R.id.tv_junk_found_value);
            junkScanFinishText = activity.findViewById(R.id.tv_junk_scan_finish);
            junkSizeUnitText = activity.findViewById(R.id.tv_size_unit);
            junkInfoView = activity.findViewById(R.id.view_junk_info);
        }
    }

    /**
     * Measures each installed app's cache: through the reflective size call up to SDK 25, and
     * through StorageStatsManager per storage volume above it.
     */
    public class PackageSizeTask extends AsyncTask {
        public final JunkScanner scanner = JunkScanner.this;
        @Override
        public void onPreExecute() {
            super.onPreExecute();
        }

        /**
         * Runs on the worker thread. It clears appScanDone, queries every installed app, then
         * waits on a latch sized to the app count before publishing a single progress update.
         * doInBackground drops its return value.
         */
        public HashMap<String, HashMap<String, ArrayList<String>>> collectPackageSizes(Void... params) {
            appScanDone = false;
            try {
                getPackageSizeInfoMethod = activity.getPackageManager().getClass().getMethod(
                        "getPackageSizeInfo", new Class[]{
                                String.class,
                                IPackageStatsObserver.class
                        }
                );
            } catch (NoSuchMethodException e) {
                e.printStackTrace();
            }
            List<ApplicationInfo> packages = activity.getPackageManager().getInstalledApplications(
                    PackageManager.GET_META_DATA);
            // One count per installed app. On SDK 25 and below each StatsObserver is handed the
            // latch; on later levels the loop below counts down once per app and volume, and
            // countDown on a latch already at zero does nothing.
            final CountDownLatch signal = new CountDownLatch(packages.size());
            try {
                if (Build.VERSION.SDK_INT <= 25) {
                    for (ApplicationInfo appInfo : packages) {
                        if (cancelled) {
                            break;
                        }
                        getPackageSizeInfoMethod.invoke(
                                activity.getPackageManager(),
                                appInfo.packageName,
                                new StatsObserver(this, signal));
                    }
                } else {
                    // On SDK 26 and later, cache sizes come from storage stats for each volume
                    // instead of the reflective call.
                    StorageStatsManager storageStatsManager = (StorageStatsManager)
                            activity.getSystemService(Context.STORAGE_STATS_SERVICE);
                    StorageManager storageManager = (StorageManager)
                            activity.getSystemService(Context.STORAGE_SERVICE);
                    if (storageStatsManager == null || storageManager == null) {
                        // Returning here skips the progress update, so in home mode this
                        // category's spinner stays on screen; onPostExecute still marks the scan
                        // done.
                        return null;
                    }
                    List<StorageVolume> storageVolumes = storageManager.getStorageVolumes();
                    // Stats are queried for the current user only.
                    UserHandle myUserHandle = Process.myUserHandle();
                    for (StorageVolume storageVolume : storageVolumes) {
                        UUID uuid = StatusBarHelper.statsUuidOf(storageVolume);
                        // A volume without a stats UUID is skipped.
                        if (uuid == null) {
                            continue;
                        }
                        try {
                            for (ApplicationInfo appInfo : packages) {
                                if (cancelled) {
                                    break;
                                }
                                long cacheSize = 0;
                                // Without usage-stats access the size stays 0, and the app is
                                // still listed with a size of 0.
                                if (StatusBarHelper.hasUsageStatsPermission(activity)) {
                                    cacheSize = storageStatsManager
                                            .queryStatsForPackage(uuid,
                                                    appInfo.packageName, myUserHandle)
                                            .getCacheBytes();
                                }
                                // Adds to the running total that refreshTotals reads on the UI
                                // thread.
                                appCacheBytes += cacheSize;
                                try {
                                    PackageManager packageManager = activity.getPackageManager();
                                    ApplicationInfo applicationInfo =
                                            packageManager.getApplicationInfo(appInfo.packageName,
                                                    PackageManager.GET_META_DATA);
                                    ListItem appCache = new ListItem();
                                    appCache.label = appInfo.packageName;
                                    appCache.title = packageManager.getApplicationLabel(
                                            applicationInfo).toString();
                                    appCache.enabled = true;
                                    // The byte count goes into size, which the result list shows.
                                    appCache.size = cacheSize;
                                    appCache.icon = getAppIcon(appCache.label);
                                    appJunkList.add(appCache);
                                } catch (PackageManager.NameNotFoundException e) {
                                    e.printStackTrace();
                                }
                                synchronized (signal) {
                                    signal.countDown();
                                }
                            }
                        } catch (PackageManager.NameNotFoundException e) {
                            e.printStackTrace();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }
                }
                // Blocks this worker thread, never the UI thread, until all package results are
                // in, so the single progress update below sees the final appCacheBytes. A
                // cancelled scan may have left packages uncounted, so it does not wait.
                if (!cancelled) {
                    signal.await();
                }
                publishProgress(new String[]{""});
                SystemClock.sleep(500);
            } catch (IllegalArgumentException e) {
                e.printStackTrace();
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            } catch (InvocationTargetException e) {
                e.printStackTrace();
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
            return null;
        }

        @Override
        public Object doInBackground(Object[] objs) {
            collectPackageSizes((Void[]) objs);
            return null;
        }


        @Override
        public void onProgressUpdate(Object[] objs) {
            String[] param = (String[]) objs;
            if (cancelled) {
                return;
            }
            bindViews();
            JunkScanner.refreshTotals(JunkScanner.this);
            if (homeMode) {
                appLoadingView.setVisibility(View.GONE);
                appCheckIcon.setVisibility(View.VISIBLE);
            }
        }

        @Override
        public void onPostExecute(Object obj) {
            // obj is always null here, so the cast succeeds.
            super.onPostExecute((HashMap<String, HashMap<String, ArrayList<String>>>) obj);
            // The flag is set and the list sorted before refreshTotals, so if this task ends last
            // the listener gets the sorted list.
            JunkScanner.setAppScanDone(JunkScanner.this, true);
            // The stored figure is APK, folder, app-cache and download bytes, without large files.
            // Three tasks write it, and the one that finishes last leaves the final value.
            statsReporter.saveFloatValue("COLUMN_JUNK_FOUND_NOTIFY",
                    (float) (apkBytes + folderBytes + appCacheBytes + downloadBytes));
            Collections.sort(appJunkList, new GroupDescendingComparator());
            JunkScanner.refreshTotals(JunkScanner.this);
        }
    }

    /**
     * Finds APK files under both storage roots, the secondary root first.
     */
    public class ApkScanTask extends AsyncTask {
        @Override
        public void onPreExecute() {
            super.onPreExecute();
            // Set before the worker starts: it may report before executeOnExecutor returns.
            apkScanTask = this;
        }

        @Override
        public Object doInBackground(Object[] objs) {
            Void[] param = (Void[]) objs;
            // This task tracks its progress in cacheScanDone.
            JunkScanner.setCacheScanDone(JunkScanner.this, false);
            try {
                scanApkFiles(secondaryStoragePath);
                scanApkFiles(Environment.getExternalStorageDirectory().toString());
                publishProgress(new String[]{""});
                SystemClock.sleep(500);
            } catch (Exception e) {
                e.printStackTrace();
            }
            return null;
        }

        @Override
        public void onPostExecute(Object obj) {
            super.onPostExecute((HashMap<String, HashMap<String, ArrayList<String>>>) obj);
            JunkScanner.setCacheScanDone(JunkScanner.this, true);
            statsReporter.saveFloatValue("COLUMN_JUNK_FOUND_NOTIFY",
                    (float) (apkBytes + folderBytes + appCacheBytes + downloadBytes));
            // Sorted before refreshTotals, so a final listener call from this task passes the
            // ordered list.
            Collections.sort(apkList, new SizeComparator());
            JunkScanner.refreshTotals(JunkScanner.this);
        }

        @Override
        public void onProgressUpdate(Object[] objs) {
            String[] param = (String[]) objs;
            if (cancelled) {
                return;
            }
            bindViews();
            JunkScanner.refreshTotals(JunkScanner.this);
            if (homeMode) {
                apkLoadingView.setVisibility(View.GONE);
                apkCheckIcon.setVisibility(View.VISIBLE);
            }
        }

        /**
         * Lets scanApkFiles publish progress from outside the task; publishProgress is protected
         * in AsyncTask and so cannot be called from the scanner's own methods.
         */
        public final void reportProgress() {
            publishProgress(new String[]{""});
        }
    }

    /**
     * Runs scanJunkFolders on both storage roots, then turns the per-category path lists into
     * groups.
     */
    public class JunkFolderTask extends AsyncTask {
        @Override
        public void onPreExecute() {
            super.onPreExecute();
            // Set before the worker starts: it may report before executeOnExecutor returns.
            junkFolderTask = this;
        }

        @Override
        public Object doInBackground(Object[] objs) {
            Void[] param = (Void[]) objs;
            // This task tracks its progress in apkScanDone.
            JunkScanner.setApkScanDone(JunkScanner.this, false);
            try {
                scanJunkFolders(secondaryStoragePath);
                scanJunkFolders(Environment.getExternalStorageDirectory().toString());
                publishProgress(new String[]{""});
                SystemClock.sleep(500);
            } catch (Exception e) {
                e.printStackTrace();
            }
            return null;
        }

        @Override
        public void onPostExecute(Object obj) {
            super.onPostExecute((HashMap<String, HashMap<String, ArrayList<String>>>) obj);
            JunkScanner.setApkScanDone(JunkScanner.this, true);
            // Only categories with at least one path get a group, and each group carries the live
            // path list and that category's sub-total; the sort below sets the final order.
            if (JunkScanner.getImSdkPaths(JunkScanner.this).size() > 0) {
                junkGroupList.add(new JunkGroup("Im SDK",
                        JunkScanner.getImSdkPaths(JunkScanner.this), imSdkBytes, true));
            }
            if (JunkScanner.getUnityAdsPaths(JunkScanner.this).size() > 0) {
                junkGroupList.add(new JunkGroup("UnityAdsCache",
                        JunkScanner.getUnityAdsPaths(JunkScanner.this), unityAdsBytes, true));
            }
            if (JunkScanner.getFaceCachePaths(JunkScanner.this).size() > 0) {
                junkGroupList.add(new JunkGroup("Face detection cache",
                        JunkScanner.getFaceCachePaths(JunkScanner.this), faceCacheBytes, true));
            }
            if (JunkScanner.getWebCachePaths(JunkScanner.this).size() > 0) {
                junkGroupList.add(new JunkGroup("Ali's Webcache",
                        JunkScanner.getWebCachePaths(JunkScanner.this), webCacheBytes, true));
            }
            if (JunkScanner.getGameCachePaths(JunkScanner.this).size() > 0) {
                junkGroupList.add(new JunkGroup("Game cache",
                        JunkScanner.getGameCachePaths(JunkScanner.this), gameCacheBytes, true));
            }
            if (JunkScanner.getShareSdkPaths(JunkScanner.this).size() > 0) {
                junkGroupList.add(new JunkGroup("ShareSDK's ads",
                        JunkScanner.getShareSdkPaths(JunkScanner.this), shareSdkBytes, true));
            }
            if (JunkScanner.getThumbnailPaths(JunkScanner.this).size() > 0) {
                junkGroupList.add(new JunkGroup("thumbnails",
                        JunkScanner.getThumbnailPaths(JunkScanner.this), thumbnailBytes, true));
            }
            if (JunkScanner.getEmptyFolderPaths(JunkScanner.this).size() > 0) {
                junkGroupList.add(new JunkGroup("Empty folders",
                        JunkScanner.getEmptyFolderPaths(JunkScanner.this), emptyFolderBytes, true));
            }
            if (JunkScanner.getLogPaths(JunkScanner.this).size() > 0) {
                junkGroupList.add(new JunkGroup("Log",
                        JunkScanner.getLogPaths(JunkScanner.this), logBytes, true));
            }
            if (JunkScanner.getTempFilePaths(JunkScanner.this).size() > 0) {
                junkGroupList.add(new JunkGroup("temp files",
                        JunkScanner.getTempFilePaths(JunkScanner.this), tempFileBytes, true));
            }
            statsReporter.saveFloatValue("COLUMN_JUNK_FOUND_NOTIFY",
                    (float) (apkBytes + folderBytes + appCacheBytes + downloadBytes));
            Collections.sort(junkGroupList, new SizeComparator());
            JunkScanner.refreshTotals(JunkScanner.this);
        }

        @Override
        public void onProgressUpdate(Object[] objs) {
            String[] param = (String[]) objs;
            if (cancelled) {
                return;
            }
            bindViews();
            JunkScanner.refreshTotals(JunkScanner.this);
            if (homeMode) {
                folderLoadingView.setVisibility(View.GONE);
                folderCheckIcon.setVisibility(View.VISIBLE);
            }
        }

        public final void reportProgress() {
            publishProgress(new String[]{""});
        }
    }

    /**
     * Scans the Download folders. Unlike the three tasks above, it does not update the stored
     * found-junk figure.
     */
    public class DownloadScanTask extends AsyncTask {
        @Override
        public void onPreExecute() {
            super.onPreExecute();
            // Set before the worker starts: it may report before executeOnExecutor returns.
            downloadScanTask = this;
        }

        @Override
        public Object doInBackground(Object[] objs) {
            Void[] param = (Void[]) objs;
            // This task tracks its progress in downloadScanDone.
            JunkScanner.setDownloadScanDone(JunkScanner.this, false);
            try {
                scanDownloadFolder();
                publishProgress(new String[]{""});
                SystemClock.sleep(500);
            } catch (Exception e) {
                e.printStackTrace();
            }
            return null;
        }

        @Override
        public void onPostExecute(Object obj) {
            super.onPostExecute((HashMap<String, HashMap<String, ArrayList<String>>>) obj);
            JunkScanner.setDownloadScanDone(JunkScanner.this, true);
            // Sorted before refreshTotals, so a final listener call from this task passes the
            // ordered list.
            Collections.sort(downloadList, new SizeComparator());
            JunkScanner.refreshTotals(JunkScanner.this);
        }

        @Override
        public void onProgressUpdate(Object[] objs) {
            String[] param = (String[]) objs;
            if (cancelled) {
                return;
            }
            bindViews();
            JunkScanner.refreshTotals(JunkScanner.this);
            if (homeMode) {
                downloadLoadingView.setVisibility(View.GONE);
                downloadCheckIcon.setVisibility(View.VISIBLE);
            }
        }

        public final void reportProgress() {
            publishProgress(new String[]{""});
        }
    }

    /**
     * Looks for files of 10 MB or more under both storage roots; it does not update the stored
     * found-junk figure either.
     */
    public class LargeFileTask extends AsyncTask {
        @Override
        public void onPreExecute() {
            super.onPreExecute();
            // Set before the worker starts: it may report before executeOnExecutor returns.
            largeFileTask = this;
        }

        @Override
        public Object doInBackground(Object[] objs) {
            Void[] param = (Void[]) objs;
            JunkScanner.setLargeFileScanDone(JunkScanner.this, false);
            try {
                scanExternalStorage();
                publishProgress(new String[]{""});
                SystemClock.sleep(500);
            } catch (Exception e) {
                e.printStackTrace();
            }
            return null;
        }

        @Override
        public void onPostExecute(Object obj) {
            super.onPostExecute((HashMap<String, HashMap<String, ArrayList<String>>>) obj);
            // Sorted before the flag is set and before refreshTotals, so the listener never
            // receives this list unsorted.
            Collections.sort(largeFileList, new SizeComparator());
            JunkScanner.setLargeFileScanDone(JunkScanner.this, true);
            // This scan may be the last to end, so it reports completion like the others.
            JunkScanner.refreshTotals(JunkScanner.this);
        }

        @Override
        public void onProgressUpdate(Object[] objs) {
            String[] param = (String[]) objs;
            if (cancelled) {
                return;
            }
            bindViews();
            JunkScanner.refreshTotals(JunkScanner.this);
            if (homeMode) {
                largeFileLoadingView.setVisibility(View.GONE);
                largeFileCheckIcon.setVisibility(View.VISIBLE);
            }
        }

        public final void reportProgress() {
            publishProgress(new String[]{""});
        }
    }

    /**
     * Called from refreshTotals on the UI thread with each category's list and byte total, plus
     * visibleBytes, the folder and app-cache bytes together.
     */
    public interface JunkScanListener {
        void onJunkScanned(ArrayList<ListItem> appJunkList, double appSize,
                           ArrayList<JunkGroup> apkList, double apkSize,
                           ArrayList<JunkGroup> junkGroupsList, double junkFolderSize,
                           ArrayList<JunkGroup> downloadList, double downloadSize,
                           ArrayList<JunkGroup> largeFileList,
                           double largeFileSize,
                           double visibleSize);
    }
}
