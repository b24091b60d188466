package com.zenvonia.zuma.screen;

import static org.junit.Assert.*;

import com.ad.LoginHandler;
import com.zenvonia.zuma.GameHost;
import com.zenvonia.zuma.data.Record;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The login streak kept in Record ("startDay", "loginDays"), counted when the server time comes. */
@RunWith(RobolectricTestRunner.class)
public class LoginStreakTest {
	static int today() {
		return (int) (System.currentTimeMillis() / 1000 / 86400);
	}

	@Test
	public void theMenusHandlerCountsAConsecutiveDay() throws Exception {
		GameHost.assumeNatives();
		GameHost host = new GameHost();
		Record.save("startDay", today() - 1);
		Record.save("loginDays", 1);
		MenuScreen menu = host.untilScreen(MenuScreen.class);
		host.frame();
		assertTrue(menu.loginHandler.isHandled());
		assertEquals(2, Record.getInt("loginDays", 0));
		assertEquals(today() - 1, Record.getInt("startDay", 0));
	}

	/** Needs no drawing, so it runs on Arm too (the stage is only kept by the handler). */
	@Test
	public void aGapOrDaySevenRestartsAndTheSameDayChangesNothing() throws Exception {
		GameHost host = new GameHost();
		login(host, 3, 1, 0, 1);
		login(host, 1, 2, 1, 2);
		login(host, 7, 7, 0, 1);
	}

	private void login(GameHost host, int startedAgo, int days, int thenAgo, int thenDays) throws Exception {
		Record.save("startDay", today() - startedAgo);
		Record.save("loginDays", days);
		LoginHandler handler = new LoginHandler(host.game().getMyAssets(), null);
		GameHost.idle();
		assertTrue(handler.isHandled());
		assertEquals(thenDays, Record.getInt("loginDays", 0));
		assertEquals(today() - thenAgo, Record.getInt("startDay", 0));
	}
}
