package com.zenvonia.zuma.listener;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;
import com.zenvonia.zuma.ZumaGame;
import com.zenvonia.zuma.utils.SoundHandler;

/**
 * A button's press: the click sound, the actor darkened while held (when effect is on), and
 * isTouched set on release, true only when the touch ends on the actor.
 */
public class ButtonListener extends InputListener {
	protected Actor actor;
	private boolean effect;
	public boolean isTouched;

	public ButtonListener(Actor actor) {
		this(actor, true);
	}

	public ButtonListener(Actor actor, boolean effect) {
		this.actor = actor;
		this.effect = effect;
	}

	@Override
	public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
		isTouched = false;
		if (effect) {
			actor.getColor().set(0.7f, 0.7f, 0.7f, actor.getColor().a);
		}
		if (ZumaGame.soundHandler != null) {
			ZumaGame.soundHandler.play(SoundHandler.CLICK);
		}
		return true;
	}

	@Override
	public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
		if (effect) {
			actor.getColor().set(1f, 1f, 1f, actor.getColor().a);
		}
		isTouched = event.getListenerActor().hit(x, y, true) != null;
	}
}
