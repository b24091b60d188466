/*
 * Keeps an x offset that draw subtracts from every x it is given: with anchorX 20, a draw at x 100
 * paints from x 80. anchorX starts at 0, so the patch draws unshifted until it is set.
 */
package com.zenvonia.zuma.actors;

import com.badlogic.gdx.graphics.g2d.NinePatch;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;

/**
 * A nine-patch drawn shifted left by its anchor.
 */
public class MyNinePatch extends NinePatch {
	float anchorX;

	public MyNinePatch(TextureRegion region, int left, int right, int top, int bottom) {
		super(region, left, right, top, bottom);
	}

	public void setAnchorX(float anchorX) {
		this.anchorX = anchorX;
	}

	@Override
	public void draw(SpriteBatch batch, float x, float y, float width, float height) {
		super.draw(batch, x - anchorX, y, width, height);
	}
}
