/*
 * Launches the game twice in one test: the first launch, as on a first install, must show neither
 * the red dot nor the daily reward, and the second must show both. After the reward dialog is
 * closed with BACK, tapping more games must detach the dot, raise the more-games count by one in
 * both Config and Record, and send message 2 to the Platform handler. That last check scans the
 * "Platform" log tag, where the handler writes "message <what> <text>" for each message it
 * handles.
 */
package com.zenvonia.zuma.screen;

import static org.junit.Assert.*;

import com.zenvonia.zuma.GameHost;
import com.zenvonia.zuma.data.Config;
import com.zenvonia.zuma.data.Record;
import com.zenvonia.zuma.dialog.DaliyDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

/** The first install, then a second launch: the red dot and the daily reward, then more games. */
@RunWith(RobolectricTestRunner.class)
public class MoreGamesTest {

	@Test
	public void secondLaunchShowsTheDotUntilMoreGamesIsTapped() throws Exception {
		GameHost.assumeNatives();
		MenuScreen first = new GameHost().untilScreen(MenuScreen.class);
		assertNull("no red dot on the first install", first.redDot.getParent());
		assertNull("no daily reward on the first install", first.dialog);

		GameHost host = new GameHost();
		MenuScreen menu = host.untilScreen(MenuScreen.class);
		host.frames(1.2f);
		assertSame(menu.stage, menu.redDot.getStage());
		assertTrue("the due daily reward shows", menu.dialog instanceof DaliyDialog);
		host.back();
		assertNull(menu.dialog.getParent());

		int times = Config.getMoregametimes();
		host.tap(menu.moregames);
		assertNull("the dot goes", menu.redDot.getParent());
		assertEquals(times + 1, Config.getMoregametimes());
		assertEquals(times + 1, Record.getInt("moregametimes", 0));
		boolean reached = false;
		for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("Platform"))
			reached |= item.msg.startsWith("message 2 ");
		assertTrue("message 2 reaches the Platform", reached);
	}
}
