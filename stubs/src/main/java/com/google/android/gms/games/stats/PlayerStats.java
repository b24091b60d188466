package com.google.android.gms.games.stats;

/** Stand-in for Google Play Games' PlayerStats: days since last played; no sessions or churn data. */
public class PlayerStats {
	private final int days;

	PlayerStats(int days) {
		this.days = days;
	}

	public int getDaysSinceLastPlayed() {
		return days;
	}

	public int getNumberOfSessions() {
		return 0;
	}

	public float getChurnProbability() {
		return 0;
	}
}
