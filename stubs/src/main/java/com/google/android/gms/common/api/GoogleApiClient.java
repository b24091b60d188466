package com.google.android.gms.common.api;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.common.ConnectionResult;

import java.util.ArrayList;
import java.util.List;

/** Stand-in for Google Play services' GoogleApiClient: connect() always succeeds, onConnected later on the main thread. */
public class GoogleApiClient {
	public interface ConnectionCallbacks {
		void onConnected(Bundle bundle);

		void onConnectionSuspended(int cause);
	}

	public interface OnConnectionFailedListener {
		void onConnectionFailed(ConnectionResult result);
	}

	public static class Builder {
		private final List<ConnectionCallbacks> callbacks = new ArrayList<ConnectionCallbacks>();

		public Builder(Context context) {
		}

		public Builder addConnectionCallbacks(ConnectionCallbacks c) {
			callbacks.add(c);
			return this;
		}

		public Builder addOnConnectionFailedListener(OnConnectionFailedListener l) {
			return this;
		}

		public Builder addScope(Scope scope) {
			return this;
		}

		public Builder addApi(Api api) {
			return this;
		}

		public GoogleApiClient build() {
			return new GoogleApiClient(callbacks);
		}
	}

	private final List<ConnectionCallbacks> callbacks;
	private volatile boolean connected;

	GoogleApiClient(List<ConnectionCallbacks> callbacks) {
		this.callbacks = new ArrayList<ConnectionCallbacks>(callbacks);
	}

	/**
	 * Sets connected at once, posts onConnected to every callback and never reports a failure,
	 * since the Builder drops the failure listener; Play services connects asynchronously and can
	 * call onConnectionFailed.
	 */
	public void connect() {
		connected = true;
		Handler h = new Handler(Looper.getMainLooper());
		for (final ConnectionCallbacks c : callbacks) {
			h.post(new Runnable() {
				public void run() {
					c.onConnected(null);
				}
			});
		}
	}

	public void disconnect() {
		connected = false;
	}

	public boolean isConnected() {
		return connected;
	}
}
