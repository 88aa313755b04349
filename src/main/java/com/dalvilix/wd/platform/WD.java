/*
 * Static forwarders that let activity code reach the SDK without holding the proxy: login,
 * quitting, and the set-up and show of a native interstitial and a waterfall auto ad. Each method
 * passes its arguments on unchanged and returns nothing, so results come back only through the
 * listeners. A show call must give the param that the matching init used.
 */
package com.dalvilix.wd.platform;

import android.app.Activity;

import com.dalvilix.wd.WdSDKProxy;
import com.dalvilix.wd.listener.WAccountListener;
import com.dalvilix.wd.listener.WInterstitialListener;
import com.dalvilix.wd.listener.WWaterFallListener;

/**
 * Static entry to the WD SDK for the game activities; each call is handed on to WdSDKProxy.
 */
public final class WD {
    private WD() {
    }

    public static void login(Activity activity, WAccountListener.LoginListener listener) {
        WdSDKProxy.$().login(activity, listener);
    }

    public static void onQuitGame(Activity activity) {
        WdSDKProxy.$().onQuitGame(activity);
    }

    /**
     * param is the key that showNativeInterstitialAd must later pass, and that the listener's
     * callbacks carry.
     */
    public static void initNativeInterstitialAd(Activity activity, String adId, String openId, int param, int height,
                                                WInterstitialListener listener) {
        WdSDKProxy.$().initNativeInterstitialAd(activity, adId, openId, param, height, listener);
    }

    public static void showNativeInterstitialAd(int param) {
        WdSDKProxy.$().showNativeInterstitialAd(param);
    }

    /**
     * adIds and openIds are passed as one string each, exactly as given.
     */
    public static void initWaterFallAutoAd(Activity activity, String adIds, String openIds, int param, int height,
                                           WWaterFallListener listener) {
        WdSDKProxy.$().initWaterFallAutoAd(activity, adIds, openIds, param, height, listener);
    }

    public static void showWaterFallAutoAd(int param) {
        WdSDKProxy.$().showWaterFallAutoAd(param);
    }
}
