/*
 * Settings dialog with music and sound toggles, a credits view and, on Android Gingerbread or
 * later, a sign-in/sign-out button. The constructor loads both atlases and builds and positions
 * every image; init then attaches them, and addListeners connects credits and login. Each
 * SetButton toggle writes its new state to Record and Config, and for music also to MusicHandler.
 * The version check decides whether login exists at all, so every use of login repeats it. show
 * grows the dialog from 0.3 to full size, close shrinks it to 0.2, and draw removes it at that
 * size.
 */
package com.zenvonia.zuma.dialog;

import android.os.Build;

import com.ad.MyFlurry;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.zenvonia.zuma.ZumaGame;
import com.zenvonia.zuma.actors.Dark;
import com.zenvonia.zuma.actors.GameObject;
import com.zenvonia.zuma.assets.Assets;
import com.zenvonia.zuma.assets.Var;
import com.zenvonia.zuma.data.Config;
import com.zenvonia.zuma.data.Record;
import com.zenvonia.zuma.listener.ButtonListener;
import com.zenvonia.zuma.utils.MusicHandler;

public class SettingDialog extends BaseDialog {
	TextureAtlas uiAtlas;
	GameObject bg;
	TextureAtlas atlas;

	GameObject music, sound, title, credicts, login, creditsStm;
	SetButton soundBtn, musicBtn;
	ZumaGame game;

	public SettingDialog(ZumaGame game) {
		this.game = game;
		uiAtlas = Assets.getTextureAtlas("pic/ui.pack");
		atlas = Assets.getTextureAtlas("pic/menu.pack");
		darkBg = new Dark();
		setSize(Var.SCREEN_WIDTH, Var.SCREEN_HEIGHT);

		bg = new GameObject(uiAtlas.findRegion("dialogBg1"));
		bg.setPosition((Var.SCREEN_WIDTH - bg.getWidth()) / 2, (Var.SCREEN_HEIGHT - bg.getHeight()) / 2);

		baseX = bg.getX();
		baseY = bg.getY();

		closeX.setPosition(650.5f, 366.5f);
		title = new GameObject(atlas.findRegion("set-001"));
		title.setPosition(304, 316.5f);

		music = new GameObject(atlas.findRegion("set-003"));
		music.setPosition(210.5f, 203);

		sound = new GameObject(atlas.findRegion("set-002"));
		sound.setPosition(209.5f, 249.5f);

		// The off image is set-006 and the on image set-005; the initial state comes from Record.
		musicBtn = new SetButton(atlas.findRegion("set-006"), atlas.findRegion("set-005"), true);
		musicBtn.setPosition(476, 200);
		musicBtn.setON(Record.isMusicOn());

		soundBtn = new SetButton(atlas.findRegion("set-006"), atlas.findRegion("set-005"), false);
		soundBtn.setPosition(476, 253);
		soundBtn.setON(Record.isSoundOn());

		credicts = new GameObject(atlas.findRegion("set"));

		// Below Gingerbread, login stays null and credits is placed at a different position.
		if (Config.androidVersion >= Build.VERSION_CODES.GINGERBREAD) {
			credicts.setPosition(434, 107);

			if (Config.connected) {
				login = new GameObject(atlas.findRegion("sign out"));
			} else {
				login = new GameObject(atlas.findRegion("sign in"));
			}
			login.setPosition(190, 105);
		} else {
			credicts.setPosition(309, 102);
		}
		creditsStm = new GameObject(atlas.findRegion("credits"));
		creditsStm.setPosition(209, 149);

		init();

	}

	/**
	 * Puts the origin at the bottom-right corner, so the scale actions in show and close grow and
	 * shrink toward that corner.
	 */
	@Override
	public void setSize(float width, float height) {
		super.setSize(width, height);
		this.setOrigin(getWidth(), 0);
	}

	private void init() {
		this.addActor(bg);
		setBgCloseEnable(true);

		this.addActor(title);
		this.addActor(music);
		this.addActor(sound);
		this.addActor(credicts);
		this.addActor(musicBtn);
		this.addActor(soundBtn);

		if (Config.androidVersion >= Build.VERSION_CODES.GINGERBREAD)
			this.addActor(login);

		addListeners();
	}

	/**
	 * Adds the action to the dialog, then detaches the same action from darkBg.
	 */
	public void addAction(Action action) {
		super.addAction(action);
		darkBg.removeAction(action);
	}

	private void addListeners() {
		// A press enlarges credits to 1.1, and the release swaps the settings view for the credits
		// image.
		credicts.addListener(new InputListener() {
			@Override
			public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
				credicts.setScale(1.1f, 1.1f);
				return true;
			}

			@Override
			public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
				credits();
			}
		});

		if (Config.androidVersion >= Build.VERSION_CODES.GINGERBREAD)
			login.addListener(new ButtonListener(login) {
				@Override
				public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
					super.touchUp(event, x, y, pointer, button);
					// isTouched comes from ButtonListener, so only a release on the button acts.
					// Signing out resets both flags and the image at once. Signing in only starts
					// the connection and marks the click; the image switches later through
					// connected().
					if (isTouched) {
						if (Config.connected) {
							// 登出全部
							game.signOUt();
							Config.connected = false;
							Config.mSignInClicked = false;
							login.changeSprite(atlas.findRegion("sign in"));
						} else {
							game.connect();
							Config.mSignInClicked = true;
						}
					}
				}
			});
	}

	@Override
	public void draw(SpriteBatch batch, float parentAlpha) {
		super.draw(batch, parentAlpha);
		// 缩小后移除
		if (this.getScaleY() <= 0.2f) {
			this.remove();
		}
	}

	@Override
	public void show() {
		super.show();
		setScale(0.3f, 0.3f);
		this.addAction(Actions.scaleTo(1.0f, 1.0f, 0.3f, Interpolation.swingOut));
	}

	@Override
	public void close() {
		super.close();
		this.addAction(Actions.scaleTo(0.2f, 0.2f, 0.2f));
	}

	/**
	 * This is one-way: the removed widgets are not added back here, so the credits view stays
	 * until the dialog closes.
	 */
	private void credits() {
		music.remove();
		sound.remove();
		title.remove();
		musicBtn.remove();
		soundBtn.remove();
		credicts.remove();
		if (Config.androidVersion >= Build.VERSION_CODES.GINGERBREAD)
			login.remove();
		this.addActor(creditsStm);
	}

	/**
	 * Two-state toggle that paints one of its own two sprites; setPosition keeps both sprites on
	 * the actor.
	 */
	class SetButton extends Actor {
		TextureAtlas.AtlasSprite offSprite, onSprite;
		boolean on = true;
		boolean isMusic;

		public SetButton(TextureAtlas.AtlasRegion offRegion, TextureAtlas.AtlasRegion onRegion, boolean music) {
			offSprite = new TextureAtlas.AtlasSprite(offRegion);
			onSprite = new TextureAtlas.AtlasSprite(onRegion);
			setSize(offSprite.getWidth(), offSprite.getHeight());
			isMusic = music;
			init();
		}

		private void init() {
			addListener(new InputListener() {
				@Override
				public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
					// Returning true claims the touch so that touchUp is delivered, and every
					// release after such a press flips the state.
					return true;
				}

				@Override
				public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
					super.touchUp(event, x, y, pointer, button);
					// Analytics are reported only when switching off. Music changes playback
					// through MusicHandler and is saved; sound is only saved, in Record and
					// Config.
					if (on) {
						on = false;
						if (isMusic)
							MyFlurry.onCloseMusic();
						else
							MyFlurry.onCloseEffect();
					} else
						on = true;
					if (isMusic) {
						MusicHandler.setPlay(on);
						Record.setMusic(on);
						Config.setMusicOn(on);
					} else {
						Record.setSound(on);
						Config.setSoundOn(on);
					}
				}
			});

		}

		@Override
		public void draw(SpriteBatch batch, float parentAlpha) {
			super.draw(batch, parentAlpha);
			if (on) {
				onSprite.draw(batch);
			} else {
				offSprite.draw(batch);
			}

		}

		/**
		 * Keeps both sprites at the actor's coordinates, since draw paints them at their own
		 * positions.
		 */
		@Override
		public void setPosition(float x, float y) {
			super.setPosition(x, y);
			offSprite.setPosition(x, y);
			onSprite.setPosition(x, y);
		}

		/**
		 * Sets only the displayed state; it does not play, stop or save anything.
		 */
		public void setON(boolean on) {
			this.on = on;
		}

	}

	/**
	 * Shows the sign-out image, and does nothing below Gingerbread, where login is not created.
	 */
	public void connected() {
		if (Config.androidVersion >= Build.VERSION_CODES.GINGERBREAD)
			login.changeSprite(atlas.findRegion("sign out"));
	}

}
