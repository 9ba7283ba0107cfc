/*
 * Entity tagged with its theme set and obstacle slot; CopyDataTo writes both ids into the target
 * Obstacle, then lets the base class copy the rest.
 */
package net.dorvevio.kitten_challenge.things;

import net.dorvevio.kitten_challenge.Entity;

public class Obstacle extends Entity
{
  public int themeId;
  public int obstacleId;

  public Obstacle(int xPosition, int yPosition, int textureNr, int artNr,
                  int themeId, int obstacleId)
  {
    super(xPosition, yPosition, textureNr, artNr, true);
    this.themeId = themeId;
    this.obstacleId = obstacleId;
  }

  public void CopyDataTo(Obstacle copy)
  {
    copy.themeId = themeId;
    copy.obstacleId = obstacleId;
    super.CopyDataTo(copy);
  }
}
