/*
 * Shows the daily challenge: a preview of the level, a blurb, a coin reward and a go button that
 * starts the level. ChallangeHandler compares the stored update time with the current time in
 * whole days. On a new day, init picks a random level through MissionHandler, stores its scene and
 * level ids, clears the done flag and rolls a new reward; otherwise it reuses the stored values.
 * The panel is built at y 500, and show and close slide it in and out.
 */
package com.zenvonia.zuma.dialog;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.utils.Align;
import com.zenvonia.zuma.ZumaGame;
import com.zenvonia.zuma.actors.GameObject;
import com.zenvonia.zuma.assets.Assets;
import com.zenvonia.zuma.assets.Var;
import com.zenvonia.zuma.data.Config;
import com.zenvonia.zuma.data.Record;
import com.zenvonia.zuma.handler.MissionHandler;
import com.zenvonia.zuma.listener.ButtonListener;
import com.zenvonia.zuma.listener.GameListener;
import com.zenvonia.zuma.utils.BitmapFontUtils;

public class ChallengeDialog extends BaseDialog {
	float baseX;
	float baseY;
	TextureAtlas levelAtlas;
	GameObject bg;
	GameObject level_bg;
	GameObject level;
	GameObject label;
	Label doneLabel;
	MissionHandler missionHandler;
	GameListener listener;
	GameObject go;
	Label statement;
	Label reward;
	GameObject rewardLabel;
	GameObject rewardObject;
	GameObject coin;
	int levelId;
	int sceneId;
	private int rewardValue;
	boolean done;
	public byte status;
	ChallangeHandler challangehandler;
	TextureAtlas uiAtlas;

	public ChallengeDialog(MissionHandler handler, GameListener listener) {
		atlas = Assets.getTextureAtlas("pic/map.pack");
		uiAtlas = Assets.getTextureAtlas("pic/ui.pack");
		setSize(Var.SCREEN_WIDTH, Var.SCREEN_HEIGHT);
		missionHandler = handler;
		this.listener = listener;
		challangehandler = new ChallangeHandler();
		init();
		initListener();
	}

	private void init() {
		// Switches the mission handler to mode 2 before a level is chosen, so randomLevel and the
		// go button both act in that mode.
		missionHandler.setMode(2);
		done = Record.getBoolean("challangeDone", false);
		sceneId = Record.getChallengeSeceneId();
		levelId = Record.getChallengeLevelId();
		// Reads the stored values first and replaces them below only when a new day has begun; the
		// reward defaults to 160 if none was saved.
		rewardValue = Record.getInt("challangeReward", 160);
		if (challangehandler.isChangeLevel()) {
			missionHandler.randomLevel();
			sceneId = missionHandler.getSceneId();
			levelId = missionHandler.getLevelId();
			storeMissionId();
			Record.save("challangeDone", false);
			// nextInt(200) returns 0 to 199, and the loop draws again until the value is at least
			// 100, so the reward always lies between 100 and 199.
			rewardValue = ZumaGame.getRandom().nextInt(200);
			while (rewardValue < 100) {
				rewardValue = ZumaGame.getRandom().nextInt(200);
			}
			Record.save("challangeReward", rewardValue);
			done = false;
		}
		// Runs on both paths, so the handler's scene matches the preview even when the stored
		// challenge is reused.
		missionHandler.setSceneId(sceneId);
		setPosition(0, 500f);
		bg = new GameObject(uiAtlas.findRegion("dialogBg2"));
		bg.setSize(678, 381);
		bg.setPosition((Var.SCREEN_WIDTH - bg.getWidth()) / 2.0f, 30f);
		baseX = bg.getX();
		baseY = bg.getY();
		level_bg = new GameObject(atlas.findRegion("zuma-dailyc-maps"));
		level_bg.setPosition(baseX + 45f, baseY + 190f);
		// Moves the origin to the top-right corner, replacing the centered origin that the setSize
		// override set.
		setOrigin(getWidth(), getHeight());
		levelAtlas = Assets.getTextureAtlas("pic/levels.pack");
		// The region name joins the scene's tag with the level number, so the atlas needs one
		// region for each pair of scene and level.
		level = new GameObject(levelAtlas.findRegion(Config.sceneTag[sceneId] + levelId));
		level.setSize(level_bg.getWidth() - 10, level_bg.getHeight() - 10);
		level.setPosition(baseX + 50f, baseY + 195f);
		label = new GameObject(atlas.findRegion("zuma-dailyc-title"));
		label.setPosition(360f, 320f);
		go = new GameObject(atlas.findRegion("zuma-dailyc-go"));
		go.setPosition(baseX + 448f, baseY + 43f);
		rewardObject = new GameObject(atlas.findRegion("daliy_reward"));
		rewardObject.setPosition(baseX + 75f, baseY + 100f);
		rewardLabel = new GameObject(atlas.findRegion("zuma-dailyc-reward"));
		rewardLabel.setPosition(baseX + 48f, 80f);
		Label.LabelStyle style = new Label.LabelStyle();
		style.font = BitmapFontUtils.getFont_ERASBDMI();
		statement = new Label("", style);
		statement.setFontScale(0.8f);
		statement.setAlignment(Align.left);
		reward = new Label(rewardValue + "", style);
		reward.setScale(1.2f);
		statement
				.setText("Every day we select a level\nfor you. Challenge yourself,\nsharpen your skills and win\nyour reward now!");
		statement.setPosition(366, 260f);
		doneLabel = new Label("", style);
		doneLabel.setFontScale(0.7f);
		doneLabel.setText("Achieved. Check here\ntomorrow");
		doneLabel.setPosition(366, 100f);
		reward.setPosition(rewardLabel.getX() + 120f, rewardLabel.getY() + 11f);
		coin = new GameObject(uiAtlas.findRegion("coin"));
		coin.setPosition(baseX + 65f, baseY + 58f);
		closeX.setPosition(baseX + 640f, baseY + 365f);
		addActor(closeX);
		addActor(bg);
		addActor(level_bg);
		addActor(level);
		addActor(rewardObject);
		// Once the challenge is done, the "check tomorrow" text replaces the go button. It cannot
		// be started again from here until a new day resets done.
		if (!done) {
			addActor(go);
		} else {
			addActor(doneLabel);
		}
		addActor(label);
		addActor(statement);
		addActor(rewardLabel);
		addActor(reward);
		addActor(coin);
		setBgCloseEnable(true);
	}

	private void initListener() {
		go.addListener(new ButtonListener(go) {
			@Override
			public void touchUp(InputEvent event, float x, float y,
					int pointer, int button) {
				super.touchUp(event, x, y, pointer, button);
				// Acts only when the release counts as a tap. The reward and level id reach the
				// mission handler before start runs.
				if (isTouched) {
					missionHandler.setGainedCoin(rewardValue);
					missionHandler.setLevelId(levelId);
					ChallengeDialog.this.listener.start();
				}
			}
		});
	}

	@Override
	public void act(float delta) {
		super.act(delta);
		if (getY() > 480f) {
			remove();
		}
	}

	@Override
	public void draw(SpriteBatch batch, float parentAlpha) {
		super.draw(batch, parentAlpha);
	}

	@Override
	public void setSize(float width, float height) {
		super.setSize(width, height);
		setOrigin(getWidth() / 2, getHeight() / 2);
	}

	@Override
	public void setPosition(float x, float y) {
		super.setPosition(x, y);
	}

	public byte getStatus() {
		return status;
	}

	@Override
	public void close() {
		super.close();
		addAction(Actions.moveTo(0, 500, 0.3f, Interpolation.sineIn));
	}

	@Override
	public void show() {
		addAction(Actions.moveTo(0, 0f, 0.3f, Interpolation.sineOut));
	}

	private void storeMissionId() {
		Record.saveChallengeLevelId(levelId);
		Record.saveChallengeSeceneId(sceneId);
	}

	public class ChallangeHandler {
		private boolean changeLevel;
		private long updateTime;
		private long currentTime;
		private int startDay;
		private int endDay;

		public ChallangeHandler() {
			changeLevel = true;
			currentTime = System.currentTimeMillis();
			updateTime = Record.getLong("challengeUpdateTime", currentTime);
			// Dividing milliseconds by 86,400,000 gives whole days since the epoch. For example, a
			// stored day of 19000 and a current day of 19001 differ by 1, so a new level is
			// picked.
			startDay = (int) (updateTime / (1000 * 60 * 60 * 24));
			endDay = (int) (currentTime / (1000 * 60 * 60 * 24));
			init();
		}

		private void init() {
			if (endDay - startDay > 0) {
				changeLevel = true;
				// The stored time moves forward only when a change happens, so later openings on
				// the same day reuse the same level.
				Record.save("challengeUpdateTime", currentTime);
			} else {
				changeLevel = false;
			}
			// no stored time yet: first run picks a level
			if (updateTime == currentTime) {
				Record.save("challengeUpdateTime", currentTime);
				changeLevel = true;
			}
		}

		public boolean isChangeLevel() {
			return changeLevel;
		}
	}
}
