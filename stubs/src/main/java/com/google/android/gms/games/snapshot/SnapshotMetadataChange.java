package com.google.android.gms.games.snapshot;

import android.graphics.Bitmap;

/** Stand-in for Google Play Games' SnapshotMetadataChange: the stand-in keeps no cover or description. */
public class SnapshotMetadataChange {
	public static class Builder {
		public Builder setCoverImage(Bitmap cover) {
			return this;
		}

		public Builder setDescription(String description) {
			return this;
		}

		public SnapshotMetadataChange build() {
			return new SnapshotMetadataChange();
		}
	}
}
