/*
 * Sizes itself to the region once, at construction; changeSprite swaps only the region, so a
 * region of another size is drawn stretched into the old bounds. draw multiplies the actor's alpha
 * by the parent's, so fading a group fades it too.
 */
package com.zenvonia.zuma.actors;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Actor;

/**
 * An actor that draws one atlas region at its bounds, with its colour, scale and rotation.
 */
public class GameObject extends Actor {
	TextureRegion region;

	public GameObject(TextureRegion region) {
		this.region = region;
		setSize(region.getRegionWidth(), region.getRegionHeight());
	}

	public void changeSprite(TextureRegion region) {
		this.region = region;
	}

	@Override
	public void draw(SpriteBatch batch, float parentAlpha) {
		Color color = getColor();
		batch.setColor(color.r, color.g, color.b, color.a * parentAlpha);
		batch.draw(region, getX(), getY(), getOriginX(), getOriginY(), getWidth(), getHeight(),
				getScaleX(), getScaleY(), getRotation());
	}
}
