/*
 * Hosts the libGDX Zuma game on Android and connects it to the ad and analytics platform, the
 * in-app store and Google Play Games sign-in and cloud saves. onCreate records the API level,
 * builds the Google API client on API 9 and later, measures free memory, sets up the platform SDKs
 * and the store, stores the activity in a static field and then starts the game. The static
 * helpers post numeric codes to the platform handler through that stored activity. Completed
 * purchases return through MyGoods.onPurchaseSuccess, which credits the game's assets. After
 * connecting, the saved snapshot is loaded into Record and the game reloads; saveGame writes
 * Record's JSON back.
 */
package com.zenvonia.zuma.activity;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.IntentSender;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Rect;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.WindowManager;

import com.ad.MyFlurry;
import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.backends.android.AndroidApplication;
import com.badlogic.gdx.backends.android.AndroidApplicationConfiguration;
import com.zenvonia.zuma.ZumaGame;
import com.zenvonia.zuma.assets.Assets;
import com.zenvonia.zuma.data.Config;
import com.zenvonia.zuma.data.Record;
import com.zenvonia.zuma.utils.BitmapFontUtils;
import com.zenvonia.zuma.utils.MusicHandler;
import com.doodlemobile.gamecenter.Platform;
import com.doodlemobile.gamecenter.billing.Goods;
import com.doodlemobile.gamecenter.billing.Store;
import com.doodlemobile.gamecenter.billing.util.IabHelper;
import com.doodlemobile.gamecenter.billing.util.Purchase;
import com.doodlemobile.gamecenter.cache.DGlobalPrefences;
import com.doodlemobile.gamecenter.fullscreen.Resources;
import com.flurry.android.FlurryAgent;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.ResultCallback;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.drive.Drive;
import com.google.android.gms.games.Games;
import com.google.android.gms.games.snapshot.Snapshot;
import com.google.android.gms.games.snapshot.SnapshotMetadataChange;
import com.google.android.gms.games.snapshot.Snapshots;
import com.google.android.gms.games.stats.PlayerStats;
import com.google.android.gms.games.stats.Stats;
import com.sponsorpay.SponsorPay;
import com.tapjoy.TapjoyConnect;

import java.io.IOException;
import java.util.Hashtable;

/**
 * Acts as both the libGDX host and the listener for Google API connection events;
 * initGoogleApiClient registers this object for both kinds of callback.
 */
public class DoodleGame extends AndroidApplication implements GoogleApiClient.ConnectionCallbacks,
GoogleApiClient.OnConnectionFailedListener
{
	/**
	 * Created in initGame and passed to Assets.init before the game object is built.
	 */
	AssetManager manager;
	/**
	 * Created in initGame; purchase, connection and snapshot code all call into it, so they rely
	 * on onCreate having finished.
	 */
	ZumaGame game;
	/**
	 * Cover image for snapshot commits, decoded only under the same API 9 check that builds the
	 * API client, so it exists whenever a snapshot can be written.
	 */
	Bitmap bitmap;
	/**
	 * Assigned in onCreate and read by the static purchase, ad and rating helpers, which depend on
	 * it being set.
	 */
	private static Activity activity;
	private static final String FLURRY_ID = "YOUR_FLURRY_API_KEY";
	
	/**
	 * google service
	 */	
	protected static final String TAG = "google play";
    // Client used to interact with Google APIs
    GoogleApiClient mGoogleApiClient;

    /**
     * Request code given to startResolutionForResult; onActivityResult matches it to clear the
     * sign-in flags and reconnect.
     */
    private int REQUEST_CODE_RESOLVE_ERR = 1000;
    
    //google play game snapshot
    
    private static final int MAX_SNAPSHOT_RESOLVE_RETRIES = 3;

    /*
     * snapshot data used for storage
     */
    private byte[] mSaveGameData;

    /*
     * progress dialog
     */
    private ProgressDialog mProgressDialog;
	    
    /**
     * google play game end
     */
  
  /*IAP begin*/
	String base64EncodedPublicKey = "YOUR_BASE64_ENCODED_PUBLIC_KEY";
	/*
	 * This static class extends the Goods class to provide methods to notify on 
	 * purchase success.
	 */

	private static final String[] GOOD_ID = {"coin_1_99", "coin_4_99", "coin_9_99", "coin_19_99", "coin_49_99", "coin_99_99", "diamond_1_99", "diamond_4_99", "diamond_9_99", "diamond_19_99", "diamond_49_99", "diamond_99_99"};
	
	/**
	 * Purchasable item whose integer id indexes both GOOD_ID, for the SKU, and goodsNumber, for
	 * the amount credited.
	 */
	static public class MyGoods extends Goods {

	    /**
	     * Stays 0 when the SKU constructor is used, so such an item is credited like index 0.
	     */
	    protected int id;
	    
	    public MyGoods(int id) {
	        // An id outside 0..11 throws ArrayIndexOutOfBoundsException here.
	        super(GOOD_ID[id]);
	        this.id = id;
	    }
	    
	    public MyGoods(String sku) {
	        super(sku);
	    }

	    /**
	     * Turns ads off in Config and closes the feature ad through the platform handler.
	     */
	    private void setAdFree(){
	    	Config.setShowAd(false);
	    	closeFeatureAd();
	    }

		public void onPurchaseSuccess(Purchase purchase) {
			// Reaches the game through the static activity, so it needs onCreate to have run.
			final DoodleGame g = (DoodleGame)getActivity();
			final int[] goods = g.goodsNumber;
			
			// Do public delivering goods
			if(id >= 0 && id < 6){
				g.game.getMyAssets().addCoins(goods[id]);
				MyFlurry.onBuyCoinSuccess(goods[id]);
			}else{
				g.game.getMyAssets().addDiamons(goods[id]);
				MyFlurry.onBuyDiamondSuccess(goods[id]);
			}
			
			// All packs except ids 0 and 6 also disable ads. For example, id 3 credits 78000 coins
			// and turns ads off, while id 6 credits 20 diamonds and leaves ads on.
			if(id != 0 && id != 6){
				setAdFree();
			}
		}

	}
	
	/**
	 * Amount credited for each id, aligned index by index with GOOD_ID: entries 0 to 5 are coins
	 * and 6 to 11 are diamonds.
	 */
	public final int[] goodsNumber = {6000, 15600, 36000, 78000, 204000, 420000, 20, 52, 120, 260, 680, 1400};
	
	/**
	 * Built during class initialization; static initializers run in textual order, so GOOD_ID must
	 * stay declared above this array or the constructors would read null.
	 */
	private static MyGoods[] goods = {new MyGoods(0), new MyGoods(1), new MyGoods(2), 
		                               new MyGoods(3), new MyGoods(4), new MyGoods(5),
	
		                                 new MyGoods(6), new MyGoods(7), new MyGoods(8),
		                               new MyGoods(9), new MyGoods(10), new MyGoods(11)};
	/**
	 * Instance initializers also run in textual order; base64EncodedPublicKey is declared above,
	 * so the key is already assigned when the Store is built.
	 */
	private Store store = new Store(base64EncodedPublicKey, goods);
	
	/**
	 * buyGoods sends a purchase id as the what of an empty message to this handler.
	 */
	public final Handler billHandler = store.getBillingHandler();
	/*IAP end*/

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        
        log("version", "" + Build.VERSION.SDK_INT);
        
        // Cached so that every Google API path can test the level against GINGERBREAD before it
        // touches mGoogleApiClient.
        Config.androidVersion = Build.VERSION.SDK_INT;
        
        // Below API 9 neither the cover bitmap nor the API client is created, so sign-in and
        // snapshot code stays inactive.
        if(Config.androidVersion >= Build.VERSION_CODES.GINGERBREAD){
        	bitmap = BitmapFactory.decodeResource(getResources(),

                    com.llx.dragoncrusher.R.drawable.image);        	
        	
        	initGoogleApiClient();
            
        }
        
        // Runs before initGame, so Assets.avaliableMem is already set when Assets.init is called.
        setAvaliableMem();
        
        initPlatform();
        
        // Assigned before initGame, so the game and the static helpers can reach this activity
        // once the game starts.
        activity = this;
        
        // Keeps the display on for as long as this window is shown.
        getWindow().setFlags(
				WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON, 
				WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        
        
        initGame();
    }
    
    private void initPlatform(){
        Hashtable<String, String> connectFlag = new Hashtable<String, String>();
        connectFlag.put("disable_advertising_id_check", "true");
		TapjoyConnect.requestTapjoyConnect(getApplicationContext(), "YOUR_TAPJOY_APP_ID", "YOUR_TAPJOY_SECRET_KEY", connectFlag);
		

		Platform.setFull_Admob_ID("YOUR_ADMOB_AD_UNIT_ID");
		Platform.setGoogleAnalyticsID("YOUR_GOOGLE_ANALYTICS_ID");
		
		Platform.onCreate(this, true, true);
		
		Platform.setGetServerTimeListener(new Resources.GetServerTimeListener() {  
             @Override  		 
 		public void onServerTimeRecived(long servertime) {		 
 			// Because -1 also fails the second test, only a non-negative time marks the game
 			// online; that time is stored in serverTime shifted by the local time-zone offset in
 			// seconds.
 			if (servertime != -1 && servertime >= 0){
 				Config.onLine = true;
 				DGlobalPrefences.serverTime = servertime + DGlobalPrefences.GetTimeZoneOffsetSecond();
 			}
 		}
 	});
		store.onCreate(this);
		
		Platform.setInAppBillingStartConsumeListener(new Resources.InAppBillingStartConsumeListener(){
			
			@Override
	 		public void onInAppBillingStartConsume(IabHelper mHelper, Purchase purchase,
	 				IabHelper.OnConsumeFinishedListener mConsumeFinishedListener) {
	 			Log.e("InAppBillingStartConsume", "Starting Consume, but connect server first.");
	 			try{
	 				// Consumption runs only when all three arguments are present; otherwise the
	 				// details are logged and the purchase is left unconsumed.
	 				if(mHelper == null || purchase == null || mConsumeFinishedListener == null){
	 					Log.e("DoodleStore", "StartConsumeListener failed, mHelper = " + mHelper + ", purchase = " + purchase + ", mConsumeFinishedlistener = " + mConsumeFinishedListener);
	 				}
	 				else
	 					mHelper.consumeAsync(purchase, mConsumeFinishedListener);
	 			}catch(IllegalStateException e){
	 				
	 				// An IllegalStateException from consumeAsync is printed and swallowed, so the
	 				// listener returns normally.
	 				e.printStackTrace();
	 			}
	            
	 		}
		});
    }
    
    /**
     * Builds the client but does not connect it; connect() and the reconnect paths start the
     * connection. The games scope and the app-folder scope are both needed for snapshot storage.
     */
    private void initGoogleApiClient(){
    	
    		mGoogleApiClient = new GoogleApiClient.Builder(this)
            .addConnectionCallbacks(this)
            .addOnConnectionFailedListener(this)
            .addScope(Games.SCOPE_GAMES)
            .addApi(Games.API)
            .addScope(Drive.SCOPE_APPFOLDER)
            .build();
    }
    
    private void initGame(){
    	AndroidApplicationConfiguration cfg = new AndroidApplicationConfiguration();
        // Selects the GLES 1.x renderer.
        cfg.useGL20 = false;
        
        BitmapFontUtils.init();
        
        manager = new AssetManager();
		Assets.init(manager);
		
		game = new ZumaGame(this);

        try {
			// Hands the game to libGDX; any exception is only printed.
			initialize(game, cfg);
		} catch (Exception e) {		
			e.printStackTrace();
		}
    }
    
    @Override
	protected void onStart() {
		
		super.onStart();
		
		if (Config.androidVersion >= Build.VERSION_CODES.GINGERBREAD) {
		}
		// The platform and analytics sessions started here are ended in onStop, one pair for each
		// visible period.
		Platform.onStart();
		FlurryAgent.onStartSession(this, FLURRY_ID);
		
	}
	
	protected void onResume() {
		
		super.onResume();
		Platform.onResume();
		try{
			// Called on every resume; a RuntimeException from the SDK is logged so that resuming
			// continues.
			SponsorPay.start("YOUR_SPONSORPAY_APP_ID", null, null, this);
		}catch(RuntimeException e){
			log("FYBER", e.getLocalizedMessage());
		}
	}
	
	@Override
	protected void onStop() {
		
		super.onStop();
		FlurryAgent.onEndSession(this);
		
	    Platform.onStop();
	}
	
	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		
		super.onWindowFocusChanged(hasFocus);

		// Music resumes when focus returns, and auto-pause is set while the window lacks focus.
		if(hasFocus){
			MusicHandler.setAutoPause(false);
			MusicHandler.resume();
		}else{
			MusicHandler.setAutoPause(true);
		}
	}
	
	@Override
	protected void onDestroy() {
		
		 super.onDestroy();
		 
		 Platform.onDestroy();
		 store.onDestroy();
		 // Ends the whole process after the platform and the store are released, so static state
		 // such as activity and Config starts fresh on the next launch.
		 System.exit(0);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode,
			Intent intent) {
		// The store sees the result first; only results it does not claim go to the superclass.
		if (!store.onActivityResult(requestCode, resultCode, intent)) {

			super.onActivityResult(requestCode, resultCode, intent);
		}

		// Checked whether or not the store claimed the result.
		if (requestCode == REQUEST_CODE_RESOLVE_ERR) {
			// Clearing mResolvingConnectionFailure matters because onConnected does nothing while
			// it is true.
			Config.mSignInClicked = false;
			Config.mResolvingConnectionFailure = false;
		    if (resultCode == RESULT_OK) {
		    	Log.e(TAG, "mGoogleApiClient.connect");
		        mGoogleApiClient.connect();
		    }
		}
	}
	
	/**
	 * id is the index into GOOD_ID and goods, and it is sent unchanged as the message what.
	 */
	public static void buyGoods(int id){
	    
		Log.d("buyGood", ""+id);
		
		((DoodleGame)getActivity()).billHandler.sendEmptyMessage(id);
	}
	
	private void setAvaliableMem(){
		ActivityManager am = (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);  
		ActivityManager.MemoryInfo info = new ActivityManager.MemoryInfo();  
		am.getMemoryInfo( info );  
		// Converts bytes to whole megabytes by integer division; for example, 536870912 bytes
		// gives 512.
		Assets.avaliableMem = info.availMem/1024/1024;
	}
	
	public static Activity getActivity(){
		return activity;
	}
	
	
	
	/**
	 * Each ad helper posts a numeric code to the platform handler for the static activity; any
	 * exception, such as one raised before the activity is set, is printed and swallowed.
	 */
	public static void showBigAd(){
		try{			
			Message msg = Platform.getHandler(activity).obtainMessage(9, new Boolean(true));
			Platform.getHandler(activity).sendMessage(msg);
		}catch(Exception e){
			e.printStackTrace();
		}
	}
	
	/**
	 * Sends empty message 16, the same code that closeFullScreenSmallAd sends.
	 */
	public static void closeBigAd(){
		try{
			Platform.getHandler(activity).sendEmptyMessage(16);
		}catch(Exception e){
			e.printStackTrace();
		}
	}
	
	public static void moregamesHandler(){
		try{
			
			Platform.getHandler(activity).sendEmptyMessage(2);
		}catch(Exception e){
			e.printStackTrace();
		}
	}
	
	public static void showSmallAdExit(){
		try{			
			Message msg = Platform.getHandler(activity).obtainMessage(17, new Boolean(true));
			Platform.getHandler(activity).sendMessage(msg);
		}catch(Exception e){
			e.printStackTrace();
		}
	}
	
	public static void showFeatureAd(){
		try{			
			// Sets what=5, arg1=14 and arg2=12, with a Rect (left 160, top 410, right 640, bottom
			// 600) as obj; what these mean is decided by the platform handler.
			Message.obtain(Platform.getHandler(activity), 5, 14, 12, new Rect(160,410,640,600)).sendToTarget();
		}catch(Exception e){
			e.printStackTrace();
		}
	}
	
	public static void closeFeatureAd(){
		try{
			Platform.getHandler(activity).sendEmptyMessage(6);
		}catch(Exception e){
			e.printStackTrace();
		}
	}
	
	public static void closeFullScreenSmallAd(){
		try{
			Platform.getHandler(activity).sendEmptyMessage(16);
		}catch(Exception e){
			e.printStackTrace();
		}
	}
	
	public static void rate(){
		try{
			// Sends empty message 8 to the platform handler.
			Platform.getHandler(activity).sendEmptyMessage(8);
		}catch(Exception e){
			e.printStackTrace();
		}
	}
	
	
/**
 * google service
 */

	@Override
	public void onConnectionFailed(ConnectionResult result) {		
		
		Log.e("google service", "onConnectionFailed");
		
		// Marks the game disconnected. If the failure has a resolution, it is launched with
		// REQUEST_CODE_RESOLVE_ERR so that onActivityResult handles the outcome; otherwise nothing
		// more happens.
		if(Config.androidVersion >= Build.VERSION_CODES.GINGERBREAD){
			Config.connected = false;
		    if (result.hasResolution()) {
		        try {
		            result.startResolutionForResult(this, REQUEST_CODE_RESOLVE_ERR);
		        } catch (IntentSender.SendIntentException e) {
		            // There was an error with the resolution intent. Try again.
		            mGoogleApiClient.connect();
		        }
		    }
		}
	}

	@Override
	public void onConnected(Bundle bundle) {
		
		Log.e("google service", "onConnected");
		
		if(Config.androidVersion >= Build.VERSION_CODES.GINGERBREAD){
			// While mResolvingConnectionFailure is true nothing runs. A sign-in click or the
			// auto-start flag is used up once and raises that flag, which blocks later connections
			// until onActivityResult clears it.
			if(!Config.mResolvingConnectionFailure){
				
				if(Config.mSignInClicked || Config.mAutoStartSignInflow){
					Config.mAutoStartSignInflow = false;
					Config.mSignInClicked = false;
					Config.mResolvingConnectionFailure = true;
				}
				// loadFromSnapshot only starts a background task, so game.onConnected and the
				// stats request run before the saved data arrives.
				loadFromSnapshot();
				game.onConnected();
				Config.connected = true;
				checkPlayerStats();
			}
		}
	}
	
	public void connect(){
		
		if(Config.androidVersion >= Build.VERSION_CODES.GINGERBREAD){
			// Connects only on API 9 and later, the only levels where mGoogleApiClient exists.
			mGoogleApiClient.connect();
		}
	}
	
	public void signOut(){
		if(Config.androidVersion >= Build.VERSION_CODES.GINGERBREAD){
			
			// Signs out of Games before disconnecting, because signOut needs a connected client;
			// it does nothing when not connected.
			if(mGoogleApiClient.isConnected()){
				Games.signOut(mGoogleApiClient);
				mGoogleApiClient.disconnect();
			}
			
		}
	}

	@Override
	public void onConnectionSuspended(int cause) {
		Log.e("google service", "onConnectionSuspended");
		// Reconnects at once with no delay or limit on attempts.
		if(Config.androidVersion >= Build.VERSION_CODES.GINGERBREAD)
			mGoogleApiClient.connect();
	}

	public void checkPlayerStats() {
		 if (Config.androidVersion >= Build.VERSION_CODES.GINGERBREAD) {
		        // Passing false lets cached stats be returned instead of forcing a fresh load; the
		        // callback runs asynchronously.
		        PendingResult<Stats.LoadPlayerStatsResult> result = Games.Stats.loadPlayerStats(mGoogleApiClient, false);
		        result.setResultCallback(new ResultCallback<Stats.LoadPlayerStatsResult>() {
		            public void onResult(Stats.LoadPlayerStatsResult result) {
		                Status status = result.getStatus();
		                if (status.isSuccess())
		                {
		                    PlayerStats stats = result.getPlayerStats();
		                    if (stats != null)
		                    {
		                        Log.d(TAG, "Player stats loaded");
		                        // The day count is an int, so only 8 or more days sets
		                        // show7DaysReward; the session and churn checks below only log.
		                        if (stats.getDaysSinceLastPlayed() > 7)
		                        {
		                            Log.d(TAG, "It's been longer than a week");
		                            Config.show7DaysReward = true;
		                        }
		                        
		                        if (stats.getNumberOfSessions() > 1000)
		                        {
		                            Log.d(TAG, "Veteran player");
		                        }

		                        if (stats.getChurnProbability() == 1)
		                        {
		                            Log.d(TAG, "Player is at high risk of churn");
		                        }
		                    }
		                }
		                else
		                {
		                    Log.d(TAG, "Failed to fetch Stats Data status: " + status.getStatusMessage());
		                }
		            }
		        });
		 }
	}
	
	 
	

	
/*slove google snapshot conflict */
	
	private String mCurrentSaveName = "mSnapShot";
 
	/**
	 * Description stored in the metadata of every snapshot commit.
	 */
	final String description = "Saved game #1";
	
	private static final int RC_SAVED_GAMES = 9009;

	private static final int RC_SIGN_IN = 9001;
	

	private static final int APP_STATE_KEY = 1;
	
	/**
	 * Opens the snapshot named mCurrentSaveName on a background thread and creates it if it is
	 * missing. A near-empty snapshot is seeded with the local Record; otherwise Record is loaded
	 * from the stored JSON and the game reloads.
	 */
	void loadFromSnapshot() {
        showProgressDialog("Loading Saved Game");
 
        // load game. use a blocking call here, so that the contents
        // of the snapshot are definitely available after the call
        AsyncTask<Void, Void, Integer> task = new AsyncTask<Void, Void, Integer>() {

            @Override
            protected Integer doInBackground(Void... mParams) {
                Snapshots.OpenSnapshotResult result = Games.Snapshots.open(mGoogleApiClient,
                        mCurrentSaveName, true).await();
                // A conflict is resolved to the newer snapshot first; null when it can't be.
                Snapshot snapshot = processSnapshotOpenResult(result, 0);

                if (snapshot != null) {
                    // success, parse snapshot contents
                    try {
                        mSaveGameData = snapshot.getSnapshotContents().readFully();
                        String savedJson = new String(mSaveGameData);
                        // new String never returns null, so the length decides. Under 10
                        // characters, as in a freshly created snapshot, is treated as no save: the
                        // local Record is written and committed instead of loaded.
                        if(savedJson == null || savedJson.length() < 10 ) {
                       	 writeSnapshot(snapshot, Record.toJson().getBytes(), bitmap, description);
                        } else {
	                        Record.loadFromJson(savedJson);
	                        // Read only: closed unchanged, so the next open of the name succeeds.
	                        Games.Snapshots.discardAndClose(mGoogleApiClient, snapshot);
	                        Log.e(TAG, "reload\n" + savedJson);
	                        game.reload();
                        }
                    } catch (IOException mE) {
                        Log.e(TAG, "Error while reading Snapshot." + mE.getMessage());
                    }
                } else {
                    // display error
                	
                	Log.e(TAG, "Error while loading: " + result.getStatus().getStatusCode());                	
                     
                }

                dismissProgressDialog();
                
                // The status code is returned, but onPostExecute does nothing with it.
                return result.getStatus().getStatusCode();
            }

            @Override
            protected void onPostExecute(Integer status) {

            }
        };

        task.execute();
    }
	
	/**
	 * Writes the bytes into the snapshot, then commits and closes it with the cover image and
	 * description; the snapshot must not be used after this call. Callers do not wait on the
	 * returned PendingResult.
	 */
	private PendingResult<Snapshots.CommitSnapshotResult> writeSnapshot(Snapshot mSnapshot,
			byte[] data, Bitmap mCoverImage, String mDesc) {
		// Set the data payload for the snapshot
		SnapshotMetadataChange metadataChange = null;


		try {

			mSnapshot.getSnapshotContents().writeBytes(data);
			// Create the change operation
			metadataChange = new SnapshotMetadataChange.Builder()
					.setCoverImage(mCoverImage)
					.setDescription(mDesc).build();
			
		} catch (Exception e) {
			Log.e(TAG, e.getMessage());
		}
			
		
		return Games.Snapshots.commitAndClose(mGoogleApiClient, mSnapshot, metadataChange);
	}
	
	Snapshot processSnapshotOpenResult(Snapshots.OpenSnapshotResult mResult, int mRetryCount) {
        int status = mResult.getStatus().getStatusCode();
        // Counted before any check. Calls that reach count 1 or 2 recurse after resolving; the
        // call that reaches 3 resolves, then logs and returns null. At most three conflicts are
        // resolved in a row.
        mRetryCount++;
        Log.i(TAG, "Save Result status: " + status);

        // Any status other than 0, 4002 or 4004 falls through and returns null.
        if (status == 0) {
            // ok
            return mResult.getSnapshot();
        } else if (status == 4002) {
            // contents unavailable, can be overwritten, no conflict
           
        	return mResult.getSnapshot();
        } else if (status == 4004) {
            // conflict, try and resolve it
            Snapshot mSnapshot = mResult.getSnapshot();
            Snapshot mConflictSnapshot = mResult.getConflictingSnapshot();

            // Resolve between conflicts by selecting the newest of the conflicting snapshots.
            
            Snapshot mResolvedSnapshot = mSnapshot;
        	
			
            // The later timestamp wins; on a tie mSnapshot is kept.
            if (mSnapshot.getMetadata().getLastModifiedTimestamp() <
            		mConflictSnapshot.getMetadata().getLastModifiedTimestamp()) {
                mResolvedSnapshot = mConflictSnapshot;
            }
            
            // await blocks, so this method must only run off the main thread, as it does from
            // the background tasks of saveGame and loadFromSnapshot.
            Snapshots.OpenSnapshotResult resolveResult = Games.Snapshots.resolveConflict(
                    mGoogleApiClient, mResult.getConflictId(), mResolvedSnapshot).await();

            if (mRetryCount < MAX_SNAPSHOT_RESOLVE_RETRIES) {
                // recursively attempt again
                return processSnapshotOpenResult(resolveResult, mRetryCount);
            }
            else {
                Log.e(TAG, "Could not resolve snapshot conflicts");
            }
        }

        // fail, return null.
        return null;
    }
	
	/**
	 * Returns silently unless the client exists and is connected. Conflict resolution runs only
	 * for status 4004; otherwise the opened snapshot is written directly.
	 */
	public void saveGame() {
		if(Config.androidVersion >= Build.VERSION_CODES.GINGERBREAD && mGoogleApiClient != null && mGoogleApiClient.isConnected()){
			AsyncTask<Void, Void, Integer> task = new AsyncTask<Void, Void, Integer>() {

			    @Override
			    protected Integer doInBackground(Void... mParams) {
					// Open the saved game using its name.
					Snapshots.OpenSnapshotResult result = Games.Snapshots.open(
							mGoogleApiClient, mCurrentSaveName, true).await();
					Snapshot mResolvedSnapshot = null;
					// 4004: snapshot conflict
					if(result.getStatus().getStatusCode() == 4004){
						
						try {
							mResolvedSnapshot = processSnapshotOpenResult(result, 0);							
						} catch (Exception e) {
							Log.e(TAG, "process Conflit falied\n" + e.getMessage());
						}
						
					}
					
					try{
						// If resolution returned null or threw, the snapshot from the original
						// open result is written instead.
						if(mResolvedSnapshot == null)
							mResolvedSnapshot = result.getSnapshot();
						writeSnapshot(mResolvedSnapshot, Record.toJson().getBytes(), bitmap, description);
					}catch(Exception e){
						Log.e(TAG, "save game on google play falied\n" + e.getMessage());
					}
						
					// Returns the status of the first open, not of any resolution.
					return result.getStatus().getStatusCode();
			    }
			
			    @Override
			    protected void onPostExecute(Integer status) {
			
			    }
			};
			
			task.execute();
		}
	}

	/**
	 * Creates the indeterminate dialog on first use and reuses it after that, changing only the
	 * message.
	 */
	private void showProgressDialog(String msg) {
        if (mProgressDialog == null) {
            mProgressDialog = new ProgressDialog(this);
            mProgressDialog.setIndeterminate(true);
        }

        mProgressDialog.setMessage(msg);

        mProgressDialog.show();
    }

    // Dismiss a progress bar, if it exists.
    private void dismissProgressDialog() {
        // Does nothing when no dialog exists or it is already hidden.
        if (mProgressDialog != null && mProgressDialog.isShowing()) {
            mProgressDialog.dismiss();
        }
    }
	
	/*slove end*/

	 
	 
}
