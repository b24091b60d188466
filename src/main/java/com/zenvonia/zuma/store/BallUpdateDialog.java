/*
 * Builds a small card for one ball: the ball's picture from the UI atlas, raised 20 units, with
 * its name centred in the space below it, and the group sized to hold both.
 */
package com.zenvonia.zuma.store;

import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.utils.Align;
import com.zenvonia.zuma.actors.GameObject;
import com.zenvonia.zuma.assets.Assets;
import com.zenvonia.zuma.data.Config;
import com.zenvonia.zuma.utils.BitmapFontUtils;

/**
 * The balls' pictures, as the help shows them.
 */
public class BallUpdateDialog {

	/** Ball id's picture with its name below it. */
	public static class BallShowObject extends Group {
		/**
		 * id picks both the atlas region "ball" + id and the entry in Config.ballTag, so it must
		 * be a valid index there.
		 */
		public BallShowObject(int id) {
			GameObject ball = new GameObject(Assets.getTextureAtlas("pic/ui.pack").findRegion("ball" + id));
			ball.setY(20);
			addActor(ball);
			Label.LabelStyle style = new Label.LabelStyle();
			style.font = BitmapFontUtils.getFont_ERASBDMI();
			Label name = new Label(Config.ballTag[id], style);
			name.setFontScale(0.5f);
			name.setWidth(ball.getWidth());
			name.setAlignment(Align.center);
			addActor(name);
			// The height adds the 20 units left under the ball for the label, so the card's
			// reported size covers the name as well.
			setSize(ball.getWidth(), ball.getHeight() + 20);
		}
	}
}
