/*
 * Entity with an item id and an active flag that starts true; Activate and Deactivate set isActive
 * and the inherited isHidden together, always to opposite values.
 */
package net.dorvevio.kitten_challenge.things;

import net.dorvevio.kitten_challenge.Entity;

public class Item extends Entity
{
  public int itemId;
  public boolean isActive;

  public Item(int xPosition, int yPosition, int textureNr, int artNr, int itemId)
  {
    super(xPosition, yPosition, textureNr, artNr, true);
    this.itemId = itemId;
    isActive = true;
  }

  public void Activate()
  {
    isActive = true;
    isHidden = false;
  }

  public void Deactivate()
  {
    isActive = false;
    isHidden = true;
  }
}
