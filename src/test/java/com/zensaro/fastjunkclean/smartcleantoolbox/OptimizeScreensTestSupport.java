/*
 * Steps shared by the booster, optimizer and cooler tests. context() turns ads off and returns the
 * application. install() adds a package to the shadow package manager, with or without the system
 * flag. runUntil() alternates main-looper steps with short real sleeps until a condition holds or
 * time runs out.
 */
package com.zensaro.fastjunkclean.smartcleantoolbox;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.os.Looper;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import org.robolectric.RuntimeEnvironment;

/** Shared steps of the optimize-screen tests: ads off, installed apps, running the screen's tasks and animations. */
final class OptimizeScreensTestSupport {
    /**
     * The class holds static helpers only, so it has no instances.
     */
    private OptimizeScreensTestSupport() {}

    static Context context() {
        Context context = RuntimeEnvironment.getApplication();
        // commit rather than apply, so the flag is stored before the caller builds a screen.
        context.getSharedPreferences(context.getPackageName(), 0).edit().putBoolean("show_ads_in_app", false).commit();
        return context;
    }

    static void install(String packageName, boolean system) {
        PackageInfo info = new PackageInfo();
        info.packageName = packageName;
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = packageName;
        // Only FLAG_SYSTEM or no flags are set. This is what the screens use to tell system apps
        // from user apps.
        info.applicationInfo.flags = system ? ApplicationInfo.FLAG_SYSTEM : 0;
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(info);
    }

    /** Lets background tasks run (real time) and advances the main looper (animations, timers) until done. */
    static boolean runUntil(BooleanSupplier done) {
        // The limit is 20 seconds of wall-clock time, not looper time. runUntil returns false if
        // the condition is still unmet when it ends.
        long end = System.currentTimeMillis() + 20000;
        while (!done.getAsBoolean() && System.currentTimeMillis() < end) {
            // Each round advances the paused looper by 100 ms of virtual time, then sleeps 20 ms
            // so real background threads can progress. That gives at most about 1000 rounds.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                // An interrupt ends the wait and reports the condition as not reached.
                return false;
            }
        }
        // Checked once more after the loop, so a condition that became true in the final round
        // still counts.
        return done.getAsBoolean();
    }
}
