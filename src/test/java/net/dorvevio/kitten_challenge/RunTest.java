package net.dorvevio.kitten_challenge;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.MotionEvent;
import android.view.View;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** A run, the pause popup, the scoreboard and the ad banner, played by touches. */
@RunWith(RobolectricTestRunner.class)
public class RunTest {
	GameHost host;
	Game game;
	Player player;

	/**
	 * Must be called before a test uses host, game or player; it fills all three.
	 */
	void Start(int trackNr) {
		host = GameHost.Start();
		game = App._Game;
		player = game.player;
		host.StartTrack(trackNr);
	}

	@After
	public void stop() {
		// host stays null if a test fails before Start, so stop skips it.
		if (host != null) host.Stop();
	}

	static String SaveLine(int trackNr) throws Exception {
		// The save has one line per track, in track order, and each line starts with its track
		// number.
		return GameHost.ReadFile("world_1.sav").split("\n")[trackNr - 1];
	}

	@Test
	public void runCountsDownJumpsFlipsPicksCoinsAndAHitCostsAHeart() throws Exception {
		GameHost.SaveWorld1(2, 0);
		Start(2);
		// During the countdown the challenge has not been accepted, and railStep stays 0.
		assertTrue(host.WaitFor(() -> player.isThree, 2000));
		assertFalse(player.isChallengeAccepted);
		assertEquals(0.0, player.railStep, 0);

		// x 600 lies in the right half and jumps; x 200 below lies in the left half and flips.
		// Each press is released before the next one.
		host.Touch(MotionEvent.ACTION_DOWN, 600, 240);
		assertTrue("right half jumps", host.WaitFor(() -> player.isInAir && player.jump > 0, 2000));
		host.Touch(MotionEvent.ACTION_UP, 600, 240);
		assertTrue(host.WaitFor(() -> !player.isInAir, 3000));
		host.Touch(MotionEvent.ACTION_DOWN, 200, 240);
		assertTrue("left half flips under", host.WaitFor(() -> player.isUnderPlatform, 2000));
		host.Touch(MotionEvent.ACTION_UP, 200, 240);
		// A second press on the left half flips the kitten back over the platform.
		host.Touch(MotionEvent.ACTION_DOWN, 200, 240);
		assertTrue(host.WaitFor(() -> player.isOverPlatform, 2000));
		host.Touch(MotionEvent.ACTION_UP, 200, 240);

		assertTrue(host.WaitFor(() -> player.isGO && player.isChallengeAccepted && player.railStep > 0, 3000));
		assertTrue(host.WaitFor(() -> player.coins > 0, 8000));
		assertTrue(player.score > 0);
		// A run starts with 3 hearts (see the ad test), so the first hit leaves 2 and turns the
		// kitten into a ghost.
		assertTrue("the obstacle costs a heart", host.WaitFor(() -> player.hearts == 2, 10000));
		assertTrue(player.isGhost);
	}

	@Test
	public void pauseContinuesRestartsAndQuitsCountingResigns() throws Exception {
		Start(1);
		// TapTo taps and waits for the given state; the tip box has to be tapped away before the
		// run starts.
		host.TapTo(game.tipBox, GameState.IN_GAME);
		host.TapTo(game.b_pause, GameState.PAUSE_POPUP);
		host.TapTo(game.b_pause, GameState.IN_GAME);
		host.TapTo(game.b_pause, GameState.PAUSE_POPUP);
		host.Tap(game.b_pause_sound);
		assertTrue(host.WaitFor(() -> !App._Sound.isSoundOn, 2000));
		host.Tap(game.b_pause_restart);
		// A restart counts as a resign on the first track and resets the clock.
		assertTrue(host.WaitFor(() -> game.state == GameState.IN_GAME && game.world[0].track[0].howManyTimesResigned == 1, 2000));
		assertTrue(player.clock < 1.0);
		host.TapTo(game.b_pause, GameState.PAUSE_POPUP);
		host.TapTo(game.b_pause_quit, GameState.LEVEL_MENU);
		// After the restart and the quit, the save line's last field reads 2.
		assertTrue(SaveLine(1).endsWith(" 2"));
		assertEquals(Camera.MENU_MODE, App._Camera.mode);
		// The banner is checked only after two frames have passed.
		host.Frames(2);
		assertFalse(host.app.isAdVisible);
	}

	@Test
	public void winSavesTheResultUnlocksTheNextTrackAndShowsNext() throws Exception {
		Start(1);
		host.TapTo(game.tipBox, GameState.IN_GAME);
		assertTrue(host.WaitFor(() -> game.state == GameState.SCOREBOARD, 20000));
		assertTrue(game.isWinner);
		assertEquals(3, player.stars);
		assertEquals(player.allCoins, player.coins);
		assertTrue(game.world[0].track[1].isTrackUnlocked);
		// Besides the 3 stars and the score, the second field is 1 on an unlocked track here and 0
		// on the locked one in the loss test.
		assertTrue(SaveLine(1).startsWith("1 1 " + player.score + " 3 3 "));
		assertTrue(SaveLine(2).startsWith("2 1 0 "));
		host.Frames(2);
		assertFalse("the banner hides at the end of a run", host.app.isAdVisible);
		// The best score the games service keeps equals the Hall of Fame score.
		assertEquals(game.CalculateHallOfFameScore(), host.app.games.bestScore);
		assertTrue(host.app.games.achievements.contains("Track 1-1 mastered"));

		// The next button is tapped only after all three scoreboard events have played.
		assertTrue("timed reveal", host.WaitFor(() -> game.isScoreboardEvent1 && game.isScoreboardEvent2 && game.isScoreboardEvent3, 5000));
		host.Tap(game.b_scoreboard_next);
		assertTrue(host.WaitFor(() -> game.state == GameState.IN_GAME && game.currentTrackNr == 2, 2000));
	}

	@Test
	public void lossKeepsTheNextTrackLockedAndCountsTheLoss() throws Exception {
		GameHost.SaveWorld1(2, 1);
		Start(2);
		assertTrue(host.WaitFor(() -> player.isChallengeAccepted, 3000));
		synchronized (App._Game) {
			// With one heart left, the next hit ends the run as a loss.
			player.hearts = 1;
		}
		assertTrue(host.WaitFor(() -> game.state == GameState.SCOREBOARD, 20000));
		assertFalse(game.isWinner);
		assertFalse(game.world[0].track[2].isTrackUnlocked);
		assertTrue(SaveLine(2).endsWith(" 0 1 0"));
		assertTrue(SaveLine(3).startsWith("3 0 "));
		host.Tap(game.b_scoreboard_next);
		host.Frames(3);
		// After a loss the next button does nothing, so the scoreboard stays.
		assertEquals("no next after a loss", GameState.SCOREBOARD, game.state);
		host.TapTo(game.b_scoreboard_quit, GameState.LEVEL_MENU);
	}

	@Test
	public void adShowsWhenARunStartsAndItsButtonClosesItAfterTheDelay() throws Exception {
		GameHost.SaveWorld1(2, 0);
		Start(2);
		assertTrue(host.WaitFor(() -> host.app.isAdVisible, 2000));
		assertEquals(View.VISIBLE, host.app.adBanner.getVisibility());
		// This first tap comes before 1.8 s of the clock and is ignored.
		host.Tap(player.b_closeAds);
		assertTrue("not closed before 1.8 s", host.app.isAdVisible);
		assertTrue(host.WaitFor(() -> player.clock > 1.9, 3000));
		host.Tap(player.b_closeAds);
		assertTrue(host.WaitFor(() -> !host.app.isAdVisible, 2000));
		assertEquals(View.GONE, host.app.adBanner.getVisibility());
		// Closing the banner costs no heart.
		assertEquals(3, player.hearts);
	}
}
