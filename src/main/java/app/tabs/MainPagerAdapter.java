/*
 * Supplies the fragments for the apps tabs: the apps manager, the APK manager and, only below API
 * 26, the apps monitor.
 */
package app.tabs;

import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;

import android.os.Build;

import kotlin.jvm.internal.Intrinsics;

import app.appsmanager.ui.ApkManagerFragment;
import app.appsmanager.ui.AppsManagerFragment;
import app.appsmanager.ui.AppsMonitorFragment;

public final class MainPagerAdapter extends FragmentPagerAdapter {
    public MainPagerAdapter(FragmentManager fragmentManager) {
        super(fragmentManager);
        // A null manager reaches Kotlin's null check, which throws with the parameter name "fm".
        if (fragmentManager == null) {
            Intrinsics.checkParameterIsNotNull(fragmentManager, "fm");
            throw null;
        }
    }

    @Override
    public int getCount() {
        // API 26 and later show two pages, so position 2 and the monitor page are never requested
        // there.
        return Build.VERSION.SDK_INT > 25 ? 2 : 3;
    }

    @Override
    public Fragment getItem(int position) {
        if (position == 0) {
            return AppsManagerFragment.newInstance();
        }
        if (position != 1) {
            // Any position outside 0 to 2 yields null.
            return position != 2 ? null : AppsMonitorFragment.newInstance();
        }
        return ApkManagerFragment.Companion.newInstance();
    }
}
