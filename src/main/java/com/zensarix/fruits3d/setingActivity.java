package com.zensarix.fruits3d;

import android.app.Activity;

/**
 * Settings screen opened by the launcher's Settings button. The wallpaper reads no setting, so
 * the screen holds none.
 */
public class setingActivity extends Activity {
}
