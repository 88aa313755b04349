/*
 * Helpers shared by the activity tests, each reading or changing Robolectric's global state: the
 * captured log, the app's manifest meta-data and the process importance that ActivityManager
 * reports. The log helpers rebuild their list on each call, so a count covers everything since the
 * last ShadowLog.clear. setMetaData and setAppInBackground change state that the activities read
 * while starting or returning, so tests call them before the step that must see the change.
 */
package com.dalvilix.wd.mi.platform;

import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.content.Context;
import android.os.Bundle;
import android.os.Looper;

import java.time.Duration;
import java.util.List;
import java.util.stream.Collectors;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

/** What the tests share: the log the app leaves, the manifest's meta-data and the app's process state. */
abstract class HostTest {
    /**
     * The app's package, used both to reach its package info and to name its process.
     */
    static final String PACKAGE = "com.britelor.pgxddlb.mi";

    /** The log so far, a "tag: message" line each, in order. */
    static List<String> log() {
        return ShadowLog.getLogs().stream().map(item -> item.tag + ": " + item.msg).collect(Collectors.toList());
    }

    static List<String> linesStarting(String prefix) {
        return log().stream().filter(line -> line.startsWith(prefix)).collect(Collectors.toList());
    }

    /**
     * Counts whole-line matches only; a line with extra text around the same words is not counted.
     */
    static long count(String line) {
        return log().stream().filter(line::equals).count();
    }

    /** What reached Unity's SDKManager as method and JSON. */
    static List<String> sentToUnity() {
        // Keeps UnityPlayer messages aimed at SDKManager and strips that prefix, leaving "method
        // json", for example onLogin {"code":301,…}.
        return ShadowLog.getLogsForTag("UnityPlayer").stream().map(item -> item.msg)
                .filter(msg -> msg.startsWith("UnitySendMessage SDKManager."))
                .map(msg -> msg.substring("UnitySendMessage SDKManager.".length())).collect(Collectors.toList());
    }

    /** Sets the manifest's meta-data value under key; null removes it. */
    static void setMetaData(String key, String value) {
        // Edits the package info's meta-data bundle in place, so later reads through
        // PackageManager see the change.
        Bundle metaData = shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
                .getInternalMutablePackageInfo(PACKAGE).applicationInfo.metaData;
        if (value == null) {
            metaData.remove(key);
        } else {
            metaData.putString(key, value);
        }
    }

    static void setAppInBackground(boolean background) {
        // A single process entry for the package replaces the reported list; its importance is
        // cached for background and foreground otherwise.
        ActivityManager.RunningAppProcessInfo process = new ActivityManager.RunningAppProcessInfo(PACKAGE, 1, new String[]{PACKAGE});
        process.importance = background ? ActivityManager.RunningAppProcessInfo.IMPORTANCE_CACHED
                : ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND;
        ActivityManager activityManager = (ActivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.ACTIVITY_SERVICE);
        shadowOf(activityManager).setProcesses(List.of(process));
    }

    static void idle(Duration duration) {
        // Advances the main looper's clock by duration, running every task due by then, in order.
        shadowOf(Looper.getMainLooper()).idleFor(duration);
    }
}
