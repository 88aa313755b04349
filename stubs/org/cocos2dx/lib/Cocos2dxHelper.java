// Stand-in for the Cocos2d-x engine's helper: it only keeps the game's activity.
package org.cocos2dx.lib;

import android.app.Activity;

public class Cocos2dxHelper {
    private static Activity sActivity;

    public static void init(Activity activity) {
        // This only keeps the activity; Cocos2d-x's init also sets up files, assets and sound.
        sActivity = activity;
    }

    public static Activity getActivity() {
        return sActivity;
    }
}
