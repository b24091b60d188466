/*
 * Builds the map from map.pack: the background, one button per scene tag set in a zigzag, locked
 * scenes covered by a lock and left without a listener, plus endless, challenge and achievement
 * buttons. Buttons open dialogs through showDialog, which remembers the newest so BACK can close
 * it. Dialogs that start a level call start through GameListener, which opens GameScreen and
 * disposes this stage. BACK closes the open dialog first, then the achievements panel, and
 * otherwise returns to LoadScreen and unloads the map atlases.
 */
package com.zenvonia.zuma.screen;

import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.zenvonia.zuma.ZumaGame;
import com.zenvonia.zuma.achievements.AchievementBtn;
import com.zenvonia.zuma.actors.GameObject;
import com.zenvonia.zuma.assets.Assets;
import com.zenvonia.zuma.assets.Var;
import com.zenvonia.zuma.data.Config;
import com.zenvonia.zuma.data.Record;
import com.zenvonia.zuma.dialog.BackRewardDialog;
import com.zenvonia.zuma.dialog.BaseDialog;
import com.zenvonia.zuma.dialog.ChallengeDialog;
import com.zenvonia.zuma.dialog.LevelSelectDialog;
import com.zenvonia.zuma.dialog.LevelSelectStory;
import com.zenvonia.zuma.dialog.LimitSaleDialog;
import com.zenvonia.zuma.handler.LimitSaleHandler;
import com.zenvonia.zuma.handler.MissionHandler;
import com.zenvonia.zuma.listener.ButtonListener;
import com.zenvonia.zuma.listener.GameListener;

/**
 * The map: a button per scene (scenes after the unlocked one locked), endless mode, the daily
 * challenge and the achievements. A started level opens GameScreen.
 */
public class MapScreen extends BaseScreen implements GameListener {
	Stage stage;
	TextureAtlas atlas;
	GameObject[] scenes;
	GameObject endless, challenge;
	AchievementBtn achievementBtn;
	BaseDialog dialog;
	MissionHandler handler;

	/** scene is the scene the map opens on, 0 from the menu. */
	public MapScreen(ZumaGame game, int scene) {
		super(game);
		handler = game.getMissionHandler();
		// The handler holds the opening scene from the start, before any dialog reads it.
		handler.setSceneId(scene);
		stage = new Stage(Var.SCREEN_WIDTH, Var.SCREEN_HEIGHT, false, ZumaGame.getSpriteBatch());
		atlas = Assets.getTextureAtlas("pic/map.pack");
		stage.addActor(new GameObject(atlas.findRegion("mapbg")));
		int unLockedScene = Record.getUnlockedScene();
		scenes = new GameObject[Config.sceneTag.length];
		for (int i = 0; i < scenes.length; i++) {
			// A final copy of the index for the listener below, since i keeps changing.
			final int sceneId = i;
			scenes[i] = new GameObject(atlas.findRegion("map-" + Config.sceneTag[i]));
			// X steps by 140 and odd scenes sit 110 higher: scene 1 at (200, 310), scene 2 at
			// (340, 200).
			scenes[i].setPosition(60 + i * 140, 200 + (i % 2) * 110);
			stage.addActor(scenes[i]);
			// Scenes past the unlocked one get a lock 45 and 25 pixels in, and continue skips the
			// listener, so tapping them gives no sound and no dialog.
			if (i > unLockedScene) {
				GameObject lock = new GameObject(atlas.findRegion("map-lock"));
				lock.setPosition(scenes[i].getX() + 45, scenes[i].getY() + 25);
				stage.addActor(lock);
				continue;
			}
			scenes[i].addListener(new ButtonListener(scenes[i]) {
				@Override
				public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
					super.touchUp(event, x, y, pointer, button);
					if (isTouched) {
						// The handler is set to this scene before the level dialog is built.
						handler.setSceneId(sceneId);
						showDialog(new LevelSelectStory(handler, MapScreen.this));
					}
				}
			});
		}
		endless = new GameObject(atlas.findRegion("map-endless"));
		endless.setPosition(480, 30);
		endless.addListener(new ButtonListener(endless) {
			@Override
			public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
				super.touchUp(event, x, y, pointer, button);
				if (isTouched) {
					LevelSelectDialog levelSelect = new LevelSelectDialog(handler);
					levelSelect.setListener(MapScreen.this);
					showDialog(levelSelect);
				}
			}
		});
		stage.addActor(endless);
		challenge = new GameObject(atlas.findRegion("map-challenge"));
		challenge.setPosition(630, 30);
		challenge.addListener(new ButtonListener(challenge) {
			@Override
			public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
				super.touchUp(event, x, y, pointer, button);
				if (isTouched) {
					showDialog(new ChallengeDialog(handler, MapScreen.this));
				}
			}
		});
		stage.addActor(challenge);
		achievementBtn = new AchievementBtn(game.getMyAssets());
		achievementBtn.setPosition(30, 30);
		stage.addActor(achievementBtn);
	}

	/**
	 * Only the most recent dialog is kept, and keyback checks that one.
	 */
	private void showDialog(BaseDialog dialog) {
		this.dialog = dialog;
		stage.addActor(dialog);
		dialog.show();
	}

	/** Shows the welcome-back reward once when it is due, else the sale once per load. */
	@Override
	public void show() {
		listen(stage);
		if (Config.show7DaysReward) {
			// The flag is cleared before showing, so the reward appears once even if the map is
			// shown again.
			Config.show7DaysReward = false;
			showDialog(new BackRewardDialog(game.getMyAssets()));
		} else if (Config.showLimitDialog) {
			LimitSaleHandler sale = game.getLimitSaleHandler();
			// isOnSale also writes Config's sale flag; showLimitDialog is cleared only when the
			// sale is on, so after the window closes the flag stays set and nothing is shown.
			if (sale.isOnSale()) {
				Config.showLimitDialog = false;
				showDialog(new LimitSaleDialog(4, game.getMyAssets(), sale.getTimeLeft()));
			}
		}
	}

	@Override
	public void render(float delta) {
		draw(stage, delta);
	}

	@Override
	protected void keyback() {
		// A dialog that closed itself has no parent, so BACK skips it and moves to the next case.
		if (dialog != null && dialog.getParent() != null) {
			dialog.close();
		} else if (achievementBtn.isShowing()) {
			achievementBtn.close();
		} else {
			// The stage is disposed before its atlases are unloaded; LoadScreen then reloads the
			// menu and opens MenuScreen.
			game.setScreen(new LoadScreen(game));
			dispose();
			Assets.unload("pic/map.pack");
			Assets.unload("pic/levels.pack");
		}
	}

	@Override
	public void start() {
		// GameScreen reads the handler's scene, level and mode in its constructor, so they must be
		// set before start; the map stage is disposed after the switch.
		game.setScreen(new GameScreen(game));
		dispose();
	}

	@Override
	public void dispose() {
		stage.dispose();
	}
}
