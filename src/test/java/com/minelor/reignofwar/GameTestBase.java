package com.minelor.reignofwar;

import android.app.Application;
import android.content.Intent;

import com.minelor.engine.GameActivity;
import com.unity3d.player.UnityPlayer;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.time.Duration;
import java.util.List;

import static android.os.Looper.getMainLooper;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public abstract class GameTestBase {

	protected final Application app = RuntimeEnvironment.getApplication();

	@Before
	public void clearEngine() {
		UnityPlayer.received.clear();
	}

	/** files/<DOC_SUB_PATH> */
	protected File docDir() {
		return new File(app.getFilesDir(), "documents");
	}

	protected void grant(String... permissions) {
		shadowOf(app).grantPermissions(permissions);
	}

	protected CustomGameActivity startGame(Intent intent) {
		return Robolectric.buildActivity(CustomGameActivity.class, intent).setup().get();
	}

	/** What the engine received, once it ran its GL-thread queue. */
	protected List<String> engine() {
		GameActivity.CallThreadOnGLThread();
		return UnityPlayer.received;
	}

	protected static void idle(long millis) {
		shadowOf(getMainLooper()).idleFor(Duration.ofMillis(millis));
	}
}
