/*
 * Shows a full-screen splash image, then routes the launch through file setup and runtime
 * permission requests before starting CustomGameActivity. A launch whose extras set
 * is_custom_startup rewrites marker files and an optional config.txt under the app's document
 * folder, and can copy a folder from external storage into it. Any other launch deletes those
 * files. GotoGameActivity is entered again and again: from the delayed handler message in onCreate
 * and from each permission result. The shared flags needWait, needWaitRequestPermissions, needCopy
 * and skipReadPerCheck decide how far each pass gets before it returns to wait for the next
 * permission answer.
 */
package com.minelor.reignofwar;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;

import com.minelor.GamePlatformExt.MyApplication;
import com.minelor.GamePlatformExt.ResUtil;
import com.minelor.engine.utils.data.DataUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class SplashShow extends Activity {
	
	/**
	 * Single-permission requests (write from checkCustomStartUp, read from GotoGameActivity) use
	 * this code; the batch request uses the LOW code, so onRequestPermissionsResult can tell the
	 * two kinds of answer apart.
	 */
	private static final int REQUEST_PERMISSION_CODE = 3003;
	private static final int REQUEST_PERMISSION_CODE_LOW = 4003;
	private static final String WRITE_PER = "android.permission.WRITE_EXTERNAL_STORAGE";
	private static final String READ_PER = "android.permission.READ_EXTERNAL_STORAGE";
	/**
	 * Message 1 runs GotoGameActivity on the main thread; returning false leaves the message
	 * unconsumed, so Handler's own handleMessage, which does nothing by default, also runs.
	 */
	private Handler handler = new Handler(new Handler.Callback() {
		@Override
		public boolean handleMessage(Message msg) {
			if (msg.what == 1) {
				GotoGameActivity();
			}
			return false;
		}
	});

	private ImageView mSplashView;
	/**
	 * Set when a copy from external storage was asked for but read permission was missing; the
	 * copy is then retried, and the flag cleared, when the write-permission answer arrives.
	 */
	private boolean needCopy = false;
	/**
	 * While true, GotoGameActivity does nothing; it is cleared only by the write-permission
	 * answer.
	 */
	private boolean needWait = false;
	/**
	 * Keeps the batch permission request in GotoGameActivity to at most one per activity instance.
	 */
	private boolean needWaitRequestPermissions = false;
	public static Activity sInstance = null;
	private boolean needCopyUserInfo = false;

	/**
	 * Static value taken from the "push_type" extra in onCreate and passed on to the game
	 * activity.
	 */
	public static String clickedPushID = null;

	private boolean ownReadPer = false;
	/**
	 * Set when read permission is refused, so the next GotoGameActivity pass marks the user-info
	 * copy as ended instead of asking again.
	 */
	private boolean skipReadPerCheck = false;
	
    /**
     * Deletes the four marker files from <filesDir>/<DOC_SUB_PATH>, skipping any that do not
     * exist; with DOC_SUB_PATH resolving to "doc", QA.txt is looked for at <filesDir>/doc/QA.txt.
     */
    private void cleanCustomVerFiles() {
        // 清除文件夹文件
        String []ver_mark = new String[] { "QA.txt", "FB.txt", "TXPAY.txt", "US.txt"};
        String docPath = getString(ResUtil.getStringId(this, "DOC_SUB_PATH"));
        String targetDirPath = getFilesDir().getAbsolutePath() + "/" + docPath;
        for (int i=0; i<ver_mark.length; ++i) {
            File f = new File(targetDirPath + "/" + ver_mark[i]);
            if (f.exists()) {
                f.delete();
            }
        }
    }
    
    private void saveFile(String name, String content, String path) {
        String targetPath;
        // An empty path writes straight under filesDir; otherwise the whole directory chain is
        // created first, so the stream can open its file.
        if (path.length() > 0) {
            // 创建目录
            File file = new File(path);
            file.mkdirs();
            targetPath = path + "/" + name;
        } else {
            targetPath = this.getFilesDir().getPath() + "/" + name;
        }
        System.out.println("saveFile targetPath: " + targetPath);
        System.out.println("saveFile name: " + name);
        System.out.println("saveFile content: " + content);
        FileOutputStream fileOut = null;
        try {
            // FileOutputStream truncates an existing file, so each call replaces the earlier
            // content; an IOException is only printed, and a failed close is ignored.
            fileOut = new FileOutputStream(targetPath);
            // getBytes() encodes with the platform default charset; an empty string writes a
            // zero-length file.
            byte[] buf = content.getBytes();
            fileOut.write(buf, 0, buf.length);
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (fileOut != null) {
                try {
                    fileOut.close();
                } catch (IOException e) {

                }
            }
        }
    }
    
    /**
     * Used on a normal launch so config.txt and the marker files left by an earlier custom launch
     * do not carry over.
     */
    private void cleanAllCustomFiles() {
        // 清除文件夹文件
        String docPath = getString(ResUtil.getStringId(this, "DOC_SUB_PATH"));
        String targetDirPath = getFilesDir().getAbsolutePath() + "/" + docPath;
        File f = new File(targetDirPath + "/config.txt");
        if (f.exists()) {
            f.delete();
        }
        // 清除掉其他模式落地的文件
        this.cleanCustomVerFiles();
    }
    
    /**
     * Returns true only when the intent extras hold is_custom_startup set to true; any missing
     * intent or extras counts as a normal launch.
     */
    private boolean checkCustomStartUp() {
        if (this.getIntent() == null) {
            return false;
        }
        Bundle data = this.getIntent().getExtras();
        if (data == null) {
            return false;
        }
        boolean is_custom_startup = data.getBoolean("is_custom_startup", false);
        if (!is_custom_startup) {
            return false;
        }
        
        // Old markers are removed first, so the files left afterwards match only this launch's
        // flags.
        this.cleanCustomVerFiles();

        // 清除了之后再落地
        boolean is_mark_qa = data.getBoolean("is_mark_qa", false);
        boolean is_mark_fb = data.getBoolean("is_mark_fb", false);
        boolean is_mark_us = data.getBoolean("is_mark_us", false);
        boolean is_mark_tx = data.getBoolean("is_mark_tx", false);


        String docPath = getString(ResUtil.getStringId(this, "DOC_SUB_PATH"));
        String targetDirPath = getFilesDir().getAbsolutePath() + "/" + docPath;
        // Each marker is written as an empty file; only whether the file exists carries meaning.
        if (is_mark_qa) {
            this.saveFile("QA.txt", "", targetDirPath);
        }
        if (is_mark_fb) {
            this.saveFile("FB.txt", "", targetDirPath);
        }
        if (is_mark_us) {
            this.saveFile("US.txt", "", targetDirPath);
        }
        if (is_mark_tx) {
            this.saveFile("TXPAY.txt", "", targetDirPath);
        }
        // 处理config.txt
        boolean is_mark_config = data.getBoolean("is_mark_config", false);
        if (is_mark_config) {
            this.saveFile("config.txt", data.getString("config.txt"), targetDirPath);
        }

        // 复制外部存储中的文件
        boolean is_mark_copy = data.getBoolean("is_mark_copy", false);
        if (is_mark_copy) {
            // With read permission the copy runs at once; without it needCopy defers the copy
            // until the write-permission answer arrives.
            if (checkPermission(READ_PER) == PackageManager.PERMISSION_GRANTED) {
                String sourceDirPath = Environment.getExternalStorageDirectory().getAbsolutePath() + "/" + docPath
                        + "/";

                DataUtils.copyDirectiory(sourceDirPath, targetDirPath + "/");
            } else {
                needCopy = true;
            }
        }

        // 判断写入权限
        if (is_mark_copy || is_mark_config) {
            if (checkPermission(WRITE_PER) != PackageManager.PERMISSION_GRANTED) {
                needWait = true;
                // 请求写权限
                requestPermission(WRITE_PER, REQUEST_PERMISSION_CODE);
            }
        }
        // True is returned even while a permission answer is still pending, so onCreate skips
        // cleanAllCustomFiles.
        return true;
    }

	@Override
	protected void onCreate(Bundle savedInstanceState) {

	    if (!this.checkCustomStartUp()) {
	        this.cleanAllCustomFiles();
	    }

		if (this.getIntent() != null){
			clickedPushID = this.getIntent().getStringExtra("push_type");
		}
	    
		// The window feature is requested before setContentView, which requestWindowFeature
		// requires.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
			requestWindowFeature(Window.FEATURE_NO_TITLE);
			getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
					WindowManager.LayoutParams.FLAG_FULLSCREEN);
			getWindow().getDecorView().setSystemUiVisibility(
					View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);
		}
		super.onCreate(savedInstanceState);

		// The splash view is built in code; its drawable is looked up by the name "splash", and
		// CENTER_CROP fills the screen without distortion.
		mSplashView = new ImageView(this);
		mSplashView.setImageDrawable(getResources().getDrawable(
				ResUtil.getDrawableId(MyApplication.m_instance, "splash")));
		mSplashView.setScaleType(ImageView.ScaleType.CENTER_CROP);
		ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT);
		mSplashView.setLayoutParams(params);
		setContentView(mSplashView);
		sInstance = this;

		// 不需要等待的唯一情况
		if (!needWait) {
			handler.sendEmptyMessageDelayed(1, 100);
		}

	}
	

	@Override
	protected void onPause() {
		super.onPause();
	}

	/**
	 * Returns PackageManager.PERMISSION_GRANTED or PERMISSION_DENIED for this activity's context.
	 */
	public int checkPermission(String permission) {
		int ret = ContextCompat.checkSelfPermission(this, permission);
		System.out.println("checkPermission11.............permission: " + permission + " ret: " + ret);
		return ret;
	}

	/**
	 * 动态请求权限
	 */
	public void requestPermission(String permission, int code) {
		System.out.println("requestPermission11.............permission: " + permission);
		String[] permissions = {permission};
		ActivityCompat.requestPermissions(this, permissions, code);
	}

	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
		// Requests with this code carry one permission each, so the loop normally makes one pass.
		// A read answer leads to GotoGameActivity whether or not it was granted; a refusal first
		// sets skipReadPerCheck, so the next pass does not ask again.
		if (requestCode == REQUEST_PERMISSION_CODE) {
			for (int i = 0; i < permissions.length; ++i) {
				System.out.println("onRequestPermissionsResult11.............permission: " + permissions[i]);
				System.out.println("onRequestPermissionsResult11.............ret: " + grantResults[i]);
                if (permissions[i].compareToIgnoreCase(READ_PER) == 0) {
                    ownReadPer = grantResults[i] == PackageManager.PERMISSION_GRANTED;
					if (ownReadPer)  {
						System.out.println("aaaaaaaaaaaaaa");
						GotoGameActivity();
					} else {
					    // 一般是因为read权限没申请到，所以需要提出后续复制
						System.out.println("bbbbbbbbbbbbbb");
                        skipReadPerCheck = true;
						GotoGameActivity();
					}
				}


				if (permissions[i].compareToIgnoreCase(WRITE_PER) == 0) {
					// needCopy is cleared whether or not write was granted, so the deferred copy
					// is tried at most once.
					if (needCopy) {
						needCopy = false;
						if (grantResults[i] == PackageManager.PERMISSION_GRANTED) {
							System.out.println("cccccccccccccccc");

							String docPath = getString(ResUtil.getStringId(this, "DOC_SUB_PATH"));
							String sourceDirPath = Environment.getExternalStorageDirectory().getAbsolutePath() + "/" + docPath
									+ "/";
							String targetDirPath = getFilesDir().getAbsolutePath() + "/" + docPath + "/";

							DataUtils.copyDirectiory(sourceDirPath, targetDirPath);
						}
					}
					System.out.println("dddddddddddddd");
					// Clearing needWait before the call lets GotoGameActivity move on to the
					// permission and user-info steps.
					needWait = false;
					GotoGameActivity();
				}
			}
		}

        // The batch answer always leads back to GotoGameActivity, granted or not;
        // needWaitRequestPermissions is already true, so no second batch is sent.
        if (requestCode == REQUEST_PERMISSION_CODE_LOW) {
            System.out.println("onRequestPermissionsResult...REQUEST_PRERMISSION_CODE_LOW......");
            GotoGameActivity();
        }
	}

	
	/**
	 * Collects whichever of the five permissions are currently denied and requests them in one
	 * call. Example: with only CAMERA and RECORD_AUDIO denied, a two-element array is sent and 2
	 * is returned, so the caller returns and waits. A return of 0 sends no request.
	 */
	private int RequestAllPermissions() {
        System.out.println("RequestAllPermissions................");
		List<String> permissionList = new ArrayList<String>();
		//申请写权限
		String permissionName = Manifest.permission.WRITE_EXTERNAL_STORAGE;
		if(ContextCompat.checkSelfPermission(this, permissionName) == PackageManager.PERMISSION_DENIED){
            System.out.println("permissionList.add................premissionName: " + permissionName);
			permissionList.add(permissionName);
		}
		
		//申请读取手机权限
		permissionName = Manifest.permission.READ_PHONE_STATE;
		if(ContextCompat.checkSelfPermission(this, permissionName) == PackageManager.PERMISSION_DENIED){
            System.out.println("permissionList.add................premissionName: " + permissionName);
			permissionList.add(permissionName);
		}

		//申请麦克风
        permissionName = Manifest.permission.RECORD_AUDIO;
        if(ContextCompat.checkSelfPermission(this, permissionName) == PackageManager.PERMISSION_DENIED){
            System.out.println("permissionList.add................premissionName: " + permissionName);
            permissionList.add(permissionName);
        }
        
        //申请获取用户账户权限
        permissionName = Manifest.permission.GET_ACCOUNTS;
        if(ContextCompat.checkSelfPermission(this, permissionName) == PackageManager.PERMISSION_DENIED){
            System.out.println("permissionList.add................premissionName: " + permissionName);
            permissionList.add(permissionName);
        }
        
		//申请相机的权限
        permissionName = Manifest.permission.CAMERA;
        if(ContextCompat.checkSelfPermission(this, permissionName) == PackageManager.PERMISSION_DENIED){
            System.out.println("permissionList.add................premissionName: " + permissionName);
            permissionList.add(permissionName);
        }

		if(permissionList.size() > 0 ){
		    ActivityCompat.requestPermissions(this, permissionList.toArray(new String[0]), REQUEST_PERMISSION_CODE_LOW);
		}
		System.out.println("RequestAllPermissions...............permissionList.size(): " + permissionList.size());
		return permissionList.size();
	}
	
	

	/**
	 * 跳转到游戏界面
	 */
	private void GotoGameActivity() {
	    // Each pass goes from the needWait check, to a one-time batch permission request on
	    // Android 6.0 and later, to the user-info step that may ask for read permission, and only
	    // then to starting the game activity.
	    System.out.println("11111111111111");
		if (needWait) {
			System.out.println("222222222222222");
		} else {
		    System.out.println("Build.VERSION.SDK_INT: " + Build.VERSION.SDK_INT);
			// 判断本地存储路径的权限
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && !needWaitRequestPermissions) {
				needWaitRequestPermissions = true;
				if (RequestAllPermissions() > 0) {
					return;
				}
			}

		    if (!skipReadPerCheck) {
                // Once set, needCopyUserInfo stays true, so a later pass still copies even if
                // needCopyUserInfo returns false by then.
                if (DataUtils.needCopyUserInfo(this)) {
                    System.out.println("33333333333333");
                    needCopyUserInfo = true;
                }

                if (this.needCopyUserInfo) {
                    System.out.println("44444444444444");
                    ownReadPer = checkPermission(READ_PER) == PackageManager.PERMISSION_GRANTED;
                    // Without read permission the pass stops here; the read answer in
                    // onRequestPermissionsResult calls this method again.
                    if (!ownReadPer) {
                        // 读权限没有才去申请
                        requestPermission(READ_PER, REQUEST_PERMISSION_CODE);
                        return;
                    } else {
                        System.out.println("55555555555555");
                        // 进入游戏之前做的guid和id接收
                        DataUtils.copyUserInfo(this);
                    }
                }
		    } else {
				// Taken after read permission was refused; markCopyUserInfoEnd is called in place
				// of the copy.
				System.out.println("66666666666666");
                DataUtils.markCopyUserInfoEnd(this);
            }

			System.out.println("7777777777777777");
			// The game activity starts without a transition animation and receives push_type only
			// when the launch intent had one.
			Intent intent = new Intent(this, CustomGameActivity.class);
			intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
			if (clickedPushID != null){
				intent.putExtra("push_type",clickedPushID);
			}

			startActivity(intent);
		}
	}
}
