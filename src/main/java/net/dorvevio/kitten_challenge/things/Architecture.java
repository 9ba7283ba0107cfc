/*
 * Entity tagged with the theme set and slot it occupies in ThingsLibrary; CopyDataTo copies both
 * ids into the target, then delegates to the base class copy.
 */
package net.dorvevio.kitten_challenge.things;

import net.dorvevio.kitten_challenge.Entity;

public class Architecture extends Entity
{
  public int themeId;
  public int architectureId;

  public Architecture(int xPosition, int yPosition, int textureNr, int artNr, int themeId, int architectureId)
  {
    super(xPosition, yPosition, textureNr, artNr, true);
    this.themeId = themeId;
    this.architectureId = architectureId;
  }

  public void CopyDataTo(Architecture copy)
  {
    copy.themeId = themeId;
    copy.architectureId = architectureId;
    super.CopyDataTo(copy);
  }
}
