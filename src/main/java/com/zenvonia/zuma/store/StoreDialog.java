/*
 * Lays out a full-screen store with a title, live coin and diamond counts and six packs in a 3 by
 * 2 grid. Page 3 shows the diamond packs, goods ids 6 to 11; any other page shows the coin packs,
 * ids 0 to 5, with amounts read from the activity's goodsNumber array. Each buy button reports the
 * purchase and passes its goods id to DoodleGame.buyGoods. act() rereads both balances every
 * frame, so a delivered purchase shows at once.
 */
package com.zenvonia.zuma.store;

import com.ad.MyFlurry;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.zenvonia.zuma.actors.GameObject;
import com.zenvonia.zuma.activity.DoodleGame;
import com.zenvonia.zuma.assets.MyAssets;
import com.zenvonia.zuma.assets.Var;
import com.zenvonia.zuma.dialog.BaseDialog;
import com.zenvonia.zuma.listener.ButtonListener;
import com.zenvonia.zuma.utils.BitmapFontUtils;

/**
 * The store: page 3 lists the six diamond packs, any other page the six coin packs. A buy button
 * hands the pack to the activity's billing.
 */
public class StoreDialog extends BaseDialog {
	MyAssets assets;
	Label coins, diamons;

	public StoreDialog(int page, MyAssets assets) {
		this.assets = assets;
		setSize(Var.SCREEN_WIDTH, Var.SCREEN_HEIGHT);
		GameObject bg = addBg("dialogBg2");
		GameObject title = new GameObject(uiAtlas.findRegion("store-title"));
		title.setPosition((Var.SCREEN_WIDTH - title.getWidth()) / 2, baseY + bg.getHeight() - 60);
		addActor(title);
		Label.LabelStyle style = new Label.LabelStyle(BitmapFontUtils.getFont_ERASBD(), Var.YELLOW);
		coins = new Label("", style);
		coins.setPosition(baseX + 40, baseY + bg.getHeight() - 50);
		addActor(coins);
		diamons = new Label("", style);
		diamons.setPosition(baseX + 520, baseY + bg.getHeight() - 50);
		addActor(diamons);
		boolean diamondPage = page == 3;
		// goodsNumber needs at least 12 entries, since the diamond page reads up to index 11.
		int[] goodsNumber = ((DoodleGame) DoodleGame.getActivity()).goodsNumber;
		for (int i = 0; i < 6; i++) {
			// Final copies for the listener, because the loop variable i changes and cannot be
			// captured.
			final int index = i;
			final int goodsId = diamondPage ? 6 + i : i;
			// Column i % 3 and row i / 3; pack 4 sits at column 1, row 1, so x = baseX + 245 and y
			// = baseY + 35.
			float x = baseX + 40 + (i % 3) * 205;
			float y = baseY + 175 - (i / 3) * 140;
			GameObject icon = new GameObject(uiAtlas.findRegion(diamondPage ? "diamon" : "coin"));
			icon.setPosition(x, y + 60);
			addActor(icon);
			Label amount = new Label("" + goodsNumber[goodsId], style);
			amount.setPosition(x + 60, y + 70);
			addActor(amount);
			GameObject buy = new GameObject(uiAtlas.findRegion("buy"));
			buy.setPosition(x + 20, y);
			buy.addListener(new ButtonListener(buy) {
				@Override
				public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
					super.touchUp(event, x, y, pointer, button);
					if (isTouched) {
						// Goods ids from 6 upward are diamond packs, so the analytics event
						// matches the kind of pack bought.
						if (goodsId >= 6) {
							MyFlurry.onBuyDiamond(index, goodsId);
						} else {
							MyFlurry.onBuyCoin(index, goodsId);
						}
						DoodleGame.buyGoods(goodsId);
					}
				}
			});
			addActor(buy);
		}
		setBgCloseEnable(true);
	}

	@Override
	public void act(float delta) {
		super.act(delta);
		// The balances are not stored here; MyAssets is asked each frame.
		coins.setText("" + assets.getCoins());
		diamons.setText("" + assets.getDiamons());
	}

	@Override
	public void close() {
		super.close();
		remove();
	}
}
