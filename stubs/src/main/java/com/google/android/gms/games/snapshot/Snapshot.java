package com.google.android.gms.games.snapshot;

/** Stand-in for Google Play Games' Snapshot: a named saved game with its bytes and time. */
public class Snapshot {
	final String name;
	private final SnapshotContents contents;
	private final SnapshotMetadata metadata;

	Snapshot(String name, byte[] data, long lastModified) {
		this.name = name;
		contents = new SnapshotContents(data);
		metadata = new SnapshotMetadata(lastModified);
	}

	public SnapshotContents getSnapshotContents() {
		return contents;
	}

	public SnapshotMetadata getMetadata() {
		return metadata;
	}
}
