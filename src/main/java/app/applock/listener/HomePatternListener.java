/*
 * Handles pattern input on the app-lock home screen. A completed pattern is joined into a digit
 * string and handed to ActivityAppsLockHome.verifyPassword. Clearing the pattern resets the prompt
 * text and its colour to the normal drawing state, so feedback from a failed attempt does not
 * linger. Progress events only null-check the array.
 */
package app.applock.listener;

import android.widget.TextView;

import com.zensaro.fastjunkclean.smartcleantoolbox.R;
import com.zensaro.fastjunkclean.smartcleantoolbox.appslock.ActivityAppsLockHome;
import com.zensaro.fastjunkclean.smartcleantoolbox.view.PatternsLockView;

public final class HomePatternListener implements PatternsLockView.OnPatternListener {
    public final ActivityAppsLockHome home;

    public HomePatternListener(ActivityAppsLockHome home) {
        this.home = home;
    }

    @Override
    public void onPatternComplete(int[] iArr) {
        if (iArr == null) {
            kotlin.jvm.internal.Intrinsics.checkParameterIsNotNull(iArr, "numbers");
            throw null;
        }
        ActivityAppsLockHome activityAppsLockHome = this.home;
        StringBuilder sb = new StringBuilder();
        int length = iArr.length;
        // The cell numbers are concatenated in drawing order with no separators, so the pattern 2,
        // 4, 6, 8 gives the string "2468".
        for (int i = 0; i < length; i++) {
            sb.append(Integer.valueOf(iArr[i]));
        }
        String sb2 = sb.toString();
        kotlin.jvm.internal.Intrinsics.checkExpressionValueIsNotNull(sb2, "pass.toString()");
        ActivityAppsLockHome.verifyPassword(activityAppsLockHome, sb2);
    }

    @Override
    public void onPatternProgress(int[] iArr) {
        if (iArr == null) {
            kotlin.jvm.internal.Intrinsics.checkParameterIsNotNull(iArr, "numbers");
            throw null;
        }
    }

    @Override
    public void onPatternCleared() {
        // Despite its accessor name, this TextView is the one that gets the draw_unlock_pattern
        // prompt.
        TextView forgotPasswordView = ActivityAppsLockHome.getForgotPasswordView(this.home);
        if (forgotPasswordView != null) {
            forgotPasswordView.setText(R.string.draw_unlock_pattern);
            TextView forgotPasswordView2 = ActivityAppsLockHome.getForgotPasswordView(this.home);
            if (forgotPasswordView2 != null) {
                // The colour is set from the color_patterns_normal resource. A null view throws a
                // NullPointerException through the Kotlin helper before the text or colour
                // changes.
                app.util.ResourceUtils.setTextColorRes(this.home, R.color.color_patterns_normal, forgotPasswordView2);
            } else {
                kotlin.jvm.internal.Intrinsics.throwNpe();
                throw null;
            }
        } else {
            kotlin.jvm.internal.Intrinsics.throwNpe();
            throw null;
        }
    }
}
