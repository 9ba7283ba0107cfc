package net.dorvevio.kitten_challenge;

import android.os.SystemClock;
import android.view.MotionEvent;

import java.util.function.BooleanSupplier;

import javax.microedition.khronos.opengles.GL10;

import net.dorvevio.kitten_challenge.stubs.NoGpuGL;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

/**
 * Runs the game as a device would under Robolectric: starts App, plays its GL surface with the
 * no-GPU GL10 (created once, then frames at the game loop's pace) and sends touches to the GL view
 * as real touch events, in logical units.
 */
public class GameHost {
	public ActivityController<App> controller;
	public App app;
	public NoGpuGL gpu = new NoGpuGL();
	public GL10 gl = gpu.Create();

	public static GameHost Start() {
		GameHost host = new GameHost();
		ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource("android.resource://net.dorvevio.kitten_challenge/" + R.raw.theme),
				new ShadowMediaPlayer.MediaInfo(1000, 0));
		host.controller = Robolectric.buildActivity(App.class).setup();
		host.app = host.controller.get();
		App._OGLRenderer.onSurfaceCreated(host.gl, null);
		App._OGLRenderer.onSurfaceChanged(host.gl, 800, 480);
		host.Frame();
		return host;
	}

	public void Frame() {
		ShadowLooper.idleMainLooper();
		App._OGLRenderer.onDrawFrame(gl);
		try {
			Thread.sleep(33);
		} catch (InterruptedException e) {
			throw new RuntimeException(e);
		}
		ShadowLooper.idleMainLooper();
	}

	public void Frames(int count) {
		for (int i = 0; i < count; i++) Frame();
	}

	/** Frames until the condition holds or the time runs out; tells which. */
	public boolean WaitFor(BooleanSupplier condition, int milliseconds) {
		long end = System.currentTimeMillis() + milliseconds;
		while (System.currentTimeMillis() < end) {
			synchronized (App._Game) {
				if (condition.getAsBoolean()) return true;
			}
			Frame();
		}
		return false;
	}

	public void Touch(int action, int x, int y) {
		float xPixel = x * (float) app.glView.getWidth() / App.xOGLResolution;
		float yPixel = y * (float) app.glView.getHeight() / App.yOGLResolution;
		long now = SystemClock.uptimeMillis();
		MotionEvent event = MotionEvent.obtain(now, now, action, xPixel, yPixel, 0);
		app.glView.dispatchTouchEvent(event);
		event.recycle();
	}

	/** A press held for a few frames, then released, then frames for the loop to handle it. */
	public void Tap(int x, int y) {
		Touch(MotionEvent.ACTION_DOWN, x, y);
		Frames(3);
		Touch(MotionEvent.ACTION_UP, x, y);
		Frames(4);
	}

	public void Stop() {
		controller.pause().stop().destroy();
		ShadowLooper.idleMainLooper();
	}
}
