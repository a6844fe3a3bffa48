/*
 * Runnable that switches the app-lock home screen from password entry to the main list. It shows
 * the home layout, removes the password layout, shows the settings icon, and starts the permission
 * prompt only when the permission notice is not already visible.
 */
package app.applock.listener;

import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.zensaro.fastjunkclean.smartcleantoolbox.appslock.ActivityAppsLockHome;

public final class HomeLayoutSwitcher implements Runnable {
    public final ActivityAppsLockHome home;

    public HomeLayoutSwitcher(ActivityAppsLockHome home) {
        this.home = home;
    }

    @Override
    public final void run() {
        LinearLayout homeLayout = ActivityAppsLockHome.getHomeLayout(this.home);
        if (homeLayout != null) {
            homeLayout.setVisibility(0);
            LinearLayout passwordLayout = ActivityAppsLockHome.getPasswordLayout(this.home);
            if (passwordLayout != null) {
                // GONE (8) removes the password layout from the layout pass, where VISIBLE (0)
                // would show it.
                passwordLayout.setVisibility(8);
                FrameLayout settingIcon = ActivityAppsLockHome.getSettingIcon(this.home);
                if (settingIcon != null) {
                    settingIcon.setVisibility(0);
                    RelativeLayout permissionNoticeView = ActivityAppsLockHome.getPermissionNoticeView(this.home);
                    if (permissionNoticeView != null) {
                        // If the notice is VISIBLE (0), the prompt is skipped. A notice in any
                        // other state, for example GONE, triggers the permission prompt.
                        if (permissionNoticeView.getVisibility() != 0) {
                            ActivityAppsLockHome.triggerPromptPermissions(this.home);
                            return;
                        }
                        return;
                    }
                    kotlin.jvm.internal.Intrinsics.throwNpe();
                    throw null;
                }
                kotlin.jvm.internal.Intrinsics.throwNpe();
                throw null;
            }
            kotlin.jvm.internal.Intrinsics.throwNpe();
            throw null;
        }
        // Each view is null-checked in turn. A missing view throws a NullPointerException through
        // the Kotlin helper before any later view changes.
        kotlin.jvm.internal.Intrinsics.throwNpe();
        throw null;
    }
}
