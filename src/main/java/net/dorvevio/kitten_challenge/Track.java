/*
 * Keeps one track's saved progress (unlock state, best results, achievement flags and win, loss
 * and resign counts) and draws its selection card. Each update method changes the stats and then
 * calls RefreshCard, which maps star and heart counts from 0 to 3 and the coin and awesome flags
 * to art frames on the card sprites. Draw positions every part relative to the card origin and
 * shows the results only when the track is unlocked, otherwise a lock sprite. IsTouched reports
 * touches only for unlocked tracks.
 */
package net.dorvevio.kitten_challenge;

import javax.microedition.khronos.opengles.GL10;

public class Track{
	public Button background;
	
	public Sprite starsGfx;
	public Sprite heartsGfx;
	public Sprite coinGfx;
	public Sprite awesomeGfx;
	public Counter c_TrackNumber;
	
	public Sprite lock;
	
	public boolean isTrackUnlocked;
	public boolean isTrackCompleted;
	
	public int bestResultStars;
	public int bestResultHearts;
	public int bestResultCoins;
	public int bestResultScore;
		
	public boolean isAchievementStars;
	public boolean isAchievementHearts;
	public boolean isAchievementCoins;
	public boolean isAchievementAwesome;
	
	public int howManyTimesWon;
	public int howManyTimesLost;
	public int howManyTimesResigned;
	
	public int id;
	public int worldId;
	
	public Track(final int newWorldId, final int newId){
		worldId = newWorldId;
		id = newId;
		
		isTrackUnlocked = false;
		isTrackCompleted = false;
		
		bestResultStars = 0;
		bestResultHearts = 0;
		bestResultCoins = 0;
		bestResultScore = 0;
			
		isAchievementStars = false;
		isAchievementHearts = false;
		isAchievementCoins = false;
		isAchievementAwesome = false;
		
		howManyTimesWon = 0;
		howManyTimesLost = 0;
		howManyTimesResigned = 0;
		
		// Worlds 1 to 11 each pick their own background art; any other worldId leaves background
		// null, and both Draw and IsTouched dereference it.
		switch(worldId){
			case 1:
				background = new Button(100,100, 4, 24, 4, 24, false);
				break;
			case 2:
				background = new Button(100,100, 4, 25, 4, 25, false);
				break;
			case 3:
				background = new Button(100,100, 4, 26, 4, 26, false);
				break;
			case 4:
				background = new Button(100,100, 4, 27, 4, 27, false);
				break;
			case 5:
				background = new Button(100,100, 4, 28, 4, 28, false);
				break;
			case 6:
				background = new Button(100,100, 4, 29, 4, 29, false);
				break;
			case 7:
				background = new Button(100,100, 4, 30, 4, 30, false);
				break;
			case 8:
				background = new Button(100,100, 4, 31, 4, 31, false);
				break;
			case 9:
				background = new Button(100,100, 4, 32, 4, 32, false);
				break;
			case 10:
				background = new Button(100,100, 4, 33, 4, 33, false);
				break;
			case 11:
				background = new Button(100,100, 4, 34, 4, 34, false);
				break;
			default:
				break;
		}
		starsGfx = new Sprite(0,0		 , 3, 68, false);
		heartsGfx = new Sprite(0,0	 , 3, 60, false);
		coinGfx = new Sprite(0,0	 , 3, 54, false);
		awesomeGfx = new Sprite(0,0	 , 3, 35, false);
		
		c_TrackNumber = new Counter(0,0	, 3, 52, false, 2, -10);		
		// The number is fixed at construction, since id never changes afterwards.
		c_TrackNumber.SetNumber(id);
		
		
		lock = new Sprite(0,0, 4, 38, false);
	}
	
	/**
	 * Clears the unlock state too, then refreshes the card so its graphics match the zeroed
	 * results.
	 */
	public void Reset(){
		isTrackUnlocked = false;
		isTrackCompleted = false;
		
		bestResultStars = 0;
		bestResultHearts = 0;
		bestResultCoins = 0;
		bestResultScore = 0;
			
		isAchievementStars = false;
		isAchievementHearts = false;
		isAchievementCoins = false;
		isAchievementAwesome = false;
		
		howManyTimesWon = 0;
		howManyTimesLost = 0;
		howManyTimesResigned = 0;
		
		RefreshCard();
	}
	
	public void RefreshCard(){
		// Values outside 0 to 3 match no case and leave the previous art in place;
		// TrackCompletedUpdate never stores such values.
		switch(bestResultStars){
			case 0:
				starsGfx.AssignArt(3, 68);
				break;
			case 1:
				starsGfx.AssignArt(3, 67);
				break;
			case 2:     
				starsGfx.AssignArt(3, 66);
				break;
			case 3:     
				starsGfx.AssignArt(3, 65);
				break;
			}
			
			switch(bestResultHearts){
			case 0:
					heartsGfx.AssignArt(3, 60);
				break;
			case 1:
				heartsGfx.AssignArt(3, 59);
				break;
			case 2:     
				heartsGfx.AssignArt(3, 58);
				break;
			case 3:     
				heartsGfx.AssignArt(3, 57);
				break;
			}
			
			// The coin graphic follows the achievement flag, not the bestResultCoins count.
			if(isAchievementCoins)
				coinGfx.AssignArt(3, 53);
			else
				coinGfx.AssignArt(3, 54);
			
			if(isAchievementAwesome)
				awesomeGfx.AssignArt(3, 34);
			else
				awesomeGfx.AssignArt(3, 35);

	}
	
	/**
	 * Every call counts as a win and marks the track completed, whatever the results passed in.
	 */
	public void TrackCompletedUpdate(final int starsCollected, final int heartsSaved, final int coinsCollected, final int allCoins, final int scoreGained){
		isTrackCompleted = true;

		howManyTimesWon++;
		
		// Out-of-range counts are ignored, not clamped: with a best of 1, a run reporting 4 stars
		// leaves the best at 1.
		if(bestResultStars < starsCollected && starsCollected<=3)
			bestResultStars = starsCollected;
		
		if(bestResultHearts < heartsSaved && heartsSaved<=3)
			bestResultHearts = heartsSaved;
		
		// Coins and score have no upper bound and only ever increase here.
		if(bestResultCoins < coinsCollected)
			bestResultCoins = coinsCollected;
		
		if(bestResultScore < scoreGained)
			bestResultScore = scoreGained;
		
		// Achievement flags are only ever set, never cleared, except by Reset.
		if(starsCollected == 3)
			isAchievementStars = true;
		
		if(heartsSaved == 3) 
			isAchievementHearts = true;
		
		// With allCoins at 0, a run that collects 0 coins also earns this flag.
		if(coinsCollected == allCoins) 
			isAchievementCoins = true;
		
		// Awesome needs all three in a single run: 3 stars with 2 hearts in one run and 2 stars
		// with 3 hearts in another set the separate flags but not this one.
		if( (starsCollected == 3) && (heartsSaved == 3) && (coinsCollected == allCoins))
			isAchievementAwesome = true;
		 
		RefreshCard();
	}
	
	/**
	 * No displayed field changes here, so the refresh only reapplies the current art.
	 */
	public void TrackFailedUpdate(){
		howManyTimesLost++;
		RefreshCard();
	}
	
	public void TrackResignedUpdate(){
		howManyTimesResigned++;
		RefreshCard();
	}
	
	public void Unlock(){
		isTrackUnlocked = true;
	}
	
	/**
	 * A locked track never reports a touch, even when its background is touched.
	 */
	public boolean IsTouched(){
		if(isTrackUnlocked){
			return background.IsTouched();
		}else
			return false;
	}
	
	/**
	 * The background is drawn first so the overlays appear on top; with the card at (100, 200),
	 * stars go to (100, 254) and hearts to (103, 281).
	 */
	public void Draw(final GL10 gl, final int xPosition, final int yPosition){
		background.SetPosition(xPosition, yPosition);
		background.Draw(gl);
		
		if(isTrackUnlocked){
			starsGfx.SetPosition(xPosition + 0, yPosition + 54);
			starsGfx.Draw(gl);
			
			heartsGfx.SetPosition(xPosition + 3, yPosition + 81);
			heartsGfx.Draw(gl);
			
			coinGfx.SetPosition(xPosition + 64, yPosition + 81);
			coinGfx.Draw(gl);
			
			// The negative offsets place this badge slightly above and left of the card origin.
			awesomeGfx.SetPosition(xPosition - 10, yPosition - 3);
			awesomeGfx.Draw(gl);
			
			c_TrackNumber.SetPosition(xPosition + 22, yPosition + 10);
			c_TrackNumber.Draw(gl);
		}else{
			lock.SetPosition(xPosition, yPosition);
			lock.Draw(gl);
		}
	}
}
