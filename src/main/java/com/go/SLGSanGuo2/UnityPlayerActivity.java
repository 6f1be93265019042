/*
 * Hosts the Unity player as the main activity and bridges it to the OutFace SDK for login, pay and
 * quit, and to a stats endpoint. onCreate builds the player, installs a crash handler, reads the
 * Android ID, starts the SDK launch check (except for a fixed set of package names), loads cpid,
 * gameid, gamekey and gamename from manifest meta-data and then initialises the SDK. Static
 * methods are the surface Unity calls, and results go back through UnityPlayer.UnitySendMessage,
 * mostly to PlatformInterfaces. Login and pay need both isinit and islaunchinit. If either is
 * false, they rerun the missing step. Milestones post numbered steps to the stats URL on
 * background threads.
 */
package com.go.SLGSanGuo2;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.graphics.PixelFormat;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.provider.Settings;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.Window;
import android.widget.ImageView;

import com.dataeye.DCAgent;
import com.unity3d.player.UnityPlayer;

import fly.fish.aidl.CallBackListener;
import fly.fish.aidl.OutFace;

import java.io.DataOutputStream;
import java.io.OutputStream;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.io.Writer;
import java.net.HttpURLConnection;
import java.net.URL;

public class UnityPlayerActivity extends Activity
{
    /**
     * Set in onCreate. Most static entry points dereference it, so they must not run before
     * onCreate.
     */
    public static UnityPlayerActivity  activityInstance;
    
    /**
     * Set by SoundSystemInitFinish. Until then, pause and resume go only to the player, and
     * exit-box results are cached but not pushed to Unity.
     */
    private static boolean mIsSoundSystemInited = false;
    
    	//invoke a thread to write the active info,in case influence the original logic flow
	private static void sendRequestWithHttpURLConnection(final String url, final int step){
		// Each call gets its own thread, so posts are unordered, the caller never waits and
		// failures reach only the log. The body is a form-encoded POST of channel, device ID, step
		// code, app version and an empty sign, e.g. step=10001 from onCreate.
		new Thread(new Runnable() {
			@Override
			public void run() {
			HttpURLConnection httpURLConnection = null;
			try {
				URL myUrl = new URL(url);
			    httpURLConnection = (HttpURLConnection)myUrl.openConnection();
			   	httpURLConnection.setRequestMethod("POST");
			  	httpURLConnection.setDoOutput(true);
				httpURLConnection.setDoInput(true);
				httpURLConnection.setUseCaches(false);
				// The 5 s connect and read timeouts bound how long this thread can hang on an
				// unreachable host.
				httpURLConnection.setConnectTimeout(5000);
				httpURLConnection.setReadTimeout(5000);
				httpURLConnection.setRequestProperty("Content-type",
						"application/x-www-form-urlencoded");
				httpURLConnection.connect();
				
				OutputStream outputStream = httpURLConnection.getOutputStream();
		      	// getChannel and getAppVersion go through activityInstance, and m_AndroidID is
		      	// read here. onCreate fills both before its first post.
		      	String param = String.format("channel=%s&deviceId=%s&step=%d&version=%s&sign=%s", getChannel(),m_AndroidID,step,getAppVersion(),"");
				byte[] postData = param.getBytes();
			   	DataOutputStream dos = new DataOutputStream (outputStream);
			   	dos.write(postData);
				dos.flush();
				dos.close();			
			   	
			    // Only HTTP 200 counts as success. Any other code is logged with its number, and
			    // any exception, timeouts included, is logged by the catch below.
			    if (httpURLConnection.getResponseCode() == HttpURLConnection.HTTP_OK) {
			   	 	Log.i("Unity", "Active Step OK");
			    } else{
			       	Log.i("Unity", String.format("Active Step OK Fail %d",httpURLConnection.getResponseCode()));
			   	}
			    } catch (Exception e) {
			   	 	Log.i("Unity", e.toString());
			   	} finally {
			   	 	// Runs on both the success and exception paths, so the connection is released
			   	 	// either way.
			   	 	if (httpURLConnection != null)
			   	 		httpURLConnection.disconnect();
			   	}
			}
		}).start();
    }//HttpURLConnection for writing active info


    /**
     * These are defaults that GetAppParams may overwrite from manifest meta-data before out.init
     * runs.
     */
    private static String cpid = "YOUR_CP_ID";
    private static String gameid = "YOUR_GAME_ID";
    private static String gamekey = "YOUR_GAME_KEY";
	private static String gamename = "xxsg2";
	/**
	 * True once initback reports status "0". Together with islaunchinit it gates SdkLogin and
	 * SdkPay.
	 */
	private static boolean isinit = false;
	/**
	 * Set from the launch callback, where code 0 means ready. For the package names skipped in
	 * onCreate it stays false until SdkLogin or SdkPay runs the launch check.
	 */
	private static boolean islaunchinit = false;
	private final static String ActiveGameUrl = "http://stats.example:5201/ActiveGame";
	/**
	 * Set by SetIsEnterGame. It decides whether a status "2" login result shows a restart prompt
	 * or retries login.
	 */
	private static boolean isEnterGame = false;
	/**
	 * Read once and cached. It is sent as deviceId in every stats POST.
	 */
	public static String m_AndroidID = null;

    
	/**
	 * Static, so the SDK instance survives activity recreation. It is created only while still
	 * null.
	 */
	private static OutFace out;
	/**
	 * Set just before SplashActivity starts, so the pause it causes pauses the player instead of
	 * sending the game's sound and pause messages. onPause clears it.
	 */
	private boolean mSplashRequestPause = false;
	public ImageView splashView = null;
	
    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
 		// requestWindowFeature has to run before content is set, so it precedes super.onCreate and
 		// setContentView.
 		requestWindowFeature( Window.FEATURE_NO_TITLE );
        super.onCreate(savedInstanceState);
        getWindow().setFormat(PixelFormat.RGBX_8888);
        mUnityPlayer = new UnityPlayer(this);
        setContentView(mUnityPlayer);
        mUnityPlayer.requestFocus();

        activityInstance = this;
        // MyCrashHandler reads the current default handler when it is constructed, so it chains to
        // whatever handler was installed before this line.
        Thread.setDefaultUncaughtExceptionHandler(new MyCrashHandler());
		
		// This must precede the first stats POST below, which sends m_AndroidID.
		getAndroidID(getApplicationContext());

        if(out == null) {
		out = OutFace.getInstance(this);
			out.setDebug(true);
		}
        
         // Step 10001 is posted on every onCreate, including recreations.
         sendRequestWithHttpURLConnection(ActiveGameUrl, 10001);
        
         Log.i("Unity", "game package name: " + activityInstance.getPackageName());
         // For these package names the launch check is skipped here, so SdkLogin or SdkPay must
         // start it later.
         if(activityInstance.getPackageName().equals( "com.go.xxbz.ayouxi") ||
        		 activityInstance.getPackageName().equals( "com.go.xxbz.ayouxi.ios") ||
        		 activityInstance.getPackageName().equals( "com.go.xxbz.hftf") ||
        		 activityInstance.getPackageName().equals( "com.go.xxbz.hftf2") ||
        		 activityInstance.getPackageName().equals( "com.mlbdzg.top1" ) ||
        		 activityInstance.getPackageName().equals( "com.xxsg2.samsung" ))
        {
        	
        }
        else
        {
		out.outInitLaunch(this, false, new CallBackListener(){

			@Override
			public void callback(int code, boolean isHasExitBox) {
				Log.i("Unity", "code : " + code + "  isHasExitBox: " + isHasExitBox);
				// The flag is cached so CheckHasExitBox can answer later. It is pushed to Unity
				// now only if the sound system has already reported ready.
				hasExitBox = isHasExitBox;
				if(mIsSoundSystemInited) {
					UnityPlayer.UnitySendMessage("PlatformInterfaces", "CheckExitBoxCallback", hasExitBox?"1":"0");
				}
				// Code 0 marks launch ready and posts step 10002. Any other code leaves
				// islaunchinit false and posts 10003.
				islaunchinit = code == 0;
				if(code==0)
				{
				    sendRequestWithHttpURLConnection(ActiveGameUrl, 10002);
				}else{
				    sendRequestWithHttpURLConnection(ActiveGameUrl, 10003);
				}
			}
		});
        }
        
		// GetAppParams runs first so values from the manifest replace the defaults. The callback
		// is registered before init so initback can be delivered.
		GetAppParams();

		out.callBack(callback,gamekey);

		out.outOnCreate(this);
        
		out.init(cpid, gameid, gamekey, gamename);

        // The overlay sits on top of the player view until Unity calls hideSplashActivity.
        ShowSplash();
    }
    
    
    /**
     * ANDROID_ID is read only on the first call. Later calls keep the cached value whatever
     * context they pass.
     */
    public static void getAndroidID(Context context){
		if(m_AndroidID == null) {
			m_AndroidID = Settings.Secure.getString(context.getContentResolver(),Settings.Secure.ANDROID_ID);
		}
	}

	/**
	 * Returns the cached ID, which is null if getAndroidID has not run.
	 */
	public static String GetAndroidToUnity() {
		Log.i("Unity", m_AndroidID);
		return m_AndroidID;
	}

	public static void hideSplashActivity()
	{
		// This is a static hook for Unity and needs activityInstance to be set.
		activityInstance.removeBGView();
	}
	
	public void removeBGView(){
		// Posting to the main looper lets Unity's thread call this. The null check makes repeated
		// calls remove nothing.
		Handler mainHandler = new Handler(Looper.getMainLooper());
		mainHandler.post(new Runnable() {
			@Override
			public void run() {
				if(splashView != null)
					mUnityPlayer.removeView(splashView);
				splashView = null; 
			}
		});
	}
	
	public void ShowSplash()
	{	
		 // Only a Splash_Count above 0 in meta-data shows the drawable named splash. getIdentifier
		 // returns 0 when that drawable does not exist.
		 int Splash_Count = getExtraSplash();
		 if(Splash_Count > 0)
		 {
			 splashView = new ImageView(this);
			 int splash_bg = getResources().getIdentifier("splash","drawable",getPackageName());
			 splashView.setBackgroundResource(splash_bg);
			 mUnityPlayer.addView(splashView);
		 }
	}

	@Override
	protected void onStart() {		
		super.onStart();
		out.outOnStart(this);
	}
	
	@Override
	protected void onRestart() {
		super.onRestart();
		out.outRestart(this);
	}
	
	@Override  
    protected void onNewIntent(Intent intent) {  
        // setIntent makes later getIntent calls see the new intent before the SDK receives it.
        setIntent(intent);
		out.outNewIntent(this,intent);
    } 
	
	@Override 
	protected void onDestroy ()
	{
		mUnityPlayer.quit();
		super.onDestroy();
		out.outDestroy(this);
	}
	
	@Override
	protected void onPause() {
		super.onPause();
		
		// While the sound system is ready and no splash caused this pause, the game gets its own
		// pause messages and the player is not paused. Otherwise the player itself is paused.
		if( mIsSoundSystemInited && !mSplashRequestPause )
		{
			UnityPlayer.UnitySendMessage("SoundSystem", "OnSoundPause", "");
			UnityPlayer.UnitySendMessage("GameSystem", "OnCustomApplicationPause", "pause");
		}
		else
		{
			mUnityPlayer.pause();
		}
		
		// Cleared on every pause, so only the single pause that follows _startSplashActivity is
		// treated specially.
		mSplashRequestPause = false;
		out.outOnPause(this);
	}

	@Override
	protected void onResume() {
		super.onResume();

		// The player is resumed unconditionally, even when onPause only sent messages. The
		// messages mirror those in onPause.
		mUnityPlayer.resume();
	    if( mIsSoundSystemInited )
	    {
	    		UnityPlayer.UnitySendMessage("SoundSystem", "OnSoundResume", "");
	    		UnityPlayer.UnitySendMessage("GameSystem", "OnCustomApplicationPause", "resume");
	    }
		
		out.outOnResume(this);
	}
	
	@Override
	protected void onStop() {
		super.onStop();
		
		out.outOnStop(this);
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		super.onActivityResult(requestCode, resultCode, data);
		out.outActivityResult(this,requestCode,resultCode,data);
	}
	
	@Override public void onLowMemory()
	{
		super.onLowMemory();
		mUnityPlayer.lowMemory();
	}
	
	@Override public void onTrimMemory(int level)
	{
		super.onTrimMemory(level);
		// Only the running-critical level reaches the player. All other trim levels are ignored.
		if(level == TRIM_MEMORY_RUNNING_CRITICAL)
			mUnityPlayer.lowMemory();
	}

	@Override public void onConfigurationChanged(Configuration newConfig)
	{
		super.onConfigurationChanged(newConfig);
		mUnityPlayer.configurationChanged(newConfig);
	}

	@Override public void onWindowFocusChanged(boolean hasFocus)
	{
		super.onWindowFocusChanged(hasFocus);
		mUnityPlayer.windowFocusChanged(hasFocus);
	}

	@Override public boolean dispatchKeyEvent(KeyEvent event)
	{
		// Only ACTION_MULTIPLE is routed here. Single down and up events reach the player through
		// onKeyDown and onKeyUp.
		if (event.getAction() == KeyEvent.ACTION_MULTIPLE)
			return mUnityPlayer.injectEvent(event);
		return super.dispatchKeyEvent(event);}

	@Override public boolean onKeyUp(int keyCode, KeyEvent event)	{ return mUnityPlayer.injectEvent(event); }
	@Override public boolean onKeyDown(int keyCode, KeyEvent event)	{ return mUnityPlayer.injectEvent(event); }
	@Override public boolean onTouchEvent(MotionEvent event)		{ return mUnityPlayer.injectEvent(event); }
	/*API12*/ @Override public boolean onGenericMotionEvent(MotionEvent event)	{ return mUnityPlayer.injectEvent(event); }

    public static void SoundSystemInitFinish()
    {
        mIsSoundSystemInited = true;
    }
    
	public static void startCopyAssetBundles( boolean includeDataClass )
	{
		// Each call creates and runs a new task, passing the flag as its only argument.
		CopyAssetBundleTask task = new CopyAssetBundleTask();
		task.execute( includeDataClass );
	}
	
    public static void startSplashActivity()
    {
         activityInstance._startSplashActivity();
    }
    
	public void _startSplashActivity()
	{
		// Nothing happens when Splash_Count is 0 or missing.
		int splashCount = getExtraSplash();
		if(splashCount > 0) 
		{
		    //asynchronous triggering
			System.out.println("Start Extra Splash!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!");		
			// Set before startActivity so onPause recognises the pause that the new activity
			// triggers.
			mSplashRequestPause = true;
			Intent splashIntent = new Intent(this,SplashActivity.class);
			startActivity(splashIntent);
		        overridePendingTransition(android.R.anim.fade_in,android.R.anim.fade_out);
			
		}

	}
	

	/**
	 * Schedules this activity class 100 ms ahead with an RTC alarm and then ends the process, so
	 * the game comes back in a fresh process. FLAG_CANCEL_CURRENT replaces any pending intent
	 * already held under id 123456.
	 */
	public static void restartGame() 
	{
		Intent mStartActivity = new Intent(activityInstance, activityInstance.getClass());
		int mPendingIntentId = 123456;
		PendingIntent mPendingIntent = PendingIntent.getActivity(activityInstance, mPendingIntentId, mStartActivity,PendingIntent.FLAG_CANCEL_CURRENT);
		AlarmManager mgr = (AlarmManager)activityInstance.getSystemService(Context.ALARM_SERVICE);
		mgr.set(AlarmManager.RTC, System.currentTimeMillis()+100, mPendingIntent);
		System.exit(0);
	}

	public static String getChannel()
	{
		// The result is "" only if the package lookup fails. A missing DC_CHANNEL key gives null.
		String channelName = "";
		PackageManager packageManager = activityInstance.getPackageManager();
		try{
		ApplicationInfo appInfo = packageManager.getApplicationInfo(activityInstance.getPackageName(), PackageManager.GET_META_DATA); 
        channelName = appInfo.metaData.getString("DC_CHANNEL");
        }catch(PackageManager.NameNotFoundException e){
        	e.printStackTrace();        
        }

		return channelName;
	}


	public static void GetAppParams() {
		PackageManager packageManager = activityInstance.getPackageManager();
		try {
			ApplicationInfo appInfo = packageManager.getApplicationInfo(activityInstance.getPackageName(),
					PackageManager.GET_META_DATA);

			// Bundle.getInt returns 0 for a missing key, so 0 keeps the default. The string keys
			// keep their defaults on null instead.
			int param_cpid = appInfo.metaData.getInt("cpid");
			if (param_cpid != 0)
				cpid = param_cpid + "";

			int param_gameid = appInfo.metaData.getInt("gameid");
			if (param_gameid != 0)
				gameid = param_gameid + "";

			String param_gamekey = appInfo.metaData.getString("gamekey");
			if (param_gamekey != null)
				gamekey = param_gamekey;

			String param_gamename = appInfo.metaData.getString("gamename");
			if (param_gamename != null)
				gamename = param_gamename;
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
	}

	public static int GetDifferentResConfig()
	{
		// The default of 1 applies both when the key is missing and when the lookup fails.
		int differentResConfig  = 1;
		PackageManager packageManager = activityInstance.getPackageManager();
		try{
			ApplicationInfo appInfo = packageManager.getApplicationInfo(activityInstance.getPackageName(), PackageManager.GET_META_DATA);
			differentResConfig = appInfo.metaData.getInt("DifferentResConfig",1);
        }catch(PackageManager.NameNotFoundException e){
        	e.printStackTrace();        
        }

		return differentResConfig;
	}
	
	public static int getExtraSplash() 
	{
		int splashCount = 0;
		PackageManager packageManager = activityInstance.getPackageManager();
		try{
		ApplicationInfo appInfo = packageManager.getApplicationInfo(activityInstance.getPackageName(), PackageManager.GET_META_DATA); 
        splashCount = appInfo.metaData.getInt("Splash_Count");
        }catch(PackageManager.NameNotFoundException e){
        	e.printStackTrace();        
        }

		return splashCount;
	}
	
	public static boolean getIsShowLogo() 
	{
		boolean isShow = true;
		PackageManager packageManager = activityInstance.getPackageManager();
		try{
		ApplicationInfo appInfo = packageManager.getApplicationInfo(activityInstance.getPackageName(), PackageManager.GET_META_DATA); 
		// Any non-zero No_Logo hides the logo. A missing key reads as 0, so the logo shows.
		int isunshow = appInfo.metaData.getInt("No_Logo");
		if(isunshow != 0)
			isShow = false;
		else
			isShow = true;
        }catch(PackageManager.NameNotFoundException e){
        	e.printStackTrace();        
        }

		return isShow;
	}

	public static String getAppVersion() {
		String versionName = "";

		try {
			PackageManager manager = activityInstance.getPackageManager();
			PackageInfo info = manager.getPackageInfo(activityInstance.getPackageName(), 0);

			versionName = info.versionName;

			// A null or empty versionName becomes "0.0.0". An exception leaves "" instead.
			if (versionName != null && versionName.length() > 0) {
			} else {
				versionName = "0.0.0";
			}

		} catch (Exception e) {
			Log.e("getAppVersion", "getAppVersion Exception", e);
		}
		return versionName;
	}

	public static void StartDownload(final String url) {
		// Runs on the UI thread of Unity's current activity and hands the URL to whichever app
		// handles ACTION_VIEW.
		UnityPlayer.currentActivity.runOnUiThread(new Runnable() {
			public void run() {
				Uri uri = Uri.parse(url);
				Intent intent = new Intent(Intent.ACTION_VIEW, uri);
				UnityPlayer.currentActivity.startActivity(intent);
			}
		});
	}
	
	/**
	 * Registered with the SDK in onCreate before init. Each callback reports to Unity, to the
	 * stats endpoint, or only to the log.
	 */
	public OutFace.FlyFishSDK callback = new OutFace.FlyFishSDK() {
		@Override
		public void initback(String status) {
			System.out.println("initback ----> " +status);
			// Only status "0" marks init done. The raw status is forwarded to Unity either way.
			if("0".equals(status)){
				isinit = true;
			}else{
				System.out.println("\u95c2\u4f78\u61a1\u752f\u6943\u6362\u934c\u70c7\u7d96\u95b9\u7248\u6f98\u7ec0\u5c84\u67e1\u5b93\ue1bb\u6912\u93c9\ue162\u67e3\u9418\u51b2\u59e7\u95b9\u51e4\u62f7");
			}
			UnityPlayer.UnitySendMessage("PlatformInterfaces", "SdkInitBack", status);
		}
		
		@Override
		public void loginback(String sessionid, String accountid, String status, String customstring) {
			Log.i("Unity", "loginback ----> " + accountid+ " = "  + status + " = " + customstring );
			// Status "0" posts step 10007 and hands Unity "accountid|sessionid", e.g. account 42
			// with session ab gives "42|ab".
			if("0".equals(status)){
			    sendRequestWithHttpURLConnection(ActiveGameUrl, 10007);
				String param = accountid + "|" + sessionid;
				LoginSuccess(param);
				
			}else if("2".equals(status)){
			    // Status "2" posts 10008. After SetIsEnterGame, Unity is asked to show a restart
			    // prompt instead of a retry.
			    sendRequestWithHttpURLConnection(ActiveGameUrl, 10008);
				if (isEnterGame) {
					UnityPlayer.UnitySendMessage("PlatformInterfaces", "ShowRestartGamePromptDlg", "");
				}else {
					LoginFail("");
					//登录失败,重新尝试登录
					SdkLogin();
				}
			}else{
			    // Any other status posts 10009 and reports failure without retrying.
			    sendRequestWithHttpURLConnection(ActiveGameUrl, 10009);
				LoginFail("");
			}	
		}

		@Override
		public void payback(String msg, String status, String sum,
				String chargetype, String customorgerid, String customstring) {
			System.out.println("payback ----> " + msg + " = " +status+ " = " +sum+ "=" + chargetype+ " = " +customorgerid+ " = " +customstring);
			if("0".equals(status)){
				runOnUiThread(new Runnable() {
                    public void run() {
                    }
                });
			}
		}

		@Override
		public void queryback(String status, String sum,
				String chargetype, String customstring) {
			System.out.println("queryback ----> " + status + " = " + sum+"=" + chargetype + " = " + customstring);
		}		
	};
	
	public static void SdkLogin() {
	    Log.i("Unity", "SdkLogin isinit" + isinit);
	    Log.i("Unity", "SdkLogin islaunchinit" + islaunchinit);
		// Login runs on the UI thread only when both flags are set. An exception from login posts
		// 10011 and is not reported to Unity.
		if (isinit && islaunchinit) {
		    activityInstance.runOnUiThread(new Runnable() {
			public void run() {
			    Log.i("Unity", "SdkLogin + login");
			    sendRequestWithHttpURLConnection(ActiveGameUrl, 10010);
			    try
			    {
			    		out.login(activityInstance, "myself", gamekey);
			    }
			    catch(Exception e)
			    {
			    		sendRequestWithHttpURLConnection(ActiveGameUrl, 10011);
			    }
			}
		    });
		}else{
			// A missing init is rerun and posts 10005. Its result arrives later through initback,
			// which does not call SdkLogin itself.
			if(!isinit){
				Log.i("Unity", "SdkLogin + init");
				sendRequestWithHttpURLConnection(ActiveGameUrl, 10005);
				out.init(cpid, gameid, gamekey, gamename);
			}
			// A missing launch check is rerun and posts 10012. Its callback calls SdkLogin again
			// only if init has also finished by then, otherwise Unity has to call SdkLogin again.
			if(!islaunchinit){
			    	sendRequestWithHttpURLConnection(ActiveGameUrl, 10012);
				out.outInitLaunch(activityInstance, false, new CallBackListener(){

					@Override
					public void callback(int code, boolean isHasExitBox) {
						Log.i("Unity", "code : " + code + "  isHasExitBox: " + isHasExitBox);
						hasExitBox = isHasExitBox;
						if(mIsSoundSystemInited) {
							UnityPlayer.UnitySendMessage("PlatformInterfaces", "CheckExitBoxCallback", hasExitBox?"1":"0");	
						}
						islaunchinit = code == 0;
						if (isinit && islaunchinit)
							SdkLogin();
					}
				});
			}
		}
	}
	
	public static void SdkPay(String orderGo, String url, String money, String description, String customData, String commodityId) {

		// When either flag is false, only the missing steps are rerun. Neither callback below
		// starts the payment, so Unity has to call SdkPay again.
		if (isinit && islaunchinit) {
			// commodityId is passed ahead of description and customData, unlike this method's own
			// parameter order.
			out.pay(activityInstance, orderGo, url, money, commodityId, description, customData, gamekey);
		} else {
			if(!isinit){
			    	sendRequestWithHttpURLConnection(ActiveGameUrl, 10006);
				out.init(cpid, gameid, gamekey, gamename);
			}
			if(!islaunchinit){
				out.outInitLaunch(activityInstance, false, new CallBackListener() {

					@Override
					public void callback(int code, boolean isHasExitBox) {
						Log.i("Unity", "code : " + code + "  isHasExitBox: " + isHasExitBox);
						hasExitBox = isHasExitBox;
						if (mIsSoundSystemInited) {
							UnityPlayer.UnitySendMessage("PlatformInterfaces", "CheckExitBoxCallback", hasExitBox ? "1" : "0");
						}
						islaunchinit = code == 0;
					}
				});
			}
		}

	}

	public static void SdkQuit() {
		out.outQuit(activityInstance);
	}

	public static void SdkSubmitUserInfo(String userInfo){
		Log.i("Unity", userInfo);
		out.outInGame(userInfo);
	}
	
	public static void LoginSuccess(String param){
		Log.i("Unity", "login success");
		UnityPlayer.UnitySendMessage("PlatformInterfaces", "SdkLoginSuccess", param);
	    Log.d("Unity", "after LoginSuccess");
	}
	
	public static void LoginFail(String code){
		UnityPlayer.UnitySendMessage("PlatformInterfaces", "SdkLoginFail", code);	
	}

	public static void SetIsEnterGame() {
		isEnterGame = true;
	}

	/**
	 * Written by each launch callback and read by CheckHasExitBox.
	 */
	private static boolean hasExitBox = false;
	
	public static void CheckHasExitBox() {
		UnityPlayer.UnitySendMessage("PlatformInterfaces", "CheckExitBoxCallback", hasExitBox?"1":"0");
	}
	
	public static void CallRestartGame() {
		// new Handler() binds to the calling thread's looper, so the caller's thread needs one.
		// restartGame then runs about 100 ms later on that thread.
		Handler handler=new Handler();
		Runnable runnable=new Runnable(){
			@Override
			public void run() {
				restartGame();
			}
		};
		handler.postDelayed(runnable,100);
	}	

	/**
	 * Created in onCreate. All lifecycle and input forwarding to Unity goes through it.
	 */
	protected UnityPlayer mUnityPlayer;


    /**
     * This is an inner class, so each instance holds a reference to the activity that created it.
     */
    class MyCrashHandler implements Thread.UncaughtExceptionHandler {
        private static final String TAG = "SGCSJ";
        /**
         * Captured at construction, which in onCreate happens before
         * setDefaultUncaughtExceptionHandler, so it holds the handler that was in place before.
         */
        private Thread.UncaughtExceptionHandler mDefaultHandler = Thread.getDefaultUncaughtExceptionHandler();

        public MyCrashHandler() {
        }

        @Override
        public void uncaughtException(Thread thread, Throwable ex) {
				Writer writer = new StringWriter();
                PrintWriter printWriter = new PrintWriter(writer);
                // append device info to the end of the stack trace
                StackTraceElement[] trace = ex.getStackTrace();
                // Three extra frames carry model, OS release and build fingerprint. A 10-frame
                // trace becomes 13, with the device frames at indexes 10 to 12.
                StackTraceElement[] trace2 = new StackTraceElement[trace.length + 3];
                System.arraycopy(trace, 0, trace2, 0, trace.length);
                trace2[trace.length + 0] = new StackTraceElement("Android", "MODEL", Build.MODEL, -1);
                trace2[trace.length + 1] = new StackTraceElement("Android", "VERSION", Build.VERSION.RELEASE, -1);
                trace2[trace.length + 2] = new StackTraceElement("Android", "FINGERPRINT", Build.FINGERPRINT, -1);
                ex.setStackTrace(trace2);
                ex.printStackTrace(printWriter);
        		String stacktrace = writer.toString();
        		printWriter.close();
        		Log.e(TAG, stacktrace);
				
               // The report goes to DCAgent only while external storage is mounted. The handler
               // captured earlier receives the exception in either case.
               if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
                    DCAgent.reportError("unKnowError",stacktrace);
    				}
    			mDefaultHandler.uncaughtException(thread, ex);
        }
    }

}
