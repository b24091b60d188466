/*
 * Builds a 600 by 105 row with the achievement text, a progress label, the reward icon and amount,
 * and a button whose sprite shows the row's state. Progress compares the Data counter at recordId
 * with the target from Achievements, while the taken flag lives in Record under "achievement" plus
 * id. A release on the button calls take only when isDone holds, and take ends with check to
 * redraw. The row starts with the locked sprite and an empty progress label until check or
 * setRecordId runs.
 */
package com.zenvonia.zuma.achievements;

import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.zenvonia.zuma.actors.GameObject;
import com.zenvonia.zuma.assets.Assets;
import com.zenvonia.zuma.assets.MyAssets;
import com.zenvonia.zuma.assets.Var;
import com.zenvonia.zuma.data.Data;
import com.zenvonia.zuma.data.Record;
import com.zenvonia.zuma.listener.ButtonListener;
import com.zenvonia.zuma.utils.BitmapFontUtils;

/**
 * One achievement row. It is done when its counter has reached the target and the reward is not
 * taken; taking the reward credits it and keeps it taken in Record.
 */
public class AchievementItem extends Group {
	int id;
	/**
	 * Which Data counter is compared with the target; it starts equal to id, and setRecordId can
	 * point it at another counter.
	 */
	int recordId;
	Achievements data;
	MyAssets assets;
	TextureAtlas atlas;
	GameObject button;
	Label progress;

	public AchievementItem(int id, Achievements data, MyAssets assets) {
		this.id = id;
		this.data = data;
		this.assets = assets;
		recordId = id;
		atlas = Assets.getTextureAtlas("pic/map.pack");
		TextureAtlas uiAtlas = Assets.getTextureAtlas("pic/ui.pack");
		setSize(600, 105);
		addActor(new GameObject(atlas.findRegion("achi-item")));
		Label.LabelStyle style = new Label.LabelStyle();
		style.font = BitmapFontUtils.getFont_ERASBDMI();
		Label text = new Label(data.getText(id), style);
		text.setFontScale(0.6f);
		text.setPosition(20, 55);
		addActor(text);
		progress = new Label("", style);
		progress.setFontScale(0.6f);
		progress.setPosition(20, 15);
		addActor(progress);
		GameObject icon = new GameObject(uiAtlas.findRegion(data.isDiamond(id) ? "diamon" : "coin"));
		icon.setPosition(330, 25);
		addActor(icon);
		Label.LabelStyle rewardStyle = new Label.LabelStyle(style.font, Var.YELLOW);
		Label reward = new Label("" + data.getReward(id), rewardStyle);
		reward.setFontScale(0.6f);
		reward.setPosition(385, 35);
		addActor(reward);
		button = new GameObject(atlas.findRegion("achi-locked"));
		button.setPosition(470, 28);
		button.addListener(new ButtonListener(button) {
			@Override
			public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
				super.touchUp(event, x, y, pointer, button);
				// isTouched is true only when the release lands on the button, and isDone is
				// checked again, so a second tap after taking finds isTaken true and pays nothing.
				if (isTouched && isDone()) {
					take();
				}
			}
		});
		addActor(button);
	}

	/**
	 * Switching the counter redraws at once, so the label and button never show the old counter.
	 */
	public void setRecordId(int recordId) {
		this.recordId = recordId;
		check();
	}

	private boolean isTaken() {
		// The flag is keyed by id, not recordId, so rows sharing one counter keep separate taken
		// flags.
		return Record.getBoolean("achievement" + id, false);
	}

	private boolean isReached() {
		return Data.getData(recordId) >= data.getTarget(id);
	}

	public boolean isDone() {
		return isReached() && !isTaken();
	}

	/** Shows the counter and the button state: get (done), grey get (not reached) or done (taken). */
	public void check() {
		// The count is capped at the target: with counter 1234 and target 1000 the label reads
		// "1000/1000".
		progress.setText(Math.min(Data.getData(recordId), data.getTarget(id)) + "/" + data.getTarget(id));
		// Taken is tested first because isReached stays true after taking; without that order a
		// taken row would show get again.
		String region = isTaken() ? "achi-taken" : isReached() ? "achi-get" : "achi-locked";
		button.changeSprite(atlas.findRegion(region));
	}

	private void take() {
		if (data.isDiamond(id)) {
			assets.addDiamons(data.getReward(id));
		} else {
			assets.addCoins(data.getReward(id));
		}
		// The flag is written after the reward is credited, and check then switches the button to
		// the taken sprite.
		Record.save("achievement" + id, true);
		check();
	}
}
