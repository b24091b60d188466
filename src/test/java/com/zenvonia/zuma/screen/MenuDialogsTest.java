/*
 * Opens the menu through the game, then checks the settings dialog, the help dialog and the daily
 * reward. In settings, the music and sound toggles must agree in Record and Config, Flurry events
 * are counted from the log, and sign-in and sign-out swap the dialog button's atlas region and
 * detach the menu's own button. Help must hold six ball rows with their texts, and the daily
 * reward must pay once per day and show an offline label when Config.onLine is false. openMenu is
 * the shared start, and the private dialog fields are read by name through GameHost.field.
 */
package com.zenvonia.zuma.screen;

import static com.zenvonia.zuma.GameHost.field;
import static com.zenvonia.zuma.GameHost.logged;
import static org.junit.Assert.*;

import com.badlogic.gdx.audio.Music;
import com.badlogic.gdx.graphics.g2d.TextureAtlas.AtlasRegion;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.doodlemobile.gamecenter.cache.DGlobalPrefences;
import com.zenvonia.zuma.GameHost;
import com.zenvonia.zuma.assets.Assets;
import com.zenvonia.zuma.data.ActorPref;
import com.zenvonia.zuma.data.Config;
import com.zenvonia.zuma.data.Record;
import com.zenvonia.zuma.dialog.DaliyDialog;
import com.zenvonia.zuma.dialog.HelpDialog;
import com.zenvonia.zuma.dialog.SettingDialog;
import com.zenvonia.zuma.store.BallUpdateDialog.BallShowObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

/** Settings, help and the daily reward, opened from the menu. */
@RunWith(RobolectricTestRunner.class)
public class MenuDialogsTest {
	/**
	 * Both set by openMenu and used by every test and helper.
	 */
	GameHost host;
	MenuScreen menu;

	private void openMenu() throws Exception {
		GameHost.assumeNatives();
		host = new GameHost();
		menu = host.untilScreen(MenuScreen.class);
		host.frames(1.2f);
		if (menu.dialog != null) // a daily reward due at a later launch covers the buttons
			host.back();
	}

	@Test
	public void settingsTogglesAreKeptAndSignInSwapsTheButtons() throws Exception {
		openMenu();
		host.tap(menu.setting);
		host.frames(0.4f);
		SettingDialog dialog = (SettingDialog) menu.dialog;
		Music music = Assets.getMusic("music/menu.ogg");
		// The actors are found by their private field names in SettingDialog, so renaming those
		// fields breaks these lookups.
		Actor musicBtn = field(dialog, "musicBtn"), soundBtn = field(dialog, "soundBtn"), login = field(dialog, "login");
		host.tap(musicBtn);
		assertFalse(music.isPlaying() || Record.isMusicOn() || Config.isMusicOn());
		assertEquals(1, logged("FlurryAgent", "MusicOff"));
		host.tap(musicBtn);
		assertTrue(music.isPlaying() && Record.isMusicOn() && Config.isMusicOn());
		host.tap(soundBtn);
		assertFalse(Record.isSoundOn() || Config.isSoundOn());
		assertEquals("sound off logs SoundOff", 1, logged("FlurryAgent", "SoundOff"));
		// Turning sound off must not log a second MusicOff; the count stays at one from the first
		// toggle.
		assertEquals(1, logged("FlurryAgent", "MusicOff"));
		host.tap(soundBtn);
		assertTrue(Record.isSoundOn() && Config.isSoundOn());

		assertFalse(Config.connected);
		// The login button's atlas region name shows its state: "sign in" while not connected and
		// "sign out" after.
		assertEquals("sign in", region(login));
		assertSame(menu.stage, menu.login.getStage());
		host.tap(login);
		// The sign-in result is checked only after one more frame has run.
		host.frame();
		assertTrue(Config.connected);
		assertEquals("sign out", region(login));
		// Once signed in, the menu's own sign-in button is detached from the stage.
		assertNull("the menu's sign-in button goes", menu.login.getParent());
		host.tap(login);
		assertFalse(Config.connected);
		assertEquals("sign in", region(login));
		host.back();
		host.frames(0.4f);
		assertNull("BACK closes the settings", dialog.getParent());
	}

	@Test
	public void helpShowsSixBallRowsWithTheirStatements() throws Exception {
		openMenu();
		host.tap(menu.help);
		host.frames(0.4f);
		assertTrue(menu.dialog instanceof HelpDialog);
		List<Actor> all = new ArrayList<Actor>();
		// Gathers the whole actor tree of the dialog, so rows nested in groups are counted.
		collect(menu.dialog, all);
		List<String> texts = new ArrayList<String>();
		int balls = 0;
		for (Actor a : all) {
			balls += a instanceof BallShowObject ? 1 : 0;
			if (a instanceof Label)
				texts.add(((Label) a).getText().toString());
		}
		assertEquals(6, balls);
		// Each of the six indices needs both its statement and its tag among the label texts.
		for (int i = 0; i < 6; i++)
			assertTrue(texts.contains(ActorPref.ball_statement[i]) && texts.contains(Config.ballTag[i]));
	}

	@Test
	public void dailyRewardPaysOnceMarksTheDayAndTellsWhenOffline() throws Exception {
		openMenu();
		// The bonus day is read from DGlobalPrefences at its stored server time: 0 to 6 is the day
		// claimable now, and -1 means today is already claimed.
		int day = DGlobalPrefences.GetBonusDayCount(DGlobalPrefences.serverTime);
		assertTrue("a day is due", day >= 0);
		int coins = Record.getCoins();
		host.tap(menu.dailyReward);
		DaliyDialog dialog = (DaliyDialog) menu.dialog;
		assertFalse(offlineLabelShown());
		Actor[] days = field(dialog, "days");
		// The dialog's value array gives the coins for each day, indexed by the same day as the
		// days actors.
		int value = ((int[]) field(dialog, "value"))[day];
		host.tap(days[day]);
		// The second tap on the same day must pay nothing more; the sum below is checked against a
		// single value.
		host.tap(days[day]);
		// 2.5 seconds of frames cover the dialog's close after 2 seconds.
		host.frames(2.5f);
		assertEquals(coins + value, Record.getCoins());
		assertEquals(coins + value, host.game().getMyAssets().getCoins());
		assertNull("closed after 2 s", dialog.getParent());
		assertEquals("the day is marked", -1, DGlobalPrefences.GetBonusDayCount(DGlobalPrefences.serverTime));
		assertEquals(DGlobalPrefences.serverTime, Record.getServettime());

		// Config.onLine is a static flag shared by later tests, so the finally block restores it
		// even when an assertion fails.
		Config.onLine = false;
		try {
			host.tap(menu.dailyReward);
			assertTrue(offlineLabelShown());
			host.tap(((Actor[]) field(menu.dialog, "days"))[day]);
			host.frames(1.5f);
			assertEquals("reopened the same day it pays nothing", coins + value, Record.getCoins());
			assertFalse("the label fades", offlineLabelShown());
		} finally {
			Config.onLine = true;
		}
	}

	private boolean offlineLabelShown() {
		// Looks only at the stage's top-level actors, so the offline label must be added directly
		// to the stage.
		for (Actor a : menu.stage.getActors())
			if (a instanceof Label && "Can not connect to the network.".equals(((Label) a).getText().toString()))
				return true;
		return false;
	}

	/**
	 * Depth-first and pre-order: the actor, then each child's subtree in order.
	 */
	private static void collect(Actor actor, List<Actor> all) {
		all.add(actor);
		if (actor instanceof Group)
			for (Actor child : ((Group) actor).getChildren())
				collect(child, all);
	}

	/**
	 * Reads the private region field of a game actor and returns its atlas region name.
	 */
	private static String region(Actor actor) throws Exception {
		return ((AtlasRegion) field(actor, "region")).name;
	}
}
