package com.zenvonia.zuma.screen;

import com.badlogic.gdx.Input.Keys;
import com.badlogic.gdx.InputAdapter;
import com.badlogic.gdx.InputMultiplexer;
import com.badlogic.gdx.Screen;
import com.zenvonia.zuma.ZumaGame;

/**
 * A screen whose input starts with a BACK-key processor that calls keyback().
 */
public abstract class BaseScreen implements Screen {
	protected ZumaGame game;
	protected InputMultiplexer multiplexer;

	public BaseScreen(ZumaGame game) {
		this.game = game;
		multiplexer = new InputMultiplexer();
		multiplexer.addProcessor(new InputAdapter() {
			@Override
			public boolean keyDown(int keycode) {
				if (keycode == Keys.BACK) {
					keyback();
					return true;
				}
				return false;
			}
		});
	}

	protected void keyback() {
	}

	@Override
	public void resize(int width, int height) {
	}

	@Override
	public void show() {
	}

	@Override
	public void hide() {
	}

	@Override
	public void pause() {
	}

	@Override
	public void resume() {
	}

	@Override
	public void dispose() {
	}
}
