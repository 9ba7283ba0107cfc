package net.dorvevio.kitten_challenge;

/**
 * One region of a texture atlas: where its first frame starts, the size of one frame and how many
 * frames follow it in one row.
 */
public class Art {
	public int xPosition;
	public int yPosition;
	public int xFrameSize;
	public int yFrameSize;
	public int allFrames;

	public Art(int xPosition, int yPosition, int xFrameSize, int yFrameSize, int allFrames) {
		this.xPosition = xPosition;
		this.yPosition = yPosition;
		this.xFrameSize = xFrameSize;
		this.yFrameSize = yFrameSize;
		this.allFrames = allFrames;
	}
}
