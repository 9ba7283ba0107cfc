/*
 * Fills the view with copies of one sprite to make a tiled background. repeatStyle 0 tiles both
 * axes, 1 repeats a row along x at the y given as position, and 2 repeats a column along y at that
 * x. Calculate sets how many tiles per axis cover the screen, and the Scrolling methods keep an
 * offset within one period of tile plus gap. Draw moves the single sprite to each grid slot in
 * turn and draws it there, so one Sprite serves every copy.
 */
package net.dorvevio.kitten_challenge;

import javax.microedition.khronos.opengles.GL10;

public class Multiply {
	public Sprite tile;
	public int repeatStyle,xMultiply, yMultiply, xScrolling, yScrolling, spaceSize;
	public boolean isCamera;
	
	public Multiply(int position, int spaceSize, int textureNr, int artNr, boolean isCamera, int repeatStyle) {
		if(repeatStyle == 0) this.tile = new Sprite(0,0,textureNr,artNr,isCamera);
		else if(repeatStyle == 1) this.tile = new Sprite(0,position,textureNr,artNr,isCamera);
		else if(repeatStyle == 2) this.tile = new Sprite(position,0,textureNr,artNr,isCamera);
		
		xScrolling = 0;
		yScrolling = 0;
		this.repeatStyle = repeatStyle;
		this.spaceSize = spaceSize;
		this.isCamera = isCamera;
		
		Calculate();
	}
	
	public void Calculate() {
		// Tiles needed per axis to cover the resolution, plus one for a partly visible tile: 800
		// wide with 256-wide tiles gives 800/256 + 1 = 4. It runs only from the constructor, so it
		// must be called again if the resolution changes.
		if(App.xOGLResolution > tile.xSize)
			xMultiply = (App.xOGLResolution/tile.xSize)+1;
		else
			xMultiply = 1;
		
		if(App.yOGLResolution > tile.ySize)
			yMultiply = (App.yOGLResolution/tile.ySize)+1;
		else
			yMultiply = 1;
	}
	
	public void SetPosition(int newPosition) {
		// Style 0 ignores position because Draw sets both coordinates; the other styles move only
		// their fixed axis.
		if(repeatStyle == 0) {}
		else {
			if(repeatStyle == 1) tile.SetPositionY(newPosition);
			else if(repeatStyle == 2) tile.SetPositionX(newPosition);
		}
	}
	
	public void ModPosition(int quantity) {
		if(repeatStyle == 0) {}
		else {
			if(repeatStyle == 1) tile.ModPositionY(quantity);
			else if(repeatStyle == 2) tile.ModPositionX(quantity);
		}
	}
	
	public void ModScrollingX(int quantity) {
		this.xScrolling += quantity;
		// Keeps the offset within one period of tile plus gap. With a 64 tile and a 16 gap, 75 +
		// 10 = 85 becomes 5; Java's % keeps the sign, so a negative offset stays negative.
		this.xScrolling %= tile.xSize + spaceSize;
	}
	
	public void ModScrollingY(int quantity) {
		this.yScrolling += quantity;
		this.yScrolling %= tile.ySize + spaceSize;
	}
	
	public void SetScrollingX(int newScrolling) {
		this.xScrolling = newScrolling;
		this.xScrolling %= (tile.xSize + spaceSize);
	}
	
	public void SetScrollingY(int newScrolling) {
		this.yScrolling = newScrolling;
		this.yScrolling %= (tile.ySize + spaceSize);
	}
	
	public void Update() {
		tile.Update();
	}

	public void Draw(GL10 gl) {
		if(repeatStyle == 0) {
			// The grid origin is the camera position divided by tile.distance, snapped down to a
			// multiple of the period, plus the scroll offset. Camera x 1000, distance 2 and period
			// 80 give 500 - 20 = 480, so tiles sit at 480, 400 and so on going back, and at 560,
			// 640 and so on going forward.
			for(int i=0; i <= (yMultiply*2); i++) {
				tile.SetPositionY(
						  App._Camera.yPosition/tile.distance 
						- App._Camera.yPosition/tile.distance%(tile.ySize+spaceSize) 
						+ yScrolling - (tile.ySize*i) - (spaceSize*i));
				
				for(int c=0; c <= xMultiply; c++) {
					tile.SetPositionX(
							  App._Camera.xPosition/tile.distance 
						    - App._Camera.xPosition/tile.distance%(tile.xSize+spaceSize) 
						    + xScrolling - tile.xSize*c - spaceSize*c);
					tile.Draw(gl);
				}
				for(int c=1; c <= (xMultiply*2); c++) {
					tile.SetPositionX(
							  App._Camera.xPosition/tile.distance 
					  		- App._Camera.xPosition/tile.distance%(tile.xSize+spaceSize) 
					  		+ xScrolling + tile.xSize*c + spaceSize*c);
					tile.Draw(gl);
				}
			}
			for(int i=1; i <= yMultiply; i++) {
				tile.SetPositionY(
						  App._Camera.yPosition/tile.distance 
						- App._Camera.yPosition/tile.distance%(tile.ySize+spaceSize) 
						+ yScrolling + (tile.ySize*i) + (spaceSize*i));
				
				for(int c=0; c <= xMultiply; c++) {
					tile.SetPositionX(
							  App._Camera.xPosition/tile.distance 
						    - App._Camera.xPosition/tile.distance%(tile.xSize+spaceSize) 
						    + xScrolling - tile.xSize*c - spaceSize*c);
					tile.Draw(gl);
				}
				
				for(int c=1; c <= (xMultiply*2); c++) {
					tile.SetPositionX(
							  App._Camera.xPosition/tile.distance 
							- App._Camera.xPosition/tile.distance%(tile.xSize+spaceSize) 
							+ xScrolling + tile.xSize*c + spaceSize*c);
					tile.Draw(gl);
				}
			}
		}
		else if(repeatStyle == 1) {
			for(int c=0; c <= xMultiply; c++) {
				tile.SetPositionX(
						  App._Camera.xPosition/tile.distance 
						- App._Camera.xPosition/tile.distance%(tile.xSize+spaceSize) 
						+ xScrolling - tile.xSize*c - spaceSize*c);
				tile.Draw(gl);
			}
			for(int c=1; c <= (xMultiply*2); c++) {
				tile.SetPositionX(
						  App._Camera.xPosition/tile.distance 
				  		- App._Camera.xPosition/tile.distance%(tile.xSize+spaceSize) 
				  		+ xScrolling + tile.xSize*c + spaceSize*c);
				tile.Draw(gl);
			}
		}
		else if(repeatStyle == 2) {
			for(int i=0; i <= yMultiply; i++) {
				tile.SetPositionY(
						  App._Camera.yPosition/tile.distance 
						- App._Camera.yPosition/tile.distance%(tile.ySize+spaceSize) 
						+ yScrolling - (tile.ySize*i) - (spaceSize*i));
				tile.Draw(gl);
			}
			for(int i=1; i <= (yMultiply*2); i++) {
				tile.SetPositionY(
						  App._Camera.yPosition/tile.distance 
						- App._Camera.yPosition/tile.distance%(tile.ySize+spaceSize) 
						+ yScrolling + tile.ySize*i + spaceSize*i);
				tile.Draw(gl);
			}
		}
	}
}
