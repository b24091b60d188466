/*
 * Wraps a single libGDX Preferences store as static key-value accessors for progress, currency,
 * upgrade levels, settings and timestamps. Each getter supplies the default that a fresh install
 * starts with, and most writes flush at once so the value reaches disk. The static initializer
 * opens the zumadata store and runs Config.load, so touching this class also fills Config's cached
 * settings. toJson and loadFromJson export and replace the whole store as JSON, and an import is
 * accepted only when it is at least as far along as local progress.
 */
package com.zenvonia.zuma.data;

import android.util.Log;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Preferences;
import com.badlogic.gdx.utils.Json;

import java.util.HashMap;

public class Record {

	private static int grade = 0;
	/**
	 * Opened at class initialization, so Gdx.app must already exist when this class is first used.
	 */
	private static Preferences shared = Gdx.app.getPreferences("zumadata");

	public static int currentLevel;
	public static final int MaxLevel = 100;

	static {
		 shared.flush();
		// Config.load reads back through this class's getters, so it must run after shared is
		// assigned above.
		Config.load();
	}

	public static int getBestScore(int gradeId, int levelId) {
		return shared.getInteger(
				"bestScore-" + gradeId + "-" + levelId, 0);
	}

	public static void saveBestScore(int gradeId, int levelId, int val) {
		// The key combines both ids, e.g. grade 1 and level 3 give bestScore-1-3, and the value is
		// stored as given with no comparison against the old best.
		shared.putInteger("bestScore-" + gradeId + "-" + levelId, val);
		shared.flush();
	}

	public static boolean getBoolean(String key, boolean defaultValue) {
		return shared.getBoolean(key, defaultValue);
	}

	public static Long getLong(String key, Long defaultValue) {
		return shared.getLong(key, defaultValue);
	}
	public static int getGrade() {
		return grade;
	}

	public static int getInt(String key, int def) {
		return shared.getInteger(key, def);
	}

	public static int getStar(int levelId) {
		// grade is never changed in this class, so keys read as 0star<levelId>, e.g. 0star5.
		return shared.getInteger(grade + "star" + levelId, 0);
	}

	public static String getString(String key, String def) {
		return shared.getString(key, def);
	}

	public static void load() {
		// Points shared at the record store instead of zumadata, so every later read and write
		// goes to that store.
		shared = Gdx.app.getPreferences("record");
	}

	public static void save(String key, int val) {
		shared.putInteger(key, val);
		shared.flush();
	}

	public static void save(String key, String value) {
		shared.putString(key, value);
		shared.flush();

	}

	public static void save(String key, Long date) {
		shared.putLong(key, date);
		shared.flush();
	}

	public static void save(String key, boolean b) {
		shared.putBoolean(key, b);
		shared.flush();
	}

	public static void saveSound(boolean on) {

		save("sound", on);
		shared.flush();
	}

	public static void saveStar(int levelId, int star) {
		// Keeps only the best result: with 2 stars stored, saving 1 does nothing and saving 3
		// replaces it.
		if (star > getStar(levelId)) {
			save(grade + "star" + levelId, star);
			shared.flush();
		}

	}

	public static boolean soundOn() {
		return shared.getBoolean("sound", true);
	}

	public static int getCurrentDragon() {
		return shared.getInteger("dragon", 0);
	}

	public static void setCurrentDragon(int value) {
		shared.putInteger("dragon", value);
		shared.flush();
	}

	public static int getUnlockedScene() {
		return shared.getInteger("unLockedScene", 0);
	}

	public static int getUnLockedLevel() {
		// Also caches the result in currentLevel as a side effect.
		currentLevel = shared.getInteger("unLockedLevel", 1);
		return currentLevel;
	}

	public static void saveUnlockedLevel(int value) {
		shared.putInteger("unLockedLevel", value);
	}

	public static void saveUnlockedScene(int value) {
		shared.putInteger("unLockedScene", value);
	}

	public static void setMusic(boolean on) {
		shared.putBoolean("music", on);
		shared.flush();
	}

	public static void setSound(boolean on) {
		shared.putBoolean("sound", on);
		shared.flush();
	}

	public static boolean isMusicOn() {
		return shared.getBoolean("music", true);
	}

	public static boolean isSoundOn() {
		return shared.getBoolean("sound", true);
	}

	public static int getStartDate(long startTime) {
		// When no startDay is stored, the default divides startTime by 86400, so 172800 gives day
		// 2; a stored value wins regardless of startTime.
		return shared.getInteger("startDay", (int) (startTime / 24 / 3600));
	}

	public static int getCoins() {
		return shared.getInteger("coin", 1100);
	}
	
	public static int getHelth() {

		return shared.getInteger("health", 8);
	}

	public static void saveHealth(int val) {
		shared.putInteger("health", val);
		shared.flush();
	}

	public static void saveCoins(int value) {
		shared.putInteger("coin", value);
		shared.flush();
	}

	public static int getDiamon() {
		return shared.getInteger("diamon", 5);
	}

	public static void saveDiamon(int value) {
		shared.putInteger("diamon", value);
		shared.flush();
	}

	public static int getBallLevel(int id) {
		return shared.getInteger("ball" + id + "level", 1);
	}

	public static int getDragonLevel(int id) {
	    // Dragon 0 defaults to level 1 and all others to 0, so only the first dragon is owned on a
	    // fresh install, and Config.load relies on dragon 1 reading 0 until bought.
	    if (id == 0) {
	    	return shared.getInteger("dragon" + id + "level", 1);
	    } else {
	    	return shared.getInteger("dragon" + id + "level", 0);
	    }
	}

	public static void saveBallLevel(int id, int level) {
		shared.putInteger("ball" + id + "level", level);
		shared.flush();
	}

	public static void saveDragonLevel(int id, int level) {
		shared.putInteger("dragon" + id + "level", level);
		shared.flush();
	}

	public static int loadData(int id) {
		return shared.getInteger("data" + id, 0);
	}
	public static void saveData(int id, int value) {
		shared.putInteger("data" + id, value);
		shared.flush();
	}

	public static long getTimeFor(String name, long def) {
		return shared.getLong(name, def);

	}

	public static int getChallengeSeceneId() {
		return shared.getInteger("challangeSceneId",0);
	}

	public static int getChallengeLevelId() {
		return shared.getInteger("challangeLevelId",1);
	}

	public static void saveChallengeSeceneId(int id) {
		shared.putInteger("challangeSceneId",id);
		shared.flush();
	}

	public static void saveChallengeLevelId(int id) {
		shared.putInteger("challangeLevelId",id);
		shared.flush();
	}
	public static void saveTime(String key, long val) {
		shared.putLong(key, val);
		shared.flush();
	}

	public static long getServettime() {
		return shared.getLong("serverTime", 0);
		
	}

	public static void setServetTime(long value) {
		shared.putLong("serverTime", value);
		shared.flush();
	}


	public static String toJson(){
	// Flushes first so that puts not yet flushed, such as unlocked level and scene, are included
	// in the exported map.
	shared.flush();
		Json json=new Json();
		return json.prettyPrint(shared.get());
	}
	
	public static void loadFromJson(String jsonData) {
		if(jsonData!=null){

			try {

				Json json=new Json();
				HashMap<String,Object> netMap=json.fromJson(HashMap.class,jsonData);
				Object levelId = netMap.get("unLockedLevel");
				Object sceneId = netMap.get("unLockedScene");

				// Both keys must be present, and an export without them is ignored, leaving the
				// local store as it is.
				if (levelId == null || sceneId == null) {
					Log.e("record","load data faliure," +
							"because the data on google is origin.(don't have levelID)");
					return;
				}

				// Rejects the import if either the remote scene or the remote level is behind
				// local. For example, local scene 2 with remote scene 1 keeps the local data even
				// when the remote level is higher.
				if ((Integer)sceneId < getUnlockedScene() || (Integer)levelId < getUnLockedLevel()) {
					Log.e("record","load data faliure," +
							" because local progress is higher than the record on google paly");
					return;

				}

				// Clears before putting so keys missing from the import do not survive, then
				// reloads Config so its cached fields match the new store.
				shared.clear();
				shared.flush();

				shared.put(netMap);
				shared.flush();
				Config.load();
				Log.e("record","load data from google play. levelID: " + levelId + "  sceneID: " + sceneId);

			} catch (Exception e) {
				// Any failure, such as a malformed string or a non-Integer value hitting the casts
				// above, is logged and not rethrown.
				Log.e("record","load data faliure, " + e.getMessage());
			}
		}
	}




}
