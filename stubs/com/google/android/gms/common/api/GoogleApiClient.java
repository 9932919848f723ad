package com.google.android.gms.common.api;

import android.os.Handler;
import android.os.Looper;

/**
 * Stand-in for the Google Play services client (the sign-in service can't be had here). connect()
 * reports back later on the main thread, as the real client does: success, unless a test has
 * called setConnectionFails(true).
 */
public class GoogleApiClient {

	public interface ConnectionCallbacks {
		/**
		 * Takes no argument here, unlike the real callback, which gets onConnected(Bundle).
		 */
		void onConnected();
	}

	public interface OnConnectionFailedListener {
		void onConnectionFailed();
	}

	private final ConnectionCallbacks callbacks;
	private final OnConnectionFailedListener failedListener;
	private boolean connected;
	private boolean connectionFails;

	public GoogleApiClient(ConnectionCallbacks callbacks,
			OnConnectionFailedListener failedListener) {
		this.callbacks = callbacks;
		this.failedListener = failedListener;
	}

	/** For tests only: makes the following connects fail. */
	public void setConnectionFails(boolean fails) {
		connectionFails = fails;
	}

	public void connect() {
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				if (connectionFails) {
					failedListener.onConnectionFailed();
				} else {
					connected = true;
					callbacks.onConnected();
				}
			}
		});
	}

	public boolean isConnected() {
		return connected;
	}
}
