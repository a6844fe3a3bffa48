/*
 * Runs a RAM boost screen. It shows used and total memory, lists running apps with their memory
 * use so the user can untick some, then kills background processes while app icons fly across the
 * screen, and ends on a done view with shortcuts and ads. On API 25 and lower, onCreate starts
 * ScanTask, which fills the shared processes list and freedMemory off the main thread; its
 * onPostExecute builds the list and enables the boost button, and runBoostAnimation later starts
 * BoostTask to kill each enabled entry. Above API 25 the scan is skipped, and BoostTask instead
 * kills every installed package that is not a system app. showBoostDone stores the finish time,
 * and a relaunch within 6 seconds goes straight to the done view.
 */
package com.zensaro.fastjunkclean.smartcleantoolbox;

import android.support.v7.app.AppCompatActivity;

import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Debug;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.android.gms.ads.AdRequest;

import com.airbnb.lottie.LottieAnimationView;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.NativeAdLayout;
import com.zensaro.fastjunkclean.smartcleantoolbox.view.CircularLoadingView;
import com.zensaro.fastjunkclean.smartcleantoolbox.view.WaveView;

import app.util.ResourceUtils;

import app.ads.AdsConfig;
import app.clean.listeners.BoosterAdListener;
import app.clean.listeners.BoosterAnimEndListener;
import app.clean.listeners.BoosterButtonClickListener;
import app.clean.listeners.BoosterFadeTimer;
import app.clean.listeners.BoosterSlideAnimListener;
import app.clean.listeners.BoosterStageAnimListener;
import app.clean.listeners.BoosterTrophyShowListener;
import app.clean.listeners.BoosterTrophyPlayListener;
import app.clean.listeners.HideImageAnimListener;
import app.clean.listeners.HideLayoutAnimListener;
import app.clean.listeners.BoosterInterstitialListener;
import app.adapter.MemoryBoostAdapter;
import app.billing.AdLoader;
import app.data.CleanerDatabase;
import app.model.ListItem;
import app.monitor.FileSizeFormatter;
import app.monitor.FontManager;
import app.monitor.GroupDescendingComparator;
import app.monitor.StatusBarHelper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Random;

public class ActivityMemoryBooster extends AppCompatActivity {

    /**
     * Rows for the list, one per app. ScanTask writes it on a worker thread, and the adapter,
     * toggleItem and BoostTask read it. onDestroy sets it to null, and the scan loop checks for
     * that so it can stop early.
     */
    public ArrayList<ListItem> processes = new ArrayList<>();
    /**
     * Package labels the user unticked earlier, loaded from prefs. A scanned entry whose label
     * equals one of them starts disabled.
     */
    public ArrayList<String> whitelist = new ArrayList<>();
    public MemoryBoostAdapter adapter;
    public ActivityManager activityManager;
    /**
     * Sum in kilobytes of the PSS of every enabled entry, since getTotalPss reports KB.
     * updateMemoryText multiplies it by 1024 to get bytes.
     */
    public long freedMemory = 0;
    /**
     * When true, onDestroy kills this app's own process and the clean junk shortcut stays visible.
     * It is set from the EXTRA_KILL extra.
     */
    public boolean killOnExit = true;
    /**
     * Gates onBackPressed. Back does nothing until the scan finishes, the finish animation starts,
     * or the done view is shown directly.
     */
    public boolean finished = false;
    /**
     * Google Mobile Ads interstitial, created and loaded by initAdLoader.
     */
    public com.google.android.gms.ads.InterstitialAd adLoader;
    /**
     * Facebook Audience Network interstitial, created by loadInterstitial and destroyed in
     * onDestroy.
     */
    public InterstitialAd interstitialAd;
    public LinearLayout boostButton;
    public RelativeLayout scanView, optimizeAnimLayout, doneAnimLayout, rocketLayout;
    public FrameLayout boostView, iconAnimLayout;
    public LinearLayout doneView, scanFinishLayout;
    public ListView listView;
    public CircularLoadingView progressView;

    public ImageView rocketFire, shadowImage;
    /**
     * Four edges an animated icon can start from. addIconAnimation picks an index at random, and
     * its switch loads the animation for the same index, so this order must stay in step with
     * those cases.
     */
    public int[] iconGravities = {Gravity.LEFT | Gravity.CENTER_VERTICAL, Gravity.RIGHT  | Gravity.CENTER_VERTICAL, Gravity.CENTER_HORIZONTAL | Gravity.TOP, Gravity.CENTER_HORIZONTAL | Gravity.BOTTOM};
    public LottieAnimationView congratsAnim;
    public TextView scanningInfo, scanFinishText, currentText, totalText, unitText, scanningLabel, boostCompleteInfo, boostDoneInfo;
    public AdsConfig sdkHelper;
    public CleanerDatabase prefs;
    public AdLoader nativeAds;

    /**
     * A single listener instance is attached to all five buttons bound in bindViews.
     */
    public View.OnClickListener clickListener = new BoosterButtonClickListener(this);

    /**
     * Fade timer running 3000 ms in total and ticking every 50 ms. It is handed out through
     * getCountdownTimer rather than started here.
     */
    public final CountDownTimer countdownTimer = new BoosterFadeTimer(this, 3000, 50);

    /**
     * Flips one row between selected and ignored. It moves the row's level (PSS in KB) in or out
     * of freedMemory and records the choice in prefs by label, so the next scan remembers it.
     * Example: freedMemory 300000 with a 50000 row turned off gives 250000, and turning the row
     * back on restores 300000. The text and list are redrawn afterwards.
     */
    public void toggleItem(int position) {
        if (processes.get(position).enabled) {
            processes.get(position).enabled = false;
            freedMemory -= processes.get(position).level;
            prefs.addIgnoredApp(processes.get(position).label);
        } else {
            processes.get(position).enabled = true;
            freedMemory += processes.get(position).level;
            prefs.deleteIgnoredApp(processes.get(position).label);
        }
        updateMemoryText();
        adapter.notifyDataSetChanged();
    }

    /**
     * Builds and loads the Google interstitial with the full-screen unit id from AdsConfig, so
     * sdkHelper must exist first. The request marks the device id read from resources as a test
     * device, and the listener is attached after loadAd on the same object.
     */
    public void initAdLoader() {
        adLoader = new com.google.android.gms.ads.InterstitialAd(this);
        adLoader.setAdUnitId(sdkHelper.getFullId());
        com.google.android.gms.ads.InterstitialAd interstitial = adLoader;
        AdRequest.Builder requestBuilder = new AdRequest.Builder();
        String testDeviceId = this.getString(R.string.device_test_id);
        requestBuilder.addTestDevice(testDeviceId);
        AdRequest request = requestBuilder.build();
        interstitial.loadAd(request);
        adLoader.setAdListener(new BoosterAdListener(this));
    }

    /**
     * Creates and loads the Audience Network interstitial with the application context and the
     * unit id from AdsConfig. The listener is set after loading starts.
     */
    public void loadInterstitial() {
        interstitialAd = new InterstitialAd(this.getApplication(), sdkHelper.getFanFullId());
        interstitialAd.loadAd();
        InterstitialAd ad = interstitialAd;
        BoosterInterstitialListener listener = new BoosterInterstitialListener(this);
        ad.setAdListener(listener);
    }

    /**
     * Sets up ads, views, fonts and theme. It then picks one of two paths from the time of the
     * last finished boost: more than 6000 ms ago shows the scan view, otherwise the done view
     * appears with finished already true.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Created before anything else because both interstitial loaders read their unit ids from
        // it.
        sdkHelper = new AdsConfig(this);
        setContentView(R.layout.activity_ram_boost);
        // The scan, the kill loop and the memory readout below all go through this service.
        activityManager = (ActivityManager) getSystemService(ACTIVITY_SERVICE);

        // Receive parameters
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            // getBoolean returns false when extras exist but lack this key, so only an intent with
            // no extras at all keeps the default of true.
            killOnExit = extras.getBoolean("EXTRA_KILL");
        }
        prefs = new CleanerDatabase(getApplicationContext());
        // Ads load only when the show_ads_in_app flag reads true, which is also the default when
        // it is unset. Any exception while loading the three ad kinds is logged, and the screen
        // carries on without them.
        if (ResourceUtils.readBoolean(getApplicationContext(), 0, "show_ads_in_app", true)) {
            NativeAdLayout fanAdvancedNativeAdView = findViewById(R.id.native_ad_fb_container);
            FrameLayout adView = findViewById(R.id.native_ad_am_container);
            RelativeLayout viewAds = findViewById(R.id.view_ads);
            nativeAds = new AdLoader(this.getApplicationContext(), "ActivityMemoryBooster");
            nativeAds.setAdContainers(adView, fanAdvancedNativeAdView, viewAds);
            try {
                loadInterstitial();
                initAdLoader();
                nativeAds.loadAds();
            } catch (Exception e) {
                Log.i("cleaner.debug", "Exception = " + e.getMessage());
            }
        }
        // bindViews must run before applyFonts and applyTheme, which use the view fields it fills.
        bindViews();
        applyFonts();
        applyTheme();

        // Close dialogs and window shade
        Intent closeDialog = new Intent(Intent.ACTION_CLOSE_SYSTEM_DIALOGS);
        sendBroadcast(closeDialog);

        // This is the time stored by showBoostDone, so the difference is in milliseconds. For
        // example, a boost finished 4 s ago gives a delay of 4000 and takes the else branch.
        long lastTime = prefs.getLongValue("COLUMN_TIME_DELAY_CLEAN_RAM");
        long delay = System.currentTimeMillis() - lastTime;
        // Show memory
        if (delay > 6000) {
            scanView.setVisibility(View.VISIBLE);
            boostView.setVisibility(View.GONE);
            doneView.setVisibility(View.GONE);
            ActivityManager.MemoryInfo memoryInfo = new ActivityManager.MemoryInfo();
            activityManager.getMemoryInfo(memoryInfo);
            long ava = memoryInfo.availMem;
            // Used memory is shown as total minus available. For example, 4 GB total with 1.5 GB
            // available shows 2.5 GB.
            long total = StatusBarHelper.getTotalMemory();
            String totalStr = FileSizeFormatter.formatSizeWithUnit(total);
            totalText.setText(totalStr);
            String currentStr = FileSizeFormatter.formatSizeWithUnit(total - ava);
            this.currentText.setText(currentStr);
            // Above API 25 (N_MR1) there is no scan and the boost starts at once. Otherwise
            // ScanTask runs on the thread pool executor rather than the serial default.
            if (Build.VERSION.SDK_INT > Build.VERSION_CODES.N_MR1) {
                runBoostAnimation();
            } else {
                new ScanTask().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
            }
            // ScanTask compares each entry's label against this list to decide whether it starts
            // unticked.
            whitelist = prefs.getIgnoredApps();
            final TextView appCount = findViewById(R.id.app_count);
            // The count starts at 0, and ScanTask.onPostExecute writes the real number.
            appCount.setText(String.format(Locale.getDefault(), "%d", 0));
        } else {
            // Within the 6 s window, back is allowed at once and the done view slides in.
            // BoosterTrophyShowListener is notified about that slide.
            finished = true;
            scanView.setVisibility(View.GONE);
            boostView.setVisibility(View.GONE);
            Animation animation = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.animation_slide_in_right);
            doneView.setVisibility(View.VISIBLE);
            doneView.startAnimation(animation);
            animation.setAnimationListener(new BoosterTrophyShowListener(this));
        }
    }

    @Override
    public void onDestroy() {
        adLoader = null;
        if (processes != null) {
            processes.clear();
            processes = null;
        }
        if (whitelist != null) {
            whitelist.clear();
            whitelist = null;
        }
        if (interstitialAd != null) {
            interstitialAd.destroy();
        }
        if (prefs != null) {
            prefs.closeDatabase();
            prefs = null;
        }
        if (nativeAds != null) {
            nativeAds.release();
        }
        super.onDestroy();
        System.gc();
        // killProcess ends this whole app process, not only the activity. It comes after
        // super.onDestroy so the activity teardown completes first.
        if (killOnExit) {
            android.os.Process.killProcess(android.os.Process.myPid());
        }
    }

    @Override
    public void finish() {
        super.finish();
    }

    /**
     * While finished is false this returns without leaving. Once back is allowed, the exit plays a
     * slide-out and fade transition.
     */
    @Override
    public void onBackPressed() {
        // Disable back button
        if (!finished) return;
        // Allow default action
        super.onBackPressed();

        // Animate
        overridePendingTransition(R.anim.animation_slide_out_left, R.anim.animation_fade_out);
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * Looks up an installed app's icon by package name. Any failure, such as a name that is not a
     * package, falls back to this app's launcher icon.
     */
    public Drawable getAppIcon(String packageName) {
        Drawable drawable;
        try {
            PackageManager packageManager = getApplicationContext().getPackageManager();
            drawable = packageManager.getApplicationIcon(packageName);
        } catch (Exception e) {
            drawable = getApplicationContext().getResources().getDrawable(R.drawable.ic_launcher);
        }
        return drawable;
    }

    /**
     * Runs on the main thread from BoostTask.onProgressUpdate. Each icon gets its own full-size
     * FrameLayout, so its animation does not disturb icons already in flight. The wrapper plays
     * one animation and the icon inside plays another, chosen by a random edge, and the two hide
     * listeners are attached to those animations. A null icon, which BoostTask publishes when an
     * icon lookup fails, adds nothing.
     */
    public void addIconAnimation(Drawable icon) {
        if (icon == null) return;

        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);

        // Add frame layout
        FrameLayout frameLayout = new FrameLayout(ActivityMemoryBooster.this);
        iconAnimLayout.addView(frameLayout, layoutParams);
        Animation animation = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.animation_optimize_07);
        frameLayout.startAnimation(animation);
        // The listener is set after startAnimation. The variable is then reassigned for the icon
        // below, but this first animation object keeps the layout listener.
        animation.setAnimationListener(new HideLayoutAnimListener(this,frameLayout));

        Random rKey = new Random();
        // nextInt(4) yields 0 to 3. For example, 2 places the icon at top centre and loads
        // animation_optimize_09.
        int index = rKey.nextInt(iconGravities.length);

        // Both sides use the icon_cool_down_width dimension, so the icon is square.
        int width =(int)ActivityMemoryBooster.this.getResources().getDimension(R.dimen.icon_cool_down_width);
        int height =(int)ActivityMemoryBooster.this.getResources().getDimension(R.dimen.icon_cool_down_width);

        FrameLayout.LayoutParams iconParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        iconParams.height=height;
        iconParams.width=width;
        iconParams.gravity = iconGravities[index];
        switch (index){
            case 0:
                animation = AnimationUtils.loadAnimation(ActivityMemoryBooster.this, R.anim.animation_optimize_06);
                break;
            case 1:
                animation = AnimationUtils.loadAnimation(ActivityMemoryBooster.this, R.anim.animation_optimize_08);
                break;
            case 2:
                animation = AnimationUtils.loadAnimation(ActivityMemoryBooster.this, R.anim.animation_optimize_09);
                break;
            case 3:
                animation = AnimationUtils.loadAnimation(ActivityMemoryBooster.this, R.anim.animation_optimize_10);
                break;
            default:
                animation = AnimationUtils.loadAnimation(ActivityMemoryBooster.this, R.anim.animation_optimize_06);
        }

        ImageView sourImage = new ImageView(ActivityMemoryBooster.this);
        frameLayout.addView(sourImage, iconParams);
        sourImage.setImageDrawable(icon);
        sourImage.startAnimation(animation);

        animation.setAnimationListener(new HideImageAnimListener(this,sourImage));
    }

    /**
     * Shows freedMemory (KB) converted to bytes in three places: the number alone, the boost label
     * with its unit, and a separate unit text chosen by thresholds. Example: 512000 KB is
     * 524,288,000 bytes, which is at least 1024^2 but under 1024^3, so the unit reads MB.
     */
    public void updateMemoryText() {
        String memoryStr = FileSizeFormatter.formatSize(freedMemory * 1024);
        this.scanFinishText.setText(memoryStr);

        memoryStr = getString(R.string.boost) + " " + FileSizeFormatter.formatSizeWithUnit(freedMemory * 1024);
        this.scanningLabel.setText(memoryStr);

        // The right-hand 1024*1024*1024 is 1,073,741,824, which still fits in an int. The left
        // side is long because freedMemory is long.
        if (freedMemory * 1024 < 1024 * 1024)
            unitText.setText(" KB");
        else if (freedMemory * 1024 < 1024 * 1024 * 1024)
            unitText.setText(" MB");
        else
            unitText.setText(" GB");
    }

    /**
     * Disables the boost button so a second tap cannot start another run. Above API 25 it swaps in
     * the boost view and starts BoostTask straight away. Otherwise it slides the boost view in
     * from the bottom and attaches BoosterAnimEndListener to that animation.
     */
    public final void runBoostAnimation() {
        boostButton.setClickable(false);
        if(Build.VERSION.SDK_INT>Build.VERSION_CODES.N_MR1) {
            boostView.setVisibility(View.VISIBLE);
            scanView.setVisibility(View.GONE);
            new BoostTask().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        }else {
            boostView.setVisibility(View.VISIBLE);
            Animation animation = AnimationUtils.makeInChildBottomAnimation(getApplicationContext());
            boostView.startAnimation(animation);
            animation.setAnimationListener(new BoosterAnimEndListener(this));
        }
    }

    /**
     * Called from BoostTask.onPostExecute. It zooms out the optimize layout, whose listener
     * continues the sequence, fades the status text, and sets finished so back works again.
     */
    public void playFinishAnimation() {
        Animation animationZoomOut = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.animation_zoom_out);
        animationZoomOut.setAnimationListener(new BoosterStageAnimListener(this));
        optimizeAnimLayout.startAnimation(animationZoomOut);

        Animation animationFadeOut = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.animation_fade_out);
        boostCompleteInfo.startAnimation(animationFadeOut);

        finished = true;
    }


    /**
     * Builds the processes list off the main thread in three phases, each worth a third of the
     * progress: collect entries, gather their pids, then read each pid's PSS. Progress travels as
     * a string in the progress field, because publishProgress carries no values here;
     * onProgressUpdate reads it. Sorting and showing the list happen in onPostExecute.
     */
    public class ScanTask extends AsyncTask<String, Void, String> {
        public String progress;
        public final ActivityMemoryBooster booster = ActivityMemoryBooster.this;

        public String doInBackground(String... params) {
            try {

                if (processes != null)
                    processes.clear();
                if (processes != null)
                    processes.clear();
                PackageManager packageManager = getPackageManager();
                // ScanTask only starts at API 25 or below, so this branch covers API 22 to 25. It
                // finds apps through running services, grouped by package so that each package
                // becomes at most one entry.
                if (Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP) {
                    Hashtable<String, List<ActivityManager.RunningServiceInfo>> serviceHashList = new Hashtable<>();
                    List<ActivityManager.RunningServiceInfo> rsis = activityManager.getRunningServices(Integer.MAX_VALUE);
                    for (ActivityManager.RunningServiceInfo rsi : rsis) {
                        String pkgName = rsi.service.getPackageName();
                        if (serviceHashList.get(pkgName) == null) {
                            List<ActivityManager.RunningServiceInfo> servicesList = new ArrayList<>();
                            servicesList.add(rsi);
                            serviceHashList.put(pkgName, servicesList);
                        } else {
                            serviceHashList.get(pkgName).add(rsi);
                        }
                    }
                    // Phase one: i counts packages. With 10 packages, progress goes 0, 3, 7 and so
                    // on up to 30, since i / (10*3) * 100 is rounded.
                    Iterator<String> Iterator = serviceHashList.keySet().iterator();
                    for (int i = 0; Iterator.hasNext(); i++) {
                            publishProgress();      // Update ui in main thread
                            setProgress(Integer.toString(Math.round(((float) i / (serviceHashList.size() * 3)) * 100)));
                        // Only the first service of each package supplies the pid and process
                        // name.
                        List<ActivityManager.RunningServiceInfo> serviceInfoList = serviceHashList.get(Iterator.next());
                        ListItem item = new ListItem();
                        item.setCount(serviceInfoList.get(0).pid);
                        // The text before a colon names the package of a sub-process; for example,
                        // com.example.app:remote gives com.example.app. That name drives the icon
                        // and label lookups.
                        item.setLabel(serviceInfoList.get(0).process.split(":")[0]);
                        item.setOptionalFlag(true);
                        item.setEnabled(true);
                        item.setIcon(getAppIcon(item.getLabel()));
                        CharSequence sequence = null;
                        try {
                            // sequence stays null when no app matches the name. Such entries are
                            // left out below, along with this app itself.
                            sequence = packageManager.getApplicationLabel(packageManager.getApplicationInfo(serviceInfoList.get(0).process.split(":")[0], PackageManager.GET_META_DATA));
                            item.setTitle(sequence);
                        } catch (PackageManager.NameNotFoundException e) {
                            e.printStackTrace();
                        }
                        if (!item.getLabel().equalsIgnoreCase(getApplicationContext().getPackageName()) && sequence != null) {
                            boolean addApp = true;
                            // Skips a package already in the list, compared ignoring case.
                            for (int j = 0; j < processes.size(); j++) {
                                if (item.getLabel().equalsIgnoreCase(processes.get(j).getLabel())) {
                                    addApp = false;
                                    break;
                                }
                            }
                            if (addApp) {
                                for (int k = 0; k < whitelist.size(); k++) {
                                    if (item.getLabel().equals(whitelist.get(k))) {
                                        item.setEnabled(false);
                                        break;
                                    }
                                }
                                try {
                                    int flags = packageManager.getApplicationInfo(serviceInfoList.get(0).process.split(":")[0], PackageManager.GET_META_DATA).flags;
                                    // The description reads user app unless FLAG_SYSTEM is set. A
                                    // failed lookup leaves it unset.
                                    item.setDescription((flags & ApplicationInfo.FLAG_SYSTEM) == 0 ? getString(R.string.user_app) : getString(R.string.system_app));
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                                // onDestroy may have nulled processes meanwhile. Returning here
                                // ends the task without touching the list.
                                if (processes == null) return null;
                                processes.add(item);
                            }
                        }
                        try {
                            // The short sleep between entries slows the scan so the percentage can
                            // be seen climbing.
                            Thread.sleep(10);
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }
                    }
                    serviceHashList.clear();
                    try {
                        // Phase two copies pids in list order. getProcessMemoryInfo returns one
                        // result per pid in that same order, so index i below refers to the same
                        // entry in both arrays.
                        int[] pids = new int[processes.size()];
                        for (int i = 0; i < processes.size(); i++) {
                            publishProgress();      // Update ui in main thread
                            if (processes == null) return null;
                            // Offset by processes.size() to start at the second third. For
                            // example, 10 entries and i = 5 give 15/30, or 50.
                            setProgress(Integer.toString(Math.round(((float) (processes.size() + i) / (processes.size() * 3)) * 100)));
                            pids[i] = processes.get(i).getCount();
                            try {
                                Thread.sleep(10);
                            } catch (InterruptedException e) {
                                e.printStackTrace();
                            }
                        }
                        Debug.MemoryInfo[] memoryInfos = activityManager.getProcessMemoryInfo(pids);
                        for (int i = 0; i < memoryInfos.length; i++) {
                            publishProgress();      // Update ui in main thread
                            if (processes == null) return null;
                            // The third phase starts at two thirds. Every entry's level gets its
                            // PSS, and only enabled entries add it to freedMemory.
                            setProgress(Integer.toString(Math.round(((float) (processes.size() * 2 + i) / (processes.size() * 3)) * 100)));
                            processes.get(i).setLevel(memoryInfos[i].getTotalPss());
                            if (processes.get(i).isEnabled())
                                freedMemory += memoryInfos[i].getTotalPss();
                            try {
                                Thread.sleep(10);
                            } catch (InterruptedException e) {
                                e.printStackTrace();
                            }
                        }
                    } catch (Throwable e) {
                        e.printStackTrace();
                    }
                }else {

                    // A null process list ends the scan with nothing listed.
                    List<ActivityManager.RunningAppProcessInfo> processInfoList = activityManager.getRunningAppProcesses();
                    if (processInfoList == null) return null;
                    for (int i = 0; i < processInfoList.size(); i++) {
                        publishProgress();      // Update ui in main thread
                        setProgress(Integer.toString(Math.round(((float) i / (processInfoList.size() * 3)) * 100)));
                        ActivityManager.RunningAppProcessInfo processInfo = processInfoList.get(i);
                        ListItem item = new ListItem();
                        // Here the label is the full process name. A name with a colon therefore
                        // fails the package lookup, leaves sequence null and is not listed.
                        item.setLabel(processInfo.processName);
                        item.setCount(processInfo.pid);
                        item.setOptionalFlag(true);
                        item.setEnabled(true);
                        item.setIcon(getAppIcon(item.getLabel()));
                        CharSequence sequence = null;
                        try {
                            sequence = packageManager.getApplicationLabel(packageManager.getApplicationInfo(processInfoList.get(i).processName, PackageManager.GET_META_DATA));
                            item.setTitle(sequence);
                        } catch (PackageManager.NameNotFoundException e) {
                            e.printStackTrace();
                        }
                        // This app and unmatched names are skipped, and labels found in whitelist
                        // start unticked.
                        if (!processInfo.processName.equalsIgnoreCase(getApplicationContext().getPackageName()) && sequence != null) {
                            for (int k = 0; k < whitelist.size(); k++) {
                                if (item.getLabel().equals(whitelist.get(k))) {
                                    item.setEnabled(false);
                                    break;
                                }
                            }
                            try {
                                int flags = packageManager.getApplicationInfo(item.getLabel(), PackageManager.GET_META_DATA).flags;
                                item.setDescription((flags & ApplicationInfo.FLAG_SYSTEM) == 0 ? getString(R.string.user_app) : getString(R.string.system_app));
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            if (processes == null) return null;
                            processes.add(item);
                        }
                        try {
                            Thread.sleep(3);
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }
                    }
                    try {
                        int[] pids = new int[processes.size()];
                        for (int i = 0; i < processes.size(); i++) {
                            publishProgress();      // Update ui in main thread
                            // These phases divide by the count of running processes rather than
                            // listed entries. With 20 processes and 8 listed, i = 0 gives 20/60,
                            // or 33.
                            setProgress(Integer.toString(Math.round(((float) (processInfoList.size() + i) / (processInfoList.size() * 3)) * 100)));
                            pids[i] = processes.get(i).getCount();
                            try {
                                Thread.sleep(3);
                            } catch (InterruptedException e) {
                                e.printStackTrace();
                            }
                        }
                        Debug.MemoryInfo[] memoryInfos = activityManager.getProcessMemoryInfo(pids);
                        for (int i = 0; i < memoryInfos.length; i++) {
                            publishProgress();      // Update ui in main thread
                            setProgress(Integer.toString(Math.round(((float) (processInfoList.size() * 2 + i) / (processInfoList.size() * 3)) * 100)));
                            processes.get(i).setLevel(memoryInfos[i].getTotalPss());
                            if (processes.get(i).isEnabled())
                                freedMemory += memoryInfos[i].getTotalPss();
                            try {
                                Thread.sleep(3);
                            } catch (InterruptedException e) {
                                e.printStackTrace();
                            }
                        }
                    } catch (Throwable e) {
                        e.printStackTrace();
                    }

                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            return null;
        }

        /**
         * Back on the main thread, this sorts with GroupDescendingComparator and shows the count.
         * It attaches the adapter over the same processes list, so toggleItem changes reach the
         * rows, then slides the percentage text out and enables the boost button. If onDestroy has
         * nulled the list, only finished and the progress view change.
         */
        public void onPostExecute(String result) {
            finished = true;
            progressView.setVisibility(View.GONE);
            if (processes != null)
                Collections.sort(processes, new GroupDescendingComparator());
            if (processes != null && getApplicationContext() != null) {
                final TextView appCount = findViewById(R.id.app_count);
                appCount.setText(String.format(Locale.getDefault(), "%d", processes.size()));
                adapter = new MemoryBoostAdapter(ActivityMemoryBooster.this, R.layout.item_memory_boost, processes);
                listView.setAdapter(adapter);
                updateMemoryText();
                scanningInfo.setVisibility(View.INVISIBLE);
                Animation animation = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.animation_slide_out);
                scanningInfo.startAnimation(animation);
                animation.setAnimationListener(new BoosterSlideAnimListener(this));
                boostButton.setClickable(true);
                super.onPostExecute(result);
            }
        }

        /**
         * Reads the progress string last stored by the worker thread; for example, 43 is shown as
         * " 43%". A parse failure is only logged.
         */
        public void onProgressUpdate(Void... values) {
            try {
                if (scanningInfo != null && progress != null)
                    scanningInfo.setText(String.format(Locale.getDefault(), "%3d%%", Integer.parseInt(progress)));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        public void onPreExecute() {
            super.onPreExecute();
        }


        /**
         * Called on the worker thread. The main thread shows whatever value is stored when it runs
         * the update.
         */
        public final void setProgress(String message) {
            this.progress = message;
        }
    }

    /**
     * Kills background processes on a worker thread and sends each icon to the main thread for
     * addIconAnimation. When the loop ends, onPostExecute starts the finish animation.
     */
    public class BoostTask extends AsyncTask<Void, Drawable, Void> {
        public BoostTask() {
            super();
        }

        @Override
        public Void doInBackground(Void... voids) {
            try {
                // Up to API 25, only enabled rows from the scan are killed, by their label.
                if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.N_MR1) {
                    try {
                        for (int i = 0; i < processes.size(); i++) {
                            if (processes.get(i) == null) continue;
                            if (!processes.get(i).enabled) continue;
                            // Kill background processes
                            if (activityManager == null) continue;
                            activityManager.killBackgroundProcesses(processes.get(i).label);
                            publishIcon(processes.get(i).icon);
                            // publishProgress with no values reaches onProgressUpdate with an
                            // empty array, which its length check ignores.
                            publishProgress();
                            try {
                                // The 150 ms pause spaces the kills so each icon flight can be
                                // seen.
                                Thread.sleep(150);
                            } catch (InterruptedException e) {
                                e.printStackTrace();
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {

                    List<PackageInfo> packages;
                    // Above API 25 there is no scan list, so every installed package is
                    // considered, 100 ms apart.
                    packages = getPackageManager().getInstalledPackages(0);
                    for (int i = 0; i < packages.size(); i++) {
                        PackageInfo packageInfo = packages.get(i);
                        // Packages flagged FLAG_SYSTEM are skipped, so only user-installed apps
                        // are asked to stop.
                        if ((packageInfo.applicationInfo.flags & ApplicationInfo.FLAG_SYSTEM) != 0) {
                            continue;
                        }
                        activityManager.killBackgroundProcesses(packageInfo.packageName);

                        Drawable icon;
                        try {
                            icon = getApplicationContext().getPackageManager().getApplicationIcon(packageInfo.packageName);
                        } catch (Exception e) {
                            e.printStackTrace();
                            icon = null;
                        }
                        // A null icon is still published, and addIconAnimation returns early for
                        // it.
                        publishIcon(icon);

                        // The app label is looked up but not used
                        try {
                            Context context = getApplicationContext();
                            context.getPackageManager().getApplicationLabel(context.getPackageManager().getApplicationInfo(packageInfo.packageName, PackageManager.GET_META_DATA)).toString();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                        publishProgress();
                        try {
                            Thread.sleep(100);
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }

                    }

                }

            } catch (Exception e) {
                e.printStackTrace();
            }
            return null;
        }

        /**
         * Wraps publishProgress so the icon goes to onProgressUpdate on the main thread.
         */
        public final void publishIcon(Drawable drawable) {
            publishProgress(drawable);
        }

        @Override
        public void onPreExecute() {
            super.onPreExecute();
        }

        /**
         * Runs on the main thread after the last kill.
         */
        public void onPostExecute(Void result) {
            super.onPostExecute(result);
            // Play completion animation
            playFinishAnimation();
        }

        public void onProgressUpdate(Drawable... values) {
            if (values != null && values.length > 0) {
                addIconAnimation(values[0]);
            }
        }
    }

    /**
     * Sets typefaces on the fields filled by bindViews and on done-screen texts found by id. It
     * must run after bindViews, because those fields are still null before that.
     */
    public void applyFonts() {
        FontManager fontManager = new FontManager(getApplicationContext());
        fontManager.applyRobotoLight(scanningInfo);
        fontManager.applyRobotoLight(scanFinishText);
        fontManager.applyProductSansBold(currentText);
        fontManager.applyProductSansRegular(totalText);
        fontManager.applyProductSansRegular(unitText);
        fontManager.applyProductSansBold(scanningLabel);
        fontManager.applyProductSansRegular(boostCompleteInfo);
        fontManager.applyProductSansRegular(boostDoneInfo);

        TextView tvTitleScreen = findViewById(R.id.title_name);
        fontManager.applyProductSansBold(tvTitleScreen);

        TextView tvRAMfreeAble = findViewById(R.id.tv_ram_free_able);
        fontManager.applyProductSansRegular(tvRAMfreeAble);

        TextView tvAppCount = findViewById(R.id.app_count);
        fontManager.applyProductSansBold(tvAppCount);

        TextView tvCleanJunkTitle = findViewById(R.id.tv_clean_junk_title);
        fontManager.applyProductSansRegular(tvCleanJunkTitle);

        TextView tvCleanJunkDes = findViewById(R.id.tv_clean_junk_des);
        fontManager.applyProductSansRegular(tvCleanJunkDes);

        TextView tvCleanJunkAction = findViewById(R.id.tv_clean_junk_action);
        fontManager.applyProductSansBold(tvCleanJunkAction);

        TextView tvCoolDownTitle = findViewById(R.id.tv_cool_down_title);
        fontManager.applyProductSansRegular(tvCoolDownTitle);

        TextView tvCoolDownDes = findViewById(R.id.tv_cool_down_des);
        fontManager.applyProductSansRegular(tvCoolDownDes);

        TextView tvCoolDownAction = findViewById(R.id.tv_cool_down_action);
        fontManager.applyProductSansBold(tvCoolDownAction);

        TextView tvAppManagerTitle = findViewById(R.id.tv_app_manager_title);
        fontManager.applyProductSansRegular(tvAppManagerTitle);

        TextView tvAppManagerDes = findViewById(R.id.tv_pc_app_manager_des);
        fontManager.applyProductSansRegular(tvAppManagerDes);

        TextView tvAppManagerAction = findViewById(R.id.tv_app_manager_action);
        fontManager.applyProductSansBold(tvAppManagerAction);




    }

    /**
     * Looks up the views and wires five buttons to the shared clickListener. It also starts the
     * fan spin and wave animations shown during the scan. The boost button stays unclickable here
     * and is enabled in ScanTask.onPostExecute.
     */
    public void bindViews(){
        scanView = findViewById(R.id.view_scan);
        boostView = findViewById(R.id.view_boost);
        doneView = findViewById(R.id.view_done);
        FrameLayout btnBack = findViewById(R.id.btn_back);
        boostButton = findViewById(R.id.btn_boost);
        boostButton.setClickable(false);
        LinearLayout btnCleanJunk = findViewById(R.id.btn_clean_junk);
        LinearLayout btnCoolDown = findViewById(R.id.btn_cool_down);
        LinearLayout btnAppManager = findViewById(R.id.btn_app_manager);
        btnBack.setOnClickListener(clickListener);
        boostButton.setOnClickListener(clickListener);
        btnCleanJunk.setOnClickListener(clickListener);
        btnCoolDown.setOnClickListener(clickListener);
        btnAppManager.setOnClickListener(clickListener);
        progressView = findViewById(R.id.progress_bar);
        scanFinishLayout = findViewById(R.id.ll_view_ram_scan_finish);
        listView = findViewById(R.id.list_view);
        scanningInfo = findViewById(R.id.tv_ram_scanning_info);
        scanFinishText = findViewById(R.id.tv_ram_scan_finish);
        currentText = findViewById(R.id.tv_ram_current);
        totalText = findViewById(R.id.tv_ram_total);
        unitText = findViewById(R.id.tv_ram_unit);
        scanningLabel = findViewById(R.id.tv_scanning);
        boostCompleteInfo = findViewById(R.id.tv_boost_complete_info);
        boostDoneInfo = findViewById(R.id.tv_boost_done_info);
        iconAnimLayout = findViewById(R.id.view_icon_anim);
        optimizeAnimLayout = findViewById(R.id.view_optimize_animation);
        doneAnimLayout = findViewById(R.id.view_done_animation);

        View wave = findViewById(R.id.wave_memory_boost);
        ImageView fan = findViewById(R.id.img_memory_boost_fan);
        fan.setColorFilter(getResources().getColor(R.color.color_blue_fan));
        // The wave's second argument is half the wave_cool_down_width dimension, and the wave
        // loops every 1500 ms at a constant rate.
        WaveView waveView = new WaveView(getResources().getColor(R.color.color_blue_wave),getResources().getDimensionPixelSize(R.dimen.wave_cool_down_width)/2,0.4f);
        wave.setBackground(waveView);
        waveView.setAnimationTime(1500);
        waveView.setSingleWave(false);
        waveView.setWaveInterpolator(new LinearInterpolator());
        waveView.startAnimation();
        Animation animation = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.animation_spinning);
        fan.startAnimation(animation);

        rocketFire = findViewById(R.id.img_rocket_fire);
        rocketLayout = findViewById(R.id.view_rocket);
        shadowImage = findViewById(R.id.img_shadow);
        congratsAnim =  findViewById(R.id.anim_congratulations);

        // When killOnExit is false, the clean junk shortcut is hidden.
        if (!killOnExit) {
            btnCleanJunk.setVisibility(View.GONE);
        }
    }

    /**
     * Colours the status bar area white and tints the progress ring, the performance image and the
     * back arrow.
     */
    public void applyTheme() {
        StatusBarHelper.applyStatusBar(getWindow(),getApplicationContext(), findViewById(R.id.status_bar_background), getResources().getColor(R.color.color_white));
        progressView.setColor(getResources().getColor(R.color.color_progress_loading));
        final ImageView vPerformance = findViewById(R.id.img_performance);
        vPerformance.setColorFilter(getResources().getColor(R.color.color_icon_increase));
        ResourceUtils.tintImage(this, R.color.color_icon_increase, findViewById(R.id.img_btn_back));
    }

    /**
     * Stores now as the last boost time, which makes onCreate go straight to the done view for the
     * next 6 seconds, then slides the done view in. Any exception finishes the activity.
     */
    public void showBoostDone() {
        try {
            prefs.saveLongValue("COLUMN_TIME_DELAY_CLEAN_RAM", System.currentTimeMillis());
            Animation animation = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.animation_slide_in_right);
            doneView.setVisibility(View.VISIBLE);
            doneView.startAnimation(animation);
            animation.setAnimationListener(new BoosterTrophyPlayListener(this));
            // Long division happens before the widening to double, so 512000 KB becomes 500.0 and
            // is shown as 500.
            double memory = freedMemory / 1024;
            if(Build.VERSION.SDK_INT>Build.VERSION_CODES.N_MR1){
                boostDoneInfo.setText(getString(R.string.your_device_has_been_boosted));
            }else {
                boostDoneInfo.setText(String.format(getString(R.string.boosted_des), (int) memory + ""));
            }
        } catch (Exception e) {
            e.printStackTrace();
            finish();
        }
    }

    /**
     * Static helpers that read or set fields of a given instance. startBoostAnimation forwards to
     * runBoostAnimation.
     */
    public static void setKillOnExit(ActivityMemoryBooster a, boolean v) { a.killOnExit = v; }
    public static boolean isKillOnExit(ActivityMemoryBooster a) { return a.killOnExit; }
    public static void startBoostAnimation(ActivityMemoryBooster a) { a.runBoostAnimation(); }
    public static FrameLayout getBoostView(ActivityMemoryBooster a) { return a.boostView; }
    public static LinearLayout getScanFinishLayout(ActivityMemoryBooster a) { return a.scanFinishLayout; }
    public static RelativeLayout getOptimizeAnimLayout(ActivityMemoryBooster a) { return a.optimizeAnimLayout; }
    public static RelativeLayout getDoneAnimLayout(ActivityMemoryBooster a) { return a.doneAnimLayout; }
    public static RelativeLayout getRocketLayout(ActivityMemoryBooster a) { return a.rocketLayout; }
    public static ImageView getRocketFire(ActivityMemoryBooster a) { return a.rocketFire; }
    public static ImageView getShadowImage(ActivityMemoryBooster a) { return a.shadowImage; }
    public static LottieAnimationView getCongratsAnim(ActivityMemoryBooster a) { return a.congratsAnim; }
    public static long getFreedMemory(ActivityMemoryBooster a) { return a.freedMemory; }
    public static TextView getBoostCompleteInfo(ActivityMemoryBooster a) { return a.boostCompleteInfo; }
    public static CountDownTimer getCountdownTimer(ActivityMemoryBooster a) { return a.countdownTimer; }
    public static com.google.android.gms.ads.InterstitialAd getAdLoader(ActivityMemoryBooster a) { return a.adLoader; }
    public static InterstitialAd getInterstitialAd(ActivityMemoryBooster a) { return a.interstitialAd; }
}
