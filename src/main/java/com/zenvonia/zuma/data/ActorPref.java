package com.zenvonia.zuma.data;

/**
 * What the balls do and what the dragons cost.
 */
public class ActorPref {
	/** One sentence per ball, in the order of Config.ballTag. */
	public static final String[] ball_statement = {
			"Shoots a laser that clears every marble in its line.",
			"Destroys the marbles it hits.",
			"Blasts the marbles around it.",
			"Pushes the chain back for a while.",
			"Slows the chain down for a while.",
			"Strikes every marble of one color with lightning." };

	/**
	 * Diamonds to take dragon [id] from level [level] to the next; level 0 is the price of the
	 * dragon itself.
	 */
	public static final int[][] dragon_money = {
			{ 0, 20, 40, 60, 80 },
			{ 30, 30, 50, 70, 90 },
			{ 40, 40, 60, 80, 100 },
			{ 50, 50, 70, 90, 110 },
			{ 60, 60, 80, 100, 120 } };
}
