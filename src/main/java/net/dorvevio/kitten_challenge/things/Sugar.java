/*
 * Built on Sprite rather than Entity, it carries a theme set and sugar slot; CopyDataTo copies
 * both ids, then hands off to Sprite's copy.
 */
package net.dorvevio.kitten_challenge.things;

import net.dorvevio.kitten_challenge.Sprite;

public class Sugar extends Sprite
{
  public int themeId;
  public int sugarId;

  public Sugar(int xPosition, int yPosition, int textureNr, int artNr, int themeId, int sugarId)
  {
    super(xPosition, yPosition, textureNr, artNr, true);
    this.themeId = themeId;
    this.sugarId = sugarId;
  }

  public void CopyDataTo(Sugar copy)
  {
    copy.themeId = themeId;
    copy.sugarId = sugarId;
    super.CopyDataTo(copy);
  }
}
