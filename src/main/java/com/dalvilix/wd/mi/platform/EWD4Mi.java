/*
 * Entry activity that starts login on the UI thread when created and quits the game on any login
 * result other than 301; back press also routes to WD.onQuitGame.
 */
package com.dalvilix.wd.mi.platform;

import android.os.Bundle;

import com.dalvilix.utils.LogUtils;
import com.dalvilix.wd.listener.WAccountListener;
import com.dalvilix.wd.platform.EWD;
import com.dalvilix.wd.platform.WD;

public class EWD4Mi extends EWD {

    public final static String TAG = "EWD4Mi";

    @Override
    public void onBackPressed() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                WD.onQuitGame(EWD4Mi.this);
            }
        });
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                WD.login(EWD4Mi.this, new WAccountListener.LoginListener() {
                    @Override
                    public void onLogin(int code, String msg) {
                        LogUtils.e(TAG, "onLogin: i=" + code + ",s=" + msg);
                        // Only code 301 keeps the activity open; any other code finishes every
                        // activity in this task before calling WD.onQuitGame.
                        if (code != 301) {
                            finishAffinity();
                            WD.onQuitGame(EWD4Mi.this);
                        }
                    }
                });
            }
        });
    }
}
