package net.dorvevio.kitten_challenge.traps;

import java.io.DataInputStream;
import java.io.PrintStream;

import javax.microedition.khronos.opengles.GL10;

/**
 * Generic class defines inherited objects
 * properties
 */
abstract public class Trap 
{

	/**
	 * Identifies the kind of trap
	 * id == 0 > Shuriken
	 */
	public int id;
	public int type;
	
	/**
	 * Returns the trap when the point lies on
	 * one of its elements, null otherwise
	 */
	abstract public Trap GrabElement(int x, int y);
	/**
	 * Sets the position of the element
	 */
	abstract public void SetElementPosition(int x, int y);
	/**
	 * Shuriken writes a brace-closed text block here, and its Load reads lines up to that closing
	 * brace.
	 */
	abstract public void Save (PrintStream stream);
	abstract public void Load (DataInputStream stream);
	abstract public void Update (double delta);
	abstract public void Draw (GL10 gl);
}
