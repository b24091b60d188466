/*
 * open hands out a copy of the stored snapshot, or of an empty one, and marks the name open;
 * commitAndClose stores that copy's bytes with the current time, and discardAndClose just frees
 * the name.
 */
package com.google.android.gms.games.snapshot;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.Result;
import com.google.android.gms.common.api.Status;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

/**
 * Stand-in for Google Play Games' Snapshots: saved games kept in memory by name; a test may stage a
 * conflict (status 4004). A snapshot stays open until it is committed or discarded, and an open of a
 * name still open is refused (status 10).
 */
public class Snapshots {
	public interface OpenSnapshotResult extends Result {
		Snapshot getSnapshot();

		Snapshot getConflictingSnapshot();

		String getConflictId();
	}

	public interface CommitSnapshotResult extends Result {
	}

	private static class Answer implements OpenSnapshotResult, CommitSnapshotResult {
		final Status status;
		final Snapshot snapshot, conflicting;
		final String conflictId;

		Answer(int code, Snapshot snapshot, Snapshot conflicting, String conflictId) {
			status = new Status(code);
			this.snapshot = snapshot;
			this.conflicting = conflicting;
			this.conflictId = conflictId;
		}

		public Status getStatus() { return status; }
		public Snapshot getSnapshot() { return snapshot; }
		public Snapshot getConflictingSnapshot() { return conflicting; }
		public String getConflictId() { return conflictId; }
	}

	private final Map<String, Snapshot> stored = new HashMap<String, Snapshot>();
	private final Map<String, Snapshot> staged = new HashMap<String, Snapshot>();
	private final Set<String> opened = new HashSet<String>();

	public synchronized PendingResult<OpenSnapshotResult> open(GoogleApiClient client, String name, boolean create) {
		if (opened.contains(name))
			return answer(new Answer(10, null, null, null));
		Snapshot s = stored.get(name);
		Snapshot mine = s == null ? new Snapshot(name, new byte[0], 0) : copy(s);
		Snapshot other = staged.remove(name);
		if (other == null && s == null && !create)
			return answer(new Answer(4000, null, null, null));
		opened.add(name);
		if (other != null)
			return answer(new Answer(4004, mine, other, "conflict-" + name));
		return answer(new Answer(0, mine, null, null));
	}

	/**
	 * Unlike Play Games, the metadata change is ignored.
	 */
	public synchronized PendingResult<CommitSnapshotResult> commitAndClose(GoogleApiClient client, Snapshot snapshot, SnapshotMetadataChange change) {
		stored.put(snapshot.name, new Snapshot(snapshot.name, snapshot.getSnapshotContents().bytes(), System.currentTimeMillis()));
		opened.remove(snapshot.name);
		return new PendingResult<CommitSnapshotResult>(new Answer(0, null, null, null));
	}

	public synchronized void discardAndClose(GoogleApiClient client, Snapshot snapshot) {
		opened.remove(snapshot.name);
	}

	/**
	 * Unlike Play Games, the conflict id is ignored, and the chosen snapshot is stored under its
	 * own name.
	 */
	public synchronized PendingResult<OpenSnapshotResult> resolveConflict(GoogleApiClient client, String conflictId, Snapshot chosen) {
		Snapshot s = copy(chosen);
		stored.put(s.name, s);
		return answer(new Answer(0, copy(s), null, null));
	}

	/** Test hook: the next open of name answers 4004 with this snapshot as the conflicting one. */
	public synchronized void stageConflict(String name, byte[] data, long lastModified) {
		staged.put(name, new Snapshot(name, data.clone(), lastModified));
	}

	/** Test hook: the stored bytes of name, null when none. */
	public synchronized byte[] stored(String name) {
		Snapshot s = stored.get(name);
		return s == null ? null : s.getSnapshotContents().bytes();
	}

	private static Snapshot copy(Snapshot s) {
		return new Snapshot(s.name, s.getSnapshotContents().bytes(), s.getMetadata().getLastModifiedTimestamp());
	}

	private static PendingResult<OpenSnapshotResult> answer(Answer a) {
		return new PendingResult<OpenSnapshotResult>(a);
	}
}
