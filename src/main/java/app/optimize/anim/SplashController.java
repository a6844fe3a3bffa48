/*
 * Runs the splash screen of SuperCleanerActivity. The app name fades in, then the content text;
 * after a delay a preloaded interstitial is shown, or the splash is hidden. It also wires a gift
 * button that plays a Lottie animation followed by an ad. When the ads preference is on it
 * preloads one Facebook and one AdMob interstitial, and it holds the views, ad objects and flags
 * that the listener classes in this package read and write.
 */
package app.optimize.anim;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.android.gms.ads.AdRequest;

import app.ads.AdsConfig;

import com.airbnb.lottie.LottieAnimationView;
import com.facebook.ads.InterstitialAd;
import com.zensaro.fastjunkclean.smartcleantoolbox.R;
import com.zensaro.fastjunkclean.smartcleantoolbox.SuperCleanerActivity;

public class SplashController {

	public TextView appNameView;
	public TextView contentView;
	public RelativeLayout splashLayout;
	public RelativeLayout giftLayout;
	public FrameLayout giftButton;
	public InterstitialAd facebookInterstitial;
	public com.google.android.gms.ads.InterstitialAd admobInterstitial;
	public LottieAnimationView giftLottie;
	public Animation fadeInAnimation;

	public SuperCleanerActivity activity;
	public String tag = "SplashView";
	/**
	 * Set to true by SplashFacebookAdListener on error and back to false on load;
	 * GiftAnimationEndListener reads it to decide whether to rebuild the Facebook ad.
	 */
	public boolean facebookFailed;
	/**
	 * Wait between the content fade-in ending and the ad or hide step: 500 ms when ads are off,
	 * and 4000 ms once the constructor starts ad loading.
	 */
	public long delayMillis = 500L;
	/**
	 * Set only by hideSplash; the ad-close listeners read it to avoid hiding the splash twice.
	 */
	public boolean adShown = false;
	public AdsConfig adIdProvider;

	public SplashController(SuperCleanerActivity activity) {
		this.activity = activity;
		this.adIdProvider = new AdsConfig(this.activity);

		try {
			// The preference defaults to true, so ads load unless false was stored. Any exception
			// here is only printed, and the view setup below still runs.
			if (this.activity.getSharedPreferences(this.activity.getPackageName(), 0).getBoolean("show_ads_in_app", true)) {
				delayMillis = 4000L;
				this.loadFacebookInterstitial();
				this.loadAdmob();
			} else {
                // Only the gift button is hidden; its click listener is still attached further
                // down.
                this.activity.findViewById(R.id.btn_gift).setVisibility(View.GONE);
            }
		} catch (Exception e) {
			e.printStackTrace();
		}

		this.splashLayout = this.activity.findViewById(R.id.view_splash);
		this.appNameView = this.activity.findViewById(R.id.app_name);
		this.contentView = this.activity.findViewById(R.id.tv_app_content);
		// Two separate Animation objects are built from the same resource. The first fades in the
		// app name, and its listener starts fadeInAnimation on the content text; that second
		// animation's listener schedules the ad step.
		Animation animation = AnimationUtils.loadAnimation(this.activity, R.anim.animation_splash_fade_in);
		fadeInAnimation = AnimationUtils.loadAnimation(this.activity, R.anim.animation_splash_fade_in);
		animation.setAnimationListener(new SplashFadeInListener(this));
		fadeInAnimation.setAnimationListener(new SplashFadeOutListener(this));
		this.appNameView.startAnimation(animation);
		this.giftButton = this.activity.findViewById(R.id.btn_gift);
		this.giftLayout = this.activity.findViewById(R.id.view_gift_main);
		this.giftButton.setOnClickListener(new GiftClickListener(this));
	}

	public final void loadAdmob() {
        // Each call builds a new InterstitialAd, so callers drop the old one and call this to
        // reload.
        this.admobInterstitial = new com.google.android.gms.ads.InterstitialAd(this.activity);
        this.admobInterstitial.setAdUnitId(this.adIdProvider.getFullId());
        com.google.android.gms.ads.InterstitialAd interstitial = this.admobInterstitial;
        AdRequest.Builder requestBuilder = new AdRequest.Builder();
        // The device_test_id string is added as a test device on every request.
        String adIds = this.activity.getString(com.zensaro.fastjunkclean.smartcleantoolbox.R.string.device_test_id);
        requestBuilder.addTestDevice(adIds);
        AdRequest adRequest = requestBuilder.build();
        interstitial.loadAd(adRequest);
        this.admobInterstitial.setAdListener(new SplashAdmobListener(this));
    }

	public final void loadFacebookInterstitial() {
		// The Facebook ad uses the id from AdsConfig and starts loading as soon as it is created.
		this.facebookInterstitial = new InterstitialAd(this.activity, this.adIdProvider.getFanFullId());
		this.facebookInterstitial.loadAd();
		InterstitialAd ad = this.facebookInterstitial;
		SplashFacebookAdListener listener = new SplashFacebookAdListener(this);
		ad.setAdListener(listener);
	}

	public android.content.Context getMContext() {
		return activity;
	}

	/** The gift button, which opens an ad; hidden when ads are off. */
	public FrameLayout getAdsView() {
		return giftButton;
	}

	/**
	 * Hides the splash and then asks the activity for storage permission. With withAnim true, the
	 * animation_fade_out animation runs and SplashHideListener clears it afterwards; with false,
	 * the layout is hidden at once.
	 */
	public static void hideSplash(SplashController controller, boolean withAnim) {
		// Set first, on both paths, so any ad-close callback that arrives later sees the splash as
		// already handled.
		controller.adShown = true;
		if (withAnim) {
			Animation animation = AnimationUtils.loadAnimation(controller.activity, R.anim.animation_fade_out);
			controller.splashLayout.setVisibility(View.GONE);
			controller.splashLayout.startAnimation(animation);
			animation.setAnimationListener(new SplashHideListener(controller));
		} else {
			controller.splashLayout.setVisibility(View.GONE);
		}
		// Turning off clickability stops the hidden splash layout from taking touches.
		controller.splashLayout.setClickable(false);
		// Runs after every hide, whichever path was taken.
		controller.activity.checkStoragePermission();
	}
}
