package app.clean.listeners;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.net.Uri;

import c.e.b.b.g.a.TT;
import c.e.b.b.j.h;
import c.e.b.b.j.m;

import com.zensaro.fastjunkclean.smartcleantoolbox.SuperCleanerActivity;

import app.ads.AdsConfig;

import kotlin.jvm.internal.Intrinsics;

import java.util.Arrays;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;

/**
 * Runs when the remote config fetch task completes, then applies ad ids, the remove prompt and the
 * update prompt.
 */
public class ForceUpdateTaskListener implements c.e.b.b.j.c_2<Void> {
    public final SuperCleanerActivity activity;
    public ForceUpdateTaskListener(SuperCleanerActivity superCleanerActivity) {

        activity = superCleanerActivity;
    }

    @Override
    public void a(h<Void> task) {
        // Nothing happens when the fetch did not succeed.
        if (task.d()) {
            // Activates the fetched remote config once both config caches have been loaded
            c.e.c.h.a_2 remoteConfig = SuperCleanerActivity.getRemoteConfig(activity);
            h fetchedTask = remoteConfig.c_4.b();
            h activatedTask = remoteConfig.d.b();
            // The list always holds two tasks, so the empty branch is not taken here.
            Collection tasks = Arrays.asList(new h[]{fetchedTask, activatedTask});
            h allTasks;
            if (tasks.isEmpty()) {
                allTasks = TT.b((Object) null);
            } else {
                for (h next : (Collection<h>) tasks) {
                    if (next == null) {
                        throw new NullPointerException("null tasks are not accepted");
                    }
                }
                c.e.b.b.j.E<Void> combined = new c.e.b.b.j.E<>();
                allTasks = combined;
                // The counter completes the combined task once both cache tasks have finished.
                m counter = new m(tasks.size(), combined);
                for (h next : (Collection<h>) tasks) {
                    TT.a(next, counter);
                }
            }
            // Activation runs on the config executor after both tasks finish; the reads below do
            // not wait for it.
            allTasks.a(new c.e.b.b.j.G(tasks)).b(remoteConfig.b, result -> remoteConfig.a(fetchedTask, activatedTask, result));
            boolean forceUpdateRequired = SuperCleanerActivity.getRemoteConfig(activity).a("force_update_required");
            String currentVersion = SuperCleanerActivity.getRemoteConfig(activity).b("force_update_current_version");
            String storeUrl = SuperCleanerActivity.getRemoteConfig(activity).b("force_update_store_url");
            String updateContent = SuperCleanerActivity.getRemoteConfig(activity).b("force_update_content");
            String bannerUri = SuperCleanerActivity.getRemoteConfig(activity).b("force_update_image_banner_uri");
            String appNeedRemove = SuperCleanerActivity.getRemoteConfig(activity).b("force_update_app_need_remove");
            boolean forceUpdate = SuperCleanerActivity.getRemoteConfig(activity).a("force_update_force");
            String adsAppId = SuperCleanerActivity.getRemoteConfig(activity).b("ads_utils_app_id");
            String adsFullId = SuperCleanerActivity.getRemoteConfig(activity).b("ads_utils_full_id");
            String adsNativeId = SuperCleanerActivity.getRemoteConfig(activity).b("ads_utils_native_id");
            String adsBannerId = SuperCleanerActivity.getRemoteConfig(activity).b("ads_utils_banner_id");
            String fanAppId = SuperCleanerActivity.getRemoteConfig(activity).b("ads_utils_app_fan_id");
            String fanFullId = SuperCleanerActivity.getRemoteConfig(activity).b("ads_utils_full_fan_id");
            String fanNativeId = SuperCleanerActivity.getRemoteConfig(activity).b("ads_utils_native_fan_id");
            String fanBannerId = SuperCleanerActivity.getRemoteConfig(activity).b("ads_utils_banner_fan_id");
            AdsConfig adsConfig = SuperCleanerActivity.getAdConfig(activity);
            // A fresh editor is taken so all eight ad ids are written in one apply().
            adsConfig.editor = adsConfig.preferences.edit();
            adsConfig.editor.putString("ads_utils_app_id", adsAppId);
            adsConfig.editor.putString("ads_utils_full_id", adsFullId);
            adsConfig.editor.putString("ads_utils_native_id", adsNativeId);
            adsConfig.editor.putString("ads_utils_banner_id", adsBannerId);
            // The fan keys are stored under names that differ from the remote keys, for example
            // ads_utils_app_fan_id becomes ads_utils_fan_app_id.
            adsConfig.editor.putString("ads_utils_fan_app_id", fanAppId);
            adsConfig.editor.putString("ads_utils_fan_full_id", fanFullId);
            adsConfig.editor.putString("ads_utils_fan_native_id", fanNativeId);
            adsConfig.editor.putString("ads_utils_fan_banner_id", fanBannerId);
            adsConfig.editor.apply();
            // When forceUpdate is set and a package named exactly like storeUrl is installed,
            // every later step is skipped.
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
            // The literal text "null" means the value is not set; otherwise entries are separated
            // by '@'.
            if (!appNeedRemove.equals("null")) {
                SuperCleanerActivity.setPermissionList(activity, appNeedRemove.split("@"));
            }
            if (!bannerUri.equals("null")) {
                uri = Uri.parse(bannerUri);
            }
            // A shown remove dialog ends the method, so the update dialog is not shown in the same
            // pass.
            if (SuperCleanerActivity.getPermissionList(activity) != null) {
                if (SuperCleanerActivity.checkPermissions(activity, SuperCleanerActivity.getPermissionList(activity))) {
                    SuperCleanerActivity.getPrefsHelper(activity).showRemoveDialog(SuperCleanerActivity.getGrantedPermission(activity));
                    return;
                }
            }
            // The update dialog needs the flag, a version name that differs ignoring case, and the
            // first-launch flag.
            if (forceUpdateRequired && !SuperCleanerActivity.getAppVersionName(activity).equalsIgnoreCase(currentVersion) && SuperCleanerActivity.isFirstLaunch(activity)) {
                // A non-forced prompt clears first launch so it appears once; a forced one keeps
                // prompting.
                if (!forceUpdate) {
                    SuperCleanerActivity.setFirstLaunch(activity, false);
                }
                SuperCleanerActivity.getPrefsHelper(activity).showUpdateDialog(storeUrl, updateContent, uri, forceUpdate);
            }
        }
    }
}
