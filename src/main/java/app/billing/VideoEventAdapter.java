/*
 * Video lifecycle callbacks that ignore the constructor argument and do nothing on video start.
 */
package app.billing;

public class VideoEventAdapter extends com.google.android.gms.ads.VideoController.VideoLifecycleCallbacks {

    public VideoEventAdapter(AdLoader controller) {

    }

    @Override
    public void onVideoStart() {

    }
}
