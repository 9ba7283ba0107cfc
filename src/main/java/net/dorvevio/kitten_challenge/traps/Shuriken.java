package net.dorvevio.kitten_challenge.traps;

import java.io.DataInputStream;
import java.io.PrintStream;

import javax.microedition.khronos.opengles.GL10;

import net.dorvevio.kitten_challenge.App;
import net.dorvevio.kitten_challenge.Entity;
import net.dorvevio.kitten_challenge.Sprite;

/**
 * Two boxes face each other 64 px apart along one of eight directions; a blade shuttles between
 * them, resting reloadTime at each end.
 */
public class Shuriken extends Trap
{
	
	public Entity boxOne;
	public Entity boxTwo;
	public Entity bullet;
	public Sprite blade;
	
	public boolean isActive;
	
	/**
	 * Each step turns box one by 45 degrees and box two faces the opposite way, e.g. 3 gives 135
	 * and 315.
	 */
	public int orientation; // from 0 to 7
	
	/**
	 * Defines the delay time
	 * between the bullet throw
	 */
	public int reloadTime;
	/**
	 * Defines a reload counter
	 * between the bullet throw
	 */
	public double reloadCounter;
	
	/**
	 * Velocity of the blade
	 * in pixels per second
	 */
	public int bladeSpeed_pps;
	
	/**
	 * Defines the direction the blade is heading
	 * at the x axis {-1 for left, 1 for right}
	 */
	public int xBladeDirection;
	/**
	 * Defines the direction the blade is heading
	 * at the y axis {-1 to up, 1 to down}
	 */
	public int yBladeDirection;
	/**
	 * The distance between the two boxes
	 */
	public int boxDistance;
	/**
	 * The current moved distance
	 * of the bullet
	 */
	public int xCurrentBladeDistance;
	/**
	 * Conditions to set the bullet
	 * inside the box-one,
	 * inside the box-two
	 * or none of the above
	 */
	public boolean is_blade_in_boxOne;
	public boolean is_blade_in_boxTwo;
	public int yCurrentBladeDistance;
	
	/**
	 * The object that has being grabbed
	 * last time 
	 */
	public Entity grabbed;
	/**
	 * The stationary object when grabbed 
	 */
	public Entity stationary;
		
	/**
	 * Draw does not check isActive, so the explosion stays visible after this.
	 */
	public void Destroy()
	{
		App._Sound.playSound(19);
		// Play explosion
		boxOne.ResetAnime();
		boxOne.AssignArt(7, 54);
		boxOne.PlayAnime(1);
		boxTwo.ResetAnime();
		boxTwo.AssignArt(7, 54);
		boxTwo.PlayAnime(1);
		bullet.ResetAnime();
		bullet.AssignArt(7, 54);
		bullet.PlayAnime(1);
		// Hide blade
		blade.Hide();
		// Deactivate trap
		isActive = false;
	}
	
	/**
	 * Use this function to assign the bullet velocity as follows:
	 * 0 for no movement
	 * -1 left
	 * 1 right
	 */
	public void CalculateBulletDirection()
	{
		// Each axis direction is the sign of the offset from box one to box two; an equal
		// coordinate gives 0, so the blade stays fixed on that axis.
		if(boxOne.xPosition < boxTwo.xPosition)
		{
			// Box two lies to the right,
			// so the blade moves right
			xBladeDirection = 1;
		}
		else if (boxOne.xPosition > boxTwo.xPosition)
		{
			xBladeDirection = -1;
		}
		else if (boxOne.xPosition == boxTwo.xPosition)
		{
			xBladeDirection = 0;
		}
		
		if(boxOne.yPosition < boxTwo.yPosition)
		{
			// Box two lies below,
			// so the blade moves down
			yBladeDirection = 1;
		}
		else if (boxOne.yPosition > boxTwo.yPosition)
		{
			yBladeDirection = -1;
		}
		else if (boxOne.yPosition == boxTwo.yPosition)
		{
			yBladeDirection = 0;
		}
	}
	
	/**
	 * Assign at this.boxDistance the distance 
	 * among the two boxes
	 */
	public void CalculateBoxDistance()
	{
		// The blade travels the same amount on both axes, so one scalar is kept. On a diagonal
		// both offsets are equal (64 and 64 after construction), and y overwrites x. If both are
		// 0, boxDistance keeps its old value.
		int xBoxDistance = boxOne.xPosition - boxTwo.xPosition;
		int yBoxDistance = boxOne.yPosition - boxTwo.yPosition;
		
		if(xBoxDistance < 0)
		{
			// Negative, change sign
			xBoxDistance = -xBoxDistance;
		}
		if(yBoxDistance < 0)
		{
			// Negative, change sign
			yBoxDistance = -yBoxDistance;
		}
		
		if(xBoxDistance > 0)
		{
			boxDistance = xBoxDistance;
		}
		if(yBoxDistance > 0)
		{
			boxDistance = yBoxDistance;
		}

	}
	
	/**
	 * Returns a pointer to Shuriken when
	 * points xPoint and yPoint lie on one
	 * of the boxes 
	 */
	@Override
	public Shuriken GrabElement(int xPoint, int yPoint)
	{
		// Bounds are inclusive and box one is tested first, so a point on both boxes grabs box
		// one. On a miss, grabbed and stationary are left unchanged.
		if(     xPoint >= this.boxOne.xPosition &&
				xPoint <= (this.boxOne.xPosition + this.boxOne.xSize) &&
				yPoint >= this.boxOne.yPosition &&
				yPoint <= (this.boxOne.yPosition + this.boxOne.ySize))
			{
				// Grab the first box
				this.grabbed = this.boxOne;
				this.stationary = this.boxTwo;
				// proceed
			}
			else if(
					xPoint >= this.boxTwo.xPosition &&
					xPoint <= (this.boxTwo.xPosition + this.boxTwo.xSize) &&
					yPoint >= this.boxTwo.yPosition &&
					yPoint <= (this.boxTwo.yPosition + this.boxTwo.ySize))
			{
				// Grab the second box
				this.grabbed = this.boxTwo;
				this.stationary = this.boxOne;
				// proceed
			}
			else
			{
				// abort
				// no grabbed object
				return null;
			}
		return this;
	}
	
	/**
	 * De-select grabbed object
	 */
	public void FreeElement()
	{
		this.grabbed = null;
	}
	
	/**
	 * Needs a non-null GrabElement first so that grabbed and stationary are set. Diagonal cases
	 * use only the x input. E.g. stationary at (100,100) and x 150 give (150,150) for orientation
	 * 3.
	 */
	@Override
	public void SetElementPosition(int xPosition, int yPosition) 
	{
		// Signed x distance from stationary
		int xDistance = xPosition - this.stationary.xPosition;
		
		// Vertical: move free on y axis
		if(this.orientation == 0)
		{
			this.grabbed.yPosition = yPosition;
		}
		if(this.orientation == 1)
		{
			this.grabbed.xPosition = this.stationary.xPosition + xDistance;
			this.grabbed.yPosition = this.stationary.yPosition - xDistance;
		}
		else if(this.orientation == 2)
		{
			// move free on x axis
			this.grabbed.xPosition = xPosition;
		}
		if(this.orientation == 3)
		{
			this.grabbed.xPosition = this.stationary.xPosition + xDistance;
			this.grabbed.yPosition = this.stationary.yPosition + xDistance;
		}
		if(this.orientation == 4)
		{
			this.grabbed.yPosition = yPosition;
		}
		if(this.orientation == 5)
		{
			this.grabbed.xPosition = this.stationary.xPosition + xDistance;
			this.grabbed.yPosition = this.stationary.yPosition - xDistance;
		}
		else if(this.orientation == 6)
		{
			// move free on x axis
			this.grabbed.xPosition = xPosition;
		} 
		else if(this.orientation == 7)
		{
			// Move along the diagonal
			this.grabbed.xPosition = this.stationary.xPosition + xDistance;
			this.grabbed.yPosition = this.stationary.yPosition + xDistance;
		}
		
		// Update measures blade and bullet offsets from box one, so both restart there.
		this.blade.xPosition = this.boxOne.xPosition;
		this.blade.yPosition = this.boxOne.yPosition;
		this.bullet.xPosition = this.boxOne.xPosition;
		this.bullet.yPosition = this.boxOne.yPosition;
		this.xCurrentBladeDistance = 0;
		this.is_blade_in_boxOne = true;
		this.is_blade_in_boxTwo = false;
		
		// Recalculate box distance and blade direction, as a box may have passed the other one
		CalculateBoxDistance();
		CalculateBulletDirection();
	}

	@Override
	public void Save(PrintStream printStream) 
	{
		printStream.print("shuriken {");
		printStream.println();
		printStream.print("orientation " + orientation);
		printStream.println();
		printStream.print("reload " + reloadTime);
		printStream.println();
		printStream.print("box_one " + boxOne.xPosition + " " + boxOne.yPosition);
		printStream.println();
		printStream.print("box_two " + boxTwo.xPosition + " " + boxTwo.yPosition);
		printStream.println();
		printStream.print("}");
		printStream.println();
	}

	/**
	 * Reads lines until "}" or end of stream; fields are split on single spaces and unknown keys
	 * are skipped. Any parse error ends loading with the fields read so far and skips the rotation
	 * and distance steps below.
	 */
	@Override
	public void Load(DataInputStream readStream) 
	{
		try
		{
			String line = null;
			String word[];
			// Loop to read data
			while( true )
			{
				line = readStream.readLine();

				// End of file?
				if( line == null )
					break;

				// Read result
				word  = line.split(" ");
				
				// End of object?
				if(word[0].equals("}"))
					break;
				else if(word[0].equals("orientation"))
				{
					this.orientation = Integer.parseInt(word[1]);
				}
				else if(word[0].equals("reload"))
				{
					this.reloadTime = Integer.parseInt(word[1]);
					// The first throw after loading waits a full reload.
					this.reloadCounter = this.reloadTime;
				}
				else if(word[0].equals("box_one"))
				{
					this.boxOne.xPosition = Integer.parseInt(word[1]);
					this.boxOne.yPosition = Integer.parseInt(word[2]);
					// Set blade and bullet on box one
					blade.xPosition = Integer.parseInt(word[1]);
					blade.yPosition = Integer.parseInt(word[2]);
					bullet.xPosition = Integer.parseInt(word[1]);
					bullet.yPosition = Integer.parseInt(word[2]);
				}
				else if(word[0].equals("box_two"))
				{
					this.boxTwo.xPosition = Integer.parseInt(word[1]);
					this.boxTwo.yPosition = Integer.parseInt(word[2]);
				}
			}
			
			// rotate both boxes
			boxOne.SetRotationAngle((orientation * 45) % 360);				
			boxTwo.SetRotationAngle((orientation * 45 + 180) % 360);
			
			// Calculate box distance and bullet direction
			CalculateBoxDistance();
			// Distance and direction are computed once all keys are read, so key order in the
			// block doesn't matter.
			CalculateBulletDirection();
		}
		catch(Exception e)
		{
			// Ignore malformed data
		}
	}

	/**
	 * The step is bladeSpeed_pps * delta truncated to int, e.g. 200 * 0.016 = 3.2 gives 3 px.
	 */
	@Override
	public void Update(double delta) 
	{
		if(isActive)
		{
			// wait before throwing a bullet
			if(reloadCounter > 0)
			{
				// Wait until counter = 0
				reloadCounter -= delta;
			}
			else if(is_blade_in_boxOne)
			{
				// Bullet inside box-one
				this.xCurrentBladeDistance += (int) (this.bladeSpeed_pps * delta);
				
				// Clamp at box two, hand the blade over and restart the reload so it rests there.
				if(this.xCurrentBladeDistance > this.boxDistance)
				{
					this.xCurrentBladeDistance = this.boxDistance;
					this.is_blade_in_boxOne = false;
					this.is_blade_in_boxTwo = true;
					this.reloadCounter = this.reloadTime;
				}
			}
			else if(is_blade_in_boxTwo)
			{
				// Bullet inside box-two
				this.xCurrentBladeDistance -= (int) (this.bladeSpeed_pps * delta);
				
				// Clamp back at box one and rest again before the next throw.
				if(this.xCurrentBladeDistance < 0)
				{
					this.xCurrentBladeDistance = 0;
					this.is_blade_in_boxOne = true;
					this.is_blade_in_boxTwo = false;
					this.reloadCounter = this.reloadTime;
				}
			}
			
			// Set blade position
			blade.xPosition = this.boxOne.xPosition + this.xCurrentBladeDistance * this.xBladeDirection;
			blade.yPosition = this.boxOne.yPosition + this.xCurrentBladeDistance * this.yBladeDirection;
			bullet.xPosition = this.boxOne.xPosition + this.xCurrentBladeDistance * this.xBladeDirection;
			bullet.yPosition = this.boxOne.yPosition + this.xCurrentBladeDistance * this.yBladeDirection;
			
			// Blade rotation
			blade.SetRotationAngle(blade.aRotation + 1);
		
			// Kitten hit the shuriken
			if(App._Game.player.kitten.IsCollisionWith(boxOne) ||
					App._Game.player.kitten.IsCollisionWith(boxTwo) ||
					App._Game.player.kitten.IsCollisionWith(bullet))
			{
				// A ghost or blue-fish player takes no damage.
				if(!App._Game.player.isGhost && !App._Game.player.isBlueFish)
				{
					// Hit me
					App._Game.player.HitMe();
					App._Game.player.UpdateGUI();
				}
				
				
				
				// E.g. 10 fish and 2 stars score (200 + 30) * 3 = 690. Destroy clears isActive, so
				// this fires once.
				if(App._Game.player.isBlueFish)
				{
					// Update	with interested variables
					App._Game.player.score += 
							( 200 +
							(3 * App._Game.player.fishCollected)
							) * (App._Game.player.stars + 1);
					
					// Destroy shuriken element 
					Destroy();
					// update interface
					App._Game.player.UpdateGUI();
				}
			}
		}
		
		// Update sprite anime
		boxOne.Update();
		// These run even when inactive, so the explosion started by Destroy keeps animating.
		boxTwo.Update();
		bullet.Update();
		blade.Update();
	}
	
	
	@Override
	public void Draw(GL10 gl) 
	{
		// Draw game elements
		boxOne.Draw(gl);
		boxTwo.Draw(gl);
		
			// Draw shuriken
		blade.Draw(gl);
		bullet.Draw(gl);
	}
	
	
	public Shuriken(int _xPosition,
			int _yPosition,
			int _orientation,
			int _reload)
	{		
		// id 0 marks a Shuriken.
		this.id = 0;
		
		this.boxOne = new Entity(_xPosition, 
				_yPosition, 
				7, 
				51, 
				true);
		// Box collision
		this.boxOne.SetRotationPoint(
				32,
				32);
		// Set collision rectangle
		this.boxOne.SetCollisionRectangle(0, 
				0, 
				64, 
				64);
		
		this.boxTwo = new Entity(_xPosition, 
				_yPosition,
				7,
				51,
				true);
		// Box collision
		this.boxTwo.SetRotationPoint(
				32,
				32);
		// Set collision rectangle
		this.boxTwo.SetCollisionRectangle(0, 
				0, 
				64, 
				64);
		
		this.bullet = new Entity(_xPosition, 
				_yPosition,
				7,
				53,
				true);
		// Bullet collision
		this.bullet.SetCollisionCircle(
				32,
				32,
				24);
		
		this.blade = new Sprite(_xPosition, 
				_yPosition,
				7,
				52,
				true);
		// Rotation point
		this.blade.SetRotationPoint(32,
				32);
		
		this.isActive = true;
		this.orientation = _orientation;
		this.reloadTime = _reload;
		this.reloadCounter = 0;
		
		this.bladeSpeed_pps = 200;
		
		this.is_blade_in_boxOne = true;
		this.is_blade_in_boxTwo = false;
		this.xBladeDirection = 0;
		this.yBladeDirection = 0;
		this.boxDistance = 0;
		this.xCurrentBladeDistance = 0;
		this.yCurrentBladeDistance = 0;
		
		this.grabbed = null;
		this.stationary = null;
		
		// Rotate according to orientation
		// rotate boxOne
		this.boxOne.SetRotationAngle((this.orientation * 45) % 360);
		
		// rotate box two
		this.boxTwo.SetRotationAngle((this.orientation * 45 + 180) % 360);
		// move box two next to box one
		int b1x = this.boxOne.xPosition;
		int b1y = this.boxOne.yPosition;
		// y grows downward, so 0 puts box two above, 2 to the right, 4 below and 6 to the left.
		// Values outside 0 to 7 leave box two on box one.
		switch(this.orientation)
		{
			case 0: this.boxTwo.SetPosition(b1x, b1y - 64); break;
			case 1: this.boxTwo.SetPosition(b1x + 64, b1y - 64); break;
			case 2: this.boxTwo.SetPosition(b1x + 64, b1y); break;
			case 3: this.boxTwo.SetPosition(b1x + 64, b1y + 64); break;
			case 4: this.boxTwo.SetPosition(b1x, b1y + 64); break;
			case 5: this.boxTwo.SetPosition(b1x - 64, b1y + 64); break;
			case 6: this.boxTwo.SetPosition(b1x - 64, b1y); break;
			case 7: this.boxTwo.SetPosition(b1x - 64, b1y - 64); break;
		}
		
		// Assign bullet directions
		this.CalculateBulletDirection();
		// Both need box two's final position, so they must follow the switch.
		this.CalculateBoxDistance();
		
		// wait a full reload before the first throw
		this.reloadCounter = this.reloadTime;
	}
}
