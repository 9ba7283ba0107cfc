/*
 * Models one world of tracks: it builds the tracks and the world's selection-card graphics, pages
 * through the tracks ten at a time, and saves or loads per-track progress in a private text file
 * named from the world id. Track state is shared: ReadData, Reset and gameplay change the Track
 * objects, and Refresh then turns them into world totals, status flags, counter values and the
 * status graphic. Load does not recount, so Refresh has to run after it for the card to show the
 * loaded progress. Touch checks and track drawing cover only the page from first to last.
 */
package net.dorvevio.kitten_challenge;

import java.io.DataInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.PrintStream;

import javax.microedition.khronos.opengles.GL10;

import android.content.Context;

public class World 
{
	public int id;
	/**
	 * first and last are inclusive indexes into track for the page on screen; currentPage is only
	 * set here.
	 */
	public int currentPage, first, last;
	
	public boolean isWorldActive;
	public boolean isWorldUnlocked;
	public boolean isWorldCompleted;
	public boolean isWorldPerfected;
	public boolean isWorldMastered;
	
	public int nrOfTracks;
	public int totalScore;
	public int nrOfAchievementsStars;
	public int nrOfAchievementsCoins;
	public int nrOfAchievementsHearts;
	
	public Sprite lock, barOne, barTwo, barThree, barFour, barFive;
	public Sprite txt_score, txt_stars, txt_coins, txt_hearts, txt_status;
	public Sprite txt_slashOne, txt_slashTwo, txt_slashThree;
	public Sprite statusGfx;
	public Counter c_score;
	public Counter c_stars, c_coins, c_hearts;
	public Counter c_starsAll, c_coinsAll, c_heartsAll;
	
	public Track track[];
	public Button background;
	public Sprite kittenPreview;
	public Slider trackSlider;
	
	public World(int id, int x, int y, boolean active, int nrOfTracks)
	{
		this.id = id;
		this.currentPage = 1;
		this.first = 0;
		// Gives last = min(nrOfTracks, 10) - 1, so 25 tracks open on indexes 0..9 and 4 tracks on
		// 0..3.
		if (nrOfTracks < 10) { this.last = nrOfTracks - 1; }
		else { this.last = 9; }

		this.isWorldActive = active;
		// Locked until the world before it is completed; Game unlocks the first world.
		this.isWorldUnlocked = false;
		this.isWorldCompleted = false;
		this.isWorldPerfected = false;
		this.isWorldMastered = false;
		
		this.nrOfTracks = nrOfTracks;
		this.totalScore = 0;
		this.nrOfAchievementsStars = 0;
		this.nrOfAchievementsCoins = 0;
		this.nrOfAchievementsHearts = 0;
		
		// Only ids 1 to 11 are handled; any other id leaves kittenPreview null and the LoopAnime
		// call below would throw.
		switch(this.id)
		{
			case 1: background = new Button(x + 0, y + 0, 4, 12, 4, 12, false);
					kittenPreview = new Sprite(x + 32, y + 128, 4, 36, false);
					break;
			case 2: background = new Button(x + 0, y + 0, 4, 13, 4, 13, false);
					kittenPreview = new Sprite(x + 32, y + 128, 5, 0, false);
					break;
			case 3: background = new Button(x + 0, y + 0, 4, 14, 4, 14, false);
					kittenPreview = new Sprite(x + 32, y + 128, 5, 1, false);
					break;
			case 4: background = new Button(x + 0, y + 0, 4, 15, 4, 15, false);
					kittenPreview = new Sprite(x + 32, y + 128, 5, 2, false);
					break;
			case 5: background = new Button(x + 0, y + 0, 4, 16, 4, 16, false);
					kittenPreview = new Sprite(x + 32, y + 128, 5, 3, false);
					break;
			case 6: background = new Button(x + 0, y + 0, 4, 17, 4, 17, false);
					kittenPreview = new Sprite(x + 32, y + 128, 5, 4, false);
					break;
			case 7: background = new Button(x + 0, y + 0, 4, 18, 4, 18, false);
					kittenPreview = new Sprite(x + 32, y + 128, 5, 5, false);
					break;
			case 8: background = new Button(x + 0, y + 0, 4, 19, 4, 19, false);
					kittenPreview = new Sprite(x + 32, y + 128, 5, 6, false);
					break;
			case 9: background = new Button(x + 0, y + 0, 4, 20, 4, 20, false);
					kittenPreview = new Sprite(x + 32, y + 128, 5, 7, false);
					break;
			case 10: background = new Button(x + 0, y + 0, 4, 21, 4, 21, false);
					kittenPreview = new Sprite(x + 32, y + 128, 5, 8, false);
					break;
			case 11: background = new Button(x + 0, y + 0, 4, 22, 4, 22, false);
					kittenPreview = new Sprite(x + 32, y + 128, 5, 9, false);
					break;
		}
		kittenPreview.LoopAnime();
		
		lock = new Sprite(x + 0, y + 0, 4, 23, false);
		
		barOne = new Sprite(x + 166, y + 0, 3, 69, false);
		barTwo = new Sprite(x + 166, y + 50, 3, 70, false);
		barThree = new Sprite(x + 166, y + 100, 3, 70, false);
		barFour = new Sprite(x + 166, y + 150, 3, 70, false);
		barFive = new Sprite(x + 166, y + 200, 3, 71, false);
		
		txt_score = new Sprite(x + 166, y + 0, 3, 72, false);
		txt_stars = new Sprite(x + 166, y + 50, 3, 73, false);
		txt_coins = new Sprite(x + 166, y + 100, 3, 74, false);
		txt_hearts = new Sprite(x + 166, y + 150, 3, 75, false);
		txt_status = new Sprite(x + 166, y + 200, 3, 76, false);
		
		txt_slashOne = new Sprite(x + 460, y + 57, 3, 64, false);
		txt_slashTwo = new Sprite(x + 460, y + 107, 3, 64, false);
		txt_slashThree = new Sprite(x + 460, y + 157, 3, 64, false);
		
		statusGfx = new Sprite(x + 326, y + 200, 3, 77, false);
		
		c_score = new Counter(x + 425, y + 7, 3, 52, false, 5, -10);
		c_stars = new Counter(x + 410, y + 57, 3, 52, false, 2, -10);
		c_coins = new Counter(x + 410, y + 107, 3, 52, false, 2, -10);
		c_hearts = new Counter(x + 410, y + 157, 3, 52, false, 2, -10);
		
		c_starsAll = new Counter(x + 490, y + 57, 3, 52, false, 2, -10);
		c_coinsAll = new Counter(x + 490, y + 107, 3, 52, false, 2, -10);
		c_heartsAll = new Counter(x + 490, y + 157, 3, 52, false, 2, -10);
		
		// Track numbers are 1-based (i + 1), and GetTouchedTrackNr returns these numbers.
		// nrOfTracks must be at least 1 because track[0] is unlocked right after.
		track = new Track[this.nrOfTracks];
		for (int i = 0; i < this.nrOfTracks; i++)
		{ 
			track[i] = new Track(this.id, i + 1);
		}	
		 
		track[0].isTrackUnlocked = true;
		
		// Page count is the ceiling of nrOfTracks / 10, so 20 tracks give 2 pages and 25 give 3.
		if (this.nrOfTracks % 10 == 0) { this.trackSlider = new Slider(this.nrOfTracks / 10); }
		else { this.trackSlider = new Slider((this.nrOfTracks / 10) + 1); }
		
		// Sets the counters and status graphic for the fresh, empty progress.
		this.Refresh();
	}
	
	public void Reset()
	{
		// After each track is reset only the first is reopened, and saving overwrites the world's
		// file before the card is recounted.
		for (int i = 0; i < this.nrOfTracks; i++) { this.track[i].Reset(); }
		this.track[0].isTrackUnlocked = true;
		
		this.Save();
		this.Refresh();
	}
	
	public void NextTrackPage()
	{
		// Moves on only if another page exists. With 25 tracks, first goes 0 to 10 (last 19), then
		// 20 (last 29 clamped to 24), and a further call changes nothing. The slider moves only
		// when the page does, so the two stay in step.
		if (this.first + 10 < this.nrOfTracks)
		{
			this.first += 10;
			this.last = this.first + 9;
			if (this.last >= this.nrOfTracks)
			{
				this.last = this.nrOfTracks - 1;
			}
			this.trackSlider.NextPage();
		}
	}
	
	public void PreviousTrackPage()
	{
		// Going back always lands on a full page of ten, so the clamp below only matters if
		// nrOfTracks is below the new last.
		if (this.first - 10 >= 0)
		{
			this.first -= 10;
			this.last = this.first + 9;
			if (this.last >= this.nrOfTracks)
			{
				this.last = this.nrOfTracks - 1;
			}
			this.trackSlider.PreviousPage();
		}
	}
	
	/**
	 * Reads one line per track, in track order. The field indexes match the order WriteData
	 * prints; word[0], the track id, is not read. Any failure, such as a short file where readLine
	 * gives null or a non-number field, ends the loop silently. Tracks already read keep their new
	 * values and the rest keep their old ones.
	 */
	public void ReadData(DataInputStream stream)
	{
		try
		{
			for (int i = 0; i < this.nrOfTracks; i++)
			{	
				String line = stream.readLine();
				String[] word = line.split(" ");
				
				if (Integer.parseInt(word[1]) == 1) { this.track[i].isTrackUnlocked = true; }
				else { this.track[i].isTrackUnlocked = false; }
				
				// a track counts as completed once it has been won at least once
				if (Integer.parseInt(word[10]) > 0 ) { this.track[i].isTrackCompleted = true; }
				else { this.track[i].isTrackCompleted = false; }
				
				this.track[i].bestResultStars = Integer.parseInt(word[3]);
				this.track[i].bestResultHearts = Integer.parseInt(word[4]);
				this.track[i].bestResultCoins = Integer.parseInt(word[5]);
				// The score is field 2, ahead of stars, hearts and coins in 3 to 5, as WriteData
				// writes it.
				this.track[i].bestResultScore = Integer.parseInt(word[2]);
				
				if (Integer.parseInt(word[6]) == 1) { this.track[i].isAchievementStars = true; }
				else { this.track[i].isAchievementStars = false; }
				
				if (Integer.parseInt(word[7]) == 1) { this.track[i].isAchievementHearts = true; }
				else { this.track[i].isAchievementHearts = false; }
				
				if (Integer.parseInt(word[8]) == 1) { this.track[i].isAchievementCoins = true; }
				else { this.track[i].isAchievementCoins = false; }
				
				if (Integer.parseInt(word[9]) == 1) { this.track[i].isAchievementAwesome = true; }
				else { this.track[i].isAchievementAwesome = false; }
				
				this.track[i].howManyTimesWon = Integer.parseInt(word[10]);
				this.track[i].howManyTimesLost = Integer.parseInt(word[11]);
				this.track[i].howManyTimesResigned = Integer.parseInt(word[12]);
				
				// Updates only this track's own card; world totals wait for Refresh.
				this.track[i].RefreshCard();
			}
	    } catch (Exception e)
	    {
	    }
	}
	
	public void Load()
	{
		try 
		{
			// A missing file, such as on first run, throws and is swallowed, leaving every track
			// as constructed.
			InputStream input = App.context.openFileInput("world_" + this.id + ".sav");
			DataInputStream stream = new DataInputStream(input);
			this.ReadData(stream);
			stream.close();
			input.close();
		} catch (Exception e)
		{
		}
	}
	
	/**
	 * Writes thirteen space-separated fields per line: id, unlocked, score, stars, hearts, coins,
	 * four achievement flags as 1 or 0, then the won, lost and resigned counts. Completion is not
	 * stored, because ReadData rebuilds it from the won count.
	 */
	public void WriteData(PrintStream Writer)
	{
		for (int i = 0; i < this.nrOfTracks; i++)
		{
			Writer.print(
					track[i].id + " " +
					(track[i].isTrackUnlocked ? 1 : 0) + " " +
					track[i].bestResultScore + " " +
					track[i].bestResultStars + " " +
					track[i].bestResultHearts + " " +
					track[i].bestResultCoins + " " +
					(track[i].isAchievementStars ? 1 : 0) + " " +
					(track[i].isAchievementHearts ? 1 : 0) + " " +
					(track[i].isAchievementCoins ? 1 : 0) + " " +
					(track[i].isAchievementAwesome ? 1 : 0) + " " +
					track[i].howManyTimesWon + " " +
					track[i].howManyTimesLost + " " +
					track[i].howManyTimesResigned);
			Writer.println();
		}
	}
	
	public void Save()
	{
		String file = "world_";
		file += this.id;
		file += ".sav";
		
		try
		{
			// MODE_PRIVATE replaces any earlier content of the file, and any I/O error is dropped
			// without a message.
			FileOutputStream os = App.context.openFileOutput(file, Context.MODE_PRIVATE);
			PrintStream Writer = new PrintStream(os);
			this.WriteData(Writer);
			os.flush();
			os.close();
		} catch (Exception ex)
		{
		}
	}
	
	public void Refresh()
	{
		// Inactive worlds skip the recount and keep their flags and totals.
		if (this.isWorldActive)
		{
			this.isWorldCompleted = false;
			this.isWorldPerfected = false;
			this.isWorldMastered = false;
			this.totalScore = 0;
			this.nrOfAchievementsStars = 0;
			this.nrOfAchievementsCoins = 0;
			this.nrOfAchievementsHearts = 0;
			
			// The world counts as completed once its last track is completed, whatever the earlier
			// tracks show.
			if (this.track[this.nrOfTracks - 1].isTrackCompleted) { this.isWorldCompleted = true; }
			
			int awesome = 0;
			for (int i = 0; i < this.nrOfTracks; i++)
			{
				if (this.track[i].isAchievementAwesome) { awesome++; }
				this.totalScore += this.track[i].bestResultScore;
				if (this.track[i].isAchievementStars) { this.nrOfAchievementsStars++; }
				if (this.track[i].isAchievementCoins) { this.nrOfAchievementsCoins++; }
				if (this.track[i].isAchievementHearts) { this.nrOfAchievementsHearts++; }
			}
			
			// Perfected needs every track to hold all three of the star, coin and heart
			// achievements. With 10 tracks and 10 stars, 10 coins but 9 hearts, it stays false.
			if ((this.nrOfAchievementsStars == this.nrOfTracks) && (this.nrOfAchievementsCoins == this.nrOfTracks) && (this.nrOfAchievementsHearts == this.nrOfTracks))
			{
				this.isWorldPerfected = true;
			}
			
			// Mastered needs the awesome achievement on every track.
			if (awesome == this.nrOfTracks) { this.isWorldMastered = true; }
		}
		
		// The highest state wins: mastered, then perfected, completed, unlocked, and locked as the
		// fallback.
		if (this.isWorldMastered) { this.statusGfx.AssignArt(3, 88); }
		else if (this.isWorldPerfected) { this.statusGfx.AssignArt(3, 80); }
		else if (this.isWorldCompleted) { this.statusGfx.AssignArt(3, 79); }
		else if (this.isWorldUnlocked) { this.statusGfx.AssignArt(3, 78); }
		else { this.statusGfx.AssignArt(3, 77); }
		
		this.c_score.SetNumber(this.totalScore);
		this.c_stars.SetNumber(this.nrOfAchievementsStars);
		this.c_coins.SetNumber(this.nrOfAchievementsCoins);
		this.c_hearts.SetNumber(this.nrOfAchievementsHearts);
		
		// These counters show the maximum for each achievement, for example a card reading 3 / 10
		// for stars in a ten-track world.
		this.c_starsAll.SetNumber(this.nrOfTracks);
		this.c_coinsAll.SetNumber(this.nrOfTracks);
		this.c_heartsAll.SetNumber(this.nrOfTracks);
	}
	
	public void DrawWorldCard(GL10 gl, int x, int y)
	{ 
		this.background.Draw(gl);
		
		// An active world shows the kitten preview when unlocked and the lock when not; an
		// inactive world shows neither.
		if (this.isWorldActive && this.isWorldUnlocked) { this.kittenPreview.Draw(gl); }
		if (this.isWorldActive && !this.isWorldUnlocked) { this.lock.Draw(gl); }
		
		this.txt_score.Draw(gl);
		this.txt_stars.Draw(gl);
		this.txt_coins.Draw(gl);
		this.txt_hearts.Draw(gl);
		this.txt_status.Draw(gl);
		this.txt_slashOne.Draw(gl);
		this.txt_slashTwo.Draw(gl);
		this.txt_slashThree.Draw(gl); 
		
		// Labels are always drawn, but the status and numbers appear only on an active, unlocked
		// world.
		if (this.isWorldActive && this.isWorldUnlocked)
		{ 
			this.statusGfx.Draw(gl);
			this.c_score.Draw(gl);
			this.c_stars.Draw(gl);
			this.c_coins.Draw(gl);
			this.c_hearts.Draw(gl);
			this.c_starsAll.Draw(gl);
			this.c_coinsAll.Draw(gl);
			this.c_heartsAll.Draw(gl);
		}
	}
	
	public void DrawTracks(GL10 gl,int x, int y, int w)
	{
		// Centres a 568 by 266 grid on the screen. Cards are 118 apart across and 138 apart down.
		int x_offset = App.xOGLResolution / 2 - 568 / 2;
		int y_offset = App.yOGLResolution /2 - 266 / 2;

		int column = 0;
		int row = 0;
				
		// tracks are laid out in rows of five cards
		for (int i = this.first; i <= this.last; i++)
		{
			// For example, index first + 6 falls in column 1 of row 1, at x_offset + 118 and
			// y_offset + 138.
			track[i].Draw(gl, x_offset + column * 96 + 22 * column, y_offset + row * 128 + 10 * row);
			
			column++;
			if (column == 5)
			{
				row++;
				column = 0;
			}
		}
		
		this.trackSlider.Draw(gl, 0, 0);
	}
	
	public boolean IsTouched()
	{
		return this.background.IsTouched();
	}
	
	public boolean IsTrackTouched()
	{
		// Checks only the tracks on the current page.
		for (int i = this.first; i <= this.last; i++)
		{
			if (this.track[i].IsTouched()) { return true; }
		}
		
		return false;
	}
	
	public int GetTouchedTrackNr()
	{
		for (int i = this.first; i <= this.last; i++)
		{
			// The first touched track in index order wins. Its 1-based number is returned, so 0
			// means no track on this page was touched.
			if (this.track[i].IsTouched()) { return this.track[i].id; }
		}
		
		return 0;
	}
	
	public void Update(double secondElapsed)
	{
		// Only the preview animation advances here, and the elapsed time is not passed on.
		this.kittenPreview.Update();
	}
}
