package net.dorvevio.kitten_challenge;

import javax.microedition.khronos.opengles.GL10;

/**
 * Shows a number as a row of digits, one sprite per digit, each a frame of a 10-frame digit art
 * (frame n is the digit n). Every digit is drawn, leading zeros too, and each sits xSize + spacing
 * to the right of the one before.
 */
public class Counter {
	public Sprite[] digit;
	public int digits;
	public int spacing;
	public int number = 0;
	public int xPosition, yPosition;

	public Counter(int xPosition, int yPosition, int textureNr, int artNr, boolean isCamera, int digits, int spacing) {
		this.digits = digits;
		this.spacing = spacing;
		digit = new Sprite[digits];
		for (int i = 0; i < digits; i++) {
			digit[i] = new Sprite(0, 0, textureNr, artNr, isCamera);
		}
		SetPosition(xPosition, yPosition);
		SetNumber(0);
	}

	/**
	 * A number below 0 shows as 0, and one with more digits than the counter has shows as the
	 * largest it can show (999 for three digits).
	 */
	public void SetNumber(int number) {
		int largest = 1;
		for (int i = 0; i < digits; i++) largest *= 10;
		largest -= 1;
		if (number < 0) number = 0;
		if (number > largest) number = largest;
		this.number = number;

		int rest = number;
		for (int i = digits - 1; i >= 0; i--) {
			digit[i].SwitchFrame(rest % 10);
			rest /= 10;
		}
	}

	public void SetPosition(int xPosition, int yPosition) {
		this.xPosition = xPosition;
		this.yPosition = yPosition;
		for (int i = 0; i < digits; i++) {
			digit[i].SetPosition(xPosition + i * (digit[i].xSize + spacing), yPosition);
		}
	}

	public void Draw(GL10 gl) {
		for (int i = 0; i < digits; i++) {
			digit[i].Draw(gl);
		}
	}
}
