/*
 * Game activity that sets up its ads and login when it is created. It registers a native
 * interstitial from the SPLASH_SHOW metadata, asks for timed waterfall ads from TIMING_AD_OPEN_ID
 * after 15 seconds, tells MiCommplatform the user agreed, then logs in on the UI thread. onStop
 * records whether the whole app left the foreground, and onRestart uses that flag with
 * interstitialReady to show the interstitial on return. One Handler carries every delayed ad step,
 * and onDestroy clears them. Touches on the decor view go through a GestureDetector that only
 * logs.
 */
package com.dalvilix.wd.mi.platform;

import android.app.ActivityManager;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import com.dalvilix.utils.AppUtils;
import com.dalvilix.utils.LogUtils;
import com.dalvilix.wd.listener.WAccountListener;
import com.dalvilix.wd.listener.WInterstitialListener;
import com.dalvilix.wd.listener.WWaterFallListener;
import com.dalvilix.wd.platform.CWD;
import com.dalvilix.wd.platform.WD;
import com.xiaomi.gamecenter.sdk.MiCommplatform;

import java.util.List;
import java.util.Random;

import org.cocos2dx.lib.Cocos2dxHelper;

public class CWD4Mi extends CWD implements View.OnTouchListener, GestureDetector.OnGestureListener {
    public final static String TAG = "CWD4Mi";
    /**
     * Set by onStop from isAppForeground and set back to true in onRestart; false means the last
     * stop sent the whole app to the background.
     */
    public boolean isForeground;
    public boolean showLog;

    /**
     * Becomes true only when initSplashInterstitial got a valid SPLASH_SHOW, so onRestart never
     * shows an ad with an unset splashRandomParam.
     */
    public boolean interstitialReady;
    /**
     * Random value in 0..9999 given to WD.initNativeInterstitialAd and later to
     * WD.showNativeInterstitialAd, so both calls name the same ad.
     */
    public int splashRandomParam;
    // 延迟加载定时广告的时间
    public final long startDelayMillis = 15 * 1000L;
    private GestureDetector gestureDetector;
    /** Runs the timed ads' delayed steps; onDestroy drops the steps still pending. */
    private final Handler handler = new Handler();

    @Override
    public void onBackPressed() {
        // Back never closes the activity itself; it hands quitting to WD.onQuitGame on the UI
        // thread.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                WD.onQuitGame(CWD4Mi.this);
            }
        });
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        gestureDetector = new GestureDetector(this, this);
        getWindow().getDecorView().setOnTouchListener(this);
        // parseBoolean yields false for a missing value or any text other than "true" in any case,
        // so logging stays off unless set.
        showLog = Boolean.parseBoolean(AppUtils.getApplicationMetaData(getApplicationContext(), "SHOW_LOG"));
        initSplashInterstitial();
        // Posted on handler rather than run at once, so onDestroy can cancel the 15-second load if
        // the activity dies first.
        handler.postDelayed(new Runnable() {
            public void run() {
                loadTimingAds();
            }
        }, startDelayMillis);
        // 通知小米SDK用户已同意隐私协议
        MiCommplatform.getInstance().onUserAgreed(this);

        Cocos2dxHelper.getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                delayedLogin(CWD4Mi.this);
            }
        });
    }

    public static void delayedLogin(CWD4Mi activity) {
        activity.login();
    }

    public static void delayedLoadTimingAds(CWD4Mi activity) {
        activity.loadTimingAds();
    }

    private void loadTimingAds() {
        // Comma-separated keys: "a,,null,b" loads ads for a and b only, since empty and literal
        // "null" entries are skipped; "," splits into an empty array and takes the else branch.
        String timingAdOpenIds = AppUtils.getApplicationMetaData(this, "TIMING_AD_OPEN_ID");
        if (TextUtils.isEmpty(timingAdOpenIds) || timingAdOpenIds.equals("null")) {
            LogUtils.e(TAG, "请在manifest中配置SPLASH_IMAGE_INFO");
        } else {
            LogUtils.e(TAG, "splashImageInfo:" + timingAdOpenIds);
            String[] keys = timingAdOpenIds.split(",");
            if (keys.length > 0) {
                for (String key : keys) {
                    if (!TextUtils.isEmpty(key) && !TextUtils.equals("null", key)) {
                        loadWaterFallAd(key);
                    }
                }
            } else {
                LogUtils.e(TAG, "请在manifest中配置SPLASH_IMAGE_INFO");
            }
        }
    }

    private void loadWaterFallAd(String key) {
        // Each key gets its own random param, which the delayed show below reuses to reach the ad
        // just initialised.
        int waterFallRandomParam = new Random().nextInt(10000);
        LogUtils.e(TAG, "定时广告key：" + key, showLog);
        WD.initWaterFallAutoAd(this, key, "", waterFallRandomParam, -1, new WWaterFallListener() {
            @Override
            public void onAdReady(int adIndex) {

            }

            @Override
            public void onAdComplete(int adIndex) {

            }

            @Override
            public void onAdShow(int adIndex) {

            }

            @Override
            public void onAdClick(int adIndex) {

            }

            @Override
            public void onAdClose(int adIndex) {

            }

            @Override
            public void onAdFailed(int adIndex, String msg) {

            }
        });
        // Shown 10 seconds after its init, so the first timed ads appear about 25 seconds after
        // onCreate.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                WD.showWaterFallAutoAd(waterFallRandomParam);
            }
        }, 10 * 1000L);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // A null token removes every pending runnable: the 15-second loader and any 10-second show
        // steps not yet run.
        handler.removeCallbacksAndMessages(null);
    }

    @Override
    public void onStop() {
        super.onStop();
        // onStop also runs when another activity of this app covers this one; the process then
        // still counts as foreground, so onRestart shows nothing.
        isForeground = isAppForeground();
        if (!isForeground) {
            LogUtils.e(TAG, "切到后台");
        }

    }

    @Override
    public void onRestart() {
        super.onRestart();
        // Acts only on a return from the background, and resets the flag so the next plain restart
        // does not show again.
        if (!isForeground) {
            LogUtils.e(TAG, "切回前台，展示切屏广告", showLog);
            isForeground = true;
            if (interstitialReady) {
                WD.showNativeInterstitialAd(splashRandomParam);
            } else {
                LogUtils.e(TAG, "未初始化切屏广告，不展示切屏广告", showLog);
            }
        }
    }

    private void login() {
        WD.login(this, new WAccountListener.LoginListener() {
            @Override
            public void onLogin(int code, String msg) {
                LogUtils.e(TAG, "onLogin: i=" + code + ",s=" + msg);
            }
        });
    }

    private void initSplashInterstitial() {
        String switchInfo = AppUtils.getApplicationMetaData(this, "SPLASH_SHOW");
        if (TextUtils.isEmpty(switchInfo) || switchInfo.equals("null")) {
            LogUtils.e(TAG, "请在manifest中配置SPLASH_SHOW");
            return;
        }
        // Expects "openId#imageAdId": "o1#i2" gives openId o1 and placement "Foreground_i2";
        // "a#b#c" or text without '#' only logs, leaving interstitialReady false.
        String[] infoArr = switchInfo.split("#");
        if (infoArr.length == 2) {
            splashRandomParam = new Random().nextInt(10000);
            String openId = infoArr[0];
            String imageAdId = infoArr[1];
            LogUtils.e(TAG, "切换后台的广告openId：" + openId + ",imageAdId=" + imageAdId + ",splashImageRandomParam=" + splashRandomParam, showLog);
            WD.initNativeInterstitialAd(this, "Foreground_" + imageAdId, openId, splashRandomParam, -1, new WInterstitialListener() {
                @Override
                public void onAdReady(int adIndex) {

                }

                @Override
                public void onAdShow(int adIndex) {

                }

                @Override
                public void onAdClick(int adIndex) {

                }

                @Override
                public void onAdClose(int adIndex) {

                }

                @Override
                public void onAdFailed(int adIndex, String msg) {

                }
            });
            // Set as soon as init is called; the listener callbacks are empty, so readiness does
            // not wait for onAdReady.
            interstitialReady = true;
        } else {
            LogUtils.e(TAG, "请在manifest中配置SPLASH_SHOW");
        }
    }

    /**
     * True only if a running process has this app's process name and foreground importance; a
     * missing service or an empty list counts as background.
     */
    private boolean isAppForeground() {
        ActivityManager activityManager = (ActivityManager) getSystemService(ACTIVITY_SERVICE);
        if (activityManager == null) {
            return false;
        }
        List<ActivityManager.RunningAppProcessInfo> appProcesses = activityManager.getRunningAppProcesses();
        if (appProcesses == null || appProcesses.size() == 0) {
            return false;
        }
        for (ActivityManager.RunningAppProcessInfo appProcess : appProcesses) {
            if (appProcess.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND && appProcess.processName.equals(getApplicationInfo().processName)) {
                return true;
            }
        }
        return false;
    }

    // 当触屏事件发生时的回调
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        LogUtils.e(TAG, "onTouch");
        gestureDetector.onTouchEvent(event);
        // Returning false leaves the event unconsumed, so the detector only observes and normal
        // touch handling goes on.
        return false;
    }

    // 按下
    @Override
    public boolean onDown(MotionEvent e) {
        LogUtils.e(TAG, "onDown");
        // The detector's return values reach onTouch, which ignores them, so these true results
        // change nothing.
        return true;
    }

    // 抛掷
    @Override
    public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
        LogUtils.e(TAG, "onFling");
        return true;
    }

    @Override
    public void onLongPress(MotionEvent e) {
        LogUtils.e(TAG, "onLongPress");
    }

    @Override
    public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
        LogUtils.e(TAG, "onScroll");
        return true;
    }

    @Override
    public void onShowPress(MotionEvent e) {
        LogUtils.e(TAG, "onShowPress");
    }

    @Override
    public boolean onSingleTapUp(MotionEvent e) {
        LogUtils.e(TAG, "onSingleTapUp");
        return true;
    }

}
