/*
 * Runs a daily-login streak once the platform reports the server time. The constructor asks for
 * the time and registers a listener; the callback turns the time into a day count, loads the
 * stored streak start and length, and calls handle. handle moves the streak forward, restarts it
 * or leaves it, saves it, and sets the handled flag that callers poll.
 */
package com.ad;

import com.badlogic.gdx.scenes.scene2d.Stage;
import com.zenvonia.zuma.assets.MyAssets;
import com.zenvonia.zuma.data.Config;
import com.zenvonia.zuma.data.Record;
import com.zenvonia.zuma.dialog.DaliyDialog;
import com.doodlemobile.gamecenter.Platform;
import com.doodlemobile.gamecenter.fullscreen.Resources;

public class LoginHandler {
	DaliyDialog dialog;
	private boolean showDialog=true;
	private boolean handled=false;
	MyAssets assets;
	Stage stage;
	private int startDay,endDay,dayNum;
	public LoginHandler(MyAssets assets,Stage stage) {
		Platform.getServerTime();
		Platform.setGetServerTimeListener(new Resources.GetServerTimeListener() {
			@Override
			public void onServerTimeRecived(long servertime) {
				// Integer division by 86400 turns the reported time into a whole-day index, which
				// is compared with startDay.
				endDay=(int) (servertime/86400);
				startDay=Record.getStartDate(servertime);
				dayNum=Record.getInt("loginDays",0);
				handle();
			}
		});
		this.assets=assets;
		this.stage=stage;
	}
	
	private void handle(){
		// With startDay 100 and dayNum 3, a call on day 103 extends the streak to 4. A call on day
		// 105 restarts it at 1, and a call on day 102 is already counted, so no dialog is shown.
		// Passing day 7 also restarts the streak at 1 from today.
		if(endDay-startDay==dayNum){
			dayNum++;
			if(dayNum>7){
				startDay=endDay;
				dayNum=1;
			}
		}else if(endDay-startDay>dayNum){
			this.startDay=endDay;
			this.dayNum=1;
			showDialog=true;
		}else if(endDay-startDay<dayNum){
			showDialog=false;
		} 
		storeAll();
		if(showDialog&&Config.showDaliyDialog){
			showDialog(stage);
		}
		handled=true;
	}
	
	private void storeAll(){
		Record.save("loginDays",dayNum);
		Record.save("startDay",startDay);
	}
	
	private void showDialog(Stage stage){
	}
	
	public boolean isDialogShow(){
		return dialog!=null&&dialog.getParent()!=null;
	}
	
	public void gain(){
	}

	public boolean isHandled() {
		return handled;
	}

	public void setHandled(boolean handled) {
		this.handled = handled;
	}
}
