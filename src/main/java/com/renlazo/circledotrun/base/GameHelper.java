package com.renlazo.circledotrun.base;

import com.google.android.gms.common.api.GoogleApiClient;

/**
 * Holds a screen's Google Play games client and hands its connection results to the screen.
 */
public class GameHelper implements GoogleApiClient.ConnectionCallbacks,
		GoogleApiClient.OnConnectionFailedListener {

	private final BaseActivity activity;
	/**
	 * The helper is both callbacks of this client, so every connection result goes to the
	 * activity.
	 */
	private final GoogleApiClient apiClient;
	private boolean connectOnStart = true;

	public GameHelper(BaseActivity activity) {
		this.activity = activity;
		apiClient = new GoogleApiClient(this, this);
	}

	public GoogleApiClient getApiClient() {
		return apiClient;
	}

	/**
	 * whether the screen signs in as it starts
	 */
	public void setConnectOnStart(boolean connectOnStart) {
		this.connectOnStart = connectOnStart;
	}

	void onStart() {
		// A screen that starts again while already connected does not connect a second time.
		if (connectOnStart && !apiClient.isConnected()) {
			apiClient.connect();
		}
	}

	@Override
	public void onConnected() {
		// Every connection lands here, whether it came from onStart or from beginSignIn.
		activity.onSignInSuccess();
	}

	@Override
	public void onConnectionFailed() {
		activity.onPlayServicesError();
	}
}
