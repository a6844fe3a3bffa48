/*
 * Registers the big-file activity as a BigFileScanner scan callback; the class declares no methods
 * beyond its constructor.
 */
package app.cleanui;

import com.zensaro.fastjunkclean.smartcleantoolbox.advancedclean.ActivityBigFileClean;
import app.cleaner.stats.BigFileScanner;

public final class BigFileItemCallback implements BigFileScanner.ScanCallback {
    public final ActivityBigFileClean activity;

    public BigFileItemCallback(ActivityBigFileClean activity){
        this.activity = activity;
    }
}
