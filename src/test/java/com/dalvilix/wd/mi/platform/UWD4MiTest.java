/*
 * Robolectric tests of the Unity activity, read through the log and through the messages sent to
 * the game's SDKManager. They check the start-up order (return ad set-up, agreement, then login),
 * the timed waterfall ads posted from onCreate, when the return ad is set up and shown, player
 * pause and resume, and quitting. Most of the remaining tests drive each ad family, account call,
 * event and UI call and compare what reaches the game as JSON, where each ad kind reports under
 * its own type number. start() clears the log after setup, so those comparisons see only the calls
 * that the test makes.
 */
package com.dalvilix.wd.mi.platform;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class UWD4MiTest extends HostTest {

    /**
     * Full setup, so the activity is resumed and its start-up login and return ad set-up are
     * already done.
     */
    private static UWD4Mi start() {
        UWD4Mi activity = Robolectric.buildActivity(UWD4Mi.class).setup().get();
        // Clears the start-up lines, so sentToUnity and linesStarting hold only what the test does
        // next.
        ShadowLog.clear();
        return activity;
    }

    /** The stop with the app in the background, then the restart. */
    private static void backgroundTrip(ActivityController<UWD4Mi> controller) {
        // Background is marked before stop and cleared before restart; with this order the restart
        // shows the return ad.
        setAppInBackground(true);
        controller.pause().stop();
        setAppInBackground(false);
        controller.restart().resume();
    }

    /** What an ad's callback sends to Unity with no message. */
    private static String ad(String method, int type, int param) {
        // For example, ad("onAdShow", 20, 5) gives onAdShow {"type":20,"param":5,"msg":""}.
        return method + " {\"type\":" + type + ",\"param\":" + param + ",\"msg\":\"\"}";
    }

    @Test
    public void startSetsUpTheReturnAdThenAgreesAndLogsIn() {
        UWD4Mi activity = Robolectric.buildActivity(UWD4Mi.class).setup().get();

        assertTrue(activity.logEnabled);
        assertTrue(activity.splashAdInited);
        // Exactly one set-up, under the activity's random key and with height -1.
        assertEquals(List.of("WdSDKProxy: initNativeInterstitialAd [" + activity + ", Foreground_imageAdId, openId, "
                + activity.splashRandomParam + ", -1]"), linesStarting("WdSDKProxy: initNativeInterstitialAd"));
        List<String> log = log();
        int agreed = log.indexOf("MiCommplatform: onUserAgreed UWD4Mi userAgreed=true");
        assertTrue(agreed >= 0);
        // Login must come after agreement, so its index must be greater.
        assertTrue(log.indexOf("UWD4Mi: onLogin: i=301,s=login success") > agreed);
    }

    @Test
    public void timedAdsSkipEmptyAndNullKeysAndEachShowsTenSecondsAfterItsSetUp() {
        // Of the four parts, the empty one and the text "null" are skipped, leaving a and then b.
        setMetaData("TIMING_AD_OPEN_ID", "a,,null,b");
        // Created only, so that the clock stands where onCreate posted the timed ads.
        Robolectric.buildActivity(UWD4Mi.class).create();

        // The set-ups fall due 15 s after onCreate: none at 14 999 ms, both at exactly 15 000 ms.
        idle(Duration.ofMillis(14_999));
        assertEquals(List.of(), linesStarting("WdSDKProxy: initWaterFallAutoAd"));
        idle(Duration.ofMillis(1));
        List<String> inits = linesStarting("WdSDKProxy: initWaterFallAutoAd");
        assertEquals(2, inits.size());
        List<String> shows = new ArrayList<>();
        for (int i = 0; i < 2; i++) {
            // Split on ", ": index 1 is the id taken from the meta-data list, and index 3 is the
            // param that its show must repeat.
            String[] args = inits.get(i).split(", ");
            assertEquals(i == 0 ? "a" : "b", args[1]);
            shows.add("WdSDKProxy: showWaterFallAutoAd [" + args[3] + "]");
        }
        // Each show comes 10 s after its set-up: none at 9 999 ms, and both at 10 000 ms, in
        // set-up order.
        idle(Duration.ofMillis(9_999));
        assertEquals(List.of(), linesStarting("WdSDKProxy: showWaterFallAutoAd"));
        idle(Duration.ofMillis(1));
        assertEquals(shows, linesStarting("WdSDKProxy: showWaterFallAutoAd"));
    }

    @Test
    public void returnAdNeedsExactlyAnOpenIdAndAnImageAdId() {
        // Missing, the text "null", one part and three '#'-separated parts all leave the return ad
        // unset.
        for (String value : Arrays.asList(null, "null", "a", "a#b#c")) {
            setMetaData("SPLASH_SHOW", value);
            ActivityController<UWD4Mi> controller = Robolectric.buildActivity(UWD4Mi.class).setup();
            assertFalse(value, controller.get().splashAdInited);
            // Each round trip takes the not-set-up path once, which gives the count of 4 below.
            backgroundTrip(controller);
        }

        assertEquals(List.of(), linesStarting("WdSDKProxy: initNativeInterstitialAd"));
        assertEquals(List.of(), linesStarting("WdSDKProxy: showNativeInterstitialAd"));
        assertEquals(4, count("UWD4Mi: 未初始化切屏广告，不展示切屏广告"));
    }

    @Test
    public void returnFromBackgroundShowsTheReturnAdUnderItsKeyAndPausesThePlayer() {
        ActivityController<UWD4Mi> controller = Robolectric.buildActivity(UWD4Mi.class).setup();
        UWD4Mi activity = controller.get();

        backgroundTrip(controller);

        List<String> log = log();
        // Right after the show come the player pause and then the show callback's log, in that
        // order.
        int show = log.indexOf("WdSDKProxy: showNativeInterstitialAd [" + activity.splashRandomParam + "]");
        assertTrue(show >= 0);
        assertEquals(List.of("UnityPlayer: pause", "UWD4Mi: 切屏广告onAdShow"), log.subList(show + 1, show + 3));
    }

    @Test
    public void returnAdResumesThePlayerOnCloseAndOnFailure() {
        ActivityController<UWD4Mi> controller = Robolectric.buildActivity(UWD4Mi.class).setup();
        UWD4Mi activity = controller.get();
        backgroundTrip(controller);

        // Closing under the return ad's key resumes the player before the close callback is
        // logged.
        activity.closeNativeInterstitialAd(activity.splashRandomParam);
        assertTrue(Collections.indexOfSubList(log(), List.of("UnityPlayer: resume", "UWD4Mi: 切屏广告onAdClose")) >= 0);

        // Shown again, then shown while still on screen: the SDK fails that show.
        backgroundTrip(controller);
        backgroundTrip(controller);
        // A failed show also resumes the player, so the player is not left paused.
        assertTrue(Collections.indexOfSubList(log(), List.of("UnityPlayer: resume", "UWD4Mi: 切屏广告onAdFailed")) >= 0);
    }

    @Test
    public void stopWithTheAppInFrontShowsNothingOnRestart() {
        ActivityController<UWD4Mi> controller = Robolectric.buildActivity(UWD4Mi.class).setup();

        // With no background mark around the stop, the restart shows no return ad and logs no show
        // message.
        controller.pause().stop().restart().resume();

        assertEquals(List.of(), linesStarting("WdSDKProxy: showNativeInterstitialAd"));
        assertEquals(0, count("UWD4Mi: 切回前台，展示切屏广告"));
    }

    @Test
    public void pauseAndResumePauseAndResumeThePlayer() {
        ActivityController<UWD4Mi> controller = Robolectric.buildActivity(UWD4Mi.class).setup();
        ShadowLog.clear();

        controller.pause();
        // Index 0: the player call is the first line, ahead of the activity's own log, both on
        // pause and on resume.
        assertEquals(0, Collections.indexOfSubList(log(), List.of("UnityPlayer: pause", "UWD4Mi: onPause")));
        ShadowLog.clear();
        controller.resume();
        assertEquals(0, Collections.indexOfSubList(log(), List.of("UnityPlayer: resume", "UWD4Mi: onResume")));
    }

    @Test
    public void backAndQuitGameQuitThroughTheSdk() {
        UWD4Mi back = start();
        back.onBackPressed();
        UWD4Mi quit = start();
        // Back finishes the activity too, but only quitGame logs the SDK quit call; the single
        // expected line names quit.
        quit.onQuitGame();

        assertTrue(back.isFinishing());
        assertTrue(quit.isFinishing());
        assertEquals(List.of("WdSDKProxy: onQuitGame [" + quit + "]"), linesStarting("WdSDKProxy: onQuitGame"));
    }

    @Test
    public void oneStepAdsReportUnderTheirOwnType() {
        UWD4Mi activity = start();

        // Each ad gets its own key, 1 to 8, which show, click and close repeat and which comes
        // back as param.
        activity.initBanner("ad", "open", 1, 0);
        activity.showBanner(1);
        activity.closeBanner(1);
        activity.initInterstitialAd("ad", "open", 2, 0);
        activity.showInterstitialAd(2);
        // Read right after the show; it is expected to be false.
        boolean interstitialHidden = activity.isInterstitialAdHide(2);
        activity.initRewardVideo("ad", "open", 3, 0);
        activity.showRewardVideo(3);
        activity.initFullVideo("ad", "open", 4, 0);
        activity.showFullVideo(4);
        activity.initNativeBanner("ad", "open", 5, 0);
        activity.showNativeBanner(5);
        activity.closeNativeBanner(5);
        activity.initNativeInterstitialAd("ad", "open", 6, 0);
        activity.showNativeInterstitialAd(6);
        activity.clickNativeInterstitialAd(6);
        activity.closeNativeInterstitialAd(6);
        activity.initSpecAd("ad", "open", 7, 0);
        activity.showSpecAd(7);
        activity.clickSpecAd(7);
        activity.closeSpecAd(7);
        activity.initNativePatch("ad", "open", 8, 0);
        activity.showNativePatch(8);
        activity.closeNativePatch(8);

        // Types by kind: banner 20, interstitial 30, reward 40, full video 50, native banner 60,
        // native interstitial 61, spec 70, native patch 80; the reward and full video ads send
        // onAdComplete after their show.
        assertEquals(List.of(
                ad("onAdReady", 20, 1), ad("onAdShow", 20, 1), ad("onAdClose", 20, 1),
                ad("onAdReady", 30, 2), ad("onAdShow", 30, 2),
                ad("onAdReady", 40, 3), ad("onAdShow", 40, 3), ad("onAdComplete", 40, 3),
                ad("onAdReady", 50, 4), ad("onAdShow", 50, 4), ad("onAdComplete", 50, 4),
                ad("onAdReady", 60, 5), ad("onAdShow", 60, 5), ad("onAdClose", 60, 5),
                ad("onAdReady", 61, 6), ad("onAdShow", 61, 6), ad("onAdClick", 61, 6), ad("onAdClose", 61, 6),
                ad("onAdReady", 70, 7), ad("onAdShow", 70, 7), ad("onAdClick", 70, 7), ad("onAdClose", 70, 7),
                ad("onAdReady", 80, 8), ad("onAdShow", 80, 8), ad("onAdClose", 80, 8)), sentToUnity());
        assertFalse(interstitialHidden);
        assertFalse(activity.isRewardVideoHide(3));
        assertFalse(activity.isFullVideoHide(4));
        // Native interstitial and spec ads read hidden once closed, while the ads that were never
        // closed read not hidden.
        assertTrue(activity.isNativeInterstitialAdHide(6));
        assertTrue(activity.isSpecAdHide(7));
    }

    @Test
    public void twoStepAdsGetTheirListenerFromTheOverCall() {
        UWD4Mi activity = start();

        activity.initInterstitialAd2("inter", "open", 1, 0);
        activity.initNativeInterstitialAd2("native", "open", 2, 0);
        // Set-up alone sends nothing; onAdReady waits for the _Over call.
        assertEquals(List.of(), sentToUnity());
        activity.initInterstitialAd2_Over("inter");
        activity.initNativeInterstitialAd2_Over("native");
        activity.showInterstitialAd2("inter", 1);
        activity.showNativeInterstitialAd2("native", 2);

        // The two-step types are 31 and 62; the ready messages follow the _Over calls in order,
        // and then come the shows.
        assertEquals(List.of(ad("onAdReady", 31, 1), ad("onAdReady", 62, 2), ad("onAdShow", 31, 1), ad("onAdShow", 62, 2)),
                sentToUnity());
        assertFalse(activity.isInterstitialAdHide2("inter", 1));
        assertFalse(activity.isNativeInterstitialAdHide2("native", 2));
        // An adId that was never set up reads hidden.
        assertTrue(activity.isInterstitialAdHide2("other", 1));
    }

    @Test
    public void waterfallAdsReportUnderTheirOwnType() {
        UWD4Mi activity = start();

        // Waterfall types step by ten from 110: banner, interstitial, float icon, reward, patch
        // and auto.
        activity.initWaterFallBannerAd("a,b", "o", 1, 0);
        activity.showWaterFallBannerAd(1);
        activity.closeWaterFallBannerAd(1);
        activity.initWaterFallInterstitialAd("a,b", "o", 2, 0);
        activity.showWaterFallInterstitialAd(2);
        activity.closeWaterFallInterstitialAd(2);
        activity.initWaterFallFloatIconAd("a,b", "o", 3, 0);
        activity.showWaterFallFloatIconAd(3);
        activity.closeWaterFallFloatIconAd(3);
        activity.initWaterFallRewardAd("a,b", "o", 4, 0);
        activity.showWaterFallRewardAd(4);
        activity.initWaterFallPatchAd("a,b", "o", 5, 0);
        activity.showWaterFallPatchAd(5);
        activity.closeWaterFallPatchAd(5);
        activity.initWaterFallAutoAd("a,b", "o", 6, 0);
        activity.showWaterFallAutoAd(6);
        activity.closeWaterFallAutoAd(6);

        assertEquals(List.of(
                ad("onAdReady", 110, 1), ad("onAdShow", 110, 1), ad("onAdClose", 110, 1),
                ad("onAdReady", 120, 2), ad("onAdShow", 120, 2), ad("onAdClose", 120, 2),
                ad("onAdReady", 130, 3), ad("onAdShow", 130, 3), ad("onAdClose", 130, 3),
                ad("onAdReady", 140, 4), ad("onAdShow", 140, 4), ad("onAdComplete", 140, 4),
                ad("onAdReady", 150, 5), ad("onAdShow", 150, 5), ad("onAdClose", 150, 5),
                ad("onAdReady", 160, 6), ad("onAdShow", 160, 6), ad("onAdClose", 160, 6)), sentToUnity());
        // An unknown setting reads as an empty string, not null.
        assertEquals("", activity.getWaterFallSetting(110, "key"));
    }

    @Test
    public void accountResultsReachUnityInTheCodeForm() {
        UWD4Mi activity = start();

        // Login sends 301 as its code, and sendInfo, verified and logout each send 0.
        activity.login();
        boolean loggedIn = activity.isLogin();
        activity.sendInfo("role");
        activity.verified();
        activity.logout();

        assertTrue(loggedIn);
        // Logout clears the login state that isLogin reported before it.
        assertFalse(activity.isLogin());
        assertEquals(List.of(
                "onLogin {\"code\":301,\"msg\":\"login success\"}",
                "onSendInfo {\"code\":0,\"msg\":\"sendInfo success\"}",
                "onVerified {\"code\":0,\"msg\":\"verified success\"}",
                "onLogout {\"code\":0,\"msg\":\"logout success\"}"), sentToUnity());
    }

    @Test
    public void analyticsEventsReachTheSdk() {
        UWD4Mi activity = start();

        activity.firebaseEvent("level", "true", "start");
        activity.tdEvent("level", "key");
        activity.umengEvent("level", "label");
        activity.reportEvent("level", "label", "params");

        // Each call reaches the SDK once with its arguments in order, and nothing else under that
        // tag is logged.
        assertEquals(List.of("WdSDKProxy: firebaseEvent [level, true, start]", "WdSDKProxy: tdEvent [level, key]",
                "WdSDKProxy: umengEvent [level, label]", "WdSDKProxy: reportEvent [level, label, params]"),
                linesStarting("WdSDKProxy: "));
    }

    @Test
    public void channelDataAndDebugModeComeFromTheSdk() {
        UWD4Mi activity = start();

        assertEquals("mi", activity.getChannel());
        assertEquals("", activity.getSomeData());
        assertFalse(activity.isDebugMode());
    }

    @Test
    public void toastMarketAndOtherUiCallsReachTheirTargets() {
        UWD4Mi activity = start();

        activity.showToast("hello");
        activity.jump2Market();
        activity.showPrivacyDialog(1);
        activity.showCustomerService();
        activity.showSplashAd();
        activity.jump(2);
        activity.setPersonalizedAd(false);
        // Permission results are handed to the SDK with the arrays as given.
        activity.onRequestPermissionsResult(3, new String[]{"p"}, new int[]{0});

        assertEquals("hello", ShadowToast.getTextOfLatestToast());
        // jump2Market starts a market intent for the app's own package, besides logging the SDK
        // call.
        Intent market = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals("market://details?id=" + PACKAGE, market.getDataString());
        assertEquals(List.of("WdSDKProxy: jump2Market [" + activity + "]",
                "WdSDKProxy: showPrivacyDialog [" + activity + ", 1]",
                "WdSDKProxy: showCustomerService [" + activity + "]",
                "WdSDKProxy: showSplashAd [" + activity + "]",
                "WdSDKProxy: jump [" + activity + ", 2]",
                "WdSDKProxy: setPersonalizedAd [false]",
                "WdSDKProxy: onRequestPermissionsResult [3, [p], [0]]"), linesStarting("WdSDKProxy: "));
    }

    @Test
    public void sendCallBackBuildsTheJsonOfItsEventType() {
        UWD4Mi activity = start();

        // Type 200 builds param and msg; 100, 300, 400, 500 and 3000 build code and msg; ad type
        // 20 builds type, param and msg.
        activity.sendCallBack(200, "onPay", 1, "ok");
        for (int type : new int[]{100, 300, 400, 500, 3000}) {
            activity.sendCallBack(type, "onCode", 2, "m");
        }
        activity.sendCallBack(20, "onAdShow", 5, "");
        // Quotes, the backslash and the newline come out escaped in the JSON msg.
        activity.sendCallBack(300, "onLogin", 3, "say \"hi\"\\\n");
        // An empty ad id fails at set-up: the single-id form sends "empty ad id", and the
        // waterfall form sends " msg:empty ad id".
        activity.initBanner("", "open", 6, 0);
        activity.initWaterFallBannerAd("", "open", 7, 0);

        assertEquals(List.of("onPay {\"param\":1,\"msg\":\"ok\"}",
                "onCode {\"code\":2,\"msg\":\"m\"}", "onCode {\"code\":2,\"msg\":\"m\"}", "onCode {\"code\":2,\"msg\":\"m\"}",
                "onCode {\"code\":2,\"msg\":\"m\"}", "onCode {\"code\":2,\"msg\":\"m\"}",
                "onAdShow {\"type\":20,\"param\":5,\"msg\":\"\"}",
                "onLogin {\"code\":3,\"msg\":\"say \\\"hi\\\"\\\\\\n\"}",
                "onAdFailed {\"type\":20,\"param\":6,\"msg\":\"empty ad id\"}",
                "onAdFailed {\"type\":110,\"param\":7,\"msg\":\" msg:empty ad id\"}"), sentToUnity());
    }
}
