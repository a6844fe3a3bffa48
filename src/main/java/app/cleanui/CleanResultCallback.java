/*
 * Receives the junk scan results, wraps each category's list and size in a result fragment stored
 * on the activity, and replaces the detail container with it. An exception while building or
 * committing is printed and otherwise ignored. This includes the IllegalStateException that a
 * commit throws after the activity has saved its state.
 */
package app.cleanui;

import android.support.v4.app.FragmentTransaction;

import app.cleaner.model.JunkGroup;
import app.cleaner.stats.JunkScanner;
import app.model.ListItem;
import com.zensaro.fastjunkclean.smartcleantoolbox.R;
import com.zensaro.fastjunkclean.smartcleantoolbox.advancedclean.ActivityAdvancedCleaning;

import java.util.ArrayList;

public class CleanResultCallback implements JunkScanner.JunkScanListener {
    public final ActivityAdvancedCleaning activity;

    @Override
    public void onJunkScanned(ArrayList<ListItem> appList, double appSize, ArrayList<JunkGroup> cacheList, double cacheSize, ArrayList<JunkGroup> apkList, double apkSize, ArrayList<JunkGroup> folderList, double folderSize, ArrayList<JunkGroup> largeFileList, double largeFileSize, double totalSize) {
        try {
            activity.setCleaner(new MireRiaResultFragment(activity, appList, appSize, cacheList, cacheSize, apkList, apkSize,
                folderList, folderSize, largeFileList, largeFileSize));
            FragmentTransaction transaction = activity.getSupportFragmentManager().beginTransaction();
            // The fragment is read back from the activity, so the one committed is the same
            // instance the activity holds.
            MireRiaResultFragment cleaner = activity.getCleaner();
            transaction.replace(R.id.layout_detail, cleaner);
            transaction.commit();
        } catch (IllegalStateException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    public CleanResultCallback(ActivityAdvancedCleaning activity) {
        this.activity = activity;
    }
}
