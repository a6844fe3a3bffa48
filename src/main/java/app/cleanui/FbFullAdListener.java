package app.cleanui;

import android.util.Log;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAdListener;
import com.zensaro.fastjunkclean.smartcleantoolbox.advancedclean.ActivityAdvancedCleaning;

public class FbFullAdListener implements InterstitialAdListener {
    public final ActivityAdvancedCleaning activity;

    public FbFullAdListener(ActivityAdvancedCleaning activity) {
        this.activity = activity;
    }

    @Override
    public void a(Ad p0) {
        Log.i("anh.dt", "ActivityAdvancedCleaning LoadFbFull onAdLoaded");
    }

    @Override
    public void b(Ad p0) {
    }

    @Override
    public void c(Ad p0) {
    }

    @Override
    public void d(Ad p0) {
    }

    @Override
    public void e(Ad p0) {
        activity.showDoneView();
    }

    @Override
    public void a(Ad p0, AdError p1) {
        Log.i("anh.dt", "ActivityAdvancedCleaning LoadFbFull onError");
    }

}
