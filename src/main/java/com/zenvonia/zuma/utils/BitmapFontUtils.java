package com.zenvonia.zuma.utils;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.g2d.BitmapFont;

/**
 * The two game fonts, each made on first use, so that they belong to the current GL context.
 */
public class BitmapFontUtils {
	private static BitmapFont font_ERASBD;
	private static BitmapFont font_ERASBDMI;

	/** Forgets the fonts of an earlier start; they are made again when asked for. */
	public static void init() {
		font_ERASBD = null;
		font_ERASBDMI = null;
	}

	public static BitmapFont getFont_ERASBD() {
		if (font_ERASBD == null) {
			font_ERASBD = new BitmapFont(Gdx.files.internal("fonts/ERASBD.fnt"), false);
		}
		return font_ERASBD;
	}

	public static BitmapFont getFont_ERASBDMI() {
		if (font_ERASBDMI == null) {
			font_ERASBDMI = new BitmapFont(Gdx.files.internal("fonts/ERASBDMI.fnt"), false);
		}
		return font_ERASBDMI;
	}

	public static void dispose() {
		if (font_ERASBD != null) {
			font_ERASBD.dispose();
		}
		if (font_ERASBDMI != null) {
			font_ERASBDMI.dispose();
		}
		init();
	}
}
