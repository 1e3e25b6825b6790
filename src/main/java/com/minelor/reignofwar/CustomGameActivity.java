/*
 * Runs the game's main Android activity on top of the engine's GameActivity and bridges it to
 * Unity and to several SDKs. onCreate reads a push type from the launch intent and starts
 * listening for battery changes. It sets the static instance references, goes full screen, and
 * picks a crash-report setup from the device architecture, marker files in the document folder and
 * the package name. It then starts the Main SDK, shows a splash image and prepares screenshots.
 * Push data, VK login results and permission results flow back to the game as strings, sent
 * through UnitySendMessage, SoCailUtils or CommonUtils, mostly queued on the GL thread.
 */
package com.minelor.reignofwar;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Vibrator;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;

import cn.shuzilm.core.Main;

import com.minelor.GamePlatformExt.MyApplication;
import com.minelor.GamePlatformExt.ResUtil;
import com.minelor.engine.GameActivity;
import com.minelor.engine.utils.common.CommonUtils;
import com.minelor.engine.utils.common.PictureUtils;
import com.minelor.engine.utils.socail.SoCailUtils;
import com.minelor.engine.utils.system.DebugUtil;
import com.minelor.engine.utils.system.DeviceInfo;
import com.minelor.permissions.api.Permissions;
import com.minelor.permissions.api.apply.PermissionsChecker;
import com.minelor.permissions.api.support.PermissionsPageManager;
import com.minelor.permissions.api.wrapper.ListenerWrapper;
import com.tencent.bugly.crashreport.CrashReport;
import com.unity3d.player.UnityPlayer;
import com.vk.sdk.VKAccessToken;
import com.vk.sdk.VKCallback;
import com.vk.sdk.VKScope;
import com.vk.sdk.VKSdk;
import com.vk.sdk.api.VKApi;
import com.vk.sdk.api.VKError;
import com.vk.sdk.api.VKParameters;
import com.vk.sdk.api.VKRequest;
import com.vk.sdk.api.VKResponse;

import java.io.File;

public class CustomGameActivity extends GameActivity {

	/**
	 * The same request code is used by both permission paths. Outside isST,
	 * onRequestPermissionsResult acts only on this code.
	 */
	private static final int REQUEST_PERMISSION_CODE = 2001;
	public static final String TAG = "CustomGameActivity";
	/**
	 * Set in onCreate together with the inherited gameActivity; static code in this class reaches
	 * the activity through these references.
	 */
	public static CustomGameActivity sInstance;
    /**
     * Set from the "push_type" extra in GetPushInfo and onNewIntent; null means no push was
     * clicked. SendPushInfo reads it.
     */
    public static String clickedPushID = null;
	public static int mRotationFlg = 0;
	/**
	 * Reads 100 until the first battery broadcast arrives. After that it holds the raw "level"
	 * extra, or 0 when that extra is missing.
	 */
	public static int batteryLevel = 100;

	/**
	 * The field is cleared first, so a launch intent without the extra resets any earlier push ID
	 * to null.
	 */
	public void GetPushInfo()
	{
		clickedPushID = null;
		if (getIntent() != null)
		{
			clickedPushID = getIntent().getStringExtra("push_type");
		}
	}

	/**
	 * Sends "SET_PUSH_ID+++++<id>" to OnCommandFromJava on the Unity object "swf2D"; nothing is
	 * sent while the ID is null.
	 */
	public static void SendPushInfo()
	{
		if(clickedPushID != null)
		{
            UnityPlayer.UnitySendMessage("swf2D", "OnCommandFromJava", "SET_PUSH_ID+++++" + clickedPushID);
		}
	}

	/**
	 * For channelId "c1", userId "u1" and appid "a1", the message is
	 * "SET_PUSH_TOKEN+++++c1|u1|a1". The pending push ID is sent in the same runnable, so it
	 * always follows the token. When gameActivity is null, nothing is queued and the token is not
	 * delivered.
	 */
	public static void registerBaiduPush(final String appid, final String userId, final String channelId){
        Runnable tmp = new Runnable()
        {
            @Override
            public void run()
            {
                UnityPlayer.UnitySendMessage("swf2D", "OnCommandFromJava", "SET_PUSH_TOKEN+++++" + channelId + "|" + userId + "|" +appid);
                SendPushInfo();
            }
        };
        // The runnable is queued on each of uGLThread and mGLView that is non-null, so the game is
        // told from its GL thread.
        if (gameActivity != null)
        {
            if (gameActivity.uGLThread != null)
                gameActivity.uGLThread.queueEvent(tmp);
            if (gameActivity.mGLView != null)
                gameActivity.mGLView.queueEvent(tmp);
        }
    }

	/**
	 * Registered in onCreate and unregistered in onDestroy. The level is stored as delivered,
	 * without dividing by the broadcast's scale.
	 */
	private BroadcastReceiver batteryInfo = new BroadcastReceiver() {

		@Override
		public void onReceive(Context context, Intent intent) {
			batteryLevel = intent.getIntExtra( "level", 0);
		}

	};

	@Override
	public void onCreate(Bundle savedInstanceState)
	{
        // The push ID is captured before anything else in onCreate.
        GetPushInfo();

		// ACTION_BATTERY_CHANGED is a sticky broadcast, so the current level arrives soon after
		// registering rather than only at the next change.
		registerReceiver( this.batteryInfo, new IntentFilter(Intent.ACTION_BATTERY_CHANGED) );

		// gameActivity must be set here, because the resource lookups just below call through it.
		gameActivity = this;
		sInstance = this;

		// The sub-paths come from string resources looked up by name. They are set before
		// DeviceInfo.getDocPath is used further down.
		DeviceInfo.APP_SUB_PATH = gameActivity.getString(ResUtil.getStringId(MyApplication.m_instance, "APP_SUB_PATH"));
	    DeviceInfo.DOC_SUB_PATH = gameActivity.getString(ResUtil.getStringId(MyApplication.m_instance, "DOC_SUB_PATH"));
	    DebugUtil.LogVerbose(TAG, "apppath " + DeviceInfo.APP_SUB_PATH + " " + ResUtil.getStringId(MyApplication.m_instance, "APP_SUB_PATH"));

		// Hide the title bar, and enable full screen display
		if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT)
		{
			// These window changes are made before super.onCreate, because requestWindowFeature
			// must run before any content view is set. They apply only on API 19 (KITKAT) and
			// above.
			this.requestWindowFeature(Window.FEATURE_NO_TITLE);
			getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
			// Hide the navigation bar
			getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);
		}

		super.onCreate(savedInstanceState);

		//bugly config
		CrashReport.UserStrategy strategy = null;

		// Only the exact value "i686" skips the setup; strategy then stays null and crash
		// reporting is not initialised at all.
		String arch = System.getProperty("os.arch");

		//if device is not emulator, enable bugly
		if(arch.compareTo("i686") != 0)
		{
			strategy = new CrashReport.UserStrategy(this.getApplicationContext());
		}

		//if testing, report to the debug bugly app
		boolean ifQA = false;				//单机QA
		// QA mode turns on when QA.txt, FB.txt or config.txt is present in the document folder, or
		// when QA.txt or FB.txt is a directory.
		String pathDoc = DeviceInfo.getDocPath();
		File qaFile = new File(pathDoc + "/QA.txt");
		File fbFile = new File(pathDoc + "/FB.txt");
		File configFile = new File(pathDoc + "/config.txt");
        if(qaFile.exists() || fbFile.exists() || configFile.exists() || qaFile.isDirectory() || fbFile.isDirectory())
        {
        	ifQA = true;
        }
        
        // The numeric version code is reported to crash reporting as its app version string.
        int versionCode = DeviceInfo.getVersionCode();
        if(strategy != null)
        {
            strategy.setAppVersion(String.valueOf(versionCode));

        	String bugly_appId = "YOUR_BUGLY_APP_ID"; //default of invoke bugly
        	String pkgname = this.getPackageName();
        	// ifGooglePlay is true for every package other than the three listed. The debug app ID
        	// with its debug flag on is used in QA mode or for such a package. Otherwise the
        	// release ID is used with debug off, and the ".androidme" package gets its own ID.
        	boolean ifGooglePlay=(!pkgname.equals("com.minelor.reignofwar")&&  !pkgname.equals("com.minelor.reignofwar.pioneer")&& !pkgname.equals("com.minelor.reignofwar.androidme"));
        	if(ifQA || ifGooglePlay)
        	{
        		bugly_appId =  "YOUR_BUGLY_DEBUG_APP_ID"; //debugMode version
                CrashReport.initCrashReport(this.getApplicationContext(), bugly_appId, true,strategy); 
        	} 
        	else
        	{
        		if(pkgname.equals("com.minelor.reignofwar.androidme")) {
        			bugly_appId =  "YOUR_BUGLY_ME_APP_ID"; //me
        		}
        		//public version
                CrashReport.initCrashReport(this.getApplicationContext(), bugly_appId, false,strategy);
        	}
        }
       
        // The market channel name is a fixed value passed to the Main SDK as its "store" setting.
        String shumeng_channel_name="warzone_gp";

        //shumeng start
        try {
            // All configuration is set before Main.go starts the SDK. Any exception is only
            // logged, and onCreate carries on.
            Main.setConfig("url", "api.shuzilm.cn"); // 输入API地址
            Main.setConfig("store",shumeng_channel_name); //添加市场渠道号
            Main.setConfig("apiKey", "YOUR_SHUMENG_API_KEY");
            Main.setData("openudid", CommonUtils.getUDID());
            Main.go(this, null,null);// 初始化数盟SDK
        }catch(Exception e) {
            DebugUtil.LogErr(TAG, "shumeng init exception error.");
        }

		// The splash is added synchronously on the calling thread, after super.onCreate has run.
		ShowSplash();

		try
		{
			// The default display's full pixel size is passed to PictureUtils. Any failure is
			// swallowed, so screenshot setup never stops onCreate.
			DisplayMetrics dm = new DisplayMetrics();
			getWindowManager().getDefaultDisplay().getMetrics(dm);
			int screenWidth = dm.widthPixels;
			int screenHeight = dm.heightPixels;
			PictureUtils.InitScreenshot(this, screenWidth, screenHeight);
		}
		catch(Exception e)
		{
		}
	}

	@Override
	public String getProjectID()
	{
		// Returns the same APP_SUB_PATH resource string that onCreate stores in
		// DeviceInfo.APP_SUB_PATH.
		return gameActivity.getString(ResUtil.getStringId(MyApplication.m_instance, "APP_SUB_PATH"));
	}

	@Override
	public String getSharedPreferenceName()
	{
		return "";
	}
	/**
	 * This static method hides GameActivity's method of the same name and simply calls through to
	 * it.
	 */
	public static void CallThreadOnGLThread()
	{
		GameActivity.CallThreadOnGLThread();
	}


	/* splash */
	private ImageView mSplashView;
    /**
     * Guards against adding a second splash view while one is up. HideSplash and the delayed hide
     * both clear it.
     */
    private boolean mIsSplashViewShowing = false;
    
    /**
     * Adds the view directly instead of posting it, so it must be called on the UI thread, where
     * Android requires views to be changed.
     */
    public void ShowSplash()
    {
        DebugUtil.LogInfo(TAG, "ShowSplash.......mIsSplashViewShowing: " + mIsSplashViewShowing);
        if(!mIsSplashViewShowing)
        {
            mSplashView = new ImageView(this);
            mSplashView.setImageDrawable(getResources().getDrawable(
                    ResUtil.getDrawableId(MyApplication.m_instance, "splash")));
            mSplashView.setScaleType(ImageView.ScaleType.CENTER_CROP);

            ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            mSplashView.setLayoutParams(params);

            gameLayout.addView(mSplashView);
            mIsSplashViewShowing = true;
        }
    }

    /**
     * delay is in milliseconds; with 2000, the splash is removed about two seconds after it is
     * added. The flag is set before posting, so repeated calls made before the runnable runs add
     * only one view.
     */
    public void ShowAndDelayHideSplash(final int delay)
    {
        DebugUtil.LogInfo(TAG, "ShowAndDelayHideSplash.......mIsSplashViewShowing: " + mIsSplashViewShowing);
        if(!mIsSplashViewShowing)
        {
        	mIsSplashViewShowing = true;
        	
            runOnUiThread(
                    new Runnable() {
                        @Override
                        public void run() {

                        	mSplashView = new ImageView(CustomGameActivity.this);
                            mSplashView.setImageDrawable(getResources().getDrawable(
                                    ResUtil.getDrawableId(MyApplication.m_instance, "splash")));
                            mSplashView.setScaleType(ImageView.ScaleType.CENTER_CROP);

                            ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                            mSplashView.setLayoutParams(params);

                            CustomGameActivity.this.gameLayout.addView(mSplashView);
                    		
	                		// The Handler is created inside the UI-thread runnable, so the delayed
	                		// removal also runs on the main looper.
	                		Handler handler = new Handler();
	                		handler.postDelayed(new Runnable() {
	                			@Override
	                			public void run() {
	                				
	                				if(mSplashView != null) 
	                        		{
	                					CustomGameActivity.this.gameLayout.removeView(mSplashView);
	                        			mSplashView = null;
	                        		}
	                				
	                				mIsSplashViewShowing = false;
	                				
	                			}
	                		}, delay);
                        }
                    }
                    );
        }
    }
    
    
    /**
     * The flag is cleared at once, so a ShowSplash within the 500 ms can add a new view. The
     * SplashShow activity, if any, is finished with no exit animation at the same moment the view
     * is removed.
     */
    public void HideSplash()
    {
        DebugUtil.LogInfo(TAG, "HideSplash.......mIsSplashViewShowing: " + mIsSplashViewShowing);
        if(mIsSplashViewShowing)
        {
        	mIsSplashViewShowing = false;
            runOnUiThread(
                    new Runnable() {
                        @Override
                        public void run() {
                        	// The view shown now is the one removed, even if a new splash is shown
                        	// within the 500 ms.
                        	final ImageView splashView = mSplashView;
                        	mSplashView = null;
                        	Handler handler = new Handler();
                    		handler.postDelayed(new Runnable() {
                    			@Override
                    			public void run() {
									if(SplashShow.sInstance != null)
									{
										SplashShow.sInstance.finish();
										SplashShow.sInstance.overridePendingTransition(0, 0);
									}

									if(splashView != null)
									{
										CustomGameActivity.this.gameLayout.removeView(splashView);
									}



                    			}
                    			}, 500);
                        }
                    }
                    );
        }
    }
    /* splash end */
    
    // vk login

    /**  vk登陆 */
    private static final String[] sMyScope = new String[]{
    		VKScope.FRIENDS,
    		VKScope.WALL,
    		VKScope.PHOTOS,
    		VKScope.MESSAGES,
    		VKScope.DOCS
    };
    
    /**
     * One static listener serves every user-info request. It wraps the outcome as a JSON string
     * and hands it to OnVKLogin.
     */
    static VKRequest.VKRequestListener mRequestListener = new VKRequest.VKRequestListener() {
		@Override
		public void onComplete(VKResponse response) {
			Log.e("vk login", response.toString());
			// userId, token and email come from the static fields filled in onActivityResult. The
			// raw response text is inserted as is as the userInfo value. For userId "42", this
			// gives "userId" : "42" alongside "success" : "true".
			String ret="{ \"userType\" : \"vk\", \"success\" : \"true\", \"userId\" : \""+mVKUserId+"\", \"token\" : \""+mVKToken+"\", \"nickName\": \"\", \"email\" : \""+mVKMail+"\", \"userInfo\" : "+response.responseString+", \"errStr\" : \"\" }";
			OnVKLogin(ret);
		}
		
		@Override
		public void onError(VKError error) {
			Log.e("vk login", error.toString());
			// A failure result carries only the VK error code as errStr.
			String ret="{ \"userType\" : \"vk\", \"success\" : \"false\", \"errStr\" : \""+error.errorCode+"\" }";
			OnVKLogin(ret);
		}

		@Override
		public void onProgress(VKRequest.VKProgressType progressType, long bytesLoaded, long bytesTotal) {}

		@Override
		public void attemptFailed(VKRequest request, int attemptNumber, int totalAttempts) {
			Log.e("vk login", request.toString());
			// Each failed attempt reported by VK sends its own failure result to the game.
			String ret="{ \"userType\" : \"vk\", \"success\" : \"false\", \"errStr\" : \"attempt failed\" }";
			OnVKLogin(ret);
		}
	};
	/**
	 * Filled by the login callback in onActivityResult before VKGetUserInfo runs. They start
	 * empty.
	 */
	private static String mVKUserId="";
    private static String mVKToken="";
    private static String mVKMail="";
    
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data)
    {
    	// A new callback is made for each activity result, and VKSdk.onActivityResult gets every
    	// result. super and CommonUtils.onActivityResult run afterwards whatever VK does with it.
    	VKCallback<VKAccessToken> callback = new VKCallback<VKAccessToken>()
    	{
    	    @Override
    	    public void onResult(VKAccessToken res) {
    	        // User passed Authorization
    	    	mVKUserId = res.userId;
    	    	mVKToken = res.accessToken;
    	    	// A missing email is stored as an empty string so the JSON built later stays well
    	    	// formed.
    	    	mVKMail = (res.email != null)?res.email:"";
    	    	
    	    	// Login success is not reported at this point. The game hears of it only after the
    	    	// user-info request completes through mRequestListener.
    	    	VKGetUserInfo();
    	    }
    	    @Override
    	    public void onError(VKError error) {
    	        // User didn't pass Authorization
    	    	Log.e("vk login", error.toString());
    	    	String ret="{ \"userType\" : \"vk\", \"success\" : \"false\", \"errStr\" : \""+error.errorCode+"\" }";
    			OnVKLogin(ret);
    	    }
    	};
    	VKSdk.onActivityResult(requestCode, resultCode, data, callback);
    	super.onActivityResult(requestCode, resultCode, data);
    	
    	CommonUtils.onActivityResult(requestCode, resultCode,data);
    }
    
    @Override
    protected void onRestart(){
        super.onRestart();
    }
    
    @Override
    protected void onResume(){
        super.onResume();
        // PictureUtils listens only while the activity is resumed; onPause stops it again.
        PictureUtils.StartListen();
    }
    
    @Override
    protected void onPause() 
    {
    	super.onPause();
    	PictureUtils.StopListen();
    }

    @Override
    protected void onStop(){
    	super.onStop();
    }
    
    @Override  
    protected void onDestroy() 
    {
    	// Undoes the registration made in onCreate, before the base teardown runs.
    	unregisterReceiver(this.batteryInfo);
    	super.onDestroy();
    }

	@Override
	protected void onNewIntent(Intent intent)
	{
		super.onNewIntent(intent);

		// Replaces the stored push ID. An intent without the extra sets it back to null.
		clickedPushID = intent.getStringExtra("push_type");
	}

    public static void VKLogout()
    {
        VKSdk.logout();
    }
    
    public static void VKLogin()
    {
        // Login starts from the static gameActivity, and its result comes back through
        // onActivityResult.
        VKSdk.login(CustomGameActivity.gameActivity, sMyScope);
    }
    
    public static void VKGetUserInfo() 
    {
        // The requested fields are passed as a comma-separated list. The response goes to the
        // shared mRequestListener.
        VKRequest request = VKApi.users().get(VKParameters.from("fields", "id,first_name,last_name,sex,photo_100,"));
        request.secure = true;
        request.useSystemLanguage = false;
        request.executeWithListener(mRequestListener);
    }
    
    private static void OnVKLogin(String ret)
    {
    	// Every VK login outcome, success or failure, reaches the game through this one call.
    	SoCailUtils.OnThirdPartLoginCallback(ret);
    }
    
    private Vibrator mVibrator = null;
    /**
     * The vibrator service is looked up once and then reused. repeat is an index into patternArray
     * where the pattern restarts, and -1 plays it once; for example, {0, 100} with -1 vibrates
     * once for 100 ms.
     */
    public void vibrateFeedback(long[] patternArray, int repeat)
    {
        if(mVibrator == null)
        {
            mVibrator = (Vibrator)this.getSystemService(Context.VIBRATOR_SERVICE);
        }
        mVibrator.vibrate(patternArray, repeat);
    }

	// tapfun 权限设置页面
	public void GoToPermissionSet() {

		// The settings page is opened only when PermissionsPageManager supplies an intent for this
		// device.
		Intent intent = PermissionsPageManager.getIntent(this);
		if (intent != null) {
			startActivity(intent);
		}
	}

	/**
	 * In isST mode, a grant from the platform is checked again with PermissionsChecker and may
	 * become PERMISSION_DENIED. A platform denial is returned unchanged.
	 */
	public int checkPermission(String permission){
		int ret = ContextCompat.checkSelfPermission(this, permission);
		if (PermissionsPageManager.isST() && ret == PackageManager.PERMISSION_GRANTED) {
			if (PermissionsChecker.isPermissionGranted(this, permission)) {
				ret = PackageManager.PERMISSION_GRANTED;
			}else {
				ret = PackageManager.PERMISSION_DENIED;
			}
		}
		System.out.println("checkPermission.............permission: "+ permission + " ret: " + ret);
		return ret;
	}


	/**
	 * The result is handed to CommonUtils on each non-null GL thread rather than on the caller's
	 * thread.
	 */
	private void requestPermissionCallBack(String permission,int result){
		Runnable tmp = new Runnable()
		{
			@Override
			public void run()
			{
				CommonUtils.PermissionResultCallback(permission, result);
			}
		};
		if (uGLThread != null)
			uGLThread.queueEvent(tmp);
		if (mGLView != null)
			mGLView.queueEvent(tmp);
	}

	/**
	 * In isST mode, the library's callbacks answer directly. Granted maps to PERMISSION_GRANTED,
	 * denied and rationale both map to PERMISSION_DENIED, and a settings-page intent maps to -2.
	 * In the platform path, the answer arrives later in onRequestPermissionsResult.
	 */
	public void requestPermission(String permission)
	{
		System.out.println("requestPermission.............permission: "+ permission);
		if (PermissionsPageManager.isST()) {
			// st requestPermission
			Permissions.get(this)
					.requestPermissions(permission)
					.requestCodes(REQUEST_PERMISSION_CODE)
					.requestUnderM(true)
					.requestListener(new ListenerWrapper.PermissionRequestListener() {
						@Override
						public void permissionGranted(int requestCode) {
							requestPermissionCallBack(permission, PackageManager.PERMISSION_GRANTED);
							System.out.println("requestPermission.............permission: "+ permission);
							System.out.println("requestPermission.............permissionGranted!");
						}

						@Override
						public void permissionDenied(int requestCode) {
							requestPermissionCallBack(permission, PackageManager.PERMISSION_DENIED);
							System.out.println("requestPermission.............permission: "+ permission);
							System.out.println("requestPermission.............permissionDenied!");
						}

						@Override
						public void permissionRationale(int requestCode) {
							requestPermissionCallBack(permission, PackageManager.PERMISSION_DENIED);
							System.out.println("requestPermission.............permission: "+ permission);
							System.out.println("requestPermission.............permissionRationale!");
						}
					})
					.requestPageType(0)
					.requestPage(new ListenerWrapper.PermissionPageListener() {
						@Override
						public void pageIntent(int requestCode, Intent intent) {
							requestPermissionCallBack(permission,-2);
							System.out.println("requestPermission.............permission: "+ permission);
							System.out.println("requestPermission.............requestPage!");
						}
					})
					.request();
		}else {
			// android requestPermission
			ActivityCompat.requestPermissions(this, new String[]{permission}, REQUEST_PERMISSION_CODE);
		}
	}

	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
		// Outside isST only REQUEST_PERMISSION_CODE is handled, giving one callback per
		// permission. Other codes are dropped and super is not called.
		if (PermissionsPageManager.isST()) {
			// The Permissions library handles the result and fires the listeners set in
			// requestPermission; super is then called.
			Permissions.onRequestPermissionsResult(this, requestCode, grantResults);
			super.onRequestPermissionsResult(requestCode, permissions, grantResults);
		}else {
			switch (requestCode) {
				case REQUEST_PERMISSION_CODE: {
					Runnable tmp = new Runnable()
					{
						@Override
						public void run()
						{
							// permissions and grantResults are read in pairs by index, and each
							// pair gives one PermissionResultCallback on the GL thread.
							for(int i = 0; i < permissions.length; i++) {
								System.out.println("onRequestPermissionsResult _permissions[" + i + "]: " + permissions[i]);
								System.out.println("onRequestPermissionsResult _grantResults[" + i + "]: " + grantResults[i]);
								CommonUtils.PermissionResultCallback(permissions[i], grantResults[i]);
							}
						}
					};
					if (uGLThread != null)
						uGLThread.queueEvent(tmp);
					if (mGLView != null)
						mGLView.queueEvent(tmp);
				}
				break;
				default: {
				}
			}
		}
	}
}
