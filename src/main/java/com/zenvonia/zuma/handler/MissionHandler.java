package com.zenvonia.zuma.handler;

import com.zenvonia.zuma.ZumaGame;
import com.zenvonia.zuma.assets.MyAssets;
import com.zenvonia.zuma.data.Record;

import java.util.Random;

/**
 * The level to play: its mode (0 story, 1 endless, 2 challenge), scene and level, and the coins a
 * challenge gives. A level is open up to the unlocked one in the unlocked scene, and every level
 * of an earlier scene.
 */
public class MissionHandler {
	MyAssets assets;
	private int mode;
	private int sceneId;
	private int levelId;
	private int gainedCoin;

	public MissionHandler(MyAssets assets) {
		this.assets = assets;
		reload();
	}

	/** Back to the unlocked level, e.g. after a cloud restore. */
	public void reload() {
		sceneId = getUnLockedSceneId();
		levelId = getUnLockedLevelId();
	}

	/** Scenes 1 and 4 have 10 levels, the others 20. */
	public static int getLevelCount(int sceneId) {
		return sceneId == 1 || sceneId == 4 ? 10 : 20;
	}

	public int getUnLockedSceneId() {
		return Record.getUnlockedScene();
	}

	public int getUnLockedLevelId() {
		return Record.getUnLockedLevel();
	}

	/** Keeps id and answers true only when that level of the current scene is open. */
	public boolean setLevelId(int id) {
		int unLockedScene = getUnLockedSceneId();
		if (id < 1 || id > getLevelCount(sceneId) || sceneId > unLockedScene
				|| (sceneId == unLockedScene && id > getUnLockedLevelId())) {
			return false;
		}
		levelId = id;
		return true;
	}

	/** Picks an open scene and an open level of it. */
	public void randomLevel() {
		Random random = ZumaGame.getRandom();
		int unLockedScene = getUnLockedSceneId();
		sceneId = random.nextInt(unLockedScene + 1);
		int last = sceneId < unLockedScene ? getLevelCount(sceneId) : getUnLockedLevelId();
		levelId = random.nextInt(last) + 1;
	}

	public int getMode() {
		return mode;
	}

	public void setMode(int mode) {
		this.mode = mode;
	}

	public int getSceneId() {
		return sceneId;
	}

	public void setSceneId(int sceneId) {
		this.sceneId = sceneId;
	}

	public int getLevelId() {
		return levelId;
	}

	public int getGainedCoin() {
		return gainedCoin;
	}

	public void setGainedCoin(int gainedCoin) {
		this.gainedCoin = gainedCoin;
	}
}
