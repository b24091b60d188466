package com.zenvonia.zuma.screen;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input.Keys;
import com.badlogic.gdx.InputAdapter;
import com.badlogic.gdx.InputMultiplexer;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.graphics.GL10;
import com.badlogic.gdx.scenes.scene2d.Stage;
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

	/** Takes the input for the BACK key, then the stage. */
	protected void listen(Stage stage) {
		multiplexer.addProcessor(stage);
		Gdx.input.setInputProcessor(multiplexer);
	}

	/** Clears the screen, then moves and draws the stage. */
	protected void draw(Stage stage, float delta) {
		Gdx.gl10.glClearColor(0f, 0f, 0f, 1f);
		Gdx.gl10.glClear(GL10.GL_COLOR_BUFFER_BIT);
		stage.act(delta);
		stage.draw();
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
