/*
 * Holds one playable track: the rail chain plus lists of architecture, obstacles, sugar, items and
 * traps, and reads and writes them in a line-based text format. The Add methods clone library
 * entries and place them, the Find methods hit-test a point, and Draw and Update walk every list
 * each frame. The Save methods hand a PrintStream to WriteData. Every Load method calls Clean
 * before ReadData, so a file replaces the current level rather than merging into it, and then
 * tints the scenery red when isAngryMeatMode is set. AddItem and RemoveItem keep the coin count in
 * allCoins in step.
 */
package net.dorvevio.kitten_challenge;

import android.content.Context;
import android.os.Environment;

import java.io.DataInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.PrintStream;
import java.util.ArrayList;
import java.util.List;

import javax.microedition.khronos.opengles.GL10;

import net.dorvevio.kitten_challenge.things.Architecture;
import net.dorvevio.kitten_challenge.things.Item;
import net.dorvevio.kitten_challenge.things.Obstacle;
import net.dorvevio.kitten_challenge.things.Sugar;
import net.dorvevio.kitten_challenge.things.ThingsLibrary;
import net.dorvevio.kitten_challenge.traps.CurseBox;
import net.dorvevio.kitten_challenge.traps.ForceField;
import net.dorvevio.kitten_challenge.traps.Shuriken;
import net.dorvevio.kitten_challenge.traps.Trap;

public class Level {
	/**
	 * Captured once at construction from App.context; every file and resource access below goes
	 * through it.
	 */
	Context context = App.context;
	
	public Rail rails;
	public List<Architecture> architecture = new ArrayList<Architecture>();
	public List<Obstacle> obstacle = new ArrayList<Obstacle>();
	public List<Sugar> sugar = new ArrayList<Sugar>();
	public List<Item> item = new ArrayList<Item>();
	public List<Trap> trap = new ArrayList<Trap>();
	public int allCoins = 0;
	public boolean isTip = false;
	public int tipNr = 0;
	public boolean isAngryMeatMode = false;
	
	public ThingsLibrary thingsLib = new ThingsLibrary();
	public Theme theme = new Theme();
	
	public Level() {
		Clean();
	}
	
	/**
	 * Returns the level to an empty state with a fresh rail at 0,0. tipNr and isAngryMeatMode keep
	 * their values; clearing isTip is enough to keep tip_nr out of WriteData output.
	 */
	public void Clean() {
		theme.Clean();
		
		rails = new Rail(0,0);
		item.clear();
		sugar.clear();
		obstacle.clear();
		architecture.clear();
		trap.clear();
		allCoins = 0;
		isTip = false;
	}
	
	public void AddArchitecture(int xPosition, int yPosition, int themeId, int architectureId) {
		// Builds a blank object and copies the library entry for this theme and id into it, so the
		// list holds its own instance rather than the library's. The ids are stored afterwards
		// because WriteData writes them back out and ReadData feeds them to this method again.
		Architecture creation = new Architecture(0,0,0,0,0,0);
		thingsLib.GimmeArchitecture(themeId,architectureId).CopyDataTo(creation);
		creation.SetPosition(xPosition, yPosition);
		creation.themeId = themeId;
		creation.architectureId = architectureId;
		architecture.add(creation);
	}
	
	public void RemoveArchitecture(Architecture _Architecture) {
		architecture.remove(_Architecture);
	}
	
	public Architecture FindArchitecture(int xPosition, int yPosition) {
		// Returns the first piece in list order whose box contains the point, with both edges
		// inclusive, or null if none does. A piece at x 100 with xSize 50 matches x from 100 to
		// 150; where pieces overlap, the one added earliest wins.
		for(Architecture architecture_obj : architecture) {
			if((xPosition >= architecture_obj.xPosition) && (xPosition <= architecture_obj.xPosition + architecture_obj.xSize))
			if((yPosition >= architecture_obj.yPosition) && (yPosition <= architecture_obj.yPosition + architecture_obj.ySize)) {
				return architecture_obj;
			}
		}
		return null;
	}
	
	public void AddObstacle(int xPosition, int yPosition, int themeId, int obstacleId) {
		// Same cloning pattern as AddArchitecture.
		Obstacle creation = new Obstacle(0,0,0,0,0,0);
		thingsLib.GimmeObstacle(themeId,obstacleId).CopyDataTo(creation);
		creation.SetPosition(xPosition, yPosition);
		creation.themeId = themeId;
		creation.obstacleId = obstacleId;
		obstacle.add(creation);
	}
	
	public void RemoveObstacle(Obstacle _Obstacle) {
		obstacle.remove(_Obstacle);
	}
	
	public Obstacle FindObstacle(int xPosition, int yPosition) {
		// Same inclusive, first-match test as FindArchitecture.
		for(Obstacle obstacle_obj : obstacle) {
			if((xPosition >= obstacle_obj.xPosition) && (xPosition <= obstacle_obj.xPosition + obstacle_obj.xSize))
			if((yPosition >= obstacle_obj.yPosition) && (yPosition <= obstacle_obj.yPosition + obstacle_obj.ySize)) {
				return obstacle_obj;
			}
		}
		return null;
	}
	
	public void AddSugar(int xPosition, int yPosition, int themeId, int sugarId) {
		// Same cloning pattern as AddArchitecture.
		Sugar creation = new Sugar(0,0,0,0,0,0);
		thingsLib.GimmeSugar(themeId,sugarId).CopyDataTo(creation);
		creation.SetPosition(xPosition, yPosition);
		creation.themeId = themeId;
		creation.sugarId = sugarId;
		sugar.add(creation);
	}
	
	public void RemoveSugar(Sugar _Sugar) {
		sugar.remove(_Sugar);
	}
	
	public Sugar FindSugar(int xPosition, int yPosition) {
		// Same inclusive, first-match test as FindArchitecture.
		for(Sugar sugar_obj : sugar) {
			if((xPosition >= sugar_obj.xPosition) && (xPosition <= sugar_obj.xPosition + sugar_obj.xSize))
			if((yPosition >= sugar_obj.yPosition) && (yPosition <= sugar_obj.yPosition + sugar_obj.ySize)) {
				return sugar_obj;
			}
		}
		return null;
	}
	
	public void AddItem(int xPosition, int yPosition, int itemId) {
		// Items are looked up by id alone, with no theme.
		Item creation = new Item(0,0,0,0,0);
		thingsLib.GimmeItem(itemId).CopyDataTo(creation);
		creation.SetPosition(xPosition, yPosition);
		creation.itemId = itemId;
		item.add(creation);
		
		// Only itemId 0 adds to allCoins, and RemoveItem takes it off again. Loading rebuilds
		// the total from the ITEMS section, so the count is never stored in the file.
		if(creation.itemId == 0)
			allCoins++;
	}
	
	public void RemoveItem(Item _Item) {
		item.remove(_Item);
		if(_Item.itemId == 0)
			allCoins--;
	}
	
	public Item FindItem(int xPosition, int yPosition) {
		// Same inclusive, first-match test as FindArchitecture.
		for(Item item_obj : item) {
			if((xPosition >= item_obj.xPosition) && (xPosition <= item_obj.xPosition + item_obj.xSize))
			if((yPosition >= item_obj.yPosition) && (yPosition <= item_obj.yPosition + item_obj.ySize)) {
				return item_obj;
			}
		}
		return null;
	}

	public void RemoveTrap(Trap _Trap) {
		trap.remove(_Trap);
	}
	
	public Trap FindTrap(int xPosition, int yPosition) {
		// Traps do their own hit test: the first trap whose GrabElement gives a non-null result
		// for the point is returned.
		for(Trap trap_obj : this.trap) {
			if(trap_obj.GrabElement(xPosition, yPosition) != null){
				return trap_obj;
			}
		}
		return null;
	}
	
	public void WriteData(PrintStream stream) {
		// Writes a version line, then the LEVEL, RAILS, ARCHITECTURE, OBSTACLES, SUGAR, ITEMS and
		// TRAPS sections, each closed by END. Values are separated by single spaces because
		// ReadData splits on one space. An ARCHITECTURE line such as "120 40 2 5" means x 120, y
		// 40, theme 2, id 5.
		stream.print("VERSION 1.0");
		stream.println();
		
		stream.print("LEVEL");
		stream.println();
		stream.print("theme_id " + theme.id);
		stream.println();
		// The start is read from Rail._First, not from the rails field.
		stream.print("rails_beginning " + Rail._First.xPosition + " " + Rail._First.yPosition);
		stream.println();
		if(isTip) {
			stream.print("tip_nr " + tipNr);
			stream.println();
		}
		stream.print("END");
		stream.println();
		
		stream.print("RAILS");
		stream.println();
		// Starts after _First because the first rail is stored by position in rails_beginning.
		// Each later part is written as "partNr typeNr". ReadData parses these with Byte.parseByte,
		// so both must stay within -128..127.
		Rail saveRail = Rail._First._Next;
		while(saveRail != null) {
			stream.print(saveRail.partNr + " " + saveRail.typeNr);
			stream.println();
			saveRail = saveRail._Next;
		}
		stream.print("END");
		stream.println();
		
		stream.print("ARCHITECTURE");
		stream.println();
		for(Architecture current_obj : architecture) {
			stream.print(current_obj.xPosition + " " + current_obj.yPosition + " " + current_obj.themeId + " " + current_obj.architectureId);
			stream.println();
		}
		stream.print("END");
		stream.println();
		
		stream.print("OBSTACLES");
		stream.println();
		for(Obstacle current_obj : obstacle) {
			stream.print(current_obj.xPosition + " " + current_obj.yPosition + " " + current_obj.themeId + " " + current_obj.obstacleId);
			stream.println();
		}
		stream.print("END");
		stream.println();
		
		stream.print("SUGAR");
		stream.println();
		for(Sugar current_obj : sugar) {
			stream.print(current_obj.xPosition + " " + current_obj.yPosition + " " + current_obj.themeId + " " + current_obj.sugarId);
			stream.println();
		}
		stream.print("END");
		stream.println();
		
		stream.print("ITEMS");
		stream.println();
		for(Item current_obj : item) {
			stream.print(current_obj.xPosition + " " + current_obj.yPosition + " " + current_obj.itemId);
			stream.println();
		}
		stream.print("END");
		stream.println();
		
		stream.print("TRAPS");
		stream.println();
		for(Trap current_obj : trap) {
			// Each trap writes its own lines. They must begin with the keyword ReadData switches
			// on (shuriken, curse_box or force_field), followed by whatever that trap's Load reads
			// back.
			current_obj.Save(stream);
		}
		stream.print("END");
		stream.println();
	}
	
	public void SaveToSlot(int slot) {
		String name;
		// Slot 3 becomes slot_3.lvl in the app's private files; MODE_PRIVATE replaces any earlier
		// file with that name.
		name = "slot_"+slot+".lvl";
		
		// Any exception while opening or writing ends the save without telling the caller.
		try {
			FileOutputStream _File = context.openFileOutput(name, Context.MODE_PRIVATE);
			PrintStream _Stream = new PrintStream(_File);
					
			WriteData(_Stream);
			
			_File.flush();
			_File.close();
		} catch (Exception e) {}
	}
	
	public void SaveToSD(String slot) {
		// Writes the given name plus .lvl at the root of external storage. Closing the PrintStream
		// also closes the FileOutputStream under it.
		File _File = new File(Environment.getExternalStorageDirectory(), slot + ".lvl");
		
		try {
			FileOutputStream os = new FileOutputStream(_File);
			PrintStream _Stream = new PrintStream(os);
			
			WriteData(_Stream);
			
			_Stream.flush();
			_Stream.close();
		} catch (Exception e) {}
	}
	
	public void ReadData(DataInputStream stream) {
		try {
			String strLine	= "";
			String[] _vWords;
		
			// Reset before reading, so a file without tip_nr doesn't keep the previous level's
			// tip.
			isTip = false;
			
			// Top-level lines are matched only against section headers; anything else, such as the
			// VERSION line, is skipped. Any exception, for example a malformed number, stops the
			// whole read and leaves whatever was already added in place.
			while ((strLine = stream.readLine()) != null) {
				_vWords = strLine.split(" ");
				
				if(_vWords[0].equals("LEVEL")) {
					while ((strLine = stream.readLine()) != null) {
						_vWords = strLine.split(" ");
						
						if(_vWords[0].equals("END"))
							break;
						
						if(_vWords[0].equals("theme_id")) {
							// theme_id loads the theme by number. rails_beginning replaces the
							// rail created by Clean with one starting at the given x and y.
							this.theme.Load(Integer.parseInt(_vWords[1]));
						}
						else if(_vWords[0].equals("rails_beginning"))
							this.rails = new Rail(Integer.parseInt(_vWords[1]),Integer.parseInt(_vWords[2]));
						else if(_vWords[0].equals("tip_nr")) {
							isTip = true;
							tipNr = Integer.parseInt(_vWords[1]);
						}
							
					}
				}
				else if(_vWords[0].equals("RAILS")) {
					// Rails are built onto the rails field. The LEVEL section must come first in
					// the file for them to extend the saved starting rail rather than the 0,0 rail
					// from Clean.
					while(((strLine = stream.readLine()) != null) && !(strLine.split(" ")[0].equals("END"))) {
						_vWords = strLine.split(" ");
						
						rails.Build(Byte.parseByte(_vWords[0]), Byte.parseByte(_vWords[1]));
					}
				}
				
				else if(_vWords[0].equals("ARCHITECTURE")) {
					while(((strLine = stream.readLine()) != null) && !(strLine.split(" ")[0].equals("END"))) {
						_vWords = strLine.split(" ");
						
						AddArchitecture(Integer.parseInt(_vWords[0]),Integer.parseInt(_vWords[1]),Integer.parseInt(_vWords[2]),Integer.parseInt(_vWords[3]));
					}
				}
				else if(_vWords[0].equals("OBSTACLES")) {
					while(((strLine = stream.readLine()) != null) && !(strLine.split(" ")[0].equals("END"))) {
						_vWords = strLine.split(" ");
						
						AddObstacle(Integer.parseInt(_vWords[0]),Integer.parseInt(_vWords[1]),Integer.parseInt(_vWords[2]),Integer.parseInt(_vWords[3]));
					}
				}
				else if(_vWords[0].equals("SUGAR")) {
					while(((strLine = stream.readLine()) != null) && !(strLine.split(" ")[0].equals("END"))) {
						_vWords = strLine.split(" ");
						
						AddSugar(Integer.parseInt(_vWords[0]),Integer.parseInt(_vWords[1]),Integer.parseInt(_vWords[2]),Integer.parseInt(_vWords[3]));
					}
				}
				else if(_vWords[0].equals("ITEMS")) {
					while(((strLine = stream.readLine()) != null) && !(strLine.split(" ")[0].equals("END"))) {
						_vWords = strLine.split(" ");
						
						// Going through AddItem rebuilds allCoins as the items are read.
						AddItem(Integer.parseInt(_vWords[0]),Integer.parseInt(_vWords[1]),Integer.parseInt(_vWords[2]));
					}
				}
				else if(_vWords[0].equals("TRAPS")) {
					// Only the keyword line is read here; each trap's Load consumes its own
					// following lines from the same stream. Unrecognised keywords are skipped one
					// line at a time until END.
					while ((strLine = stream.readLine()) != null) {
						_vWords = strLine.split(" ");
						
						if(_vWords[0].equals("END"))
							break;
						else if(_vWords[0].equals("shuriken")) {
							Shuriken shuriken = new Shuriken(0,0,0,0);
							shuriken.Load(stream);
							trap.add(shuriken);
						}
						else if(_vWords[0].equals("curse_box")) {
							CurseBox curse = new CurseBox(0,0,0,0);
							curse.Load(stream);
							trap.add(curse);
						}
						else if(_vWords[0].equals("force_field")) {
							ForceField field = new ForceField(0,0,0,0,0,0);
							field.Load(stream);
							trap.add(field);
						}
					}
				}
			}
		} catch (Exception e) {}
	}
	
	public void LoadFromSlot(int slot) {
		// If the file can't be opened or read, the level stays as Clean left it.
		Clean();
		
		try {
			InputStream _File = context.openFileInput("slot_"+slot+".lvl");
			
			DataInputStream _Stream = new DataInputStream(_File);
			
			ReadData(_Stream);
			
			_Stream.close();
			_File.close();
		} catch (Exception e) {}
		
		// Tinting runs after reading so it reaches the freshly loaded objects; objects added later
		// keep their normal colours.
		if(isAngryMeatMode)
			MakeItRed();
	}
	
	public void LoadFromSD(String slot) {
		Clean();
		
		try {
			File _File = new File(Environment.getExternalStorageDirectory(), slot + ".lvl");
			
			InputStream is = new FileInputStream(_File);
			DataInputStream _Stream = new DataInputStream(is);
			
			ReadData(_Stream);
			
			_Stream.close();
			is.close();
		} catch (Exception e) {}
		
		if(isAngryMeatMode)
			MakeItRed();
	}
	
	public void LoadTrack(int worldId, int trackId) {
		Clean();
		
		try {
			// Looks up the raw resource named track_<world>_<track>, so world 2, track 7 gives
			// track_2_7. If no such resource exists, getIdentifier returns 0, opening it throws,
			// and the level stays empty.
			InputStream _File = context.getResources().openRawResource(context.getResources().getIdentifier(
				    "track_" + worldId + "_" + trackId, "raw", context.getPackageName()));
			
			DataInputStream _Stream = new DataInputStream(_File);
			
			ReadData(_Stream);
			
			_Stream.close();
			_File.close();
		} catch (Exception e) {}
		
		// Runs after every load attempt, whether or not reading succeeded.
		App._Game.SaveSettings();
		
		if(isAngryMeatMode)
			MakeItRed();
	}

	public void DrawArchitecture(GL10 gl) {
			for(Architecture current_obj : architecture) {
				current_obj.Draw(gl);
			}
	}
	
	public void DrawObstacles(GL10 gl) {
		for(Obstacle current_obj : obstacle) {
			current_obj.Draw(gl);
		}
	}
	
	public void DrawSugar(GL10 gl) {
		for(Sugar current_obj : sugar) {
			current_obj.Draw(gl);
		}
	}
	
	public void DrawItems(GL10 gl) {
		for(Item current_obj : item) {
			current_obj.Draw(gl);
		}
	}
	
	public void DrawTraps(GL10 gl) {
		for(Trap current_obj : trap) {
			current_obj.Draw(gl);
		}
	}
	
	public void Draw(GL10 gl) {
		for(Architecture current_obj : architecture) {
			current_obj.Draw(gl);
		}
		
		// Rails are drawn between architecture and obstacles, an ordering the separate Draw
		// methods leave to the caller.
		rails.Draw(gl, this.rails);
		
		for(Obstacle current_obj : obstacle) {
			current_obj.Draw(gl);
		}
		
		for(Sugar current_obj : sugar) {
			current_obj.Draw(gl);
		}
		
		for(Item current_obj : item) {
			current_obj.Draw(gl);
		}
		
		for(Trap current_obj : trap) {
			current_obj.Draw(gl);
		}
	}
	
	public void Update(double frameTime) {		
		boolean updateIt = true;
		int index = 0;
		
		// Walks all lists in step with one shared index, so each object gets one Update per call.
		// The loop stops at the first index past the end of every list: with sizes 3, 1, 0, 5 and
		// 2 it updates at indexes 0 to 4 and exits at 5. Only traps receive frameTime.
		while(updateIt) {
			updateIt = false;
			if(index < architecture.size()) {
				architecture.get(index).Update();
				updateIt = true;
			}
			if(index < obstacle.size()) {
				obstacle.get(index).Update();
				updateIt = true;
			}
			if(index < sugar.size()) {
				sugar.get(index).Update();
				updateIt = true;
			}
			
			if(index < item.size()) {
				item.get(index).Update();
				updateIt = true;
			}
			
			if(index < trap.size()) {
				trap.get(index).Update(frameTime);
				updateIt = true;
			}
			
			index++;
		}
		
		rails.Update();		
	}
	
	public void MakeItRed() {
		for(Architecture obj : architecture) {
			// Only architecture, obstacles and sugar are tinted, in three shades of red from 200
			// down to 100; items and traps keep their colours.
			obj.SetColor(200, 0, 0, 255);
		}
		for(Obstacle obj : obstacle) {
			obj.SetColor(150, 0, 0, 255);
		}
		for(Sugar obj : sugar) {
			obj.SetColor(100, 0, 0, 255);
		}
	}
}
