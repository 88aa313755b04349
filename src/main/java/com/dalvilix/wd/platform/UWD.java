/*
 * The abstract methods are the whole surface that the game side calls on the activity by name, in
 * families: ad set-up, show, click, close and hidden queries; account calls; event reports; and UI
 * calls such as toast, market, privacy dialog and splash. onCreate builds the player for this
 * activity and makes it the content view, so mUnityPlayer is usable only after super.onCreate has
 * run in a subclass. Each ad family pairs an init that takes ids, an int key and a height with
 * show, close and hidden calls that take that same int. The tests show each callback reported back
 * under this key as param.
 */
package com.dalvilix.wd.platform;

import android.app.Activity;
import android.os.Bundle;

import com.unity3d.player.UnityPlayer;

/**
 * Base activity of a Unity game: it holds the Unity player as its content view and declares the
 * calls that Unity makes on the activity.
 */
public abstract class UWD extends Activity {
    /**
     * Null until onCreate runs; it holds the player that subclasses pause and resume with the
     * activity.
     */
    protected UnityPlayer mUnityPlayer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Activity set-up comes first, so the player is built on an activity that is already
        // created.
        super.onCreate(savedInstanceState);
        mUnityPlayer = new UnityPlayer(this);
        // The player fills the window; a later setContentView in a subclass would replace it.
        setContentView(mUnityPlayer);
    }

    /**
     * Click and close calls take the key that the matching init was given, not the ad id.
     */
    public abstract void clickNativeInterstitialAd(int code);
    public abstract void clickSpecAd(int code);
    public abstract void closeBanner(int code);
    public abstract void closeNativeBanner(int code);
    public abstract void closeNativeInterstitialAd(int code);
    public abstract void closeNativePatch(int code);
    public abstract void closeSpecAd(int code);
    public abstract void closeWaterFallAutoAd(int code);
    public abstract void closeWaterFallBannerAd(int code);
    public abstract void closeWaterFallFloatIconAd(int code);
    public abstract void closeWaterFallInterstitialAd(int code);
    public abstract void closeWaterFallPatchAd(int code);
    /**
     * Event reports take only strings and return nothing; in the tests each becomes one SDK call
     * with its arguments in order.
     */
    public abstract void firebaseEvent(String eventId, String isForeground, String state);
    public abstract String getChannel();
    public abstract String getSomeData();
    /**
     * Takes a waterfall type number, such as 110, and a setting key; the tests read an empty
     * string for an unknown key.
     */
    public abstract String getWaterFallSetting(int code, String key);
    /**
     * Single-id ads: adId and openId name the ad, code is the caller's key that later show, close
     * and hidden calls repeat, and height is passed on.
     */
    public abstract void initBanner(String adId, String openId, int code, int height);
    public abstract void initFullVideo(String adId, String openId, int code, int height);
    public abstract void initInterstitialAd(String adId, String openId, int code, int height);
    public abstract void initInterstitialAd2(String adId, String openId, int code, int height);
    /**
     * The _Over calls take only the adId given to the matching …2 init; in the tests no ready
     * callback comes before this call.
     */
    public abstract void initInterstitialAd2_Over(String adId);
    public abstract void initNativeBanner(String adId, String openId, int code, int height);
    public abstract void initNativeInterstitialAd(String adId, String openId, int code, int height);
    public abstract void initNativeInterstitialAd2(String adId, String openId, int code, int height);
    public abstract void initNativeInterstitialAd2_Over(String adId);
    public abstract void initNativePatch(String adId, String openId, int code, int height);
    public abstract void initRewardVideo(String adId, String openId, int code, int height);
    public abstract void initSpecAd(String adId, String openId, int code, int height);
    /**
     * Waterfall inits take their ids as one string, for example "a,b".
     */
    public abstract void initWaterFallAutoAd(String adIds, String openIds, int code, int height);
    public abstract void initWaterFallBannerAd(String adIds, String openIds, int code, int height);
    public abstract void initWaterFallFloatIconAd(String adIds, String openIds, int code, int height);
    public abstract void initWaterFallInterstitialAd(String adIds, String openIds, int code, int height);
    public abstract void initWaterFallPatchAd(String adIds, String openIds, int code, int height);
    public abstract void initWaterFallRewardAd(String adIds, String openIds, int code, int height);
    public abstract boolean isDebugMode();
    /**
     * Hidden queries take the show key; the …2 forms also take the adId, and the tests show an
     * adId never set up reporting hidden.
     */
    public abstract boolean isFullVideoHide(int code);
    public abstract boolean isInterstitialAdHide(int code);
    public abstract boolean isInterstitialAdHide2(String adId, int code);
    /**
     * True after a successful login and false again after logout, as the tests check.
     */
    public abstract boolean isLogin();
    public abstract boolean isNativeInterstitialAdHide(int code);
    public abstract boolean isNativeInterstitialAdHide2(String adId, int code);
    public abstract boolean isRewardVideoHide(int code);
    public abstract boolean isSpecAdHide(int code);
    public abstract void jump(int action);
    public abstract void jump2Market();
    public abstract void login();
    public abstract void logout();
    public abstract void onQuitGame();
    public abstract void reportEvent(String eventId, String label, String params);
    /**
     * Sends a result to the game; the tests show the JSON shape chosen by eventType, for example
     * code and msg for 300, and type, param and msg for ad types.
     */
    public abstract void sendCallBack(int eventType, String method, int status, String jsonData);
    public abstract void sendInfo(String content);
    public abstract void setPersonalizedAd(boolean flag);
    public abstract void showBanner(int param);
    public abstract void showCustomerService();
    public abstract void showFullVideo(int param);
    public abstract void showInterstitialAd(int param);
    /**
     * Two-step ads are shown by adId and key together, matching their init and _Over calls.
     */
    public abstract void showInterstitialAd2(String adId, int param);
    public abstract void showNativeBanner(int param);
    public abstract void showNativeInterstitialAd(int param);
    public abstract void showNativeInterstitialAd2(String adId, int param);
    public abstract void showNativePatch(int param);
    public abstract void showPrivacyDialog(int param);
    public abstract void showRewardVideo(int param);
    public abstract void showSpecAd(int param);
    public abstract void showSplashAd();
    public abstract void showToast(String message);
    public abstract void showWaterFallAutoAd(int param);
    public abstract void showWaterFallBannerAd(int param);
    public abstract void showWaterFallFloatIconAd(int param);
    public abstract void showWaterFallInterstitialAd(int param);
    public abstract void showWaterFallPatchAd(int param);
    public abstract void showWaterFallRewardAd(int param);
    public abstract void tdEvent(String eventId, String paramsKey);
    public abstract void umengEvent(String eventId, String label);
    public abstract void verified();
}
