/*
 * Takes the patch's total width and height as its starting size, then draws the patch stretched to
 * whatever bounds the actor has later, tinted by its colour with alpha multiplied by the parent's.
 */
package com.zenvonia.zuma.actors;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.NinePatch;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.scenes.scene2d.Actor;

/**
 * Draws a nine-patch stretched to the actor's bounds.
 */
public class NinePatchActor extends Actor {
	NinePatch patch;

	public NinePatchActor(NinePatch patch) {
		this.patch = patch;
		setSize(patch.getTotalWidth(), patch.getTotalHeight());
	}

	@Override
	public void draw(SpriteBatch batch, float parentAlpha) {
		Color color = getColor();
		batch.setColor(color.r, color.g, color.b, color.a * parentAlpha);
		patch.draw(batch, getX(), getY(), getWidth(), getHeight());
	}
}
