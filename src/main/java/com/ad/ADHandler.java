package com.ad;

import com.doodlemobile.gamecenter.Platform;
import com.zenvonia.zuma.activity.DoodleGame;
import com.zenvonia.zuma.data.Config;

/**
 * The game's ad calls, passed to the activity's ad helpers; ads show only while Config allows
 * them.
 */
public class ADHandler {
	public static void showBigAd() {
		if (Config.isShowAd()) {
			DoodleGame.showBigAd();
		}
	}

	public static boolean isBigAdShow() {
		return Platform.isFullScreenAdShowing();
	}

	public static void closeBigAd() {
		DoodleGame.closeBigAd();
	}

	public static void showSmallAd() {
		if (Config.isShowAd()) {
			DoodleGame.showSmallAdExit();
		}
	}

	public static void showFeatureAd() {
		if (Config.isShowAd()) {
			DoodleGame.showFeatureAd();
		}
	}

	public static void closeFeatureAd() {
		DoodleGame.closeFeatureAd();
	}

	public static void moregamesHandler() {
		DoodleGame.moregamesHandler();
	}
}
