package com.zenvonia.zuma.assets;

import com.zenvonia.zuma.data.Record;

/**
 * The player's coins and diamonds, each change written to Record at once.
 */
public class MyAssets {
	private int coins;
	private int diamons;

	public MyAssets() {
		reload();
	}

	/** Reads both amounts back from Record, e.g. after a cloud restore. */
	public void reload() {
		coins = Record.getCoins();
		diamons = Record.getDiamon();
	}

	public void addCoins(int value) {
		coins += value;
		Record.saveCoins(coins);
	}

	public void addDiamons(int value) {
		diamons += value;
		Record.saveDiamon(diamons);
	}

	/** Takes value diamonds; false, and nothing taken, when there are fewer. */
	public boolean cutDiamons(int value) {
		if (diamons < value) {
			return false;
		}
		diamons -= value;
		Record.saveDiamon(diamons);
		return true;
	}

	public int getCoins() {
		return coins;
	}

	public int getDiamons() {
		return diamons;
	}
}
