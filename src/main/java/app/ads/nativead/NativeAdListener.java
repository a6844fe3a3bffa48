package app.ads.nativead;

/**
 * Told when the lock screen's native ad loads or is clicked.
 */
public interface NativeAdListener {
    /**
     * Called when the native ad has loaded and can be shown on the lock screen.
     */
    void onAdLoaded();

    void onAdClicked();
}
