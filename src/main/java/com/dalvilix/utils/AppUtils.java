package com.dalvilix.utils;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

/**
 * Static helpers only; the private constructor keeps the class from being instantiated.
 */
public final class AppUtils {
    private AppUtils() {
    }

    /**
     * The application's manifest meta-data value under key, as text whatever its type; a missing
     * key, or no meta-data at all, gives the text "null".
     */
    public static String getApplicationMetaData(Context context, String key) {
        try {
            ApplicationInfo info = context.getPackageManager()
                    .getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            // String.valueOf gives text for any stored type, so a missing key or absent meta-data
            // comes back as the text "null", not a null reference.
            return String.valueOf(info.metaData == null ? null : info.metaData.get(key));
        } catch (PackageManager.NameNotFoundException e) {
            LogUtils.e("AppUtils", "getApplicationMetaData:" + key, e);
            // The same text as a missing key, so callers compare against one value.
            return "null";
        }
    }
}
