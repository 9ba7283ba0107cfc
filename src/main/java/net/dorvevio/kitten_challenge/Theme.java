/*
 * Builds and draws the layered scenery for a theme id. Load asks the renderer to load the theme
 * texture, then for ids 1 and 2 creates eight Multiply layers that differ only in their third
 * constructor argument (13 or 16). Any other id leaves multiply null, so both draw methods do
 * nothing. DrawBack draws layers 0, 4, 1, 5 and DrawFront draws 2, 6, 3, 7, so the caller can draw
 * other content between the two calls.
 */
package net.dorvevio.kitten_challenge;

import javax.microedition.khronos.opengles.GL10;

public class Theme{
	/**
	 * Null whenever no theme is active; both draw methods check this before indexing.
	 */
	Multiply[] multiply;
	int id;
	
	public Theme(){
		Clean();
	}
	
	void Load(final int newId){
		id = newId;
		
		// The texture request is made for every id, including ids that get no layers below.
		App._OGLRenderer.LoadThemeTexture(id);
		
		switch(id){
			case 1:
				multiply = new Multiply[8];
				multiply[0] = new Multiply(0, 0, 13, 1, true, 1);
				multiply[1] = new Multiply(660, 0, 13, 0, true, 1);
				multiply[2] = new Multiply(-160, 0, 13, 2, true, 1);
				multiply[3] = new Multiply(2016, 0, 13, 3, true, 1);
				
				multiply[4] = new Multiply(640, 0, 13, 6, true, 1);
				multiply[5] = new Multiply(1044, 0, 13, 7, true, 1);
				multiply[6] = new Multiply(-416, 0, 13, 5, true, 1);
				multiply[7] = new Multiply(2208, 0, 13, 4, true, 1);
				
				// Only layers 0, 1, 4 and 5 get an explicit distance; layers 2, 3, 6 and 7 keep
				// whatever Multiply sets by default.
				multiply[0].tile.distance = 5;
				multiply[0].tile.isZoom = false;
				multiply[1].tile.distance = 3;
				multiply[1].tile.isZoom = false;
				multiply[2].tile.isZoom = false;
				multiply[3].tile.isZoom = false;
				
				multiply[4].tile.distance = 5;
				multiply[4].tile.isZoom = false;
				multiply[5].tile.distance = 3;
				multiply[5].tile.isZoom = false;
				multiply[6].tile.isZoom = false;
				multiply[7].tile.isZoom = false;
				
				break;
			case 2:
				multiply = new Multiply[8];
				multiply[0] = new Multiply(0, 0, 16, 1, true, 1);
				multiply[1] = new Multiply(660, 0, 16, 0, true, 1);
				multiply[2] = new Multiply(-160, 0, 16, 2, true, 1);
				multiply[3] = new Multiply(2016, 0, 16, 3, true, 1);
				
				multiply[4] = new Multiply(640, 0, 16, 6, true, 1);
				multiply[5] = new Multiply(1044, 0, 16, 7, true, 1);
				multiply[6] = new Multiply(-416, 0, 16, 5, true, 1);
				multiply[7] = new Multiply(2208, 0, 16, 4, true, 1);
				
				multiply[0].tile.distance = 5;
				multiply[0].tile.isZoom = false;
				multiply[1].tile.distance = 3;
				multiply[1].tile.isZoom = false;
				multiply[2].tile.isZoom = false;
				multiply[3].tile.isZoom = false;
				
				multiply[4].tile.distance = 5;
				multiply[4].tile.isZoom = false;
				multiply[5].tile.distance = 3;
				multiply[5].tile.isZoom = false;
				multiply[6].tile.isZoom = false;
				multiply[7].tile.isZoom = false;
				break;
			default:
				// The id is still stored, but with multiply null neither draw method draws
				// anything.
				multiply = null;
				break;
		}
	}
	
	/**
	 * Resets to the no-theme state; the constructor uses it so a new Theme draws nothing until
	 * Load is called.
	 */
	public void Clean(){
		id = 0;
		multiply = null;
	}
	
	public void Update(){
		
	}
	
	public void DrawBack(final GL10 gl){
		// Both checks are needed: Clean sets id to 0, and an unknown id leaves multiply null.
		if(multiply!=null && id!=0){
			switch(id){
				case 1:				
				case 2:
					//****** najpierw rysuj te co w tle
					multiply[0].Draw(gl);
					multiply[4].Draw(gl);
					
					multiply[1].Draw(gl);
					multiply[5].Draw(gl);
					break;
				}
		}
	}
	
	public void DrawFront(final GL10 gl){
		if(multiply!=null && id!=0){
			switch(id){
				case 1:				
				case 2:
					multiply[2].Draw(gl);
					multiply[6].Draw(gl);
					
					multiply[3].Draw(gl);
					multiply[7].Draw(gl);
					
					
					break;
				}
		}
	}
}
