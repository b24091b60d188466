/*
 * Three launch checks. The first reaches the menu with its buttons on its stage and the menu music
 * playing, the second requires a new shared SpriteBatch after the game is disposed, and the third
 * walks BACK on the menu: the first BACK closes the big ad, the next one opens the ExitDialog, and
 * its ok button must finish the activity.
 */
package com.zenvonia.zuma.screen;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.ad.ADHandler;
import com.ad.ExitDialog;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureAtlas.AtlasRegion;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.zenvonia.zuma.GameHost;
import com.zenvonia.zuma.ZumaGame;
import com.zenvonia.zuma.actors.GameObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Field;

/** The start path to the menu, and BACK on the menu. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {

	@Test
	public void startsToTheMenuWithItsMusic() throws Exception {
		GameHost.assumeNatives();
		GameHost host = new GameHost();
		MenuScreen menu = host.untilScreen(MenuScreen.class);
		assertNotNull("the menu is reached", menu);
		StringBuilder shown = new StringBuilder();
		// Reflection reaches GameObject's private region field so that each actor's atlas region
		// name can be printed; the printout is not asserted.
		Field region = GameObject.class.getDeclaredField("region");
		region.setAccessible(true);
		for (Actor actor : menu.stage.getActors()) {
			// Game objects print as their quoted region name, and other actors print by their own
			// toString.
			Object shows = actor instanceof GameObject ? "\"" + ((AtlasRegion) region.get(actor)).name + "\"" : actor;
			shown.append(String.format("%n  %s at (%.0f, %.0f)", shows, actor.getX(), actor.getY()));
		}
		System.out.println("Screen reached: MenuScreen, showing:" + shown);
		assertTrue(menu.play.getStage() == menu.stage && menu.setting.getStage() == menu.stage);
		assertTrue("the menu music plays", com.zenvonia.zuma.assets.Assets.getMusic("music/menu.ogg").isPlaying());
	}

	@Test
	public void disposingTheGameReleasesTheSharedBatch() throws Exception {
		GameHost.assumeNatives();
		GameHost host = new GameHost();
		SpriteBatch batch = ZumaGame.getSpriteBatch();
		host.game().dispose();
		// Compared by identity: after dispose, ZumaGame.getSpriteBatch must hand out a different
		// instance.
		assertNotSame("a new context gets a new batch", batch, ZumaGame.getSpriteBatch());
	}

	@Test
	public void backClosesTheBigAdThenOpensTheExitDialogWhoseOkFinishes() throws Exception {
		GameHost.assumeNatives();
		GameHost host = new GameHost();
		MenuScreen menu = host.untilScreen(MenuScreen.class);
		host.frames(1.2f);
		assertTrue("the first menu shows the big ad", ADHandler.isBigAdShow());
		host.back();
		assertFalse("BACK closes the big ad", ADHandler.isBigAdShow());
		// The first BACK only closes the ad and opens no dialog; only the second one brings up the
		// exit dialog.
		assertNull(menu.dialog);
		host.back();
		assertTrue(menu.dialog instanceof ExitDialog);
		host.frames(0.2f);
		// The ok button is found by its actor name, after a few frames of the dialog have run.
		host.tap(menu.dialog.findActor("ok"));
		assertTrue(host.activity.isFinishing());
	}
}
