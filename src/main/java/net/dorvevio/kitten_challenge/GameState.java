package net.dorvevio.kitten_challenge;

/**
 * Each screen or popup the game can show, one constant per state.
 */
public enum GameState
{
	SPLASH_SCREEN,
	MAIN_MENU,
	RATE_MENU,
	SET_THINGS_1,
	KITTEN_SELECT,
	WORLD_MENU,					//Select Your World menu
	LEVEL_MENU,					//Level select
	IN_GAME,						//State that play is actually running
	QUIT_POPUP,
	PAUSE_POPUP,
	TIP_POPUP,
	SCOREBOARD,
	LEVEL_EDITOR,
	MORE_LEVELS
}
