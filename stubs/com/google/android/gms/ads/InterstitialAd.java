package com.google.android.gms.ads;

import android.content.Context;
import android.util.Log;

/**
 * Stand-in for AdMob's interstitial ad (the ad service can't be had here): loadAd makes it loaded
 * at once, show only logs and uses the ad up.
 */
public class InterstitialAd {

	private String adUnitId;
	private boolean loaded;

	public InterstitialAd(Context context) {
	}

	public void setAdUnitId(String adUnitId) {
		this.adUnitId = adUnitId;
	}

	public void setAdListener(AdListener listener) {
	}

	public void loadAd(AdRequest request) {
		// Loaded at once here; AdMob loads later, over the network.
		loaded = true;
	}

	public boolean isLoaded() {
		return loaded;
	}

	public void show() {
		Log.d("InterstitialAd", "stand-in shows interstitial " + adUnitId);
		loaded = false;
	}
}
