package com.doodlemobile.gamecenter.cache;

import android.content.Context;
import android.content.SharedPreferences;

import com.doodlemobile.gamecenter.Platform;

import java.util.TimeZone;

/** Stand-in for the DoodleMobile SDK's DGlobalPrefences: the daily-bonus book (a run of 7 days), kept in SharedPreferences "dgbonus". */
public class DGlobalPrefences {
	/** Seconds. */
	public static long serverTime;
	private static boolean claimed;
	private static long lastDay;
	private static int index;

	public static long GetTimeZoneOffsetSecond() {
		return TimeZone.getDefault().getOffset(System.currentTimeMillis()) / 1000;
	}

	public static synchronized void SetBonusDay(long t) {
		load();
		long d = t / 86400;
		if (claimed && d <= lastDay)
			return;
		index = claimed && d == lastDay + 1 ? (index + 1) % 7 : 0;
		claimed = true;
		lastDay = d;
		SharedPreferences p = prefs();
		if (p != null)
			p.edit().putBoolean("claimed", true).putLong("lastDay", lastDay).putInt("index", index).commit();
	}

	/** -1 when today is claimed, else the index (0-6) of the day claimable now. */
	public static synchronized int GetBonusDayCount(long now) {
		load();
		long d = now / 86400;
		if (!claimed)
			return 0;
		if (d <= lastDay)
			return -1;
		return d == lastDay + 1 ? (index + 1) % 7 : 0;
	}

	public static synchronized int GetBonusAlreadyGet() {
		load();
		return claimed ? index : 0;
	}

	private static SharedPreferences prefs() {
		Context c = Platform.getContext();
		return c == null ? null : c.getSharedPreferences("dgbonus", Context.MODE_PRIVATE);
	}

	private static void load() {
		SharedPreferences p = prefs();
		if (p != null) {
			claimed = p.getBoolean("claimed", false);
			lastDay = p.getLong("lastDay", 0);
			index = p.getInt("index", 0);
		}
	}
}
