/*
 * Runs a one-screen junk cleaning flow. It reads storage totals, shows a scan fragment, and allows
 * cleaning only once cache-access and write-storage permissions are granted. The background task
 * then deletes collected junk paths and asks the package manager to free cache space. onCreate
 * wires up views, fonts, ads and the reflective storage-freeing method before startCleaning
 * creates a JunkScanner over the scan fragment. setResultData stores the junk paths, a showResult
 * flag and a cleaned size, which CacheCleanTask and showDoneView read. finish reports the cleaned
 * size and stops the scanner's tasks, and onDestroy releases ads and the database and may end the
 * process.
 */
package com.zensaro.fastjunkclean.smartcleantoolbox.advancedclean;

import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.AppCompatActivity;

import android.Manifest;
import android.annotation.SuppressLint;
import android.animation.ObjectAnimator;
import android.content.Intent;
import android.content.pm.IPackageDataObserver;
import android.content.pm.PackageManager;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Environment;
import android.os.StatFs;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.android.gms.ads.AdRequest;

import com.airbnb.lottie.LottieAnimationView;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.NativeAdLayout;
import com.zensaro.fastjunkclean.smartcleantoolbox.R;
import com.zensaro.fastjunkclean.smartcleantoolbox.view.CircularProgressBar;

import app.util.ResourceUtils;

import app.ads.AdsConfig;
import app.billing.AdLoader;
import app.cleanui.AmFullAdListener;
import app.cleanui.ButtonClickListener;
import app.cleanui.CleanResultCallback;
import app.cleanui.FbFullAdListener;
import app.cleanui.FadeOutTimer;
import app.cleanui.MireRiaResultFragment;
import app.cleanui.JunkScanFragment;
import app.cleanui.ProgressAnimatorListener;
import app.cleanui.ProgressUpdateListener;
import app.cleanui.RemoveCompletedObserver;
import app.cleanui.TextAnimEndListener;
import app.cleanui.TrophyAnimListener;
import app.cleaner.stats.JunkScanner;
import app.data.CleanerDatabase;
import app.dialog.click.AppDialogs;
import app.monitor.AppConstants;
import app.monitor.FileSizeFormatter;
import app.monitor.FontManager;
import app.monitor.StatusBarHelper;

import java.io.File;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.concurrent.CountDownLatch;

public class ActivityAdvancedCleaning extends AppCompatActivity {

    public TextView scanFinishText;
    public TextView freeStorageText;
    public TextView totalStorageText;
    public TextView sizeUnitText;
    public TextView scanningText;
    public TextView cleanCompleteInfo;
    public TextView cleanDoneInfo;
    public CircularProgressBar progressBar;

    public RelativeLayout scanView;
    public FrameLayout cleanView;
    public FrameLayout doneView;
    public LinearLayout cleanJunkButton;
    public LottieAnimationView broomAnimation;
    public LottieAnimationView doneAnimation;
    public CleanerDatabase storageHelper;
    /**
     * Byte counts for the data partition, plus the external volume when it is separate; they are
     * computed as double products, so large volumes do not overflow int arithmetic.
     */
    public double availableBytes = 0;
    public double totalBytes = 0;

    /**
     * Read from the EXTRA_KILL extra: with no extras bundle it stays true, but if a bundle exists
     * without that key, getBoolean gives false; when true, onDestroy ends the app process.
     */
    public boolean killProcess = true;
    /**
     * Hidden PackageManager method found by reflection in onCreate; it stays null when the lookup
     * throws NoSuchMethodException, and CacheCleanTask calls it only below API 23.
     */
    public Method freeStorageMethod;
    public JunkScanner cacheCleaner;
    /**
     * When false, CacheCleanTask only deletes junkPaths and skips system cache trimming and the
     * latch wait.
     */
    public boolean showResult = true;
    public ArrayList<String> junkPaths;
    /**
     * Shown after the cleaned label in the done view and returned by finish; null, or the text
     * null in any case, is shown as 0 MB.
     */
    public String cleanedSize;
    public MireRiaResultFragment cleaner;
    public AdsConfig adConfig;
    public AdLoader nativeAdLoader;
    public com.google.android.gms.ads.InterstitialAd adLoader;
    public JunkScanFragment scanFragment;

    public InterstitialAd interstitialAd;
    /**
     * CountDownTimer running 1500 ms in total and ticking every 50 ms; nothing in this class
     * starts it.
     */
    public final CountDownTimer cleanTimer = new FadeOutTimer(this, 1500, 50);

    /**
     * Called when the activity is first created.
     */
    @SuppressLint("PrivateApi")
    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Any exception during setup finishes the activity rather than leaving a half-built
        // screen.
        try {
            super.onCreate(savedInstanceState);
            setContentView(R.layout.activity_advanced_clean);

            adConfig = new AdsConfig(this);
            // Clears the shared cleaning flag, so finish returns a result only if the flag is set
            // again later in this session.
            AppConstants.INSTANCE.setCleaning(false);

            Bundle data = getIntent().getExtras();
            if (data != null) {
                killProcess = data.getBoolean("EXTRA_KILL");
            }
            storageHelper = new CleanerDatabase(getApplicationContext());
            initNativeAds();
            // initViews must run before setupTextStyles and calculateStorage, because both write
            // into the text views it looks up.
            initViews();
            setupStatusBar();
            setupTextStyles();

            // Closes open system dialogs, such as the notification shade, as the screen opens.
            sendBroadcast(new Intent(Intent.ACTION_CLOSE_SYSTEM_DIALOGS));
            try {
                // Looked up with public getMethod on the runtime PackageManager class, with the
                // signature (long, IPackageDataObserver).
                freeStorageMethod = getPackageManager().getClass().getMethod("freeStorageAndNotify",
                        Long.TYPE, IPackageDataObserver.class);
            } catch (NoSuchMethodException e) {
                e.printStackTrace();
            }
            calculateStorage();
            scanFragment = new JunkScanFragment();
            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
            // put the scan fragment into the detail container
            transaction.replace(R.id.layout_detail, scanFragment);
            transaction.commit();

            // Without cache permission, only a dialog is shown and cleaning does not start here;
            // with it, write storage is requested under code 2, and cleaning starts at once only
            // when both are already granted.
            if (!StatusBarHelper.isCachePermissionGranted(this)) {
                AppDialogs dialogs = new AppDialogs(this);
                dialogs.showPermissionDialog(getString(R.string.to_clean_system_cache_please_enable_permission));
            } else {
                if (!StatusBarHelper.isStoragePermissionGranted(getApplicationContext())) {
                    android.support.v4.app.ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 2);
                } else {
                    startCleaning();
                }
            }
        } catch (Exception ex) {
            finish();
        }
    }

    @Override
    public void finish() {
        // Result code 1000 and the cleaned size are set only while the shared cleaning flag is
        // true; otherwise the caller gets the default result.
        if (AppConstants.INSTANCE.isCleaning()) {
            Intent intent = new Intent();
            intent.putExtra("RESULT_CLEANED_JUNK_SIZE", cleanedSize);
            setResult(1000, intent);
        }
        if (cacheCleaner != null) {
            // stop all running scan tasks
            cacheCleaner.cancelled = true;
            cacheCleaner.packageSizeTask.cancel(true);
            cacheCleaner.apkScanTask.cancel(true);
            cacheCleaner.junkFolderTask.cancel(true);
            cacheCleaner.downloadScanTask.cancel(true);
            cacheCleaner.largeFileTask.cancel(true);
            cacheCleaner.packageSizeTask = null;
            cacheCleaner.apkScanTask = null;
            cacheCleaner.junkFolderTask = null;
            cacheCleaner.downloadScanTask = null;
            cacheCleaner.largeFileTask = null;
        }
        cacheCleaner = null;
        super.finish();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onDestroy() {
        try {
            adLoader = null;
            if (interstitialAd != null) {
                interstitialAd.destroy();
            }
            if (nativeAdLoader != null) {
                nativeAdLoader.destroy();
            }
            if (storageHelper != null) {
                storageHelper.closeDatabase();
                storageHelper = null;
            }
            if (cleaner != null) {
                cleaner.onDestroy();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // The gc call and the optional process kill run after super.onDestroy, so the lifecycle
        // completes first.
        super.onDestroy();
        Runtime.getRuntime().gc();
        if (killProcess) {
            android.os.Process.killProcess(android.os.Process.myPid());
        }
    }

    public final void initNativeAds() {
        // Ads are set up only when show_ads_in_app reads true, which is also the default;
        // otherwise the ad fields stay null, and onDestroy checks them before destroying.
        if (ResourceUtils.readBoolean(getApplicationContext(), 0, "show_ads_in_app", true)) {
            NativeAdLayout nativeAdContainer = findViewById(R.id.native_ad_fb_container);
            FrameLayout gglNativeAdContainer = findViewById(R.id.native_ad_am_container);
            RelativeLayout native_view_ads = findViewById(R.id.view_ads);

            nativeAdLoader = new AdLoader(getApplicationContext(), "ActivityAdvancedCleaning");
            nativeAdLoader.setAdContainers(gglNativeAdContainer, nativeAdContainer, native_view_ads);

            // Any exception while loading ads is logged here, so it never reaches onCreate's catch
            // and finishes the screen.
            try {
                loadInterstitialAd();
                initBannerAd();
                nativeAdLoader.loadAds();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public void initBannerAd() {
        // Despite the method name, this builds a full-screen ad from the full-ad unit id, adds the
        // test device id to the request and attaches AmFullAdListener.
        adLoader = new com.google.android.gms.ads.InterstitialAd(this);
        adLoader.setAdUnitId(adConfig.getFullId());
        AdRequest.Builder adRequest = new AdRequest.Builder();
        adRequest.addTestDevice(getString(R.string.device_test_id));
        AdRequest request = adRequest.build();
        adLoader.loadAd(request);
        adLoader.setAdListener(new AmFullAdListener(this));
    }

    public void loadInterstitialAd() {
        // Full-screen ad from the second ad network, loaded with its own unit id and handled by
        // FbFullAdListener.
        interstitialAd = new InterstitialAd(getApplication(), adConfig.getFanFullId());
        interstitialAd.loadAd();
        FbFullAdListener mFbFullAdListener = new FbFullAdListener(this);
        interstitialAd.setAdListener(mFbFullAdListener);
    }

    public void setCleaner(MireRiaResultFragment cleaner) { this.cleaner = cleaner; }
    public MireRiaResultFragment getCleaner() { return cleaner; }

    public void startCleaning() {
        // Builds a fresh scanner on each call, replacing any earlier reference; onActivityResult
        // and onRequestPermissionsResult can both call this.
        cacheCleaner = new JunkScanner(this, scanFragment, true);
        cacheCleaner.listener = new CleanResultCallback(this);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // On return from any started activity, write storage is requested again under code 2 if it
        // is still missing; otherwise cleaning starts.
        if (!StatusBarHelper.isStoragePermissionGranted(getApplicationContext())) {
            android.support.v4.app.ActivityCompat.requestPermissions(this,
                    new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 2);
        } else {
            startCleaning();
        }
    }

    public void initViews() {
        FrameLayout backButton = (FrameLayout) findViewById(R.id.btn_back);
        cleanJunkButton = (LinearLayout) findViewById(R.id.btn_clean_junk);
        // The clean button starts unclickable; all five buttons share one clickListener.
        cleanJunkButton.setClickable(false);
        LinearLayout cleanRamButton = (LinearLayout) findViewById(R.id.btn_clean_ram);
        LinearLayout coolDownButton = (LinearLayout) findViewById(R.id.btn_cool_down);
        LinearLayout appManagerButton = (LinearLayout) findViewById(R.id.btn_app_manager);

        backButton.setOnClickListener(clickListener);
        cleanJunkButton.setOnClickListener(clickListener);
        cleanRamButton.setOnClickListener(clickListener);
        coolDownButton.setOnClickListener(clickListener);
        appManagerButton.setOnClickListener(clickListener);

        scanView = (RelativeLayout) findViewById(R.id.view_scan);
        cleanView = (FrameLayout) findViewById(R.id.view_clean);
        doneView = (FrameLayout) findViewById(R.id.view_done);
        // Only the scan panel is visible at start; hideScanView hides it, and showDoneView reveals
        // the done panel.
        scanView.setVisibility(View.VISIBLE);
        cleanView.setVisibility(View.GONE);
        doneView.setVisibility(View.GONE);

        broomAnimation = (LottieAnimationView) findViewById(R.id.animation_clean_junk_broom);
        doneAnimation = (LottieAnimationView) findViewById(R.id.animation_clean_junk_done);

        int progressBarColor = getResources().getColor(R.color.color_green);
        progressBar = (CircularProgressBar) findViewById(R.id.progress_bar_cleaning);
        progressBar.setProgressColor(progressBarColor);
        progressBar.setProgressBackgroundColor(getResources().getColor(R.color.color_progress_bar_bg));

        scanFinishText = (TextView) findViewById(R.id.tv_junk_scan_finish);
        freeStorageText = (TextView) findViewById(R.id.tv_storage_current_free);
        totalStorageText = (TextView) findViewById(R.id.tv_storage_total_info);
        sizeUnitText = (TextView) findViewById(R.id.tv_size_unit);
        scanningText = (TextView) findViewById(R.id.tv_scanning);
        cleanCompleteInfo = (TextView) findViewById(R.id.tv_clean_junk_complete_info);
        cleanDoneInfo = (TextView) findViewById(R.id.tv_clean_junk_done_info);
    }

    public final boolean isExternalStorageMounted() {
        // True only for MEDIA_MOUNTED, so read-only mounts and absent media return false.
        return Environment.getExternalStorageState() != null && Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED);
    }

    public final void calculateStorage() {
        StatFs dataPath = new StatFs(Environment.getDataDirectory().getAbsolutePath());
        // Available blocks times block size, e.g. 500,000 free blocks of 4096 bytes gives
        // 2,048,000,000 bytes.
        availableBytes = ((double) dataPath.getAvailableBlocks()) * ((double) dataPath.getBlockSize());
        totalBytes = ((double) dataPath.getBlockCount()) * ((double) dataPath.getBlockSize());
        // An emulated external volume lives on the data partition, so it is added only when it is
        // a separate volume.
        if (!Environment.isExternalStorageEmulated()) {
            dataPath = new StatFs(Environment.getExternalStorageDirectory().getAbsolutePath());
            totalBytes += ((double) dataPath.getBlockCount()) * ((double) dataPath.getBlockSize());
            availableBytes += ((double) dataPath.getAvailableBlocks()) * ((double) dataPath.getBlockSize());
        }
        totalStorageText.setText(FileSizeFormatter.formatSizeWithUnit(totalBytes));
        // The view named for free space gets total minus available, the space in use: 64 GB total
        // with 20 GB available shows 44 GB.
        freeStorageText.setText(FileSizeFormatter.formatSizeWithUnit(totalBytes - availableBytes));
    }

    public void setupTextStyles() {
        FontManager appTextUtil = new FontManager(getApplicationContext());
        // The first seven views are fields set by initViews; the rest are looked up here by id.
        appTextUtil.applyRobotoLight(scanFinishText);
        appTextUtil.applyProductSansBold(freeStorageText);
        appTextUtil.applyProductSansRegular(totalStorageText);
        appTextUtil.applyProductSansRegular(sizeUnitText);
        appTextUtil.applyProductSansBold(scanningText);
        appTextUtil.applyProductSansRegular(cleanCompleteInfo);
        appTextUtil.applyProductSansRegular(cleanDoneInfo);
        appTextUtil.applyProductSansBold((TextView) findViewById(R.id.title_name));

        appTextUtil.applyProductSansRegular((TextView) findViewById(R.id.tv_junk_free_able));
        appTextUtil.applyProductSansRegular((TextView) findViewById(R.id.tv_clean_ram_title));
        appTextUtil.applyProductSansRegular((TextView) findViewById(R.id.tv_clean_ram_des));
        appTextUtil.applyProductSansBold((TextView) findViewById(R.id.tv_clean_ram_action));
        appTextUtil.applyProductSansRegular((TextView) findViewById(R.id.tv_cool_down_title));
        appTextUtil.applyProductSansRegular((TextView) findViewById(R.id.tv_cool_down_des));
        appTextUtil.applyProductSansBold((TextView) findViewById(R.id.tv_cool_down_action));

        appTextUtil.applyProductSansRegular((TextView) findViewById(R.id.tv_app_manager_title));
        appTextUtil.applyProductSansRegular((TextView) findViewById(R.id.tv_pc_app_manager_des));
        appTextUtil.applyProductSansBold((TextView) findViewById(R.id.tv_app_manager_action));
    }

    public void setupStatusBar() {
        // Tints the status bar white and the data icon and back arrow orange.
        StatusBarHelper.setStatusBarColor(getWindow(), getApplicationContext(), findViewById(R.id.status_bar_background), getResources().getColor(R.color.color_white));
        ((ImageView) findViewById(R.id.img_data)).setColorFilter(getResources().getColor(R.color.color_orange_1));
        ResourceUtils.tintImage(this, R.color.color_orange_1, ((ImageView) findViewById(R.id.img_btn_back)));
    }

    @Override
    public void onBackPressed() {
        // Replaces the default exit transition with a left slide and fade once back closes the
        // screen.
        super.onBackPressed();
        overridePendingTransition(R.anim.animation_slide_out_left, R.anim.animation_fade_out);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Cleaning starts whatever the request code or grant results are.
        startCleaning();
    }

    public void showDoneView() {
        // Slides the done panel in from the right and hands the animation's events to
        // TrophyAnimListener.
        Animation anim_doneView = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.animation_slide_in_right);
        doneView.setVisibility(View.VISIBLE);
        doneView.startAnimation(anim_doneView);
        anim_doneView.setAnimationListener(new TrophyAnimListener(this));

        // Falls back to 0 MB before the size is shown next to the cleaned label.
        if (cleanedSize == null || cleanedSize.toLowerCase().equalsIgnoreCase("null")) {
            cleanedSize = "0 MB";
        }
        cleanDoneInfo.setText(getString(R.string.cleaned) + " " + cleanedSize);
    }

    public View.OnClickListener clickListener = new ButtonClickListener(this);

    /**
     * Background cleanup that deletes junkPaths and then, if showResult is set, frees system cache
     * space; the progress bar moves to 60% after deletion and to 100% when the task ends. As an
     * inner class it reads the activity's fields directly.
     */
    @SuppressLint("StaticFieldLeak")
    public class CacheCleanTask extends AsyncTask<Void, Void, Void> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected Void doInBackground(Void... params) {
            try {
                deleteJunkPaths(ActivityAdvancedCleaning.this, junkPaths);
                // Triggers onProgressUpdate on the main thread once the listed files are gone.
                publishProgress();
                // Holds one count: below API 23 the removal observer receives the latch, and from
                // 23 on it is counted down right away, so await returns at once.
                CountDownLatch latch = new CountDownLatch(1);
                StatFs dataPath = new StatFs(Environment.getDataDirectory().getAbsolutePath());
                if (showResult) {
                    try {
                        // before API 23 the hidden freeStorageAndNotify call trims all app caches
                        if (Build.VERSION.SDK_INT < 23) {
                            // Requests the whole data partition size in bytes, e.g. 1,000,000
                            // blocks of 4096 bytes gives 4,096,000,000.
                            freeStorageMethod.invoke(getPackageManager(), (((long) dataPath.getBlockCount()) * ((long) dataPath.getBlockSize())), new RemoveCompletedObserver(CacheCleanTask.this, latch));
                        } else {
                            latch.countDown();
                        }
                        if (Build.VERSION.SDK_INT < 23) {
                            if (isExternalStorageMounted()) {
                                File cacheDir;
                                // Below API 23, each folder under Android/data on external storage
                                // has its cache subfolder removed; passing true skips entries that
                                // are not directories.
                                File externalDir = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + "/Android/data");
                                String content = externalDir.getAbsolutePath() + "/%s/cache";
                                if (externalDir.isDirectory()) {
                                    for (File file : externalDir.listFiles()) {
                                        cacheDir = new File(String.format(content, file.getName()));
                                        deleteFileStatic(ActivityAdvancedCleaning.this, cacheDir, true);
                                    }
                                }
                            }
                        } else {
                            PackageManager pm = getPackageManager();
                            // From API 23, the first declared two-argument freeStorage method is
                            // invoked with 8 GiB (8 × 1024³ = 8,589,934,592 bytes) and null; a
                            // failing call is logged and the loop still stops.
                            for (Method method : pm.getClass().getDeclaredMethods()) {
                                if (method.getName().equals("freeStorage") && method.getParameterTypes().length == 2) {
                                    try {
                                        method.invoke(pm, 8L * 1024 * 1024 * 1024, null);
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                    break;
                                }
                            }
                        }
                        // Blocks this background thread until the latch reaches zero.
                        latch.await();
                    } catch (InvocationTargetException e) {
                        e.printStackTrace();
                    } catch (InterruptedException e2) {
                        e2.printStackTrace();
                    } catch (IllegalAccessException e3) {
                        e3.printStackTrace();
                    } catch (IllegalArgumentException e4) {
                        e4.printStackTrace();
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            return null;
        }

        @Override
        protected void onProgressUpdate(Void... values) {
            // Animates to 60% over 1000 ms with the end flag false.
            animateProgressStatic(ActivityAdvancedCleaning.this, progressBar, 0.6f, 1000, false);
        }

        @Override
        protected void onPostExecute(Void o) {
            super.onPostExecute(o);

            // Runs after doInBackground returns, animating to 100% over 2000 ms with the end flag
            // true for ProgressAnimatorListener.
            animateProgressStatic(ActivityAdvancedCleaning.this, progressBar, 1f, 2000, true);
        }
    }

    public static void animateProgressStatic(ActivityAdvancedCleaning activity, CircularProgressBar progressBar, float progress, int duration, boolean b) {
        activity.animateProgress(progressBar, progress, duration, b);
    }

    public final void animateProgress(final CircularProgressBar progressBar, float progress, int duration, boolean b) {
        // Animates the bar's progress property through its setter from the current value to the
        // target, while the marker jumps straight to the target.
        ObjectAnimator progressAnimation = ObjectAnimator.ofFloat(progressBar, "progress", progress);
        progressAnimation.setDuration(duration);
        progressAnimation.addListener(new ProgressAnimatorListener(this, progressBar, progress, b));
        progressAnimation.reverse();
        progressAnimation.addUpdateListener(new ProgressUpdateListener(this, progressBar));
        progressBar.setMarkerProgress(progress);
        progressAnimation.start();
    }

    public final void deleteRecursively(File file, boolean b) {
        // Returns without deleting anything when external storage is not mounted, whatever the
        // path.
        if (!isExternalStorageMounted()) {
            return;
        }
        if (file != null) {
            // With b true, only a directory is removed; children are always recursed with false,
            // so plain files inside go too. Contents go first because File.delete fails on a
            // non-empty directory.
            if (file.exists() && (!b || file.isDirectory())) {
                if (file.isDirectory()) {
                    File[] contents = file.listFiles();
                    if (contents != null) {
                        for (File chidren : contents) {
                            deleteRecursively(chidren, false);
                        }
                    }
                }
                file.delete();
            }
        }
    }

    public static void deleteFileStatic(ActivityAdvancedCleaning activity, File cacheDir, boolean b) {
        activity.deleteRecursively(cacheDir, b);
    }

    public final void deleteFiles(ArrayList<String> paths) {
        // Null or empty lists do nothing; each path is deleted as a single entry, and File.delete
        // does not remove a non-empty folder.
        if (paths != null && paths.size() != 0) {
            File file = null;
            for (String path : paths) {
                if (path != null) {
                    file = new File(path);
                }
                if (file != null) {
                    file.delete();
                }
            }
        }
    }

    public static void deleteJunkPaths(ActivityAdvancedCleaning activity, ArrayList<String> junkPaths) {
        activity.deleteFiles(junkPaths);
    }

    /**
     * CacheCleanTask reads junkPaths and showResult, and showDoneView reads cleanedSize; a null
     * list means no files are deleted.
     */
    public void setResultData(ArrayList<String> junkPaths, boolean showResult, String cleanedSize) {
        this.showResult = showResult;
        this.junkPaths = junkPaths;
        this.cleanedSize = cleanedSize;
    }

    public void hideScanView() {
        // One fade Animation is shared by three views, so the single TextAnimEndListener fires for
        // that shared instance.
        scanView.setVisibility(View.GONE);
        Animation anim_cleanView = AnimationUtils.loadAnimation(ActivityAdvancedCleaning.this, R.anim.animation_fade_out);
        broomAnimation.startAnimation(anim_cleanView);
        progressBar.startAnimation(anim_cleanView);
        cleanCompleteInfo.startAnimation(anim_cleanView);
        anim_cleanView.setAnimationListener(new TextAnimEndListener(this));
    }

}
