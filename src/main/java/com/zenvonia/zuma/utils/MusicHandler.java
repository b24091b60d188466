package com.zenvonia.zuma.utils;

import com.badlogic.gdx.audio.Music;
import com.zenvonia.zuma.assets.Assets;
import com.zenvonia.zuma.data.Config;

/**
 * The background music: plays only while music is on and the window has focus.
 */
public class MusicHandler {
	private static Music music;
	private static boolean autoPause = false;

	public static void play(String path, boolean looping) {
		music = Assets.getMusic(path);
		music.setLooping(looping);
		resume();
	}

	/** Starts or stops the music when the setting changes. */
	public static void setPlay(boolean on) {
		if (music == null) {
			return;
		}
		if (on) {
			music.play();
		} else {
			music.pause();
		}
	}

	/** true pauses the music until resume() after setAutoPause(false). */
	public static void setAutoPause(boolean pause) {
		autoPause = pause;
		if (pause && music != null) {
			music.pause();
		}
	}

	public static void resume() {
		if (music != null && !autoPause && Config.isMusicOn()) {
			music.play();
		}
	}
}
