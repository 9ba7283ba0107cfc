/*
 * Loads every track of both worlds, 20 each, and checks that each one has a rail, coins and its
 * world's theme. It then plays track 1 from its tip popup until the scoreboard and checks that the
 * kitten ends on the rail's last part.
 */
package net.dorvevio.kitten_challenge;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class TracksTest {
	@Test
	public void everyTrackLoadsWithARailAndCoins() {
		Game game = GameHost.Parts();
		for (int world = 1; world <= 2; world++) {
			for (int track = 1; track <= 20; track++) {
				// The checks read the static Rail._First, so they rely on LoadTrack rebuilding
				// that chain for each track.
				game.lvl.LoadTrack(world, track);
				String name = "track " + world + "_" + track;
				assertTrue(name, Rail._First._Next != null);
				assertTrue(name, game.lvl.allCoins > 0);
				assertEquals(name, world, game.lvl.theme.id);
			}
		}
	}

	@Test
	public void runOfTrackOneReachesTheEndOfItsRail() {
		GameHost host = GameHost.Start();
		// The finally block stops the host even when an assert fails.
		try {
			host.StartTrack(1);
			assertTrue("the tip shows", host.WaitFor(() -> App._Game.state == GameState.TIP_POPUP, 3000));
			host.TapTo(App._Game.tipBox, GameState.IN_GAME);
			assertTrue(host.WaitFor(() -> App._Game.state == GameState.SCOREBOARD, 20000));
			assertEquals(Rail._Last, App._Game.player.railPart);
		} finally {
			host.Stop();
		}
	}
}
