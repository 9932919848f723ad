package com.renlazo.circledotrun.base;

import android.app.Activity;
import android.os.Bundle;

import com.google.android.gms.common.api.GoogleApiClient;

/**
 * Base of the screens that use Google Play games: its GameHelper holds the client, connects on
 * start unless told not to, and reports the sign-in to onSignInSuccess or onPlayServicesError.
 */
public abstract class BaseActivity extends Activity {

	private GameHelper gameHelper;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Created here, so getApiClient and beginSignIn need onCreate to have run first.
		gameHelper = new GameHelper(this);
	}

	@Override
	protected void onStart() {
		super.onStart();
		// Connects here unless the helper's connectOnStart was cleared.
		gameHelper.onStart();
	}

	public GameHelper getGameHelper() {
		return gameHelper;
	}

	public GoogleApiClient getApiClient() {
		return gameHelper.getApiClient();
	}

	/**
	 * Play games can be used once onCreate has set up the helper and its client.
	 */
	public boolean isGameServicesEnabled() {
		// False only before onCreate has run.
		return gameHelper != null;
	}

	/**
	 * sign in at the user's request
	 */
	public void beginSignIn() {
		// The outcome reaches onSignInSuccess or onPlayServicesError through GameHelper.
		getApiClient().connect();
	}

	public abstract void onSignInSuccess();

	public abstract void onPlayServicesError();
}
