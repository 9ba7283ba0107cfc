/*
 * Draws a row of page dots 32 apart, centred horizontally at yOGLResolution - 64, with goldBox for
 * the current page and whiteBox for the rest. currentPage is 1-based, and NextPage and
 * PreviousPage clamp it to 1..allPages.
 */
package net.dorvevio.kitten_challenge;

import javax.microedition.khronos.opengles.GL10;

public class Slider {
	public Sprite goldBox, whiteBox;
	
	public int 
		allPages, 
		currentPage;
	
	public Slider(int allPages) {
		this.goldBox = new Sprite(0,0,3,55,false);
		this.whiteBox = new Sprite(0,0,3,56,false);
		this.allPages = allPages;
		currentPage = 1;
	}
	
	public void Draw(GL10 gl, int xPosition, int yPosition) {
		// An 800-wide screen with 5 pages gives xStart 320.
		int xStart = (App.xOGLResolution/2) - ((allPages*32)/2), yStart = App.yOGLResolution - 64;
		
		for(int slide=0; slide < allPages; slide++) {
			if(slide == currentPage-1) {
				goldBox.SetPosition((slide*32) + xStart, yStart);
				goldBox.Draw(gl);
			}
			else {
				whiteBox.SetPosition((slide*32) + xStart, yStart);
				whiteBox.Draw(gl);
			}
		}
	}
	
    public void NextPage() {
    	currentPage++;
    	if(currentPage > allPages)
    		currentPage = allPages;
    }
    
    public void PreviousPage() {
    	currentPage--;
    	if(currentPage < 1)
    		currentPage = 1;
    }
    
    public int GetCurrentPage() {
    	return currentPage;
    }
}
