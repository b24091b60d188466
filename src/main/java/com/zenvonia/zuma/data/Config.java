/*
 * Keeps in-memory copies of player settings and one-time flags loaded from Record, and writes each
 * change back through Record so it survives restarts. The stored flags include sound, music, ads,
 * tutorial completion, the current dragon and prompt counters. load() must run before the getters
 * return stored values. Record's static initializer calls it, and Record.loadFromJson calls it
 * again after replacing the stored data. Setters update the field and then persist it, while
 * loggingin, isLimitSale, showBigAd and the public static fields live only in memory.
 */
package com.zenvonia.zuma.data;

public class Config {

	public static int androidVersion;
	/**
	 * 第一次
	 */
	private static boolean firstInstall;
	private static boolean firstConnect;
	
	private static boolean soundOn;
	private static boolean musicOn;
	private static boolean showAd = true;
	private static boolean loggingin = false;
	
	private static int dragonId;
	
	public static int losetimes;
	
	private static int moregametimes;
	private static int ratetimes;
	
	// 暂停数
	public static int pauseTimes = 0;
	
	private static boolean isLimitSale = false;
	
	public static String[] dragonTag = {"Lancy","Aaron","Crystal","Ella","Keith"};
	public static String[] ballTag = {"Laster","Destroyer","Blast","Reverse","Slow down","Lighting"};
	public static String[] sceneTag = {"desert","pond","castle","forest","lava"};
	
	// 是否完成了普通商店教学
	private static boolean finishStoretour;
	// 是否完成了Dragon商店教学
	private static boolean finishDragonStoretour;
	// 是否完成了主游戏教学
	private static boolean finishTour;
	
	/**
	 * Indexed by dragon id: getEffectDir maps ids 0 and 1 to no effect pack and ids 2 to 4 to
	 * pic/<name>.pack.
	 */
	public static String[] dragons = {"normal", "shake" , "ice", "fire", "wind"};
	
	
	/**
	 * 是否显示插页广告
	 */
	private static boolean showBigAd = true;
	
	/**
	 * 是否显示每日对话框
	 */
	public static boolean showDaliyDialog = false;
	
	public static boolean showLimitDialog = true;
	
	// 第一次进入地图界面
	private static boolean firstInMapscreen = true;
	
	public static boolean onLine = false;
	public static boolean connected = false;
	
	public static boolean mResolvingConnectionFailure = false;

	public static boolean mAutoStartSignInflow = true;

	public static boolean mSignInClicked = false;	
	
	/**
	 * 是否显示七天奖励UI
	 */
	public static boolean show7DaysReward = false;

	public static void load() {
		// Reset to true on every load rather than read from storage, so the limit dialog becomes
		// eligible again each time settings are reloaded.
		showLimitDialog = true;
		soundOn = Record.isSoundOn();
		musicOn = Record.isMusicOn();
		showAd = Record.getBoolean("showAd", true);
		dragonId = Record.getCurrentDragon();
		firstInstall = Record.getBoolean("isFirstInstall", true);
		firstConnect = Record.getBoolean("isFirstConnect", true);
		firstInMapscreen = Record.getBoolean("firInMapscreen", true);
		finishTour = Record.getBoolean("finishtour", false);
		finishStoretour = Record.getBoolean("finishstoretour", false);
		finishDragonStoretour = Record.getBoolean("finishdragonstoretour", false);
		
		// 防止重复教学
		if (Record.getDragonLevel(1) > 0) {
			setFinishDragonStoretour(true);
		}
		
		moregametimes = Record.getInt("moregametimes", 0);
		ratetimes = Record.getInt("ratetimes", 0);
	}
	
	/**
	 * 获取特效文件路径
	 */
	public static String getEffectDir() {
		
		// dragonId must be 0 to 4 or the array lookup throws. For example, id 2 gives
		// pic/ice.pack, while ids 0 and 1 return null, so callers must handle having no effect
		// pack.
		if (dragons[dragonId].equals("normal") || dragons[dragonId].equals("shake")) {
			return null;
		}
		
		return "pic/" + dragons[dragonId] + ".pack";
	}
	
	public static int getDragonId() {
		// Rereads the stored dragon on each call, so a value saved directly through
		// Record.setCurrentDragon is picked up here.
		dragonId = Record.getCurrentDragon();
		return dragonId;
	}
	
	public static void setDragonId(int dragonId) {
		Config.dragonId = dragonId;
		Record.setCurrentDragon(dragonId);
	}
	
	public static boolean isMusicOn() {
		return musicOn;
	}
	public static boolean isSoundOn() {
		
		return soundOn;
	}
	public static void setMusicOn(boolean musicOn) {
		Config.musicOn = musicOn;
		Record.setMusic(musicOn);
	}
	public static void setSoundOn(boolean soundOn) {
		Config.soundOn = soundOn;
		Record.setSound(soundOn);
	}
	public static boolean isShowAd() {
		return showAd;
	}
	
	public static void setShowAd(boolean shouAd) {
		Config.showAd = shouAd;
		// Turning ads off also turns interstitials off, but turning ads on leaves showBigAd as it
		// was, and showBigAd itself is never persisted.
		if (!shouAd) {
			showBigAd = false;
		}
		Record.save("showAd",shouAd);
	}

	public static boolean isLoggingin() {
		return loggingin;
	}

	public static void setLoggingin(boolean loggingin) {
		Config.loggingin = loggingin;
	}

	public static boolean isFirstInstall() {
		return firstInstall;
	}
	
	public static boolean isFirstConnect() {
		return firstConnect;
	}

	public static void setLimitSale(boolean isLimitSale) {
		Config.isLimitSale = isLimitSale;
	}

	public static boolean isLimitSale() {
		return isLimitSale;
	}
	
	public static boolean isShowBigAd() {
		return showBigAd;
	}
	
	public static void setFirstInstall(boolean firstInstall) {
		Config.firstInstall = firstInstall;
		Record.save("isFirstInstall", firstInstall);
	}
	
	public static void setFirstConnect(boolean firstConnect) {
		Config.firstConnect = firstConnect;
		Record.save("isFirstConnect", firstConnect);
	}
	
	public static void setFinishStoretour(boolean finishStoretour) {
		
		// Writes only on a real change, which skips a storage flush when the flag is set to the
		// value it already has.
		if (Config.finishStoretour != finishStoretour) {
			Config.finishStoretour = finishStoretour;
			Record.save("finishstoretour", finishStoretour);
		}
	}
	
	public static void setFinishDragonStoretour(boolean finishDragonStoretour) {
		
		// Same change-only write as the store tour flag; load() may already have set this to true
		// from the dragon 1 level check.
		if (Config.finishDragonStoretour != finishDragonStoretour) {
			Config.finishDragonStoretour = finishDragonStoretour;
			Record.save("finishdragonstoretour", Config.finishDragonStoretour);
		}
	}
	
	public static void setFinishTour(boolean finishTour) {
		
		if (Config.finishTour != finishTour) {
			Config.finishTour = finishTour;
			Record.save("finishtour", finishTour);
		}
	}
	
	
	public static boolean isFinishStoretour() {
		return finishStoretour;
	}
	
	public static boolean isFinishDragonStoretour() {
		return finishDragonStoretour;
	}
	
	public static boolean isFinishTour() {
		return finishTour;
	}

	public static void addMoregametimes() {
		// Each increment is flushed at once, and load() restores the count, so it keeps
		// accumulating across restarts.
		moregametimes += 1;
		Record.save("moregametimes", moregametimes);
	}
	
	public static int getMoregametimes() {
		return moregametimes;
	}

	public static int getRatetimes() {
		return ratetimes;
	}
	
	public static void setRatetimes(int ratetimes) {
		Config.ratetimes = ratetimes;
		Record.save("ratetimes", Config.ratetimes);
	}

	public static void addRatetimes() {
		ratetimes += 1;
		Record.save("ratetimes", ratetimes);
	}

	public static void setShowBigAd(boolean showBigAd) {
		Config.showBigAd = showBigAd;
	}
	
	public static boolean isFirstInMapscreen() {
		return firstInMapscreen;
	}
						
	public static void setFirstInMapscreen(boolean firstInMapscreen) {
		// Persists before updating the field, the reverse order of the other setters; both agree
		// once the call returns.
		Record.save("firInMapscreen", firstInMapscreen); 
		Config.firstInMapscreen = firstInMapscreen;
	}

}
