package com.google.android.gms.games.snapshot;

import java.io.IOException;

/** Stand-in for Google Play Games' SnapshotContents: the bytes of a saved game. */
public class SnapshotContents {
	private byte[] data;

	SnapshotContents(byte[] data) {
		this.data = data;
	}

	public synchronized byte[] readFully() throws IOException {
		return data.clone();
	}

	public synchronized void writeBytes(byte[] bytes) {
		data = bytes.clone();
	}

	synchronized byte[] bytes() {
		return data.clone();
	}
}
