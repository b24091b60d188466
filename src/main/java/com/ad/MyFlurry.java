/*
 * Sends gameplay, purchase, upgrade, sale and settings events to Flurry. Every public method
 * builds a short text and passes it through logEvent, either directly or through a helper that
 * fixes the event name. Each event carries a map with a single entry, keyed by title, with des as
 * its value.
 */
package com.ad;

import com.flurry.android.FlurryAgent;

import java.util.HashMap;
import java.util.Map;

public class MyFlurry {
	/**
	 * The map is created with capacity 1 because it always holds one key. A call with an existing
	 * logName simply logs the event again; nothing is merged.
	 */
	public static void logEvent(String title,String des,String logName){
		Map<String, String> params = new HashMap<String, String>(1);
		params.put(title, des);		
		FlurryAgent.logEvent(logName, params);
	}
	
	public static void back(String title,String des){
		logEvent(title, des, "Return 7day");
	}
	
	public static void logLevel(String title,String des){
		logEvent(title, des, "Level");
	}
	
	private static void logBuy(String title,String des){
		logEvent(title, des, "Buy");
	}
	
	private static void logUpgrade(String title,String des){
		logEvent(title, des, "Upgrade");
	}
	
	private static void logTimeLimitSale(String title,String des){
		logEvent(title, des, "TimeLimitSale");
	}
	
	/**
	 * Unlike the other level events, this one carries only the level number, with no scene.
	 */
	public static void onShowPlay(int level){
		logLevel("LevelShowPlay", "lv"+level);
	}
	
	/**
	 * onLevelEnter(2, 5) logs the event "Level" with {"LevelEnter": "lv2 - 5"}. The other
	 * scene-and-level methods use the same text format.
	 */
	public static void onLevelEnter(int scene,int level){
		logLevel("LevelEnter", "lv"+scene+" - "+level);
	}
	
	public static void onLevelSuccess(int scene,int level){
		logLevel("LevelSuccess", "lv"+scene+" - "+level);
	}
	
	public static void onLevelSuccessRetry(int scene,int level){
		logLevel("LevelSuccessRetry", "lv"+scene+" - "+level);
	}
	
	public static void onLevelFailed(int scene,int level){
		logLevel("LevelFailed", "lv"+scene+" - "+level);
	}
	
	/**
	 * A moneytype of 0 labels the value as coins, and any other value labels it as diamonds. Both
	 * cases use the same key.
	 */
	public static void onLevelFailedSaveme(int scene,int level,int moneytype,int value){
		if(moneytype==0)
		  logLevel("LevelFailedSaveme", "lv"+scene+" - "+level+"  conin: "+value);
		else
		  logLevel("LevelFailedSaveme", "lv"+scene+" - "+level+"  diamon: "+value);	
	}
	
	public static void onLevelFailedRetry(int scene,int level){
		logLevel("LevelFailedRetry", "lv"+scene+" - "+level);
	}
	
	public static void onLevelPausedRetry(int scene,int level){
		logLevel("LevelPausedRetry", "lv"+scene+" - "+level);		
	}	

	public static void onLevelPause(int scene,int level){
		logLevel("LevelPause", "lv"+scene+" - "+level);		
	}
	
	public static void onLevelPauseExit(int scene,int level){
		logLevel("LevelPauseExit", "lv"+scene+" - "+level);		
	}
	
	public static void onLevelHint(int scene,int level){
		logLevel("LevelHint", "lv"+scene+" - "+level);		
	}
	
	public static void onLevelTop(int scene,int level){
		logLevel("LevelTop", "lv"+scene+" - "+level);		
	}
	
	/**
	 * The wave count is added after the scene and level, so (1, 3, 12) gives "lv1 - 3 : 12".
	 */
	public static void onLevelEndlessWave(int scene,int level,int waves){
		logLevel("LevelEndlessWaves", "lv"+scene+" - "+level +" : "+waves);		
	}
	
	/**
	 * The id and index are joined as "D<id> :<index>". The coin and upgrade methods below use the
	 * same pattern with their own letter prefix.
	 */
	public static void onBuyDiamond(int id, int index){
		logBuy("DiamondClickBuy", "D"+id +" :"+index);
	}
	
	public static void onBuyDiamondSuccess(int n){
		logBuy("DiamondSuccess", "D"+n);
	}
	
	public static void onBuyCoinSuccess(int n){
		logBuy("CoinSuccess", "C"+n);
	}
	
	public static void onBuyHealth(int index){
		logBuy("Health", "H"+index);
	}
	
	public static void onBuyCoin(int id,int index){
		logBuy("Coin", "C"+id +" :"+index);
	}
	
	public static void onBallUpgrade(int id,int index){
		logUpgrade("Ball", "B"+id +" :"+index);
	}
	
	public static void onDragonUpgrade(int id,int index){
		logUpgrade("Dragon", "D"+id +" :"+index);
	}
	
	public static void onShowTimeLimitSale(){
		logTimeLimitSale("Show", "ok");
	}
	
	public static void onBuyTimeLimitSale(){
		logTimeLimitSale("Buy", "ok");
	}
	
	/**
	 * Rate, music and sound settings bypass the helpers and name their event directly. Both sound
	 * toggles share the "Sound" event and differ only by key.
	 */
	public static void onRate(){
		logEvent("Rate", "ok", "Rate");
	}
	
	public static void onCloseMusic(){
		logEvent("MusicOff", "off", "Sound");
	}
	
	public static void onCloseEffect(){
		logEvent("SoundOff", "off", "Sound");
	}
}
