package com.zenvonia.zuma.achievements;

/**
 * The 37 achievements: items 0-20 each read their own counter; items 21-36 are the higher tiers
 * of counters 6-9 (21-24 the second tier, 25-28 the third, and so on).
 */
public class Achievements {
	private static final String[] TEXT = { "Finish %d story levels", "Play %d endless games",
			"Finish %d daily challenges", "Get 3 stars in %d levels", "Use your dragon's ability %d times",
			"Make %d combos", "Destroy %d marbles", "Earn %d coins", "Shoot %d power balls",
			"Make %d chain reactions", "Upgrade balls %d times", "Upgrade dragons %d times",
			"Buy in the store %d times", "Take the time-limited sale", "Own the sale dragon",
			"Finish the desert", "Finish the pond", "Finish the castle", "Finish the forest",
			"Finish the lava", "Finish every scene" };
	private static final int[] TARGET = { 10, 10, 5, 10, 20, 20, 1000, 10000, 20, 20, 5, 5, 1, 1, 1,
			1, 1, 1, 1, 1, 1 };
	private static final int[] REWARD = { 500, 500, 300, 500, 300, 300, 300, 500, 300, 300, 500, 500,
			5, 10, 10, 500, 500, 500, 500, 500, 20 };
	private static final int[] TIER = { 1, 5, 10, 50, 100 };

	private static int counter(int id) {
		return id <= 20 ? id : 6 + (id - 21) % 4;
	}

	private static int tier(int id) {
		return id <= 20 ? 0 : 1 + (id - 21) / 4;
	}

	public String getText(int id) {
		return String.format(TEXT[counter(id)], getTarget(id));
	}

	public int getTarget(int id) {
		return TARGET[counter(id)] * TIER[tier(id)];
	}

	public int getReward(int id) {
		return REWARD[counter(id)] * (tier(id) + 1);
	}

	/** The rewards of the store, sale and every-scene achievements are diamonds. */
	public boolean isDiamond(int id) {
		int c = counter(id);
		return c >= 12 && c <= 14 || c == 20;
	}
}
