package net.dorvevio.kitten_challenge;

/**
 * Each screen of the level editor, one constant per state.
 */
public enum EditorState
{
	SLOTS_MENU,
	MAIN_EDIT,
	LVL_EDIT,
	RAILS_EDIT,
	THINGS_EDIT,
	TRAPS_EDIT,
	TEST_MODE
}
