/*
 * Marks the cleaner activity as closing once an ad has been shown.
 */
package app.clean.listeners;

import com.zensaro.fastjunkclean.smartcleantoolbox.SuperCleanerActivity;

import app.billing.AdLoader;

public class CleanCallback implements AdLoader.AdCallback {
    public final SuperCleanerActivity activity;

    public CleanCallback(SuperCleanerActivity superCleanerActivity) {
        activity = superCleanerActivity;
    }

    @Override
    public void onAdShown() {
        SuperCleanerActivity.setClosing(activity, true);
    }

    /**
     * This is deliberately a no-op: a failed or closed ad changes no state here.
     */
    @Override
    public void onAdFailedToLoadOrClosed() {
    }
}
