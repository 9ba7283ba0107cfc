/*
 * Drives the player's kitten on a rail-riding vehicle for one run. Prepare resets everything from
 * the level's first Rail part and starts the countdown. The touch handlers only turn screen halves
 * into click and hold flags, and Update reads those flags each frame to rotate the vehicle under
 * or over the platform, jump, fall fast or slow, and move along linked Rail parts. Update also
 * runs the ghost, fish and curse timers, places every sprite and collision field, and then calls
 * CollisionCheck. Draw renders the effects, vehicle, kitten and HUD from that same shared state.
 */
package net.dorvevio.kitten_challenge;

import javax.microedition.khronos.opengles.GL10;

import net.dorvevio.kitten_challenge.things.Item;
import net.dorvevio.kitten_challenge.things.Obstacle;

public class Player {

	/**
	 * When true, SelectKitten leaves spritesNr as it is, and hits, jumps, fast falls and slow
	 * falls play other sound ids.
	 */
	public boolean isAngryMeatMode = false;

	public boolean isTestMode = false;
	public boolean isTipCheck = false;

	/**
	 * The point on the rail where the vehicle sits, read from railPart with railStep while the run
	 * moves. The kitten is drawn offset from it by yKittenToPlatform and jump*direction.
	 */
	public int xPosition,yPosition;

	/**
	 * The camera follows the rail x, but its y adds only half the jump height, so the camera moves
	 * less than the kitten in mid-air.
	 */
	public int xPointForCamera = 0;
	public int yPointForCamera = 0;


	public int kittenNr = 0;
	/**
	 * The art set passed as the first argument to AssignArt for the kitten frames, the vehicle
	 * (13) and the wheel (14). SelectKitten maps kittenNr n in 0..11 to 12+3n.
	 */
	public int spritesNr = 12;

	/**
	 * Seconds since Prepare. It times the countdown and the fade of its digits, and shows the
	 * close-ads button once it passes 1.8.
	 */
	double clock = 0.0;


	public int hearts,stars,coins,score;
	public int allCoins = 0;


	/**
	 * Set for 3 seconds by HitMe. While it is set, obstacles, falling too low and cursed items
	 * cause no further hits.
	 */
	public boolean isGhost = false;
	public double ghostTime= 0.0;




	/**
	 * The Gimme methods set exactly one of the three fish flags and clear the other two, and the
	 * fishTime expiry in Update clears all three. fishCollected raises the coin value in
	 * ItemsCollision.
	 */
	public int fishCollected= 0;
	public boolean isBlueFish= false;
	public boolean isGreenFish= false;
	public boolean isRedFish= false;
	public double fishTime= 0.0;
	/**
	 * Set while a touch is held during a red fish. The kitten is then drawn at redFishBlinkX/Y in
	 * world coordinates, and blinkRedField collects items there.
	 */
	public boolean redFishIsBlink= false;
	public int redFishBlinkX= 0;
	public int redFishBlinkY= 0;


	/**
	 * While isCursed is set, curseId changes controls and rules. With 0, left and right are
	 * swapped. With 1, the kitten is not drawn. With 2, touching items hurts instead of collecting
	 * them. With 3, pressing right hurts, and with 4, pressing left hurts.
	 */
	public boolean isCursed= false;
	public int curseId= 0;
	public double curseTime= 0.0;
	/**
	 * The three signs and the aura are placed around the vehicle each frame and spun at different
	 * rates. They are drawn only while cursed.
	 */
	public Sprite curseSign1= new Sprite(0,0,7,107,true);
	public Sprite curseSign2= new Sprite(0,0,7,107,true);
	public Sprite curseSign3= new Sprite(0,0,7,107,true);


	public Sprite curseAura= new Sprite(0,0,1,52,true);



	/**
	 * Four circles of radius 27, placed above, below, left and right of the kitten. While a green
	 * fish is active they collect items, and which one is tested depends on isInAir and the
	 * platform side.
	 */
	public Entity captureField_top= new Entity(110,110,1,41,true);
	public Entity captureField_bottom= new Entity(110,110,1,41,true);
	public Entity captureField_left= new Entity(110,110,1,41,true);
	public Entity captureField_right= new Entity(110,110,1,40,true);
	public Entity defenseField= new Entity(110,110,1,42,true);
	/**
	 * ct_fish shows the remaining fish seconds, truncated, above the kitten. ct_curse shows the
	 * remaining curse seconds beside the vehicle.
	 */
	public Counter ct_fish= new Counter(0,0,3,52,true,1,-10);
	public Counter ct_curse= new Counter(0,0,3,52,true,1,-10);
	/**
	 * A one-shot animation replayed at the kitten's rail position whenever a red-fish blink starts
	 * or ends.
	 */
	public Sprite blinkFrom= new Sprite(0,0,1,49,true);
	/**
	 * A radius-44 circle centred on the blink point. It collects items while a red-fish blink is
	 * held.
	 */
	public Entity blinkRedField= new Entity(0,0,1,50,true);


	// GUI
	public Sprite scoreBcg= new Sprite(App.xOGLResolution-235,10,3,91,false);
	/**
	 * The HUD counters and backgrounds are anchored by offsets from the right edge of the OpenGL
	 * resolution.
	 */
	public Counter ct_score= new Counter(App.xOGLResolution-235,10,3,52,false,5,-10);
	public Sprite scoreGfx= new Sprite(App.xOGLResolution-138,10,3,46,false);

	public Sprite coinsBcg= new Sprite(App.xOGLResolution-230,45,3,92,false);
	public Counter ct_coins= new Counter(App.xOGLResolution-230,45,3,52,false,3,-10);
	public Sprite coinsSlash= new Sprite(App.xOGLResolution-155,45,3,64,false);
	public Sprite allCoinsBcg= new Sprite(App.xOGLResolution-122,45,3,92,false);
	public Counter ct_all_coins= new Counter(App.xOGLResolution-122,45,3,52,false,3,-10);
	public Sprite coinsGfx= new Sprite(App.xOGLResolution-42,45,3,36,false);

	public Sprite starsGfx= new Sprite(App.xOGLResolution-106,80,3,37,false);
	public Sprite healthGfx= new Sprite(App.xOGLResolution-106,115,3,42,false);


	// Tip arrows
	public Sprite newbieRotate= new Sprite(0,App.yOGLResolution/2-100,6,25,false);
	/**
	 * These tip arrows sit at the left and right screen edges. Draw picks a pair by isInAir.
	 */
	public Sprite newbieDash= new Sprite(0,App.yOGLResolution/2-100,6,26,false);
	public Sprite newbieJump= new Sprite(App.xOGLResolution-64,App.yOGLResolution/2-100,6,27,false);
	public Sprite newbieFly= new Sprite(App.xOGLResolution-64,App.yOGLResolution/2-100,6,28,false);


	// 3, 2, 1, G O !
	public int node_counter = 0;
	/**
	 * Counts rail parts passed. Every fifth one plays a sound unless the new part is of type 1.
	 */
	public int node_counter2 = 0;

	/**
	 * The countdown digits start invisible. Update sets each one opaque at its moment and then
	 * lowers its alpha by 5 per frame.
	 */
	public Sprite three= new Sprite(App.xOGLResolution/2-144,100,1,43,false);
	public Sprite two= new Sprite(App.xOGLResolution/2-48,100,1,44,false);
	public Sprite one= new Sprite(App.xOGLResolution/2+48,100,1,45,false);
	public Sprite go= new Sprite(App.xOGLResolution/2-80,100,1,46,false);



	// Gravity
	public int lowGravity_pps= 100;
	/**
	 * How much jump height is lost per second. Slow fall uses the low value and fast fall the high
	 * one.
	 */
	public int averageGravity_pps= 600;
	public int highGravity_pps= 1000;

	// Jump helpers
	public int jumpInitialPower_pps= 1400;
	public int deceleration= 1600;
	public double acceleration= 0.0;
	public double jump= 0.0;
	public double lastJump= 0.0;
	/**
	 * Multiplies jump when placing the kitten. With -1 a positive jump moves it up on screen, and
	 * with 1 it moves it down.
	 */
	public int direction= -1; // 1-under platform, -1-over platform


	/**
	 * Vertical offset of the kitten from the rail point. A rotation moves it to 44 (under) or -44
	 * (over), and Prepare starts it at -40.
	 */
	public int yKittenToPlatform = -40;

	// Player state
	public boolean isInAir= false;
	/**
	 * Rotation and jumping each need the kitten on the ground. Because of that, the platform side
	 * cannot change during a jump, and a jump cannot start during a rotation.
	 */
	public boolean isFalling= false;
	public boolean isFallingFast= false;
	public boolean isFallingSlow= false;
	public boolean isPlatformRotating= false;
	public boolean isOverPlatform= true;
	public boolean isUnderPlatform= false;




	// Clicks
	public boolean isClickA= false;
	/**
	 * Clicks are set on touch up and cleared at the end of each Update, so a release counts for
	 * one frame at most. Holds are set on down or move and last until release.
	 */
	public boolean isHoldA= false;
	public boolean isClickB= false;
	public boolean isHoldB= false;




	// Blockades
	public boolean platformBlockade= false;
	/**
	 * platformBlockade is set when a hold triggers an action and is cleared on touch up, so a
	 * touch still held after a rotation does not start another one. The two fall blockades allow
	 * one fast fall and one slow fall per jump and are reset on landing.
	 */
	public boolean isFallingFastBlockade= false;
	public boolean isFallingSlowBlockade= false;
	/**
	 * Marks that the kitten art was changed, so Update can restore the idle art once the kitten is
	 * grounded and not rotating.
	 */
	public boolean isKittenDidSomething= false;




	// Speeds
	public float white_pps= 280.0f;
	/**
	 * Target speeds for rail typeNr 0, 1 and 2. The ramp steps are added once per Update call and
	 * are not scaled by deltaTime. Going from 0 to 280 therefore takes 19 calls (18 steps of 15,
	 * then a clamp).
	 */
	public float red_pps= 140.0f;
	public float blue_pps= 380.0f;
	public float acceleration_pps= 15.0f;
	public float deceleration_pps= 15.0f;






	// Rail
	public Rail railPart;
	/**
	 * railStep is the distance already covered along railPart, in the units of GetLength.
	 * speed_pps is the current speed.
	 */
	public double railStep= 0.0;
	public float speed_pps= 0.0f;








	public boolean isAcceptingChallenge = false;
	public boolean isChallengeAccepted = false;
	public boolean isThree = false;
	public boolean isTwo = false;
	public boolean isOne = false;
	public boolean isGO = false;
	public Sprite vehicle = new Sprite(110,110,spritesNr,13,true);
	public Sprite wheel = null;
	public Entity kitten = null;




	/**
	 * Rotation pivots and collision circles are set only here and Prepare does not repeat them.
	 * The vehicle pivot at 48,48 matches its drawing at the rail point minus 48.
	 */
	public Player()
	{
		vehicle.SetRotationPoint(48, 48);
		vehicle.LoopAnime();

		wheel= new Sprite(110,110,spritesNr,14,true);
		wheel.SetRotationPoint(32, 32);

		kitten= new Entity(110,110,spritesNr,0,true);
		kitten.LoopAnime();
		kitten.SetCollisionCircle(48,48,24);

		curseSign1.SetRotationPoint(32, 32);
		curseSign2.SetRotationPoint(32, 32);
		curseSign3.SetRotationPoint(32, 32);

		curseAura.SetRotationPoint(32, 32);

		captureField_top.SetCollisionCircle(32,32,27);
		captureField_bottom.SetCollisionCircle(32,32,27);
		captureField_left.SetCollisionCircle(32,32,27);
		captureField_right.SetCollisionCircle(32,32,27);

		captureField_top.SetFrameDelay(1);
		captureField_bottom.SetFrameDelay(1);
		captureField_left.SetFrameDelay(1);
		captureField_right.SetFrameDelay(1);

		defenseField.SetFrameDelay(2);
		defenseField.SetAnimeDelay(12);
		defenseField.LoopAnime();

		blinkFrom.SetFrameDelay(1);

		blinkRedField.SetCollisionCircle(48,48,44);
	}



	/**
	 * Rail._First and App._Game.lvl must be loaded before this is called. Setting
	 * isAcceptingChallenge starts the countdown, and the rail does not move until GO.
	 */
	public void Prepare()
	{
		// The ad view belongs to the Android UI thread, so showing the ad is posted there instead
		// of being done on the calling thread.
		try { App._App.runOnUiThread(new Runnable() {
		    public void run() {
		    	App._App.ShowAd();
		    }});}
		catch (Exception ex) {
			ex.printStackTrace();
		}

		xPointForCamera = 0;
		yPointForCamera = 0;

		clock = 0.0;

		// The level's coin total is kept for the end-of-run check coins == allCoins.
		allCoins = App._Game.lvl.allCoins;
		ct_all_coins.SetNumber(App._Game.lvl.allCoins);

		hearts = 3;
		stars = 0;
		coins = 0;
		score = 0;

		isGhost = false;
		ghostTime = 0;

		fishCollected = 0;
		isBlueFish = false;
		isGreenFish = false;
		isRedFish = false;
		fishTime = 0;
		redFishIsBlink = false;
		blinkFrom.AssignArt(1,49);
		blinkFrom.ResetAnime();
		blinkFrom.PlayAnime(1);

		isCursed = false;
		curseTime = 0;

		node_counter = 0;
		node_counter2 = 0;

		acceleration = 0;
		jump = 0;
		lastJump = 0;

		direction = -1;

		yKittenToPlatform = -40;

		isInAir = false;
		isFalling = false;
		isFallingFast = false;
		isFallingSlow = false;
		isPlatformRotating = false;
		isOverPlatform = true;
		isUnderPlatform = false;

		isClickA = false;
		isHoldA = false;
		isClickB = false;
		isHoldB = false;

		platformBlockade = false;
		isFallingFastBlockade = false;
		isFallingSlowBlockade = false;
		isKittenDidSomething = false;

		// The run starts at the head of the rail list with no speed, so the vehicle accelerates
		// after GO.
		railPart = Rail._First;
		xPosition = Rail._First.xPosition;
		yPosition = Rail._First.yPosition;
		railStep = 0.0;
		speed_pps = 0;

		isAcceptingChallenge = true;
		isChallengeAccepted = false;
		isThree = false;
		isTwo = false;
		isOne = false;
		isGO = false;

		three.SetColorA(0);
		two.SetColorA(0);
		one.SetColorA(0);
		go.SetColorA(0);

		node_counter = 0;

		// spritesNr from the last SelectKitten picks the art reassigned here.
		vehicle.ResetAnime();
		vehicle.AssignArt(spritesNr,13);
		vehicle.LoopAnime();
		vehicle.SetRotationAngle(0);
		wheel.AssignArt(spritesNr,14);
		kitten.ResetAnime();
		kitten.AssignArt(spritesNr,0);
		kitten.LoopAnime();
		kitten.SetColorA(255);

		// Brings the heart, star, score and coin displays back to the reset values.
		UpdateGUI();
	}



	/**
	 * For example, kittenNr 5 gives spritesNr 27. Values outside 0..11, and any value in Angry
	 * Meat Mode, keep the previous spritesNr, but the art is still reassigned with it.
	 */
	public void SelectKitten(int kittenNr)
	{
		this.kittenNr = kittenNr;

		if (!isAngryMeatMode)
		{
			switch (kittenNr)
			{
				case 0: spritesNr = 12; break;
				case 1: spritesNr = 15; break;
				case 2: spritesNr = 18; break;
				case 3: spritesNr = 21; break;
				case 4: spritesNr = 24; break;
				case 5: spritesNr = 27; break;
				case 6: spritesNr = 30; break;
				case 7: spritesNr = 33; break;
				case 8: spritesNr = 36; break;
				case 9: spritesNr = 39; break;
				case 10: spritesNr = 42; break;
				case 11: spritesNr = 45; break;

				default: break;
			}
		}

		vehicle.ResetAnime();
		vehicle.AssignArt(spritesNr,13);
		vehicle.LoopAnime();
		wheel.AssignArt(spritesNr,14);
		kitten.ResetAnime();
		kitten.AssignArt(spritesNr,0);
		kitten.LoopAnime();
	}




	/**
	 * Callers check isGhost and isBlueFish before calling. Setting isGhost here stops the other
	 * obstacles in the same CollisionCheck loop from hitting again in that frame. Hearts are not
	 * clamped here, and the rail code stops the run when they reach 0.
	 */
	public void HitMe()
	{
		if (!isAngryMeatMode)
			App._Sound.playSound(9);
		else // Angry Meat Mode
			App._Sound.playSound(30);

		// The kitten stays translucent until the ghost timer in Update sets its alpha back to 255.
		kitten.SetColorA(100);

		hearts--;
		ghostTime = 3.0;
		isGhost = true;

		kitten.ResetAnime();
		kitten.AssignArt(spritesNr,12); // Hit spinning
		kitten.LoopAnime();

		isKittenDidSomething = true;

		UpdateGUI();
	}


	/**
	 * Gives 300 points and 3 seconds of protection. While isBlueFish is set, obstacles and falling
	 * too low do not hit.
	 */
	public void GimmeBlueFish()
	{
		fishCollected++;
		score += 300;
		fishTime = 3.0;
		ct_fish.SetNumber((int)fishTime);


		// Restarts the capture-field animations for the current platform side, as the rotation and
		// landing code does, so a later green fish starts from matching art.
		captureField_bottom.AssignArt(1,40);
		captureField_bottom.PlayAnime(1);

		captureField_top.AssignArt(1,40);
		captureField_top.PlayAnime(1);

		if (isOverPlatform)
		{
			captureField_left.AssignArt(1,40);
			captureField_left.PlayAnime(1);

			captureField_right.AssignArt(1,41);
			captureField_right.PlayAnime(1);
		}

		if (isUnderPlatform)
		{
			captureField_right.AssignArt(1,40);
			captureField_right.PlayAnime(1);

			captureField_left.AssignArt(1,41);
			captureField_left.PlayAnime(1);
		}


		// A red fish that is replaced while a blink is held puts the kitten back on the rail.
		// blinkFrom plays at its rail position, the idle art for its side is restored, and the
		// blockade stops the held touch from acting at once.
		if (isRedFish)
		{
			if (redFishIsBlink) platformBlockade = true;

			blinkFrom.SetPosition(xPosition-48, yPosition-48 + yKittenToPlatform + (int)jump*direction);
			blinkFrom.AssignArt(1,49);
			blinkFrom.ResetAnime();
			blinkFrom.PlayAnime(1);

			kitten.ResetAnime();
			if (isOverPlatform) kitten.AssignArt(spritesNr,0);
			else
			if (isUnderPlatform) kitten.AssignArt(spritesNr,6); 
			kitten.LoopAnime();
		}

		// Cleared after the red fish's blink was read, so a touch still held sets the blockade.
		redFishIsBlink = false;
		isBlueFish = true;
		isGreenFish = false;
		isRedFish = false;
	}

	/**
	 * Gives 300 points and 6 seconds of capture fields. An active red fish is ended the same way
	 * as in GimmeBlueFish.
	 */
	public void GimmeGreenFish()
	{
		fishCollected++;
		score += 300;
		fishTime = 6.0;
		ct_fish.SetNumber((int)fishTime);

		if (isRedFish)
		{
			if (redFishIsBlink) platformBlockade = true;

			blinkFrom.SetPosition(xPosition-48, yPosition-48 + yKittenToPlatform + (int)jump*direction);
			blinkFrom.AssignArt(1,49);
			blinkFrom.ResetAnime();
			blinkFrom.PlayAnime(1);

			kitten.ResetAnime();
			if (isOverPlatform) kitten.AssignArt(spritesNr,0);
			else
			if (isUnderPlatform) kitten.AssignArt(spritesNr,6); 
			kitten.LoopAnime();
		}

		redFishIsBlink = false;
		isBlueFish = false;
		isGreenFish = true;
		isRedFish = false;
	}

	/**
	 * Gives 300 points and 6 seconds of blinking. Clicks and holds are cleared so that a touch
	 * already down does not rotate or jump, since touches now go to the blink branches.
	 */
	public void GimmeRedFish()
	{
		fishCollected++;
		score += 300;
		fishTime = 6.0;
		isRedFish = true;
		isBlueFish = false;
		isGreenFish = false;
		ct_fish.SetNumber((int)fishTime);

		isClickB = false;
		isClickA = false;

		isHoldB = false;
		isHoldA = false;
	}



	/**
	 * Each branch checks isActive, and Deactivate stops the same item from scoring again on later
	 * frames. itemId values outside 0..4 do nothing.
	 */
	public void ItemsCollision(Item current_obj)
	{
		if (current_obj.isActive && current_obj.itemId == 0)
		{
			App._Sound.playSound(12);
			current_obj.Deactivate();
			coins++;
			// The coin value grows with fish and stars. With 2 fish and 1 star it is
			// (20+2*3)*(1+1) = 52.
			score += (20+fishCollected*3)*(stars+1);
			UpdateGUI();
		}
		else
			if (current_obj.isActive && current_obj.itemId == 1)
			{
				App._Sound.playSound(14);
				current_obj.Deactivate();
				stars++;
				score += 3000;
				UpdateGUI();
			}
			else
				if (current_obj.isActive && current_obj.itemId == 2)
				{
					App._Sound.playSound(10);
					current_obj.Deactivate();
					GimmeBlueFish();
					UpdateGUI();
				}
				else
					if (current_obj.isActive && current_obj.itemId == 3)
					{
						App._Sound.playSound(10);
						current_obj.Deactivate();
						GimmeGreenFish();
						UpdateGUI();
					}
					else
						if (current_obj.isActive && current_obj.itemId == 4)
						{
							App._Sound.playSound(10);
							current_obj.Deactivate();
							GimmeRedFish();
							UpdateGUI();
						}
	}



	/**
	 * Called from Update after every position is set for the frame, so all tests use this frame's
	 * placement.
	 */
	public void CollisionCheck()
	{
		// A kitten at or past y 1976 counts as a hit. The ghost time set by HitMe keeps this from
		// repeating every frame.
		if (this.kitten.yPosition >= 1976 && !isGhost && !isBlueFish)
		{
			HitMe();
			UpdateGUI();
		}


		for(Obstacle current_obj : App._Game.lvl.obstacle)
		{
			if (this.kitten.IsCollisionWith(current_obj) && !isGhost && !isBlueFish)
			{
				HitMe();
				UpdateGUI();
			}
		}

		// For each item, the kitten's body is tested first. Otherwise at most one field in the
		// else-chain is tested: the green-fish field that matches the air state and platform side,
		// or the blink field during a held red-fish blink.
		for(Item current_obj : App._Game.lvl.item)
		{			
			if (this.kitten.IsCollisionWith(current_obj))
			{
				// Curse 2 turns contact with an active item into a hit. The item is not collected
				// or deactivated.
				if (isCursed && curseId == 2)
				{
					if (!isGhost && !isBlueFish && current_obj.isActive) HitMe();
				}
				else
					ItemsCollision(current_obj);
			}
			else
				if (this.captureField_top.IsCollisionWith(current_obj) && isGreenFish && isInAir && isOverPlatform)
				{
					ItemsCollision(current_obj);
				}
				else
					if (this.captureField_bottom.IsCollisionWith(current_obj) && isGreenFish && isInAir && isUnderPlatform)
					{
						ItemsCollision(current_obj);
					}
					else
						if (this.captureField_left.IsCollisionWith(current_obj) && isGreenFish && !isInAir && isUnderPlatform)
						{
							ItemsCollision(current_obj);
						}
						else
							if (this.captureField_right.IsCollisionWith(current_obj) && isGreenFish && !isInAir && isOverPlatform)
							{
								ItemsCollision(current_obj);
							}
							else
								if (this.blinkRedField.IsCollisionWith(current_obj) && isRedFish && redFishIsBlink)
								{
									if (isCursed && curseId == 2)
									{
										if (!isGhost && !isBlueFish) HitMe();
									}
									else
										ItemsCollision(current_obj);
								}
		}
	}






	/**
	 * Hearts and stars in 0..3 choose their art. Other values leave the previous art shown.
	 */
	public void UpdateGUI()
	{
		switch (hearts)
		{
			case 0: healthGfx.AssignArt(3,45); break;
			case 1: healthGfx.AssignArt(3,44); break;
			case 2: healthGfx.AssignArt(3,43); break;
			case 3: healthGfx.AssignArt(3,42); break;
			default: break;
		}

		switch (stars)
		{
			case 0: starsGfx.AssignArt(3,41); break;
			case 1: starsGfx.AssignArt(3,40); break;
			case 2: starsGfx.AssignArt(3,39); break;
			case 3: starsGfx.AssignArt(3,38); break;
			default: break;
		}

		ct_score.SetNumber(score);
		ct_coins.SetNumber(coins);
	}



	/**
	 * The split line for touches. A touch exactly at this x counts as neither left nor right.
	 */
	public int xHalfScreenSize = App.xOGLResolution/2;

	/**
	 * The pause and close-ads buttons sit in the left half, so their touches are kept from
	 * counting as game input.
	 */
	public Button b_pause = new Button(0,0,3,28,3,29,false);
	public Button b_closeAds = new Button(0,App.yOGLResolution-96,3,26,3,27,false);





	/**
	 * A touch on the pause button is never left. A touch on the close-ads button is excluded only
	 * while the ad is visible.
	 */
	public boolean IsLeftTouched(int xTouch)
	{
		if ( !b_pause.IsTouched() && (!b_closeAds.IsTouched() || !App._App.isAdVisible) && xTouch < xHalfScreenSize)
			return true;
		else return false;
	}
	public boolean IsRightTouched(int xTouch)
	{
		if ( !b_pause.IsTouched() && xTouch > xHalfScreenSize)
			return true;
		else return false;
	}






	/**
	 * Outside red-fish mode, a release records a one-frame click for the same side. It then clears
	 * both holds and the blockade so the next press can act. Update reads isClickB to cancel a
	 * slow fall.
	 */
	public void TouchEventUp(int xTouch, int yTouch)
	{
		if (!isRedFish)
		{
			// Curse 0 swaps the sides. Curses 3 and 4 drop the click for the forbidden side.
			if (isCursed && curseId == 0)
			{
				if ( IsLeftTouched(xTouch))
				{
					isClickB = true;
					isClickA = false;
				}
				else
					if ( IsRightTouched(xTouch))
					{
						isClickA = true;
						isClickB = false;
					}
			}
			else
			{
				if ( IsRightTouched(xTouch) )
				{
					if (!isCursed || curseId != 3)
					{
						isClickB = true;
						isClickA = false;
					}
				}
				else
					if ( IsLeftTouched(xTouch))
					{
						if (!isCursed || curseId != 4)
						{
							isClickA = true;
							isClickB = false;
						}
					}
			}

			isHoldA = false;
			isHoldB = false;
			platformBlockade = false;
		}
		else
		{
			// During a red fish, lifting the touch ends the blink. The kitten is redrawn at its
			// rail position with idle art, and blinkRedField stays at the last blink point.
			if (App._Game.state == GameState.IN_GAME || App._Game._Editor.state == EditorState.TEST_MODE)
			{
				App._Sound.playSound(24);

				redFishIsBlink = false;

				blinkFrom.SetPosition(xPosition-48, yPosition-48 + yKittenToPlatform + (int)jump*direction);
				blinkFrom.AssignArt(1,49);
				blinkFrom.ResetAnime();
				blinkFrom.PlayAnime(1);

				blinkRedField.SetPosition(redFishBlinkX-48, redFishBlinkY-48);

				kitten.ResetAnime();
				if (isOverPlatform) kitten.AssignArt(spritesNr,0);
				else
				if (isUnderPlatform) kitten.AssignArt(spritesNr,6); 
				kitten.LoopAnime();
			}
		}
	}



	/**
	 * Normally left holds A (rotate on the ground, fast fall in the air) and right holds B (jump,
	 * or slow fall while falling). Curse 0 swaps them, and curses 3 and 4 turn a press on that
	 * side into a hit.
	 */
	public void TouchEventDown(int xTouch, int yTouch)
	{
		if (!isRedFish)
		{
			if (isCursed && curseId == 0)
			{
				if ( IsRightTouched(xTouch))
				{
					isHoldA = true;
				}
				else
					if ( IsLeftTouched(xTouch))
					{
						isHoldB = true;
					}
			}
			else
			{
				if ( IsLeftTouched(xTouch))
				{
					if (isCursed && curseId == 4)
					{
						if (!isGhost && !isBlueFish) HitMe();
					}
					else
						isHoldA = true;
				}
				else
					if ( IsRightTouched(xTouch))
					{
						if (isCursed && curseId == 3)
						{
							if (!isGhost && !isBlueFish) HitMe();
						}
						else
							isHoldB = true;
					}
			}
		}
		else {
			// During a red fish, a press starts a blink instead of setting holds. The blink is
			// allowed only in game or in the editor's test mode.
			if (App._Game.state == GameState.IN_GAME || App._Game._Editor.state == EditorState.TEST_MODE)
			{
				App._Sound.playSound(24);

				redFishIsBlink = true;
				// Screen touch plus camera position gives world coordinates. With the camera x at
				// 1000 and a touch at 200, the blink is at 1200, and the kitten is drawn at 1152.
				redFishBlinkX = App._Camera.xPosition+xTouch;
				redFishBlinkY = App._Camera.yPosition+yTouch;

				blinkFrom.SetPosition(xPosition-48, yPosition-48 + yKittenToPlatform + (int)jump*direction);
				blinkFrom.AssignArt(1,49);
				blinkFrom.ResetAnime();
				blinkFrom.PlayAnime(1);

				blinkRedField.SetPosition(redFishBlinkX-48, redFishBlinkY-48);

				kitten.ResetAnime();
				kitten.AssignArt(spritesNr,9);
				kitten.LoopAnime();
			}
		}
	}


	/**
	 * Dragging across the split swaps which hold is set. Under curse 3 or 4, moving into the
	 * forbidden side changes nothing and causes no hit.
	 */
	public void TouchEventMove(int xTouch, int yTouch)
	{
		if (!isRedFish)
		{
			if (isCursed && curseId == 0)
			{
				if ( IsRightTouched(xTouch))
				{
					isHoldA = true;
					isHoldB = false;
				}
				else
					if ( IsLeftTouched(xTouch))
					{
						isHoldB = true;
						isHoldA = false;
					}
			}
			else
			{
				if ( IsLeftTouched(xTouch))
				{
					if (!isCursed || curseId != 4)
					{
						isHoldA = true;
						isHoldB = false;
					}
				}
				else
					if ( IsRightTouched(xTouch) )
					{
						if (!isCursed || curseId != 3)
						{
							isHoldB = true;
							isHoldA = false;
						}
					}	
			}
		}
	}



	/**
	 * The steps run in this order: hold actions, rotation, jump physics and landing, click
	 * handling, idle art, rail movement, timers, countdown, placement, then CollisionCheck and the
	 * sprite updates. Placement must come before CollisionCheck so that collisions use this
	 * frame's positions.
	 */
	public void Update(double deltaTime)
	{

		// O n    H o l d
		if (isHoldA && !isHoldB)
		{
			// The blockade set at the end of this block stops a still-held left touch from
			// rotating again once the rotation ends.
			if (!isInAir && !isPlatformRotating && !platformBlockade) // o n    P l a t f o r m
			{

				App._Sound.playSound(8);
				isPlatformRotating = true;

				kitten.ResetAnime();
				if (isOverPlatform) // o v e r    P l a t f o r m
				{
					kitten.AssignArt(spritesNr,5); // Standing On Rotation

					captureField_right.AssignArt(1,40);
					captureField_right.PlayAnime(1);

					captureField_left.AssignArt(1,41);
					captureField_left.PlayAnime(1);
				}
				else // u n d e r    P l a t f o r m
					if (isUnderPlatform)
					{
						kitten.AssignArt(spritesNr,11); // Standing On Rotation

						captureField_left.AssignArt(1,40);
						captureField_left.PlayAnime(1);

						captureField_right.AssignArt(1,41);
						captureField_right.PlayAnime(1);

					}
				kitten.PlayAnime(1);

				isKittenDidSomething = true;

				platformBlockade = true;
			}  


			// A fast fall zeroes the remaining upward push and marks the kitten as falling at
			// once. Both fall blockades are set, so no slow fall can follow in this jump.
			if (isInAir && !isPlatformRotating && !isFallingFast && !isFallingFastBlockade)
			{
				if (!isAngryMeatMode)
					App._Sound.playSound(7);
				else
					App._Sound.playSound(29);

				acceleration = 0;

				isFalling = true;

				platformBlockade = true;

				kitten.ResetAnime();
				if (isOverPlatform) kitten.AssignArt(spritesNr,3); // o v e r Falling Fast
				else
					if (isUnderPlatform) kitten.AssignArt(spritesNr,9); // u n d e r Falling Fast
				kitten.LoopAnime();

				isFallingFast = true;
				isFallingSlow = false;
				isFallingFastBlockade = true;
				isFallingSlowBlockade = true;
			}    
		}
		else 
			if (isHoldB && !isHoldA) // O N    B    H o l d
			{
				//                   o n    P l a t f o r m
				if (!isInAir && !isPlatformRotating && !platformBlockade) 
				{

					// No blockade is set on take-off. If the right touch is still held when the
					// peak sets isFalling, the slow-fall branch below fires on its own.
					if (!isAngryMeatMode)
						App._Sound.playSound(6);
					else
						App._Sound.playSound(28);

					// Starts the climb described at jumpInitialPower_pps. The physics blocks below
					// integrate it each frame.
					acceleration = jumpInitialPower_pps;

					kitten.ResetAnime();
					if (isOverPlatform) // o v e r
					{
						kitten.AssignArt(spritesNr,1); // Jumping

						captureField_right.AssignArt(1,40);
						captureField_right.PlayAnime(1);

						captureField_top.AssignArt(1,41);
						captureField_top.PlayAnime(1);
					}
					else // u n d e r
					if (isUnderPlatform)
					{
						kitten.AssignArt(spritesNr,7); // Jumping

						captureField_left.AssignArt(1,40);
						captureField_left.PlayAnime(1);

						captureField_bottom.AssignArt(1,41);
						captureField_bottom.PlayAnime(1);
					}
					kitten.PlayAnime(1);

					isInAir = true;

					isKittenDidSomething = true;
				}

				//               I n    A i r
				if (isFalling && !isPlatformRotating && !isFallingSlow && !isFallingSlowBlockade)
				{
					// A slow fall also zeroes the push, so the kitten descends at lowGravity_pps
					// until it lands or a right release cancels the glide.
					if (!isAngryMeatMode)
						App._Sound.playSound(13);
					else
						App._Sound.playSound(31); 

					platformBlockade = true;

					acceleration = 0;

					kitten.ResetAnime();
					if (isOverPlatform) kitten.AssignArt(spritesNr,4); // o v e r Falling Slow
					else
						if (isUnderPlatform) kitten.AssignArt(spritesNr,10); // u n d e r Falling Slow
					kitten.LoopAnime();

					isFallingSlow = true;
					isFallingFast = false;
					isFallingSlowBlockade = true;
				}
			}  


		if (isPlatformRotating)
		{
			// The vehicle turns at 1080 degrees per second and the kitten's offset moves 600
			// pixels per second, both truncated to whole numbers per frame. At deltaTime 0.016
			// that is 17 degrees and 9 pixels, so about 11 frames for 180 degrees.
			vehicle.SetRotationAngle(vehicle.aRotation - (int)(1080*deltaTime));
			if (isOverPlatform && vehicle.aRotation <= -180) vehicle.SetRotationAngle(-180);
			if (isUnderPlatform && vehicle.aRotation <= 0 
					&& vehicle.aRotation > -180) vehicle.SetRotationAngle(0);

			if (isOverPlatform) {
				yKittenToPlatform += (int)(600*deltaTime);
				if (yKittenToPlatform >= 44) yKittenToPlatform = 44;
			} else
				if (isUnderPlatform) {
					yKittenToPlatform -= (int)(600*deltaTime);
					if (yKittenToPlatform <= -44) yKittenToPlatform = -44;				
				}

			// The side flips only when both the angle and the offset have reached their end
			// values. Either one can arrive first and wait for the other.
			if (isOverPlatform && yKittenToPlatform == 44 && vehicle.aRotation == -180)
			{
				isOverPlatform = false;
				isUnderPlatform = true;
				isPlatformRotating = false;

				direction = 1;
			}
			else if (isUnderPlatform && yKittenToPlatform == -44 && vehicle.aRotation == 0)
			{
				isOverPlatform = true;
				isUnderPlatform = false;
				isPlatformRotating = false;

				direction = -1;
			}
		}



		if (isInAir && isOverPlatform)
		{
			// Each frame adds the push, subtracts the gravity for the current fall mode, and then
			// decays the push toward 0.
			jump += acceleration*deltaTime;

			if (isFallingSlow) jump -= lowGravity_pps*deltaTime;
			else
				if (isFallingFast) jump -= highGravity_pps*deltaTime;
				else
					jump -= averageGravity_pps*deltaTime;

			acceleration -= deceleration*deltaTime;

			if (acceleration < 0) acceleration = 0;

			// The first frame where jump drops below its previous value is the peak, and it
			// switches the kitten to falling.
			if (lastJump > jump && !isFalling)
			{
				isFalling = true;
				kitten.ResetAnime();
				kitten.AssignArt(spritesNr,2); // Falling Down   o    P l a t f o r m
				kitten.PlayAnime(1);
			}
			lastJump = jump;
		}

		// Landing clamps jump to 0 and clears the air, fall and blockade flags. It also restarts
		// the capture fields for being grounded over the platform.
		if (jump <= 0 && isInAir && isOverPlatform)
		{
			jump = 0;

			isInAir = false;
			isFalling = false;
			isFallingSlow = false;
			isFallingFast = false;
			isFallingSlowBlockade = false;
			isFallingFastBlockade = false;

			captureField_top.AssignArt(1,40);
			captureField_top.PlayAnime(1);

			captureField_right.AssignArt(1,41);
			captureField_right.PlayAnime(1);
		}




		// Mirrors the over-platform physics with the under-platform art. direction turns the same
		// positive jump into a downward offset.
		if (isInAir && isUnderPlatform)
		{
			jump += acceleration*deltaTime;

			if (isFallingSlow) jump -= lowGravity_pps*deltaTime;
			else
				if (isFallingFast) jump -= highGravity_pps*deltaTime;
				else
					jump -= averageGravity_pps*deltaTime;

			acceleration -= deceleration*deltaTime;

			if (acceleration < 0) acceleration = 0;

			if (lastJump > jump && !isFalling)
			{
				isFalling = true;
				kitten.ResetAnime();
				kitten.AssignArt(spritesNr,8); // Falling Down   u    P l a t f o r m
				kitten.LoopAnime();
			}
			lastJump = jump;
		}

		if (jump <= 0 && isInAir && isUnderPlatform)
		{
			jump = 0;

			isInAir = false;
			isFalling = false;
			isFallingSlow = false;
			isFallingFast = false;
			isFallingSlowBlockade = false;
			isFallingFastBlockade = false;

			captureField_bottom.AssignArt(1,40);
			captureField_bottom.PlayAnime(1);

			captureField_left.AssignArt(1,41);
			captureField_left.PlayAnime(1);
		}



		// Releasing the right side during a slow fall returns to the normal fall speed and art.
		if (isClickB && isFalling && isFallingSlow)
		{
			isFallingSlow = false;

			if (isOverPlatform)
			{
				kitten.ResetAnime();
				kitten.AssignArt(spritesNr,2); // Falling Down   o    P l a t f o r m
				kitten.PlayAnime(1);
			} else
				if (isUnderPlatform)
				{
					kitten.ResetAnime();
					kitten.AssignArt(spritesNr,8); // Falling Down   u    P l a t f o r m
					kitten.LoopAnime();
				}

			isClickB = false;
		}

		// Clicks last one frame, so a release that nothing consumed in this Update is dropped.
		isClickA = false;
		isClickB = false;


		// Return Kitten Idle
		if (isKittenDidSomething && !isInAir && !isPlatformRotating)
		{ 

			// Idle art is restored only after a jump or rotation has fully ended, so it does not
			// cut off an action animation.
			kitten.ResetAnime();
			if (isOverPlatform) kitten.AssignArt(spritesNr,0);
			else
			if (isUnderPlatform) kitten.AssignArt(spritesNr,6);
			kitten.LoopAnime();

			isFallingSlow = false;
			isFallingFast = false;

			isKittenDidSomething = false;
		}



		// Move along the rail
		if (isChallengeAccepted)
		{ 


			// The speed moves toward the target for the current part's typeNr by one 15-unit step
			// per call and clamps at the target. Other typeNr values keep the current speed.
			if (railPart.typeNr == 0)
			{
				if (speed_pps < white_pps)
				{
					speed_pps += acceleration_pps;
					if (speed_pps > white_pps)
					{
						speed_pps =  white_pps;
					}
				}


				if (speed_pps > white_pps)
				{
					speed_pps -= deceleration_pps;
					if (speed_pps < white_pps)
					{
						speed_pps =  white_pps;
					}
				}
			}
			else
				if (railPart.typeNr == 1)
				{
					if (speed_pps < red_pps)
					{
						speed_pps += acceleration_pps;
						if (speed_pps > red_pps)
						{
							speed_pps =  red_pps;
						}
					}
					if (speed_pps > red_pps)
					{
						speed_pps -= deceleration_pps;
						if (speed_pps < red_pps)
						{
							speed_pps =  red_pps;
						}
					}
				}
				else
					if (railPart.typeNr == 2)
					{
						if (speed_pps < blue_pps)
						{
							speed_pps += acceleration_pps;
							if (speed_pps > blue_pps)
							{
								speed_pps =  blue_pps;
							}
						}
						if (speed_pps > blue_pps)
						{
							speed_pps -= deceleration_pps;
							if (speed_pps < blue_pps)
							{
								speed_pps =  blue_pps;
							}
						}
					}

			// The wheel turns by the distance covered this frame, truncated to a whole number. At
			// 280 and deltaTime 0.016 that is 4 degrees.
			wheel.SetRotationAngle(wheel.aRotation+(int)(speed_pps*deltaTime));

			railStep += speed_pps*deltaTime;

			// With no hearts left, the step just added is taken back, so the vehicle halts where
			// it is. The lost screen follows once the kitten has landed, unless in test mode.
			if (this.hearts == 0)
			{
				railStep -= speed_pps*deltaTime;

				if (!isInAir && !isTestMode)
				{
					// Hide Banner
					if (App._App.isAdVisible)
					{					
						try { App._App.runOnUiThread(new Runnable() {
						    public void run() {
						    	App._App.HideAd();
						    }});}
						catch (Exception ex) {
						}
					}

					// hearts is 0 in this branch, so only the star and coin bonuses can apply.
					score += this.hearts*500;
					if (this.stars == 3) score += 1000;
					if (this.hearts == 3) score += 1000;
					if (this.coins == allCoins) score += 1000;

					if (this.stars == 3 && this.hearts == 3 && this.coins == allCoins) score += 2000;

					UpdateGUI();

					App._Game.MeLost();
					App._Game.scoreboardClock = 0;
					App._Game.ChangeState(GameState.SCOREBOARD);
				}

			}
			else
				if (railPart.GetLength() <= railStep)
				{
					// Overshoot carries into the next part. With a length of 100 and railStep 104,
					// the next part starts at step 4.
					if (railPart._Next != null)
					{
						railStep -= railPart.GetLength();
						railPart = railPart._Next;

						node_counter++;

						if (node_counter >= 5)
						{
							node_counter = 0;

							if (railPart.typeNr != 1) App._Sound.playSound(5); 
						}

						if (railPart.typeNr == 1) App._Sound.playSound(16); 
					}
					else
					{
						// The win waits until the kitten has landed. In test mode no scoreboard
						// follows, and the vehicle stays parked at the end.
						if (!isInAir)
						{
							// Hide Banner
							if (App._App.isAdVisible)
							{					
								try { App._App.runOnUiThread(new Runnable() {
								    public void run() {
								    	App._App.HideAd();
								    }});}
								catch (Exception ex) {
								}
							}

							if (!isTestMode)
							{
								// Final bonuses: 500 per heart, 1000 each for three stars, full
								// hearts and all coins, and 2000 more for all three. A perfect run
								// adds 1500+3000+2000 = 6500.
								score += this.hearts*500;

								if (this.stars == 3) score += 1000;
								if (this.hearts == 3) score += 1000;
								if (this.coins == allCoins) score += 1000;

								if (this.stars == 3 && this.hearts == 3 && this.coins == allCoins) score += 2000;

								UpdateGUI();

								App._Game.MeWon(stars,hearts,coins,allCoins,score);
								App._Game.scoreboardClock = 0;
								App._Game.ChangeState(GameState.SCOREBOARD);
							}
						}
						// Keeping the step just inside the last part holds the vehicle at the rail
						// end while it waits.
						railStep = railPart.GetLength()-1;
					}
				}

			// GetStepValueX and GetStepValueY get an integer step, so the position moves in whole
			// steps.
			xPosition = railPart.GetStepValueX((int)railStep);
			yPosition = railPart.GetStepValueY((int)railStep);
		}




		
		
		// Once the ghost time runs out, full opacity and normal hits come back.
		if (isGhost)
		{
			ghostTime -= deltaTime;
			if (ghostTime <= 0)
			{
				ghostTime = 0;
				kitten.SetColorA(255);
				isGhost = false;
			}
		}


		if (isBlueFish || isGreenFish || isRedFish)
		{
			fishTime -= deltaTime;


			if (fishTime <= 0)
			{
				App._Sound.playSound(11); // Fish time is over

				fishTime = 0;


				// A red fish that expires during a held blink ends it as in GimmeBlueFish. The
				// blockade stops the held touch from rotating or jumping right away.
				if (isRedFish)
				{
					if (redFishIsBlink) platformBlockade = true;

					blinkFrom.SetPosition(xPosition-48, yPosition-48 + yKittenToPlatform + (int)jump*direction);
					blinkFrom.AssignArt(1,49);
					blinkFrom.ResetAnime();
					blinkFrom.PlayAnime(1);

					kitten.ResetAnime();
					if (isOverPlatform) kitten.AssignArt(spritesNr,0);
					else
						if (isUnderPlatform) kitten.AssignArt(spritesNr,6);
					kitten.LoopAnime();
				}

				isBlueFish = false;
				isGreenFish = false;
				isRedFish = false;
				redFishIsBlink = false;
			}

			// The counter shows truncated seconds, so 2.7 left displays as 2.
			ct_fish.SetNumber((int)fishTime);
		}



		if (isCursed)
		{
			curseTime -= deltaTime;
			if (curseTime <= 0)
			{
				App._Sound.playSound(27); // Curse time is over
				curseTime = 0;
				isCursed = false;
			}

			ct_curse.SetNumber((int)curseTime);
		}



		// The countdown. The tip check fires on the second call, because clock is still 0 on the
		// first. The digits appear at 0.3, 0.8 and 1.3 s, and GO at 2.0 s starts rail movement.
		if (isAcceptingChallenge)
		{
			if (clock > 0.0 && !isTipCheck)
			{
				if (App._Game.lvl.isTip) App._Game.TipPopup();
				isTipCheck = true;
			}

			if (clock > 0.3f && !isThree)
			{
				App._Sound.playSound(1);
				isThree = true;
				three.SetColorA(255);
			}

			if (clock > 0.8f && !isTwo)
			{
				App._Sound.playSound(2);
				isTwo = true;
				two.SetColorA(255);
			}

			if (clock > 1.3f && !isOne)
			{
				App._Sound.playSound(3);
				isOne = true;
				one.SetColorA(255);
			}

			if (clock > 2.0f && !isGO)
			{
				App._Sound.playSound(4);
				isGO = true;
				isAcceptingChallenge = false;
				isChallengeAccepted = true;
				go.SetColorA(255);
			}
		}

		// Each digit loses 5 alpha per frame while clock is under 10. A digit set to 255 fades in
		// 51 frames.
		if (clock < 10.0f)
		{
			three.SetColorA(three.aColor -= 5);
			two.SetColorA(two.aColor -= 5);
			one.SetColorA(one.aColor -= 5);
			go.SetColorA(go.aColor -= 5);
		}
		
		// clock is advanced after the countdown checks, so each threshold is compared with the
		// time before this frame.
		clock += deltaTime;




		// Position vehicle, wheel and curse signs

		wheel.SetPosition(xPosition-32, yPosition-32);
		// Subtracting 48 and 32 puts the vehicle and wheel pivots on the rail point.
		vehicle.SetPosition(xPosition-48, yPosition-48);

		curseSign1.SetPosition(xPosition-32, yPosition-32);
		curseSign2.SetPosition(xPosition+32, yPosition-32);
		curseSign3.SetPosition(xPosition-16, yPosition+16);

		curseAura.SetPosition(xPosition-32, yPosition-32);
		// The aura and signs spin at their own rates, truncated per frame. At deltaTime 0.016 the
		// aura turns 1 degree and the third sign 2 degrees.
		curseAura.ModRotationAngle((int)(80*deltaTime));
		curseSign1.ModRotationAngle((int)(-100*deltaTime));
		curseSign2.ModRotationAngle((int)(130*deltaTime));
		curseSign3.ModRotationAngle((int)(180*deltaTime));

		// During a held blink the kitten is drawn at the blink point, while the rail point and
		// camera keep following the vehicle.
		if (!redFishIsBlink) kitten.SetPosition(xPosition-48, yPosition-48 + yKittenToPlatform + (int)jump*direction);
		else kitten.SetPosition(redFishBlinkX-48, redFishBlinkY-48);


		xPointForCamera = xPosition;
		yPointForCamera = yPosition + yKittenToPlatform + (int)(jump*direction/2.0);

		// The capture fields follow the kitten's drawn position, including a blink position.
		captureField_top.SetPosition(kitten.xPosition+16, kitten.yPosition-64);
		captureField_bottom.SetPosition(kitten.xPosition+16, kitten.yPosition+96);
		captureField_left.SetPosition(kitten.xPosition-64, kitten.yPosition+16);
		captureField_right.SetPosition(kitten.xPosition+96, kitten.yPosition+16);

		defenseField.SetPosition(kitten.xPosition, kitten.yPosition);

		ct_fish.SetPosition(kitten.xPosition, kitten.yPosition-20);
		ct_curse.SetPosition(vehicle.xPosition+80, 	vehicle.yPosition-5);

		// Sprite and entity updates come after the collision test, so a HitMe art change starts
		// animating in this same frame.
		CollisionCheck();
		

		this.kitten.Update();
		this.vehicle.Update();
		this.wheel.Update();

		this.curseSign1.Update();
		this.curseSign2.Update();
		this.curseSign3.Update();

		this.curseAura.Update();

		captureField_top.Update();
		captureField_bottom.Update();
		captureField_left.Update();
		captureField_right.Update();

		defenseField.Update();

		blinkFrom.Update();
		blinkRedField.Update();

	}













	/**
	 * Draw order is the layer order. Fish effects and the blink field go behind the vehicle, the
	 * kitten goes on top of it, and the HUD and countdown digits come last.
	 */
	public void Draw(GL10 gl)
	{	
		if (isBlueFish)
		{
			defenseField.Draw(gl);
			ct_fish.Draw(gl);
		} else
			if (isGreenFish)
			{
				captureField_top.Draw(gl);
				captureField_bottom.Draw(gl);
				captureField_left.Draw(gl);
				captureField_right.Draw(gl);

				ct_fish.Draw(gl);
			} else
				if (isRedFish)
				{
					ct_fish.Draw(gl);
				}

		if (redFishIsBlink) blinkRedField.Draw(gl);



		vehicle.Draw(gl);
		wheel.Draw(gl);

		if (isCursed)
		{
			curseAura.Draw(gl);
			curseSign1.Draw(gl);
			curseSign2.Draw(gl);
			curseSign3.Draw(gl);
		}


		// Curse 1 hides the kitten, but its collisions are still tested in Update.
		if (!isCursed || curseId != 1) kitten.Draw(gl);

		blinkFrom.Draw(gl); 


		if (isCursed)
		{
			ct_curse.Draw(gl);
		}


		this.scoreGfx.Draw(gl);
		this.coinsGfx.Draw(gl);

		this.starsGfx.Draw(gl);
		this.healthGfx.Draw(gl);


		b_pause.Draw(gl);

		// The close-ads button appears only after 1.8 seconds while the ad is visible.
		// IsLeftTouched also checks that visibility.
		if (App._App.isAdVisible && clock > 1.8f) b_closeAds.Draw(gl);

		// Each background is drawn after its icon and before its counter, so the counters' digits
		// end up above the backgrounds.
		this.scoreBcg.Draw(gl);
		this.coinsBcg.Draw(gl);
		this.allCoinsBcg.Draw(gl);


		this.coinsSlash.Draw(gl);
		

		ct_score.Draw(gl);
		ct_coins.Draw(gl);
		ct_all_coins.Draw(gl);

		// The digits stop being drawn after 10 seconds, which matches when Update stops fading
		// them.
		if (clock < 10)
		{
			three.Draw(gl);
			two.Draw(gl);
			one.Draw(gl);
			go.Draw(gl);
		}

		// The tips are hidden while a red fish changes the controls and while paused or on the
		// scoreboard. On the ground the rotate and jump tips show, and in the air the dash and fly
		// tips.
		if (App._Game.isNewbieOverlay && !isRedFish && App._Game.state != GameState.PAUSE_POPUP && App._Game.state != GameState.SCOREBOARD)
		{
			if (!isInAir)
			{
				newbieRotate.Draw(gl);
				newbieJump.Draw(gl);
			}
			else
			{
				newbieDash.Draw(gl);
				newbieFly.Draw(gl);
			}
		}

		
	}

}
