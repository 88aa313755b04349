/*
 * Connects a Unity game to an ad and account SDK on Android. UWD4Mi is the game's activity, and
 * most overridden methods hand the game's call to WdSDKProxy.$(), usually inside runOnUiThread so
 * the SDK is touched on the UI thread. Ad and account results come back through listener objects
 * that call sendCallBack. sendCallBack packs an event-type number, a status and a message into
 * JSON and delivers it to the Unity object SDKManager with UnitySendMessage. onCreate also starts
 * two ad flows driven by manifest meta-data: a native interstitial shown when the app returns from
 * the background (onStop records the state, onRestart acts on it), and timing ads that are
 * initialised after a delay and shown 10000 ms after each init.
 */
package com.dalvilix.wd.mi.platform;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.dalvilix.utils.AppUtils;
import com.dalvilix.utils.LogUtils;
import com.dalvilix.utils.ToastUtils;
import com.dalvilix.wd.WdSDKProxy;
import com.dalvilix.wd.listener.WAccountListener;
import com.dalvilix.wd.listener.WBannerListener;
import com.dalvilix.wd.listener.WFullVideoListener;
import com.dalvilix.wd.listener.WInterstitial2Listener;
import com.dalvilix.wd.listener.WInterstitialListener;
import com.dalvilix.wd.listener.WPatchListener;
import com.dalvilix.wd.listener.WRewardVideoListener;
import com.dalvilix.wd.listener.WSpecAdListener;
import com.dalvilix.wd.listener.WWaterFallListener;
import com.dalvilix.wd.platform.UWD;
import com.dalvilix.wd.platform.WD;
import com.unity3d.player.UnityPlayer;
import com.xiaomi.gamecenter.sdk.MiCommplatform;

import org.json.JSONObject;

import java.util.List;
import java.util.Random;

public class UWD4Mi extends UWD {
    public static final String TAG = "UWD4Mi";
    /**
     * Set in onCreate from the SHOW_LOG meta-data and passed as the third argument to LogUtils.e
     * in the splash and timing-ad code. Boolean.parseBoolean gives true only for the text true in
     * any letter case, so a null value, the text null or any other text leaves it false.
     */
    public boolean logEnabled; // 是否显示log日志
    /**
     * Set to this in onCreate before anything is posted. Every proxy call that takes an Activity
     * reads it, so those calls depend on onCreate having run first.
     */
    public Activity activity;
    /**
     * Becomes true only when initSplashAd found a two-part SPLASH_SHOW value and started the init.
     * onRestart reads it to decide whether to show the switch-back ad.
     */
    public boolean splashAdInited; // 是否加载切屏广告
    /**
     * A number from 0 to 9999 drawn once by Random.nextInt(10000). The same number is passed to
     * the splash init and later to the show call in onRestart, so both calls use one value.
     */
    public int splashRandomParam; // 切屏广告的随机参数
    /**
     * Delay before initTimingAds runs. Each timing ad is then shown a further 10000 ms after its
     * own init, so the earliest timing-ad show comes 15000 + 10000 = 25000 ms after onCreate.
     */
    public final long startDelayMillis = 15000; // 初始化定时广告延时（毫秒）
    /**
     * Starts false. onStop overwrites it with isAppInForeground(), and onRestart sets it back to
     * true once it has decided to show the splash ad. It is read only in onRestart, which in the
     * activity lifecycle always follows an onStop.
     */
    public boolean foreground; // 是否在前台
    /** Runs the timing ads' delayed steps; onDestroy drops the steps still pending. */
    private final Handler handler = new Handler();

    /**
     * The click is forwarded on the UI thread, and nothing is returned to the caller. code is
     * final so the anonymous Runnable can capture it. The other click, close and show methods
     * below follow this same hop-and-forward pattern.
     */
    @Override
    public void clickNativeInterstitialAd(final int code) {
        LogUtils.e(TAG, "clickNativeInterstitialAd---param:" + code);
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                WdSDKProxy.$().clickNativeInterstitialAd(code);
            }
        });
    }

    /**
     * Same UI-thread forwarding as clickNativeInterstitialAd, with the spec-ad code passed through
     * unchanged.
     */
    @Override
    public void clickSpecAd(final int code) {
        LogUtils.e(TAG, "clickSpecAd---param:" + code);
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                WdSDKProxy.$().clickSpecAd(code);
            }
        });
    }

    /**
     * Forwards the banner close on the UI thread. The code should be the number that initBanner
     * used, because the proxy receives nothing else to pick the banner.
     */
    @Override
    public void closeBanner(final int code) {
        LogUtils.e(TAG, "closeBanner---param:" + code);
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                WdSDKProxy.$().closeBanner(code);
            }
        });
    }

    @Override
    public void closeNativeBanner(final int code) {
        LogUtils.e(TAG, "closeNativeBanner---param:" + code);
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                WdSDKProxy.$().closeNativeBanner(code);
            }
        });
    }

    @Override
    public void closeNativeInterstitialAd(final int code) {
        LogUtils.e(TAG, "closeNativeInterstitialAd---param:" + code);
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                WdSDKProxy.$().closeNativeInterstitialAd(code);
            }
        });
    }

    /**
     * Here code is not declared final. The Runnable can still read it because it is never
     * reassigned, which makes it effectively final.
     */
    @Override
    public void closeNativePatch(int code) {
        LogUtils.e(TAG, "closeNativePatch---param:" + code);
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                WdSDKProxy.$().closeNativePatch(code);
            }
        });
    }

    @Override
    public void closeSpecAd(final int code) {
        LogUtils.e(TAG, "closeSpecAd---param:" + code);
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                WdSDKProxy.$().closeSpecAd(code);
            }
        });
    }

    /**
     * The waterfall close methods log only the method name and not the code, so their log lines do
     * not show which waterfall instance was closed.
     */
    @Override
    public void closeWaterFallAutoAd(final int code) {
        LogUtils.e(TAG, "closeWaterFallAutoAd");
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                WdSDKProxy.$().closeWaterFallAutoAd(code);
            }
        });
    }

    @Override
    public void closeWaterFallBannerAd(final int code) {
        LogUtils.e(TAG, "closeWaterFallBannerAd");
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                WdSDKProxy.$().closeWaterFallBannerAd(code);
            }
        });
    }

    @Override
    public void closeWaterFallFloatIconAd(final int code) {
        LogUtils.e(TAG, "closeWaterFallFloatIconAd");
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                WdSDKProxy.$().closeWaterFallFloatIconAd(code);
            }
        });
    }

    @Override
    public void closeWaterFallInterstitialAd(final int code) {
        LogUtils.e(TAG, "closeWaterFallInterstitialAd");
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                WdSDKProxy.$().closeWaterFallInterstitialAd(code);
            }
        });
    }

    @Override
    public void closeWaterFallPatchAd(final int code) {
        LogUtils.e(TAG, "closeWaterFallPatchAd");
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                WdSDKProxy.$().closeWaterFallPatchAd(code);
            }
        });
    }

    /**
     * Runs on the caller's thread with no runOnUiThread hop. The three strings go to the proxy
     * unchanged.
     */
    @Override
    public void firebaseEvent(String eventId,String isForeground,String state) {
        LogUtils.e(TAG, "firebaseEvent");
        WdSDKProxy.$().firebaseEvent(eventId,isForeground,state);
    }

    /**
     * The getters and is* queries call the proxy on the caller's thread. A value posted to the UI
     * thread could not be returned from the method.
     */
    @Override
    public String getChannel() {
        LogUtils.e(TAG, "getChannel");
        return WdSDKProxy.$().getChannel();
    }

    @Override
    public String getSomeData() {
        LogUtils.e(TAG, "getSomeData");
        return WdSDKProxy.$().getSomeData();
    }

    /**
     * The code and key pair is passed through as is, and the proxy's string is returned unchanged,
     * null included.
     */
    @Override
    public String getWaterFallSetting(int code,String key) {
        LogUtils.e(TAG, "getWaterFallSetting");
        return WdSDKProxy.$().getWaterFallSetting(code,key);
    }

    /**
     * Registers a banner on the UI thread. Each listener event goes to the Unity method of the
     * same name under event type 20. For example, onAdFailed(7, "no fill") becomes
     * SDKManager.onAdFailed with {"type":20,"param":7,"msg":"no fill"}. The height argument is
     * logged as limit.
     */
    @Override
    public void initBanner(final String adId, final String openId, final int code, final int height) {
        LogUtils.e(TAG, "initBanner---adId:" + adId + ", openId:" + openId + ", param:" + code + ", limit:" + height);
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                WdSDKProxy.$().initBanner(activity, adId, openId, code, height, new WBannerListener() {
                    @Override
                    public void onAdClick(int param) {
                        LogUtils.e(TAG, "initBanner---onAdClick:" + param);
                        sendCallBack(20, "onAdClick", param, "");
                    }

                    @Override
                    public void onAdClose(int param) {
                        LogUtils.e(TAG, "initBanner---onAdClose:" + param);
                        sendCallBack(20, "onAdClose", param, "");
                    }

                    // onAdFailed is the only banner event that passes the SDK's text through. The
                    // other events send an empty msg.
                    @Override
                    public void onAdFailed(int param, String msg) {
                        LogUtils.e(TAG, "initBanner---onAdFailed:" + param + ", msg:" + msg);
                        sendCallBack(20, "onAdFailed", param, msg);
                    }

                    @Override
                    public void onAdReady(int param) {
                        LogUtils.e(TAG, "initBanner---onAdReady:" + param);
                        sendCallBack(20, "onAdReady", param, "");
                    }

                    @Override
                    public void onAdShow(int param) {
                        LogUtils.e(TAG, "initBanner---onAdShow:" + param);
                        sendCallBack(20, "onAdShow", param, "");
                    }
                });
            }
        });
    }

    /**
     * Same bridging as initBanner under event type 50. It adds onAdComplete, which reaches Unity
     * as SDKManager.onAdComplete.
     */
    @Override
    public void initFullVideo(final String adId, final String openId, final int code, final int height) {
        LogUtils.e(TAG, "initFullVideo---adId:" + adId + ", openId:" + openId + ", param:" + code + ", limit:" + height);
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                WdSDKProxy.$().initFullVideo(activity, adId, openId, code, height, new WFullVideoListener() {
                    @Override
                    public void onAdClick(int param) {
                        LogUtils.e(TAG, "initFullVideo---onAdClick:" + param);
                        sendCallBack(50, "onAdClick", param, "");
                    }

                    @Override
                    public void onAdClose(int param) {
                        LogUtils.e(TAG, "initFullVideo---onAdClose:" + param);
                        sendCallBack(50, "onAdClose", param, "");
                    }

                    @Override
                    public void onAdComplete(int param) {
                        LogUtils.e(TAG, "initFullVideo---onAdComplete:" + param);
                        sendCallBack(50, "onAdComplete", param, "");
                    }

                    @Override
                    public void onAdFailed(int param, String msg) {
                        LogUtils.e(TAG, "initFullVideo---onAdFailed:" + param + ", msg:" + msg);
                        sendCallBack(50, "onAdFailed", param, msg);
                    }

                    @Override
                    public void onAdReady(int param) {
                        LogUtils.e(TAG, "initFullVideo---onAdReady:" + param);
                        sendCallBack(50, "onAdReady", param, "");
                    }

                    @Override
                    public void onAdShow(int param) {
                        LogUtils.e(TAG, "initFullVideo---onAdShow:" + param);
                        sendCallBack(50, "onAdShow", param, "");
                    }
                });
            }
        });
    }

    /**
     * Same bridging as initBanner under event type 30, using WInterstitialListener.
     */
    @Override
    public void initInterstitialAd(final String adId, final String openId, final int code, final int height) {
        LogUtils.e(TAG, "initInterstitialAd---adId:" + adId + ", openId:" + openId + ", param:" + code + ", limit:" + height);
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                WdSDKProxy.$().initInterstitialAd(activity, adId, openId, code, height, new WInterstitialListener() {
                    @Override
                    public void onAdClick(int param) {
                        LogUtils.e(TAG, "initInterstitialAd---onAdClick:" + param);
                        sendCallBack(30, "onAdClick", param, "");
                    }

                    @Override
                    public void onAdClose(int param) {
                        LogUtils.e(TAG, "initInterstitialAd---onAdClose:" + param);
                        sendCallBack(30, "onAdClose", param, "");
                    }

                    @Override
                    public void onAdFailed(int param, String msg) {
                        LogUtils.e(TAG, "initInterstitialAd---onAdFailed:" + param + ", msg:" + msg);
                        sendCallBack(30, "onAdFailed", param, msg);
                    }

                    @Override
                    public void onAdReady(int param) {
                        LogUtils.e(TAG, "initInterstitialAd---onAdReady:" + param);
                        sendCallBack(30, "onAdReady", param, "");
                    }

                    @Override
                    public void onAdShow(int param) {
                        LogUtils.e(TAG, "initInterstitialAd---onAdShow:" + param);
                        sendCallBack(30, "onAdShow", param, "");
                    }
                });
            }
        });
    }

    /**
     * Passes no listener. In this class, the listener for these ads is supplied only by
     * initInterstitialAd2_Over, whose events carry type 31.
     */
    @Override
    public void initInterstitialAd2(final String adId, final String openId, final int code, final int height) {
        LogUtils.e(TAG, "initInterstitialAd2---adId:" + adId + ", openId:" + openId + ", param:" + code + ", limit:" + height);
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                WdSDKProxy.$().initInterstitialAd2(activity, adId, openId, code, height);
            }
        });
    }

    /**
     * Registers a listener for adId; every event it receives is sent with type 31. The JSON holds
     * only type, param and msg, so Unity sees no adId and must tell ads apart by param.
     */
    @Override
    public void initInterstitialAd2_Over(String adId) {
        LogUtils.e(TAG, "initInterstitialAd2_Over---adId:" + adId);
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                WdSDKProxy.$().initInterstitialAd2_Over(adId, new WInterstitial2Listener() {
                    @Override
                    public void onAdClick(int param) {
                        LogUtils.e(TAG, "initInterstitialAd2_Over---onAdClick:" + param);
                        sendCallBack(31, "onAdClick", param, "");
                    }

                    @Override
                    public void onAdClose(int param) {
                        LogUtils.e(TAG, "initInterstitialAd2_Over---onAdClose:" + param);
                        sendCallBack(31, "onAdClose", param, "");
                    }

                    @Override
                    public void onAdFailed(int param, String msg) {
                        LogUtils.e(TAG, "initInterstitialAd2_Over---onAdFailed:" + param + ", msg:" + msg);
                        sendCallBack(31, "onAdFailed", param, msg);
                    }

                    @Override
                    public void onAdReady(int param) {
                        LogUtils.e(TAG, "initInterstitialAd2_Over---onAdReady:" + param);
                        sendCallBack(31, "onAdReady", param, "");
                    }

                    @Override
                    public void onAdShow(int param) {
                        LogUtils.e(TAG, "initInterstitialAd2_Over---onAdShow:" + param);
                        sendCallBack(31, "onAdShow", param, "");
                    }
                });
            }
        });
    }

    /**
     * Reuses WBannerListener under event type 60, so Unity tells native banner events from plain
     * banner events (type 20) only by the type field.
     */
    @Override
    public void initNativeBanner(final String adId, final String openId, final int code, final int height) {
        LogUtils.e(TAG, "initNativeBanner---adId:" + adId + ", openId:" + openId + ", param:" + code + ", limit:" + height);
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                WdSDKProxy.$().initNativeBanner(activity, adId, openId, code, height, new WBannerListener() {
                    @Override
                    public void onAdClick(int param) {
                        LogUtils.e(TAG, "initNativeBanner---onAdClick:" + param);
                        sendCallBack(60, "onAdClick", param, "");
                    }

                    @Override
                    public void onAdClose(int param) {
                        LogUtils.e(TAG, "initNativeBanner---onAdClose:" + param);
                        sendCallBack(60, "onAdClose", param, "");
                    }

                    @Override
                    public void onAdFailed(int param, String msg) {
                        LogUtils.e(TAG, "initNativeBanner---onAdFailed:" + param + ", msg:" + msg);
                        sendCallBack(60, "onAdFailed", param, msg);
                    }

                    @Override
                    public void onAdReady(int param) {
                        LogUtils.e(TAG, "initNativeBanner---onAdReady:" + param);
                        sendCallBack(60, "onAdReady", param, "");
                    }

                    @Override
                    public void onAdShow(int param) {
                        LogUtils.e(TAG, "initNativeBanner---onAdShow:" + param);
                        sendCallBack(60, "onAdShow", param, "");
                    }
                });
            }
        });
    }

    /**
     * Same bridging under event type 61. WInterstitialListener has no onAdComplete, so only five
     * event names can arrive.
     */
    @Override
    public void initNativeInterstitialAd(final String adId, final String openId, final int code, final int height) {
        LogUtils.e(TAG, "initNativeInterstitialAd---adId:" + adId + ", openId:" + openId + ", param:" + code + ", limit:" + height);
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                WdSDKProxy.$().initNativeInterstitialAd(activity, adId, openId, code, height, new WInterstitialListener() {
                    @Override
                    public void onAdClick(int param) {
                        LogUtils.e(TAG, "initNativeInterstitialAd---onAdClick:" + param);
                        sendCallBack(61, "onAdClick", param, "");
                    }

                    @Override
                    public void onAdClose(int param) {
                        LogUtils.e(TAG, "initNativeInterstitialAd---onAdClose:" + param);
                        sendCallBack(61, "onAdClose", param, "");
                    }

                    @Override
                    public void onAdFailed(int param, String msg) {
                        LogUtils.e(TAG, "initNativeInterstitialAd---onAdFailed:" + param + ", msg:" + msg);
                        sendCallBack(61, "onAdFailed", param, msg);
                    }

                    @Override
                    public void onAdReady(int param) {
                        LogUtils.e(TAG, "initNativeInterstitialAd---onAdReady:" + param);
                        sendCallBack(61, "onAdReady", param, "");
                    }

                    @Override
                    public void onAdShow(int param) {
                        LogUtils.e(TAG, "initNativeInterstitialAd---onAdShow:" + param);
                        sendCallBack(61, "onAdShow", param, "");
                    }
                });
            }
        });
    }

    /**
     * Like initInterstitialAd2, it gives the proxy no listener. The matching events come through
     * initNativeInterstitialAd2_Over under type 62.
     */
    @Override
    public void initNativeInterstitialAd2(final String adId, final String openId, final int code, final int height) {
        LogUtils.e(TAG, "initNativeInterstitialAd2---adId:" + adId + ", openId:" + openId + ", param:" + code + ", limit:" + height);
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                WdSDKProxy.$().initNativeInterstitialAd2(activity, adId, openId, code, height);
            }
        });
    }

    /**
     * adId is effectively final and is captured by the Runnable. Every event is sent with type 62,
     * and no adId is included in the JSON.
     */
    @Override
    public void initNativeInterstitialAd2_Over(String adId) {
        LogUtils.e(TAG, "initNativeInterstitialAd2_Over---adId:" + adId);
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                WdSDKProxy.$().initNativeInterstitialAd2_Over(adId, new WInterstitial2Listener() {
                    @Override
                    public void onAdClick(int param) {
                        LogUtils.e(TAG, "initNativeInterstitialAd2_Over---onAdClick:" + param);
                        sendCallBack(62, "onAdClick", param, "");
                    }

                    @Override
                    public void onAdClose(int param) {
                        LogUtils.e(TAG, "initNativeInterstitialAd2_Over---onAdClose:" + param);
                        sendCallBack(62, "onAdClose", param, "");
                    }

                    @Override
                    public void onAdFailed(int param, String msg) {
                        LogUtils.e(TAG, "initNativeInterstitialAd2_Over---onAdFailed:" + param + ", msg:" + msg);
                        sendCallBack(62, "onAdFailed", param, msg);
                    }

                    @Override
                    public void onAdReady(int param) {
                        LogUtils.e(TAG, "initNativeInterstitialAd2_Over---onAdReady:" + param);
                        sendCallBack(62, "onAdReady", param, "");
                    }

                    @Override
                    public void onAdShow(int param) {
                        LogUtils.e(TAG, "initNativeInterstitialAd2_Over---onAdShow:" + param);
                        sendCallBack(62, "onAdShow", param, "");
                    }
                });
            }
        });
    }

    /**
     * Same bridging under event type 80, using WPatchListener.
     */
    @Override
    public void initNativePatch(final String adId, final String openId, final int code, final int height) {
        LogUtils.e(TAG, "initNativePatch---adId:" + adId + ", openId:" + openId + ", param:" + code + ", limit:" + height);
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                WdSDKProxy.$().initNativePatch(activity, adId, openId, code, height, new WPatchListener() {
                    @Override
                    public void onAdClick(int param) {
                        LogUtils.e(TAG, "initNativePatch---onAdClick:" + param);
                        sendCallBack(80, "onAdClick", param, "");
                    }

                    @Override
                    public void onAdClose(int param) {
                        LogUtils.e(TAG, "initNativePatch---onAdClose:" + param);
                        sendCallBack(80, "onAdClose", param, "");
                    }

                    @Override
                    public void onAdFailed(int param, String msg) {
                        LogUtils.e(TAG, "initNativePatch---onAdFailed:" + param + ", msg:" + msg);
                        sendCallBack(80, "onAdFailed", param, msg);
                    }

                    @Override
                    public void onAdReady(int param) {
                        LogUtils.e(TAG, "initNativePatch---onAdReady:" + param);
                        sendCallBack(80, "onAdReady", param, "");
                    }

                    @Override
                    public void onAdShow(int param) {
                        LogUtils.e(TAG, "initNativePatch---onAdShow:" + param);
                        sendCallBack(80, "onAdShow", param, "");
                    }
                });
            }
        });
    }

    /**
     * Reward video events go out under type 40. onAdComplete is forwarded like the others, as
     * SDKManager.onAdComplete with an empty msg.
     */
    @Override
    public void initRewardVideo(final String adId, final String openId, final int code, final int height) {
        LogUtils.e(TAG, "initRewardVideo---adId:" + adId + ", openId:" + openId + ", param:" + code + ", limit:" + height);
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                WdSDKProxy.$().initRewardVideo(activity, adId, openId, code, height, new WRewardVideoListener() {
                    @Override
                    public void onAdClick(int param) {
                        LogUtils.e(TAG, "initRewardVideo---onAdClick:" + param);
                        sendCallBack(40, "onAdClick", param, "");
                    }

                    @Override
                    public void onAdClose(int param) {
                        LogUtils.e(TAG, "initRewardVideo---onAdClose:" + param);
                        sendCallBack(40, "onAdClose", param, "");
                    }

                    @Override
                    public void onAdComplete(int param) {
                        LogUtils.e(TAG, "initRewardVideo---onAdComplete:" + param);
                        sendCallBack(40, "onAdComplete", param, "");
                    }

                    @Override
                    public void onAdFailed(int param, String msg) {
                        LogUtils.e(TAG, "initRewardVideo---onAdFailed:" + param + ", msg:" + msg);
                        sendCallBack(40, "onAdFailed", param, msg);
                    }

                    @Override
                    public void onAdReady(int param) {
                        LogUtils.e(TAG, "initRewardVideo---onAdReady:" + param);
                        sendCallBack(40, "onAdReady", param, "");
                    }

                    @Override
                    public void onAdShow(int param) {
                        LogUtils.e(TAG, "initRewardVideo---onAdShow:" + param);
                        sendCallBack(40, "onAdShow", param, "");
                    }
                });
            }
        });
    }

    /**
     * Spec-ad events go out under type 70, with the same five event names as the banner.
     */
    @Override
    public void initSpecAd(final String adId, final String openId, final int code, final int height) {
        LogUtils.e(TAG, "initSpecAd---adId:" + adId + ", openId:" + openId + ", param:" + code + ", limit:" + height);
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                WdSDKProxy.$().initSpecAd(activity, adId, openId, code, height, new WSpecAdListener() {
                    @Override
                    public void onAdClick(int param) {
                        LogUtils.e(TAG, "initSpecAd---onAdClick:" + param);
                        sendCallBack(70, "onAdClick", param, "");
                    }

                    @Override
                    public void onAdClose(int param) {
                        LogUtils.e(TAG, "initSpecAd---onAdClose:" + param);
                        sendCallBack(70, "onAdClose", param, "");
                    }

                    @Override
                    public void onAdFailed(int param, String msg) {
                        LogUtils.e(TAG, "initSpecAd---onAdFailed:" + param + ", msg:" + msg);
                        sendCallBack(70, "onAdFailed", param, msg);
                    }

                    @Override
                    public void onAdReady(int param) {
                        LogUtils.e(TAG, "initSpecAd---onAdReady:" + param);
                        sendCallBack(70, "onAdReady", param, "");
                    }

                    @Override
                    public void onAdShow(int param) {
                        LogUtils.e(TAG, "initSpecAd---onAdShow:" + param);
                        sendCallBack(70, "onAdShow", param, "");
                    }
                });
            }
        });
    }

    /**
     * Waterfall events for this ad go out under type 160. adIds and openIds are forwarded as
     * single strings, and code and height are not logged.
     */
    @Override
    public void initWaterFallAutoAd(final String adIds, final String openIds, final int code, final int height) {
        LogUtils.e(TAG, "initWaterFallFloatIconAd---adIds:" + adIds + ", openIds:" + openIds);
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                WdSDKProxy.$().initWaterFallAutoAd(activity, adIds, openIds, code, height, new WWaterFallListener() {
                    @Override
                    public void onAdClick(int param) {
                        LogUtils.e(TAG, "initWaterFallAutoAd---onAdClick");
                        sendCallBack(160, "onAdClick", param, "");
                    }

                    @Override
                    public void onAdClose(int param) {
                        LogUtils.e(TAG, "initWaterFallAutoAd---onAdClose:");
                        sendCallBack(160, "onAdClose", param, "");
                    }

                    @Override
                    public void onAdComplete(int param) {
                        LogUtils.e(TAG, "initWaterFallAutoAd---onAdComplete");
                        sendCallBack(160, "onAdComplete", param, "");
                    }

                    // Waterfall failures prefix the text with " msg:". A failure text of timeout
                    // therefore reaches Unity as {"type":160,"param":p,"msg":" msg:timeout"},
                    // unlike the bare text the non-waterfall listeners send.
                    @Override
                    public void onAdFailed(int param, String msg) {
                        LogUtils.e(TAG, "initWaterFallAutoAd---onAdFailed,param:" + param + ",msg:" + msg);
                        sendCallBack(160, "onAdFailed", param, " msg:" + msg);
                    }

                    @Override
                    public void onAdReady(int param) {
                        LogUtils.e(TAG, "initWaterFallAutoAd---onAdReady:");
                        sendCallBack(160, "onAdReady", param, "");
                    }

                    @Override
                    public void onAdShow(int param) {
                        LogUtils.e(TAG, "initWaterFallAutoAd---onAdShow");
                        sendCallBack(160, "onAdShow", param, "");
                    }
                });
            }
        });
    }

    /**
     * Same waterfall bridging under event type 110. Every listener method, onAdComplete included,
     * becomes a Unity message of the same name.
     */
    @Override
    public void initWaterFallBannerAd(final String adIds, final String openIds, final int code, final int height) {
        LogUtils.e(TAG, "initWaterFallBannerAd---adIds:" + adIds + ", openIds:" + openIds);
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                WdSDKProxy.$().initWaterFallBannerAd(activity, adIds, openIds, code, height, new WWaterFallListener() {
                    @Override
                    public void onAdClick(int param) {
                        LogUtils.e(TAG, "initWaterFallBannerAd---onAdClick");
                        sendCallBack(110, "onAdClick", param, "");
                    }

                    @Override
                    public void onAdClose(int param) {
                        LogUtils.e(TAG, "initWaterFallBannerAd---onAdClose:");
                        sendCallBack(110, "onAdClose", param, "");
                    }

                    @Override
                    public void onAdComplete(int param) {
                        LogUtils.e(TAG, "initWaterFallBannerAd---onAdComplete");
                        sendCallBack(110, "onAdComplete", param, "");
                    }

                    @Override
                    public void onAdFailed(int param, String msg) {
                        LogUtils.e(TAG, "initWaterFallBannerAd---onAdFailed,param:" + param + ",msg:" + msg);
                        sendCallBack(110, "onAdFailed", param, " msg:" + msg);
                    }

                    @Override
                    public void onAdReady(int param) {
                        LogUtils.e(TAG, "initWaterFallBannerAd---onAdReady:");
                        sendCallBack(110, "onAdReady", param, "");
                    }

                    @Override
                    public void onAdShow(int param) {
                        LogUtils.e(TAG, "initWaterFallBannerAd---onAdShow");
                        sendCallBack(110, "onAdShow", param, "");
                    }
                });
            }
        });
    }

    /**
     * Same waterfall bridging under event type 130.
     */
    @Override
    public void initWaterFallFloatIconAd(final String adIds, final String openIds, final int code, final int height) {
        LogUtils.e(TAG, "initWaterFallFloatIconAd---adIds:" + adIds + ", openIds:" + openIds);
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                WdSDKProxy.$().initWaterFallFloatIconAd(activity, adIds, openIds, code, height, new WWaterFallListener() {
                    @Override
                    public void onAdClick(int param) {
                        LogUtils.e(TAG, "initWaterFallFloatIconAd---onAdClick");
                        sendCallBack(130, "onAdClick", param, "");
                    }

                    @Override
                    public void onAdClose(int param) {
                        LogUtils.e(TAG, "initWaterFallFloatIconAd---onAdClose:");
                        sendCallBack(130, "onAdClose", param, "");
                    }

                    @Override
                    public void onAdComplete(int param) {
                        LogUtils.e(TAG, "initWaterFallFloatIconAd---onAdComplete");
                        sendCallBack(130, "onAdComplete", param, "");
                    }

                    @Override
                    public void onAdFailed(int param, String msg) {
                        LogUtils.e(TAG, "initWaterFallPatchAd---onAdFailed,param:" + param + ",msg:" + msg);
                        sendCallBack(130, "onAdFailed", param, " msg:" + msg);
                    }

                    @Override
                    public void onAdReady(int param) {
                        LogUtils.e(TAG, "initWaterFallFloatIconAd---onAdReady:");
                        sendCallBack(130, "onAdReady", param, "");
                    }

                    @Override
                    public void onAdShow(int param) {
                        LogUtils.e(TAG, "initWaterFallFloatIconAd---onAdShow");
                        sendCallBack(130, "onAdShow", param, "");
                    }
                });
            }
        });
    }

    /**
     * Same waterfall bridging under event type 120.
     */
    @Override
    public void initWaterFallInterstitialAd(final String adIds, final String openIds, final int code, final int height) {
        LogUtils.e(TAG, "initWaterFallInterstitialAd---adIds:" + adIds + ", openIds:" + openIds);
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                WdSDKProxy.$().initWaterFallInterstitialAd(activity, adIds, openIds, code, height, new WWaterFallListener() {
                    @Override
                    public void onAdClick(int param) {
                        LogUtils.e(TAG, "initWaterFallInterstitialAd---onAdClick");
                        sendCallBack(120, "onAdClick", param, "");
                    }

                    @Override
                    public void onAdClose(int param) {
                        LogUtils.e(TAG, "initWaterFallInterstitialAd---onAdClose:");
                        sendCallBack(120, "onAdClose", param, "");
                    }

                    @Override
                    public void onAdComplete(int param) {
                        LogUtils.e(TAG, "initWaterFallInterstitialAd---onAdComplete");
                        sendCallBack(120, "onAdComplete", param, "");
                    }

                    @Override
                    public void onAdFailed(int param, String msg) {
                        LogUtils.e(TAG, "initWaterFallInterstitialAd---onAdFailed,param:" + param + ",msg:" + msg);
                        sendCallBack(120, "onAdFailed", param, " msg:" + msg);
                    }

                    @Override
                    public void onAdReady(int param) {
                        LogUtils.e(TAG, "initWaterFallInterstitialAd---onAdReady:");
                        sendCallBack(120, "onAdReady", param, "");
                    }

                    @Override
                    public void onAdShow(int param) {
                        LogUtils.e(TAG, "initWaterFallInterstitialAd---onAdShow");
                        sendCallBack(120, "onAdShow", param, "");
                    }
                });
            }
        });
    }

    /**
     * Same waterfall bridging under event type 150.
     */
    @Override
    public void initWaterFallPatchAd(final String adIds, final String openIds, final int code, final int height) {
        LogUtils.e(TAG, "initWaterFallPatchAd---adIds:" + adIds + ", openIds:" + openIds);
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                WdSDKProxy.$().initWaterFallPatchAd(activity, adIds, openIds, code, height, new WWaterFallListener() {
                    @Override
                    public void onAdClick(int param) {
                        LogUtils.e(TAG, "initWaterFallPatchAd---onAdClick");
                        sendCallBack(150, "onAdClick", param, "");
                    }

                    @Override
                    public void onAdClose(int param) {
                        LogUtils.e(TAG, "initWaterFallPatchAd---onAdClose:");
                        sendCallBack(150, "onAdClose", param, "");
                    }

                    @Override
                    public void onAdComplete(int param) {
                        LogUtils.e(TAG, "initWaterFallPatchAd---onAdComplete");
                        sendCallBack(150, "onAdComplete", param, "");
                    }

                    @Override
                    public void onAdFailed(int param, String msg) {
                        LogUtils.e(TAG, "initWaterFallPatchAd---onAdFailed,param:" + param + ",msg:" + msg);
                        sendCallBack(150, "onAdFailed", param, " msg:" + msg);
                    }

                    @Override
                    public void onAdReady(int param) {
                        LogUtils.e(TAG, "initWaterFallPatchAd---onAdReady:");
                        sendCallBack(150, "onAdReady", param, "");
                    }

                    @Override
                    public void onAdShow(int param) {
                        LogUtils.e(TAG, "initWaterFallPatchAd---onAdShow");
                        sendCallBack(150, "onAdShow", param, "");
                    }
                });
            }
        });
    }

    /**
     * Same waterfall bridging under event type 140. As in the other waterfall listeners,
     * onAdFailed adds the " msg:" prefix.
     */
    @Override
    public void initWaterFallRewardAd(final String adIds, final String openIds, final int code, final int height) {
        LogUtils.e(TAG, "initWaterFallRewardAd---adIds:" + adIds + ", openIds:" + openIds);
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                WdSDKProxy.$().initWaterFallRewardAd(activity, adIds, openIds, code, height, new WWaterFallListener() {
                    @Override
                    public void onAdClick(int param) {
                        LogUtils.e(TAG, "initWaterFallRewardAd---onAdClick");
                        sendCallBack(140, "onAdClick", param, "");
                    }

                    @Override
                    public void onAdClose(int param) {
                        LogUtils.e(TAG, "initWaterFallRewardAd---onAdClose:");
                        sendCallBack(140, "onAdClose", param, "");
                    }

                    @Override
                    public void onAdComplete(int param) {
                        LogUtils.e(TAG, "initWaterFallRewardAd---onAdComplete");
                        sendCallBack(140, "onAdComplete", param, "");
                    }

                    @Override
                    public void onAdFailed(int param, String msg) {
                        LogUtils.e(TAG, "initWaterFallRewardAd---onAdFailed,param:" + param + ",msg:" + msg);
                        sendCallBack(140, "onAdFailed", param, " msg:" + msg);
                    }

                    @Override
                    public void onAdReady(int param) {
                        LogUtils.e(TAG, "initWaterFallRewardAd---onAdReady:");
                        sendCallBack(140, "onAdReady", param, "");
                    }

                    @Override
                    public void onAdShow(int param) {
                        LogUtils.e(TAG, "initWaterFallRewardAd---onAdShow");
                        sendCallBack(140, "onAdShow", param, "");
                    }
                });
            }
        });
    }

    /**
     * Answered by the proxy on the caller's thread. Only a log line is added.
     */
    @Override
    public boolean isDebugMode() {
        LogUtils.e(TAG, "isDebugMode");
        return WdSDKProxy.$().isDebugMode();
    }

    /**
     * code should match the number passed to the matching init call. The boolean comes straight
     * from the proxy.
     */
    @Override
    public boolean isFullVideoHide(int code) {
        LogUtils.e(TAG, "isFullVideoHide---param:" + code);
        return WdSDKProxy.$().isFullVideoHide(code);
    }

    @Override
    public boolean isInterstitialAdHide(int code) {
        LogUtils.e(TAG, "isInterstitialAdHide---param:" + code);
        return WdSDKProxy.$().isInterstitialAdHide(code);
    }

    /**
     * Takes adId as well as code, so it matches ads registered through initInterstitialAd2.
     */
    @Override
    public boolean isInterstitialAdHide2(String adId, int code) {
        LogUtils.e(TAG, "isInterstitialAdHide2---adId:" + adId + ", param:" + code);
        return WdSDKProxy.$().isInterstitialAdHide2(adId, code);
    }

    /**
     * Synchronous query; the login callbacks report results separately through sendCallBack.
     */
    @Override
    public boolean isLogin() {
        LogUtils.e(TAG, "isLogin");
        return WdSDKProxy.$().isLogin();
    }

    @Override
    public boolean isNativeInterstitialAdHide(int code) {
        LogUtils.e(TAG, "isNativeInterstitialAdHide---param:" + code);
        return WdSDKProxy.$().isNativeInterstitialAdHide(code);
    }

    @Override
    public boolean isNativeInterstitialAdHide2(String adId, int code) {
        LogUtils.e(TAG, "isNativeInterstitialAdHide2---adId:" + adId + ", param:" + code);
        return WdSDKProxy.$().isNativeInterstitialAdHide2(adId, code);
    }

    @Override
    public boolean isRewardVideoHide(int code) {
        LogUtils.e(TAG, "isRewardVideoHide---param:" + code);
        return WdSDKProxy.$().isRewardVideoHide(code);
    }

    @Override
    public boolean isSpecAdHide(int code) {
        LogUtils.e(TAG, "isSpecAdHide---param:" + code);
        return WdSDKProxy.$().isSpecAdHide(code);
    }

    /**
     * action goes to the proxy unchanged, together with activity, on the UI thread.
     */
    @Override
    public void jump(final int action) {
        LogUtils.e(TAG, "jump---type:" + action);
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                WdSDKProxy.$().jump(activity, action);
            }
        });
    }

    @Override
    public void jump2Market() {
        LogUtils.e(TAG, "jump2Market");
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                WdSDKProxy.$().jump2Market(activity);
            }
        });
    }

    /**
     * The result goes out under type 300, which sendCallBack formats without a type field. For
     * example, onLogin(0, "ok") sends {"code":0,"msg":"ok"} to SDKManager.onLogin.
     */
    @Override
    public void login() {
        LogUtils.e(TAG, "login");
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                WdSDKProxy.$().login(activity, new WAccountListener.LoginListener() {
                    @Override
                    public void onLogin(int code, String msg) {
                        sendCallBack(300, "onLogin", code, msg);
                    }
                });
            }
        });
    }

    /**
     * Uses event type 3000, also in the code-only group of sendCallBack. onLogout(1, "x")
     * therefore becomes {"code":1,"msg":"x"}.
     */
    @Override
    public void logout() {
        LogUtils.e(TAG, "logout");
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                WdSDKProxy.$().logout(activity, new WAccountListener.LogoutListener() {
                    @Override
                    public void onLogout(int code, String msg) {
                        sendCallBack(3000, "onLogout", code, msg);
                    }
                });
            }
        });
    }

    /**
     * Does not call super.onBackPressed, so the back key does not run the default activity
     * handling here. It only posts WD.onQuitGame with this activity.
     */
    @Override
    public void onBackPressed() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                WD.onQuitGame(UWD4Mi.this);
            }
        });
    }

    /**
     * Order matters. logEnabled is read before initSplashAd so the splash logs see it, and
     * activity is set before any Runnable that reads it is queued. The timing-ad init is delayed
     * by startDelayMillis, while the splash init runs at once.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The meta-data is read on each onCreate, so a recreated activity reads the flag again.
        logEnabled = Boolean.parseBoolean(AppUtils.getApplicationMetaData(getApplicationContext(),"SHOW_LOG"));
        activity = this;
        // Runs synchronously here, so splashAdInited and splashRandomParam are settled before
        // onCreate returns.
        initSplashAd();
        // The handler is bound to the main looper, so initTimingAds runs on the UI thread.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                initTimingAds();
            }
        }, startDelayMillis);
        // Called directly on every creation, before autoLogin is queued.
        MiCommplatform.getInstance().onUserAgreed(this);
        // onCreate already runs on the UI thread, and runOnUiThread then runs the action at once,
        // so autoLogin starts before onCreate returns.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                autoLogin();
            }
        });
    }

    /**
     * Pauses the Unity player after super.onPause. onResume undoes this with resume and
     * requestFocus.
     */
    @Override
    public void onPause() {
        super.onPause();
        mUnityPlayer.pause();
        LogUtils.e(TAG, "onPause");
    }

    /**
     * Forwarded on the UI thread with activity. Nothing is reported back to Unity.
     */
    @Override
    public void onQuitGame() {
        LogUtils.e(TAG, "onQuitGame");
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                WdSDKProxy.$().onQuitGame(activity);
            }
        });
    }

    /**
     * The proxy sees the permission result before the superclass does.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        WdSDKProxy.$().onRequestPermissionsResult(requestCode, permissions, grantResults);
        super.onRequestPermissionsResult(requestCode,permissions,grantResults);
    }

    /**
     * Shows the switch-back ad only when the last onStop found the app out of the foreground. If
     * the process still had a foreground activity at onStop, foreground stayed true and no ad is
     * shown.
     */
    @Override
    public void onRestart() {
        super.onRestart();
        LogUtils.e(TAG, "onRestart");
        if (!foreground){
            LogUtils.e(TAG, "切回前台，展示切屏广告");
            foreground = true;
            if (splashAdInited){
                // Called directly, since onRestart is already on the UI thread. It reuses
                // splashRandomParam, the number given to the splash init in initSplashAd.
                WD.showNativeInterstitialAd(splashRandomParam);
            }else {
                LogUtils.e(TAG,"未初始化切屏广告，不展示切屏广告",logEnabled);
            }
        }
    }

    /**
     * Resumes the Unity player and asks for focus after super.onResume. This mirrors onPause.
     */
    @Override
    public void onResume() {
        super.onResume();
        mUnityPlayer.resume();
        mUnityPlayer.requestFocus();
        LogUtils.e(TAG, "onResume");
    }

    /**
     * The check runs after super.onStop, and its result replaces foreground on every stop, so a
     * stop with the process still in front cancels the next splash show.
     */
    @Override
    public void onStop() {
        super.onStop();
        LogUtils.e(TAG, "onStop");
        foreground = isAppInForeground();
        if (!foreground){
            LogUtils.e(TAG, "切到后台");
        }
    }

    /**
     * Drops only what was posted through handler, such as the 15000 ms initTimingAds step and the
     * 10000 ms timing-ad shows. Work queued with runOnUiThread and listeners already given to the
     * SDK are not touched.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        handler.removeCallbacksAndMessages(null);
    }

    /**
     * Direct pass-through on the caller's thread.
     */
    @Override
    public void reportEvent(String eventId, String label, String params) {
        LogUtils.e(TAG, "reportEvent");
        WdSDKProxy.$().reportEvent(eventId, label, params);
    }

    /**
     * Builds the JSON string sent to Unity. Event type 200 gives {"param":status,"msg":...}. Types
     * 100, 300, 400, 500 and 3000 give {"code":status,"msg":...}. Every other type also includes
     * the type: for example (20, "onAdShow", 5, "") gives {"type":20,"param":5,"msg":""}. The
     * msg is jsonData as a JSON string, with quotes, backslashes and control characters escaped. The
     * method name becomes the Unity message name, so it must match a method on SDKManager.
     */
    @Override
    public void sendCallBack(int eventType, String method, int status, String jsonData) {
        LogUtils.e(TAG, "sendCallBack");
        String jsonStr;
        // String.valueOf turns a null jsonData into the text null, so a null message arrives in
        // Unity as the JSON string "null" and not as JSON null.
        String msg = JSONObject.quote(String.valueOf(jsonData));
        // Event types 20 to 160 fall into the default branch, which is the only one that writes
        // the type field.
        switch (eventType) {
            case 200:
                jsonStr = "{\"param\":" + status + ",\"msg\":" + msg + "}";
                break;

            case 100:
            case 300:
            case 400:
            case 500:
            case 3000:
                jsonStr = "{\"code\":" + status + ",\"msg\":" + msg + "}";
                break;

            default:
                jsonStr = "{\"type\":" + eventType + ",\"param\":" + status + ",\"msg\":" + msg + "}";
                break;
        }

        // Exceptions from UnitySendMessage are caught and logged with the method name, so they do
        // not propagate into the SDK listener that called sendCallBack.
        try {
            LogUtils.e(TAG, "methodName:" + method + ", jsonStr:" + jsonStr);
            UnityPlayer.UnitySendMessage("SDKManager", method, jsonStr);
        } catch (Exception e) {
            LogUtils.e(TAG, "methodName:" + method, e);
        }
    }

    /**
     * Results go out under type 400 as SDKManager.onSendInfo. verified uses the same type, so
     * Unity tells the two apart by method name.
     */
    @Override
    public void sendInfo(final String content){
        LogUtils.e(TAG, "sendInfo");
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                WdSDKProxy.$().sendInfo(activity, content, new WAccountListener.SendInfoListener() {
                    @Override
                    public void onSendInfo(int code, String msg) {
                        sendCallBack(400, "onSendInfo", code, msg);
                    }
                });
            }
        });
    }

    /**
     * Runs on the caller's thread with no log line.
     */
    @Override
    public void setPersonalizedAd(boolean flag) {
        WdSDKProxy.$().setPersonalizedAd(flag);
    }

    /**
     * param is effectively final. The banner shown is the one whose init used the same number.
     */
    @Override
    public void showBanner(int param) {
        LogUtils.e(TAG, "showBanner---param:" + param);
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                WdSDKProxy.$().showBanner(param);
            }
        });
    }

    /**
     * Needs activity, so it must run after onCreate. The proxy gets it on the UI thread.
     */
    @Override
    public void showCustomerService() {
        LogUtils.e(TAG, "showCustomerService");
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                WdSDKProxy.$().showCustomerService(activity);
            }
        });
    }

    /**
     * Shows on the UI thread. Completion and close come back through the type-50 listener from
     * initFullVideo, not from this call.
     */
    @Override
    public void showFullVideo(final int param) {
        LogUtils.e(TAG, "showFullVideo---param:" + param);
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                WdSDKProxy.$().showFullVideo(param);
            }
        });
    }

    @Override
    public void showInterstitialAd(final int param) {
        LogUtils.e(TAG, "showInterstitialAd---param:" + param);
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                WdSDKProxy.$().showInterstitialAd(param);
            }
        });
    }

    /**
     * Takes both adId and param, matching ads created by initInterstitialAd2 and listened to by
     * initInterstitialAd2_Over.
     */
    @Override
    public void showInterstitialAd2(final String adId, final int param) {
        LogUtils.e(TAG, "showInterstitialAd2---adId:" + adId + ", param:" + param);
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                WdSDKProxy.$().showInterstitialAd2(adId, param);
            }
        });
    }

    @Override
    public void showNativeBanner(final int param) {
        LogUtils.e(TAG, "showNativeBanner---param:" + param);
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                WdSDKProxy.$().showNativeBanner(param);
            }
        });
    }

    @Override
    public void showNativeInterstitialAd(final int param) {
        LogUtils.e(TAG, "showNativeInterstitialAd---param:" + param);
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                WdSDKProxy.$().showNativeInterstitialAd(param);
            }
        });
    }

    @Override
    public void showNativeInterstitialAd2(final String adId, final int param) {
        LogUtils.e(TAG, "showNativeInterstitialAd2---adId:" + adId + ", param:" + param);
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                WdSDKProxy.$().showNativeInterstitialAd2(adId, param);
            }
        });
    }

    /**
     * The native patch show goes through the UI thread. Its events arrive under type 80.
     */
    @Override
    public void showNativePatch(final int param) {
        LogUtils.e(TAG, "showNativePatch---param:" + param);
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                WdSDKProxy.$().showNativePatch(param);
            }
        });
    }

    /**
     * Unlike the other show methods, this calls the proxy on the caller's thread without
     * runOnUiThread.
     */
    @Override
    public void showPrivacyDialog(int param){
        WdSDKProxy.$().showPrivacyDialog(activity, param);
    }

    @Override
    public void showRewardVideo(final int param) {
        LogUtils.e(TAG, "showRewardVideo---param:" + param);
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                WdSDKProxy.$().showRewardVideo(param);
            }
        });
    }

    @Override
    public void showSpecAd(final int param) {
        LogUtils.e(TAG, "showSpecAd---param:" + param);
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                WdSDKProxy.$().showSpecAd(param);
            }
        });
    }

    /**
     * Goes through the proxy. The switch-back ad in onRestart is shown through
     * WD.showNativeInterstitialAd instead.
     */
    @Override
    public void showSplashAd() {
        LogUtils.e(TAG, "showSplashAd");
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                WdSDKProxy.$().showSplashAd(activity);
            }
        });
    }

    /**
     * The thread check only picks the log text. The toast is always posted with runOnUiThread, and
     * it uses the application context of activity, so it needs onCreate to have run.
     */
    @Override
    public void showToast(final String message) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            LogUtils.e(TAG, "showToast---UI");
        } else {
            LogUtils.e(TAG, "showToast---非UI");
        }
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                ToastUtils.showShort(activity.getApplicationContext(), message);
            }
        });
    }

    /**
     * The number passed here is chosen by the caller. Timing ads use their own random numbers
     * through WD.showWaterFallAutoAd.
     */
    @Override
    public void showWaterFallAutoAd(final int param) {
        LogUtils.e(TAG, "showWaterFallAutoAd");
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                WdSDKProxy.$().showWaterFallAutoAd(param);
            }
        });
    }

    @Override
    public void showWaterFallBannerAd(final int param) {
        LogUtils.e(TAG, "showWaterFallBannerAd");
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                WdSDKProxy.$().showWaterFallBannerAd(param);
            }
        });
    }

    @Override
    public void showWaterFallFloatIconAd(final int param) {
        LogUtils.e(TAG, "showWaterFallFloatIconAd");
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                WdSDKProxy.$().showWaterFallFloatIconAd(param);
            }
        });
    }

    @Override
    public void showWaterFallInterstitialAd(final int param) {
        LogUtils.e(TAG, "showWaterFallInterstitialAd");
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                WdSDKProxy.$().showWaterFallInterstitialAd(param);
            }
        });
    }

    @Override
    public void showWaterFallPatchAd(final int param) {
        LogUtils.e(TAG, "showWaterFallPatchAd");
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                WdSDKProxy.$().showWaterFallPatchAd(param);
            }
        });
    }

    @Override
    public void showWaterFallRewardAd(final int param) {
        LogUtils.e(TAG, "showWaterFallRewardAd");
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                WdSDKProxy.$().showWaterFallRewardAd(param);
            }
        });
    }

    /**
     * Direct pass-through on the caller's thread.
     */
    @Override
    public void tdEvent(String eventId, String paramsKey) {
        LogUtils.e(TAG, "tdEvent");
        WdSDKProxy.$().tdEvent(eventId, paramsKey);
    }

    /**
     * Direct pass-through on the caller's thread.
     */
    @Override
    public void umengEvent(String eventId, String label) {
        LogUtils.e(TAG, "umengEvent");
        WdSDKProxy.$().umengEvent(eventId, label);
    }

    /**
     * Results go out under type 400 as SDKManager.onVerified, formatted as {"code":...,"msg":...}.
     */
    @Override
    public void verified() {
        LogUtils.e(TAG, "verified");
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                WdSDKProxy.$().verified(activity, new WAccountListener.VerifiedListener() {
                    @Override
                    public void onVerified(int code, String msg) {
                        sendCallBack(400, "onVerified", code, msg);
                    }
                });
            }
        });
    }

    /**
     * 初始化定时广告
     */
    private void initTimingAds() {
        // Reads the comma-separated TIMING_AD_OPEN_ID meta-data. An empty value or the literal
        // text null stops here, so no timing ad is set up.
        String timingAdOpenIds = AppUtils.getApplicationMetaData(this, "TIMING_AD_OPEN_ID");
        if (TextUtils.isEmpty(timingAdOpenIds) || timingAdOpenIds.equals("null")) {
            LogUtils.e(TAG,"请在manifest中配置SPLASH_IMAGE_INFO");
            return;
        }
        LogUtils.e(TAG, "splashImageInfo:" + timingAdOpenIds);
        // String.split drops trailing empty parts. The value "a,,b," gives ["a","","b"], and a
        // value of only commas, such as ",,", gives an empty array, which reaches the else branch.
        String[] infos = timingAdOpenIds.split(",");

        if (infos.length > 0) {
            for (String info : infos) {
                // Empty parts and the text null are skipped, and parts are not trimmed. With
                // "a,,b" exactly two timing ads are created, each with its own random number and
                // its own delayed show.
                if (!TextUtils.isEmpty(info) && !TextUtils.equals("null", info)) {
                    initTimingAd(info);
                }
            }
        } else {
            LogUtils.e(TAG, "请在manifest中配置SPLASH_IMAGE_INFO");
        }
    }

    /**
     * 初始化切屏广告
     */
    private void initSplashAd(){
        // SPLASH_SHOW must hold openId#imageAdId. A missing, empty or null-text value leaves
        // splashAdInited false, so onRestart shows nothing.
        String switchInfo = AppUtils.getApplicationMetaData(this, "SPLASH_SHOW");
        if (TextUtils.isEmpty(switchInfo) || switchInfo.equals("null")) {
            LogUtils.e(TAG,"请在manifest中配置SPLASH_SHOW");
            return;
        }
        // Exactly two parts are required. "x#y#z" gives three parts and "x#" gives one (the
        // trailing empty part is dropped), so both are rejected. "#y" gives two and is accepted
        // with an empty openId.
        String[] infoArr = switchInfo.split("#");
        if (infoArr.length == 2) {
            // Drawn only after the format check passes, so when the value is rejected the field
            // keeps its default of 0.
            splashRandomParam = new Random().nextInt(10000);
            String openId = infoArr[0];
            String imageAdId = infoArr[1];
            LogUtils.e(TAG, "切换后台的广告openId：" + openId + ",imageAdId=" + imageAdId + ",splashImageRandomParam=" + splashRandomParam,logEnabled);
            // The ad id is prefixed with Foreground_ and the height is -1. The listener sends
            // nothing to Unity. It pauses the Unity player on show and resumes it on close or
            // failure, checking mUnityPlayer for null first.
            WD.initNativeInterstitialAd(this, "Foreground_" + imageAdId, openId, splashRandomParam, -1, new WInterstitialListener() {
                @Override
                public void onAdClick(int param) {
                }

                @Override
                public void onAdClose(int param) {
                    if (mUnityPlayer != null) {
                        mUnityPlayer.resume();
                    }
                    LogUtils.e(TAG, "切屏广告onAdClose", logEnabled);
                }

                @Override
                public void onAdFailed(int param, String msg) {
                    // 展示失败继续游戏
                    if (mUnityPlayer != null) {
                        mUnityPlayer.resume();
                    }
                    LogUtils.e(TAG, "切屏广告onAdFailed", logEnabled);
                }

                @Override
                public void onAdReady(int param) {
                }

                @Override
                public void onAdShow(int param) {
                    // 展示成功暂停游戏
                    if (mUnityPlayer != null) {
                        mUnityPlayer.pause();
                    }
                    LogUtils.e(TAG, "切屏广告onAdShow", logEnabled);
                }
            });
            // Marks only that the init was requested. Whether the ad loaded is reported later
            // through the listener, and onRestart does not check that.
            splashAdInited = true; // 标记切屏广告已初始化
        } else {
            LogUtils.e(TAG,"请在manifest中配置SPLASH_SHOW");
        }
    }

    /**
     * 判断当前应用是否在前台
     */
    private boolean isAppInForeground() {
        // A null ActivityManager or an empty or null process list counts as background, so onStop
        // then sets foreground to false.
        ActivityManager activityManager = (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);
        if (activityManager == null) return false;

        List<ActivityManager.RunningAppProcessInfo> appProcesses = activityManager.getRunningAppProcesses();
        if (appProcesses == null || appProcesses.size() == 0) return false;

        for (ActivityManager.RunningAppProcessInfo appProcess : appProcesses) {
            // Matches only this application's process name at IMPORTANCE_FOREGROUND. Other
            // foreground apps and this app's processes at lower importance do not count.
            if (appProcess.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND && appProcess.processName.equals(getApplicationInfo().processName)) {
                return true;
            }
        }

        return false;
    }

    /**
     * 自动登录
     */
    private void autoLogin(){
        // The login result is only logged and never sent through sendCallBack, so Unity gets no
        // onLogin message from this automatic login.
        WD.login(this, new WAccountListener.LoginListener() {
            @Override
            public void onLogin(int code, String msg) {
                LogUtils.e(TAG, "onLogin: i=" + code + ",s=" + msg);
            }
        });
    }

    /**
     * The random number in 0 to 9999 is final so the delayed show can capture it, tying the init
     * and the show to the same value. The openid goes in as adIds with an empty openIds, and the
     * height is -1.
     */
    private void initTimingAd(final String openid) {
        final int timingAdRandomParam = new Random().nextInt(10000);
        LogUtils.e(TAG, "定时广告key：" + openid, logEnabled);
        // Every listener method is empty, so timing-ad events are not sent to Unity and do not
        // pause or resume the Unity player.
        WD.initWaterFallAutoAd(this, openid, "", timingAdRandomParam, -1, new WWaterFallListener() {
            @Override
            public void onAdClick(int param) {
            }

            @Override
            public void onAdClose(int param) {
            }

            @Override
            public void onAdComplete(int param) {
            }

            @Override
            public void onAdFailed(int param, String msg) {
            }

            @Override
            public void onAdReady(int param) {
            }

            @Override
            public void onAdShow(int param) {
            }
        });

        // 延时弹出广告
        handler.postDelayed(new Runnable() {
            // Posted through handler, so it runs on the UI thread 10000 ms after this init.
            // onDestroy drops it if it has not yet run.
            @Override
            public void run() {
                WD.showWaterFallAutoAd(timingAdRandomParam);
            }
        }, 10000);
    }
}
