/*
 * Starts the whole app through GameHost and checks the launch: the splash is gone, the main menu,
 * textures and theme are up, the loop runs and draws, and a tap on an empty spot changes nothing.
 */
package net.dorvevio.kitten_challenge;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AppStartTest {
	GameHost host;

	@After
	public void stop() {
		// Destroying the activity also stops the theme, and the next test's start sets App's
		// statics anew.
		if (host != null) host.Stop();
	}

	@Test
	public void startShowsMainMenuWithTexturesLoadedAndTheme() {
		host = GameHost.Start();
		assertEquals(GameState.MAIN_MENU, App._Game.state);
		assertNull(host.app.splash);
		for (int t : new int[] { 0, 1, 2, 3, 4, 5, 6, 7, 12, 13, 14, 46 }) assertTrue("texture " + t, App._OGLRenderer.texture[t].isLoaded);
		assertTrue(App._Game.isAlive());
		assertNotNull(App._Sound.theme);
		int drawn = host.gpu.drawCalls;
		host.Frames(2);
		assertTrue("frames draw the menu", host.gpu.drawCalls > drawn);
	}

	@Test
	public void tapOnPlayOpensWorldMenu() {
		host = GameHost.Start();
		host.TapTo(App._Game.b_start, GameState.WORLD_MENU);
	}

	@Test
	public void tapOnEmptySpotChangesNothing() {
		host = GameHost.Start();
		host.Tap(620, 420);
		host.Frames(5);
		assertEquals(GameState.MAIN_MENU, App._Game.state);
		// The release lands where the press did, within TAP_SLOP, so App raised the click flag;
		// finding it false here shows the loop took the click although no button lay under it.
		assertFalse(App._Game.isClickEvent);
	}
}
