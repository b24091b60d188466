/*
 * Shows a welcome-back reward of 1600 coins and 10 diamonds, and reports an analytics event
 * through MyFlurry when it is built. Releasing the claim button disables it and then calls clime,
 * which credits both amounts to MyAssets and closes the dialog. If a nested dialog is attached,
 * close closes that one instead; otherwise it notifies the close listener and shrinks this panel
 * before removing it.
 */
package com.zenvonia.zuma.dialog;

import com.ad.MyFlurry;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.zenvonia.zuma.actors.GameObject;
import com.zenvonia.zuma.assets.Assets;
import com.zenvonia.zuma.assets.MyAssets;
import com.zenvonia.zuma.assets.Var;
import com.zenvonia.zuma.listener.ButtonListener;
import com.zenvonia.zuma.utils.BitmapFontUtils;

public class BackRewardDialog extends BaseDialog {

	GameObject bg;
	TextureAtlas atlas;
	MyAssets assets;

	public BackRewardDialog(MyAssets assets) {
		setSize(Var.SCREEN_WIDTH, Var.SCREEN_HEIGHT);
		atlas = Assets.getTextureAtlas("pic/map.pack");
		this.assets = assets;
		MyFlurry.back("returnbonus", "1");
		init();
	}

	private void init() {
		Label.LabelStyle style = new Label.LabelStyle();
		style.font = BitmapFontUtils.getFont_ERASBD();
		// Sets the shared style font back to scale 1; each label below applies its own 0.6 font
		// scale instead.
		style.font.setScale(1.0f);
		bg = new GameObject(uiAtlas.findRegion("dialogBg1"));
		closeX.setPosition(652.5f, 365.5f);
		bg.setPosition(94 + 9f, 73 + 0.5f);
		addActor(bg);
		setBgCloseEnable(true);
		GameObject welcomBack = new GameObject(atlas.findRegion("welcome back"));
		welcomBack.setPosition(197f + 0.5f, 291f + 0.5f);
		addActor(welcomBack);
		GameObject coin = new GameObject(uiAtlas.findRegion("coin"));
		coin.setPosition(201f + 0.5f, 216f + 0.5f);
		addActor(coin);
		GameObject diamon = new GameObject(uiAtlas.findRegion("diamon"));
		diamon.setPosition(388f + 0.5f, 218f + 0.5f);
		addActor(diamon);
		GameObject player = new GameObject(atlas.findRegion("dear playername"));
		player.setPosition(142, 330);
		addActor(player);
		// These label texts repeat the amounts that clime adds, so the two places must change
		// together.
		Label coinLabel = new Label("1600", style);
		coinLabel.setPosition(260f, 221f + 0.5f);
		Label diamonLabel = new Label("10", style);
		diamonLabel.setPosition(448, 221.5f);
		diamonLabel.setSize(40, 40);
		coinLabel.setFontScale(0.6f, 0.6f);
		coinLabel.setSize(60, 40);
		diamonLabel.setFontScale(0.6f, 0.6f);
		addActor(coinLabel);
		addActor(diamonLabel);

		GameObject clime = new GameObject(atlas.findRegion("button_claim"));
		clime.setPosition(278.5f, 110f);
		clime.addListener(new ButtonListener(clime) {
			public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
				super.touchUp(event, x, y, pointer, button);
				// Claimed once: the button takes no more taps.
				event.getListenerActor().setTouchable(Touchable.disabled);
				clime();
			}
		});
		addActor(clime);
	}

	/**
	 * Adds the coins and diamonds before closing, so they are credited while the removal animation
	 * is still running.
	 */
	private void clime() {
		assets.addCoins(1600);
		assets.addDiamons(10);
		close();
	}

	public void close() {

		// When another dialog is attached, only that dialog closes; this panel stays up until a
		// later close call.
		if (dialog != null && dialog.getParent() != null) {
			dialog.close();
		} else {
			if (closeListener != null) {
				closeListener.close();
			}
			// Shrinks the panel to a tenth of its size over 0.1 seconds, then detaches it from its
			// parent.
			addAction(Actions.sequence(Actions.scaleTo(0.1f, 0.1f, 0.1f), Actions.removeActor()));
		}
	}
}
