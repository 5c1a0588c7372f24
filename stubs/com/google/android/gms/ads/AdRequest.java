// Stand-in for Google's ad SDK, which is not rebuilt here: it only logs each call.
package com.google.android.gms.ads;

import android.util.Log;

public class AdRequest {
	public static class Builder {
		public AdRequest build() {
			Log.i("AdRequest", "build");
			return new AdRequest();
		}
	}
}
