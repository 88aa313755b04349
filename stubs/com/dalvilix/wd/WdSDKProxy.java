// Stand-in for the WD SDK's proxy to the ad networks, the account (sign-in) service and analytics.
// No network or server is reached: every call is logged with its arguments, and each ad and account
// call answers through the listener it was given, on the calling thread.
package com.dalvilix.wd;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;

import com.dalvilix.wd.listener.WAccountListener;
import com.dalvilix.wd.listener.WBannerListener;
import com.dalvilix.wd.listener.WFullVideoListener;
import com.dalvilix.wd.listener.WInterstitial2Listener;
import com.dalvilix.wd.listener.WInterstitialListener;
import com.dalvilix.wd.listener.WPatchListener;
import com.dalvilix.wd.listener.WRewardVideoListener;
import com.dalvilix.wd.listener.WSpecAdListener;
import com.dalvilix.wd.listener.WWaterFallListener;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class WdSDKProxy {
    public static final String TAG = "WdSDKProxy";
    /** The login result that means signed in. */
    public static final int LOGIN_SUCCESS = 301;
    private static final WdSDKProxy INSTANCE = new WdSDKProxy();
    private static final Set<String> VIDEOS = new HashSet<>(Arrays.asList("RewardVideo", "FullVideo", "WaterFallRewardAd"));

    /** Listeners of the ads set up, under "kind#param"; a two-step ad's kind ends in ":adId". */
    private final Map<String, Object> ads = new HashMap<>();
    /** Params of two-step ads that wait for their listener, under "kind:adId". */
    private final Map<String, List<Integer>> waiting = new HashMap<>();
    private final Set<String> onScreen = new HashSet<>();
    private int loginCode = LOGIN_SUCCESS;
    private boolean loggedIn;

    public static WdSDKProxy $() {
        return INSTANCE;
    }

    /** The result that login answers from now on; only a test calls this. */
    public void setLoginCode(int code) {
        loginCode = code;
    }

    private static void log(String call, Object... args) {
        Log.i(TAG, call + " " + Arrays.deepToString(args));
    }

    /** Calls the listener's callback by name with the ad's param, and the message for onAdFailed. */
    private static void answer(Object listener, String callback, Object... args) {
        Class<?>[] types = args.length == 1 ? new Class<?>[]{int.class} : new Class<?>[]{int.class, String.class};
        try {
            Method method = listener.getClass().getMethod(callback, types);
            method.setAccessible(true);
            method.invoke(listener, args);
        } catch (InvocationTargetException e) {
            throw new RuntimeException(e.getCause());
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(callback, e);
        }
    }

    private void setUp(String kind, String adId, int param, Object listener) {
        if (TextUtils.isEmpty(adId)) {
            answer(listener, "onAdFailed", param, "empty ad id");
            return;
        }
        ads.put(kind + "#" + param, listener);
        answer(listener, "onAdReady", param);
    }

    private void init(String call, Activity activity, String adId, String openId, int param, int height, Object listener) {
        log(call, activity, adId, openId, param, height);
        setUp(call.substring("init".length()), adId, param, listener);
    }

    private void init2(String call, Activity activity, String adId, String openId, int param, int height) {
        log(call, activity, adId, openId, param, height);
        waiting.computeIfAbsent(call.substring("init".length()) + ":" + adId, k -> new ArrayList<>()).add(param);
    }

    private void init2Over(String call, String adId, Object listener) {
        log(call, adId);
        String kind = call.substring("init".length(), call.indexOf("_Over")) + ":" + adId;
        for (int param : waiting.getOrDefault(kind, Collections.emptyList())) {
            setUp(kind, adId, param, listener);
        }
    }

    private void show(String kind, int param) {
        log("show" + kind, param);
        String key = kind + "#" + param;
        Object listener = ads.get(key);
        if (listener == null) {
            Log.w(TAG, "show" + kind + ": no ad set up under param " + param);
        } else if (!onScreen.add(key)) {
            answer(listener, "onAdFailed", param, "ad already on screen");
        } else {
            answer(listener, "onAdShow", param);
            if (VIDEOS.contains(kind)) {
                answer(listener, "onAdComplete", param);
            }
        }
    }

    private void close(String kind, int param) {
        log("close" + kind, param);
        String key = kind + "#" + param;
        Object listener = ads.get(key);
        onScreen.remove(key);
        if (listener != null) {
            answer(listener, "onAdClose", param);
        }
    }

    private void click(String kind, int param) {
        log("click" + kind, param);
        Object listener = ads.get(kind + "#" + param);
        if (listener != null) {
            answer(listener, "onAdClick", param);
        }
    }

    /** True unless the ad is on screen: shown and not closed. */
    private boolean isHide(String kind, int param) {
        boolean hidden = !onScreen.contains(kind + "#" + param);
        log("isHide" + kind, param, hidden);
        return hidden;
    }

    public void initBanner(Activity activity, String adId, String openId, int param, int height, WBannerListener listener) {
        init("initBanner", activity, adId, openId, param, height, listener);
    }

    public void initNativeBanner(Activity activity, String adId, String openId, int param, int height, WBannerListener listener) {
        init("initNativeBanner", activity, adId, openId, param, height, listener);
    }

    public void initInterstitialAd(Activity activity, String adId, String openId, int param, int height, WInterstitialListener listener) {
        init("initInterstitialAd", activity, adId, openId, param, height, listener);
    }

    public void initNativeInterstitialAd(Activity activity, String adId, String openId, int param, int height, WInterstitialListener listener) {
        init("initNativeInterstitialAd", activity, adId, openId, param, height, listener);
    }

    public void initRewardVideo(Activity activity, String adId, String openId, int param, int height, WRewardVideoListener listener) {
        init("initRewardVideo", activity, adId, openId, param, height, listener);
    }

    public void initFullVideo(Activity activity, String adId, String openId, int param, int height, WFullVideoListener listener) {
        init("initFullVideo", activity, adId, openId, param, height, listener);
    }

    public void initSpecAd(Activity activity, String adId, String openId, int param, int height, WSpecAdListener listener) {
        init("initSpecAd", activity, adId, openId, param, height, listener);
    }

    public void initNativePatch(Activity activity, String adId, String openId, int param, int height, WPatchListener listener) {
        init("initNativePatch", activity, adId, openId, param, height, listener);
    }

    public void initWaterFallBannerAd(Activity activity, String adIds, String openIds, int param, int height, WWaterFallListener listener) {
        init("initWaterFallBannerAd", activity, adIds, openIds, param, height, listener);
    }

    public void initWaterFallInterstitialAd(Activity activity, String adIds, String openIds, int param, int height, WWaterFallListener listener) {
        init("initWaterFallInterstitialAd", activity, adIds, openIds, param, height, listener);
    }

    public void initWaterFallFloatIconAd(Activity activity, String adIds, String openIds, int param, int height, WWaterFallListener listener) {
        init("initWaterFallFloatIconAd", activity, adIds, openIds, param, height, listener);
    }

    public void initWaterFallRewardAd(Activity activity, String adIds, String openIds, int param, int height, WWaterFallListener listener) {
        init("initWaterFallRewardAd", activity, adIds, openIds, param, height, listener);
    }

    public void initWaterFallPatchAd(Activity activity, String adIds, String openIds, int param, int height, WWaterFallListener listener) {
        init("initWaterFallPatchAd", activity, adIds, openIds, param, height, listener);
    }

    public void initWaterFallAutoAd(Activity activity, String adIds, String openIds, int param, int height, WWaterFallListener listener) {
        init("initWaterFallAutoAd", activity, adIds, openIds, param, height, listener);
    }

    public void initInterstitialAd2(Activity activity, String adId, String openId, int param, int height) {
        init2("initInterstitialAd2", activity, adId, openId, param, height);
    }

    public void initNativeInterstitialAd2(Activity activity, String adId, String openId, int param, int height) {
        init2("initNativeInterstitialAd2", activity, adId, openId, param, height);
    }

    public void initInterstitialAd2_Over(String adId, WInterstitial2Listener listener) {
        init2Over("initInterstitialAd2_Over", adId, listener);
    }

    public void initNativeInterstitialAd2_Over(String adId, WInterstitial2Listener listener) {
        init2Over("initNativeInterstitialAd2_Over", adId, listener);
    }

    public void showBanner(int param) {
        show("Banner", param);
    }

    public void showNativeBanner(int param) {
        show("NativeBanner", param);
    }

    public void showInterstitialAd(int param) {
        show("InterstitialAd", param);
    }

    public void showNativeInterstitialAd(int param) {
        show("NativeInterstitialAd", param);
    }

    public void showRewardVideo(int param) {
        show("RewardVideo", param);
    }

    public void showFullVideo(int param) {
        show("FullVideo", param);
    }

    public void showSpecAd(int param) {
        show("SpecAd", param);
    }

    public void showNativePatch(int param) {
        show("NativePatch", param);
    }

    public void showWaterFallBannerAd(int param) {
        show("WaterFallBannerAd", param);
    }

    public void showWaterFallInterstitialAd(int param) {
        show("WaterFallInterstitialAd", param);
    }

    public void showWaterFallFloatIconAd(int param) {
        show("WaterFallFloatIconAd", param);
    }

    public void showWaterFallRewardAd(int param) {
        show("WaterFallRewardAd", param);
    }

    public void showWaterFallPatchAd(int param) {
        show("WaterFallPatchAd", param);
    }

    public void showWaterFallAutoAd(int param) {
        show("WaterFallAutoAd", param);
    }

    public void showInterstitialAd2(String adId, int param) {
        show("InterstitialAd2:" + adId, param);
    }

    public void showNativeInterstitialAd2(String adId, int param) {
        show("NativeInterstitialAd2:" + adId, param);
    }

    public void closeBanner(int param) {
        close("Banner", param);
    }

    public void closeNativeBanner(int param) {
        close("NativeBanner", param);
    }

    public void closeNativeInterstitialAd(int param) {
        close("NativeInterstitialAd", param);
    }

    public void closeSpecAd(int param) {
        close("SpecAd", param);
    }

    public void closeNativePatch(int param) {
        close("NativePatch", param);
    }

    public void closeWaterFallBannerAd(int param) {
        close("WaterFallBannerAd", param);
    }

    public void closeWaterFallInterstitialAd(int param) {
        close("WaterFallInterstitialAd", param);
    }

    public void closeWaterFallFloatIconAd(int param) {
        close("WaterFallFloatIconAd", param);
    }

    public void closeWaterFallPatchAd(int param) {
        close("WaterFallPatchAd", param);
    }

    public void closeWaterFallAutoAd(int param) {
        close("WaterFallAutoAd", param);
    }

    public void clickNativeInterstitialAd(int param) {
        click("NativeInterstitialAd", param);
    }

    public void clickSpecAd(int param) {
        click("SpecAd", param);
    }

    public boolean isInterstitialAdHide(int param) {
        return isHide("InterstitialAd", param);
    }

    public boolean isNativeInterstitialAdHide(int param) {
        return isHide("NativeInterstitialAd", param);
    }

    public boolean isRewardVideoHide(int param) {
        return isHide("RewardVideo", param);
    }

    public boolean isFullVideoHide(int param) {
        return isHide("FullVideo", param);
    }

    public boolean isSpecAdHide(int param) {
        return isHide("SpecAd", param);
    }

    public boolean isInterstitialAdHide2(String adId, int param) {
        return isHide("InterstitialAd2:" + adId, param);
    }

    public boolean isNativeInterstitialAdHide2(String adId, int param) {
        return isHide("NativeInterstitialAd2:" + adId, param);
    }

    public void login(Activity activity, WAccountListener.LoginListener listener) {
        log("login", activity);
        loggedIn = loginCode == LOGIN_SUCCESS;
        listener.onLogin(loginCode, loggedIn ? "login success" : "login failed");
    }

    public void logout(Activity activity, WAccountListener.LogoutListener listener) {
        log("logout", activity);
        loggedIn = false;
        listener.onLogout(0, "logout success");
    }

    public boolean isLogin() {
        log("isLogin", loggedIn);
        return loggedIn;
    }

    public void sendInfo(Activity activity, String content, WAccountListener.SendInfoListener listener) {
        log("sendInfo", activity, content);
        listener.onSendInfo(0, "sendInfo success");
    }

    public void verified(Activity activity, WAccountListener.VerifiedListener listener) {
        log("verified", activity);
        listener.onVerified(0, "verified success");
    }

    public void firebaseEvent(String eventId, String isForeground, String state) {
        log("firebaseEvent", eventId, isForeground, state);
    }

    public void tdEvent(String eventId, String paramsKey) {
        log("tdEvent", eventId, paramsKey);
    }

    public void umengEvent(String eventId, String label) {
        log("umengEvent", eventId, label);
    }

    public void reportEvent(String eventId, String label, String params) {
        log("reportEvent", eventId, label, params);
    }

    public String getChannel() {
        log("getChannel");
        return "mi";
    }

    /** Empty: there is no settings server. */
    public String getSomeData() {
        log("getSomeData");
        return "";
    }

    /** Empty: there is no settings server. */
    public String getWaterFallSetting(int param, String key) {
        log("getWaterFallSetting", param, key);
        return "";
    }

    public boolean isDebugMode() {
        log("isDebugMode");
        return false;
    }

    public void jump(Activity activity, int action) {
        log("jump", activity, action);
    }

    public void jump2Market(Activity activity) {
        log("jump2Market", activity);
        activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + activity.getPackageName())));
    }

    public void showCustomerService(Activity activity) {
        log("showCustomerService", activity);
    }

    public void showPrivacyDialog(Activity activity, int param) {
        log("showPrivacyDialog", activity, param);
    }

    public void showSplashAd(Activity activity) {
        log("showSplashAd", activity);
    }

    public void setPersonalizedAd(boolean flag) {
        log("setPersonalizedAd", flag);
    }

    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        log("onRequestPermissionsResult", requestCode, permissions, grantResults);
    }

    public void onQuitGame(Activity activity) {
        log("onQuitGame", activity);
        activity.finish();
    }
}
