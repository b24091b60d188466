/*
 * The group takes the sprite's size and the label fills those same bounds, centred, so the text
 * sits in the middle of the sprite for any of the four types. setStr changes only the text; the
 * size never follows it.
 */
package com.zenvonia.zuma.actors;

import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.utils.Align;
import com.zenvonia.zuma.assets.Assets;
import com.zenvonia.zuma.utils.BitmapFontUtils;

/**
 * A button sprite of one of four types ("textbutton0".."textbutton3") with a text on it.
 */
public class TextButton extends Group {
	GameObject sprite;
	Label label;

	public TextButton(int type) {
		sprite = new GameObject(Assets.getTextureAtlas("pic/ui.pack").findRegion("textbutton" + type));
		setSize(sprite.getWidth(), sprite.getHeight());
		addActor(sprite);
		Label.LabelStyle style = new Label.LabelStyle();
		style.font = BitmapFontUtils.getFont_ERASBD();
		label = new Label("", style);
		label.setSize(getWidth(), getHeight());
		label.setAlignment(Align.center);
		// Touches pass through the label to the sprite, so listeners on the button still fire when
		// the text is tapped.
		label.setTouchable(Touchable.disabled);
		addActor(label);
	}

	public void setStr(String str) {
		label.setText(str);
	}
}
