/*
 * Reads the scene, level and mode from the mission handler once, at construction, then shows the
 * level picture stretched to the screen with a "mode lv.n" label and reports the level entry
 * through MyFlurry. show routes input to the stage behind the BACK processor, and render clears
 * and draws it each frame.
 */
package com.zenvonia.zuma.screen;

import com.ad.MyFlurry;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.zenvonia.zuma.ZumaGame;
import com.zenvonia.zuma.actors.GameObject;
import com.zenvonia.zuma.assets.Assets;
import com.zenvonia.zuma.assets.Var;
import com.zenvonia.zuma.data.Config;
import com.zenvonia.zuma.handler.MissionHandler;
import com.zenvonia.zuma.utils.BitmapFontUtils;

/**
 * The started level: its picture, number and mode. The marble play itself is not part of this
 * code; BACK returns to the map on the level's scene.
 */
public class GameScreen extends BaseScreen {
	/**
	 * Indexed by the handler's mode 0, 1 or 2; any other mode throws when the label is built.
	 */
	static final String[] MODES = { "Story", "Endless", "Daily challenge" };
	Stage stage;
	int sceneId;

	public GameScreen(ZumaGame game) {
		super(game);
		MissionHandler handler = game.getMissionHandler();
		sceneId = handler.getSceneId();
		stage = new Stage(Var.SCREEN_WIDTH, Var.SCREEN_HEIGHT, false, ZumaGame.getSpriteBatch());
		GameObject level = new GameObject(Assets.getTextureAtlas("pic/levels.pack")
				.findRegion(Config.sceneTag[sceneId] + handler.getLevelId()));
		level.setSize(Var.SCREEN_WIDTH, Var.SCREEN_HEIGHT);
		stage.addActor(level);
		Label.LabelStyle style = new Label.LabelStyle(BitmapFontUtils.getFont_ERASBD(), Var.YELLOW);
		Label info = new Label(MODES[handler.getMode()] + "  lv." + handler.getLevelId(), style);
		info.setPosition(20, 430);
		stage.addActor(info);
		MyFlurry.onLevelEnter(sceneId, handler.getLevelId());
	}

	@Override
	public void show() {
		listen(stage);
	}

	@Override
	public void render(float delta) {
		draw(stage, delta);
	}

	@Override
	protected void keyback() {
		// The scene kept at construction makes the map reopen on this level's scene; the stage is
		// disposed only after the switch, so this screen must not render again.
		game.setScreen(new MapScreen(game, sceneId));
		stage.dispose();
	}
}
