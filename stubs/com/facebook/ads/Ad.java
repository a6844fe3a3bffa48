// Stand-in for Facebook Audience Network (not served for this build): the common ad interface.
package com.facebook.ads;

public interface Ad {
    String getPlacementId();
    void loadAd();
    void destroy();
}
