package com.zenvonia.zuma.actors;

import com.zenvonia.zuma.assets.Assets;
import com.zenvonia.zuma.assets.Var;

/**
 * The half-transparent dark layer behind a dialog, over the whole screen.
 */
public class Dark extends GameObject {
	public Dark() {
		super(Assets.getTextureAtlas("pic/ui.pack").findRegion("dark"));
		setSize(Var.SCREEN_WIDTH, Var.SCREEN_HEIGHT);
		getColor().a = 0.6f;
	}
}
