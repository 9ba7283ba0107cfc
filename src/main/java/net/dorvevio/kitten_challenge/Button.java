package net.dorvevio.kitten_challenge;

import javax.microedition.khronos.opengles.GL10;

/**
 * A Sprite with a normal and a pressed art. It is touched when the last touch App received lies on
 * its rectangle, and it shows the pressed art while a finger is down on it.
 */
public class Button extends Sprite {
	public int normalTexture, normalArt;
	public int pressedTexture, pressedArt;
	public boolean isPressed = false;

	public Button(int xPosition, int yPosition, int textureNr, int artNr, int pressedTextureNr, int pressedArtNr, boolean isCamera) {
		super(xPosition, yPosition, textureNr, artNr, isCamera);
		normalTexture = textureNr;
		normalArt = artNr;
		pressedTexture = pressedTextureNr;
		pressedArt = pressedArtNr;
	}

	public void AssignButtonArt(int textureNr, int artNr, int pressedTextureNr, int pressedArtNr) {
		normalTexture = textureNr;
		normalArt = artNr;
		pressedTexture = pressedTextureNr;
		pressedArt = pressedArtNr;
		ShowArt();
	}

	void ShowArt() {
		if (isPressed) AssignArt(pressedTexture, pressedArt);
		else AssignArt(normalTexture, normalArt);
	}

	/**
	 * Touches are in screen units; a button that follows the camera is compared in level units.
	 */
	public boolean IsTouched() {
		int xTouch = App.xTouch, yTouch = App.yTouch;
		if (isCamera) {
			xTouch += App._Camera.xPosition;
			yTouch += App._Camera.yPosition;
		}
		int left = xPosition - xAnchor, top = yPosition - yAnchor;
		return xTouch >= left && xTouch < left + xSize && yTouch >= top && yTouch < top + ySize;
	}

	@Override
	public void Draw(GL10 gl) {
		boolean pressed = App.isTouchDown && IsTouched();
		if (pressed != isPressed) {
			isPressed = pressed;
			ShowArt();
		}
		super.Draw(gl);
	}
}
