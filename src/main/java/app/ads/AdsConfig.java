/*
 * Supplies ad network identifiers. Each getter prefers a value stored in a private
 * SharedPreferences file and otherwise builds an id from the public string fields. Every getter
 * first calls isOwnPackage and returns null when the running package name does not match, so
 * callers must handle null. The constructor must run before any getter because it opens the
 * preferences the getters read.
 */
package app.ads;

import android.content.Context;
import android.content.SharedPreferences;

public class AdsConfig {
    public Context context;
    public SharedPreferences prefs;
    public SharedPreferences.Editor editor;

    /**
     * Shared by the app id and the three unit ids: getAppId joins it to appIdSuffix with "~", and
     * the unit getters join it to their unit field with "/".
     */
    public String appIdPrefix = "ca-app-pub-0000000000000000";
    public String appIdSuffix = "0000000000";

    /**
     * Joined to fanFullPlacementSuffix with "_" by getFanFullId when no stored override exists.
     */
    public String fanFullPlacementId = "000000000000000";
    public String fanFullPlacementSuffix = "000000000000000";

    public String fullAdUnitId = "0000000000";
    public String nativeAdUnitId = "0000000000";
    public String bannerAdUnitId = "0000000000";
    public String fanNativeId = "000000000000000";
    public String fanBannerId = "000000000000000";

    public AdsConfig(final Context context) {
        this.context = context;
        // MODE_PRIVATE keeps the "ads_config" file readable only by this app, and each getter
        // looks up its own override key in it.
        this.prefs = this.context.getSharedPreferences("ads_config", Context.MODE_PRIVATE);
    }

    /**
     * Returns the stored "ads_utils_fan_full_id" when it is non-empty, otherwise the two placement
     * fields joined by "_", and null outside the expected package.
     */
    public String getFanFullId() {
        if (isOwnPackage()) {
            String configValue = this.prefs.getString("ads_utils_fan_full_id", "");
            // The empty string is the default given to getString, so a missing key and a stored
            // empty value both fall through to the built id.
            if (configValue.isEmpty()) {
                return fanFullPlacementId + "_" + fanFullPlacementSuffix;
            }
            return configValue;
        } else {
            return null;
        }
    }


    /**
     * Same lookup order as getFanFullId, using "ads_utils_full_id" and falling back to the prefix,
     * "/", and fullAdUnitId.
     */
    public String getFullId() {
        if (isOwnPackage()) {
            String configValue = this.prefs.getString("ads_utils_full_id", "");
            if (configValue.isEmpty()) {
                return appIdPrefix + "/" + fullAdUnitId;
            }
            return configValue;
        } else {
            return null;
        }
    }

    /**
     * Same lookup order, using "ads_utils_native_id" and falling back to the prefix, "/", and
     * nativeAdUnitId.
     */
    public String getNativeId() {
        if (isOwnPackage()) {
            String configValue = this.prefs.getString("ads_utils_native_id", "");
            if (configValue.isEmpty()) {
                return appIdPrefix + "/" + nativeAdUnitId;
            }
            return configValue;
        } else {
            return null;
        }
    }

    /**
     * Same lookup order, using "ads_utils_banner_id" and falling back to the prefix, "/", and
     * bannerAdUnitId.
     */
    public String getBannerAdUnitId() {
        if (isOwnPackage()) {
            String configValue = this.prefs.getString("ads_utils_banner_id", "");
            if (configValue.isEmpty()) {
                return appIdPrefix + "/" + bannerAdUnitId;
            }
            return configValue;
        } else {
            return null;
        }
    }

    /**
     * The app id uses "~" as its separator, unlike the "/" used by the unit ids.
     */
    public String getAppId() {
        if (isOwnPackage()) {
            String configValue = this.prefs.getString("ads_utils_app_id", "");
            if (configValue.isEmpty()) {
                return appIdPrefix + "~" + appIdSuffix;
            }
            return configValue;
        } else {
            return null;
        }
    }

    // Ad ids are only handed out when running under the original package name.
    public boolean isOwnPackage() {
        // equalsIgnoreCase also accepts a package name that differs only in letter case. The empty
        // "" pieces add nothing to the concatenated name.
        return context.getPackageName().equalsIgnoreCase(
                "com"
                        + ""
                        + ".lockapp"
                        + ""
                        + ".fastjunkclean"
                        + ""
                        + ".smartcleantoolbox"+""
        );

    }

}
