/*
 * Drives the level editor end to end with real taps and drags, as a player would. It picks slot 1,
 * pans the camera, then builds, changes and moves rails, puts and removes things and traps, and
 * saves, exports, cleans, reloads and imports the level. It then plays a test run, backs out and
 * reopens the slot. Each step taps a button and lets frames run until the condition holds, checked
 * under the game's lock, so the loop can handle the tap on its own pace.
 */
package net.dorvevio.kitten_challenge;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.os.Environment;
import android.view.MotionEvent;

import java.io.File;
import java.util.function.BooleanSupplier;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The level editor, run by taps and drags as a player would. */
@RunWith(RobolectricTestRunner.class)
public class EditorTest {
	GameHost host;
	Editor editor;

	/**
	 * Follows _Next from _First; the count is never below 1 when a chain exists, because Demolish
	 * keeps the first part.
	 */
	static int RailParts() {
		int count = 0;
		for (Rail part = Rail._First; part != null; part = part._Next) count++;
		return count;
	}

	/**
	 * The failure message holds both states and whether the loop is still alive, so a wrong screen
	 * can be told from a loop that died.
	 */
	void TapUntil(Button button, BooleanSupplier condition) {
		host.Tap(button);
		assertTrue(App._Game.state + " " + editor.state + " alive " + App._Game.isAlive(), host.WaitFor(condition, 2000));
	}

	@Test
	public void editorSlotsRailsThingsTrapsSaveReloadAndTestRun() throws Exception {
		host = GameHost.Start();
		try {
			Game game = App._Game;
			Level lvl = game.lvl;
			editor = game._Editor;
			host.TapTo(game.b_levelEditor, GameState.LEVEL_EDITOR);
			TapUntil(editor.b_slot1, () -> editor.state == EditorState.MAIN_EDIT && editor.currentSlotNr == 1);

			// a drag pans the camera so the aim can reach the level
			host.Touch(MotionEvent.ACTION_DOWN, 400, 240);
			// App hands the move on as x - xTouchLast, y - yTouchLast, here (300 - 400, 200 - 240)
			// = (-100, -40).
			host.Touch(MotionEvent.ACTION_MOVE, 300, 200);
			host.Touch(MotionEvent.ACTION_UP, 300, 200);
			host.Frames(3);
			// Camera.Drag subtracts the drag, so a view at 0,0 ends at 0 - (-100) = 100 and 0 -
			// (-40) = 40.
			assertEquals(100, App._Camera.xPosition);
			assertEquals(40, App._Camera.yPosition);
			// The release is 100 units from the press, beyond TAP_SLOP, so no click reaches the
			// editor and it stays where it was.
			assertEquals(EditorState.MAIN_EDIT, editor.state);
			TapUntil(editor.b_gridSwitch, () -> editor.isGridON);

			TapUntil(editor.b_railsEdit, () -> editor.state == EditorState.RAILS_EDIT && RailParts() == 2);
			// Part 1 begins heading right (FROM 0) and ends heading down-right (TO 1).
			TapUntil(editor.b_RailNext, () -> Rail._Last.partNr == 1);
			// The new part 4 begins with heading 1, where part 1 ends (FROM[4] = TO[1] = 1), and
			// is the diagonal straight.
			TapUntil(editor.b_RailPut, () -> RailParts() == 3 && Rail._Last.partNr == 4);
			TapUntil(editor.b_RailTake, () -> RailParts() == 2);
			assertEquals(Rail._Last.partNr, editor.edit_railNr);
			// Type 1 is the red rail, whose art CalculateAnchorPoint takes from texture 2.
			TapUntil(editor.b_RailSwitch, () -> Rail._Last.typeNr == 1 && Rail._Last.textureNr == 2);
			TapUntil(editor.b_RailPut, () -> RailParts() == 3);
			// Both coordinates are multiples of 16, the grid step switched on above: 496 = 31 * 16
			// and 272 = 17 * 16.
			TapUntil(editor.b_RailMove, () -> Rail._First.xPosition == 496 && Rail._First.yPosition == 272);
			TapUntil(editor.b_back, () -> editor.state == EditorState.MAIN_EDIT && RailParts() == 2);

			TapUntil(editor.b_thingsEdit, () -> editor.state == EditorState.THINGS_EDIT);
			TapUntil(editor.b_ThingPut, () -> editor.thingPutMode);
			// The first tap only entered put mode; this second one puts the thing.
			TapUntil(editor.b_ThingPut, () -> lvl.architecture.size() == 1);
			TapUntil(editor.b_ThingCancel, () -> !editor.thingPutMode);
			TapUntil(editor.b_ThingRemove, () -> editor.thingRemoveMode);
			TapUntil(editor.b_ThingRemove, () -> lvl.architecture.isEmpty());
			TapUntil(editor.b_ThingCancel, () -> !editor.thingRemoveMode);
			for (int i = 0; i < 3; i++) host.Tap(editor.b_ThingTypeSwitch);
			assertTrue(host.WaitFor(() -> editor.currentThingType == 3, 2000));
			host.Tap(editor.b_ThingPut);
			// The first tap on b_ThingPut enters put mode; the second puts the thing, and type 3
			// lands in the item list and counts as one coin.
			TapUntil(editor.b_ThingPut, () -> lvl.item.size() == 1 && lvl.allCoins == 1);
			TapUntil(editor.b_back, () -> editor.state == EditorState.MAIN_EDIT);

			TapUntil(editor.b_trapsEdit, () -> editor.state == EditorState.TRAPS_EDIT);
			TapUntil(editor.b_TrapPut, () -> lvl.trap.size() == 1);
			TapUntil(editor.b_TrapNext, () -> editor.trapNr == 1);
			TapUntil(editor.b_TrapPut, () -> lvl.trap.size() == 2);
			TapUntil(editor.b_back, () -> editor.state == EditorState.MAIN_EDIT);

			TapUntil(editor.b_lvlEdit, () -> editor.state == EditorState.LVL_EDIT);
			// Saving happens in the loop, so the file is polled until the saved text shows up in
			// it.
			host.Tap(editor.b_LvlSave);
			assertTrue(host.WaitFor(() -> {
				try {
					return GameHost.ReadFile("slot_1.lvl").contains("curse_box {");
				} catch (Exception e) {
					return false;
				}
			}, 2000));
			TapUntil(editor.b_LvlExport, () -> new File(Environment.getExternalStorageDirectory(), "my_track.lvl").exists());
			// Clean leaves only the first rail part, which can never be removed.
			TapUntil(editor.b_LvlClean, () -> lvl.trap.isEmpty() && lvl.item.isEmpty() && RailParts() == 1);
			TapUntil(editor.b_LvlReload, () -> lvl.trap.size() == 2 && lvl.item.size() == 1 && RailParts() == 2);
			TapUntil(editor.b_LvlClean, () -> lvl.trap.isEmpty());
			// The import reads the exported file back, and the first part at 496 shows the moved
			// track returned with it.
			TapUntil(editor.b_LvlImport, () -> lvl.trap.size() == 2 && RailParts() == 2 && Rail._First.xPosition == 496);
			int theme = lvl.theme.id;
			TapUntil(editor.b_LvlTheme, () -> lvl.theme.id != theme && lvl.theme.id > 0);

			TapUntil(editor.b_LvlTest, () -> editor.state == EditorState.TEST_MODE && game.player.isTestMode);
			assertEquals(Camera.IN_GAME_MODE, App._Camera.mode);
			host.Touch(MotionEvent.ACTION_DOWN, 600, 240);
			// App treats the editor's TEST_MODE like a run, so the press goes to the player rather
			// than to the camera.
			assertTrue("the test run takes the player's touches", host.WaitFor(() -> game.player.isInAir, 2000));
			host.Touch(MotionEvent.ACTION_UP, 600, 240);
			host.Frames(3);
			TapUntil(editor.b_back, () -> editor.state == EditorState.LVL_EDIT);
			assertFalse(game.player.isTestMode);
			// Editor mode keeps the camera's place, so the view goes back to where it was before
			// the test run.
			assertEquals(Camera.EDITOR_MODE, App._Camera.mode);

			TapUntil(editor.b_back, () -> editor.state == EditorState.MAIN_EDIT);
			TapUntil(editor.b_back, () -> editor.state == EditorState.SLOTS_MENU);
			host.TapTo(editor.b_back, GameState.MAIN_MENU);

			// opened again after leaving the editor, the slot is read again
			host.TapTo(game.b_levelEditor, GameState.LEVEL_EDITOR);
			// Two traps show that the slot was read from the file saved above, not taken over from
			// the cleaned level.
			TapUntil(editor.b_slot1, () -> editor.state == EditorState.MAIN_EDIT && lvl.trap.size() == 2);
			// rails edit shows the type of the part it goes on from: a clean level's white one
			TapUntil(editor.b_lvlEdit, () -> editor.state == EditorState.LVL_EDIT);
			TapUntil(editor.b_LvlClean, () -> lvl.trap.isEmpty());
			TapUntil(editor.b_back, () -> editor.state == EditorState.MAIN_EDIT);
			TapUntil(editor.b_railsEdit, () -> editor.state == EditorState.RAILS_EDIT);
			assertEquals(65, editor.railTypeIcon.artNr);
		} finally {
			// The host is stopped here even when an assertion failed, since this class has no
			// @After.
			host.Stop();
		}
	}
}
