/*
 * Acts as the libGDX game root. create builds the shared data, assets, random source and sound
 * thread, and queues the loading atlas and menu music. render keeps polling the asset loader until
 * it finishes, and then switches to LoadScreen once. Every screen change also saves the game
 * through the hosting activity, which is the target of saving, finishing, connecting and signing
 * out.
 */
package com.zenvonia.zuma;

import com.badlogic.gdx.Game;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.zenvonia.zuma.activity.DoodleGame;
import com.zenvonia.zuma.assets.Assets;
import com.zenvonia.zuma.assets.MyAssets;
import com.zenvonia.zuma.data.Data;
import com.zenvonia.zuma.data.Record;
import com.zenvonia.zuma.handler.LimitSaleHandler;
import com.zenvonia.zuma.handler.MissionHandler;
import com.zenvonia.zuma.screen.LoadScreen;
import com.zenvonia.zuma.screen.MenuScreen;
import com.zenvonia.zuma.utils.BitmapFontUtils;
import com.zenvonia.zuma.utils.SoundHandler;
import com.doodlemobile.gamecenter.cache.DGlobalPrefences;

import java.util.Random;

public class ZumaGame extends Game {
	/**
	 * Shared by all callers through getSpriteBatch, which creates it lazily. dispose releases it
	 * and sets it to null, so a later call builds a new batch.
	 */
	private static SpriteBatch batch;
	private static Random random;
	public static SoundHandler soundHandler;
	public Data data;

	private MissionHandler missionHandler;
	LimitSaleHandler limitSaleHandler;
	MyAssets myAssets;
	boolean loaded = false;
	DoodleGame activity;

	public ZumaGame() {

	}

	/**
	 * Only this constructor sets activity. finish, connect, signOUt and saveGame (and therefore
	 * setScreen) dereference it.
	 */
	public ZumaGame(DoodleGame activity) {
		this.activity = activity;
	}

	public static SpriteBatch getSpriteBatch() {
		if (batch == null) {
			batch = new SpriteBatch();
		}
		return batch;
	}

	/**
	 * Returns null until create has run.
	 */
	public static Random getRandom() {
		return random;
	}

	@Override
	public void create() {
		data = new Data();
		myAssets = new MyAssets();
		random = new Random();
		soundHandler = new SoundHandler();
		// The sound handler runs as a Runnable on its own thread, started here.
		new Thread(soundHandler).start();
		Gdx.input.setCatchBackKey(true);
		Assets.loadTextureAtlas("pic/loading.pack");
		Assets.loadBgMusic("music/menu.ogg");
		missionHandler = new MissionHandler(myAssets);
		limitSaleHandler=new LimitSaleHandler();
		// Passes the stored server time to the platform's bonus-day setting. reload repeats this
		// after reloading the assets and missions.
		DGlobalPrefences.SetBonusDay(Record.getServettime());
	}

	@Override
	public void setScreen(Screen screen) {
		super.setScreen(screen);
		// Saving after super.setScreen means the save happens after the new screen has been shown
		// and installed.
		saveGame();
	}

	@Override
	public void render() {
		if (loaded == false) {
			// update is polled once per frame. The loaded flag makes sure LoadScreen is created
			// only once, on the frame when loading reports done.
			boolean done = Assets.update();
			if (done) {
				loaded = true;
				setScreen(new LoadScreen(this));
			}
		}
		super.render();
	}

	@Override
	public void dispose() {
		super.dispose();
		Assets.dispose();
		BitmapFontUtils.dispose();
		if (batch != null) batch.dispose();
		batch = null;
	}

	public MyAssets getMyAssets() {
		return myAssets;
	}

	public MissionHandler getMissionHandler() {
		return missionHandler;
	}

	public void setMissionHandler(MissionHandler missionHandler) {
		this.missionHandler = missionHandler;
	}

	public void finish() {
		activity.finish();
	}

	public LimitSaleHandler getLimitSaleHandler() {
		return limitSaleHandler;
	}

	public void connect() {
		activity.connect();
	}

	public void signOUt() {
		activity.signOut();
	}

	public void onConnected(){
		// Forwards the connection event only when the menu is the current screen. On any other
		// screen the event is dropped.
		if (getScreen() instanceof MenuScreen) {
			((MenuScreen) getScreen()).onConnected();
		}
	}
	public void reload(){
		myAssets.reload();
		missionHandler.reload();
		DGlobalPrefences.SetBonusDay(Record.getServettime());
	}
	
	public void saveGame() {
		activity.saveGame();
	}
}
