package com.google.android.gms.games.stats;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.Result;
import com.google.android.gms.common.api.Status;

/** Stand-in for Google Play Games' Stats: player stats whose days since last played a test may set (0 otherwise). */
public class Stats {
	public interface LoadPlayerStatsResult extends Result {
		PlayerStats getPlayerStats();
	}

	private volatile int days;

	public PendingResult<LoadPlayerStatsResult> loadPlayerStats(GoogleApiClient client, boolean forceReload) {
		final PlayerStats stats = new PlayerStats(days);
		return new PendingResult<LoadPlayerStatsResult>(new LoadPlayerStatsResult() {
			public Status getStatus() {
				return new Status(0);
			}

			public PlayerStats getPlayerStats() {
				return stats;
			}
		});
	}

	/** Test hook. */
	public void setDaysSinceLastPlayed(int days) {
		this.days = days;
	}
}
