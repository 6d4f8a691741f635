// Stand-in for the ad service's SDK (not rebuilt here): an interstitial that never loads.
package com.facebook.ads;

import android.content.Context;

public class InterstitialAd {

	public InterstitialAd(Context context, String placementId) {
	}

	/** There is no ad service here, so no ad is ever loaded. */
	public void loadAd() {
	}

	public boolean isAdLoaded() {
		return false;
	}

	public void show() {
	}
}
