/*
 * Lock-screen pattern listener that joins the drawn cell numbers into a string for
 * ActivityAppLock.checkPassword. When the pattern is cleared, it finishes the activity only if the
 * screen reports itself unlocked.
 */
package app.applock.listener;

import com.zensaro.fastjunkclean.smartcleantoolbox.appslock.ActivityAppLock;
import com.zensaro.fastjunkclean.smartcleantoolbox.view.PatternsLockView;

public final class AppLockPatternListener implements PatternsLockView.OnPatternListener {
    public final ActivityAppLock activity;

    public AppLockPatternListener(ActivityAppLock activity) {
        this.activity = activity;
    }

    @Override
    public void onPatternComplete(int[] iArr) {
        if (iArr == null) {
            kotlin.jvm.internal.Intrinsics.checkParameterIsNotNull(iArr, "numbers");
            throw null;
        }
        ActivityAppLock activityAppLock = this.activity;
        StringBuilder sb = new StringBuilder();
        int length = iArr.length;
        // The numbers are concatenated without separators in the order drawn, so the cells 3, 2, 7
        // give the password string "327".
        for (int i = 0; i < length; i++) {
            sb.append(Integer.valueOf(iArr[i]));
        }
        String sb2 = sb.toString();
        kotlin.jvm.internal.Intrinsics.checkExpressionValueIsNotNull(sb2, "pass.toString()");
        ActivityAppLock.checkPassword(activityAppLock, sb2);
    }

    @Override
    public void onPatternCleared() {
        if (ActivityAppLock.isUnlocked(this.activity)) {
            this.activity.finish();
        }
    }

    @Override
    public void onPatternProgress(int[] iArr) {
        if (iArr == null) {
            kotlin.jvm.internal.Intrinsics.checkParameterIsNotNull(iArr, "numbers");
            throw null;
        }
    }
}
