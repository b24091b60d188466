/*
 * Main menu screen: it builds the menu buttons from a texture atlas onto a Stage, fades the Stage
 * in, and routes touches to dialogs, ads, sign-in and the play transition. A status byte controls
 * the flow. PREPARE makes most buttons ignore touches until render switches to NORMAL. OUTING, set
 * by the play button, waits for asset loading, then switches to the map or game screen and
 * disposes this one. The dialog field holds the most recently opened dialog, and the back key
 * closes it, closes a big ad, or opens an exit dialog.
 */
package com.zenvonia.zuma.screen;

import android.os.Build;

import com.ad.ADHandler;
import com.ad.ExitDialog;
import com.ad.LoginHandler;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.GL10;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.zenvonia.zuma.ZumaGame;
import com.zenvonia.zuma.actors.GameObject;
import com.zenvonia.zuma.assets.Assets;
import com.zenvonia.zuma.assets.Var;
import com.zenvonia.zuma.data.Config;
import com.zenvonia.zuma.data.Data;
import com.zenvonia.zuma.data.Record;
import com.zenvonia.zuma.dialog.BaseDialog;
import com.zenvonia.zuma.dialog.DaliyDialog;
import com.zenvonia.zuma.dialog.HelpDialog;
import com.zenvonia.zuma.dialog.SettingDialog;
import com.zenvonia.zuma.listener.ButtonListener;
import com.zenvonia.zuma.listener.MenuDialogListener;
import com.zenvonia.zuma.utils.BitmapFontUtils;
import com.zenvonia.zuma.utils.MusicHandler;
import com.doodlemobile.gamecenter.cache.DGlobalPrefences;

public class MenuScreen extends BaseScreen implements MenuDialogListener{
	TextureAtlas atlas;
	
	GameObject bg;
	GameObject moregames;
	GameObject play;
	GameObject name;
	GameObject help;
	GameObject setting;
	GameObject dailyReward;
	GameObject redDot;
	GameObject login;
	BaseDialog dialog;
	LoginHandler loginHandler;
	Stage stage;
	float stateTime;
	boolean loaded = false;
	
	/**
	 * Status values: PREPARE is the start state, NORMAL accepts input, OUTING is leaving the
	 * screen.
	 */
	private final byte PREPARE = -1;
	private final byte NORMAL = 0;
	private final byte OUTING = 1;
	
	/**MenuScreen的状态位*/
	byte status = PREPARE;
	/**
	 * In render, 0 selects MapScreen and any other value selects GameScreen.
	 */
	private int nextScreen = 0;
	boolean inited = false;

	public MenuScreen(ZumaGame game) {
		super(game);
		// The Stage is sized to the virtual screen and shares the game's sprite batch.
		this.stage = new Stage(Var.SCREEN_WIDTH,Var.SCREEN_HEIGHT,false,ZumaGame.getSpriteBatch());
		// Catching the back key delivers it to the app instead of letting the system handle it.
		Gdx.input.setCatchBackKey(true);
		// Created before init() because render's PREPARE check reads its dialog state.
		loginHandler = new LoginHandler(game.getMyAssets(), stage);
		init();
	}
	private void init() {
		atlas = Assets.getTextureAtlas("pic/menu.pack");
		MusicHandler.play("music/menu.ogg", true);
		/**初始化精灵角色*/
		initSprites();
		// Alpha is zeroed first because fadeIn animates from the current alpha; without this the
		// screen would appear at once.
		stage.getRoot().getColor().a = 0;
		stage.getRoot().addAction(Actions.fadeIn(0.2f));
	}
	
	/**初始化每日礼物*/
	private void initBonus() {
		// The bonus dialog is added only when the day count is not -1, and unlike the button
		// dialogs it gets no show() call here.
		if(DGlobalPrefences.GetBonusDayCount(DGlobalPrefences.serverTime) != -1){
			dialog = new DaliyDialog(game.getMyAssets());
			stage.addActor(dialog);
		}
	}
	
	@Override
	public void show() {
		Config.showDaliyDialog = true;
		// The stage is appended to the inherited multiplexer so its buttons receive input.
		multiplexer.addProcessor(stage);
		Gdx.input.setInputProcessor(multiplexer);
		// The login flag is set right after the big ad, so the ad shows at most once while the
		// flag stays set.
		if(!Config.isLoggingin()) {
			ADHandler.showBigAd();
			Config.setLoggingin(true);
		}
		// On a first install both the red dot and the daily bonus are skipped, then the flag is
		// cleared so later visits get them.
		if(!Config.isFirstInstall()) {
			if(Config.getMoregametimes() == 0) {
				// The red dot appears only while the more-games counter is still zero.
				stage.addActor(redDot);
			}
			
			initBonus();	
			
			
		}
		Config.setFirstInstall(false);
		ADHandler.closeFeatureAd();
	}

	/**初始化精灵*/
	private void initSprites() {
		bg = new GameObject(atlas.findRegion("bg"));
		name = new GameObject(atlas.findRegion("name"));
		// Centred horizontally: for example an 800-wide screen and a 400-wide image give x = 200.
		name.setPosition((Var.SCREEN_WIDTH - name.getWidth()) / 2, 293);
		
		help = new GameObject(atlas.findRegion("help"));
		help.setPosition(580, 20);
		
		setting = new GameObject(atlas.findRegion("setting"));
		setting.setPosition(676, 20);
		
		dailyReward = new GameObject(atlas.findRegion("daily reward"));
		dailyReward.setPosition(71, 20);
		
		play = new GameObject(atlas.findRegion("play"));
		moregames = new GameObject(atlas.findRegion("moregames"));
		play.setPosition(304, 158);
		moregames.setPosition(326, 65);
		
		// Created but not added here; show() decides whether it goes on the stage.
		redDot = new GameObject(atlas.findRegion("reddot"));
		redDot.setPosition(447, 113);
		
		// The sign-in button exists only on Gingerbread or later when not connected, so every
		// later use of login checks for null.
		if(Config.androidVersion >= Build.VERSION_CODES.GINGERBREAD && !Config.connected) {
			login = new GameObject(atlas.findRegion("sign in"));
			login.setPosition(600,390);
		}
		// Actors must exist before listeners are attached, and their add order sets draw order,
		// with bg drawn behind everything.
		addActors();
		initListeners();
		
	}
	
	
	private void addActors() {
		stage.addActor(bg);
		stage.addActor(help);
		stage.addActor(setting);
		stage.addActor(name);
		stage.addActor(dailyReward);
		stage.addActor(play);
		stage.addActor(moregames);
		if(login != null) {
			stage.addActor(login);
		}
	}
	
	public void initListeners(){
		play.addListener(new ButtonListener(play) {
			@Override
			public boolean touchDown(InputEvent event, float x, float y,
					int pointer, int button) {
				// Returning false in PREPARE means the listener does not take the touch, so no
				// click runs until render moves to NORMAL.
				if(status == PREPARE) {
					return false;
				}
				return super.touchDown(event, x, y, pointer, button);
			}
			@Override
			public void touchUp (InputEvent event, float x, float y, int pointer, int button) {
				super.touchUp(event, x, y, pointer, button);
				// Acts only when the inherited isTouched flag is set after the release.
				if(isTouched) {
					playTouched();
				}
			}
		});
		
		moregames.addListener(new ButtonListener(moregames) {
			@Override
			public boolean touchDown(InputEvent event, float x, float y,
					int pointer, int button) {
				if(status == PREPARE) {
					return false;
				}
				return super.touchDown(event, x, y, pointer, button);
			}
			@Override
			public void touchUp (InputEvent event, float x, float y, int pointer, int button) {
				super.touchUp(event, x, y, pointer, button);
				if(isTouched) {
					// Raising the counter above zero keeps show() from re-adding the red dot on
					// later visits.
					Config.addMoregametimes();
					redDot.remove();
					ADHandler.moregamesHandler();	
				}
			}
		});
		
		if(login != null) { 
			// Unlike the other buttons, this listener has no PREPARE check.
			login.addListener(new ButtonListener(login) {
				@Override
				public void touchUp (InputEvent event, float x, float y, int pointer, int button) {
					super.touchUp(event, x, y, pointer, button);
					if(isTouched) {
						game.connect();
					}
				}
			});
		}
		
		setting.addListener(new ButtonListener(setting) {
			@Override
			public boolean touchDown(InputEvent event, float x, float y,
					int pointer, int button) {
				if(status == PREPARE) {
					return false;
				}
				return super.touchDown(event, x, y, pointer, button);
			}
			@Override
			public void touchUp (InputEvent event, float x, float y, int pointer, int button) {
				super.touchUp(event, x, y, pointer, button);
				if(isTouched) {
					// Each tap builds a new dialog and overwrites the field, so keyback closes
					// only the newest one.
					dialog = new SettingDialog(game);
					stage.addActor(dialog);
					dialog.show();
				}
			}
		});
		
		help.addListener(new ButtonListener(help) {
			@Override
			public boolean touchDown(InputEvent event, float x, float y,
					int pointer, int button) {
				if(status == PREPARE) {
					return false;
				}
				return super.touchDown(event, x, y, pointer, button);
			}
			@Override
			public void touchUp (InputEvent event, float x, float y, int pointer, int button) {
				super.touchUp(event, x, y, pointer, button);
				if(isTouched) {
					dialog = new HelpDialog();
					stage.addActor(dialog);
					dialog.show();
				}
			}
		});
		
		dailyReward.addListener(new ButtonListener(dailyReward) {
			@Override
			public boolean touchDown(InputEvent event, float x, float y,
					int pointer, int button) {
				if(status == PREPARE) {
					return false;
				}
				return super.touchDown(event, x, y, pointer, button);
			}
			@Override
			public void touchUp (InputEvent event, float x, float y, int pointer, int button) {
				super.touchUp(event, x, y, pointer, button);
				if(isTouched) {
					dialog = new DaliyDialog(game.getMyAssets());
					stage.addActor(dialog);
					// When offline, a notice sits on top of the daily dialog for one second, fades
					// over 0.3 s, then removes itself.
					if(!Config.onLine) {
						Label.LabelStyle style = new Label.LabelStyle();
						style.font = BitmapFontUtils.getFont_ERASBDMI();
						Label offlineLabel = new Label("Can not connect to the network.",style){
							@Override
							public void draw(SpriteBatch batch, float parentAlpha) {
								// Passing 1.0 keeps a fading root from dimming the label, while
								// its own fadeOut still acts through its colour alpha.
								super.draw(batch, 1.0f);
							}
						};
						stage.addActor(offlineLabel);
						offlineLabel.setPosition(160,240);
						offlineLabel.addAction(Actions.sequence(Actions.delay(1.0f),Actions.fadeOut(0.3f),Actions.removeActor()));
					}
				}
			}
		});
		
	}
	
	@Override
	public void render(float delta) {
		// stateTime counts from construction, or from the last out() call, which resets it.
		stateTime += delta;
		Gdx.gl10.glClearColor(0f, 0f, 0f, 1f);
		Gdx.gl10.glClear(GL10.GL_COLOR_BUFFER_BIT);
		
		switch(status) 
		{
		case PREPARE :
			// stay in PREPARE while a login dialog is pending, at most about one second
			if(loginHandler != null && !loginHandler.isDialogShow() && !(stateTime > 1.0f)) {
				break;
			}
			status = NORMAL;
			break;
		case NORMAL :
			break;
		case OUTING :
			// The 0.3 s wait matches the fade started in playTouched, and Assets.update() must
			// also report that loading has finished.
			if(stateTime >= 0.3 && Assets.update()) {
				if(nextScreen == 0) {
					game.setScreen(new MapScreen(game, 0));
				}else {
					game.setScreen(new GameScreen(game));
				}
				Config.setShowBigAd(true);
				// The return skips stage.act() and draw(), which would otherwise run on the Stage
				// just disposed.
				dispose();
				return;
			}
			break;
		default:
			break;
		}
		stage.act();
		draw();
	}
	
	public void draw() {
		stage.draw();
	}
	
	@Override
	public void daliyGained(int value) {
		// Adds the daily reward to the saved coin total.
		Record.saveCoins(Record.getCoins() + value);
	}
	@Override
	public void dispose() {
		Config.showDaliyDialog = false;
		// Saves data, frees the Stage and unloads the menu atlas, so this screen cannot render
		// afterwards.
		Data.saveData();
		stage.dispose();
		atlas = null;
		Assets.unload("pic/menu.pack");
	}
	
	
	@Override
	public void playTouched() {
		// Starts the asset loading that render polls through Assets.update() while OUTING.
		Assets.loadMapScreen();
		stage.addAction(Actions.fadeOut(0.3f));
		out();	
	}
	
	@Override
	protected void keyback() {
		// Back presses are ignored outside NORMAL. Otherwise the order is: big ad (closing an open
		// dialog first), then login dialog, then any open dialog, then the exit prompt.
		if(status == NORMAL) {
			if(ADHandler.isBigAdShow()) {
				if(dialog != null && dialog.getParent() != null) {
					dialog.close();
				}else {
					ADHandler.closeBigAd();
				}
			}
			else if(loginHandler != null && loginHandler.isDialogShow()) {
				loginHandler.gain();
			}
			else if(dialog != null && dialog.getParent() != null) {
				dialog.close();
			}else {
				// The game is saved before the exit dialog opens.
				game.saveGame();
				dialog = new ExitDialog(game);
				stage.addActor(dialog);
				dialog.show();	
				ADHandler.showSmallAd();
			}
		}
	}
	
	private void out() {
		// Resetting stateTime times the 0.3 s wait from the tap, and disabling touch on the root
		// stops further button presses.
		status = OUTING;
		stateTime = 0;
		stage.getRoot().setTouchable(Touchable.disabled);
	}
	
	public void onConnected() {
		// Updates the settings dialog only if it is the current dialog, then removes the sign-in
		// button if it is still on the stage.
		if(dialog instanceof SettingDialog) {
			((SettingDialog)dialog).connected();
		}
		if(login != null && login.getParent() != null) { 
			login.remove();
		}
	}
}
