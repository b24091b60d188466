/*
 * Builds an icon from the ui atlas with a yellow label to its right, coin for type 0 and diamond
 * otherwise. setCoin writes "+value", credits that amount to MyAssets and floats the group 40
 * pixels up over one second; each call credits again, so two calls pay twice.
 */
package com.zenvonia.zuma.actors;

import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.zenvonia.zuma.assets.Assets;
import com.zenvonia.zuma.assets.MyAssets;
import com.zenvonia.zuma.assets.Var;
import com.zenvonia.zuma.utils.BitmapFontUtils;

/**
 * A coin (type 0) or diamond (type 1) with "+n": shows a reward and credits it.
 */
public class CoinDiamon extends Group {
	MyAssets assets;
	int type;
	Label label;

	public CoinDiamon(MyAssets assets, int type) {
		this.assets = assets;
		this.type = type;
		GameObject icon = new GameObject(Assets.getTextureAtlas("pic/ui.pack").findRegion(type == 0 ? "coin" : "diamon"));
		addActor(icon);
		Label.LabelStyle style = new Label.LabelStyle();
		style.font = BitmapFontUtils.getFont_ERASBD();
		style.fontColor = Var.YELLOW;
		label = new Label("", style);
		label.setPosition(icon.getWidth() + 10, 10);
		addActor(label);
	}

	public void setCoin(int value) {
		label.setText("+" + value);
		if (type == 0) {
			assets.addCoins(value);
		} else {
			assets.addDiamons(value);
		}
		// moveBy is relative, so each call adds another 40 pixels of rise.
		addAction(Actions.moveBy(0, 40, 1f));
	}
}
