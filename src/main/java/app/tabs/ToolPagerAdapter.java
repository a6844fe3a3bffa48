/*
 * Supplies the two battery tool pages, BatteryPrideDexFragment at position 0 and
 * BatterySaveModeFragment at position 1.
 */
package app.tabs;

import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;

import kotlin.jvm.internal.Intrinsics;

import app.batterysaver.ui.BatterySaveModeFragment;
import app.batterysaver.ui.BatteryPrideDexFragment;

public final class ToolPagerAdapter extends FragmentPagerAdapter {
    public ToolPagerAdapter(FragmentManager fragmentManager) {
        super(fragmentManager);
        // A null manager throws through Kotlin's null check with the parameter name "fm".
        if (fragmentManager == null) {
            Intrinsics.checkParameterIsNotNull(fragmentManager, "fm");
            throw null;
        }
    }

    @Override
    public int getCount() {
        return 2;
    }

    @Override
    public Fragment getItem(int position) {
        if (position == 0) {
            return BatteryPrideDexFragment.newInstance();
        }
        // Positions other than 0 and 1 return null; getCount keeps the pager to those two.
        if (position != 1) {
            return null;
        }
        return BatterySaveModeFragment.newInstance();
    }
}
