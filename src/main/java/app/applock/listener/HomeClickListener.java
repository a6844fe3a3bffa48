/*
 * Dispatches clicks on the app-lock home screen by view id. It switches from the fingerprint view
 * to the pattern view, closes the screen, opens password reset or settings, or walks the user
 * through missing permissions. The permission notice checks usage access first and overlay
 * permission second, and it acts only on the first permission that is missing. Ids not listed fall
 * through to the default case and do nothing.
 */
package app.applock.listener;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import app.dialog.click.AppDialogs;
import app.monitor.StatusBarHelper;
import com.zensaro.fastjunkclean.smartcleantoolbox.R;
import com.zensaro.fastjunkclean.smartcleantoolbox.appslock.ActivityAppsLockHome;
import com.zensaro.fastjunkclean.smartcleantoolbox.appslock.ActivityAppsLockSettings;
import com.zensaro.fastjunkclean.smartcleantoolbox.appslock.ActivitySetPassword;

public final class HomeClickListener implements View.OnClickListener {
    public final ActivityAppsLockHome home;

    public HomeClickListener(ActivityAppsLockHome home) {
        this.home = home;
    }

    @Override
    public final void onClick(View v) {
        kotlin.jvm.internal.Intrinsics.checkExpressionValueIsNotNull(v, "v");
        switch (v.getId()) {
            // Pattern button: hides the fingerprint layout so the pattern input is used instead.
            case R.id.btn_pattern_view:
                ActivityAppsLockHome.hideFingerprintLayout(this.home);
                return;
            case R.id.icon_back:
                this.home.finish();
                return;
            // Opens password reset as a new task, because the activity is
            // started from the application context.
            case R.id.tv_forgot_password:
                Context applicationContext = this.home.getApplicationContext();
                Intent intent = new Intent(applicationContext, ActivitySetPassword.class);
                // The RESET_PASSWORD extra set to true tells the password screen that this is a
                // reset.
                intent.putExtra("RESET_PASSWORD", true);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                this.home.startActivity(intent);
                // continues with the same action as the pattern button
                ActivityAppsLockHome.hideFingerprintLayout(this.home);
                return;
            case R.id.icon_setting:
                // The flag is set before startActivityForResult, so it is already true when the
                // settings result (request code 0) comes back.
                this.home.setAwaitingOverlayResult(true);
                ActivityAppsLockHome activityAppsLockHome = this.home;
                Context applicationContext2 = activityAppsLockHome.getApplicationContext();
                activityAppsLockHome.startActivityForResult(new Intent(applicationContext2, ActivityAppsLockSettings.class), 0);
                return;
            case R.id.view_permission_notice:
                Context applicationContext3 = this.home.getApplicationContext();
                kotlin.jvm.internal.Intrinsics.checkExpressionValueIsNotNull((Object) applicationContext3, "applicationContext");
                // Without usage access, the overlay-requested flag is cleared and a dialog
                // explains the permission. A null dialog throws a NullPointerException through the
                // Kotlin helper.
                if (!StatusBarHelper.isUsageAccessGranted(applicationContext3)) {
                    ActivityAppsLockHome.setOverlayRequested(this.home, false);
                    AppDialogs permissionDialog = ActivityAppsLockHome.getPermissionDialog(this.home);
                    if (permissionDialog != null) {
                        String string = this.home.getString(R.string.to_protect_selected_apps_please_enable_Super_Cleaner);
                        kotlin.jvm.internal.Intrinsics.checkExpressionValueIsNotNull((Object) string, "getString(R.string.to_pr…ase_enable_Super_Cleaner)");
                        permissionDialog.showPermissionDialog(string);
                        return;
                    }
                    kotlin.jvm.internal.Intrinsics.throwNpe();
                    throw null;
                }
                Context applicationContext4 = this.home.getApplicationContext();
                kotlin.jvm.internal.Intrinsics.checkExpressionValueIsNotNull((Object) applicationContext4, "applicationContext");
                // With usage access but no overlay permission, the system overlay-permission
                // settings screen for this package opens with request code 1005, after the
                // awaiting-result flag is set.
                if (!StatusBarHelper.canDrawOverlays(applicationContext4)) {
                    this.home.setAwaitingOverlayResult(true);
                    ActivityAppsLockHome activityAppsLockHome2 = this.home;
                    // The builder starts from "package:" and gets this app's package name
                    // appended, which gives the package URI that the settings intent targets.
                    StringBuilder builder = app.util.ResourceUtils.newStringBuilder("package:");
                    Context applicationContext5 = this.home.getApplicationContext();
                    kotlin.jvm.internal.Intrinsics.checkExpressionValueIsNotNull((Object) applicationContext5, "applicationContext");
                    builder.append(applicationContext5.getPackageName());
                    activityAppsLockHome2.startActivityForResult(new Intent("android.settings.action.MANAGE_OVERLAY_PERMISSION", Uri.parse(builder.toString())), 1005);
                    return;
                }
                // When both permissions are granted, the click does nothing.
                return;
            default:
                return;
        }
    }
}
