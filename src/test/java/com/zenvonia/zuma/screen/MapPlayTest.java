/*
 * Drives the game from the menu's play into the map and checks which story and endless picks start
 * a GameScreen, how the daily challenge reuses or redraws its pick, and which level ids
 * MissionHandler accepts. Each map test saves progress into Record with progress() before
 * host.openMap, so the map and dialogs read it. After a start, the tests read mode, scene and
 * level back from the game's MissionHandler: 0 for story, 1 for endless and 2 for the challenge.
 * The last test works on MissionHandler alone, without opening the map or calling
 * GameHost.assumeNatives.
 */
package com.zenvonia.zuma.screen;

import static com.zenvonia.zuma.GameHost.field;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.zenvonia.zuma.GameHost;
import com.zenvonia.zuma.data.Config;
import com.zenvonia.zuma.data.Record;
import com.zenvonia.zuma.dialog.ChallengeDialog;
import com.zenvonia.zuma.dialog.LevelSelectDialog;
import com.zenvonia.zuma.dialog.LevelSelectStory;
import com.zenvonia.zuma.handler.MissionHandler;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;


/** Play (issue 4): the menu's play to the map, story and endless level select, the daily challenge. */
@RunWith(RobolectricTestRunner.class)
public class MapPlayTest {
	/**
	 * Set by openMap, or directly by a test that needs no map.
	 */
	GameHost host;

	/** Launches the app with this progress and taps the menu's play. */
	MapScreen openMap(int scene, int level) throws Exception {
		host = new GameHost();
		progress(scene, level);
		// Both flags are cleared before host.openMap, so the map run does not depend on their
		// values at launch.
		Config.show7DaysReward = false;
		Config.showLimitDialog = false;
		return host.openMap();
	}

	/**
	 * Saves the highest unlocked scene and level; the tests call it again between dialogs to
	 * change progress while the map stays open.
	 */
	static void progress(int scene, int level) {
		Record.saveUnlockedScene(scene);
		Record.saveUnlockedLevel(level);
		// Writes isFirstConnect back with the value it already has (true when absent), so nothing
		// changes but the store is written.
		Record.save("isFirstConnect", Record.getBoolean("isFirstConnect", true)); // flushes
	}


	@Test
	public void playOpensTheMapWhereAnOpenStoryLevelStartsAndALockedOneDoesNot() throws Exception {
		GameHost.assumeNatives();
		// Progress (1, 3) opens scenes 0 and 1 and levels 1 to 3 of scene 1, so scenes[2] and lv.4
		// are locked.
		MapScreen map = openMap(1, 3);
		assertTrue("the menu's play reaches the map", host.game().getScreen() instanceof MapScreen);
		host.tap(map.scenes[2]);
		assertNull("a locked scene opens nothing", map.dialog);
		host.tap(map.scenes[1]);
		assertTrue(map.dialog instanceof LevelSelectStory);
		host.frames(0.5f);
		Actor[] levels = field(map.dialog, "levels");
		// The level actors are 0-based: levels[3] is lv.4, locked, and levels[2] is lv.3, which
		// must start with level id 3.
		host.tap(levels[3]);
		assertSame("lv.4 is locked", map, host.game().getScreen());
		host.tap(levels[2]);
		assertTrue(host.game().getScreen() instanceof GameScreen);
		MissionHandler handler = host.game().getMissionHandler();
		assertEquals(0, handler.getMode());
		assertEquals(1, handler.getSceneId());
		assertEquals(3, handler.getLevelId());
	}

	@Test
	public void endlessShowsTheStatementWithoutProgressAndWithProgressItsStartStarts() throws Exception {
		GameHost.assumeNatives();
		// With progress (0, 1) no level is finished, so the endless dialog shows its statement and
		// no start button.
		MapScreen map = openMap(0, 1);
		host.tap(map.endless);
		LevelSelectDialog none = (LevelSelectDialog) map.dialog;
		host.frames(0.5f);
		assertSame(none, GameHost.<Actor>field(none, "statement").getParent());
		assertNull("no start button", GameHost.<Actor>field(none, "startGame").getParent());
		host.back();
		host.frames(0.3f);
		// With progress (2, 5), endless starts at scene 2 and the last finished level, 5 - 1 = 4.
		progress(2, 5);
		host.tap(map.endless);
		LevelSelectDialog some = (LevelSelectDialog) map.dialog;
		host.frames(0.5f);
		assertNull(GameHost.<Actor>field(some, "statement").getParent());
		host.tap(field(some, "startGame"));
		assertTrue(host.game().getScreen() instanceof GameScreen);
		MissionHandler handler = host.game().getMissionHandler();
		assertEquals(1, handler.getMode());
		assertEquals(2, handler.getSceneId());
		assertEquals("the last finished level", 4, handler.getLevelId());

		host.back();
		// BACK from the game returns to a map screen, which is read again from the game rather
		// than reused.
		map = (MapScreen) host.game().getScreen();
		// With progress (2, 1), scene 2 has no finished level, so picking scenes[2] and starting
		// gives scene 1, level 10.
		progress(2, 1);
		host.tap(map.endless);
		LevelSelectDialog next = (LevelSelectDialog) map.dialog;
		host.frames(0.5f);
		host.tap(GameHost.<Actor[]>field(next, "scenes")[2]);
		host.tap(field(next, "startGame"));
		assertTrue("a scene with no open level keeps the pick", host.game().getScreen() instanceof GameScreen);
		handler = host.game().getMissionHandler();
		assertEquals(1, handler.getSceneId());
		assertEquals(10, handler.getLevelId());
	}

	@Test
	public void theChallengeKeepsTheDrawOnTheSameDayAndDrawsAgainOnANewDay() throws Exception {
		GameHost.assumeNatives();
		MapScreen map = openMap(1, 3);
		long now = System.currentTimeMillis();
		// A draw dated now stays for today: the challenge starts scene 1, level 2 and carries the
		// stored 123 coins.
		keepDraw(now, 1, 2, 123);
		host.tap(map.challenge);
		host.frames(0.5f);
		host.tap(field(map.dialog, "go"));
		assertTrue(host.game().getScreen() instanceof GameScreen);
		MissionHandler handler = host.game().getMissionHandler();
		assertEquals(2, handler.getMode());
		assertEquals(1, handler.getSceneId());
		assertEquals(2, handler.getLevelId());
		assertEquals(123, handler.getGainedCoin());
		assertEquals(123, Record.getInt("challangeReward", 0));

		host.back();
		map = (MapScreen) host.game().getScreen();
		// A draw dated one day back at scene 4, level 10 is not reused: opening the challenge
		// draws again within progress (1, 3), so scene 0 with a level from 1 to 20 or scene 1 with
		// 1 to 3, a reward from 100 to 199, and an update time no earlier than now.
		keepDraw(now - 24 * 3600 * 1000L, 4, 10, 5); // yesterday's, outside the progress
		host.tap(map.challenge);
		assertTrue(map.dialog instanceof ChallengeDialog);
		int scene = Record.getChallengeSeceneId(), level = Record.getChallengeLevelId();
		int reward = Record.getInt("challangeReward", 0);
		assertTrue("scene " + scene, scene <= 1);
		assertTrue("level " + level, level >= 1 && level <= (scene == 0 ? 20 : 3));
		assertTrue("reward " + reward, reward >= 100 && reward <= 199);
		assertTrue(Record.getLong("challengeUpdateTime", 0L) >= now);
	}

	/**
	 * Writes every field of a challenge draw and marks it not done; the Record keys are spelled as
	 * the game reads them.
	 */
	static void keepDraw(long time, int scene, int level, int reward) {
		Record.save("challengeUpdateTime", Long.valueOf(time));
		Record.saveChallengeSeceneId(scene);
		Record.saveChallengeLevelId(level);
		Record.save("challangeReward", reward);
		Record.save("challangeDone", false);
	}

	@Test
	public void missionHandlerOpensOnlyUnlockedLevelsAndDrawsAmongThem() throws Exception {
		host = new GameHost();
		// Progress (2, 5): scenes 0 and 1 are fully open and scene 2 only up to level 5.
		progress(2, 5);
		MissionHandler handler = host.game().getMissionHandler();
		handler.setSceneId(2);
		assertTrue(handler.setLevelId(5));
		assertFalse(handler.setLevelId(6));
		assertFalse(handler.setLevelId(0));
		// A refused setLevelId returns false and leaves the last accepted id, 5, in place.
		assertEquals("a refused id is not kept", 5, handler.getLevelId());
		handler.setSceneId(1);
		assertTrue("an earlier scene is open", handler.setLevelId(10));
		assertFalse("the pond has 10 levels", handler.setLevelId(11));
		// Scene 3 is past the unlocked scene, so even its level 1 is refused.
		handler.setSceneId(3);
		assertFalse(handler.setLevelId(1));
		// Across 300 draws, randomLevel must keep within scenes 0 to 2, capping scene 2 at level 5
		// and the others at their level count.
		for (int i = 0; i < 300; i++) {
			handler.randomLevel();
			int scene = handler.getSceneId(), level = handler.getLevelId();
			assertTrue(scene + "/" + level, scene >= 0 && scene <= 2 && level >= 1
					&& level <= (scene == 2 ? 5 : MissionHandler.getLevelCount(scene)));
		}
	}
}
