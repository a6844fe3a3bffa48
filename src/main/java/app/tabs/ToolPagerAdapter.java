package app.tabs;

import a.b.g.a.A;
import a.b.g.a.j;
import a.b.g.a.p;

import d.b.b.g_2;

import app.batterysaver.ui.BatterySaveModeFragment;
import app.batterysaver.ui.BatteryPrideDexFragment;

/**
 * Pager for the battery screens, always two pages.
 */
public final class ToolPagerAdapter extends A {
    public ToolPagerAdapter(p fragmentManager) {
        super(fragmentManager);
        if (fragmentManager == null) {
            g_2.a("fm");
            throw null;
        }
    }

    @Override
    public int a() {
        return 2;
    }

    @Override
    public j b(int position) {
        // Position 0 is the smart saver, position 1 the save mode; any other position yields null.
        if (position == 0) {
            return BatteryPrideDexFragment.newInstance();
        }
        if (position != 1) {
            return null;
        }
        return BatterySaveModeFragment.newInstance();
    }
}
