package net.dorvevio.kitten_challenge;

/**
 * The view onto the level: xPosition, yPosition is the level point shown at the top-left corner of
 * the screen. In menu mode it stays at 0,0, in game mode Update follows the player, and in editor
 * mode it moves only by the drags App hands on.
 */
public class Camera {
	public int xPosition = 0;
	public int yPosition = 0;

	public static final int MENU_MODE = 0, IN_GAME_MODE = 1, EDITOR_MODE = 2;
	public int mode = MENU_MODE;

	/**
	 * Where the followed point sits on the screen in game mode: a quarter from the left, so most of
	 * the view shows the rail ahead of the kitten, and halfway down.
	 */
	public int xFollowOffset = App.xOGLResolution / 4;
	public int yFollowOffset = App.yOGLResolution / 2;

	public void SetMenuMode() {
		mode = MENU_MODE;
		xPosition = 0;
		yPosition = 0;
	}

	public void SetInGameMode() {
		mode = IN_GAME_MODE;
		Update(0);
	}

	/**
	 * The position is kept, so leaving a test run returns to the place that was edited.
	 */
	public void SetEditorMode() {
		mode = EDITOR_MODE;
	}

	/**
	 * A drag of the finger by (xDrag, yDrag) screen units moves the view the opposite way, so the
	 * level follows the finger. Only editor mode pans.
	 */
	public void Drag(int xDrag, int yDrag) {
		if (mode == EDITOR_MODE) {
			xPosition -= xDrag;
			yPosition -= yDrag;
		}
	}

	public void Update(double delta) {
		switch (mode) {
			case IN_GAME_MODE:
				xPosition = App._Game.player.xPointForCamera - xFollowOffset;
				yPosition = App._Game.player.yPointForCamera - yFollowOffset;
				break;
			case MENU_MODE:
				xPosition = 0;
				yPosition = 0;
				break;
			default:
				break;
		}
	}
}
