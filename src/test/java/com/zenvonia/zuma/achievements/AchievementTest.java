/*
 * Checks that an achievement counter at its target puts a badge on the map's achievement button,
 * that opening the list clears the badge, and that the item's reward pays its diamonds once and is
 * saved as taken. The test draws frames, so it is skipped on machines without libGDX natives.
 */
package com.zenvonia.zuma.achievements;

import static com.zenvonia.zuma.GameHost.field;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.zenvonia.zuma.GameHost;
import com.zenvonia.zuma.assets.MyAssets;
import com.zenvonia.zuma.data.Config;
import com.zenvonia.zuma.data.Data;
import com.zenvonia.zuma.data.Record;
import com.zenvonia.zuma.screen.MapScreen;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;


/** Achievements (issue 5): a counter reaching its target shows the map's badge; the reward pays once. */
@RunWith(RobolectricTestRunner.class)
public class AchievementTest {


	/** The item of this id in the group, depth first. */
	static AchievementItem item(Group group, int id) {
		// Recurses into every child group, so an item at any depth is found; the first match in
		// child order wins, and null means none.
		for (Actor a : group.getChildren()) {
			if (a instanceof AchievementItem && ((AchievementItem) a).id == id)
				return (AchievementItem) a;
			AchievementItem found = a instanceof Group ? item((Group) a, id) : null;
			if (found != null)
				return found;
		}
		return null;
	}

	@Test
	public void aCounterReachingItsTargetShowsTheBadgeAndTakingTheRewardPaysOnce() throws Exception {
		GameHost.assumeNatives();
		GameHost host = new GameHost();
		// Both startup dialogs are switched off so that neither shows on the map during the test.
		Config.show7DaysReward = false;
		Config.showLimitDialog = false;
		// Counter 13 must start at zero; the addData call below brings it to its target of 1.
		assertEquals("a fresh start: not reached", 0, Data.getData(13));
		Data.addData(13); // "Take the time-limited sale": target 1, reward 10 diamonds
		MyAssets assets = host.game().getMyAssets();
		// The balance is read before the reward, so the asserts check a change of exactly 10.
		int diamonds = assets.getDiamons();

		MapScreen map = host.openMap();
		AchievementBtn button = field(map, "achievementBtn");
		assertSame("the badge shows", button, button.mark.getParent());

		host.tap(button.sprite);
		assertTrue(button.isShowing());
		assertNull("opening clears the badge", button.mark.getParent());
		// A second of frames lets the dialog's opening actions run before its item is searched and
		// tapped.
		host.frames(1.0f);
		AchievementItem item = item(button.dialog, 13);
		assertTrue(item.isDone());
		host.tap(item.button);
		assertEquals(diamonds + 10, assets.getDiamons());
		assertTrue(Record.getBoolean("achievement13", false));
		assertFalse(item.isDone());
		// A second tap on the same button must not pay again.
		host.tap(item.button);
		assertEquals("paid once", diamonds + 10, assets.getDiamons());
	}
}
