package net.dorvevio.kitten_challenge;

import android.os.SystemClock;
import android.view.MotionEvent;

import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.PrintStream;
import java.util.Scanner;
import java.util.function.BooleanSupplier;

import javax.microedition.khronos.opengles.GL10;

import net.dorvevio.kitten_challenge.stubs.NoGpuGL;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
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

	public void Tap(Button button) {
		Tap(button.xPosition + button.xSize / 2, button.yPosition + button.ySize / 2);
	}

	/** Taps a button and waits until the game reaches the state. */
	public void TapTo(Button button, GameState state) {
		Tap(button);
		org.junit.Assert.assertTrue("tap leads to " + state, WaitFor(() -> App._Game.state == state, 3000));
	}

	/** From the main menu through the world and level menus into track trackNr of world 1. */
	public void StartTrack(int trackNr) {
		if (App._Game.state == GameState.MAIN_MENU) TapTo(App._Game.b_start, GameState.WORLD_MENU);
		if (App._Game.state == GameState.WORLD_MENU) TapTo(App._Game.world[0].background, GameState.LEVEL_MENU);
		Frames(2);
		Tap(App._Game.world[0].track[trackNr - 1].background);
		org.junit.Assert.assertTrue(WaitFor(() -> App._Game.state == GameState.IN_GAME || App._Game.state == GameState.TIP_POPUP, 3000));
	}

	/**
	 * The game's parts as App creates them, without the activity, its loop and its GL surface.
	 */
	public static Game Parts() {
		App.context = RuntimeEnvironment.getApplication();
		App._Sound = new Sound(App.context);
		App._Camera = new Camera();
		App._OGLRenderer = new OGLRenderer(App.context);
		Sprite._OGLRenderer = App._OGLRenderer;
		Sprite._Camera = App._Camera;
		App._Game = new Game();
		return App._Game;
	}

	public static void WriteFile(String name, String text) throws Exception {
		FileOutputStream stream = RuntimeEnvironment.getApplication().openFileOutput(name, 0);
		new PrintStream(stream).print(text);
		stream.close();
	}

	public static String ReadFile(String name) throws Exception {
		InputStream stream = RuntimeEnvironment.getApplication().openFileInput(name);
		String text = new Scanner(stream).useDelimiter("\\A").next();
		stream.close();
		return text;
	}

	/**
	 * A save of world 1: tracks up to unlocked are open, tracks up to won were won with 3 stars, 3
	 * hearts and every coin (perfected).
	 */
	public static void SaveWorld1(int unlocked, int won) throws Exception {
		StringBuilder text = new StringBuilder();
		for (int i = 1; i <= 20; i++) {
			int w = i <= won ? 1 : 0;
			text.append(i + " " + (i <= unlocked ? 1 : 0) + " " + 1000 * w + " " + 3 * w + " " + 3 * w + " 5 " + w + " " + w + " " + w + " " + w + " " + w + " 0 0\n");
		}
		WriteFile("world_1.sav", text.toString());
	}

	public void Stop() {
		controller.pause().stop().destroy();
		ShadowLooper.idleMainLooper();
	}
}
