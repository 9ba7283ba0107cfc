/*
 * Walks through every menu by tapping the centres of its buttons and checks the game's state, the
 * files it writes and what it reads back at the next start. Start can be called more than once in
 * a test: files written by the first activity stay and are read by the next, so persisting can be
 * checked by a second start. Saves written through GameHost before Start stand for an earlier run.
 */
package net.dorvevio.kitten_challenge;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;

import net.dorvevio.kitten_challenge.stubs.NoGpuGL;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

/** The menus, run by taps on the buttons' places. */
@RunWith(RobolectricTestRunner.class)
public class MenuTest {
	GameHost host;
	Game game;

	/**
	 * A running host is stopped first so two activities never run at once, and game is read again
	 * because each onCreate puts a new Game into App._Game.
	 */
	void Start() {
		if (host != null) host.Stop();
		host = GameHost.Start();
		game = App._Game;
	}

	@After
	public void stop() {
		if (host != null) host.Stop();
	}

	@Test
	public void mainMenuPlaySoundExitAndQuit() throws Exception {
		Start();
		host.TapTo(game.b_kittenSelect, GameState.WORLD_MENU);
		host.TapTo(game.b_back, GameState.MAIN_MENU);

		host.Tap(game.b_sound);
		assertTrue(host.WaitFor(() -> !App._Sound.isSoundOn, 2000));
		// With sound off the theme player is released, and the choice is written to settings.sav
		// right away.
		assertNull(App._Sound.theme);
		assertTrue(GameHost.ReadFile("settings.sav").contains("is_sound_on 0"));
		host.Tap(game.b_sound);
		assertTrue(host.WaitFor(() -> App._Sound.isSoundOn && App._Sound.theme != null, 2000));

		host.TapTo(game.b_exit, GameState.QUIT_POPUP);
		host.TapTo(game.b_back, GameState.MAIN_MENU);
		host.TapTo(game.b_exit, GameState.QUIT_POPUP);
		host.Tap(game.b_quit);
		// b_quit finishes the activity, which the shadow reports as finishing.
		assertTrue(host.WaitFor(() -> host.app.isFinishing(), 2000));
	}

	@Test
	public void worldMenuPagesAndLockedOrInactiveWorlds() {
		Start();
		host.TapTo(game.b_start, GameState.WORLD_MENU);
		host.Tap(game.b_next);
		assertTrue(host.WaitFor(() -> game.currentWorldNr == 2 && game.worldSlider.currentPage == 2, 2000));
		host.Tap(game.world[1].background);
		host.Frames(3);
		// In a fresh save only world 1 is open, so the tap on world 2 leaves the menu where it is.
		assertEquals("world 2 is locked", GameState.WORLD_MENU, game.state);
		host.Tap(game.b_next);
		assertTrue(host.WaitFor(() -> game.currentWorldNr == 3, 2000));
		host.Tap(game.world[2].background);
		host.Frames(3);
		assertEquals("world 3 is inactive", GameState.WORLD_MENU, game.state);
		host.Tap(game.b_previous);
		// Two pages back from world 3 lead to world 1.
		host.Tap(game.b_previous);
		assertTrue(host.WaitFor(() -> game.currentWorldNr == 1, 2000));
		host.TapTo(game.world[0].background, GameState.LEVEL_MENU);
	}

	@Test
	public void levelMenuPagesLockedTrackAndATrackThatStarts() {
		Start();
		host.TapTo(game.b_start, GameState.WORLD_MENU);
		host.TapTo(game.world[0].background, GameState.LEVEL_MENU);
		host.Tap(game.b_next);
		// A page shows ten tracks, so the second page holds the indexes 10 to 19.
		assertTrue(host.WaitFor(() -> game.world[0].first == 10 && game.world[0].last == 19, 2000));
		host.Frames(2);
		// Index 10 is track 11, locked in a fresh save; the state check below covers this tap and
		// the one on track 2.
		host.Tap(game.world[0].track[10].background);
		host.Tap(game.b_previous);
		assertTrue(host.WaitFor(() -> game.world[0].first == 0, 2000));
		host.Frames(2);
		host.Tap(game.world[0].track[1].background);
		host.Frames(3);
		assertEquals("tracks 11 and 2 are locked", GameState.LEVEL_MENU, game.state);

		// The state is LEVEL_MENU already, so StartTrack skips both menu taps and only taps track
		// 1.
		host.StartTrack(1);
		assertEquals(1, game.currentTrackNr);
		assertNotNull(Rail._First._Next);
		assertEquals(Camera.IN_GAME_MODE, App._Camera.mode);
		// The menu theme stops once a track is played.
		assertNull(App._Sound.theme);
	}

	@Test
	public void myKittensRefusesALockedKittenAndSavesAFreeOne() throws Exception {
		// All 20 tracks of world 1 open and perfected, so only a kitten that needs world 2
		// perfected stays locked.
		GameHost.SaveWorld1(20, 20);
		Start();
		host.TapTo(game.b_myKittens, GameState.KITTEN_SELECT);
		host.Tap(game.b_kittenSelect_2);
		host.Frames(3);
		assertEquals("world 2 is not perfected", GameState.KITTEN_SELECT, game.state);
		host.TapTo(game.b_kittenSelect_1, GameState.MAIN_MENU);
		assertEquals(1, game.player.kittenNr);
		// Kitten 1 uses texture sheet 15.
		assertEquals(15, game.player.spritesNr);
		assertTrue(GameHost.ReadFile("settings.sav").contains("kitten_nr 1"));

		// a new GL context (the app paused and resumed) gets the chosen kitten's sheet again
		host.Frames(2);
		NoGpuGL resumed = new NoGpuGL();
		// Ids from 1000 set the new context's textures apart from the first context's, so texture
		// 15 having such an id proves it was loaded again.
		resumed.nextTextureId = 1000;
		App._OGLRenderer.onSurfaceCreated(resumed.Create(), null);
		assertTrue(App._OGLRenderer.texture[15].id >= 1000);
		// Texture 12, loaded at the first start, is not loaded again in the new context, and no
		// texture is bound in it.
		assertFalse(App._OGLRenderer.texture[12].isLoaded);
		assertEquals(-1, App._OGLRenderer.boundTexture);
	}

	@Test
	public void setThingsAreSavedAndReadBackAtTheNextStart() {
		Start();
		host.TapTo(game.b_setThings, GameState.SET_THINGS_1);
		host.Tap(game.b_newbieOverlayOnOff);
		assertTrue(host.WaitFor(() -> !game.isNewbieOverlay, 2000));
		host.Tap(game.b_angryMeatOnOff);
		assertTrue(host.WaitFor(() -> game.isAngryMeatMode, 2000));
		assertEquals(46, game.player.spritesNr);
		// Angry Meat mode puts the player on sheet 46 and greys texture 13.
		assertTrue(App._OGLRenderer.texture[13].isGrey);
		host.TapTo(game.b_back, GameState.MAIN_MENU);
		host.Tap(game.b_myKittens);
		host.Frames(3);
		assertEquals("no kittens in Angry Meat mode", GameState.MAIN_MENU, game.state);

		// The second start reads the settings the first one saved.
		Start();
		assertFalse(game.isNewbieOverlay);
		assertTrue(game.isAngryMeatMode);
		assertEquals(46, game.player.spritesNr);
	}

	@Test
	public void rateUsYesOpensTheStoreAndNoHidesTheButtonForGood() {
		Start();
		host.TapTo(game.b_rateUs, GameState.RATE_MENU);
		host.Tap(game.b_rateUsYes);
		// Robolectric records started activities; peek waits without taking the intent, and
		// getNext then takes it for the checks.
		assertTrue(host.WaitFor(() -> shadowOf(host.app).peekNextStartedActivity() != null, 2000));
		Intent store = shadowOf(host.app).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, store.getAction());
		assertEquals("market://details?id=net.dorvevio.kitten_challenge", store.getDataString());
		host.TapTo(game.b_rateUsMaybe, GameState.MAIN_MENU);
		// Maybe goes back to the main menu without setting isRated; only No sets it, and the next
		// start still reads it as set.
		assertFalse(game.isRated);
		host.TapTo(game.b_rateUs, GameState.RATE_MENU);
		host.TapTo(game.b_rateUsNo, GameState.MAIN_MENU);
		assertTrue(game.isRated);

		Start();
		assertTrue(game.isRated);
	}

	@Test
	public void signInThenLeaderboardAndAchievements() {
		Start();
		host.Tap(game.b_googlePlayLeaderboards);
		host.Frames(3);
		// Before signing in, the leaderboard button shows no dialog at all.
		assertNull("no listing before signing in", ShadowAlertDialog.getLatestAlertDialog());
		host.Tap(game.b_googlePlayLogin);
		assertTrue(host.WaitFor(() -> host.app.IsGooglePlayConnected(), 2000));
		host.Tap(game.b_googlePlayLeaderboards);
		assertTrue(host.WaitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null, 2000));
		assertTrue(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString().startsWith("Best score"));
		// The latest dialog is kept so the wait below can tell when a newer one, the achievements
		// listing, replaces it.
		AlertDialog leaderboard = ShadowAlertDialog.getLatestAlertDialog();
		host.Tap(game.b_googlePlayAchievements);
		assertTrue(host.WaitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != leaderboard, 2000));
		assertEquals("Achievements", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle().toString());
	}

	@Test
	public void savedSettingsAndWorldsAreReadAtStart() throws Exception {
		// settings.sav holds one key and value per line, the keys the game writes itself.
		GameHost.WriteFile("settings.sav", "kitten_nr 0\nis_sound_on 0\ntheme_nr 2\nis_rated 1\nis_newbie_overlay 0\nis_angry_meat_mode 0\n");
		GameHost.SaveWorld1(20, 20);
		Start();
		assertFalse(App._Sound.isSoundOn);
		assertNull(App._Sound.theme);
		// The sound button's normal art follows the loaded setting: art 6 with sound off.
		assertEquals(6, game.b_sound.normalArt);
		assertEquals(2, game.lvl.theme.id);
		assertTrue(game.isRated);
		assertFalse(game.isNewbieOverlay);
		assertTrue(game.world[0].isWorldCompleted);
		assertTrue(game.world[0].track[19].isTrackUnlocked);
		// Completing world 1 opens world 2 but not world 3.
		assertTrue("a completed world unlocks the next", game.world[1].isWorldUnlocked);
		assertFalse(game.world[2].isWorldUnlocked);
	}
}
