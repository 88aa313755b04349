// Stand-in for the Xiaomi game-center SDK: it records and logs that the user agreed to the privacy
// terms, and does nothing else.
package com.xiaomi.gamecenter.sdk;

import android.app.Activity;
import android.util.Log;

public class MiCommplatform {
    private static final MiCommplatform INSTANCE = new MiCommplatform();
    private boolean userAgreed;

    public static MiCommplatform getInstance() {
        return INSTANCE;
    }

    public void onUserAgreed(Activity activity) {
        userAgreed = true;
        Log.i("MiCommplatform", "onUserAgreed " + activity.getClass().getSimpleName() + " userAgreed=" + userAgreed);
    }
}
