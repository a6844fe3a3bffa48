package app.tabs;

import a.b.g.a.A;
import a.b.g.a.j;
import a.b.g.a.p;

import android.os.Build;

import d.b.b.g_2;

import app.appsmanager.ui.ApkManagerFragment;
import app.appsmanager.ui.AppsManagerFragment;
import app.appsmanager.ui.AppsMonitorFragment;

/**
 * Pager for the main screen; page count depends on the platform level.
 */
public final class MainPagerAdapter extends A {
    public MainPagerAdapter(p fragmentManager) {
        super(fragmentManager);
        if (fragmentManager == null) {
            g_2.a("fm");
            throw null;
        }
    }

    @Override
    public int a() {
        // Above API 25 only two pages exist, so the AppsMonitorFragment page at position 2 is
        // never requested.
        return Build.VERSION.SDK_INT > 25 ? 2 : 3;
    }

    @Override
    public j b(int position) {
        if (position == 0) {
            return AppsManagerFragment.newInstance();
        }
        // Positions outside 0 to 2 yield null.
        if (position != 1) {
            return position != 2 ? null : AppsMonitorFragment.newInstance();
        }
        return ApkManagerFragment.Companion.newInstance();
    }
}
