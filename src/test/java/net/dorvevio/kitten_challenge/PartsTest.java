/*
 * Checks button hit areas, digit counters, a sprite played once, and the camera's modes, each on a
 * game rebuilt by GameHost.Parts() before every test. Buttons and the camera read shared static
 * state on App (the touch point in xTouch/yTouch and the _Camera instance), so each test sets that
 * state before it asserts.
 */
package net.dorvevio.kitten_challenge;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Button, Counter and Camera. */
@RunWith(RobolectricTestRunner.class)
public class PartsTest {
	Game game;

	@Before
	public void parts() {
		// Rebuilt before every test, so no test depends on the game another test left behind.
		game = GameHost.Parts();
	}

	@Test
	public void buttonIsTouchedOnlyInsideItsRectangle() {
		// The asserts below imply a hit area 224 wide and 96 tall from (100, 50): x 323 is inside,
		// x 324 is not, and y 49 lies above the top edge.
		Button button = new Button(100, 50, 3, 18, 3, 19, false);
		App.xTouch = 100 + 224 - 1;
		App.yTouch = 50 + 96 - 1;
		assertTrue(button.IsTouched());
		App.xTouch = 100 + 224;
		assertFalse(button.IsTouched());
		App.xTouch = 150;
		App.yTouch = 49;
		assertFalse(button.IsTouched());

		App._Camera.SetEditorMode();
		App._Camera.Drag(-100, 0);
		Button onLevel = new Button(300, 50, 3, 18, 3, 19, true);
		// Screen x 210 lies left of the button's x 300, so this touch can only hit once it is
		// shifted by the camera offset that the drag produced.
		App.xTouch = 210;
		App.yTouch = 60;
		assertTrue("a camera button is compared in level units", onLevel.IsTouched());
	}

	@Test
	public void counterShowsDigitFramesAndClampsToItsDigits() {
		// The asserts imply three digits placed 22 apart from x 10, with the most significant
		// digit first: 307 shows frames 3, 0, 7.
		Counter counter = new Counter(10, 20, 3, 52, false, 3, -10);
		counter.SetNumber(307);
		assertEquals(3, counter.digit[0].currentFrame);
		assertEquals(0, counter.digit[1].currentFrame);
		assertEquals(7, counter.digit[2].currentFrame);
		assertEquals(10 + 22, counter.digit[1].xPosition);
		assertEquals(10 + 44, counter.digit[2].xPosition);

		// A number wider than three digits is stored as 999; the negative number that follows
		// leaves the last digit on frame 0.
		counter.SetNumber(12345);
		assertEquals(999, counter.number);
		assertEquals(9, counter.digit[0].currentFrame);
		counter.SetNumber(-4);
		assertEquals(0, counter.digit[2].currentFrame);
	}

	@Test
	public void anAnimationPlayedOnceStopsOnItsLastFrame() {
		Sprite explosion = new Sprite(0, 0, 7, 54, false);
		explosion.PlayAnime(1);
		// A hundred updates are far more than the animation needs, so the test checks where it
		// stops: frame 8, with isAnimationON cleared.
		for (int i = 0; i < 100; i++) explosion.Update();
		assertFalse(explosion.isAnimationON);
		assertEquals(8, explosion.currentFrame);
	}

	@Test
	public void cameraFollowsPlayerInGameAndStaysAtOriginInMenus() {
		game.player.xPointForCamera = 1000;
		game.player.yPointForCamera = 900;
		App._Camera.SetInGameMode();
		// One update is enough for the camera to place the player's camera point a quarter of the
		// width from the left and at half the height.
		App._Camera.Update(0.03);
		assertEquals(1000 - App.xOGLResolution / 4, App._Camera.xPosition);
		assertEquals(900 - App.yOGLResolution / 2, App._Camera.yPosition);

		App._Camera.SetMenuMode();
		// In menu mode the drag and the update leave the camera at the origin.
		App._Camera.Drag(50, 50);
		App._Camera.Update(0.03);
		assertEquals(0, App._Camera.xPosition);
		assertEquals(0, App._Camera.yPosition);
	}
}
