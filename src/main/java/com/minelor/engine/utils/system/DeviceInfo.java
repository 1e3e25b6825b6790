/*
 * Collects device, memory, screen, locale, app and storage-path facts into one static instance and
 * exposes them through static getters. init() builds that instance from GameActivity.gameActivity.
 * The constructor fetches system services, then initSelf fills the fields step by step and ends by
 * creating the app's working directories. The advertising ID is filled later on a background
 * thread, so it reads as empty until that finishes. reInitScreenInfo can recompute screen size,
 * stage size and scale factors later. Every getter except screen width and height dereferences the
 * instance directly, so each needs init() to have run and purge() not to have.
 */
package com.minelor.engine.utils.system;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.opengl.GLES20;
import android.os.Build;
import android.os.Environment;
import android.telephony.TelephonyManager;
import android.util.Log;
import android.view.Display;

import com.google.android.gms.ads.identifier.AdvertisingIdClient;
import com.google.android.gms.common.GooglePlayServicesNotAvailableException;
import com.google.android.gms.common.GooglePlayServicesRepairableException;
import com.minelor.GamePlatformExt.MyApplication;
import com.minelor.GamePlatformExt.ResUtil;
import com.minelor.engine.GameActivity;
import com.minelor.engine.utils.data.DataUtils;
import com.minelor.engine.utils.network.NetUtils;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.io.InputStream;
import java.util.Locale;
import java.util.TimeZone;

public class DeviceInfo { 

    private ActivityManager   activityManager    = null;
    private ConnectivityManager connectManager   = null;

    public static final String SHAREDPREFERENCES_NAME = "gl_sp";
    
    /**
     * Singleton set by init() and cleared by purge(); every static getter reads through it.
     */
    private static DeviceInfo   mDeviceInfo  = null;
    // display info
    private int                   screenWidth;
    private int                   screenHeight;
    // scale
    
    private float STAGE_WIDTH = 960;
    /**
     * Together with STAGE_WIDTH, this is the design-space size; these defaults hold only until
     * initScreenInfo runs, and every branch there overwrites both.
     */
    private float STAGE_HEIGHT = 640;
    //sys info
    private String                osVersion        = "";
    private String deviceVersion = "";
    private long cpuMaxFreq = 0;
    private String macAddress = "";
    private String androidId= "";
    private String udid="";
    /**
     * Volatile because getADID writes it from a background thread while getters read it on other
     * threads; it stays "" until that write happens.
     */
    private volatile String adid="";
    private String deviceId="";
    /**
     * In kB as parsed from /proc/meminfo, unlike availMem and threshold, which ActivityManager
     * reports in bytes.
     */
    private long                  totalMem         = 0;
    /**
     * Per-app heap limit in MB from getMemoryClass.
     */
    private int                   heapSize         = 0;
    private long                  availMem         = 0;
    private long                  threshold        = 0;

    /**
     * Screen-to-stage ratios per axis; both stay 1 only until initScreenInfo runs.
     */
    private float                 heightScale      = 1.0f;
    private float                 widthScale       = 1.0f;
    
    private String                language         = null;
    private String                country          = null;
    private String                timeZone         = null;
    private String GPUString = null;
    // application info
    private String                packageName        = "";
    private String                versionName        = "";
    private int                   versionCode        = 0;
    private String                appName        = "";

    private String                docPath          = null;
    private String                logPath          = null;
    private String                appPath          = null;
    private String                homePath       = null;
    private String                tempPath       = null;
    
    /**
     * Services must be assigned before initSelf, because initMemInfo reads from activityManager.
     */
    public DeviceInfo(Activity ac) {
        activityManager = (ActivityManager) ac.getSystemService(Context.ACTIVITY_SERVICE);
        connectManager = (ConnectivityManager) ac.getSystemService(Context.CONNECTIVITY_SERVICE); 
        initSelf();
    }
    
    /**
     * Replaces any previous instance. GameActivity.gameActivity must already be set, and
     * APP_SUB_PATH, DOC_SUB_PATH and IS_DEBUG_MODE must be set before this call for initPaths to
     * use them.
     */
    public static void init() {
        mDeviceInfo = new DeviceInfo(GameActivity.gameActivity);
    }
    
    private void initSelf() {
        initPhoneInfo();
        initMemInfo();
        initScreenInfo();
        initSysInfo();
        initAppInfo();
        initPaths();
        
    }
    
    private void initPhoneInfo() {
        
        osVersion = android.os.Build.VERSION.RELEASE;
        // Reads the renderer string of the GL context current on this thread; if it returns null,
        // String.format below prints it as "null".
        GPUString = GLES20.glGetString(GLES20.GL_RENDERER);
        deviceVersion = String.format("Android_%s_%s_%s_%s", android.os.Build.BRAND, android.os.Build.MODEL, android.os.Build.PRODUCT, GPUString);
        cpuMaxFreq = getCpuMaxFrequency();
        macAddress = getMac_Address();
        udid = getUDID();
        deviceId = get_DeviceID();
        // Starts the advertising-ID lookup without waiting, so initPhoneInfo returns before adid
        // is filled.
        getIdThread();
    }
    
    /**
     * Parses the first /proc/meminfo line, e.g. "MemTotal:  3882340 kB": the text after ':' is
     * trimmed to "3882340 kB", cut before " kB", and parsed to 3882340 (kB). An IOException is
     * logged and leaves 0.
     */
    private long getTotalMemory() {
        long initial_memory = 0;
        try {
            String path="/proc/meminfo";
            FileReader fr = new FileReader(path);
            BufferedReader reader =  new BufferedReader(fr, 2048);
            String totalMemInfo = reader.readLine();
            
            int start=totalMemInfo.indexOf(":");
            totalMemInfo = totalMemInfo.substring(start + 1).trim();            
            int end=totalMemInfo.indexOf(" kB");
            initial_memory = Long.parseLong(totalMemInfo.substring(0, end));
            reader.close();
        } catch (IOException e) {
        	DebugUtil.LogException(TAG,e);
        }
        return initial_memory;
    }
    
    /**
     * Runs cat on cpu0's cpuinfo_max_freq, which the kernel reports in kHz, and parses the trimmed
     * output as a long. A failure to start or read, empty output, or unparsable text each yields
     * 0.
     */
    private long getCpuMaxFrequency(){
        String result = "";
        Process process = null;
        try {
              String path = "/system/bin/cat";
              String freqPath= "/sys/devices/system/cpu/cpu0/cpufreq/cpuinfo_max_freq";
              String[] args = {path, freqPath};
              ProcessBuilder cmd = new ProcessBuilder(args);
              
              process = cmd.start();
              InputStream in = process.getInputStream();
              byte[] re = new byte[24];

              // Appends each chunk read until end of stream.
              while(in.read(re) != -1){
                     result = result + new String(re);
              }
              in.close();
          } catch (IOException ex) {
              DebugUtil.LogException(TAG,ex);
          result = "";
          } finally {
              // also closes the process's streams
              if (process != null) {
                  process.destroy();
              }
          }
        if (result.equals("")) {
            return 0;
        } else {
            try {
                return Long.parseLong(result.trim());
            } catch (Exception e) {
            	  DebugUtil.LogException(TAG,e);
            }
        }
        return 0;
    }
    
    /**
     * Returns "" when there is no connection info or it carries no MAC.
     */
    private String getMac_Address( ) { 
        WifiManager wifiManager = (WifiManager) GameActivity.gameActivity.getSystemService(Context.WIFI_SERVICE);   
        WifiInfo info = wifiManager.getConnectionInfo();
        if(info!=null&&info.getMacAddress()!=null)
        {
        	Log.d("FBDebug", "phy getMac_Address "+info.getMacAddress());
        	return info.getMacAddress();
        	 
        }
        else
       	 return "";
        
    } 
    /**
     * Any exception, such as a SecurityException when phone-state permission is missing, is logged
     * and leaves "".
     */
    private String get_DeviceID() { 
    	TelephonyManager tm = null;
    	String _deviceId ="";
    	try{
        	tm = (TelephonyManager) GameActivity.gameActivity.getSystemService(Context.TELEPHONY_SERVICE);
        	if(tm.getDeviceId() != null)
        		_deviceId = tm.getDeviceId();
        }
        catch(Exception e ){
        	  DebugUtil.LogException(TAG,e);
        }
        System.out.println("_deviceId: " + _deviceId);
        return _deviceId;       
    }
    /**
     * Also stores the Android ID in androidId as a side effect. The result is NetUtils.md5Encode
     * of that ID joined with Build.SERIAL, which is read by reflection on API levels above FROYO.
     */
    private String getUDID() { 
        android.content.ContentResolver cr = GameActivity.gameActivity.getContentResolver(); 
        androidId = android.provider.Settings.Secure.getString(cr, android.provider.Settings.Secure.ANDROID_ID);
        String uniquePseudoID = "";
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.FROYO) {
        	try {
				// hardware serial number
				uniquePseudoID = android.os.Build.class.getField("SERIAL").get(null).toString();
			} catch (Exception e) {
				// If SERIAL cannot be read, the hash covers the Android ID alone.
				DebugUtil.LogException(TAG,e);
			}
		}
        return NetUtils.md5Encode(androidId + uniquePseudoID);
        
    } 
    /**
     * AdvertisingIdClient.getAdvertisingIdInfo blocks and must not run on the main thread, which
     * is why getIdThread calls this from a worker. Each failure is logged or dropped and leaves
     * adid unchanged.
     */
    public void getADID()
    {
    	AdvertisingIdClient.Info adInfo = null;
    	try {
			Log.d("FBDebug", "phy getIdThread getAdvertisingIdInfo");
			adInfo = AdvertisingIdClient.getAdvertisingIdInfo(GameActivity.gameActivity);
		} catch (IOException e) {
			Log.d("FBDebug", "phy getIdThread IOException");
			e.printStackTrace();
		} catch (GooglePlayServicesNotAvailableException e) {
			Log.d("FBDebug", "phy getIdThread GooglePlayServicesNotAvailableException");
			e.printStackTrace();
		} catch (IllegalStateException ex) {
			Log.d("FBDebug", "phy getIdThread IllegalStateException");
			ex.printStackTrace();
		} catch (GooglePlayServicesRepairableException e) {
			Log.d("FBDebug", "phy getIdThread GooglePlayServicesRepairableException");
			e.printStackTrace();
		}
		catch (Exception e) {
       	 
        }
        if(adInfo!=null)
        {
            adid = adInfo.getId();
            Log.d("FBDebug", "phy getIdThread "+adid);
        }
        
    }
    
    /**
     * The thread is started but not joined; each call starts another lookup.
     */
    public void getIdThread()
    {
    	Log.d("FBDebug", "phy getIdThread 000");
    	Thread thr =new Thread(new Runnable() {
            @Override
            public void run() {
            	 Log.d("FBDebug", "phy getIdThread");
            	 getADID();
            	 
          		}
        });
        Log.d("FBDebug", "phy getIdThread 222");
    	thr.start();
    }
    
    /**
     * availMem and threshold are a snapshot from init time; their getters do not refresh them.
     */
    private void initMemInfo() {
        totalMem = getTotalMemory();
        heapSize = activityManager.getMemoryClass();
        ActivityManager.MemoryInfo memoryInfo = new ActivityManager.MemoryInfo();
        activityManager.getMemoryInfo(memoryInfo);
        availMem = memoryInfo.availMem;
        threshold = memoryInfo.threshold;
    }
    
    /**
     * Does nothing before init() or after purge(). Unlike the constructor path, it takes the size
     * from the caller instead of the Display.
     */
    public static void reInitScreenInfo(int width,int height)
    {
    	if(mDeviceInfo!=null)
    	{
    		mDeviceInfo.initScreenInfo(width,height);
    	}
    }
    
    /**
     * Swaps the sides so screenWidth is the shorter one; with ori false, the ratio is long side
     * over short side. A ratio of 1.9 or more gives a 640x1264 stage, above 1.6389 gives 640x1136,
     * below 1.4167 gives 768x1024, and anything else gives 640x960. E.g. 1920x1080 becomes
     * 1080x1920, ratio 1.778, stage 640x1136, widthScale 1.6875 and heightScale about 1.690.
     */
    private void initScreenInfo(int width,int height) {
        screenWidth = width;
        screenHeight = height;
        float heightQuality = 768f;
        float widthQuality = 640f;
        boolean ori = false;
        // ori is false here, so only the first clause can trigger a swap.
        if ((!ori && screenWidth > screenHeight) || (ori && screenHeight > screenWidth)) {
            int swap = screenWidth;
            screenWidth = screenHeight;
            screenHeight = swap;
        }
       
        float ratio;
        if (ori) {
            ratio = (float) screenWidth / screenHeight;
        } else {
            ratio = (float) screenHeight / screenWidth;
        }
        
        final float highAver = 1.6388888f;
        // lowAver is 1 + 10/24, about 1.4167. A 1536x2048 screen (ratio 1.333) falls below it,
        // gets a 768x1024 stage and scales by 2.0 on both axes.
        final float lowAver = 1f + 10.0f / 24;
        final float higherAver = 1.9f;
      
        // Branches run from tallest to squarest; a ratio exactly equal to highAver or lowAver
        // lands in the final 640x960 branch.
        if (ratio >= higherAver) {
            STAGE_WIDTH = !ori ? widthQuality : 1264f;
            STAGE_HEIGHT = !ori ? 1264f : widthQuality;
        } else if(ratio > highAver){
            STAGE_WIDTH = !ori ? widthQuality : 1136f;
            STAGE_HEIGHT = !ori ? 1136f : widthQuality;
        } else if (ratio < lowAver) {
            STAGE_WIDTH = !ori ? heightQuality : 1024f;
            STAGE_HEIGHT = !ori ? 1024f : heightQuality;
        } else {
            STAGE_WIDTH = !ori ? widthQuality : 960f;
            STAGE_HEIGHT = !ori ? 960f : widthQuality;
        }        

        // Float division giving screen pixels per stage unit on each axis.
        widthScale = screenWidth / STAGE_WIDTH;
        heightScale = screenHeight / STAGE_HEIGHT;
    }
    
    /**
     * Same computation as the two-argument version, using the default Display's size at
     * construction time.
     */
    private void initScreenInfo() {
        Display display = GameActivity.gameActivity.getWindowManager().getDefaultDisplay();
        screenWidth = display.getWidth();
        screenHeight = display.getHeight();

        float heightQuality = 768f;
        float widthQuality = 640f;
        boolean ori = false;
        if ((!ori && screenWidth > screenHeight) || (ori && screenHeight > screenWidth)) {
            int swap = screenWidth;
            screenWidth = screenHeight;
            screenHeight = swap;
        }
       
        float ratio;
        if (ori) {
            ratio = (float) screenWidth / screenHeight;
        } else {
            ratio = (float) screenHeight / screenWidth;
        }
        
        final float highAver = 1.6388888f;
        final float lowAver = 1f + 10.0f / 24;
        final float higherAver = 1.9f;
        if (ratio >= higherAver) {
            STAGE_WIDTH = !ori ? widthQuality : 1264f;
            STAGE_HEIGHT = !ori ? 1264f : widthQuality;
        } else if(ratio > highAver){
            STAGE_WIDTH = !ori ? widthQuality : 1136f;
            STAGE_HEIGHT = !ori ? 1136f : widthQuality;
        } else if (ratio < lowAver) {
            STAGE_WIDTH = !ori ? heightQuality : 1024f;
            STAGE_HEIGHT = !ori ? 1024f : heightQuality;
        } else {
            STAGE_WIDTH = !ori ? widthQuality : 960f;
            STAGE_HEIGHT = !ori ? 960f : widthQuality;
        }        
        widthScale = screenWidth / STAGE_WIDTH;
        heightScale = screenHeight / STAGE_HEIGHT;
    }

    /**
     * Country is the default locale's code, such as "US", and can be empty; timeZone is a zone ID
     * such as "Europe/Paris".
     */
    private void initSysInfo() {
        // language
        language = DataUtils.getDeviceLanguage();
        country = Locale.getDefault().getCountry();
        timeZone = TimeZone.getDefault().getID();
    }
    
    private void initAppInfo() {
    	
    	// Resolves the string resource named "app_name" through ResUtil instead of a generated
    	// resource constant.
    	appName = GameActivity.gameActivity.getString(ResUtil.getStringId(MyApplication.m_instance, "app_name"));
    	
        packageName = GameActivity.gameActivity.getPackageName();
        PackageManager pm = GameActivity.gameActivity.getPackageManager();
        // On NameNotFoundException, versionName stays "" and versionCode stays 0.
        try {
            PackageInfo pi = pm.getPackageInfo(packageName, 0);
            versionName = pi.versionName;
            versionCode = pi.versionCode;
        } catch (PackageManager.NameNotFoundException e) {
        	  DebugUtil.LogException(TAG,e);
        }
        
    }
    
    private static final boolean USE_BUNDLE_ID_PATH = false;
    /**
     * Appended to the base storage path to form appPath; like DOC_SUB_PATH, it must be set before
     * init() to take effect.
     */
    public static String APP_SUB_PATH = "";
    /**
     * Appended to form docPath and also logPath.
     */
    public static String DOC_SUB_PATH = "";
    
    /**
     * Switches the base storage from the internal files directory to the external storage root,
     * and makes initPaths create the log directory.
     */
    public static boolean IS_DEBUG_MODE = false;
    
    /**
     * logPath always sits under the external storage root whatever IS_DEBUG_MODE is, but it is
     * created here only in debug mode; ensureLogPathExists creates it on demand.
     */
    private void initPaths() {
    	
        appPath = getExternalStoragePath()+APP_SUB_PATH;
        docPath = getExternalStoragePath()+DOC_SUB_PATH;
        logPath = Environment.getExternalStorageDirectory().getAbsolutePath()+DOC_SUB_PATH;
        homePath = GameActivity.gameActivity.getFilesDir().getAbsolutePath();
        tempPath = GameActivity.gameActivity.getCacheDir().getAbsolutePath();
        if(IS_DEBUG_MODE)
        {
            ensurePathExists(logPath);
        }
        ensurePathExists(appPath);
        ensurePathExists(docPath);
        ensurePathExists(homePath);
        ensurePathExists(tempPath);
    }
    
    /**
     * Creates any missing parent directories too; a directory that already exists is left as is.
     */
    private void ensurePathExists(String path) {
        try {
          File file = new File(path);
          file.mkdirs();
      } catch (Exception e) {
      	  DebugUtil.LogException(TAG,e);
      }
    }

    /**
     * If init() has not run, the null instance throws a NullPointerException inside the try, which
     * the catch-all logs.
     */
    public static void ensureLogPathExists() {
        try {
            File file = new File(mDeviceInfo.logPath);
            file.mkdirs();
        } catch (Exception e) {
        	  DebugUtil.LogException(TAG,e);
        }
    }
    
    public static String getDocPath() {
        return mDeviceInfo.docPath;
    }
    public static String getLogPath() {
        return mDeviceInfo.logPath;
    }
    public static String getAppPath() {
        return mDeviceInfo.appPath;
    }
    
    public static String getHomePath() {
        return mDeviceInfo.homePath;
    }
    
    public static String getTempPath() {
        return mDeviceInfo.tempPath;
    }
    
    public static float getWidthScale() {
        return mDeviceInfo.widthScale;
    }

    public static float getHeightScale() {
        return mDeviceInfo.heightScale;
    }
    /**
     * Returns the smaller of the two axis scales, e.g. 1.6875 against 1.690 gives 1.6875;
     * getMaxScale returns the larger.
     */
    public static float getMinScale()
    {
    	return mDeviceInfo.widthScale>mDeviceInfo.heightScale?mDeviceInfo.heightScale:mDeviceInfo.widthScale;
    }
    public static float getMaxScale()
    {
    	return mDeviceInfo.widthScale>mDeviceInfo.heightScale?mDeviceInfo.widthScale:mDeviceInfo.heightScale;
    }
    /**
     * The only getters that tolerate a missing instance, returning 0.
     */
    public static int getScreenWidth() {
        return mDeviceInfo!=null?mDeviceInfo.screenWidth:0;
    }

    public static int getScreenHeight() {
        return mDeviceInfo!=null?mDeviceInfo.screenHeight:0;
    }

    public static String getLanguage() {
        return mDeviceInfo.language;
    }

    public static String getCountry() {
        return mDeviceInfo.country;
    }

    public static String getTimeZone() {
        return mDeviceInfo.timeZone;
    }

    public static String getOsVersion()
    {
        return mDeviceInfo.osVersion;
    }
    public static String getDeviceVersion()
    {
        return mDeviceInfo.deviceVersion;
    }
    public static long getCpuMaxFreq()
    {
        return mDeviceInfo.cpuMaxFreq;
    }
    public static long getTotalMem()
    {
        return mDeviceInfo.totalMem;
    }
    
    public static int getHeapSize()
    {
        return mDeviceInfo.heapSize;
    }
    
    public static long getAvailMem()
    {
        return mDeviceInfo.availMem;
    }
   
    public static String getMacAddress()
    {
        return mDeviceInfo.macAddress;
    }
    public static String getAndroidId()
    {
        return mDeviceInfo.androidId;
    }
    public static String getDeviceID()
    {
        return mDeviceInfo.deviceId;
    }
    public static String getUdid()
    {
        return mDeviceInfo.udid;
    }
    public static String getAdid()
    {
        return mDeviceInfo.adid;
    }
    public static long getThreshold()
    {
        return mDeviceInfo.threshold;
    }
    
    public static String getAppName()
    {
        return mDeviceInfo.appName;
    }
    public static String getPackageName()
    {
        return mDeviceInfo.packageName;
    }
    public static String getVersionName()
    {
        return mDeviceInfo.versionName;
    }
    public static int getVersionCode()
    {
        return mDeviceInfo.versionCode;
    }
    public static ActivityManager getActivityManager() {
        return mDeviceInfo.activityManager;
    }
    
    public static ConnectivityManager getConnectManager() {
        return mDeviceInfo.connectManager;
    }
    
    /**
     * Clears the singleton; afterwards every other getter throws until init() runs again.
     */
    public static void purge() {
        if (mDeviceInfo != null) {
            mDeviceInfo.activityManager = null;
            mDeviceInfo = null;
        }
    }

    private static final boolean DEBUG_PATH = false;
    private static final boolean DEBUG_PHONE_INFO = false;
    private static final boolean DEBUG_SYS_INFO = false;
    private static final boolean DEBUG_MEM_INFO = false;
    private static final boolean DEBUG_APP_INFO = false;
    
    /**
     * Depends only on static state, not on the instance: in debug mode it returns the external
     * storage root, otherwise the app's internal files directory.
     */
    public static String getExternalStoragePath() {
    	String path = GameActivity.gameActivity.getFilesDir().getPath();
    	if(IS_DEBUG_MODE)
    	{
            path = Environment.getExternalStorageDirectory().getAbsolutePath(); 
        }
    	
		return path;
		
	}
    private static final String TAG = "DeviceInfo";
}
