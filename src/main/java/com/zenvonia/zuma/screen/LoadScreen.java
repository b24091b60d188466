package com.zenvonia.zuma.screen;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.GL10;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.zenvonia.zuma.ZumaGame;
import com.zenvonia.zuma.actors.GameObject;
import com.zenvonia.zuma.assets.Assets;
import com.zenvonia.zuma.assets.Var;

/**
 * Shows the loading art while the menu's atlases load, then opens the menu.
 */
public class LoadScreen extends BaseScreen {
	Stage stage;
	GameObject bar;

	public LoadScreen(ZumaGame game) {
		super(game);
		stage = new Stage(Var.SCREEN_WIDTH, Var.SCREEN_HEIGHT, false, ZumaGame.getSpriteBatch());
		TextureAtlas atlas = Assets.getTextureAtlas("pic/loading.pack");
		stage.addActor(new GameObject(atlas.findRegion("loadingbg")));
		bar = new GameObject(atlas.findRegion("loadingbar"));
		bar.setPosition((Var.SCREEN_WIDTH - bar.getWidth()) / 2, 60);
		stage.addActor(bar);
		Assets.loadTextureAtlas("pic/menu.pack");
		Assets.loadTextureAtlas("pic/ui.pack");
	}

	@Override
	public void render(float delta) {
		Gdx.gl10.glClearColor(0f, 0f, 0f, 1f);
		Gdx.gl10.glClear(GL10.GL_COLOR_BUFFER_BIT);
		boolean done = Assets.update();
		bar.setScaleX(Assets.getProgress());
		stage.act(delta);
		stage.draw();
		if (done) {
			game.setScreen(new MenuScreen(game));
			stage.dispose();
		}
	}
}
