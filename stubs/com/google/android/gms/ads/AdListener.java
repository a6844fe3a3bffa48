// Stand-in for the AdMob SDK (not served by any registry): the ad callbacks the app overrides.
// No ad ever loads, so only onAdFailedToLoad is ever called by the other stand-ins.
package com.google.android.gms.ads;

public abstract class AdListener {
    public void onAdClosed() {}
    public void onAdFailedToLoad(int errorCode) {}
    public void onAdOpened() {}
    public void onAdLoaded() {}
    public void onAdClicked() {}
}
