/*
 * Plays the map's time-limited dragon sale, the dragon upgrade it opens, the store reached when
 * diamonds run short, and the welcome-back reward, all by tapping through the view. openMap
 * launches a fresh game with dragon 4 unowned and a set diamond balance. The tests then find
 * dialogs on the map's stage. Every test draws frames, so each is skipped without libGDX natives.
 */
package com.zenvonia.zuma.dialog;

import static com.zenvonia.zuma.GameHost.field;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.EventListener;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.zenvonia.zuma.GameHost;
import com.zenvonia.zuma.actors.TextButton;
import com.zenvonia.zuma.assets.MyAssets;
import com.zenvonia.zuma.data.Config;
import com.zenvonia.zuma.data.Data;
import com.zenvonia.zuma.data.Record;
import com.zenvonia.zuma.listener.ButtonListener;
import com.zenvonia.zuma.screen.MapScreen;
import com.zenvonia.zuma.store.DragonUpdateDialog;
import com.zenvonia.zuma.store.StoreDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.util.ArrayList;
import java.util.List;

/** The dragon sale, the dragon upgrade, the store and the welcome-back reward (issue 5), from the map. */
@RunWith(RobolectricTestRunner.class)
public class SaleStoreRewardTest {
	GameHost host;
	MyAssets assets;
	Stage stage;

	/** Launches the app with dragon 4 unowned and this many diamonds, then taps the menu's play. */
	MapScreen openMap(int diamonds) throws Exception {
		host = new GameHost();
		// Level 0 leaves dragon 4 unowned, so buying it sets level 1.
		Record.saveDragonLevel(4, 0);
		Config.setDragonId(0);
		assets = host.game().getMyAssets();
		// Adds the difference, which may be negative, so the balance ends at exactly diamonds; for
		// example 25 held and 90 asked adds 65.
		assets.addDiamons(diamonds - assets.getDiamons());
		MapScreen map = host.openMap();
		stage = field(map, "stage");
		return map;
	}


	/** The dialog's buttons other than its close button. */
	static List<Actor> buttons(BaseDialog dialog) {
		List<Actor> found = new ArrayList<Actor>();
		// Collects each direct child that carries a ButtonListener, leaving out closeX; a child
		// with two such listeners is added twice.
		for (Actor a : dialog.getChildren())
			for (EventListener l : a.getListeners())
				if (l instanceof ButtonListener && a != dialog.closeX)
					found.add(a);
		return found;
	}

	<T> T onStage(Class<T> type) {
		// Searches only the stage root's direct children and returns the first match, or null.
		for (Actor a : stage.getActors())
			if (type.isInstance(a))
				return type.cast(a);
		return null;
	}

	@Test
	public void theMapShowsTheSaleAndBuyingWithEnoughDiamondsUnlocksDragon4WhoseUpgradeRaisesItsLevel() throws Exception {
		GameHost.assumeNatives();
		Config.show7DaysReward = false;
		Config.showLimitDialog = true;
		int bought = Data.getData(13), owned = Data.getData(14);
		// 30 diamonds pay for the sale and 60 for the first upgrade, as the asserts below show, so
		// the balance ends at 0.
		MapScreen map = openMap(30 + 60);
		LimitSaleDialog sale = field(map, "dialog");
		assertNotNull("the sale shows on the map", sale);
		assertFalse("once per load", Config.showLimitDialog);
		host.tap(sale.button);
		assertEquals(1, Record.getDragonLevel(4));
		assertEquals(4, Config.getDragonId());
		assertEquals(60, assets.getDiamons());
		assertFalse(Config.isLimitSale());
		// Both counter 13 and counter 14 rise when the sale is bought.
		assertTrue(Data.getData(13) > bought && Data.getData(14) > owned);
		assertNull(sale.getParent());
		DragonUpdateDialog upgrade = onStage(DragonUpdateDialog.class);
		assertNotNull(upgrade);
		// The frames let the upgrade dialog's opening actions run before its button is looked up.
		host.frames(0.2f);
		TextButton pay = null;
		// The last TextButton child is the upgrade button, which is present because level 1 is
		// below MAX_LEVEL.
		for (Actor a : upgrade.getChildren())
			if (a instanceof TextButton)
				pay = (TextButton) a;
		host.tap(pay);
		assertEquals(2, Record.getDragonLevel(4));
		assertEquals(0, assets.getDiamons());
	}

	@Test
	public void shortOfDiamondsTheSaleConfirmOpensTheStoreWhoseBuyReachesUnpaidBilling() throws Exception {
		GameHost.assumeNatives();
		Config.show7DaysReward = false;
		Config.showLimitDialog = true;
		MapScreen map = openMap(0);
		LimitSaleDialog sale = field(map, "dialog");
		// With 0 diamonds the sale opens a ConfirmDialog instead, and the dragon stays unowned.
		host.tap(sale.button);
		assertTrue(sale.dialog instanceof ConfirmDialog);
		assertEquals(0, Record.getDragonLevel(4));
		host.frames(0.2f);
		host.tap(sale.dialog.findActor("ok"));
		StoreDialog store = onStage(StoreDialog.class);
		assertNotNull("the confirm opens the store", store);
		host.frames(0.2f);
		int coins = assets.getCoins();
		List<Actor> buy = buttons(store);
		// Six packs match the store's grid; buttons() leaves out closeX.
		assertEquals("six packs", 6, buy.size());
		// The log is cleared so that the "not paid" line counted below can only come from this
		// tap.
		ShadowLog.clear();
		host.tap(buy.get(0));
		host.frames(0.1f);
		assertTrue("the purchase reached billing", GameHost.logged("Store", "not paid") > 0);
		assertEquals(coins, assets.getCoins());
		assertEquals(0, assets.getDiamons());
	}

	@Test
	public void theSaleCountdownEndClosesTheDialog() throws Exception {
		GameHost.assumeNatives();
		Config.show7DaysReward = false;
		Config.showLimitDialog = false;
		openMap(0);
		// The countdown passed here must end between 1 and 2.6 seconds of frames: the dialog is
		// still on the stage after the first second and gone after the next 1.6.
		LimitSaleDialog sale = new LimitSaleDialog(4, assets, 2);
		stage.addActor(sale);
		sale.show();
		host.frames(1.0f);
		assertSame(stage.getRoot(), sale.getParent());
		host.frames(1.6f);
		assertNull("closed at 0", sale.getParent());
	}

	@Test
	public void welcomeBackShowsOnceAndItsClaimPays1600CoinsAnd10DiamondsAndCloses() throws Exception {
		GameHost.assumeNatives();
		// The map consumes the flag when it shows the reward, so the reward shows only once.
		Config.show7DaysReward = true;
		MapScreen map = openMap(0);
		BackRewardDialog reward = field(map, "dialog");
		assertNotNull(reward);
		assertFalse("shown once", Config.show7DaysReward);
		int coins = assets.getCoins();
		// The first button other than closeX is the claim; the balance starts at 0 diamonds, so it
		// should end at exactly 10.
		host.tap(buttons(reward).get(0));
		host.frames(0.3f);
		assertNull("the claim closes it", reward.getParent());
		assertEquals(coins + 1600, assets.getCoins());
		assertEquals(10, assets.getDiamons());
	}
}
