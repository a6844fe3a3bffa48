package app.applock.listener;

import android.widget.TextView;

import com.facebook.R;
import com.zensaro.fastjunkclean.smartcleantoolbox.appslock.ActivityAppsLockHome;
import com.zensaro.fastjunkclean.smartcleantoolbox.view.PatternsLockView;

/**
 * Pattern input on the home screen; the cell numbers are joined into one string for verification.
 */
public final class HomePatternListener implements PatternsLockView.OnPatternListener {
    public final ActivityAppsLockHome home;

    public HomePatternListener(ActivityAppsLockHome home) {
        this.home = home;
    }

    @Override
    public void onPatternDetected(int[] iArr) {
        if (iArr == null) {
            d.b.b.g_2.a("numbers");
            throw null;
        }
        ActivityAppsLockHome activityAppsLockHome = this.home;
        StringBuilder sb = new StringBuilder();
        int length = iArr.length;
        // The digits are concatenated with no separator, so [1, 2, 3] gives "123".
        for (int i = 0; i < length; i++) {
            sb.append(Integer.valueOf(iArr[i]));
        }
        String sb2 = sb.toString();
        d.b.b.g_2.a(sb2, "pass.toString()");
        ActivityAppsLockHome.verifyPassword(activityAppsLockHome, sb2);
    }

    @Override
    public void onPatternStarted(int[] iArr) {
        if (iArr == null) {
            d.b.b.g_2.a("numbers");
            throw null;
        }
    }

    @Override
    public void onPatternAborted() {
        // On an abort, the text and style of the forgot-password view are reset; a missing view
        // throws.
        TextView forgotPasswordView = ActivityAppsLockHome.getForgotPasswordView(this.home);
        if (forgotPasswordView != null) {
            forgotPasswordView.setText(R.style.RtlOverlay_Widget_AppCompat_Search_DropDown_Query);
            TextView forgotPasswordView2 = ActivityAppsLockHome.getForgotPasswordView(this.home);
            if (forgotPasswordView2 != null) {
                c.b.b.a.a_2.a(this.home, R.dimen.com_facebook_auth_dialog_corner_radius, forgotPasswordView2);
            } else {
                d.b.b.g_2.a();
                throw null;
            }
        } else {
            d.b.b.g_2.a();
            throw null;
        }
    }
}
