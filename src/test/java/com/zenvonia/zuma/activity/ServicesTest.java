/*
 * Drives DoodleGame's billing, cloud save, player stats and analytics under Robolectric, reading
 * the results from the saved record, MyAssets and the log. Each test gets a freshly launched
 * GameHost. Nothing is drawn, so no test needs libGDX natives. Work the activity posts is checked
 * only after GameHost.idle() has run the main looper.
 */
package com.zenvonia.zuma.activity;

import static com.zenvonia.zuma.GameHost.logged;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.ad.ADHandler;
import com.ad.MyFlurry;
import com.doodlemobile.gamecenter.billing.Store;
import com.google.android.gms.games.Games;
import com.google.android.gms.games.snapshot.Snapshot;
import com.google.android.gms.games.snapshot.Snapshots;
import com.zenvonia.zuma.GameHost;
import com.zenvonia.zuma.assets.MyAssets;
import com.zenvonia.zuma.data.Config;
import com.zenvonia.zuma.data.Record;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowPausedAsyncTask;

/** The outside services as DoodleGame joins them; nothing is drawn, so these run on every machine. */
@RunWith(RobolectricTestRunner.class)
public class ServicesTest {
	GameHost host;
	DoodleGame activity;
	MyAssets assets;

	@Before
	public void launch() throws Exception {
		// AsyncTasks run at once on the calling thread, so work the activity hands to them has
		// finished when the call returns.
		ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
		host = new GameHost();
		activity = host.activity;
		assets = host.game().getMyAssets();
	}

	@Test
	public void purchasesDeliverOnlyWhenPaidAndLargerPacksTurnAdsOff() {
		int coins = assets.getCoins();
		// Without setNextPurchasePaid the purchase is refused: the coins stay the same and the
		// store logs one "not paid" line.
		DoodleGame.buyGoods(1);
		GameHost.idle();
		assertEquals("unpaid: nothing delivered", coins, assets.getCoins());
		assertEquals(1, logged("Store", "not paid"));

		// The paid flag is set before each buy that should go through.
		Store.setNextPurchasePaid(true);
		DoodleGame.buyGoods(0);
		GameHost.idle();
		// Goods 0, the first coin pack, brings 6000 coins; the record is checked too, so the
		// delivery is saved and not only shown.
		assertEquals(coins + 6000, assets.getCoins());
		assertEquals(coins + 6000, Record.getCoins());
		assertTrue("the smallest pack keeps ads", Config.isShowAd());

		int diamons = assets.getDiamons();
		Store.setNextPurchasePaid(true);
		// Goods 8, the third diamond pack, brings 120 diamonds and turns off both kinds of ad.
		DoodleGame.buyGoods(8);
		GameHost.idle();
		assertEquals(diamons + 120, assets.getDiamons());
		assertFalse(Config.isShowAd());
		assertFalse("interstitials are off too", Config.isShowBigAd());
		assertEquals(1, logged("Platform", "message 6"));
		// The count of "message 9" lines is taken before showBigAd and must be the same
		// afterwards, so the call logs none.
		int bigAds = logged("Platform", "message 9");
		ADHandler.showBigAd();
		GameHost.idle();
		assertEquals("no ad after an ad-free purchase", bigAds, logged("Platform", "message 9"));
	}

	private void storeRemote(String json) {
		// Writes the given text as the remote snapshot's contents, opening it with create set and
		// then committing it.
		Snapshot snapshot = Games.Snapshots.open(null, "mSnapShot", true).await().getSnapshot();
		snapshot.getSnapshotContents().writeBytes(json.getBytes());
		Games.Snapshots.commitAndClose(null, snapshot, null);
	}

	@Test
	public void saveAndLoadRoundTripThroughTheCloudWhenNotBehind() {
		Config.mResolvingConnectionFailure = false;
		activity.connect();
		GameHost.idle();
		assertTrue(Config.connected);
		// On connecting, an empty remote save is filled with the local record's JSON.
		assertEquals("an empty cloud save is seeded", Record.toJson(), new String(Games.Snapshots.stored("mSnapShot")));

		Record.saveUnlockedScene(0);
		Record.saveUnlockedLevel(7);
		Record.saveCoins(9999);
		// ahead holds level 7 and 9999 coins; the local record then drops to level 3 and 100
		// coins, so the remote copy is ahead.
		String ahead = Record.toJson();
		Record.saveUnlockedLevel(3);
		Record.saveCoins(100);
		activity.saveGame();
		assertEquals(Record.toJson(), new String(Games.Snapshots.stored("mSnapShot")));

		storeRemote(ahead);
		// The remote copy is ahead, so its level and coins replace the local ones, and MyAssets
		// picks up the restored coins.
		activity.loadFromSnapshot();
		assertEquals(7, Record.getUnLockedLevel());
		assertEquals("the game reloads the restored coins", 9999, assets.getCoins());

		// Local level 9 is now ahead of the remote level 7, so the load keeps the local 50 coins.
		Record.saveUnlockedLevel(9);
		Record.saveCoins(50);
		storeRemote(ahead);
		activity.loadFromSnapshot();
		assertEquals("remote progress behind the local one is refused", 50, Record.getCoins());
		GameHost.idle();
	}

	@Test
	public void aConflictResolvesToTheNewerSnapshotAndTheSaveStillLands() throws Exception {
		storeRemote("older");
		Games.Snapshots.stageConflict("mSnapShot", "newer".getBytes(), System.currentTimeMillis() + 60000);
		Snapshots.OpenSnapshotResult result = Games.Snapshots.open(null, "mSnapShot", true).await();
		// The staged conflict makes the open report status 4004, which processSnapshotOpenResult
		// has to resolve.
		assertEquals(4004, result.getStatus().getStatusCode());
		// The result is the side with the later modified time, here the one staged 60 s ahead
		// holding "newer".
		Snapshot resolved = activity.processSnapshotOpenResult(result, 0);
		assertArrayEquals("newer".getBytes(), resolved.getSnapshotContents().readFully());
		Games.Snapshots.discardAndClose(null, resolved);

		Games.Snapshots.stageConflict("mSnapShot", "newer".getBytes(), System.currentTimeMillis() + 60000);
		// Even with mResolvingConnectionFailure set, the conflict staged above must not block
		// saveGame: the stored snapshot ends up as the current record.
		Config.mResolvingConnectionFailure = true;
		activity.connect();
		GameHost.idle();
		activity.saveGame();
		assertEquals(Record.toJson(), new String(Games.Snapshots.stored("mSnapShot")));
	}

	@Test
	public void connectingInConflictLoadsTheNewerSaveAndClosesItForTheNextSave() {
		Record.saveUnlockedScene(0);
		Record.saveUnlockedLevel(7);
		Record.saveCoins(8888);
		String ahead = Record.toJson();
		Record.saveUnlockedLevel(3);
		Record.saveCoins(100);
		storeRemote("an older save");
		// The newer side of the conflict holds level 7 and 8888 coins against an older plain-text
		// save, so connect must pick it and load it.
		Games.Snapshots.stageConflict("mSnapShot", ahead.getBytes(), System.currentTimeMillis() + 60000);
		Config.mResolvingConnectionFailure = false;
		activity.connect();
		GameHost.idle();
		assertEquals(7, Record.getUnLockedLevel());
		assertEquals(8888, assets.getCoins());

		Record.saveCoins(77);
		// The save lands only if the snapshot opened while loading was closed.
		activity.saveGame();
		assertEquals("the loaded save was closed", Record.toJson(), new String(Games.Snapshots.stored("mSnapShot")));
	}

	@Test
	public void playerStatsOverSevenDaysSetTheWelcomeBackReward() {
		Config.show7DaysReward = false;
		// Seven days is not enough; eight sets show7DaysReward, so the reward needs more than
		// seven days away.
		Games.Stats.setDaysSinceLastPlayed(7);
		activity.checkPlayerStats();
		assertFalse(Config.show7DaysReward);
		Games.Stats.setDaysSinceLastPlayed(8);
		activity.checkPlayerStats();
		assertTrue(Config.show7DaysReward);
	}

	@Test
	public void analyticsEventsReachFlurryWithTheirParameter() {
		assertTrue("the session starts with the activity", logged("FlurryAgent", "onStartSession") > 0);
		// The event is logged with the level and its second parameter as "lv2 - 5" under the key
		// LevelEnter.
		MyFlurry.onLevelEnter(2, 5);
		assertEquals(1, logged("FlurryAgent", "Level {LevelEnter=lv2 - 5}"));
	}
}
