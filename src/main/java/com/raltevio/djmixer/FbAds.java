package com.raltevio.djmixer;

import android.app.Activity;
import android.content.Context;

import com.facebook.ads.InterstitialAd;

/**
 * Base activity that holds the interstitial ad. initialize() starts loading it, and
 * showFacebookInterstitial() shows it only once the ad service reports it loaded.
 */
public class FbAds extends Activity {

	private InterstitialAd interstitialAd;

	public void initialize(Context context) {
		interstitialAd = new InterstitialAd(context,
				context.getString(R.string.interstitial));
		interstitialAd.loadAd();
	}

	public void showFacebookInterstitial() {
		// Before initialize() has run, interstitialAd is null and this call throws.
		if (interstitialAd.isAdLoaded()) {
			interstitialAd.show();
		}
	}
}
