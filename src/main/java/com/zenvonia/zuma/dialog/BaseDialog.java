package com.zenvonia.zuma.dialog;

import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;
import com.zenvonia.zuma.actors.Dark;
import com.zenvonia.zuma.actors.GameObject;
import com.zenvonia.zuma.assets.Assets;
import com.zenvonia.zuma.assets.Var;
import com.zenvonia.zuma.listener.ButtonListener;

/**
 * A dialog over the whole screen: the dark background, one close button (closeX) and the dialog
 * stacked on this one, if any. Subclasses place closeX and call setBgCloseEnable once their own
 * actors are added.
 */
public class BaseDialog extends Group {
	/** Told when the dialog closes. */
	public interface CloseListener {
		void close();
	}

	protected TextureAtlas atlas;
	protected TextureAtlas uiAtlas;
	protected float baseX, baseY;
	protected GameObject closeX;
	protected Dark darkBg;
	protected BaseDialog dialog;
	protected CloseListener closeListener;
	protected int status;
	private boolean bgCloseEnable;

	public BaseDialog() {
		uiAtlas = Assets.getTextureAtlas("pic/ui.pack");
		darkBg = new Dark();
		closeX = new GameObject(uiAtlas.findRegion("close"));
		closeX.addListener(new ButtonListener(closeX) {
			@Override
			public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
				super.touchUp(event, x, y, pointer, button);
				if (isTouched) {
					BaseDialog.this.close();
				}
			}
		});
	}

	/**
	 * Puts the dark background behind everything and the close button on top. A tap on the
	 * background closes the dialog only when enable is true; it never reaches what lies below.
	 */
	public void setBgCloseEnable(boolean enable) {
		bgCloseEnable = enable;
		addActorAt(0, darkBg);
		darkBg.clearListeners();
		darkBg.addListener(new InputListener() {
			@Override
			public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
				return true;
			}

			@Override
			public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
				if (bgCloseEnable) {
					BaseDialog.this.close();
				}
			}
		});
		addActor(closeX);
	}

	/**
	 * Adds the ui atlas region as the centred background, baseX and baseY at its corner and the
	 * close button at its top-right corner.
	 */
	protected GameObject addBg(String region) {
		GameObject bg = new GameObject(uiAtlas.findRegion(region));
		bg.setPosition((Var.SCREEN_WIDTH - bg.getWidth()) / 2, (Var.SCREEN_HEIGHT - bg.getHeight()) / 2);
		baseX = bg.getX();
		baseY = bg.getY();
		addActor(bg);
		closeX.setPosition(baseX + bg.getWidth() - 35, baseY + bg.getHeight() - 35);
		return bg;
	}

	public void show() {
		status = 0;
	}

	/** Tells the close listener; subclasses then animate or remove the dialog. */
	public void close() {
		if (closeListener != null) {
			closeListener.close();
		}
	}
}
