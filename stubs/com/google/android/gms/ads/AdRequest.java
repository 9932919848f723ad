package com.google.android.gms.ads;

/**
 * Stand-in for AdMob's ad request (the ad service can't be had here): built and handed to
 * InterstitialAd.loadAd, it carries nothing the stand-in needs.
 */
public class AdRequest {

	private AdRequest() {
	}

	public static class Builder {

		public Builder addTestDevice(String deviceId) {
			return this;
		}

		public AdRequest build() {
			return new AdRequest();
		}
	}
}
