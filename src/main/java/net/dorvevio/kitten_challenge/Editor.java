/*
 * Runs a level editor: the user picks one of three level slots, then edits the loaded level's rail
 * track, placed things and traps at a crosshair fixed at the screen centre. From there the level
 * can be saved, reloaded, imported, exported, cleaned or play-tested. Each frame the game calls
 * HandleInput, Update and Draw. HandleInput acts on at most one touched button per call because of
 * its else-if chains, Update moves previews and grabbed objects to the aim point, and Draw renders
 * the level plus the controls of the current state. Positions are snapped down to a 16-unit grid
 * with /16*16. The selection fields are shared between the three methods, and UpdateThingsGUI must
 * run after any change to the thing selection.
 */
package net.dorvevio.kitten_challenge;

import javax.microedition.khronos.opengles.GL10;

import net.dorvevio.kitten_challenge.things.Architecture;
import net.dorvevio.kitten_challenge.things.Item;
import net.dorvevio.kitten_challenge.things.Obstacle;
import net.dorvevio.kitten_challenge.things.Sugar;
import net.dorvevio.kitten_challenge.traps.CurseBox;
import net.dorvevio.kitten_challenge.traps.ForceField;
import net.dorvevio.kitten_challenge.traps.Shuriken;
import net.dorvevio.kitten_challenge.traps.Trap;

/**
 * Level editor screen, driven as a state machine: HandleInput, Update and Draw each switch on
 * state, and every button handler first plays click sound 18 (the slot buttons 15). The slot
 * menu, MAIN_EDIT and TEST_MODE are the only ways in and out of the sub-editors.
 */
public class Editor
{	
	/**
	 * Codes stored in currentThingType. The type switch cycles them by incrementing up to
	 * THING_ITEM and then wrapping to THING_ARCHITECTURE, so they must stay consecutive from 0 to
	 * 3.
	 */
	final int THING_ARCHITECTURE = 0, THING_OBSTACLE = 1, THING_SUGAR = 2, THING_ITEM = 3;
	public int currentThingType = THING_ARCHITECTURE;
	
	//TRAP VARIABLES
	public int shurikenOrientation = 0;
	/**
	 * The shuriken, curse and force-field fields are the parameters passed to each new trap when
	 * Put is pressed. The Val buttons change the one selected by trapNr and trapAttrNr, and Update
	 * shows that value in c_trapAttrVal.
	 */
	public int shurikenReloadTime = 0;
	public int curseId = 0;
	public int curseTime = 0;
	public int forceFieldColorId = 0;
	/**
	 * A new force field starts with the counts 1, 0 and 1 as the three values passed after its
	 * colour id.
	 */
	public int forceFieldNrOfOne = 1;
	public int forceFieldNrOfTwo = 0;
	public int forceFieldNrOfKey = 1;
	
	/**
	 * Starting in SLOTS_MENU means no level is edited until a slot button has loaded one.
	 */
	public EditorState state = EditorState.SLOTS_MENU;
	
	//Screen size
	public int xScreenSize = App.xOGLResolution, yScreenSize = App.yOGLResolution;
	/**
	 * Offset 160 to the left of and 48 above the screen centre.
	 */
	public Sprite meowLogo = new Sprite(xScreenSize / 2 - 160, yScreenSize / 2 - 48, 0, 1, false);
	//buttons
	public Button b_slot1 = new Button(100, 0, 0, 73, 0, 74, false);
	public Button b_slot2 = new Button(200, 0, 0, 75, 0, 76, false);
	public Button b_slot3 = new Button(300, 0, 0, 77, 0, 78, false);
	public Button b_back = new Button(0, 0, 0, 6, 0, 7, false);
	/**
	 * Grid toggle at the bottom-left corner, shared by every editing state.
	 */
	public Button b_gridSwitch = new Button(0, yScreenSize - 100, 0, 26, 0, 27, false);
	//main editor buttons
	public Button b_lvlEdit = new Button(xScreenSize - 100, 0, 0, 36, 0, 37, false);
	public Button b_railsEdit = new Button(xScreenSize - 100, 100, 0, 28, 0, 29, false);
	public Button b_thingsEdit = new Button(xScreenSize - 100, 200, 0, 30, 0, 31, false);
	public Button b_trapsEdit = new Button(xScreenSize - 100, 300, 0, 32, 0, 33, false);
	//Rail buttons
	public Button b_RailNext = new Button(xScreenSize - 100, 0, 0, 10, 0, 11, false);
	public Button b_RailPrevious = new Button(xScreenSize - 200, 0, 0, 12, 0, 13, false);
	public Button b_RailSwitch = new Button(xScreenSize - 300, 0, 0, 8, 0, 9, false);
	public Button b_RailPut = new Button(xScreenSize - 200, 100, 0, 4, 0, 5, false);
	public Button b_RailTake = new Button(xScreenSize - 100, 100, 0, 6, 0, 7, false);
	public Button b_RailMove = new Button(xScreenSize - 100, 200, 0, 38, 0, 39, false);
	//Thing BUttons
	public Button b_ThingPut = new Button(xScreenSize - 100, 0, 0, 4, 0, 5, false);
	public Button b_ThingMove = new Button(xScreenSize - 100, 100, 0, 38, 0, 39, false);
	public Button b_ThingRemove = new Button(xScreenSize - 100, 200, 0, 6, 0, 7, false);
	public Button b_ThingCancel = new Button(xScreenSize - 100, 300, 0, 12, 0, 13, false);
	public Button b_ThingTypeSwitch = new Button(xScreenSize - 200, 0, 0, 8, 0, 9, false);
	public Button b_ThingWorldSwitch = new Button(xScreenSize - 200, 100, 0, 8, 0, 9, false);	
	public Button b_ThingNext = new Button(xScreenSize - 200, 200, 0, 16, 0, 17, false);
	public Button b_ThingPrevious = new Button(xScreenSize - 200, 300, 0, 20, 0, 21, false);
	//Trap buttons
	public Button b_TrapPut = new Button(xScreenSize - 100, 0, 0, 4, 0, 5, false);
	public Button b_TrapMove = new Button(xScreenSize - 100, 100, 0, 38, 0, 39, false);
	public Button b_TrapRemove = new Button(xScreenSize - 100, 200, 0, 6, 0, 7, false);
	public Button b_TrapCancel = new Button(xScreenSize - 100, 300, 0, 12, 0, 13, false);
	public Button b_TrapNext = new Button(xScreenSize - 200, 0, 0, 16, 0, 17, false);
	public Button b_TrapPrevious = new Button(xScreenSize - 300, 0, 0, 20, 0, 21, false);
	public Button b_TrapAttrNext = new Button(xScreenSize - 200, 100, 0, 16, 0, 17, false);
	public Button b_TrapAttrPrevious = new Button(xScreenSize - 300, 100, 0, 20, 0, 21, false);
	public Button b_TrapValNext = new Button(xScreenSize - 200, 200, 0, 16, 0, 17, false);
	public Button b_TrapValPrevious = new Button(xScreenSize - 300, 200, 0, 20, 0, 21, false);
	//Level buttons
	public Button b_LvlClean = new Button(xScreenSize - 300, 0, 0, 79, 0, 80, false);
	public Button b_LvlImport = new Button(xScreenSize - 200, 0, 0, 71, 0, 72, false);
	public Button b_LvlExport = new Button(xScreenSize - 200, 100, 0, 69, 0, 70, false);
	public Button b_LvlSave = new Button(xScreenSize - 100, 0, 0, 42, 0, 43, false);
	public Button b_LvlReload = new Button(xScreenSize - 100, 100, 0, 44, 0, 45, false);
	public Button b_LvlTest = new Button(xScreenSize - 100, 300, 0, 46, 0, 47, false);
	public Button b_LvlTheme = new Button(xScreenSize - 100, 200, 0, 10, 0, 11, false);
	
	//other
	public Multiply grid = new Multiply(0, 0, 0, 68, true, 0);
	//Edge
	public Multiply edge_left = new Multiply(-32, 0, 0, 2, true, 2);
	public Multiply edge_top = new Multiply(-32, 0, 0, 2, true, 1);
	public Multiply edge_bottom = new Multiply(2048, 0, 0, 2, true, 1);
	//rail edit mark
	public Sprite railMark = new Sprite(0, 0, 0, 40, true);
	
	/**
	 * Crosshair at the screen centre, the point GetAimX and GetAimY convert to world coordinates.
	 */
	public Sprite aim = new Sprite(xScreenSize / 2 - 32, yScreenSize / 2 - 32, 0, 41, false);
	public Sprite putSelect = new Sprite(xScreenSize - 100, 0, 0, 48, false);
	public Sprite moveSelect = new Sprite(xScreenSize - 100, 100, 0, 48, false);
	public Sprite removeSelect = new Sprite(xScreenSize - 100, 200, 0, 48, false);
	
	/**
	 * Flipped by SwitchGrid and read by Draw in every editing state.
	 */
	public boolean isGridON = false;
	/**
	 * 0 means no slot is loaded. The slot buttons reload only when their number differs from this
	 * value, so resetting it to 0 on leaving forces a fresh load next time.
	 */
	public int currentSlotNr = 0;
	
	//rails
	public int edit_railNr = 0;
	/**
	 * Rail type 0, 1 or 2, cycled by b_RailSwitch and shown through railTypeIcon.
	 */
	public int edit_railType = 0;
	/**
	 * Base number of the group of parts the Next and Previous buttons step through, as produced by
	 * GetFittingRail or by the table in the Put handler.
	 */
	public int edit_RailFitNr = 0;
	public Sprite thingWorldIcon = new Sprite(xScreenSize - 200, 100, 0, 49, false);
	public Sprite thingTypeIcon = new Sprite(xScreenSize - 200, 0, 0, 49, false);
	public Sprite railTypeIcon = new Sprite(xScreenSize - 300, 0, 0, 65, false);
	
	/**
	 * At most one mode flag is true at a time: each handler turns its own flag on only while the
	 * other two are false, and Cancel clears all three.
	 */
	public boolean thingPutMode = false;
	public boolean thingMoveMode = false;
	public boolean thingRemoveMode = false;
	
	/**
	 * Each thing type keeps its own world and number, so switching type restores the earlier
	 * choice for that type. Worlds cycle 0 to 2, and numbers wrap over the length of the matching
	 * thingsLib array.
	 */
	public int currentItemNr = 0;
	public int currentSugarWorld = 0;
	public int currentSugarNr = 0;
	public int currentObstacleWorld = 0;
	public int currentObstacleNr = 0;
	public int currentArchitectureWorld = 0;
	public int currentArchitectureNr = 0;
	
	/**
	 * Digit displays for the current type, world and number, set by UpdateThingsGUI.
	 */
	private Counter c_ThingType = new Counter(xScreenSize - 300, 10, 3, 52, false, 3, -20);
	private Counter c_ThingWorld = new Counter(xScreenSize - 300, 110, 3, 52, false, 3, -20);
	private Counter c_ThingNr = new Counter(xScreenSize - 300, 210, 3, 52, false, 3, -20);
	
	/**
	 * The previews hold copies of library data made through CopyDataTo. Update moves them to the
	 * snapped aim every frame, and UpdateThingsGUI shows only the current type's preview, and only
	 * in put mode.
	 */
	public Item itemPreview = new Item(0, 0, 0, 0, 0);
	public Sugar sugarPreview = new Sugar(0, 0, 0, 0, 0, 0);
	public Obstacle obstaclePreview = new Obstacle(0, 0, 0, 0, 0, 0);
	public Architecture architecturePreview = new Architecture(0, 0, 0, 0, 0, 0);
	
	/**
	 * A thing already in the level that has been grabbed in move mode. While set, Update drags it
	 * to the snapped aim each frame.
	 */
	public Item itemPointer = null;
	public Sugar sugarPointer = null;
	public Obstacle obstaclePointer = null;
	public Architecture architecturePointer = null;
	//Traps
	public Trap currentTrap = null;
	/**
	 * trapNr picks the trap kind (0 shuriken, 1 curse box, 2 force field); trapAttrNr picks which
	 * of that kind's parameters the Val buttons change.
	 */
	public int trapNr = 0;
	public int trapAttrNr = 0;
	public int trapAttrVal = 0;
	
	/**
	 * Digit displays for trapNr, trapAttrNr and the selected parameter value.
	 */
	public Counter c_TrapNr = new Counter(xScreenSize - 240, 60, 3, 52, false, 3, -10);
	public Counter c_TrapAttrNr = new Counter(xScreenSize - 240, 160, 3, 52, false, 3, -10);
	public Counter c_trapAttrVal = new Counter(xScreenSize - 240, 260, 3, 52, false, 3, -10);
	
	//Previews and selection marks start hidden
	public Editor()
	{
		architecturePreview.Hide();
		sugarPreview.Hide();
		obstaclePreview.Hide();
		
		putSelect.Hide();
		moveSelect.Hide();
		removeSelect.Hide();
	}
	
	/**
	 * Only stores the new state. Any setup a state needs, such as building a rail piece or filling
	 * the previews, is done by the caller before the change.
	 */
	public void ChangeState(EditorState state)
	{
		this.state = state;
	}
	/**
	 * World position under the screen centre, which is where new things, traps and rail moves
	 * land. For example, camera x 100 on the 800-wide screen gives 500.
	 */
	public int GetAimX()
	{
		return App._Camera.xPosition + xScreenSize / 2;
	}
	
	/**
	 * Same as GetAimX along y, using the camera's yPosition and half the screen height.
	 */
	public int GetAimY()
	{
		return App._Camera.yPosition + yScreenSize / 2;
	}
	
	/**
	 * Toggles the grid overlay on and off.
	 */
	public void SwitchGrid()
	{
		if(isGridON == false) isGridON = true;
		else if(isGridON == true) isGridON = false;
	}
	
	/**
	 * Maps rail type 0, 1 or 2 to art 65, 66 or 67. Any other value leaves the icon as it was.
	 */
	public void UpdateRailsGUI()
	{
		switch(edit_railType)
		{
		case 0:
			railTypeIcon.AssignArt(0, 65);
			break;
		case 1:
			railTypeIcon.AssignArt(0, 66);
			break;
		case 2:
			railTypeIcon.AssignArt(0, 67);
			break;
		}
	}
	
	/**
	 * Maps a part number to the base of the part group offered next. The bases step by 4 from 0 to
	 * 28; for example part 13 gives 16 and part 25 gives 28. Parts 0, 3, 6, 26 and 29, and any
	 * unlisted number, give 0.
	 */
	public int GetFittingRail(Rail rail)
	{
		int i = 0;
		switch(rail.partNr)
		{
		case 0: case 3: case 6:
			break;
		case 1: case 4: case 7:
			i = 4;
			break;
		case 2: case 5: case 8: case 11: case 14:
			i = 8;
			break;
		case 9: case 12: case 15:
			i = 12;
			break;
		case 10: case 13: case 16: case 19: case 22:
			i = 16;
			break;
		case 17: case 20: case 23:
			i = 20;
			break;
		case 18: case 21: case 24: case 27: case 30:
			i = 24;
			break;
		case 25: case 28: case 31:
			i = 28;
			break;
		case 26: case 29:
			break;
		}
		
		return i;
		
	}
	
	/**
	 * Rebuilds the things GUI from the selection state. It hides every preview, then shows the
	 * current type's preview only in put mode, updates the counters and the type icon, shows the
	 * mark for the active mode, and picks the world icon.
	 */
	public void UpdateThingsGUI()
	{
		int currentWorld = 0;
		
		architecturePreview.Hide();
		obstaclePreview.Hide();
		sugarPreview.Hide();
		itemPreview.Hide();
		
		c_ThingType.SetNumber(currentThingType);
		switch(currentThingType)
		{
		case THING_ARCHITECTURE:
			if(thingPutMode == true) architecturePreview.Show();
			c_ThingWorld.SetNumber(currentArchitectureWorld);
			c_ThingNr.SetNumber(currentArchitectureNr);
			
			thingTypeIcon.AssignArt(0, 49);
			currentWorld = currentArchitectureWorld;
			break;
		case THING_OBSTACLE:
			if(thingPutMode == true) obstaclePreview.Show();
			c_ThingWorld.SetNumber(currentObstacleWorld);
			c_ThingNr.SetNumber(currentObstacleNr);
			
			thingTypeIcon.AssignArt(0, 50);
			currentWorld = currentObstacleWorld;
			break;
		case THING_SUGAR:
			if(thingPutMode == true) sugarPreview.Show();
			c_ThingWorld.SetNumber(currentSugarWorld);
			c_ThingNr.SetNumber(currentSugarNr);

			thingTypeIcon.AssignArt(0, 51);
			currentWorld = currentSugarWorld;
			break;
		case THING_ITEM:
			if(thingPutMode == true) itemPreview.Show();
			// Items have no world, so the world counter and the world icon both use 0.
			c_ThingWorld.SetNumber(0);
			c_ThingNr.SetNumber(currentItemNr);
			
			thingTypeIcon.AssignArt(0, 52);
			currentWorld = 0;
			break;
		}
		
		
		// All marks are hidden first so that clearing a mode flag also removes its mark.
		putSelect.Hide();
		moveSelect.Hide();
		removeSelect.Hide();

		if(thingPutMode)putSelect.Show();
		if(thingMoveMode)moveSelect.Show();
		if(thingRemoveMode)removeSelect.Show();
		
		// World w from 0 to 11 selects art 53 + w; for example world 2 gives art 55. Other values
		// keep the old icon.
		switch(currentWorld)
		{
		case 0: thingWorldIcon.AssignArt(0, 53); break;
		case 1: thingWorldIcon.AssignArt(0, 54); break;
		case 2: thingWorldIcon.AssignArt(0, 55); break;
		case 3: thingWorldIcon.AssignArt(0, 56); break;
		case 4: thingWorldIcon.AssignArt(0, 57); break;
		case 5: thingWorldIcon.AssignArt(0, 58); break;
		case 6: thingWorldIcon.AssignArt(0, 59); break;
		case 7: thingWorldIcon.AssignArt(0, 60); break;
		case 8: thingWorldIcon.AssignArt(0, 61); break;
		case 9: thingWorldIcon.AssignArt(0, 62); break;
		case 10: thingWorldIcon.AssignArt(0, 63); break;
		case 11: thingWorldIcon.AssignArt(0, 64); break;
		}
	}
	//Input handle
	public void HandleInput()
	{
		switch(state)
		{
		case MAIN_EDIT:
			if(b_back.IsTouched())
			{
				App._Sound.playSound(18);
				ChangeState(EditorState.SLOTS_MENU);
			}
			else if(b_gridSwitch.IsTouched())
			{
				App._Sound.playSound(18);
				SwitchGrid();
			}
			else if(b_lvlEdit.IsTouched())
			{
				App._Sound.playSound(18);
				ChangeState(EditorState.LVL_EDIT);
			}
			else if(b_railsEdit.IsTouched())
			{
				App._Sound.playSound(18);
				// Rail editing starts by building a piece after the current last rail, using that
				// rail's type and fitting group. Back in RAILS_EDIT calls Demolish, which pairs
				// with this Build.
				edit_railType = Rail._Last.typeNr;
				edit_railNr = edit_RailFitNr = GetFittingRail(Rail._Last);
				UpdateRailsGUI();
				
				App._Game.lvl.rails.Build(edit_railNr, edit_railType);
				railMark.SetPosition(Rail._Last.xPosition - 16, Rail._Last.yPosition - 16);
				ChangeState(EditorState.RAILS_EDIT);
			}
			else if(b_thingsEdit.IsTouched())
			{
				App._Sound.playSound(18);
				
				// The previews are filled from the library before UpdateThingsGUI shows them;
				// otherwise they would keep whatever data they held before.
				App._Game.lvl.thingsLib.GimmeArchitecture(currentArchitectureWorld, currentArchitectureNr).CopyDataTo(architecturePreview);
				App._Game.lvl.thingsLib.GimmeSugar(currentSugarWorld, currentSugarNr).CopyDataTo(sugarPreview);
				App._Game.lvl.thingsLib.GimmeObstacle(currentObstacleWorld, currentObstacleNr).CopyDataTo(obstaclePreview);
				App._Game.lvl.thingsLib.GimmeItem(currentItemNr).CopyDataTo(itemPreview);
				
				UpdateThingsGUI();
				ChangeState(EditorState.THINGS_EDIT);
			}
			else if(b_trapsEdit.IsTouched())
			{
				App._Sound.playSound(18);
				ChangeState(EditorState.TRAPS_EDIT);
			}
			break;
		case LVL_EDIT:
			if(b_back.IsTouched()) 
			{
				App._Sound.playSound(18);
				ChangeState(EditorState.MAIN_EDIT);
			}
			else if(b_gridSwitch.IsTouched())
			{
				App._Sound.playSound(18);
				SwitchGrid();
			}
			else if(b_LvlSave.IsTouched())
			{
				App._Sound.playSound(18);
				// Save and Reload always use the slot chosen in the slot menu.
				App._Game.lvl.SaveToSlot(currentSlotNr);	
			}
			else if(b_LvlReload.IsTouched())
			{
				App._Sound.playSound(18);
				App._Game.lvl.LoadFromSlot(currentSlotNr);
			}
			else if(b_LvlImport.IsTouched())
			{
				App._Sound.playSound(18);
				// Import and Export use the fixed name "my_track".
				App._Game.lvl.LoadFromSD("my_track");
			}
			else if(b_LvlExport.IsTouched())
			{
				App._Sound.playSound(18);
				App._Game.lvl.SaveToSD("my_track");
			}
			else if(b_LvlClean.IsTouched())
			{
				App._Sound.playSound(18);
				App._Game.lvl.Clean();
			}
			else if(b_LvlTest.IsTouched())
			{
				App._Sound.playSound(18);
				// The level is saved before testing so that Back from TEST_MODE can reload the
				// slot and discard anything play changed.
				App._Game.lvl.SaveToSlot(currentSlotNr);	
				
				App._Game.player.Prepare();
				App._Game.player.isTestMode = true;
				App._Camera.SetInGameMode();
				
				ChangeState(EditorState.TEST_MODE);
			}
			else if(b_LvlTheme.IsTouched())
			{
				App._Sound.playSound(18);
				// Toggles the theme between 1 and 2; any other id switches to 1.
				if(App._Game.lvl.theme.id == 1) App._Game.lvl.theme.Load(2);
				else if(App._Game.lvl.theme.id == 2) App._Game.lvl.theme.Load(1);
				else App._Game.lvl.theme.Load(1);
			}
			break;
		case RAILS_EDIT:
			if(b_back.IsTouched())
			{
				App._Sound.playSound(18);
				App._Game.lvl.rails.Demolish();
				ChangeState(EditorState.MAIN_EDIT);
			}
			else if(b_gridSwitch.IsTouched())
			{
				App._Sound.playSound(18);
				SwitchGrid();
			}
			else if(b_RailNext.IsTouched())
			{
				App._Sound.playSound(18);
				// Steps edit_railNr forward inside its group. In group 0 it cycles 30, 31, 0, 1, 2
				// and then stays at 2. Groups 8, 16 and 24 go up to base + 2, and the other groups
				// go up to base + 1; for example in group 8 the part goes 8, 9, 10 and then stays
				// at 10. The result is written into the last piece and its anchor is recalculated.
				if(edit_RailFitNr == 0)
				{
					if(edit_railNr == 30) edit_railNr = 31;
					else if(edit_railNr == 31) edit_railNr = 0;
					else if(edit_railNr == 0)edit_railNr = 1;
					else if(edit_railNr == 1)edit_railNr = 2;
					else if(edit_railNr == 31) edit_railNr = 30;					
				}
				else if(edit_RailFitNr == 8 || edit_RailFitNr == 16 || edit_RailFitNr == 24)
				{
					if(edit_railNr < edit_RailFitNr + 2)
					{
						edit_railNr++;
					}
					else
					{
						edit_railNr = edit_RailFitNr + 2;
					}
				}
				else
				{
					if(edit_railNr < edit_RailFitNr + 1)
					{
						edit_railNr++;
					}
					else
					{
						edit_railNr = edit_RailFitNr + 1;
					}
				}
				Rail._Last.partNr = (byte)edit_railNr;
				Rail._Last.CalculateAnchorPoint();
			}
			else if(b_RailPrevious.IsTouched())
			{
				App._Sound.playSound(18);
				// Mirror of Next. In group 0 it goes 2, 1, 0, 31, 30 and then stays. Groups 8, 16
				// and 24 go down to base - 2; for example 16, 15, 14 and then stays at 14. The
				// other groups go down to base - 1.
				if(edit_RailFitNr == 0)
				{
					if(edit_railNr == 2) edit_railNr = 1;
					else if(edit_railNr == 1) edit_railNr = 0;
					else if(edit_railNr == 0)edit_railNr = 31;
					else if(edit_railNr == 0)edit_railNr = 31;
					else if(edit_railNr == 31) edit_railNr = 30;					
				}
				else if(edit_RailFitNr == 8 || edit_RailFitNr == 16 || edit_RailFitNr == 24)
				{
					if(edit_railNr > edit_RailFitNr - 2)
					{
						edit_railNr--;
					}
					else
					{
						edit_railNr = edit_RailFitNr - 2;
					}
				}
				else
				{
					if(edit_railNr > edit_RailFitNr - 1)
					{
						edit_railNr--;
					}
					else
					{
						edit_railNr = edit_RailFitNr - 1;
					}
				}
				
				Rail._Last.partNr = (byte)edit_railNr;
				Rail._Last.CalculateAnchorPoint();
			}
			else if(b_RailSwitch.IsTouched())
			{
				// Cycles the type 0, 1, 2, 0, applies it to the last piece and refreshes the icon.
				App._Sound.playSound(18);
				edit_railType++;
				if(edit_railType > 2) edit_railType = 0;
				
				Rail._Last.typeNr = (byte)edit_railType;
				Rail._Last.CalculateAnchorPoint();
				UpdateRailsGUI();
			}
			else if(b_RailPut.IsTouched())
			{
				App._Sound.playSound(18);

				// Picks the fitting group from the last piece's part, with the same table as
				// GetFittingRail, then builds a new piece starting at that group's base. For
				// example, a last part of 13 gives Build(16, type).
				switch(Rail._Last.partNr)
				{
				case 0: case 3: case 6: case 26: case 29: 
					edit_RailFitNr = 0;
					break;
				case 1: case 4: case 7:
					edit_RailFitNr = 4;
					break;
				case 2: case 5: case 8: case 11: case 14:
					edit_RailFitNr = 8;
					break;
				case 9: case 12: case 15:
					edit_RailFitNr = 12;
					break;
				case 10: case 13: case 16: case 19: case 22:
					edit_RailFitNr = 16;
					break;
				case 17: case 20: case 23:
					edit_RailFitNr = 20;
					break;
				case 18: case 21: case 24: case 27: case 30:
					edit_RailFitNr = 24;
					break;
				case 25: case 28: case 31:
					edit_RailFitNr = 28;
					break;
					default:
						edit_RailFitNr = 0;
						break;
				}
				
				edit_railNr = edit_RailFitNr;
				App._Game.lvl.rails.Build(edit_RailFitNr, edit_railType);
				railMark.SetPosition(Rail._Last.xPosition - 16, Rail._Last.yPosition - 16);
			}
			else if(b_RailTake.IsTouched())
			{
				App._Sound.playSound(18);
				App._Game.lvl.rails.Demolish();
				// After Demolish, the part number is the current last one's own and the fit group is
				// taken from the segment before it, if there is one.
				if(Rail._Last._Previous != null)
				{
					edit_railNr = Rail._Last.partNr;
					switch(Rail._Last._Previous.partNr)
					{
					case 0: case 3: case 6: case 26: case 29: 
						edit_RailFitNr = 0;
						break;
					case 1: case 4: case 7:
						edit_RailFitNr = 4;
						break;
					case 2: case 5: case 8: case 11: case 14:
						edit_RailFitNr = 8;
						break;
					case 9: case 12: case 15:
						edit_RailFitNr = 12;
						break;
					case 10: case 13: case 16: case 19: case 22:
						edit_RailFitNr = 16;
						break;
					case 17: case 20: case 23:
						edit_RailFitNr = 20;
						break;
					case 18: case 21: case 24: case 27: case 30:
						edit_RailFitNr = 24;
						break;
					case 25: case 28: case 31:
						edit_RailFitNr = 28;
						break;
						default:
							edit_RailFitNr = 0;
							break;
					}
					// railMark follows the new end. When no previous piece exists, the mark and
					// the edit numbers keep their old values.
					railMark.SetPosition(Rail._Last.xPosition - 16, Rail._Last.yPosition - 16);
				}
			}
			else if(b_RailMove.IsTouched())
			{
				App._Sound.playSound(18);
				// Moves the whole track to the snapped aim; for example aim (517, 300) becomes
				// (512, 288).
				App._Game.lvl.rails.MoveTrack(GetAimX() / 16 * 16, GetAimY() / 16 * 16);
			}
			break;
		case THINGS_EDIT:
			if(b_back.IsTouched())
			{
				App._Sound.playSound(18);
				ChangeState(EditorState.MAIN_EDIT);
			}
			else if(b_gridSwitch.IsTouched())
			{
				App._Sound.playSound(18);
				SwitchGrid();
			}
			else if(b_ThingPut.IsTouched())
			{
				App._Sound.playSound(18);
				// The first press enters put mode and shows the preview. Later presses add the
				// current selection at the snapped aim. The press is ignored while move or remove
				// mode is on, but the GUI is still refreshed.
				if(thingMoveMode == false && thingRemoveMode == false)
				{
					if(thingPutMode == false) thingPutMode = true;
					else
					{
						switch(currentThingType)
						{
						case THING_ARCHITECTURE:
							App._Game.lvl.AddArchitecture(GetAimX() / 16 * 16, GetAimY() / 16 * 16, currentArchitectureWorld, currentArchitectureNr);
							break;
						case THING_OBSTACLE:
							App._Game.lvl.AddObstacle(GetAimX() / 16 * 16, GetAimY() / 16 * 16, currentObstacleWorld, currentObstacleNr);
							break;
						case THING_SUGAR:
							App._Game.lvl.AddSugar(GetAimX() / 16 * 16, GetAimY() / 16 * 16, currentSugarWorld, currentSugarNr);
							break;
						case THING_ITEM:
							App._Game.lvl.AddItem(GetAimX() / 16 * 16, GetAimY() / 16 * 16, currentItemNr);
							break;
						}
					}
				}
				UpdateThingsGUI();
			}
			else if(b_ThingMove.IsTouched())
			{
				App._Sound.playSound(18);
				if(thingPutMode == false && thingRemoveMode == false)
				{
					if(thingMoveMode == false) thingMoveMode = true;
					else
					{
						// In move mode, a press grabs the thing of the current type under the aim
						// if nothing is grabbed yet. A press while a pointer is set clears the
						// current type's pointer, leaving the thing where Update last put it.
						switch(currentThingType)
						{
						case THING_ARCHITECTURE:
							if(architecturePointer == null && obstaclePointer == null && sugarPointer == null && itemPointer == null)
							{
								if(App._Game.lvl.FindArchitecture(GetAimX(), GetAimY()) != null) architecturePointer = App._Game.lvl.FindArchitecture(GetAimX(), GetAimY());
							}
							else architecturePointer = null;
							break;
						case THING_OBSTACLE:
							if(architecturePointer == null && obstaclePointer == null && sugarPointer == null && itemPointer == null)
							{
								if(App._Game.lvl.FindObstacle(GetAimX(), GetAimY()) != null) obstaclePointer = App._Game.lvl.FindObstacle(GetAimX(), GetAimY());
							}
							else obstaclePointer = null;
							break;
						case THING_SUGAR:
							if(architecturePointer == null && obstaclePointer == null && sugarPointer == null && itemPointer == null)
							{
								if(App._Game.lvl.FindSugar(GetAimX(), GetAimY()) != null) sugarPointer = App._Game.lvl.FindSugar(GetAimX(), GetAimY());
							}
							else sugarPointer = null;
							break;
						case THING_ITEM:
							if(architecturePointer == null && obstaclePointer == null && sugarPointer == null && itemPointer == null)
							{
								if(App._Game.lvl.FindItem(GetAimX(), GetAimY()) != null) itemPointer = App._Game.lvl.FindItem(GetAimX(), GetAimY());
							}
							else itemPointer = null;
							break;
						}
					}
					UpdateThingsGUI();
				}
			}
			else if(b_ThingRemove.IsTouched())
			{
				App._Sound.playSound(18);
				if(thingPutMode == false && thingMoveMode == false)
				{
					if(thingRemoveMode == false) thingRemoveMode = true;
					else
					{
						// In remove mode, each press removes the thing of the current type found
						// at the aim, if there is one.
						switch(currentThingType)
						{
						case THING_ARCHITECTURE:
							if(App._Game.lvl.FindArchitecture(GetAimX(), GetAimY()) != null)
							{
								App._Game.lvl.RemoveArchitecture(App._Game.lvl.FindArchitecture(GetAimX(), GetAimY()));
							}
							break;
						case THING_OBSTACLE:
							if(App._Game.lvl.FindObstacle(GetAimX(), GetAimY()) != null)
							{
								App._Game.lvl.RemoveObstacle(App._Game.lvl.FindObstacle(GetAimX(), GetAimY()));
							}
							break;
						case THING_SUGAR:
							if(App._Game.lvl.FindSugar(GetAimX(), GetAimY()) != null)
							{
								App._Game.lvl.RemoveSugar(App._Game.lvl.FindSugar(GetAimX(), GetAimY()));
							}
							break;
						case THING_ITEM:
							if(App._Game.lvl.FindItem(GetAimX(), GetAimY()) != null)
							{
								App._Game.lvl.RemoveItem(App._Game.lvl.FindItem(GetAimX(), GetAimY()));
							}
							break;
						}
					}
				}
				UpdateThingsGUI();
			}
			else if(b_ThingCancel.IsTouched())
			{
				App._Sound.playSound(18);
				// Leaves every mode and drops any grabbed thing at its current position.
				thingPutMode = false;
				thingMoveMode = false;
				thingRemoveMode = false;
				
				architecturePointer = null;
				obstaclePointer = null;
				sugarPointer = null;
				itemPointer = null;
				
				UpdateThingsGUI();
			}
			else if(b_ThingTypeSwitch.IsTouched())
			{
				App._Sound.playSound(18);
				// Cycles the type 0, 1, 2, 3, 0.
				if(currentThingType < THING_ITEM) currentThingType++;
				else currentThingType = THING_ARCHITECTURE;
				
				UpdateThingsGUI();
			}
			else if(b_ThingWorldSwitch.IsTouched())
			{
				App._Sound.playSound(18);
				switch(currentThingType)
				{
				case THING_ARCHITECTURE:
					// Worlds cycle 0, 1, 2. The number is reset to 0 because the new world's list
					// may be shorter than the old one.
					if(currentArchitectureWorld < 2) currentArchitectureWorld++;
					else currentArchitectureWorld = 0;
					currentArchitectureNr = 0;
					
					App._Game.lvl.thingsLib.GimmeArchitecture(currentArchitectureWorld, currentArchitectureNr).CopyDataTo(architecturePreview);
					break;
				case THING_OBSTACLE:
					if(currentObstacleWorld < 2) currentObstacleWorld++;
					else currentObstacleWorld = 0;
					currentObstacleNr = 0;
					
					App._Game.lvl.thingsLib.GimmeObstacle(currentObstacleWorld, currentObstacleNr).CopyDataTo(obstaclePreview);
					break;
				case THING_SUGAR:
					if(currentSugarWorld < 2) currentSugarWorld++;
					else currentSugarWorld = 0;
					currentSugarNr = 0;

					App._Game.lvl.thingsLib.GimmeSugar(currentSugarWorld, currentSugarNr).CopyDataTo(sugarPreview);
					break;
				case THING_ITEM:
					break;
				}
				UpdateThingsGUI();
			}
			else if(b_ThingNext.IsTouched())
			{
				App._Sound.playSound(18);
				switch(currentThingType)
				{
				case THING_ARCHITECTURE:
					// Wraps to 0 after the last index of the current world's array; for example,
					// with 5 entries, 4 goes to 0. Previous wraps from 0 back to the last index.
					if(currentArchitectureNr < App._Game.lvl.thingsLib.architecture[currentArchitectureWorld].length - 1) currentArchitectureNr++;
					else currentArchitectureNr = 0;
					
					App._Game.lvl.thingsLib.GimmeArchitecture(currentArchitectureWorld, currentArchitectureNr).CopyDataTo(architecturePreview);
					break;
				case THING_OBSTACLE:
					if(currentObstacleNr < App._Game.lvl.thingsLib.obstacle[currentObstacleWorld].length - 1) currentObstacleNr++;
					else currentObstacleNr = 0;
					
					App._Game.lvl.thingsLib.GimmeObstacle(currentObstacleWorld, currentObstacleNr).CopyDataTo(obstaclePreview);
					break;
				case THING_SUGAR:
					if(currentSugarNr < App._Game.lvl.thingsLib.sugar[currentSugarWorld].length - 1) currentSugarNr++;
					else currentSugarNr = 0;

					App._Game.lvl.thingsLib.GimmeSugar(currentSugarWorld, currentSugarNr).CopyDataTo(sugarPreview);
					break;
				case THING_ITEM:	
					if(currentItemNr < App._Game.lvl.thingsLib.item.length - 1) currentItemNr++;
					else currentItemNr = 0;
					
					App._Game.lvl.thingsLib.GimmeItem(currentItemNr).CopyDataTo(itemPreview);
					break;
				}
				UpdateThingsGUI();
			}
			else if(b_ThingPrevious.IsTouched())
			{
				App._Sound.playSound(18);
				switch(currentThingType)
				{
				case THING_ARCHITECTURE:
					if(currentArchitectureNr > 0) currentArchitectureNr--;
					else currentArchitectureNr = App._Game.lvl.thingsLib.architecture[currentArchitectureWorld].length - 1;
					
					App._Game.lvl.thingsLib.GimmeArchitecture(currentArchitectureWorld, currentArchitectureNr).CopyDataTo(architecturePreview);
					break;
				case THING_OBSTACLE:
					if(currentObstacleNr > 0) currentObstacleNr--;
					else currentObstacleNr = App._Game.lvl.thingsLib.obstacle[currentObstacleWorld].length - 1;
					
					App._Game.lvl.thingsLib.GimmeObstacle(currentObstacleWorld, currentObstacleNr).CopyDataTo(obstaclePreview);
					break;
				case THING_SUGAR:
					if(currentSugarNr > 0) currentSugarNr--;
					else currentSugarNr = App._Game.lvl.thingsLib.sugar[currentSugarWorld].length - 1;

					App._Game.lvl.thingsLib.GimmeSugar(currentSugarWorld, currentSugarNr).CopyDataTo(sugarPreview);
					break;
				case THING_ITEM:
					if(currentItemNr > 0) currentItemNr--;
					else currentItemNr = App._Game.lvl.thingsLib.item.length - 1;
					
					App._Game.lvl.thingsLib.GimmeItem(currentItemNr).CopyDataTo(itemPreview);
					break;
				}
				UpdateThingsGUI();	
			}
			break;
		case TRAPS_EDIT:
				if(b_back.IsTouched())
				{
					App._Sound.playSound(18);
					ChangeState(EditorState.MAIN_EDIT);
				}
				else if(b_gridSwitch.IsTouched())
				{
					App._Sound.playSound(18);
					SwitchGrid();
				}
				else if(b_TrapPut.IsTouched())
				{
					App._Sound.playSound(18);
				
					// Adds a new trap of kind trapNr at the snapped aim with the current parameter
					// fields. A trapNr outside 0 to 2 adds nothing.
					switch(trapNr)
					{
					case 0:
						 App._Game.lvl.trap.add(new Shuriken(GetAimX() / 16 * 16, GetAimY() / 16 * 16, shurikenOrientation, shurikenReloadTime));
						break;
					case 1:
						App._Game.lvl.trap.add(new CurseBox(GetAimX() / 16 * 16, GetAimY() / 16 * 16, curseId, curseTime));
						break;
					case 2:
						App._Game.lvl.trap.add(new ForceField(GetAimX() / 16 * 16, GetAimY() / 16 * 16, forceFieldColorId, forceFieldNrOfOne, forceFieldNrOfTwo, forceFieldNrOfKey));
						break;
					}
				}
				else if(b_TrapMove.IsTouched())
				{
					App._Sound.playSound(18);
					// Grabs the trap at the aim only if none is held; Update then drags it until
					// Cancel.
					if(currentTrap == null) currentTrap = App._Game.lvl.FindTrap(GetAimX(), GetAimY());
				}
				else if(b_TrapRemove.IsTouched())
				{
					App._Sound.playSound(18);
					// Finds and removes the trap at the aim right away, so currentTrap is set only
					// briefly here.
					if(currentTrap == null)
					{
						currentTrap = App._Game.lvl.FindTrap(GetAimX(), GetAimY());
						if(currentTrap != null)
						{
							App._Game.lvl.RemoveTrap(currentTrap);
							currentTrap = null;
						}
					}
				}
				else if(b_TrapCancel.IsTouched())
				{
					App._Sound.playSound(18);
					currentTrap = null;
				}
				else if(b_TrapNext.IsTouched())
				{
					App._Sound.playSound(18);
					trapNr++;
					c_TrapNr.SetNumber(trapNr);
				}
				else if(b_TrapPrevious.IsTouched())
				{
					App._Sound.playSound(18);
					trapNr--;
					c_TrapNr.SetNumber(trapNr);
				}
				else if(b_TrapAttrNext.IsTouched())
				{
					App._Sound.playSound(18);
					trapAttrNr++;
					c_TrapAttrNr.SetNumber(trapAttrNr);
				}
				else if(b_TrapAttrPrevious.IsTouched())
				{
					App._Sound.playSound(18);
					trapAttrNr--;
					c_TrapAttrNr.SetNumber(trapAttrNr);
				}
				else if(b_TrapValNext.IsTouched())
				{
					App._Sound.playSound(18);
					// Changes the parameter selected by trapNr and trapAttrNr. Combinations
					// without a case change nothing. The value counter is refreshed from these
					// fields by Update each frame.
					switch(trapNr)
					{
					case 0:
						switch(trapAttrNr)
						{
						case 0:
							shurikenOrientation++;
							break;
						case 1:
							shurikenReloadTime++;
							break;
						}
						break;
					case 1:
						switch(trapAttrNr)
						{
						case 0:
							curseId++;
							break;
						case 1:
							curseTime++;
							break;
						}
						break;
					case 2:
						switch(trapAttrNr)
						{
						case 0:
							forceFieldColorId++;
							break;
						case 1:
							forceFieldNrOfOne++;
							break;
						case 2:
							forceFieldNrOfTwo++;
							break;
						case 3:
							forceFieldNrOfKey++;
							break;
						}
						break;
					}
					c_trapAttrVal.SetNumber(trapAttrVal);
				}
				else if(b_TrapValPrevious.IsTouched())
				{
					App._Sound.playSound(18);
					switch(trapNr)
					{
					case 0:
						switch(trapAttrNr)
						{
						case 0:
							shurikenOrientation--;
							break;
						case 1:
							shurikenReloadTime--;
							break;
						}
						break;
					case 1:
						switch(trapAttrNr)
						{
						case 0:
							curseId--;
							break;
						case 1:
							curseTime--;
							break;
						}
						break;
					case 2:
						switch(trapAttrNr)
						{
						case 0:
							forceFieldColorId--;
							break;
						case 1:
							forceFieldNrOfOne--;
							break;
						case 2:
							forceFieldNrOfTwo--;
							break;
						case 3:
							forceFieldNrOfKey--;
							break;
						}
						break;
					}
					c_trapAttrVal.SetNumber(trapAttrVal);
				}			
			break;
		case TEST_MODE:
			if(b_back.IsTouched())
			{
				App._Sound.playSound(18);
				// Returns to the level menu, restores the editor camera and reloads the slot saved
				// at test start, which undoes what play changed.
				ChangeState(EditorState.LVL_EDIT);
				App._Camera.SetEditorMode();
				
				App._Game.lvl.LoadFromSlot(currentSlotNr);
				
				App._Game.player.isTestMode = false;
				
				try
				{
				// HideAd is posted to the Android UI thread with runOnUiThread. Any exception is
				// printed and ignored, so the editor keeps running.
				App._App.runOnUiThread
			    (
			        new Runnable() 
			        {
						public void run() { App._App.HideAd(); }
			        }        
			    );
				}
				catch(Exception e)
				{
					e.printStackTrace();
				}
			}
			else if(App._Game.player.b_closeAds.IsTouched() && App._Game.player.clock > 1.8f) //only accepted after a short time has passed
			{
				App._Sound.playSound(18);
				
				try
				{
				App._App.runOnUiThread
			    (
			        new Runnable() 
			        {
						public void run() { App._App.HideAd();}
			        }        
			    );
				}
				catch(Exception e)
				{
					e.printStackTrace();
				}
			}
			break;
		case SLOTS_MENU:
			if(b_back.IsTouched())
			{
				App._Sound.playSound(18);

				// The level is cleared before returning to the main menu, and the slot is
				// forgotten, so the next slot picked is loaded again.
				App._Game.lvl.Clean();
				currentSlotNr = 0;
				
				// Settings are reloaded when leaving. A theme id of 0 is replaced by 1 and saved,
				// the theme music resumes if sound is on, and the camera and game state switch
				// back to the main menu.
				App._Game.LoadSettings();
				if(App._Game.lvl.theme.id == 0)
				{
					App._Game.lvl.theme.Load(1);
					App._Game.SaveSettings();
				}
				if(App._Sound.isSoundOn) App._Sound.PlayTheme();
				
				App._Camera.SetMenuMode();
				
				App._Game.ChangeState(GameState.MAIN_MENU);
			}
			else if(b_slot1.IsTouched())
			{
				// The slot is loaded only when it differs from the current one. Picking the same
				// slot again keeps the unsaved edits that are still in memory.
				App._Sound.playSound(15); 
				if(currentSlotNr != 1)
				{
					currentSlotNr = 1;
					App._Game.lvl.LoadFromSlot(currentSlotNr);	
				}
				ChangeState(EditorState.MAIN_EDIT);
			}
			else if(b_slot2.IsTouched())
			{
				App._Sound.playSound(15);
				if(currentSlotNr != 2)
				{
					currentSlotNr = 2;	
					App._Game.lvl.LoadFromSlot(currentSlotNr);	
				}
				ChangeState(EditorState.MAIN_EDIT);
			}
			else if(b_slot3.IsTouched())
			{
				App._Sound.playSound(15);
				if(currentSlotNr != 3)
				{
					currentSlotNr = 3;
					App._Game.lvl.LoadFromSlot(currentSlotNr);	
				}
				ChangeState(EditorState.MAIN_EDIT);
			}
			break;
		}
	}
	
	/**
	 * The rails are updated in every editing state. THINGS_EDIT snaps the previews and any grabbed
	 * thing to the aim, TRAPS_EDIT drags the held trap and refreshes the value counter, TEST_MODE
	 * runs the level, player and camera with delta, and SLOTS_MENU does nothing.
	 */
	void Update(double delta)
	{
		switch(state)
		{
		case MAIN_EDIT:
			App._Game.lvl.rails.Update();
			break;
		case THINGS_EDIT:
			App._Game.lvl.rails.Update();
			
			// All four previews are positioned whether visible or not, so switching type shows the
			// new preview already in place.
			architecturePreview.SetPosition(GetAimX() / 16 * 16, GetAimY() / 16 * 16);
			sugarPreview.SetPosition(GetAimX() / 16 * 16, GetAimY() / 16 * 16);
			obstaclePreview.SetPosition(GetAimX() / 16 * 16, GetAimY() / 16 * 16);
			itemPreview.SetPosition(GetAimX() / 16 * 16, GetAimY() / 16 * 16);
			
			if(architecturePointer != null) architecturePointer.SetPosition(GetAimX() / 16 * 16, GetAimY() / 16 * 16);
			if(sugarPointer != null) sugarPointer.SetPosition(GetAimX() / 16 * 16, GetAimY() / 16 * 16);
			if(obstaclePointer != null) obstaclePointer.SetPosition(GetAimX() / 16 * 16, GetAimY() / 16 * 16);
			if(itemPointer != null) itemPointer.SetPosition(GetAimX() / 16 * 16, GetAimY() / 16 * 16);
			
			break;
		case RAILS_EDIT:
			App._Game.lvl.rails.Update();
			break;
		case LVL_EDIT:
			App._Game.lvl.rails.Update();
			break;
		case TRAPS_EDIT:
			App._Game.lvl.rails.Update();
			
			if(currentTrap != null)
			{
				currentTrap.SetElementPosition(GetAimX() / 16 * 16, GetAimY() / 16 * 16);
			}
			// Shows the value of the selected parameter. Combinations without a case leave the
			// counter unchanged.
			switch(trapNr)
			{
			case 0:
				switch(trapAttrNr)
				{
				case 0:
					c_trapAttrVal.SetNumber(shurikenOrientation);
					break;
				case 1:
					c_trapAttrVal.SetNumber(shurikenReloadTime);
					break;
				}
				break;
			case 1:
				switch(trapAttrNr)
				{
				case 0:
					c_trapAttrVal.SetNumber(curseId);
					break;
				case 1:
					c_trapAttrVal.SetNumber(curseTime);
					break;
				}
				break;
			case 2:
				switch(trapAttrNr)
				{
				case 0:
					c_trapAttrVal.SetNumber(forceFieldColorId);
					break;
				case 1:
					c_trapAttrVal.SetNumber(forceFieldNrOfOne);
					break;
				case 2:
					c_trapAttrVal.SetNumber(forceFieldNrOfTwo);
					break;
				case 3:
					c_trapAttrVal.SetNumber(forceFieldNrOfKey);
					break;
				}
				break;
			}
			break;
		case TEST_MODE:
			App._Game.lvl.Update(delta);
			App._Game.player.Update(delta);
			App._Camera.Update(delta);
			break;
		}
	}
	
	/**
	 * Each state draws the theme back, the level and the theme front in that order, then its
	 * overlays on top. In THINGS_EDIT the previews come last so they cover everything else.
	 * TEST_MODE adds the player and no editor controls.
	 */
	void Draw(GL10 gl) 
	{
		switch(state)
		{
		case THINGS_EDIT:
			App._Game.lvl.theme.DrawBack(gl);
			App._Game.lvl.Draw(gl);
			App._Game.lvl.theme.DrawFront(gl);
			if(isGridON) grid.Draw(gl);
			
			edge_left.Draw(gl);
			edge_top.Draw(gl);
			edge_bottom.Draw(gl);
			
			aim.Draw(gl);
			b_back.Draw(gl);
			b_gridSwitch.Draw(gl);
			
			putSelect.Draw(gl);
			moveSelect.Draw(gl);
			removeSelect.Draw(gl);
			
			thingTypeIcon.Draw(gl);
			thingWorldIcon.Draw(gl);
			
			b_ThingPut.Draw(gl);
			b_ThingMove.Draw(gl);
			b_ThingRemove.Draw(gl);
			b_ThingCancel.Draw(gl);
			b_ThingTypeSwitch.Draw(gl);
			b_ThingWorldSwitch.Draw(gl);
			b_ThingNext.Draw(gl);
			b_ThingPrevious.Draw(gl);
			
			architecturePreview.Draw(gl);
			sugarPreview.Draw(gl);
			obstaclePreview.Draw(gl);
			itemPreview.Draw(gl);
			
			break;
		case MAIN_EDIT:
			App._Game.lvl.theme.DrawBack(gl);
			App._Game.lvl.Draw(gl);
			App._Game.lvl.theme.DrawFront(gl);
			if(isGridON) grid.Draw(gl);
			
			edge_left.Draw(gl);
			edge_top.Draw(gl);
			edge_bottom.Draw(gl);
			
			aim.Draw(gl);
			b_back.Draw(gl);
			b_gridSwitch.Draw(gl);
			b_lvlEdit.Draw(gl);
			b_railsEdit.Draw(gl);
			b_thingsEdit.Draw(gl);
			b_trapsEdit.Draw(gl);
			break;
		case RAILS_EDIT:
			App._Game.lvl.theme.DrawBack(gl);
			App._Game.lvl.Draw(gl);
			App._Game.lvl.theme.DrawFront(gl);
			if(isGridON) grid.Draw(gl);
			
			edge_left.Draw(gl);
			edge_top.Draw(gl);
			edge_bottom.Draw(gl);
			
			railMark.Draw(gl);
			aim.Draw(gl);
			b_back.Draw(gl);
			b_gridSwitch.Draw(gl);
			b_RailNext.Draw(gl);
			b_RailPrevious.Draw(gl);
			b_RailSwitch.Draw(gl);
			railTypeIcon.Draw(gl);
			
			b_RailPut.Draw(gl);
			b_RailTake.Draw(gl);
			b_RailMove.Draw(gl);
			break;
		case LVL_EDIT:
			App._Game.lvl.theme.DrawBack(gl);
			App._Game.lvl.Draw(gl);
			App._Game.lvl.theme.DrawFront(gl);
			if(isGridON) grid.Draw(gl);
			
			edge_left.Draw(gl);
			edge_top.Draw(gl);
			edge_bottom.Draw(gl);
			
			aim.Draw(gl);
			b_back.Draw(gl);
			b_gridSwitch.Draw(gl);
			
			b_LvlClean.Draw(gl);
			b_LvlImport.Draw(gl);
			b_LvlExport.Draw(gl);
			b_LvlSave.Draw(gl);
			b_LvlReload.Draw(gl);
			b_LvlTest.Draw(gl);
			b_LvlTheme.Draw(gl);
			break;
		case TRAPS_EDIT:
			App._Game.lvl.theme.DrawBack(gl);
			App._Game.lvl.Draw(gl);
			App._Game.lvl.theme.DrawFront(gl);
			if(isGridON) grid.Draw(gl);
			
			edge_left.Draw(gl);
			edge_top.Draw(gl);
			edge_bottom.Draw(gl);
			
			aim.Draw(gl);
			b_back.Draw(gl);
			b_gridSwitch.Draw(gl);
			
			b_TrapPut.Draw(gl);
			b_TrapMove.Draw(gl);
			b_TrapRemove.Draw(gl);
			b_TrapCancel.Draw(gl);
			b_TrapNext.Draw(gl);
			b_TrapPrevious.Draw(gl);
			b_TrapAttrNext.Draw(gl);
			b_TrapAttrPrevious.Draw(gl);
			b_TrapValNext.Draw(gl);
			b_TrapValPrevious.Draw(gl);
			
			c_TrapNr.Draw(gl);
			c_TrapAttrNr.Draw(gl);
			c_trapAttrVal.Draw(gl);
			break;
		case TEST_MODE:
			App._Game.lvl.theme.DrawBack(gl);
			App._Game.lvl.Draw(gl);
			App._Game.lvl.theme.DrawFront(gl);
			App._Game.player.Draw(gl);
			break;
		// Only the theme is drawn behind the slot buttons and logo; the level itself is not drawn
		// here.
		case SLOTS_MENU:
			App._Game.lvl.theme.DrawBack(gl);
			App._Game.lvl.theme.DrawFront(gl);
			edge_left.Draw(gl);
			edge_top.Draw(gl);
			edge_bottom.Draw(gl);
			
			b_back.Draw(gl);
			b_slot1.Draw(gl);
			b_slot2.Draw(gl);
			b_slot3.Draw(gl);
			meowLogo.Draw(gl);
			break;
		}
	}
}
