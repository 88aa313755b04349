// Stand-in for the Unity engine's player view: it shows an empty frame, and logs its pause and
// resume and every message sent to a Unity game object, so a run can read what reached the game.
package com.unity3d.player;

import android.content.Context;
import android.util.Log;
import android.widget.FrameLayout;

public class UnityPlayer extends FrameLayout {
    public static final String TAG = "UnityPlayer";

    public UnityPlayer(Context context) {
        super(context);
        setFocusable(true);
    }

    public static void UnitySendMessage(String gameObject, String method, String message) {
        // This only logs; in Unity it calls the named method on the game object.
        Log.i(TAG, "UnitySendMessage " + gameObject + "." + method + " " + message);
    }

    public void pause() {
        Log.i(TAG, "pause");
    }

    public void resume() {
        Log.i(TAG, "resume");
    }
}
