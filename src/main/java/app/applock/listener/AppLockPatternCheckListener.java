/*
 * Turns a completed lock pattern into a digit string and passes it to the lock screen's password
 * check. When the pattern is cleared while the screen is already unlocked, it closes that screen.
 */
package app.applock.listener;

import com.zensaro.fastjunkclean.smartcleantoolbox.appslock.ActivityAppLock;
import com.zensaro.fastjunkclean.smartcleantoolbox.view.PatternsLockView;

public final class AppLockPatternCheckListener implements PatternsLockView.OnPatternListener {
    public final ActivityAppLock activity;

    public AppLockPatternCheckListener(ActivityAppLock activity) {
        this.activity = activity;
    }

    @Override
    public void onPatternComplete(int[] iArr) {
        // A null array fails the Kotlin parameter check, which throws before the string is built.
        if (iArr == null) {
            kotlin.jvm.internal.Intrinsics.checkParameterIsNotNull(iArr, "numbers");
            throw null;
        }
        ActivityAppLock activityAppLock = this.activity;
        StringBuilder sb = new StringBuilder();
        int length = iArr.length;
        // Each cell number is appended in drawing order with no separator, so the pattern 1, 5, 9
        // becomes "159".
        for (int i = 0; i < length; i++) {
            sb.append(Integer.valueOf(iArr[i]));
        }
        String sb2 = sb.toString();
        kotlin.jvm.internal.Intrinsics.checkExpressionValueIsNotNull(sb2, "pass.toString()");
        ActivityAppLock.checkPassword(activityAppLock, sb2);
    }

    @Override
    public void onPatternCleared() {
        // Finishing on clear only after a successful unlock keeps the lock screen open while the
        // user is still retrying.
        if (ActivityAppLock.isUnlocked(this.activity)) {
            this.activity.finish();
        }
    }

    /**
     * Progress events are only null-checked; nothing is checked until the pattern is complete.
     */
    @Override
    public void onPatternProgress(int[] iArr) {
        if (iArr == null) {
            kotlin.jvm.internal.Intrinsics.checkParameterIsNotNull(iArr, "numbers");
            throw null;
        }
    }
}
