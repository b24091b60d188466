package com.google.android.gms.games;

import android.util.Log;

import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.Scope;
import com.google.android.gms.games.snapshot.Snapshots;
import com.google.android.gms.games.stats.Stats;

/** Stand-in for Google Play Games' Games: scope, api, sign-out, in-memory saved games and stats. */
public class Games {
	public static final Scope SCOPE_GAMES = new Scope("games");
	public static final Api API = new Api();
	public static final Snapshots Snapshots = new Snapshots();
	public static final Stats Stats = new Stats();

	public static void signOut(GoogleApiClient client) {
		Log.i("Games", "signOut");
	}
}
