package com.minelor.engine.utils.data;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Environment;

import com.minelor.GamePlatformExt.ResUtil;
import com.minelor.engine.utils.system.DebugUtil;
import com.minelor.engine.utils.system.DeviceInfo;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Locale;

public class DataUtils {

	private static final String TAG = "DataUtils";
	private static final String COPY_USER_INFO_END = "copy_user_info_end";

	/**
	 * Copies the files and sub-folders of sourceDir into targetDir, creating what is missing. A
	 * missing source copies nothing.
	 */
	public static void copyDirectiory(String sourceDir, String targetDir) {
		File[] files = new File(sourceDir).listFiles();
		if (files == null) {
			return;
		}
		new File(targetDir).mkdirs();
		for (File file : files) {
			File target = new File(targetDir, file.getName());
			if (file.isDirectory()) {
				copyDirectiory(file.getPath(), target.getPath());
			} else {
				copyFile(file, target);
			}
		}
	}

	private static void copyFile(File source, File target) {
		try (InputStream in = new FileInputStream(source); OutputStream out = new FileOutputStream(target)) {
			byte[] buf = new byte[8192];
			int n;
			while ((n = in.read(buf)) != -1) {
				out.write(buf, 0, n);
			}
		} catch (IOException e) {
			DebugUtil.LogException(TAG, e);
		}
	}

	/**
	 * The player's ids that an earlier install left in the external DOC_SUB_PATH folder.
	 */
	private static File userInfoDir(Context context) {
		return new File(Environment.getExternalStorageDirectory().getAbsolutePath() + docSubPath(context));
	}

	private static String docSubPath(Context context) {
		return context.getString(ResUtil.getStringId(context, "DOC_SUB_PATH"));
	}

	private static SharedPreferences prefs(Context context) {
		return context.getSharedPreferences(DeviceInfo.SHAREDPREFERENCES_NAME, Context.MODE_PRIVATE);
	}

	/**
	 * True while the copy has not been done nor given up, and the external folder exists. It does not
	 * look inside: without the read permission a device lists nothing there.
	 */
	public static boolean needCopyUserInfo(Context context) {
		return !prefs(context).getBoolean(COPY_USER_INFO_END, false) && userInfoDir(context).exists();
	}

	public static void copyUserInfo(Context context) {
		copyDirectiory(userInfoDir(context).getPath(), context.getFilesDir().getAbsolutePath() + docSubPath(context));
		markCopyUserInfoEnd(context);
	}

	public static void markCopyUserInfoEnd(Context context) {
		prefs(context).edit().putBoolean(COPY_USER_INFO_END, true).apply();
	}

	public static String getDeviceLanguage() {
		return Locale.getDefault().getLanguage();
	}
}
