/*
 * Puts the kitten directly on each trap and calls the trap's Update, then checks the player's
 * hearts, curses, ghost state and score. It covers the curse box, force fields, shurikens, the
 * collision shapes, and fish power-ups. Each test starts from a player made by GameHost.Parts()
 * and reset by Prepare(), with 3 hearts and no ghost. A hit turns the kitten into a ghost, so a
 * test that needs a second hit first clears isGhost.
 */
package net.dorvevio.kitten_challenge;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import net.dorvevio.kitten_challenge.traps.CurseBox;
import net.dorvevio.kitten_challenge.traps.ForceField;
import net.dorvevio.kitten_challenge.traps.Shuriken;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The rules of the traps a run meets, with the kitten put where each trap is. */
@RunWith(RobolectricTestRunner.class)
public class TrapsTest {
	Player player;

	@Before
	public void parts() {
		player = GameHost.Parts().player;
		player.Prepare();
	}

	/** Puts the kitten's collision circle (48,48 r24) centred on x, y. */
	void KittenAt(int x, int y) {
		// Subtracts the circle's 48, 48 offset so that x, y becomes its centre.
		player.kitten.SetPosition(x - 48, y - 48);
	}

	@Test
	public void curseBoxCursesOnceAndSparesAGhost() {
		CurseBox box = new CurseBox(500, 500, 4, 3);
		// Centre 32 right of the box's x and 80 above it; a ghost is not cursed, and once the box
		// has cursed it turns inactive.
		KittenAt(532, 420);
		player.isGhost = true;
		box.Update(0.03);
		assertFalse(player.isCursed);
		player.isGhost = false;
		box.Update(0.03);
		assertTrue(player.isCursed);
		assertEquals(4, player.curseId);
		assertEquals(3.0, player.curseTime, 0);
		assertFalse(box.isActive);

		// curse 4: a press on the left half costs a heart
		App.xTouch = 200;
		App.yTouch = 240;
		// The static touch point is set as well, since curse 4 is checked on the press; it costs
		// one heart (3 to 2) and starts no hold.
		player.TouchEventDown(200, 240);
		assertEquals(2, player.hearts);
		assertFalse(player.isHoldA);
	}

	@Test
	public void forceFieldKeyFlipsOnceAndOnlyTheActiveStackHurts() {
		ForceField field = new ForceField(0, 0, 1, 0, 0, 0);
		field.AddFieldOne(300, 300);
		field.AddFieldTwo(600, 300);
		field.AddKey(100, 300);
		KittenAt(132, 332);
		field.Update(0.6);
		// Standing on the key flips the switch once; a second update while still on it changes
		// nothing.
		assertEquals(2, field.stackSwitch);
		field.Update(0.6);
		assertEquals("holding on the key flips once", 2, field.stackSwitch);

		KittenAt(332, 332);
		field.Update(0.03);
		// After the flip only field two hurts, so the kitten keeps all 3 hearts over field one.
		assertEquals("field one is off now", 3, player.hearts);
		KittenAt(632, 332);
		field.Update(0.03);
		assertEquals(2, player.hearts);
	}

	@Test
	public void shurikenHitsAndABlueFishDestroysIt() {
		Shuriken shuriken = new Shuriken(300, 300, 2, 1);
		KittenAt(332, 332);
		shuriken.Update(0.03);
		assertEquals(2, player.hearts);
		assertTrue(shuriken.isActive);

		Shuriken second = new Shuriken(700, 300, 2, 1);
		// The first hit made the kitten a ghost, which is cleared so the second shuriken can reach
		// it.
		player.isGhost = false;
		player.GimmeBlueFish();
		assertTrue(player.captureField_left.isAnimationON);
		int score = player.score;
		KittenAt(732, 332);
		second.Update(0.03);
		assertEquals(2, player.hearts);
		assertFalse(second.isActive);
		// With the blue fish the hit costs no heart, it destroys the shuriken, and it raises the
		// score.
		assertTrue(player.score > score);
	}

	@Test
	public void aMovedShurikenBoxTurnsTheBladeTowardsIt() {
		Shuriken shuriken = new Shuriken(300, 300, 2, 0);
		// The point (396, 332) grabs the second box; moving it to x 200 puts it left of the first,
		// and the blade turns to x 280.
		shuriken.GrabElement(396, 332);
		shuriken.SetElementPosition(200, 300);
		shuriken.Update(0.1);
		assertEquals("box two now lies left of box one", 280, shuriken.blade.xPosition);
	}

	@Test
	public void collisionShapesMeetAtEdgesAndPointsFindCirclesAndTurnedBoxes() {
		// the kitten's circle over the middle of a box's top edge, its center outside the box
		Shuriken shuriken = new Shuriken(300, 300, 2, 1);
		// The centre is 20 above the box's top at y 300 and the radius is 24, so the circle
		// reaches 4 into the box.
		KittenAt(332, 280);
		shuriken.Update(0.03);
		assertEquals(2, player.hearts);

		ForceField field = new ForceField(0, 0, 1, 0, 0, 0);
		field.AddKey(100, 300);
		assertTrue("a key has a circle only", field.GrabElement(132, 332) == field);

		Entity box = new Entity(500, 500, 7, 106, true);
		box.SetCollisionRectangle(0, 0, 64, 64);
		box.SetRotationAngle(90);
		// A 64 by 64 box turned 90 degrees still contains its centre point (532, 532).
		assertTrue(box.CheckObjectPointCollision(532, 532));
	}

	@Test
	public void aFishTakenDuringARedFishBlinkBlocksTheHeldTouch() {
		player.GimmeRedFish();
		player.redFishIsBlink = true;
		player.GimmeGreenFish();
		// A fish taken while the red fish blinks blocks the platform; the blue fish also ends the
		// blink.
		assertTrue(player.platformBlockade);

		player.platformBlockade = false;
		player.GimmeRedFish();
		player.redFishIsBlink = true;
		player.GimmeBlueFish();
		assertTrue(player.platformBlockade);
		assertFalse(player.redFishIsBlink);
	}
}
