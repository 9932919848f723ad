package com.google.android.gms.ads;

/**
 * Stand-in for AdMob's ad listener (the ad service can't be had here). The app overrides a() and
 * calls super.a(), so it is a class with an empty a().
 */
public class AdListener {

	public void a() {
	}
}
