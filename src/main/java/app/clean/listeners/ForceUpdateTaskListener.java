/*
 * Runs when a Firebase Remote Config fetch completes, and only acts on success. It copies the
 * fetched ad unit IDs into the ad preferences. It may then stop early, show a remove dialog, or
 * show an update dialog. String values equal to the literal text "null" count as absent. The order
 * of the checks decides which dialog, if any, appears.
 */
package app.clean.listeners;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.net.Uri;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;

import com.zensaro.fastjunkclean.smartcleantoolbox.SuperCleanerActivity;

import app.ads.AdsConfig;

import kotlin.jvm.internal.Intrinsics;

import java.util.Iterator;
import java.util.List;

public class ForceUpdateTaskListener implements OnCompleteListener<Void> {
    public final SuperCleanerActivity activity;
    public ForceUpdateTaskListener(SuperCleanerActivity superCleanerActivity) {

        activity = superCleanerActivity;
    }

    @Override
    public void onComplete(Task<Void> task) {
        // A failed fetch leaves the stored ad IDs and both dialogs untouched.
        if (task.isSuccessful()) {
            // Activates the fetched remote config; the reads below do not wait for it.
            FirebaseRemoteConfig remoteConfig = SuperCleanerActivity.getRemoteConfig(activity);
            remoteConfig.activate();
            boolean forceUpdateRequired = SuperCleanerActivity.getRemoteConfig(activity).getBoolean("force_update_required");
            String currentVersion = SuperCleanerActivity.getRemoteConfig(activity).getString("force_update_current_version");
            String storeUrl = SuperCleanerActivity.getRemoteConfig(activity).getString("force_update_store_url");
            String updateContent = SuperCleanerActivity.getRemoteConfig(activity).getString("force_update_content");
            String bannerUri = SuperCleanerActivity.getRemoteConfig(activity).getString("force_update_image_banner_uri");
            String appNeedRemove = SuperCleanerActivity.getRemoteConfig(activity).getString("force_update_app_need_remove");
            boolean forceUpdate = SuperCleanerActivity.getRemoteConfig(activity).getBoolean("force_update_force");
            String adsAppId = SuperCleanerActivity.getRemoteConfig(activity).getString("ads_utils_app_id");
            String adsFullId = SuperCleanerActivity.getRemoteConfig(activity).getString("ads_utils_full_id");
            String adsNativeId = SuperCleanerActivity.getRemoteConfig(activity).getString("ads_utils_native_id");
            String adsBannerId = SuperCleanerActivity.getRemoteConfig(activity).getString("ads_utils_banner_id");
            String fanAppId = SuperCleanerActivity.getRemoteConfig(activity).getString("ads_utils_app_fan_id");
            String fanFullId = SuperCleanerActivity.getRemoteConfig(activity).getString("ads_utils_full_fan_id");
            String fanNativeId = SuperCleanerActivity.getRemoteConfig(activity).getString("ads_utils_native_fan_id");
            String fanBannerId = SuperCleanerActivity.getRemoteConfig(activity).getString("ads_utils_banner_fan_id");
            // The stored keys use a different order from the config keys for the fan IDs. For
            // example, config key ads_utils_app_fan_id is saved as ads_utils_fan_app_id. The
            // editor is stored on the shared AdsConfig and committed asynchronously with apply().
            AdsConfig adsConfig = SuperCleanerActivity.getAdConfig(activity);
            adsConfig.editor = adsConfig.prefs.edit();
            adsConfig.editor.putString("ads_utils_app_id", adsAppId);
            adsConfig.editor.putString("ads_utils_full_id", adsFullId);
            adsConfig.editor.putString("ads_utils_native_id", adsNativeId);
            adsConfig.editor.putString("ads_utils_banner_id", adsBannerId);
            adsConfig.editor.putString("ads_utils_fan_app_id", fanAppId);
            adsConfig.editor.putString("ads_utils_fan_full_id", fanFullId);
            adsConfig.editor.putString("ads_utils_fan_native_id", fanNativeId);
            adsConfig.editor.putString("ads_utils_fan_banner_id", fanBannerId);
            adsConfig.editor.apply();
            // This scan runs only when forceUpdate is true. It stops at the first installed
            // package whose name equals the value read into storeUrl. On a match, the listener
            // returns before any dialog, so neither dialog is shown.
            if (forceUpdate) {
                Context applicationContext = activity.getApplicationContext();
                PackageManager packageManager = applicationContext.getPackageManager();
                List<ApplicationInfo> installedApplications = packageManager.getInstalledApplications(0);
                Iterator<ApplicationInfo> it = installedApplications.iterator();
                boolean installed = false;
                while (true) {
                    if (!it.hasNext()) {
                        break;
                    } else if (Intrinsics.areEqual(it.next().packageName, storeUrl)) {
                        installed = true;
                        break;
                    }
                }
                if (installed) {
                    return;
                }
            }
            Uri uri = null;
            // The value is split on "@", so "a@b@c" gives three entries. With "null", any earlier
            // list on the activity is kept as is.
            if (!appNeedRemove.equals("null")) {
                SuperCleanerActivity.setPermissionList(activity, appNeedRemove.split("@"));
            }
            // The banner Uri stays null unless a real value was supplied.
            if (!bannerUri.equals("null")) {
                uri = Uri.parse(bannerUri);
            }
            // When the stored list passes checkPermissions, the remove dialog is shown and the
            // update dialog is skipped.
            if (SuperCleanerActivity.getPermissionList(activity) != null) {
                if (SuperCleanerActivity.checkPermissions(activity, SuperCleanerActivity.getPermissionList(activity))) {
                    SuperCleanerActivity.getPrefsHelper(activity).showRemoveDialog(SuperCleanerActivity.getGrantedPermission(activity));
                    return;
                }
            }
            // Three things must all hold here: an update is required, the installed version name
            // differs from the config value (ignoring case), and the first-launch flag is still
            // set.
            if (forceUpdateRequired && !SuperCleanerActivity.getAppVersionName(activity).equalsIgnoreCase(currentVersion) && SuperCleanerActivity.isFirstLaunch(activity)) {
                // For an optional update, the first-launch flag is cleared so the dialog appears
                // once. A forced update leaves the flag set, so the dialog is shown again on later
                // checks.
                if (!forceUpdate) {
                    SuperCleanerActivity.setFirstLaunch(activity, false);
                }
                SuperCleanerActivity.getPrefsHelper(activity).showUpdateDialog(storeUrl, updateContent, uri, forceUpdate);
            }
        }
    }
}
