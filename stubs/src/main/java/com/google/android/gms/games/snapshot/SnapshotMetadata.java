package com.google.android.gms.games.snapshot;

/** Stand-in for Google Play Games' SnapshotMetadata: the last-modified time only. */
public class SnapshotMetadata {
	private final long lastModified;

	SnapshotMetadata(long lastModified) {
		this.lastModified = lastModified;
	}

	public long getLastModifiedTimestamp() {
		return lastModified;
	}
}
