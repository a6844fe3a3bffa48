/*
 * Keeps the PrideDex screen's ViewPager in step with its tab host. Selecting a tab moves the pager
 * to the same index, so tab order and page order must match.
 */
package app.batterysaver.ui;

import android.support.v4.view.ViewPager;

import com.zensaro.fastjunkclean.smartcleantoolbox.materialtab.MaterialTabHost;
import com.zensaro.fastjunkclean.smartcleantoolbox.pridedex.PrideDexActivity;

import kotlin.jvm.internal.Intrinsics;

public final class TabSelectListener implements MaterialTabHost.OnTabChangeListener {

    public final PrideDexActivity activity;

    @Override
    public void onTabSelected(int position) {
        // The pager is read from the activity on each selection; a null pager throws.
        ViewPager paper = PrideDexActivity.getViewPager(activity);
        if (paper == null) {
            Intrinsics.throwNpe();
            throw null;
        }
        paper.setCurrentItem(position);
    }

    public TabSelectListener(PrideDexActivity activity) {
        super();
        this.activity = activity;
    }

}
