package com.zenvonia.zuma.utils;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.audio.Sound;
import com.zenvonia.zuma.data.Config;

import java.util.HashMap;
import java.util.concurrent.LinkedBlockingQueue;

/**
 * Plays the queued sound effects on its own thread, each only while sound is on.
 */
public class SoundHandler implements Runnable {
	public static final String CLICK = "sound/click.ogg";

	private final LinkedBlockingQueue<String> queue = new LinkedBlockingQueue<String>();
	private final HashMap<String, Sound> sounds = new HashMap<String, Sound>();

	/** Queues an effect; the sound setting is checked when it is played. */
	public void play(String path) {
		queue.offer(path);
	}

	@Override
	public void run() {
		while (true) {
			String path;
			try {
				path = queue.take();
			} catch (InterruptedException e) {
				return;
			}
			if (Config.isSoundOn()) {
				Sound sound = sounds.get(path);
				if (sound == null) {
					sound = Gdx.audio.newSound(Gdx.files.internal(path));
					sounds.put(path, sound);
				}
				sound.play();
			}
		}
	}
}
