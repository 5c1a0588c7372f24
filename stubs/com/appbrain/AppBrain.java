// Stand-in for the AppBrain ad SDK, which is not rebuilt here: it only logs each call.
package com.appbrain;

import android.content.Context;
import android.util.Log;

public class AppBrain {
	static final String TAG = "AppBrain";

	public static void addTestDevice(String deviceId) {
		Log.i(TAG, "addTestDevice " + deviceId);
	}

	public static void init(Context context) {
		Log.i(TAG, "init");
	}

	public static Ads getAds() {
		return new Ads();
	}

	public static class Ads {
		public boolean showInterstitial(Context context) {
			Log.i(TAG, "showInterstitial");
			return false;
		}
	}
}
