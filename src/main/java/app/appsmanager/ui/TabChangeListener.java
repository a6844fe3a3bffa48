/*
 * Keeps the pager and the sort button in step with the tab bar. Selecting a tab moves the
 * ViewPager to that page; the sort button is hidden for position 2 and shown for every other
 * position.
 */
package app.appsmanager.ui;

import android.support.v4.view.ViewPager;
import android.widget.FrameLayout;

import com.zensaro.fastjunkclean.smartcleantoolbox.appsmanager.ActivityAppsManager;
import com.zensaro.fastjunkclean.smartcleantoolbox.materialtab.MaterialTabHost;

import kotlin.jvm.internal.Intrinsics;

public final class TabChangeListener implements MaterialTabHost.OnTabChangeListener {
    public final ActivityAppsManager manager;

    public TabChangeListener(ActivityAppsManager manager) {
        this.manager = manager;
    }

    @Override
    public void onTabSelected(int position) {
        ViewPager viewPager = manager.viewPager;
        if (viewPager == null) {
            Intrinsics.throwNpe();
        }

        viewPager.setCurrentItem(position);
        // no sorting on the third tab
        if (position == 2) {
            FrameLayout sortButton = manager.sortButton;
            if (sortButton == null) {
                Intrinsics.throwNpe();
            }

            // 8 is View.GONE, so the hidden button also takes no layout space.
            sortButton.setVisibility(8);
        } else {
            FrameLayout sortButton = manager.sortButton;
            if (sortButton == null) {
                Intrinsics.throwNpe();
            }

            // 0 is View.VISIBLE, which restores the button after leaving position 2.
            sortButton.setVisibility(0);
        }

    }
}
