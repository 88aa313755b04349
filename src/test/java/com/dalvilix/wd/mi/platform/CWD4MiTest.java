/*
 * Robolectric tests of the Cocos2d-x activity, read through the log that the app leaves. Start-up
 * must make the activity the one Cocos2dxHelper returns, set up the return ad under its random key
 * with height -1, agree and then log in once. Running the delayed login and timing-ad steps again
 * adds one more login and two waterfall auto ad set-ups. A return from the background shows the
 * return ad, back finishes the activity, and raw touches on the decor view must reach the gesture
 * callbacks without being consumed.
 */
package com.dalvilix.wd.mi.platform;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import java.util.List;
import java.util.stream.Collectors;

import org.cocos2dx.lib.Cocos2dxHelper;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class CWD4MiTest extends HostTest {

    /**
     * Only messages under the activity's TAG, in order, so SDK and player lines do not disturb the
     * touch sequences.
     */
    private static List<String> cocosLog() {
        return ShadowLog.getLogsForTag(CWD4Mi.TAG).stream().map(item -> item.msg).collect(Collectors.toList());
    }

    /**
     * Builds an event at x 100 with the given down time, so a DOWN and a later UP or MOVE with the
     * same downTime form one gesture; the result is whether any view consumed it.
     */
    private static boolean touch(View view, int action, long downTime, float y) {
        MotionEvent event = MotionEvent.obtain(downTime, SystemClock.uptimeMillis(), action, 100, y, 0);
        return view.dispatchTouchEvent(event);
    }

    @Test
    public void startLogsInThroughTheEngineActivityAndSetsUpTheReturnAd() {
        CWD4Mi activity = Robolectric.buildActivity(CWD4Mi.class).setup().get();

        assertSame(activity, Cocos2dxHelper.getActivity());
        assertTrue(activity.interstitialReady);
        assertTrue(log().contains("WdSDKProxy: initNativeInterstitialAd [" + activity + ", Foreground_imageAdId, openId, "
                + activity.splashRandomParam + ", -1]"));
        assertTrue(log().contains("MiCommplatform: onUserAgreed CWD4Mi userAgreed=true"));
        // One login from setup; the 2 below is this one plus the one from calling delayedLogin
        // again.
        assertEquals(1, count("CWD4Mi: onLogin: i=301,s=login success"));

        CWD4Mi.delayedLogin(activity);
        CWD4Mi.delayedLoadTimingAds(activity);
        assertEquals(2, count("CWD4Mi: onLogin: i=301,s=login success"));
        // Matched by prefix, since only the activity and the "timingAd" start of the id list are
        // fixed here.
        assertEquals(2, linesStarting("WdSDKProxy: initWaterFallAutoAd [" + activity + ", timingAd").size());
    }

    @Test
    public void returnFromBackgroundShowsTheReturnAdUnderItsKey() {
        ActivityController<CWD4Mi> controller = Robolectric.buildActivity(CWD4Mi.class).setup();

        // The process is marked background across the stop and foreground again before the
        // restart, the order that leads to the return ad show.
        setAppInBackground(true);
        controller.pause().stop();
        setAppInBackground(false);
        controller.restart().resume();

        assertTrue(log().contains("WdSDKProxy: showNativeInterstitialAd [" + controller.get().splashRandomParam + "]"));
    }

    @Test
    public void backQuits() {
        CWD4Mi activity = Robolectric.buildActivity(CWD4Mi.class).setup().get();

        activity.onBackPressed();

        assertTrue(activity.isFinishing());
    }

    @Test
    public void tapsAndDragsReachTheTouchAndGestureCallbacksUnconsumed() {
        View view = Robolectric.buildActivity(CWD4Mi.class).setup().get().getWindow().getDecorView();
        // Cleared after setup, so cocosLog holds only the touches below.
        ShadowLog.clear();

        // Below the action bar, which takes the touches on it.
        long tap = SystemClock.uptimeMillis();
        // False means the touch reached the callbacks but nothing consumed it.
        assertFalse(touch(view, MotionEvent.ACTION_DOWN, tap, 200));
        touch(view, MotionEvent.ACTION_UP, tap, 200);
        // A tap: each event passes onTouch, the DOWN starts the gesture, and the UP with the same
        // down time gives onSingleTapUp.
        assertEquals(List.of("onTouch", "onDown", "onTouch", "onSingleTapUp"), cocosLog());

        ShadowLog.clear();
        long drag = SystemClock.uptimeMillis();
        touch(view, MotionEvent.ACTION_DOWN, drag, 200);
        // A 200 px move within the same gesture counts as a scroll, so onScroll is logged instead
        // of a tap.
        touch(view, MotionEvent.ACTION_MOVE, drag, 400);
        assertEquals(List.of("onTouch", "onDown", "onTouch", "onScroll"), cocosLog());
    }
}
