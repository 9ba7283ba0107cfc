/*
 * Builds rail chains part by part and checks their geometry: each part starts where the one before
 * ends, bends without kinks, and stays under its art. It also checks that Demolish and MoveTrack
 * work, and that a chain survives a Level write and read. The chain is reached through the static
 * Rail._First and Rail._Last, which GameHost.Parts() sets up fresh before each test, and Build
 * called on the first part appends at the end.
 */
package net.dorvevio.kitten_challenge;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.PrintStream;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class RailTest {
	// A chain through every kind of part: straights, eighth and quarter turns, each heading.
	static final int[] PARTS = { 1, 4, 5, 8, 9, 12, 13, 16, 17, 20, 21, 24, 25, 28, 29, 2, 10, 18, 26, 0, 31, 27, 22, 14, 6, 1, 3, 30, 23, 19, 15, 11, 7 };

	@Before
	public void parts() {
		GameHost.Parts();
	}

	@Test
	public void partsJoinAndStepsStayOnTheirPath() {
		Rail first = new Rail(400, 1000);
		// The second argument cycles 0, 1, 2; the last part built has index 32, and 32 % 3 = 2,
		// which is checked at the end.
		for (int i = 0; i < PARTS.length; i++) first.Build(PARTS[i], i % 3);
		int count = 1;
		// The loop stops on the part that has no _Next, so starting count at 1 includes that last
		// part: 33 built parts plus the first gives 34.
		for (Rail part = Rail._First; part._Next != null; part = part._Next, count++) {
			Rail next = part._Next;
			int length = part.GetLength();
			// Step 0 is the part's own position and step length is the next part's position, which
			// is what joins the chain.
			assertEquals(part.xPosition, part.GetStepValueX(0));
			assertEquals(part.yPosition, part.GetStepValueY(0));
			assertEquals("part " + next.partNr + " begins where the one before ends", next.xPosition, part.GetStepValueX(length));
			assertEquals(next.yPosition, part.GetStepValueY(length));
			int xMiddle = part.GetStepValueX(length / 2), yMiddle = part.GetStepValueY(length / 2);
			// The midpoint may lie up to 16 outside the box spanned by the two ends, so that
			// curves can bulge.
			assertTrue(Math.min(part.xPosition, next.xPosition) - 16 <= xMiddle && xMiddle <= Math.max(part.xPosition, next.xPosition) + 16);
			assertTrue(Math.min(part.yPosition, next.yPosition) - 16 <= yMiddle && yMiddle <= Math.max(part.yPosition, next.yPosition) + 16);
			// no kink: the path leaves a part the way the next one goes on
			double xIn = next.xPosition - part.GetStepValueX(length - 8), yIn = next.yPosition - part.GetStepValueY(length - 8);
			double xOut = next.GetStepValueX(8) - next.xPosition, yOut = next.GetStepValueY(8) - next.yPosition;
			// This is the cosine of the angle between the last 8 steps in and the first 8 steps
			// out; above 0.85 means a turn of under about 32 degrees.
			assertTrue((xIn * xOut + yIn * yOut) / Math.hypot(xIn, yIn) / Math.hypot(xOut, yOut) > 0.85);
			// the art lies over the path
			int left = part.xPosition - part.xAnchor, top = part.yPosition - part.yAnchor;
			// The art rectangle starts at the position minus the anchor and is xSize by ySize.
			assertTrue(left <= xMiddle && xMiddle <= left + part.xSize && top <= yMiddle && yMiddle <= top + part.ySize);
		}
		assertEquals(PARTS.length + 1, count);
		assertEquals(2, Rail._Last.textureNr);
		assertEquals(1, Rail._First.textureNr);
	}

	@Test
	public void demolishKeepsTheFirstPartAndMoveTrackMovesAll() {
		Rail first = new Rail(0, 0);
		// Demolishing the only part keeps it, so the chain is never left empty.
		first.Demolish();
		assertSame(first, Rail._Last);
		assertNotNull(Rail._First);

		first.Build(0, 0);
		first.Build(1, 0);
		// Removing the newest part leaves the part placed 96 to the right of the first as the end
		// of the chain.
		first.Demolish();
		assertNull(Rail._Last._Next);
		assertEquals(96, Rail._Last.xPosition);
		// Every part moves by the offset: the end part goes from x 96 to 256 and from y 0 to 320.
		first.MoveTrack(160, 320);
		assertEquals(160 + 96, Rail._Last.xPosition);
		assertEquals(320, Rail._Last.yPosition);
	}

	@Test
	public void levelWriteReadKeepsTheRail() throws Exception {
		Level level = new Level();
		level.rails = new Rail(96, 1104);
		for (int i = 0; i < PARTS.length; i++) level.rails.Build(PARTS[i], i % 3);
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		level.WriteData(new PrintStream(bytes));
		StringBuilder before = new StringBuilder();
		// Each part is reduced to its number, type and position, so the chain read back can be
		// compared as one string.
		for (Rail part = Rail._First; part != null; part = part._Next) before.append(part.partNr + "/" + part.typeNr + "@" + part.xPosition + "," + part.yPosition + " ");

		Level read = new Level();
		read.ReadData(new DataInputStream(new ByteArrayInputStream(bytes.toByteArray())));
		StringBuilder after = new StringBuilder();
		// The chain read back is walked from read.rails, not from the static Rail._First.
		for (Rail part = read.rails; part != null; part = part._Next) after.append(part.partNr + "/" + part.typeNr + "@" + part.xPosition + "," + part.yPosition + " ");
		assertEquals(before.toString(), after.toString());
	}
}
