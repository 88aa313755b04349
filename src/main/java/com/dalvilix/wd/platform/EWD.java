package com.dalvilix.wd.platform;

import android.app.Activity;

/**
 * Base activity of a game that only needs the WD account and quit calls.
 */
public abstract class EWD extends Activity {
}
