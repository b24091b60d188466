/*
 * Needs pic/loading.pack already loaded, since the constructor reads it, and queues the menu and
 * ui atlases. Each frame loads one step, scales the bar to the progress from 0 to 1, draws, and
 * once loading is done opens MenuScreen and disposes its own stage.
 */
package com.zenvonia.zuma.screen;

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
		boolean done = Assets.update();
		// Scale grows from the bar's origin, 0 by default, so progress 0.5 shows the left half at
		// full height.
		bar.setScaleX(Assets.getProgress());
		draw(stage, delta);
		if (done) {
			game.setScreen(new MenuScreen(game));
			// Disposed after this frame's last draw; the screen is never drawn again.
			stage.dispose();
		}
	}
}
