package com.dalvilix.wd.mi.platform;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

/**
 * Starts the app under Robolectric, its Android host here: each activity from the shipped manifest
 * is created, started and resumed, then 25 s of the main looper's clock pass so the timed ads run.
 * The log goes to the console. Run it with: mvn -q test -Dtest=Start
 */
@RunWith(RobolectricTestRunner.class)
public class Start {
    @Test
    public void start() {
        // Every log line goes to the console as it is written.
        ShadowLog.stream = System.out;
        Robolectric.buildActivity(UWD4Mi.class).setup();
        Robolectric.buildActivity(CWD4Mi.class).setup();
        Robolectric.buildActivity(EWD4Mi.class).setup();
        // 25 s covers the 15 s before the timed ads are set up plus the 10 s before they show.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(25));
    }
}
