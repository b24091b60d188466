package com.zenvonia.zuma.assets;

import com.badlogic.gdx.graphics.Color;

/**
 * Screen size and the shared text colours.
 */
public class Var {
	public static final int SCREEN_WIDTH = 800;
	public static final int SCREEN_HEIGHT = 480;

	public static final Color YELLOW = Color.YELLOW;
	public static final Color GRAY = Color.GRAY;
}
