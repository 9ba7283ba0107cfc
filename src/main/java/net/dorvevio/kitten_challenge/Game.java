/*
 * Runs the game on its own thread: a fixed-rate loop in run times each frame, applies at most one
 * pending tap through HandleInput, advances the active screen through Update and asks the GL view
 * to render, while Draw paints whichever screen the state field selects. The state field is the
 * hub; HandleInput, Update and Draw each switch on it, and ChangeState only reassigns it, so the
 * handler that changes state also does the camera, music and level loading work. Progress lives in
 * the world array, indexed by the 1-based currentWorldNr minus one, and each world's Save is
 * called after a track is won, lost or resigned. Kitten, sound, theme, rating, overlay and angry
 * meat settings go to a line-based settings.sav file.
 */
package net.dorvevio.kitten_challenge;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;

import java.io.DataInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.PrintStream;

import javax.microedition.khronos.opengles.GL10;

/**
 * Extends Thread so the frame loop runs apart from the thread that creates it; all loading
 * (worlds, settings, kitten) happens in the constructor, and run only drives the loop.
 */
public class Game extends Thread {
	
	// FPS counter
	public int fps; // frames counted since the last report
	public double lastFpsTime; // nanoseconds accumulated since the last report
	
 // time vars
 public long now, updateLength, lastLoopTime;
 /**
  * Seconds elapsed since the previous loop pass, as computed in run; Update, the player, the
  * level, the editor and the camera receive it to scale their timers.
  */
 public double delta;
 /**
  * Update, HandleInput and Draw have no SPLASH_SCREEN case, so while this value holds, taps are
  * ignored, only the camera is updated and Draw paints nothing here.
  */
 public GameState state = GameState.SPLASH_SCREEN; 
 public boolean isAngryMeatMode = false;
 /**
  * Seconds spent on the scoreboard since UpdateScoreboard reset it; only the SCOREBOARD branch of
  * Update advances it, and the three flags below record which timed reveal steps have already
  * fired.
  */
 public double scoreboardClock = 0;
 public boolean isScoreboardEvent1 = false;
 public boolean isScoreboardEvent2 = false;
 public boolean isScoreboardEvent3 = false;
 /**
  * Result of the last finished run: MeWon sets it, MeLost and MeResigned clear it; the scoreboard
  * uses it to choose the closing sound and title and to allow the next-track button.
  */
 public boolean isWinner = false;
 /**
  * A pending tap: run calls HandleInput only while this is true and clears it right after, so each
  * raised flag yields one input pass, and taps raised again before run reaches it are merged into
  * that single pass.
  */
 public boolean isClickEvent = false;
 /**
  * Persisted as is_rated; once true the main-menu rate button is neither drawn nor accepted. Set
  * by the No and Done answers on the rate screen and cleared by ResetGame.
  */
 boolean isRated = false;
 /**
  * Persisted as is_newbie_overlay and flipped on the settings screen; in this class it only picks
  * which on or off sprite that screen draws.
  */
 boolean isNewbieOverlay = true;
 /**
  * Running total of every delta since construction, logged once per second next to the frame
  * count.
  */
 public double gameTime = 0.0;
	
	// OBJECTS 
	public Slider worldSlider = new Slider(11);
	/**
	 * Both numbers are 1-based: every lookup subtracts one, so world 1 is world[0] and track 1 is
	 * track[0]. MeWon relies on this, since track[currentTrackNr] is then the track after the
	 * current one.
	 */
	public int currentWorldNr = 1;
	public int currentTrackNr = 1;

	// MAIN MENU -------------------------------------------------------
	// BUTTONS
		public Button b_resetAll = new Button(App.xOGLResolution/2-48, 0, 3, 22, 3, 23, false);
		/**
		 * The Google Play column is anchored 101 pixels from the right edge at 100-pixel vertical
		 * steps; the text buttons sit 128 pixels further left at the same heights, so each icon
		 * and its label form one touch row.
		 */
		public Button b_googlePlayLogin = new Button(App.xOGLResolution-101, 5, 6, 31, 6, 31, false);
		public Sprite googlePlayOff = new Sprite(App.xOGLResolution-101, 5, 6, 32, false);
		public Button b_googlePlayLeaderboards = new Button(App.xOGLResolution-101, 105, 6, 34, 6, 34, false);
		public Button b_googlePlayAchievements = new Button(App.xOGLResolution-101, 205, 6, 33, 6, 33, false);
		public Button b_googlePlay_txt = new Button(App.xOGLResolution-229, 5, 3, 101, 3, 102, false);
		public Button b_googlePlayLeaderboards_txt = new Button(App.xOGLResolution-229, 105, 3, 103, 3, 104, false);
		public Button b_googlePlayAchievements_txt = new Button(App.xOGLResolution-229, 205, 3, 105, 3, 106, false);
		/**
		 * Twelve kitten buttons form two rows of six 128-pixel cells around the screen centre: x
		 * offsets run from -384 to +256 in steps of 128, the top row 128 pixels above the vertical
		 * centre and the bottom row at it. Kitten n is unlocked by world n, that is world[n-1],
		 * while kitten 0 is always selectable.
		 */
		public Button b_kittenSelect_0 = new Button(App.xOGLResolution/2-384, App.yOGLResolution/2-128, 4, 0, 4, 0, false);
		public Button b_kittenSelect_1 = new Button(App.xOGLResolution/2-256, App.yOGLResolution/2-128, 4, 1, 4, 1, false);
		public Button b_kittenSelect_2 = new Button(App.xOGLResolution/2-128, App.yOGLResolution/2-128, 4, 2, 4, 2, false);
		public Button b_kittenSelect_3 = new Button(App.xOGLResolution/2+0, App.yOGLResolution/2-128, 4, 3, 4, 3, false);
		public Button b_kittenSelect_4 = new Button(App.xOGLResolution/2+128, App.yOGLResolution/2-128, 4, 4, 4, 4, false);
		public Button b_kittenSelect_5 = new Button(App.xOGLResolution/2+256, App.yOGLResolution/2-128, 4, 5, 4, 5, false);
		public Button b_kittenSelect_6 = new Button(App.xOGLResolution/2-384, App.yOGLResolution/2+0, 4, 6, 4, 6, false);
		public Button b_kittenSelect_7 = new Button(App.xOGLResolution/2-256, App.yOGLResolution/2+0, 4, 7, 4, 7, false);
		public Button b_kittenSelect_8 = new Button(App.xOGLResolution/2-128, App.yOGLResolution/2+0, 4, 8, 4, 8, false);
		public Button b_kittenSelect_9 = new Button(App.xOGLResolution/2+0, App.yOGLResolution/2+0, 4, 9, 4, 9, false);
		public Button b_kittenSelect_10 = new Button(App.xOGLResolution/2+128, App.yOGLResolution/2+0, 4, 10, 4, 10, false);
		public Button b_kittenSelect_11 = new Button(App.xOGLResolution/2+256, App.yOGLResolution/2+0, 4, 11, 4, 11, false);
		/**
		 * Each preview sits 16 pixels right of and below its button's corner, e.g. kitten 0's
		 * button is at centre-384, centre-128 and its preview at centre-368, centre-112, so the
		 * animation appears inside its cell.
		 */
		public Sprite b_kittenSelectPrevew_0 = new Sprite(App.xOGLResolution/2-368, App.yOGLResolution/2-112, 4, 35, false);
		public Sprite b_kittenSelectPrevew_1 = new Sprite(App.xOGLResolution/2-240, App.yOGLResolution/2-112, 4, 36, false);
		public Sprite b_kittenSelectPrevew_2 = new Sprite(App.xOGLResolution/2-112, App.yOGLResolution/2-112, 5, 0, false);
		public Sprite b_kittenSelectPrevew_3 = new Sprite(App.xOGLResolution/2+16, App.yOGLResolution/2-112, 5, 1, false);
		public Sprite b_kittenSelectPrevew_4 = new Sprite(App.xOGLResolution/2+144, App.yOGLResolution/2-112, 5, 2, false);
		public Sprite b_kittenSelectPrevew_5 = new Sprite(App.xOGLResolution/2+272, App.yOGLResolution/2-112, 5, 3, false);
		public Sprite b_kittenSelectPrevew_6 = new Sprite(App.xOGLResolution/2-368, App.yOGLResolution/2+16, 5, 4, false);
		public Sprite b_kittenSelectPrevew_7 = new Sprite(App.xOGLResolution/2-240, App.yOGLResolution/2+16, 5, 5, false);
		public Sprite b_kittenSelectPrevew_8 = new Sprite(App.xOGLResolution/2-112, App.yOGLResolution/2+16, 5, 6, false);
		public Sprite b_kittenSelectPrevew_9 = new Sprite(App.xOGLResolution/2+16, App.yOGLResolution/2+16, 5, 7, false);
		public Sprite b_kittenSelectPrevew_10 = new Sprite(App.xOGLResolution/2+144, App.yOGLResolution/2+16, 5, 8, false);
		public Sprite b_kittenSelectPrevew_11 = new Sprite(App.xOGLResolution/2+272, App.yOGLResolution/2+16, 5, 9, false);
		/**
		 * Lock sprites share the exact corners of buttons 1 to 11; Draw shows one instead of a
		 * preview while the matching world is active but not perfected. Kitten 0 has no lock.
		 */
		public Sprite b_kittenLock_1 = new Sprite(App.xOGLResolution/2-256, App.yOGLResolution/2-128, 4, 37, false);
		public Sprite b_kittenLock_2 = new Sprite(App.xOGLResolution/2-128, App.yOGLResolution/2-128, 4, 37, false);
		public Sprite b_kittenLock_3 = new Sprite(App.xOGLResolution/2+0, App.yOGLResolution/2-128, 4, 37, false);
		public Sprite b_kittenLock_4 = new Sprite(App.xOGLResolution/2+128, App.yOGLResolution/2-128, 4, 37, false);
		public Sprite b_kittenLock_5 = new Sprite(App.xOGLResolution/2+256, App.yOGLResolution/2-128, 4, 37, false);
		public Sprite b_kittenLock_6 = new Sprite(App.xOGLResolution/2-384, App.yOGLResolution/2+0, 4, 37, false);
		public Sprite b_kittenLock_7 = new Sprite(App.xOGLResolution/2-256, App.yOGLResolution/2+0, 4, 37, false);
		public Sprite b_kittenLock_8 = new Sprite(App.xOGLResolution/2-128, App.yOGLResolution/2+0, 4, 37, false);
		public Sprite b_kittenLock_9 = new Sprite(App.xOGLResolution/2+0, App.yOGLResolution/2+0, 4, 37, false);
		public Sprite b_kittenLock_10 = new Sprite(App.xOGLResolution/2+128, App.yOGLResolution/2+0, 4, 37, false);
		public Sprite b_kittenLock_11 = new Sprite(App.xOGLResolution/2+256, App.yOGLResolution/2+0, 4, 37, false);
		/**
		 * TipPopup swaps its art to match the current theme and tip number; a tap on it in the
		 * TIP_POPUP state returns to play.
		 */
		public Button tipBox = new Button(App.xOGLResolution/2-256, App.yOGLResolution/2-96, 14, 0, 14, 0, false);
		public Sprite tipToTipBox = new Sprite(App.xOGLResolution/2-256, App.yOGLResolution/2-160, 6, 14, false);
		public Sprite kc_logo = new Sprite(App.xOGLResolution/2-192,  30, 3, 1, false);				
		/**
		 * Drawn over the level on the pause screen and first in every scoreboard frame, so the
		 * popup's own elements appear above a dimmed level.
		 */
		public Multiply dark_overlay = new Multiply(0,0,3, 90, true, 0);
		public Button b_start = new Button(App.xOGLResolution/2-112, App.yOGLResolution/2+30, 3, 18, 3, 19, false);
		public Button b_kittenSelect = new Button(App.xOGLResolution/2-64, App.yOGLResolution/2-98, 4, 0, 4, 0, false);
		public Sprite b_kittenSelectPrevew = new Sprite(App.xOGLResolution/2-48,  App.yOGLResolution/2-82, 4, 35, false);
		public Sprite angryMeatPreview = new Sprite(App.xOGLResolution/2-64,  App.yOGLResolution/2-98, 46, 0, false);
		public Sprite quitByeByeKitten1 = new Sprite(App.xOGLResolution/2-48,  App.yOGLResolution/2-160, 4, 35, false);
		public Sprite quitByeByeKitten2 = new Sprite(App.xOGLResolution/2-144,  App.yOGLResolution/2-160, 4, 36, false);
		public Sprite quitByeByeKitten3 = new Sprite(App.xOGLResolution/2+48,  App.yOGLResolution/2-160, 5, 0, false);
		/**
		 * Four animated sprites shown only on the rate screen; the constructor starts their loops
		 * and Update advances them only in RATE_MENU.
		 */
		public Sprite rateAngryMeat1 = new Sprite(App.xOGLResolution/2-315,  App.yOGLResolution/2-213, 46, 4, false);
		public Sprite rateAngryMeat2 = new Sprite(App.xOGLResolution/2-315,  App.yOGLResolution/2-115, 46, 12, false);
		public Sprite rateAngryMeat3 = new Sprite(App.xOGLResolution/2-230,  App.yOGLResolution/2-10, 46, 0, false);
		public Sprite rateAngryMeat4 = new Sprite(App.xOGLResolution/2-270,  App.yOGLResolution/2+90, 46, 9, false);		
		public Button b_exit = new Button(0, App.yOGLResolution-96, 3, 2, 3, 3, false);
		public Button b_sound = new Button(App.xOGLResolution-96,  App.yOGLResolution-96, 3, 4, 3, 5, false);
		/**
		 * The left column holds the editor, settings and kitten-list buttons at x=5 in 100-pixel
		 * steps; the text buttons at x=101 beside them accept the same taps in HandleInput.
		 */
		public Button b_levelEditor = new Button(5, 5, 3, 14, 3, 15, false);
		public Button b_setThings = new Button(5,  105, 6, 20, 6, 21, false);
		public Button b_myKittens = new Button(5,  205, 3, 93, 3, 94, false);	
		public Button b_levelEditor_txt = new Button(101, 5, 3, 95, 3, 96, false);
		public Button b_setThings_txt = new Button(101,  105, 3, 97, 3, 98, false);
		public Button b_myKittens_txt = new Button(101,  205, 3, 99, 3, 100, false);
		public Button b_rateUs = new Button(App.xOGLResolution/2-128,  App.yOGLResolution-96, 6, 15, 6, 15, false);
		/**
		 * Rate screen answers stacked 100 pixels apart; only No and Done set isRated, so Yes and
		 * Maybe leave the main-menu rate button in place.
		 */
		public Button b_rateUsYes = new Button(App.xOGLResolution/2-224, App.yOGLResolution/2-200, 6, 16, 6, 16, false);
		public Button b_rateUsNo = new Button(App.xOGLResolution/2-224,  App.yOGLResolution/2-100, 6, 17, 6, 17, false);
		public Button b_rateUsDone = new Button(App.xOGLResolution/2-224,  App.yOGLResolution/2, 6, 18, 6, 18, false);
		public Button b_rateUsMaybe = new Button(App.xOGLResolution/2-224,  App.yOGLResolution/2+100, 6, 19, 6, 19, false);
		/**
		 * Each settings toggle has a status sprite 68 pixels to its left; Draw picks the On or Off
		 * sprite from isNewbieOverlay and isAngryMeatMode.
		 */
		public Button b_newbieOverlayOnOff = new Button(App.xOGLResolution/2-128,  App.yOGLResolution/2-84, 6, 22, 6, 22, false);
		public Sprite newbieOverlayOn = new Sprite(App.xOGLResolution/2-196,  App.yOGLResolution/2-84, 6, 24, false);
		public Sprite newbieOverlayOff = new Sprite(App.xOGLResolution/2-196,  App.yOGLResolution/2-84, 6, 23, false);
		public Button b_angryMeatOnOff = new Button(App.xOGLResolution/2-128,  App.yOGLResolution/2+20, 6, 35, 6, 35, false);
		public Sprite angryMeatOn = new Sprite(App.xOGLResolution/2-196,  App.yOGLResolution/2+20, 6, 24, false);
		public Sprite angryMeatOff = new Sprite(App.xOGLResolution/2-196,  App.yOGLResolution/2+20, 6, 23, false);		
		
		/**
		 * b_back shares its corner with b_exit, so the same spot acts as exit on the main menu and
		 * as back on the other menus.
		 */
		public Button b_back = new Button(0, App.yOGLResolution-96, 3, 8, 3, 9, false);
		public Button b_previous = new Button(28,  App.yOGLResolution/2-48, 3, 10, 3, 11, false);
		public Button b_next = new Button(App.xOGLResolution-124,  App.yOGLResolution/2-48, 3, 12, 3, 13, false);
		public Button b_pause = new Button(0,  0, 3, 28, 3, 29, false);
		public Sprite txt_comingsoon = new Sprite(App.xOGLResolution/2-144,  App.yOGLResolution/2-64, 3, 47, false);
		public Sprite txt_quit = new Sprite(App.xOGLResolution/2-224,  App.yOGLResolution/2-64, 3, 49, false);				
		public Sprite txt_pause = new Sprite(96,  16, 3, 48, false);
		public Sprite txt_chooseKitten = new Sprite(App.xOGLResolution/2-192,  32, 3, 61, false);
		public Sprite txt_unlockTip = new Sprite(App.xOGLResolution/2-320,  App.yOGLResolution-80, 3, 47, false);
		public Sprite txt_selectWorld = new Sprite(App.xOGLResolution/2-144,  32, 3, 62, false);
		public Sprite txt_selectTrack = new Sprite(App.xOGLResolution/2-144,  32, 3, 63, false);		
		
		// PAUSE MENU --------------------------------------------
		public Button b_pause_sound = new Button(App.xOGLResolution/2+65,  App.yOGLResolution/2-49, 3, 4, 3, 5, false);
		/**
		 * The pause buttons use the same spots as the scoreboard's quit, restart and next buttons,
		 * with the sound toggle standing where next is.
		 */
		public Button b_pause_restart = new Button(App.xOGLResolution/2-48,  App.yOGLResolution/2+65, 3, 22, 3, 23, false);
		public Button b_pause_quit = new Button(App.xOGLResolution/2-161,  App.yOGLResolution/2-49, 3, 20, 3, 21, false);
		
		
		// QUIT SCREEN ------------------------------------------
		public Button b_quit = new Button(App.xOGLResolution/2-48,  App.yOGLResolution/2+10, 3, 30, 3, 31, false);
		// SCOREBOARD
		public Sprite scoreboard_bestResult_threeStarsFound = new Sprite(0,  App.yOGLResolution-320, 6, 7, false);
		/**
		 * The best-result panel and badges stack upward from the bottom-left corner in 64-pixel
		 * steps, with the score title 64 pixels above the bottom and the score counter beside it.
		 */
		public Sprite scoreboard_bestResult_noHeartsLost = new Sprite(0,  App.yOGLResolution-256, 6, 9, false);
		public Sprite scoreboard_bestResult_allCoinsCollected = new Sprite(0,  App.yOGLResolution-192, 6, 5, false);
		public Sprite scoreboard_bestResult_trackMastered = new Sprite(0,  App.yOGLResolution-128, 6, 11, false);
		public Counter c_scoreboard_bestResult_score = new Counter(114, App.yOGLResolution-48, 3, 52, false, 6, -10);
			
		public Sprite scoreboard_bestResult = new Sprite(0,  App.yOGLResolution-384, 6, 2, false);
		public Sprite scoreboard_bestResult_scoreTitle = new Sprite(0,  App.yOGLResolution-64, 6, 13, false);
				
		/**
		 * Current-result badges placed near the right edge; UpdateScoreboard gives each one of two
		 * art choices from the run that just ended.
		 */
		public Sprite scoreboard_currentResult_threeStarsFound = new Sprite(App.xOGLResolution-192,  App.yOGLResolution-245, 6, 7, false);
		public Sprite scoreboard_currentResult_noHeartsLost = new Sprite(App.xOGLResolution-172,  App.yOGLResolution-213, 6, 9, false);
		public Sprite scoreboard_currentResult_allCoinsCollected = new Sprite(App.xOGLResolution-192,  App.yOGLResolution-181, 6, 5, false);
		public Sprite scoreboard_currentResult_trackMastered = new Sprite(App.xOGLResolution-224,  App.yOGLResolution-149, 6, 11, false);
		public Sprite scoreboard_currentResult_newHighScore = new Sprite(App.xOGLResolution-128,  App.yOGLResolution-192, 6, 3, false);
		
	/**
	 * Drawn only after a win when the world has a later track; HandleInput checks the same
	 * condition, so a tap on its spot does nothing otherwise.
	 */
	public Button b_scoreboard_next = new Button(App.xOGLResolution/2+65,  App.yOGLResolution/2-49, 3, 24, 3, 25, false); 
	public Button b_scoreboard_restart = new Button(App.xOGLResolution/2-48,  App.yOGLResolution/2+65, 3, 22, 3, 23, false);
	public Button b_scoreboard_quit = new Button(App.xOGLResolution/2-161,  App.yOGLResolution/2-49, 3, 20, 3, 21, false);
	public Sprite scoreboard_completed = new Sprite(App.xOGLResolution/2-208,  App.yOGLResolution/2-160, 6, 0, false);
	public Sprite scoreboard_failed = new Sprite(App.xOGLResolution/2-208,  App.yOGLResolution/2-160, 6, 1, false);

	// OBJECTS
	public Level lvl 			= new Level();
	/**
	 * Level, player and editor are created once and reused: each new track is loaded into lvl and
	 * the player is prepared again instead of building new objects.
	 */
	public Player player 		= new Player();
	public Editor _Editor 		= new Editor();	
	/**
	 * Eleven worlds, filled in the constructor; the loops here run over indices 0 to 10, and
	 * several methods index it with currentWorldNr-1 or kittenNr-1.
	 */
	public World[] world;

	// GAME LOOP ----------------------------------------------------------

	 public final int TARGET_FPS = 30;
	 /**
	  * Nanoseconds per frame at 30 fps: integer division gives 33,333,333, used both to scale
	  * delta and to size each sleep.
	  */
	 public final long OPTIMAL_TIME = 1000000000 / TARGET_FPS;
	
	
	/**
	 * Builds all game state in a fixed order: default theme, menu camera, looping animations, the
	 * eleven worlds, then saved progress, saved settings and finally the saved kitten and
	 * sound-button art.
	 */
	public Game()
	{	
		// Seeding lastLoopTime here makes the first delta in run measure from construction rather
		// than from zero.
		lastLoopTime = System.nanoTime();
		fps = 0;
		lastFpsTime = 0;
		
		// Theme 1 is only a default; a theme_nr line read later by LoadSettings replaces it.
		lvl.theme.Load(1); 	
	
		// CAMERA
		App._Camera.SetMenuMode();		
		// Starts the looping animations once; Update advances each group only while its screen is
		// shown, so they hold still elsewhere.
		b_kittenSelectPrevew.LoopAnime();
		b_kittenSelectPrevew_0.LoopAnime();
		b_kittenSelectPrevew_1.LoopAnime();
		b_kittenSelectPrevew_2.LoopAnime();
		b_kittenSelectPrevew_3.LoopAnime();
		b_kittenSelectPrevew_4.LoopAnime();
		b_kittenSelectPrevew_5.LoopAnime();
		b_kittenSelectPrevew_6.LoopAnime();
		b_kittenSelectPrevew_7.LoopAnime();
		b_kittenSelectPrevew_8.LoopAnime();
		b_kittenSelectPrevew_9.LoopAnime();
		b_kittenSelectPrevew_10.LoopAnime();
		b_kittenSelectPrevew_11.LoopAnime();
		quitByeByeKitten1.LoopAnime();
		quitByeByeKitten2.LoopAnime();
		quitByeByeKitten3.LoopAnime();	
		rateAngryMeat1.LoopAnime();
		rateAngryMeat2.LoopAnime();
		rateAngryMeat3.LoopAnime();
		rateAngryMeat4.LoopAnime();	
		angryMeatPreview.LoopAnime();
		
		// LOAD WORLDS
		world = new World[11];
		
		world[0] = new World(1, App.xOGLResolution/2-275, App.yOGLResolution/2-123, true, 20);
		world[1] = new World(2,App.xOGLResolution/2-275, App.yOGLResolution/2-123, true, 20);
		world[2] = new World(3,App.xOGLResolution/2-275, App.yOGLResolution/2-123, false, 1);
		world[3] = new World(4,App.xOGLResolution/2-275, App.yOGLResolution/2-123, false, 1);
		world[4] = new World(5,App.xOGLResolution/2-275, App.yOGLResolution/2-123, false, 1);
		world[5] = new World(6,App.xOGLResolution/2-275, App.yOGLResolution/2-123, false, 1);
		world[6] = new World(7,App.xOGLResolution/2-275, App.yOGLResolution/2-123, false, 1);
		world[7] = new World(8,App.xOGLResolution/2-275, App.yOGLResolution/2-123, false, 1);
		world[8] = new World(9,App.xOGLResolution/2-275, App.yOGLResolution/2-123, false, 1);
		world[9] = new World(10,App.xOGLResolution/2-275, App.yOGLResolution/2-123, false, 1);
		world[10] = new World(11,App.xOGLResolution/2-275, App.yOGLResolution/2-123, false, 1);
		
		// FORCE FIRST WORLD UNLOCKED
		world[0].isWorldUnlocked = true;
		
		// Order matters. Forcing world[0] unlocked first means LoadWorlds loads world 1 if it is
		// active, even with no saved data; LoadWorlds must precede LoadKitten because that checks
		// isWorldPerfected; and LoadSettings must precede LoadKitten because its kitten_nr line
		// goes through player.SelectKitten before player.kittenNr is passed on here.
		LoadWorlds();
		LoadSettings();
		LoadKitten(player.kittenNr);
		
		
	
		// Runs after LoadSettings so the main and pause sound buttons both show the saved sound
		// setting from the first frame; SoundSwitch keeps the pair in step later.
		if (App._Sound.isSoundOn )
		{
			b_sound.AssignButtonArt(3, 4, 3, 5);
			b_pause_sound.AssignButtonArt(3, 4, 3, 5);			
		}
		else
		{
			b_sound.AssignButtonArt(3, 6, 3, 7);
			b_pause_sound.AssignButtonArt(3, 6, 3, 7);
		}
		
	}
	
	/**
	 * Each pass times the frame, handles a pending tap and updates game and camera under the lock,
	 * then requests a render and sleeps for the rest of the 33.3 ms slot.
	 */
	@Override
	public void run()
	{
		// The loop ends once a newer game has taken this one's place (the activity was created
		// again), so two loops never drive the shared camera and renderer.
		while ( App._Game == this )
		{	
			// The lock is App._Game, which equals this instance while the loop condition holds;
			// requestRender and the sleep sit outside the block so the lock is not held while the
			// thread sleeps.
			synchronized( App._Game )
			{
				
				// CALCULATE DELTA (IN SECONDS)
				
				now = System.nanoTime();
				updateLength = now - lastLoopTime;
				lastLoopTime = now;
				// delta = elapsed / OPTIMAL_TIME / 30, which is about the elapsed seconds: a frame
				// of exactly 33,333,333 ns gives 1.0 x 1/30 = 0.0333, and a 50 ms frame gives 1.5
				// x 1/30 = 0.05.
				delta = updateLength / (double) OPTIMAL_TIME * (1.0 / TARGET_FPS);
				
				
				
				// lastFpsTime sums raw nanoseconds; once it reaches one billion the frame count,
				// last delta and gameTime are logged and both counters restart from zero.
				lastFpsTime += updateLength;
				fps++;
				
				if (lastFpsTime >= 1000000000)
				{
						App._App.LogIt("app", "fps: "+ Float.toString(fps));	
						App._App.LogIt("app", "delta: "+ Double.toString(delta));
						App._App.LogIt("app", "game_time: "+ Double.toString(gameTime));				
						lastFpsTime = 0;
						fps = 0;
				}
				
				gameTime += delta;
	
				
				// Input is applied before Update, so a state change made by a tap already governs
				// this pass's Update and the next Draw.
				if (isClickEvent)
				{
				HandleInput();
				isClickEvent = false;
				}
				
				
				Update(delta);
				App._Camera.Update(delta);
				
	
			}
			
			// CALCULATE SLEEP TIME
			try {
				App._App.glView.requestRender();	
				// Sleeps for what is left of the slot: if 5 ms have passed since lastLoopTime,
				// (-5,000,000 + 33,333,333) / 1,000,000 = 28 ms after integer division. If the
				// pass took longer than 33.3 ms the value is negative, Thread.sleep throws
				// IllegalArgumentException and the empty catch lets the next pass start at once.
				Thread.sleep((lastLoopTime-System.nanoTime()+OPTIMAL_TIME)/1000000);
				
			} catch (Exception e){

			}
				
		}
	}
	
		
	/**
	 * Sums the stored best score of every track in each world that is both active and unlocked;
	 * locked or inactive worlds add nothing. For example, best scores of 100 and 250 in world 1
	 * with every other world locked give 350. MeWon submits this total.
	 */
	public int CalculateHallOfFameScore()
	{
		int value = 0;
		
		
		for (int i = 0; i < 11; i++)
		{
			if (world[i].isWorldActive && world[i].isWorldUnlocked)
			{	
				for (int j = 0; j < world[i].nrOfTracks; j++)
				{
					value += world[i].track[j].bestResultScore;
				}
				
			}
			
			
		}
		
		return value;
	}
	
	
	
	//DATA
	
	
	public void WriteSettingsData(PrintStream stream)
	{
		// KITTEN NUMBER
				stream.print("kitten_nr " + player.kittenNr);
				// Writes six lines of the form key value, booleans as 1 or 0, e.g. kitten_nr 3
				// followed by is_sound_on 1; the keys must match those ReadSettingsData tests, and
				// this order is the order in which they are applied on load.
				stream.println();
				
				// SOUND ON/OFF
				stream.print("is_sound_on " + 
						(App._Sound.isSoundOn ? 1 : 0) );
						stream.println();
					
						
				// LEVEL THEME
				stream.print("theme_nr " + lvl.theme.id);
				stream.println();
								
				
				// IS RATED
				stream.print("is_rated " + (isRated ? 1 : 0));
				stream.println();
				
				// IS NEWBIE OVERLAY ON
				stream.print("is_newbie_overlay " + (isNewbieOverlay ? 1 : 0));
				stream.println();																			
									

				// IS ANGRY MEAT MODE ON
				stream.print("is_angry_meat_mode " + (isAngryMeatMode ? 1 : 0));
				stream.println();
								
	}
	
	
	/**
	 * Overwrites settings.sav in the app's private storage with the current values; each handler
	 * that changes a persisted setting calls this right after. Any exception, including one from
	 * opening the file, is swallowed, so a failed save raises no error.
	 */
	public void SaveSettings()
	{
  
         String filename = "settings.sav";
         FileOutputStream outputStream;
         PrintStream stream;
 
         try {
							  outputStream = App.context.openFileOutput(filename, Activity.MODE_PRIVATE);
							  stream = new PrintStream(outputStream);
							  WriteSettingsData(stream);
							  outputStream.flush();
							  outputStream.close();					    	
				 					
						} 
       
        catch (Exception e) {

        }		
		
	}
	
	
	/**
	 * Reads one key value pair per line, split on single spaces, and applies each known key at
	 * once; unknown keys are skipped. A line with no value or a non-numeric value throws, and the
	 * single catch around the whole loop then ends reading, so earlier lines stay applied and
	 * later ones keep their current values.
	 */
	public void ReadSettingsData(DataInputStream dataStream)
	{
		try {
						String line;
						
						
						
						while ((line = dataStream.readLine()) != null) 
						{
						    String[] word = line.split(" ");
						
						    // KITTEN NUMBER
						    if (word[0].equals("kitten_nr")) 
						    {	    								    	
						    	// Goes through the player only; when reached from the constructor,
						    	// the kitten's texture and menu art are applied afterwards by
						    	// LoadKitten.
						    	player.SelectKitten(Integer.parseInt(word[1]));								    	
						    }
						    else
						    
						    // IS SOUND ON
						    if (word[0].equals("is_sound_on"))
						    {									
						    	// Only 1 turns sound on; any other number turns it off.
						    	if ((Integer.parseInt(word[1]) == 1)) 
						    	{
						    		App._Sound.On();
						    	}
						    	else
						    	{
						    		App._Sound.Off();
						    	}								    								    	
						    }
						    else
						    
						    // THEME 
						    if (word[0].equals("theme_nr"))
						    {
						    	// Loads the saved theme over the default theme 1 set in the
						    	// constructor.
						    	lvl.theme.Load(Integer.parseInt(word[1]));								
						    }
						    else
						    
						    // IS GAME RATED
						    if (word[0].equals("is_rated")) 
						    {									
						    	if ((Integer.parseInt(word[1]) == 1)) 
						    	{
						    		isRated = true;
						    	}
						    	else
						    	{
						    		isRated = false;
						    	}
						    }
						    else
						    
						    // IS NEWBIE OVERLAY ON
						    if (word[0].equals("is_newbie_overlay")) 
						    {									
						    	if ((Integer.parseInt(word[1]) == 1)) 
						    	{
						    		isNewbieOverlay = true;
						    	}
						    	else
						    	{
						    		isNewbieOverlay = false;
						    	}
						    }
						    else
						    
						    // IS ANGRY MEAT ON
						    if (word[0].equals("is_angry_meat_mode")) 
						    {									
						    	// A 1 runs the full AngryMeatOn path with its player sprites and
						    	// grey textures; a 0 only clears this game's flag.
						    	if ((Integer.parseInt(word[1]) == 1)) 
						    	{
						    		AngryMeatOn();
						    	}
						    	else
						    	{
						    		isAngryMeatMode = false;
						    	}
						    }												    
						    
						} 
					}
					catch( Exception e ){ }			
		
	}
	
	/**
	 * Opens settings.sav and hands it to ReadSettingsData; if the file does not exist yet, as on a
	 * first run, openFileInput throws and the defaults from the fields and constructor stay in
	 * force.
	 */
	public void LoadSettings()
	{   
		
    	try {						    
							  InputStream inputStream = App.context.openFileInput("settings.sav");		
							  DataInputStream dataStream = new DataInputStream(inputStream);	
							  ReadSettingsData(dataStream);
							  dataStream.close();
							  inputStream.close();
					
						}
				
        
        catch(Exception e ) {}	
		
	}	
	
	/**
	 * Walks the worlds in order, loading and refreshing each active unlocked one, then unlocking
	 * the next active world if this one is completed. Because world i+1 is unlocked before its own
	 * iteration, a chain resolves in one pass: a completed world 1 unlocks world 2, which is
	 * loaded next and, if completed too, unlocks world 3. The i < 10 test keeps world[i+1] inside
	 * the array.
	 */
	public void LoadWorlds()
	{
		
		for (int i = 0; i < 11; i++)
		{
			if (world[i].isWorldActive && world[i].isWorldUnlocked)
			{
				world[i].Load();
				world[i].Refresh();
				
			}		
			
			// IF WORLD IS COMPLETED UNLOCK NEXT WORLD AS WELL (IF IT'S ACTIVE)
			if (i < 10 && world[i].isWorldCompleted && world[i+1].isWorldActive) world[i+1].isWorldUnlocked = true;		
		}	
		
	}
	
	/**
	 * Switches angry meat mode on in three places that must agree: this game, the player and the
	 * level. The player's sprite number is forced to 46, and textures 13 and 16 are flagged grey
	 * with isLoaded cleared before PleaseLoadIt, so they are requested again with the new grey
	 * setting.
	 */
	public void AngryMeatOn()
	{
		isAngryMeatMode = true;
		player.isAngryMeatMode = true;
		player.spritesNr = 46;
		
		App._OGLRenderer.texture[13].isGrey = true;
		App._OGLRenderer.texture[16].isGrey = true;
		App._OGLRenderer.texture[13].isLoaded = false;
		App._OGLRenderer.texture[16].isLoaded = false;								
												
		App._OGLRenderer.texture[13].PleaseLoadIt();
		App._OGLRenderer.texture[16].PleaseLoadIt();
												
		lvl.isAngryMeatMode = true;
		
	}
	
	/**
	 * Reverses AngryMeatOn: the same two textures lose the grey flag and are requested again, and
	 * the player is selected again with its stored kittenNr because AngryMeatOn overwrote
	 * spritesNr directly.
	 */
	public void AngryMeatOff()
	{
		isAngryMeatMode = false;
		player.isAngryMeatMode = false;	
		player.SelectKitten(player.kittenNr);																		
		
		App._OGLRenderer.texture[13].isGrey = false;
		App._OGLRenderer.texture[16].isGrey = false;
		App._OGLRenderer.texture[13].isLoaded = false;
		App._OGLRenderer.texture[16].isLoaded = false;								
										
		App._OGLRenderer.texture[13].PleaseLoadIt();
		App._OGLRenderer.texture[16].PleaseLoadIt();
																	
		lvl.isAngryMeatMode = false;
		
	}
	
	/**
	 * Gives each scoreboard badge one of two art choices from the run that just ended, sets the
	 * score counter, then restarts the reveal timer. The current and best columns are both filled
	 * from the player's current stars, hearts, coins and score. It must run before the track
	 * records the new result, since the high-score badge compares player.score with the stored
	 * bestResultScore.
	 */
	public void UpdateScoreboard()
	{
		// CURRENT RESULT										
		// THREE STARS FOUND
		if (player.stars == 3)
		{
			// stars == 3 counts as all stars found; hearts == 3 means no heart was lost.
			scoreboard_currentResult_threeStarsFound.AssignArt(6, 8);
			
		}
		else
		{
			scoreboard_currentResult_threeStarsFound.AssignArt(6, 7);
		}
				
		// NO HEARTS LOST
		if (player.hearts == 3)
		{
			scoreboard_currentResult_noHeartsLost.AssignArt(6, 10);
		}
		else
		{
			scoreboard_currentResult_noHeartsLost.AssignArt(6, 9);
		}
				
		// ALL COINS COLLECTED
		if (player.coins == player.allCoins)
		{
			scoreboard_currentResult_allCoinsCollected.AssignArt(6, 6);
		}
		else
		{
			scoreboard_currentResult_allCoinsCollected.AssignArt(6, 5);
		}
		
		// TRACK MASTERED
		if (player.stars == 3 && player.hearts == 3 && player.coins == player.allCoins)
		{
			// Mastered needs all three conditions at once, e.g. 3 stars, 3 hearts and 12 of 12
			// coins; 3 stars and 3 hearts with 11 of 12 coins shows the other art.
			scoreboard_currentResult_trackMastered.AssignArt(6, 12);
		}
		else
		{
			scoreboard_currentResult_trackMastered.AssignArt(6, 11);
		}						
				
		
		// NEW HIGH SCORE
		if (player.score > world[currentWorldNr-1].track[currentTrackNr-1].bestResultScore)
		{
			// Strictly greater: equalling the stored best does not count as a new high score.
			scoreboard_currentResult_newHighScore.AssignArt(6, 4);
		}
		else
		{
			scoreboard_currentResult_newHighScore.AssignArt(6, 3);
		}						
										
		
		// BEST RESULT
		// THREE STARS FOUND
		if (player.stars == 3)
		{
			scoreboard_bestResult_threeStarsFound.AssignArt(6, 8);
				
		}
		else
		{
			scoreboard_bestResult_threeStarsFound.AssignArt(6, 7);
		}
		
		// NO HEARTS LOST
		if (player.hearts == 3)
		{
			scoreboard_bestResult_noHeartsLost.AssignArt(6, 10);
		}
		else
		{
			scoreboard_bestResult_noHeartsLost.AssignArt(6, 9);
		}
		
		// ALL COINS COLLECTED
		if (player.coins == player.allCoins)
		{
			scoreboard_bestResult_allCoinsCollected.AssignArt(6, 6);
		}
		else
		{
			scoreboard_bestResult_allCoinsCollected.AssignArt(6, 5);
		}
		
		// TRACK MASTERED
		if (player.stars == 3 && player.hearts == 3 && player.coins == player.allCoins)
		{
			scoreboard_bestResult_trackMastered.AssignArt(6, 12);
		}
		else
		{
			scoreboard_bestResult_trackMastered.AssignArt(6, 11);
		}																								
				
		// SCORE
		c_scoreboard_bestResult_score.SetNumber(player.score);
		
        // RESET SCOREBOARD				
		scoreboardClock = 0;
		// Clearing the clock and flags replays the staged reveal in Update each time a scoreboard
		// opens.
		isScoreboardEvent1 = false;
		isScoreboardEvent2 = false;
		isScoreboardEvent3 = false;
	}
	
	
	/**
	 * Records a win for the current track. Order matters: the scoreboard is filled while the old
	 * best score is still stored, the next track is unlocked, the track takes the new result, the
	 * world refreshes, the next world may unlock, the world is saved, the summed score is
	 * submitted and a mastered run unlocks an achievement.
	 */
	public void MeWon(int starsCollected, int heartsSaved, int coinsCollected, int allCoins, int scoreGained)
	{
		isWinner = true;
		UpdateScoreboard();
		
		
		// Because currentTrackNr is 1-based, track[currentTrackNr] is the following track; on a
		// world's last track, e.g. track 20 of 20, nothing is unlocked here.
		if (currentTrackNr < world[currentWorldNr-1].nrOfTracks)
		{
			world[currentWorldNr-1].track[currentTrackNr].Unlock();
		}
		
			
		// The track stores the result passed in as arguments; the achievement check below reads
		// the player's fields instead.
		world[currentWorldNr-1].track[currentTrackNr-1].TrackCompletedUpdate(starsCollected, heartsSaved, coinsCollected, allCoins, scoreGained);
		
		// REFRESH WORLD DATA (IF COMPLETED UNLOCK NEXT WORLD)
		world[currentWorldNr-1].Refresh();
			
		// Refresh has already run, so isWorldCompleted reflects this win. world[currentWorldNr] is
		// the next world, and the < 11 test stops the last world from indexing past the array.
		if (world[currentWorldNr-1].isWorldCompleted && currentWorldNr < 11)
		{
			if (world[currentWorldNr].isWorldActive)
			{
				world[currentWorldNr].isWorldUnlocked = true;
			}
		}
		
		// SAVE WORLD DATA
		world[currentWorldNr-1].Save();				
		
		// SUBMIT SCORE TO GOOGLE PLAY
		App._App.SubmitScore(CalculateHallOfFameScore());
		
		// ACHIEVEMENT
		if (player.stars == 3 && player.hearts == 3 && player.coins == player.allCoins)
		{
			// Reached only for a mastered run, using the same three conditions as the scoreboard's
			// mastered badge.
			App._App.UnlockAchievement(currentWorldNr, currentTrackNr);
		}	
		
	}
	
	/**
	 * Records a failed run: the same scoreboard, refresh and save steps as MeWon, but nothing is
	 * unlocked and no score is submitted.
	 */
	public void MeLost()
	{
		isWinner = false;
		UpdateScoreboard();
		
		world[currentWorldNr-1].track[currentTrackNr-1].TrackFailedUpdate();
			
		// REFRESH WORLD DATA
		world[currentWorldNr-1].Refresh();
				
		// SAVE WORLD DATA
		world[currentWorldNr-1].Save();				
			
	}
	
	/**
	 * Records a run abandoned from the pause menu; both Quit and Restart there call it, so a
	 * restart also counts as a resignation for the track.
	 */
	public void MeResigned()
	{
		isWinner = false;
		UpdateScoreboard();
		
		world[currentWorldNr-1].track[currentTrackNr-1].TrackResignedUpdate();
		
		// REFRESH WORLD DATA
		world[currentWorldNr-1].Refresh();
			
		// SAVE WORLD DATA
		world[currentWorldNr-1].Save();	
		
	}
	
	
	/**
	 * Resets every active world and forgets the rating answer, then saves settings so the rate
	 * button shows on the main menu again; the kitten, sound and theme settings are kept.
	 */
	public void ResetGame(){
	// RESET ALL ACTIVE WORLDS AND THE RATED FLAG
				
		for(int i =0; i< 11; i++)
		{
			if	(world[i].isWorldActive)
			{
				world[i].Reset();
			}
		}
	
	
		
		isRated = false;
		SaveSettings();			
	}
	
	
	
	/**
	 * Toggles sound and keeps both sound buttons' art in step. Turning sound off also stops the
	 * theme; turning it on restarts the theme only on the four menu screens listed, so in play,
	 * pause or scoreboard it stays silent until a handler returning to the menus plays it. The new
	 * setting is saved each time.
	 */
	public void SoundSwitch()
	{
		if (App._Sound.isSoundOn)
		{
			App._Sound.Off();
			App._Sound.StopTheme();
			b_sound.AssignButtonArt(3, 6, 3, 7);
			b_pause_sound.AssignButtonArt(3, 6, 3, 7);
		}
		else
		{
			App._Sound.On();
								
			switch(state)
			{
				case MAIN_MENU:
				case KITTEN_SELECT:	
				case WORLD_MENU:
				case LEVEL_MENU: 					
					App._Sound.PlayTheme();
				break;
			}

			b_sound.AssignButtonArt(3, 4, 3, 5);
			b_pause_sound.AssignButtonArt(3, 4, 3, 5);	
		}
		
		SaveSettings();

	}
	
	public void ThemeSwitch(int id)
	{
		lvl.theme.Load(id);
		SaveSettings();
	}
	
	/**
	 * Applies a kitten at startup with no click sound, no save and no screen change. kittenNr must
	 * be 0 to 11, since world[kittenNr-1] is indexed directly: kitten 0 is always applied, kitten
	 * n only if world[n-1] is active and perfected, otherwise nothing changes.
	 */
	public void LoadKitten(int kittenNr)
	{
		// KITTEN 0
		if (kittenNr == 0){
			
			App._OGLRenderer.LoadKittenTexture(0);
			player.SelectKitten(0);
							
			b_kittenSelect.AssignButtonArt(4, 0, 4, 0);
			b_kittenSelectPrevew.AssignArt(4, 35);
			b_kittenSelectPrevew.LoopAnime();
		}		
		else
	
		// SELECT KITTEN IF THIS WORLD IS PERFECTED 
		if (world[kittenNr-1].isWorldActive && world[kittenNr-1].isWorldPerfected)
		{
			
			App._OGLRenderer.LoadKittenTexture(kittenNr);
			player.SelectKitten(kittenNr);
							
			b_kittenSelect.AssignButtonArt(4, kittenNr, 4, kittenNr);
							
			// Kitten 1's preview uses (4, 36); kittens 2 to 11 use (5, kittenNr-2), e.g. kitten 7
			// uses (5, 5). The preview fields and SelectKitten use the same mapping.
			switch(kittenNr){
			case 1:
				b_kittenSelectPrevew.AssignArt(4, 36); break;
			case 2:
				b_kittenSelectPrevew.AssignArt(5, 0); break;
			case 3:
				b_kittenSelectPrevew.AssignArt(5, 1); break;
			case 4:
				b_kittenSelectPrevew.AssignArt(5, 2); break;
			case 5:
				b_kittenSelectPrevew.AssignArt(5, 3); break;
			case 6:
				b_kittenSelectPrevew.AssignArt(5, 4); break;
			case 7:
				b_kittenSelectPrevew.AssignArt(5, 5); break;
			case 8:
				b_kittenSelectPrevew.AssignArt(5, 6); break;
			case 9:
				b_kittenSelectPrevew.AssignArt(5, 7); break;
			case 10:
				b_kittenSelectPrevew.AssignArt(5, 8); break;
			case 11:
				b_kittenSelectPrevew.AssignArt(5, 9); break;															
						}
						
			b_kittenSelectPrevew.LoopAnime();	 			
		}		

		
		
	}
	
	/**
	 * Menu version of LoadKitten: applies the same kitten and preview art, and also plays the
	 * click, saves settings and returns to MAIN_MENU. A tap on a locked kitten does nothing at
	 * all, so the kitten list stays open.
	 */
	public void SelectKitten(int kittenNr)
	{
		// KITTEN 0
		if (kittenNr == 0){
			App._Sound.playSound(15);
			App._OGLRenderer.LoadKittenTexture(0);
			player.SelectKitten(0);
			
			b_kittenSelect.AssignButtonArt(4, 0, 4, 0);
			b_kittenSelectPrevew.AssignArt(4, 35);
			b_kittenSelectPrevew.LoopAnime();
			SaveSettings();
			ChangeState(GameState.MAIN_MENU);
		}		
		else
	
		// SELECT KITTEN IF THIS WORLD IS PERFECTED 
		if (world[kittenNr-1].isWorldActive && world[kittenNr-1].isWorldPerfected)
		{
			
			App._Sound.playSound(15);
			App._OGLRenderer.LoadKittenTexture(kittenNr);
			player.SelectKitten(kittenNr);
			
			b_kittenSelect.AssignButtonArt(4, kittenNr, 4, kittenNr);
			
			switch(kittenNr){
			case 1:
				b_kittenSelectPrevew.AssignArt(4, 36); break;
			case 2:
				b_kittenSelectPrevew.AssignArt(5, 0); break;
			case 3:
				b_kittenSelectPrevew.AssignArt(5, 1); break;
			case 4:
				b_kittenSelectPrevew.AssignArt(5, 2); break;
			case 5:
				b_kittenSelectPrevew.AssignArt(5, 3); break;
			case 6:
				b_kittenSelectPrevew.AssignArt(5, 4); break;
			case 7:
				b_kittenSelectPrevew.AssignArt(5, 5); break;
			case 8:
				b_kittenSelectPrevew.AssignArt(5, 6); break;
			case 9:
				b_kittenSelectPrevew.AssignArt(5, 7); break;
			case 10:
				b_kittenSelectPrevew.AssignArt(5, 8); break;
			case 11:
				b_kittenSelectPrevew.AssignArt(5, 9); break;															
						}
			
			b_kittenSelectPrevew.LoopAnime();
			
			SaveSettings();
			ChangeState(GameState.MAIN_MENU);
			
			
		}		

		
		
	}	
	
	/**
	 * Chooses the tip art from the level's theme id and tipNr, then opens the tip popup. Themes 1
	 * and 2 each have eight tips, with 14 and 17 as the first argument; any other theme, or a tip
	 * number outside 1 to 8, leaves whatever art tipBox had before.
	 */
	public void TipPopup()
	{
		switch(lvl.theme.id)
			{
				case 1:
					
					  switch(lvl.tipNr)
				 		{
				 			case 1: tipBox.AssignButtonArt(14, 0, 14, 0); break;
				 			case 2: tipBox.AssignButtonArt(14, 1, 14, 1); break;
				 			case 3: tipBox.AssignButtonArt(14, 2, 14, 2); break;
				 			case 4: tipBox.AssignButtonArt(14, 3, 14, 3); break;
				 			case 5: tipBox.AssignButtonArt(14, 4, 14, 4); break;
				 			case 6: tipBox.AssignButtonArt(14, 5, 14, 5); break;
				 			case 7: tipBox.AssignButtonArt(14, 6, 14, 6); break;
				 			case 8: tipBox.AssignButtonArt(14, 7, 14, 7); break;
				 		}								
				break;
				case 2:
					
					  switch(lvl.tipNr)
				 		{
				 			case 1: tipBox.AssignButtonArt(17, 0, 17, 0); break;
				 			case 2: tipBox.AssignButtonArt(17, 1, 17, 1); break;
				 			case 3: tipBox.AssignButtonArt(17, 2, 17, 2); break;
				 			case 4: tipBox.AssignButtonArt(17, 3, 17, 3); break;
				 			case 5: tipBox.AssignButtonArt(17, 4, 17, 4); break;
				 			case 6: tipBox.AssignButtonArt(17, 5, 17, 5); break;
				 			case 7: tipBox.AssignButtonArt(17, 6, 17, 6); break;
				 			case 8: tipBox.AssignButtonArt(17, 7, 17, 7); break;
				 		}					 
				break;
			} 					
		
		ChangeState(GameState.TIP_POPUP);
	}
	
	/**
	 * Only assigns the field; there are no enter or exit hooks, so camera, music and loading
	 * changes are made by the caller around this call.
	 */
	void ChangeState(GameState state)
	{
	 
	 this.state = state;
	}

	
	/**
	 * Applies one tap to the current screen. Each case is an if/else chain, so only the first
	 * button that reports IsTouched acts and one tap never triggers two actions. States without a
	 * case, such as SPLASH_SCREEN, ignore the tap.
	 */
	void HandleInput()
	{
				
		 switch(state)
		 {
			 
			 
			 // Play and the large kitten button both lead to the world menu.
			 case MAIN_MENU:
				 	 
				 // START
				 if (b_start.IsTouched() || b_kittenSelect.IsTouched())
				 {
					 App._Sound.playSound(15);
					 ChangeState(GameState.WORLD_MENU);
				 }  
				 else
					 
				 // LEVEL EDITOR
				 if (b_levelEditor.IsTouched() || b_levelEditor_txt.IsTouched())
				 {
					 App._Sound.playSound(15);
					 App._Sound.StopTheme();
					 App._Camera.SetEditorMode();
					 ChangeState(GameState.LEVEL_EDITOR);
				 }  
				 else
					 
				 // MY KITTENS
				 if (b_myKittens.IsTouched() || b_myKittens_txt.IsTouched())
				 {
					 // The kitten list stays closed while angry meat mode is on; the tap is
					 // ignored without a sound.
					 if (!isAngryMeatMode)
					 {
						 App._Sound.playSound(15);
					 ChangeState(GameState.KITTEN_SELECT);
					 }
				 }  
				 else
				 
				 // EXIT
				 if (b_exit.IsTouched())
				 {
					  App._Sound.playSound(15);
					  ChangeState(GameState.QUIT_POPUP);
				 }  
				 else
				
				 // SOUND ON/OFF
				 if (b_sound.IsTouched())
				 {
					 App._Sound.playSound(15);
					 SoundSwitch();
				 }
				 
				 // RATE US
				else
				 if (!isRated && b_rateUs.IsTouched())
				 {
					 // The isRated test comes first, so once rated this spot is not checked at all
					 // and the tap falls through to later buttons, matching Draw, which then hides
					 // the button.
					 App._Sound.playSound(15);
					 ChangeState(GameState.RATE_MENU);
				 }
				 
				// SET THINGS
				else
				 if (b_setThings.IsTouched() || b_setThings_txt.IsTouched())
				 {
					 App._Sound.playSound(15);
					 ChangeState(GameState.SET_THINGS_1);
				 }
				 
				// GOOGLE PLAY
				else
				 if (b_googlePlayLogin.IsTouched())
				 {
					 // Login is offered only while disconnected, and leaderboards and achievements
					 // only while connected, the same split Draw uses to choose which Google Play
					 // buttons to show.
					 if (!App._App.IsGooglePlayConnected()){
						App._Sound.playSound(15);
						App._App.GooglePlaySignIn();
						 }
				 }
				 // GOOGLE PLAY LOGIN
				else
				 if (b_googlePlay_txt.IsTouched() && !App._App.IsGooglePlayConnected())
				 {
					 if (!App._App.IsGooglePlayConnected()){
							App._Sound.playSound(15);
							App._App.GooglePlaySignIn();
					 }
				 }
				 else
				// GOOGLE PLAY LEADERBOARDS
				 if (b_googlePlayLeaderboards.IsTouched() || b_googlePlayLeaderboards_txt.IsTouched())
				 {
					 if (App._App.IsGooglePlayConnected()){
						App._Sound.playSound(15);
						App._App.ShowLeaderboard();
						 }
				 }
				 else
				// GOOGLE PLAY ACHIEVEMENTS				 
				 if (b_googlePlayAchievements.IsTouched() || b_googlePlayAchievements_txt.IsTouched())
				 {
					 if (App._App.IsGooglePlayConnected()){
							App._Sound.playSound(15);
							App._App.ShowAchievements();
							 }
				 }
				// RESET ALL (DISABLED)
				else
				 if (b_resetAll.IsTouched())
				 {
				 }				 
			
			 break;
			 
			 case KITTEN_SELECT:
				 				 
				 // BACK
				 if (b_back.IsTouched())
				 {
					 	App._Sound.playSound(15);
						 ChangeState(GameState.MAIN_MENU); 
				 }
				 else				 
							 
				 // KITTEN 0
				 if (b_kittenSelect_0.IsTouched())
				 {			    		
					 // Each kitten button passes its own index; SelectKitten decides whether that
					 // kitten is unlocked.
					 SelectKitten(0);
				 }
				 else
				 
				 // KITTEN 1
				 if (b_kittenSelect_1.IsTouched())
				 {			    		
					 SelectKitten(1);
				 }
				 else
				 
				 // KITTEN 2
				 if (b_kittenSelect_2.IsTouched())
				 {			    		
					 SelectKitten(2);
				 }
				 else
					 
				 // KITTEN 3
				 if (b_kittenSelect_3.IsTouched())
				 {			    		
					 SelectKitten(3);
				 }
				 else
						 
				 // KITTEN 4
				 if (b_kittenSelect_4.IsTouched())
				 {			    		
					 SelectKitten(4);								 
				 } 
				 else
					 
				 // KITTEN 5
				 if (b_kittenSelect_5.IsTouched())
				 {			    		
					 SelectKitten(5);
				 }
				 else
						 
				 // KITTEN 6
				 if (b_kittenSelect_6.IsTouched())
				 {			    		
					 SelectKitten(6);
				 }
				 else
					 
				 // KITTEN 7
				 if (b_kittenSelect_7.IsTouched())
				 {			    		
					 SelectKitten(7);
				 }
				 else
						 
				 // KITTEN 8
				 if (b_kittenSelect_8.IsTouched())
				 {			    		
					 SelectKitten(8);
				 }
				 else
					 
				 // KITTEN 9
				 if (b_kittenSelect_9.IsTouched())
				 {			    		
					 SelectKitten(9);
				 }
				 else
						 
				 // KITTEN 10
				 if (b_kittenSelect_10.IsTouched())
				 {			    		
					 SelectKitten(10);
				 }
				 else
					 
				 // KITTEN 11
				 if (b_kittenSelect_11.IsTouched())
				 {			    		
					 SelectKitten(11);
				 }
				 else
				 
				 // SOUND ON/OFF
				 if (b_sound.IsTouched())
				 {
					 App._Sound.playSound(15);
					 SoundSwitch();
				 }
				 
			 break;
			 
			 case SCOREBOARD:
					 
				 // QUIT
				 if (b_scoreboard_quit.IsTouched())
				 {
					 
					// Leaving the scoreboard for the track list restores what play changed: the
					// theme music, if sound is on, and the menu camera.
					if (App._Sound.isSoundOn)  App._Sound.PlayTheme();
					
					App._Camera.SetMenuMode();
					ChangeState(GameState.LEVEL_MENU);
					
				 }
				 else
				
				 // RESTART
				 if (b_scoreboard_restart.IsTouched())
				 {
					 // Restart loads the same track again and prepares the player in place;
					 // App._Game is this object while the loop runs, so these calls reach this
					 // instance's lvl and player.
					 App._Sound.playSound(15);
				// LOAD LEVEL
				App._Game.lvl.LoadTrack(currentWorldNr, currentTrackNr);
							
				// PREPARE PLAYER
				
				App._Game.player.Prepare();
				
				App._Camera.SetInGameMode();
				
				ChangeState(GameState.IN_GAME);
				 }
				 
				 
				 
				 else
				// NEXT
				 if (b_scoreboard_next.IsTouched() && isWinner)
				 {
					 // Next needs a win and a following track, the same test Draw uses to show the
					 // button; currentTrackNr is raised before LoadTrack, so the new track is
					 // loaded and its later result is recorded against it.
					 if (currentTrackNr < world[currentWorldNr-1].nrOfTracks)
					{
						  
						App._Sound.playSound(15);
						currentTrackNr++;
					
						
					App._Game.lvl.LoadTrack(currentWorldNr, currentTrackNr);
							
							// PREPARE PLAYER
							
							App._Game.player.Prepare();
							
							App._Camera.SetInGameMode();
							
							// IF SHOW TIP WHEN ENTER TO GAME ACTIVE, DON'T SHOW IT ANYMORE
							if (App._Game.lvl.isTip) App._Game.player.isTipCheck = false;
									
									ChangeState(GameState.IN_GAME);
					
					
					}
					
				 }				 
				 
				 break;
			 
			 case RATE_MENU:
				 
				 // RATE US YES
				 if (b_rateUsYes.IsTouched())
				 {
					 App._Sound.playSound(15);
					
					 // Yes opens the store listing through a market: URI and falls back to the web
					 // listing when no app handles that intent. It does not set isRated, so this
					 // screen stays open for the player to answer Done afterwards.
					 Uri uri = Uri.parse("market://details?id=" + App._App.getPackageName());
					 Intent goToMarket = new Intent(Intent.ACTION_VIEW, uri);
					 // To count with Play market backstack, After pressing back button,
					 // to taken back to our application, we need to add following flags to intent.
					 goToMarket.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY |
					 Intent.FLAG_ACTIVITY_NEW_DOCUMENT |
					 Intent.FLAG_ACTIVITY_MULTIPLE_TASK);
					 try {
					 App._App.startActivity(goToMarket);
					 } catch (ActivityNotFoundException e) {
					 App._App.startActivity(new Intent(Intent.ACTION_VIEW,
					 Uri.parse("http://play.google.com/store/apps/details?id=" + App._App.getPackageName())));
					 }
				 }
				 else
				// RATE US NO
				 if (b_rateUsNo.IsTouched())
				 {
					 // No and Done both store isRated and save it, hiding the rate button for
					 // good; Maybe returns without saving, so the button stays.
					 App._Sound.playSound(15);
					 isRated = true;
					 SaveSettings();
					 ChangeState(GameState.MAIN_MENU);				 				
				 }
				 else
				// RATE US DONE
				 if (b_rateUsDone.IsTouched())
				 {
					 App._Sound.playSound(15);
					 isRated = true;
					 SaveSettings();
					 ChangeState(GameState.MAIN_MENU);				 				
				 }
				 else
				// RATE US MAYBE
				 if (b_rateUsMaybe.IsTouched())
				 {
					 App._Sound.playSound(15);
					 ChangeState(GameState.MAIN_MENU);				 				
				 }
			 break;
			 
			 case SET_THINGS_1:
				 
				// BACK
				 if (b_back.IsTouched())
				 {
					 App._Sound.playSound(15);
					 ChangeState(GameState.MAIN_MENU);				 
				 }
				
				
				// NEWBIE OVERLAY ON/OFF				 
				else
				 if (b_newbieOverlayOnOff.IsTouched())
				 {
					 
					 App._Sound.playSound(15);
				     // Flips the overlay flag and saves it at once.
				     if (isNewbieOverlay) isNewbieOverlay = false; else isNewbieOverlay = true;
				     SaveSettings();				 				
				 }
				
				
				// ANGRY MEAT ON / OFF				 								
				else
				 if (b_angryMeatOnOff.IsTouched())
				 {
					 
					 App._Sound.playSound(15);
				     
					 // AngryMeatOn and AngryMeatOff switch textures and player sprites as well as
					 // the flag, so toggling goes through them rather than assigning
					 // isAngryMeatMode.
					 if (isAngryMeatMode)
				     {
						 AngryMeatOff();
				     }
				     else
				     {
						 AngryMeatOn();		
				     }
					 
				      SaveSettings();				 				
				 }																		
				 
				 
				 break;
			 
			 case LEVEL_EDITOR:
                 				 
				 
				 	// Every tap in this state goes to the editor; this class handles no button of
				 	// its own here.
				 	_Editor.HandleInput();	
				 	 break;
			 
			 case MORE_LEVELS:
				 				 
				 // BACK
				 if (b_back.IsTouched())
						 {
						 ChangeState(GameState.MAIN_MENU);
						 App._Sound.playSound(15);
						 }
				 
				 break;
			 
			 case WORLD_MENU:
				 				 
				 // BACK
				 if (b_back.IsTouched())
				 {
					 	App._Sound.playSound(15);
						 ChangeState(GameState.MAIN_MENU); 
				 }
				 else
				 
				 
				 // PREVIOUS PAGE
				 if (b_previous.IsTouched())
				 {
					 App._Sound.playSound(18);
					 worldSlider.PreviousPage();
					 // currentWorldNr is copied from the slider after every page turn, so the card
					 // Draw shows matches the world a tap on it selects.
					 currentWorldNr = worldSlider.GetCurrentPage();

				 }
				 else
				 
				// NEXT PAGE
				 if (b_next.IsTouched())
				 {
					 App._Sound.playSound(18);
					 worldSlider.NextPage();
					 currentWorldNr = worldSlider.GetCurrentPage();
				 }
				 else				 
				
				// SELECT WORLD
				 if (world[worldSlider.currentPage-1].IsTouched())
				 {
					 // A tap on an inactive or locked world's card is ignored without a sound.
					 if (world[worldSlider.currentPage-1].isWorldActive)
					 {
						 if (world[worldSlider.currentPage-1].isWorldUnlocked)
						 {
							App._Sound.playSound(15);
							currentWorldNr = worldSlider.currentPage;
							ChangeState(GameState.LEVEL_MENU);
						 }
					 }
				 }
				 else
				 
				 // SOUND ON/OFF
				 if (b_sound.IsTouched())
				 {
					 App._Sound.playSound(15);
					 SoundSwitch();
				 }
				 
				 break;
			 
			 case LEVEL_MENU:
				 				 
				 // BACK
				 if (b_back.IsTouched())
				 {
					 	App._Sound.playSound(15);
						 ChangeState(GameState.WORLD_MENU); 
				 }							 
				 else
				
				 
				// PREVIOUS PAGE
				 if (b_previous.IsTouched())
				 {
					 App._Sound.playSound(18);
					 // Track paging is kept inside the world object; this screen only forwards the
					 // button.
					 world[currentWorldNr-1].PreviousTrackPage();

				 }
				 else
				 
				// NEXT PAGE
				 if (b_next.IsTouched())
				 {
					 App._Sound.playSound(18);
					 world[currentWorldNr-1].NextTrackPage();
				 }
				 else				 
				
				// SELECT TRACK
				 if (world[currentWorldNr-1].IsTrackTouched())
				 {					
					
					
					// Starting a track: stop the menu theme, remember the track number for the
					// scoreboard and restart handlers, load it, prepare the player and switch the
					// camera, then enter IN_GAME.
					App._Sound.StopTheme();
					currentTrackNr = world[currentWorldNr-1].GetTouchedTrackNr();
					App._Sound.playSound(15);
					// LOAD LEVEL
					App._Game.lvl.LoadTrack(currentWorldNr, world[currentWorldNr-1].GetTouchedTrackNr());
					
					// PREPARE PLAYER
					
					App._Game.player.Prepare();
					
					App._Camera.SetInGameMode();
					
					// IF SHOW TIP WHEN ENTER TO GAME ACTIVE, DON'T SHOW IT ANYMORE
					if (App._Game.lvl.isTip) App._Game.player.isTipCheck = false;
					
					
					ChangeState(GameState.IN_GAME);				
					
				   
					 
				 }
				 else
				 
				 // SOUND ON/OFF
				 if (b_sound.IsTouched())
				 {
					 App._Sound.playSound(15);
					 SoundSwitch();
				 }
				 
				 break;
			 
			 case QUIT_POPUP:
				 				 
				 // BACK
				 if (b_back.IsTouched())
				 {
					 ChangeState(GameState.MAIN_MENU); 
					 App._Sound.playSound(15); 
				 }
				 else
				 
				 // QUIT
				 if (b_quit.IsTouched())
				 {
					 App._Sound.playSound(15);
					 App._App.finish();
				 }									 
				break;
			 
			 
			 case IN_GAME:
				 
				 // PAUSE
				 if (b_pause.IsTouched())
				 {
					 ChangeState(GameState.PAUSE_POPUP);
				 }				 			
				 // CLOSE
				 else				
				 if  (player.b_closeAds.IsTouched() && player.clock > 1.8f && App._App.isAdVisible)
				 {
					 // This ad close button works only once player.clock has passed 1.8 and an ad
					 // is visible; the pause screen's close button has no clock limit.
					 App._Sound.playSound(15);
					 
					 try{
					// HideAd is posted with runOnUiThread so it runs on the UI thread rather than
					// the game thread that handles taps.
					App._App.runOnUiThread(new Runnable() {
					            public void run() 
					            {
					            	App._App.HideAd();       
					            }
					        });      
					 }
					 catch (Exception e) {e.printStackTrace();}   
				 }
				 
				 break;
			 
			 case TIP_POPUP:
				 
				// CLOSE
				 if  (tipBox.IsTouched())
				 {
					 App._Sound.playSound(15);
					 
					 ChangeState(GameState.IN_GAME);
				 }
				 
				 break;
			 
			 case PAUSE_POPUP:

				 // QUIT
				 if  (b_pause_quit.IsTouched())
				 {
					 // Quitting from pause hides a visible ad, records a resignation (which saves
					 // the world), restores the theme if sound is on and the menu camera, and
					 // returns to the track list.
					 if (App._App.isAdVisible) 
					 {
					 try{
							App._App.runOnUiThread(new Runnable() {
							            public void run() 
							            {
							            	App._App.HideAd();           	              	
							            }
							        });      
							 }
							 catch (Exception e) {e.printStackTrace();}   
					 }	
					 MeResigned();
					 if (App._Sound.isSoundOn)
			   	  	{
			   	  	  	App._Sound.PlayTheme();
			   	  	}
					 App._Camera.SetMenuMode();
					ChangeState(GameState.LEVEL_MENU);					
				 }
				 
				 else
				// CONTINUE				 
				 if (b_pause.IsTouched())
				 {
					// The pause button toggles: pressed again in PAUSE_POPUP it resumes play.
					ChangeState(GameState.IN_GAME);
				 }
				 
				 else
				 
				// SOUNDS
				
				 if (b_pause_sound.IsTouched())
				 {
					 App._Sound.playSound(15);
					 SoundSwitch();					
				 }
				 
				// RESTART					 
				 else
				 if (b_pause_restart.IsTouched())
				 {
					 App._Sound.playSound(15);
					 
				  // MeResigned runs before the track is loaded again, so the abandoned attempt is
				  // recorded and saved first.
				  MeResigned();					
					 	
				 App._Game.lvl.LoadTrack(currentWorldNr, currentTrackNr);
				 
				// PREPARE PLAYER
					 App._Game.player.Prepare();
				 App._Camera.SetInGameMode();	
				ChangeState(GameState.IN_GAME);
				 }
				 
				 // CLOSE
				 else
				 if  (player.b_closeAds.IsTouched())
				 {
					 App._Sound.playSound(15);
					 if (App._App.isAdVisible) 
						 {
						 try{
								App._App.runOnUiThread(new Runnable() {
								            public void run() 
								            {
								            	App._App.HideAd();           	              	
								            }
								        });      
								 }
								 catch (Exception e) {e.printStackTrace();}  
						 }					
				 }
				 
				 break;
			 
			 default: break;
		 }
		
		 
	}
	
	
	
			/**
			 * Advances only what the current screen shows: menu animations, the player and level
			 * in play, the editor, the scoreboard reveal, or all eleven world cards. The camera is
			 * updated after the switch in every state.
			 */
			public void Update(double delta)
			{
				switch(state)
				{
					case MAIN_MENU:
						
						b_kittenSelectPrevew.Update();
						angryMeatPreview.Update();
						
					break;
					
					// The player moves before the level updates on each frame.
					case IN_GAME:
						
						player.Update(delta);
						lvl.Update(delta);
						break;
						
					case RATE_MENU:
							
							rateAngryMeat1.Update();
							rateAngryMeat2.Update();
							rateAngryMeat3.Update();
							rateAngryMeat4.Update();
							
						break;
					
					case LEVEL_EDITOR: 
						
						_Editor.Update(delta);
								
						break;
					
					case SCOREBOARD: 
						
						scoreboardClock += delta;
						
						// An else-if chain, so at most one reveal step fires per frame, always in
						// order. If one long frame takes the clock from 0.9 to 3.5, step 1 fires
						// on that frame, step 2 on the next and step 3 on the one after, each with
						// its own sound.
						if (scoreboardClock > 1.0 && !isScoreboardEvent1)
						{
							App._Sound.playSound(20);
							isScoreboardEvent1 = true;
						}
						else
						if (scoreboardClock > 2.0 && !isScoreboardEvent2)
						{
						App._Sound.playSound(21);
						isScoreboardEvent2 = true;
						}
						else
						if (scoreboardClock > 3.0 && !isScoreboardEvent3)
						{
							// The closing sound follows isWinner, like the completed or failed
							// title DrawScoreboard shows at the same step.
							if (isWinner) App._Sound.playSound(22);
							else
							if (!isWinner) App._Sound.playSound(23);
							isScoreboardEvent3 = true;
						}
						
												
						break;

					
					case KITTEN_SELECT:
						
						b_kittenSelectPrevew_0.Update();
						b_kittenSelectPrevew_1.Update();
						b_kittenSelectPrevew_2.Update();
						b_kittenSelectPrevew_3.Update();
						b_kittenSelectPrevew_4.Update();
						b_kittenSelectPrevew_5.Update();
						b_kittenSelectPrevew_6.Update();
						b_kittenSelectPrevew_7.Update();
						b_kittenSelectPrevew_8.Update();
						b_kittenSelectPrevew_9.Update();
						b_kittenSelectPrevew_10.Update();
						b_kittenSelectPrevew_11.Update();
						
						break;
						
					case QUIT_POPUP:
						
						quitByeByeKitten1.Update();
						quitByeByeKitten2.Update();
						quitByeByeKitten3.Update();
												
						break;

					case WORLD_MENU:
					
						// All eleven world cards are updated each frame, though Draw shows only
						// the card for currentWorldNr.
						world[0].Update(delta);
						world[1].Update(delta);
						world[2].Update(delta);
						world[3].Update(delta);
						world[4].Update(delta);
						world[5].Update(delta);
						world[6].Update(delta);
						world[7].Update(delta);
						world[8].Update(delta);
						world[9].Update(delta);
						world[10].Update(delta);
						
						break;
						
					
				}
				
				
				App._Camera.Update(delta);
			}	
			
			/**
			 * Draws the scoreboard over the dimmed level as the reveal steps allow: the
			 * best-result panel and score from step 1, the new-high-score badge from step 2, the
			 * completed or failed title from step 3. Quit and restart are drawn from the first
			 * frame; next only after a win with a later track.
			 */
			public void DrawScoreboard(GL10 gl){
	            			
       
    	        // DARK BACKGROUND
    	        dark_overlay.Draw(gl);
    	        			
	   			
    	        // NEW HIGH SCORE
    	        if (isScoreboardEvent2) scoreboard_currentResult_newHighScore.Draw(gl);
    	        
    	        if (isScoreboardEvent1)
    	        {
    	        // BEST RESULT
    	        scoreboard_bestResult.Draw(gl);
  	             
  	         // three stars found
  	        scoreboard_bestResult_threeStarsFound.Draw(gl);
  	        // no hearts lost
  	        scoreboard_bestResult_noHeartsLost.Draw(gl);
  	        // all coins collected
  	        scoreboard_bestResult_allCoinsCollected.Draw(gl);
  	        // track mastered
  	        scoreboard_bestResult_trackMastered.Draw(gl);
  	        
  	        //just score title
  	        scoreboard_bestResult_scoreTitle.Draw(gl);  
  	        // score counter
  	        c_scoreboard_bestResult_score.Draw(gl);  	        
  	         
    	        }
    	        
  	        if (isScoreboardEvent3 && isWinner)
  	        {                                  
  	        	 // COMPLETED TITLE
  	        	scoreboard_completed.Draw(gl);  	               
  	        
  	        }
  	        
  	        else
  	        
	         if (isScoreboardEvent3 && !isWinner)
  	        {
	        	// FAILED TITLE 	        
				scoreboard_failed.Draw(gl);							
  	        
  	        }
  	        
	        	
	        	// BUTTONS

			        // QUIT
			        b_scoreboard_quit.Draw(gl);
			           	            			
			        // RESTART
			        b_scoreboard_restart.Draw(gl);
			        
	    	        // NEXT LEVEL
	    	        if (isWinner && currentTrackNr < world[currentWorldNr-1].nrOfTracks)  		        b_scoreboard_next.Draw(gl);
		
}
			
			/**
			 * Paints the screen chosen by state. Most screens draw the theme's back layer, then
			 * the level where there is one, then the front layer and the screen's own buttons, so
			 * later calls appear on top. SPLASH_SCREEN reaches the default case and draws nothing
			 * here.
			 */
			public void Draw(GL10 gl)
			{
				
							
				switch (state)
				{
					
					case MAIN_MENU:
															
				        // DRAW BACK
				        lvl.theme.DrawBack(gl);
				        
				        // DRAW FRONT
				        lvl.theme.DrawFront(gl);
				        
				        // DRAW STUFF ON TOP
				        
				        // LOGO
				        kc_logo.Draw(gl);
				        				            
				        // PLAY 
				        b_start.Draw(gl);
				        
				        // MY KITTENS
				        if (!isAngryMeatMode) b_kittenSelectPrevew.Draw(gl);
				        else angryMeatPreview.Draw(gl);
				        
				        // EXIT
				        b_exit.Draw(gl);	
				        
				        // SOUNDS
				        b_sound.Draw(gl);	
				        
				        // LEVEL EDITOR
				        b_levelEditor.Draw(gl);
				        
				        // TEXT
				        b_levelEditor_txt.Draw(gl);
				        
				        // SET THINGS
				        b_setThings.Draw(gl);
				        
				        // TEXT
				        b_setThings_txt.Draw(gl);				        
				        
				        // RATE US
				        if (!isRated) b_rateUs.Draw(gl);
				        
				        // MY KITTENS
				        b_myKittens.Draw(gl);
				        
				        // TEXT
				        b_myKittens_txt.Draw(gl);
				        // BUTTONS	
				        // GOOGLE PLAY
				        if (App._App.IsGooglePlayConnected())
				        {
				        	// While connected, googlePlayOff takes the login button's place and
				        	// the leaderboard and achievement buttons appear; the b_googlePlay_txt
				        	// label below is drawn in both cases.
				        	googlePlayOff.Draw(gl);
				        	b_googlePlayLeaderboards.Draw(gl);				        	
				        	b_googlePlayAchievements.Draw(gl);      
				        	// TEXT
				        	b_googlePlayLeaderboards_txt.Draw(gl);
				        	b_googlePlayAchievements_txt.Draw(gl);
				        }
				        else
				        {
				        	b_googlePlayLogin.Draw(gl);
				        }
				        
				        // TEXT
				        b_googlePlay_txt.Draw(gl);
       	
					break;
					case KITTEN_SELECT:
												
				        // OGL RENDERER
				        lvl.theme.DrawBack(gl);
				        lvl.theme.DrawFront(gl);
				        
				        // BUTTONS
				        // BACK
				        b_back.Draw(gl);
				        
				        // SOUND
				        b_sound.Draw(gl);
				        				        
				        // TEXTS! :)
				        txt_chooseKitten.Draw(gl);
				        txt_unlockTip.Draw(gl);
				        
				        
				        // BUTTONS				        
				        // KITTEN 0
				        b_kittenSelect_0.Draw(gl);
				      
				        
				        // KITTEN 1
				        b_kittenSelect_1.Draw(gl);
				            
				        
				        // KITTEN 2
				        b_kittenSelect_2.Draw(gl);
				        
				        
				        // KITTEN 3
				        b_kittenSelect_3.Draw(gl);
				        
				        
				        // KITTEN 4
				        b_kittenSelect_4.Draw(gl);
				        
				        // KITTEN 5
				        b_kittenSelect_5.Draw(gl);
				            
				        
				        // KITTEN 6
				        b_kittenSelect_6.Draw(gl);
				        
				        
				        // KITTEN 7
				        b_kittenSelect_7.Draw(gl);
				        
				        
				        // KITTEN 8
				        b_kittenSelect_8.Draw(gl);
				        
				        // KITTEN 9
				        b_kittenSelect_9.Draw(gl);
				            
				        
				        // KITTEN 10
				        b_kittenSelect_10.Draw(gl);
				        
				        
				        // KITTEN 11
				        b_kittenSelect_11.Draw(gl);
				        
				        
				        // PREVIEWS
				        b_kittenSelectPrevew_0.Draw(gl);
				        
				        // Each preview uses the same active-and-perfected test as SelectKitten, so
				        // the grid matches what a tap does: a preview when unlocked, a lock when
				        // the world is active but not perfected, and an empty cell when the world
				        // is inactive.
				        if (world[0].isWorldActive && world[0].isWorldPerfected) b_kittenSelectPrevew_1.Draw(gl);
				        else if (world[0].isWorldActive) b_kittenLock_1.Draw(gl);
				        
				        if (world[1].isWorldActive && world[1].isWorldPerfected) b_kittenSelectPrevew_2.Draw(gl);
				        else if (world[1].isWorldActive) b_kittenLock_2.Draw(gl);
				                
				        if (world[2].isWorldActive && world[2].isWorldPerfected) b_kittenSelectPrevew_3.Draw(gl);    
				        else if (world[2].isWorldActive) b_kittenLock_3.Draw(gl);
				                
				        if (world[3].isWorldActive && world[3].isWorldPerfected) b_kittenSelectPrevew_4.Draw(gl);                
				        else if (world[3].isWorldActive) b_kittenLock_4.Draw(gl);
				                
				        if (world[4].isWorldActive && world[4].isWorldPerfected) b_kittenSelectPrevew_5.Draw(gl);
				        else if (world[4].isWorldActive) b_kittenLock_5.Draw(gl);
				                
				        if (world[5].isWorldActive && world[5].isWorldPerfected) b_kittenSelectPrevew_6.Draw(gl);    
				        else if (world[5].isWorldActive) b_kittenLock_6.Draw(gl);
				                
				        if (world[6].isWorldActive && world[6].isWorldPerfected) b_kittenSelectPrevew_7.Draw(gl);                
				        else if (world[6].isWorldActive) b_kittenLock_7.Draw(gl);
				                
				        if (world[7].isWorldActive && world[7].isWorldPerfected) b_kittenSelectPrevew_8.Draw(gl);
				        else if (world[7].isWorldActive) b_kittenLock_8.Draw(gl);
				                
				        if (world[8].isWorldActive && world[8].isWorldPerfected) b_kittenSelectPrevew_9.Draw(gl);    
				        else if (world[8].isWorldActive) b_kittenLock_9.Draw(gl);
				                
				        if (world[9].isWorldActive && world[9].isWorldPerfected) b_kittenSelectPrevew_10.Draw(gl);                
				        else if (world[9].isWorldActive) b_kittenLock_10.Draw(gl);
				                
				        if (world[10].isWorldActive && world[10].isWorldPerfected) b_kittenSelectPrevew_11.Draw(gl);
				        else if (world[10].isWorldActive)b_kittenLock_11.Draw(gl);				        				                

					break;
					
					case WORLD_MENU:
						
				        // DRAW BACK
				        lvl.theme.DrawBack(gl);
				        
				        // DRAW FRONT
				        lvl.theme.DrawFront(gl);
				        
				        // DRAW STUFF ON TOP
				        // BUTTONS
				        // BACK
				        b_back.Draw(gl);
				        
				        // SOUND
				        b_sound.Draw(gl);
				        
				        
				        
				        // TEXTS
				        // SELECT WORLD
				        
				        b_previous.Draw(gl);
				        b_next.Draw(gl);
				        txt_selectWorld.Draw(gl);
				        
				        // WORLD CARD
				        	switch (currentWorldNr)
		             	    {
				                // Only the card for currentWorldNr is drawn; a value outside 1 to
				                // 11 draws no card.
				                case 1: world[0].DrawWorldCard(gl, 0, 0); break;
				                case 2: world[1].DrawWorldCard(gl, 0, 0); break;
				                case 3: world[2].DrawWorldCard(gl, 0, 0); break;
				                case 4: world[3].DrawWorldCard(gl, 0, 0); break;
				                case 5: world[4].DrawWorldCard(gl, 0, 0); break;
				                case 6: world[5].DrawWorldCard(gl, 0, 0); break;
				                case 7: world[6].DrawWorldCard(gl, 0, 0); break;
				                case 8: world[7].DrawWorldCard(gl, 0, 0); break;
				                case 9: world[8].DrawWorldCard(gl, 0, 0); break;
				                case 10: world[9].DrawWorldCard(gl, 0, 0); break;
				                case 11: world[10].DrawWorldCard(gl, 0, 0); break;				                				        
				                default: break;
		             	    }

				        worldSlider.Draw(gl, 100, 300);
						
					break;
					
					case LEVEL_MENU:
						
				        // DRAW BACK
				        lvl.theme.DrawBack(gl);
				        
				        // DRAW FRONT
				        lvl.theme.DrawFront(gl);
				        
				        // DRAW STUFF ON TOP
				        // BUTTONS
				        // BACK
				        b_back.Draw(gl);
				        
				        // SOUND
				        b_sound.Draw(gl);
				        
				        b_previous.Draw(gl);
				        b_next.Draw(gl);
				        txt_selectTrack.Draw(gl);
				        
				        world[currentWorldNr-1].DrawTracks(gl,170, 100, 1);
						
					break;
					
					case RATE_MENU:
														
				        // DRAW BACK
				        lvl.theme.DrawBack(gl);
				        
				        // DRAW FRONT
				        lvl.theme.DrawFront(gl);
				        
				        // DRAW STUFF ON TOP
				        // BUTTONS
				        // RATE US Yes
				        b_rateUsYes.Draw(gl);
				        b_rateUsNo.Draw(gl);
				        b_rateUsDone.Draw(gl);
				        b_rateUsMaybe.Draw(gl);
				        
				        rateAngryMeat1.Draw(gl);
				        rateAngryMeat2.Draw(gl);
				        rateAngryMeat3.Draw(gl);
				        rateAngryMeat4.Draw(gl);
						
					break;
					
					case SET_THINGS_1:
						
				        // DRAW BACK
				        lvl.theme.DrawBack(gl);
				        
				        // DRAW FRONT
				        lvl.theme.DrawFront(gl);
				        
				        // BUTTONS
				        // BACK
				        b_back.Draw(gl);
				        
				        b_newbieOverlayOnOff.Draw(gl);
				        if (isNewbieOverlay) newbieOverlayOn.Draw(gl); else newbieOverlayOff.Draw(gl);
				        
				        b_angryMeatOnOff.Draw(gl);
				        if (isAngryMeatMode) angryMeatOn.Draw(gl); else angryMeatOff.Draw(gl);
				        break;
					 
						 																										
					case LEVEL_EDITOR:	
						
						_Editor.Draw(gl);
						break;
					
					case MORE_LEVELS:
						
				        // DRAW BACK
				        lvl.theme.DrawBack(gl);
				        
				        // DRAW FRONT
				        lvl.theme.DrawFront(gl);
				        
				        // DRAW STUFF ON TOP
				        // BUTTONS
				        // BACK
				        b_back.Draw(gl);
				        
				        // TEXTS
				        // COMING SOON
				        txt_comingsoon.Draw(gl);
						
					break;
										
					case IN_GAME:
						
						b_pause.Draw(gl);			    	  									    		 							    										    											    
						  	      
					   	  // DRAW LEVEL
						lvl.theme.DrawBack(gl);			    	  								
					   	  lvl.Draw(gl);
					   	lvl.theme.DrawFront(gl);
					   	  player.Draw(gl);
					   	
					break;
					
					case PAUSE_POPUP:
						
			    		
				   	  // DRAW LEVEL
						lvl.theme.DrawBack(gl);									
				   	  lvl.Draw(gl);		
				   	lvl.theme.DrawFront(gl);
				   	  // The overlay goes after the level and its front layer but before the player
				   	  // and pause buttons, so those stay above the dimming.
				   	  dark_overlay.Draw(gl);	    	  		    	 
				   	  player.Draw(gl);
						
						b_pause.Draw(gl);

				        txt_pause.Draw(gl);
				        // BUTTONS
				        b_pause_quit.Draw(gl);
				        b_pause_sound.Draw(gl);
				        b_pause_restart.Draw(gl);
						
					break;
					
					case TIP_POPUP:
												
						
						// DRAW LEVEL
						lvl.theme.DrawBack(gl);			    	  															
						lvl.Draw(gl);
					    lvl.theme.DrawFront(gl);			
					    player.Draw(gl);								  
						
						// TIP BALLOON
						tipBox.Draw(gl);
						tipToTipBox.Draw(gl);
	
					break;

					case SCOREBOARD:
						
					   	  // DRAW LEVEL
						lvl.theme.DrawBack(gl);			    	  															
				   	  lvl.Draw(gl);
			    	  lvl.theme.DrawFront(gl);				   	  
						
						// The scoreboard is drawn over the level, and the player last, on top of
						// it.
						DrawScoreboard(gl);	
						player.Draw(gl);						
					break;
					
					case QUIT_POPUP:
						
			            // DRAW BACK
				        lvl.theme.DrawBack(gl);
				        
				        // DRAW FRONT
				        lvl.theme.DrawFront(gl);
						
				        // BUTTONS
				        // BACK
				        b_back.Draw(gl);

				        b_quit.Draw(gl);

				        txt_quit.Draw(gl);
				        
				        quitByeByeKitten1.Draw(gl);
				        quitByeByeKitten2.Draw(gl);
				        quitByeByeKitten3.Draw(gl);
				        
					break;
					
					default:
					break;
				}


			}

	}
