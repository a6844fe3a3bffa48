/*
 * Runnable that updates the UI of an ActivityAppsLockHome in one of two ways, picked by the kind
 * given at construction. Kind 1 sets the error fingerprint drawable, hides that icon and shows and
 * plays the Lottie fingerprint animation, the same sequence AppLockAnimationRunnable runs with a
 * different drawable. Kind 0 switches from the password layout to the home layout, shows the
 * settings icon and may ask for permissions. The activity is held as Object and cast at every use,
 * so a different type throws ClassCastException.
 */
package unnamed;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.airbnb.lottie.LottieAnimationView;
import com.zensaro.fastjunkclean.smartcleantoolbox.R;
import com.zensaro.fastjunkclean.smartcleantoolbox.appslock.ActivityAppsLockHome;
import kotlin.jvm.internal.Intrinsics;

public final class AppsLockHomeUpdater implements Runnable {
    public final int kind;
    public final Object activity;

    public AppsLockHomeUpdater(int kind, Object activity) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public final void run() {
        // kind selects the variant this runnable was created for; any other value is invalid
        int kind = this.kind;
        if (kind != 0) {
            if (kind != 1) {
                throw null;
            }
            ImageView imageView = ActivityAppsLockHome.getFingerprintImage((ActivityAppsLockHome) this.activity);
            if (imageView == null) {
                Intrinsics.throwNpe();
                throw null;
            }
            // Kind 1: every view is fetched afresh through the activity's accessor, and a null
            // result throws NullPointerException via Intrinsics.throwNpe.
            imageView.setImageResource(R.drawable.ic_fingerprint_error);
            imageView = ActivityAppsLockHome.getFingerprintImage((ActivityAppsLockHome) this.activity);
            if (imageView == null) {
                Intrinsics.throwNpe();
                throw null;
            }
            imageView.setVisibility(View.INVISIBLE);
            LottieAnimationView lottieAnimationView = ActivityAppsLockHome.getFingerprintAnimation((ActivityAppsLockHome) this.activity);
            if (lottieAnimationView == null) {
                Intrinsics.throwNpe();
                throw null;
            }
            lottieAnimationView.setVisibility(View.VISIBLE);
            lottieAnimationView = ActivityAppsLockHome.getFingerprintAnimation((ActivityAppsLockHome) this.activity);
            if (lottieAnimationView == null) {
                Intrinsics.throwNpe();
                throw null;
            }
            lottieAnimationView.playAnimation();
        } else {
            // Kind 0: the home layout is shown first, then the password layout is removed.
            LinearLayout linearLayout = ActivityAppsLockHome.getHomeLayout((ActivityAppsLockHome) this.activity);
            if (linearLayout == null) {
                Intrinsics.throwNpe();
                throw null;
            }
            linearLayout.setVisibility(View.VISIBLE);
            linearLayout = ActivityAppsLockHome.getPasswordLayout((ActivityAppsLockHome) this.activity);
            if (linearLayout == null) {
                Intrinsics.throwNpe();
                throw null;
            }
            // GONE rather than INVISIBLE, so the password layout also gives up its space in the
            // layout.
            linearLayout.setVisibility(View.GONE);
            FrameLayout frameLayout = ActivityAppsLockHome.getSettingIcon((ActivityAppsLockHome) this.activity);
            if (frameLayout == null) {
                Intrinsics.throwNpe();
                throw null;
            }
            frameLayout.setVisibility(View.VISIBLE);
            RelativeLayout relativeLayout = ActivityAppsLockHome.getPermissionNoticeView((ActivityAppsLockHome) this.activity);
            if (relativeLayout == null) {
                Intrinsics.throwNpe();
                throw null;
            }
            // INVISIBLE and GONE both count as not shown, so the permission prompt is triggered in
            // either case; if the notice is already VISIBLE, nothing further happens.
            if ((relativeLayout.getVisibility() != View.VISIBLE)) {
                ActivityAppsLockHome.triggerPromptPermissions((ActivityAppsLockHome) this.activity);
            }
        }
    }
}
