package net.dorvevio.kitten_challenge;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.opengl.GLSurfaceView;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import net.dorvevio.kitten_challenge.stubs.AdBanner;
import net.dorvevio.kitten_challenge.stubs.GamesService;

/**
 * The launcher activity: creates the game's parts, shows a splash over the GL view until the
 * renderer has loaded the textures, hands touches to the game and stands between the game and
 * the ad banner and the games service.
 */
public class App extends Activity implements View.OnTouchListener {
	// Logical screen, in the units every position of the game uses.
	public static int xOGLResolution = 800;
	public static int yOGLResolution = 480;

	public static App _App;
	public static Context context;
	public static Sound _Sound;
	public static Camera _Camera;
	public static OGLRenderer _OGLRenderer;
	public static Game _Game;

	// Last touch in logical units, read by Button.IsTouched; isTouchDown while a finger is down.
	public static int xTouch, yTouch;
	public static boolean isTouchDown = false;
	// Where the finger went down and where it was last, to tell taps from drags.
	int xTouchDown, yTouchDown, xTouchLast, yTouchLast;
	// A release further than this from the press is a drag, not a tap.
	static final int TAP_SLOP = 24;

	public GLSurfaceView glView;
	public TextView splash;
	public AdBanner adBanner;
	public boolean isAdVisible = false;
	public GamesService games = new GamesService();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		_App = this;
		context = getApplicationContext();

		// Every Sprite reads the renderer and the camera, so both exist before the game.
		_Sound = new Sound(context);
		_Camera = new Camera();
		_OGLRenderer = new OGLRenderer(context);
		Sprite._OGLRenderer = _OGLRenderer;
		Sprite._Camera = _Camera;
		_Game = new Game();

		glView = new GLSurfaceView(this);
		glView.setRenderer(_OGLRenderer);
		glView.setRenderMode(GLSurfaceView.RENDERMODE_WHEN_DIRTY);
		glView.setOnTouchListener(this);

		splash = new TextView(this);
		splash.setText(R.string.app_name);
		splash.setTextSize(32);
		splash.setGravity(Gravity.CENTER);
		splash.setTextColor(Color.WHITE);
		splash.setBackgroundColor(Color.rgb(40, 40, 90));

		adBanner = new AdBanner(this);

		FrameLayout root = new FrameLayout(this);
		root.addView(glView);
		root.addView(splash);
		root.addView(adBanner, new FrameLayout.LayoutParams(320 * getResources().getDisplayMetrics().densityDpi / 160,
				50 * getResources().getDisplayMetrics().densityDpi / 160, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL));
		setContentView(root);

		_Game.start();
	}

	@Override
	protected void onDestroy() {
		_Sound.StopTheme();
		super.onDestroy();
	}

	public void LogIt(String tag, String text) {
		Log.d(tag, text);
	}

	/**
	 * Posted by the renderer once the textures are loaded: the splash gives way to the main menu.
	 */
	public void ShowOGL() {
		if (splash == null) return;
		((FrameLayout) splash.getParent()).removeView(splash);
		splash = null;
		synchronized (_Game) {
			_Game.ChangeState(GameState.MAIN_MENU);
			if (_Sound.isSoundOn) _Sound.PlayTheme();
		}
	}

	public void ShowAd() {
		adBanner.Show();
		isAdVisible = true;
	}

	public void HideAd() {
		adBanner.Hide();
		isAdVisible = false;
	}

	public boolean IsGooglePlayConnected() {
		return games.isSignedIn;
	}

	public void GooglePlaySignIn() {
		games.SignIn();
	}

	public void SubmitScore(int score) {
		games.SubmitScore(score);
	}

	public void UnlockAchievement(int worldNr, int trackNr) {
		games.UnlockAchievement("Track " + worldNr + "-" + trackNr + " mastered");
	}

	public void ShowLeaderboard() {
		runOnUiThread(new Runnable() {
			public void run() {
				games.ShowLeaderboard(App.this);
			}
		});
	}

	public void ShowAchievements() {
		runOnUiThread(new Runnable() {
			public void run() {
				games.ShowAchievements(App.this);
			}
		});
	}

	/**
	 * The player steers in a run and in the editor's test run; elsewhere in the editor a drag pans
	 * the camera. A press released near where it began is a tap, handled by the game loop on its
	 * next frame.
	 */
	@Override
	public boolean onTouch(View view, MotionEvent event) {
		if (view.getWidth() == 0 || view.getHeight() == 0) return false;
		int x = (int) (event.getX() * xOGLResolution / view.getWidth());
		int y = (int) (event.getY() * yOGLResolution / view.getHeight());

		synchronized (_Game) {
			xTouch = x;
			yTouch = y;
			boolean isEditor = _Game.state == GameState.LEVEL_EDITOR;
			boolean isPlayer = _Game.state == GameState.IN_GAME || (isEditor && _Game._Editor.state == EditorState.TEST_MODE);

			switch (event.getActionMasked()) {
				case MotionEvent.ACTION_DOWN:
					isTouchDown = true;
					xTouchDown = x;
					yTouchDown = y;
					if (isPlayer) _Game.player.TouchEventDown(x, y);
					break;
				case MotionEvent.ACTION_MOVE:
					if (isPlayer) _Game.player.TouchEventMove(x, y);
					else if (isEditor) _Camera.Drag(x - xTouchLast, y - yTouchLast);
					break;
				case MotionEvent.ACTION_UP:
					isTouchDown = false;
					if (isPlayer) _Game.player.TouchEventUp(x, y);
					if (Math.abs(x - xTouchDown) <= TAP_SLOP && Math.abs(y - yTouchDown) <= TAP_SLOP) _Game.isClickEvent = true;
					break;
				case MotionEvent.ACTION_CANCEL:
					isTouchDown = false;
					break;
				default:
					break;
			}
			xTouchLast = x;
			yTouchLast = y;
		}
		return true;
	}
}
