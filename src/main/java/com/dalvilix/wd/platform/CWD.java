package com.dalvilix.wd.platform;

import android.app.Activity;
import android.os.Bundle;

import org.cocos2dx.lib.Cocos2dxHelper;

/**
 * Base activity of a Cocos2d-x game: like the engine's own activity, it makes itself the one that
 * Cocos2dxHelper.getActivity() returns.
 */
public abstract class CWD extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must follow super.onCreate; after it, getActivity() returns this activity.
        Cocos2dxHelper.init(this);
    }
}
