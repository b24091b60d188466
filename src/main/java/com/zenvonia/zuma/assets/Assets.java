package com.zenvonia.zuma.assets;

import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.audio.Music;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;

/**
 * Static wrapper around the game's AssetManager. Loading is queued and finished by update().
 */
public class Assets {
	private static AssetManager manager;

	/** Free memory in whole megabytes, set by the activity. */
	public static long avaliableMem;

	public static void init(AssetManager assetManager) {
		manager = assetManager;
	}

	public static void loadTextureAtlas(String path) {
		manager.load(path, TextureAtlas.class);
	}

	public static void loadBgMusic(String path) {
		manager.load(path, Music.class);
	}

	/** Queues the map screen's atlases. */
	public static void loadMapScreen() {
		loadTextureAtlas("pic/map.pack");
		loadTextureAtlas("pic/levels.pack");
	}

	/** Loads a step of the queue; true once everything queued is loaded. */
	public static boolean update() {
		return manager.update();
	}

	public static float getProgress() {
		return manager.getProgress();
	}

	public static TextureAtlas getTextureAtlas(String path) {
		return manager.get(path, TextureAtlas.class);
	}

	public static Music getMusic(String path) {
		return manager.get(path, Music.class);
	}

	public static void unload(String path) {
		if (manager.isLoaded(path)) {
			manager.unload(path);
		}
	}

	public static void dispose() {
		manager.dispose();
	}
}
