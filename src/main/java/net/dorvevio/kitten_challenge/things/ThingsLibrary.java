/*
 * Builds a fixed catalogue of prototype things on construction: architecture, obstacle and sugar
 * entries grouped into three theme sets indexed [set][slot], plus five items in one flat array.
 * Every prototype is built with xPosition and yPosition 0 and records its own set and slot, so
 * obstacle[s][i] reports themeId s and obstacleId i. The Gimme getters index straight into these
 * arrays and return the stored instance itself, not a copy, so changes made through it are seen by
 * every later caller. Ids outside an array's bounds throw ArrayIndexOutOfBoundsException.
 */
package net.dorvevio.kitten_challenge.things;

public class ThingsLibrary
{
  /**
   * An instance field, not static, whose value 3 only sizes the outer arrays; the constructor
   * fills sets 0, 1 and 2 by hand, so raising it alone would leave the extra sets null and their
   * getters throwing NullPointerException.
   */
  public final int ALL_SETS = 3;
  /**
   * Inner arrays differ in length per set: set 0 holds 2 architecture, 1 obstacle and 1 sugar
   * entry, while sets 1 and 2 each hold 22, 18 and 10.
   */
  public Architecture architecture[][];
  public Obstacle obstacle[][];
  public Sugar sugar[][];
  /**
   * Items belong to no theme set; the array holds 5 entries indexed directly by itemId.
   */
  public Item item[];

  public ThingsLibrary()
  {
    // every set starts empty
    architecture = new Architecture[ALL_SETS][];
    obstacle = new Obstacle[ALL_SETS][];
    sugar = new Sugar[ALL_SETS][];
    for (int i = 0; i < ALL_SETS; i++)
    {
      architecture[i] = null;
      obstacle[i] = null;
      sugar[i] = null;
    }
    // Both counters are reused: id is reset to 0 before each allocation and bumped after each
    // entry, keeping the stored id equal to the slot, e.g. the tenth set-1 architecture is built
    // with id 9 and lands in architecture[1][9]. Adding a line without enlarging the matching
    // array overflows it.
    int setId, id;
    // set 0
    setId = 0;
    id = 0;
    // Set 0 is minimal; its architecture uses texture 1 and its obstacle texture 0, while its
    // sugar and everything in sets 1 and 2 use 7. Its single obstacle gets no
    // SetCollisionRectangle call, unlike every obstacle in the other sets.
    architecture[setId] = new Architecture [2];
    architecture[setId][id] = new Architecture(0, 0, 1, 48, setId, id); ++id;
    architecture[setId][id] = new Architecture(0, 0, 1, 47, setId, id); ++id;
    id = 0;
    obstacle[setId] = new Obstacle [1];
    obstacle[setId][id] = new Obstacle(0, 0, 0, 0, setId, id); ++id;
    id = 0;
    sugar[setId] = new Sugar [1];
    sugar[setId][id] = new Sugar(0, 0, 7, 40, setId, id); ++id;
    // set 1
    setId = 1;
    id = 0;
    // Architecture art numbers run 1 to 9 and then jump to 27 to 39, so slot and art number part
    // ways from slot 9 on (slot 9 uses art 27, slot 21 uses art 39).
    architecture[setId] = new Architecture [22];
    architecture[setId][id] = new Architecture(0, 0, 7, 1, setId, id); ++id;
    architecture[setId][id] = new Architecture(0, 0, 7, 2, setId, id); ++id;
    architecture[setId][id] = new Architecture(0, 0, 7, 3, setId, id); ++id;
    architecture[setId][id] = new Architecture(0, 0, 7, 4, setId, id); ++id;
    architecture[setId][id] = new Architecture(0, 0, 7, 5, setId, id); ++id;
    architecture[setId][id] = new Architecture(0, 0, 7, 6, setId, id); ++id;
    architecture[setId][id] = new Architecture(0, 0, 7, 7, setId, id); ++id;
    architecture[setId][id] = new Architecture(0, 0, 7, 8, setId, id); ++id;
    architecture[setId][id] = new Architecture(0, 0, 7, 9, setId, id); ++id;
    architecture[setId][id] = new Architecture(0, 0, 7, 27, setId, id); ++id;
    architecture[setId][id] = new Architecture(0, 0, 7, 28, setId, id); ++id;
    architecture[setId][id] = new Architecture(0, 0, 7, 29, setId, id); ++id;
    architecture[setId][id] = new Architecture(0, 0, 7, 30, setId, id); ++id;
    architecture[setId][id] = new Architecture(0, 0, 7, 31, setId, id); ++id;
    architecture[setId][id] = new Architecture(0, 0, 7, 32, setId, id); ++id;
    architecture[setId][id] = new Architecture(0, 0, 7, 33, setId, id); ++id;
    architecture[setId][id] = new Architecture(0, 0, 7, 34, setId, id); ++id;
    architecture[setId][id] = new Architecture(0, 0, 7, 35, setId, id); ++id;
    architecture[setId][id] = new Architecture(0, 0, 7, 36, setId, id); ++id;
    architecture[setId][id] = new Architecture(0, 0, 7, 37, setId, id); ++id;
    architecture[setId][id] = new Architecture(0, 0, 7, 38, setId, id); ++id;
    architecture[setId][id] = new Architecture(0, 0, 7, 39, setId, id); ++id;
    id = 0;
    // Each obstacle gets its collision rectangle right after construction, on the stored
    // prototype. Slots are not in art order: slot 5 uses art 12 although slots 3 and 4 use 20 and
    // 21, and slots 10 and 11 use 18 then 17, so obstacles must be looked up by slot, not by art
    // number.
    obstacle[setId] = new Obstacle [18];
    obstacle[setId][id] = new Obstacle(0, 0, 7, 0, setId, id); obstacle[setId][id].SetCollisionRectangle(0, 0, 64, 64); ++id;
    obstacle[setId][id] = new Obstacle(0, 0, 7, 10, setId, id); obstacle[setId][id].SetCollisionRectangle(0, 6, 64, 20); ++id;
    obstacle[setId][id] = new Obstacle(0, 0, 7, 11, setId, id); obstacle[setId][id].SetCollisionRectangle(6, 0, 20, 64); ++id;
    obstacle[setId][id] = new Obstacle(0, 0, 7, 20, setId, id); obstacle[setId][id].SetCollisionRectangle(0, 6, 32, 20); ++id;
    obstacle[setId][id] = new Obstacle(0, 0, 7, 21, setId, id); obstacle[setId][id].SetCollisionRectangle(6, 0, 20, 32); ++id;
    obstacle[setId][id] = new Obstacle(0, 0, 7, 12, setId, id); obstacle[setId][id].SetCollisionRectangle(0, 0, 26, 26); ++id;
    obstacle[setId][id] = new Obstacle(0, 0, 7, 13, setId, id); obstacle[setId][id].SetCollisionRectangle(6, 0, 26, 26); ++id;
    obstacle[setId][id] = new Obstacle(0, 0, 7, 14, setId, id); obstacle[setId][id].SetCollisionRectangle(6, 6, 26, 26); ++id;
    obstacle[setId][id] = new Obstacle(0, 0, 7, 15, setId, id); obstacle[setId][id].SetCollisionRectangle(0, 6, 26, 26); ++id;
    obstacle[setId][id] = new Obstacle(0, 0, 7, 16, setId, id); obstacle[setId][id].SetCollisionRectangle(6, 0, 20, 32); ++id;
    obstacle[setId][id] = new Obstacle(0, 0, 7, 18, setId, id); obstacle[setId][id].SetCollisionRectangle(0, 6, 32, 20); ++id;
    obstacle[setId][id] = new Obstacle(0, 0, 7, 17, setId, id); obstacle[setId][id].SetCollisionRectangle(6, 0, 20, 32); ++id;
    obstacle[setId][id] = new Obstacle(0, 0, 7, 19, setId, id); obstacle[setId][id].SetCollisionRectangle(0, 6, 32, 20); ++id;
    obstacle[setId][id] = new Obstacle(0, 0, 7, 22, setId, id); obstacle[setId][id].SetCollisionRectangle(6, 0, 26, 32); ++id;
    obstacle[setId][id] = new Obstacle(0, 0, 7, 23, setId, id); obstacle[setId][id].SetCollisionRectangle(0, 0, 26, 32); ++id;
    obstacle[setId][id] = new Obstacle(0, 0, 7, 24, setId, id); obstacle[setId][id].SetCollisionRectangle(0, 6, 32, 26); ++id;
    obstacle[setId][id] = new Obstacle(0, 0, 7, 25, setId, id); obstacle[setId][id].SetCollisionRectangle(0, 0, 32, 26); ++id;
    obstacle[setId][id] = new Obstacle(0, 0, 7, 26, setId, id); obstacle[setId][id].SetCollisionRectangle(0, 0, 32, 32); ++id;
    id = 0;
    // Sugar art numbers here are consecutive, so slot i uses art 41 + i.
    sugar[setId] = new Sugar [10];
    sugar[setId][id] = new Sugar(0, 0, 7, 41, setId, id); ++id;
    sugar[setId][id] = new Sugar(0, 0, 7, 42, setId, id); ++id;
    sugar[setId][id] = new Sugar(0, 0, 7, 43, setId, id); ++id;
    sugar[setId][id] = new Sugar(0, 0, 7, 44, setId, id); ++id;
    sugar[setId][id] = new Sugar(0, 0, 7, 45, setId, id); ++id;
    sugar[setId][id] = new Sugar(0, 0, 7, 46, setId, id); ++id;
    sugar[setId][id] = new Sugar(0, 0, 7, 47, setId, id); ++id;
    sugar[setId][id] = new Sugar(0, 0, 7, 48, setId, id); ++id;
    sugar[setId][id] = new Sugar(0, 0, 7, 49, setId, id); ++id;
    sugar[setId][id] = new Sugar(0, 0, 7, 50, setId, id); ++id;
    // set 2
    setId = 2;
    id = 0;
    // Set 2 mirrors set 1 entry for entry with every art number raised by 55: slot 0 art 1 becomes
    // 56, slot 9 art 27 becomes 82; the same offset holds for obstacles and sugar below.
    architecture[setId] = new Architecture [22];
    architecture[setId][id] = new Architecture(0, 0, 7, 56, setId, id); ++id;
    architecture[setId][id] = new Architecture(0, 0, 7, 57, setId, id); ++id;
    architecture[setId][id] = new Architecture(0, 0, 7, 58, setId, id); ++id;
    architecture[setId][id] = new Architecture(0, 0, 7, 59, setId, id); ++id;
    architecture[setId][id] = new Architecture(0, 0, 7, 60, setId, id); ++id;
    architecture[setId][id] = new Architecture(0, 0, 7, 61, setId, id); ++id;
    architecture[setId][id] = new Architecture(0, 0, 7, 62, setId, id); ++id;
    architecture[setId][id] = new Architecture(0, 0, 7, 63, setId, id); ++id;
    architecture[setId][id] = new Architecture(0, 0, 7, 64, setId, id); ++id;
    architecture[setId][id] = new Architecture(0, 0, 7, 82, setId, id); ++id;
    architecture[setId][id] = new Architecture(0, 0, 7, 83, setId, id); ++id;
    architecture[setId][id] = new Architecture(0, 0, 7, 84, setId, id); ++id;
    architecture[setId][id] = new Architecture(0, 0, 7, 85, setId, id); ++id;
    architecture[setId][id] = new Architecture(0, 0, 7, 86, setId, id); ++id;
    architecture[setId][id] = new Architecture(0, 0, 7, 87, setId, id); ++id;
    architecture[setId][id] = new Architecture(0, 0, 7, 88, setId, id); ++id;
    architecture[setId][id] = new Architecture(0, 0, 7, 89, setId, id); ++id;
    architecture[setId][id] = new Architecture(0, 0, 7, 90, setId, id); ++id;
    architecture[setId][id] = new Architecture(0, 0, 7, 91, setId, id); ++id;
    architecture[setId][id] = new Architecture(0, 0, 7, 92, setId, id); ++id;
    architecture[setId][id] = new Architecture(0, 0, 7, 93, setId, id); ++id;
    architecture[setId][id] = new Architecture(0, 0, 7, 94, setId, id); ++id;
    id = 0;
    // Obstacle art numbers are set 1's plus 55 (slot 10 art 18 becomes 73), and every collision
    // rectangle matches set 1 slot for slot, so slot k has the same collision shape in both sets.
    obstacle[setId] = new Obstacle [18];
    obstacle[setId][id] = new Obstacle(0, 0, 7, 55, setId, id); obstacle[setId][id].SetCollisionRectangle(0, 0, 64, 64); ++id;
    obstacle[setId][id] = new Obstacle(0, 0, 7, 65, setId, id); obstacle[setId][id].SetCollisionRectangle(0, 6, 64, 20); ++id;
    obstacle[setId][id] = new Obstacle(0, 0, 7, 66, setId, id); obstacle[setId][id].SetCollisionRectangle(6, 0, 20, 64); ++id;
    obstacle[setId][id] = new Obstacle(0, 0, 7, 75, setId, id); obstacle[setId][id].SetCollisionRectangle(0, 6, 32, 20); ++id;
    obstacle[setId][id] = new Obstacle(0, 0, 7, 76, setId, id); obstacle[setId][id].SetCollisionRectangle(6, 0, 20, 32); ++id;
    obstacle[setId][id] = new Obstacle(0, 0, 7, 67, setId, id); obstacle[setId][id].SetCollisionRectangle(0, 0, 26, 26); ++id;
    obstacle[setId][id] = new Obstacle(0, 0, 7, 68, setId, id); obstacle[setId][id].SetCollisionRectangle(6, 0, 26, 26); ++id;
    obstacle[setId][id] = new Obstacle(0, 0, 7, 69, setId, id); obstacle[setId][id].SetCollisionRectangle(6, 6, 26, 26); ++id;
    obstacle[setId][id] = new Obstacle(0, 0, 7, 70, setId, id); obstacle[setId][id].SetCollisionRectangle(0, 6, 26, 26); ++id;
    obstacle[setId][id] = new Obstacle(0, 0, 7, 71, setId, id); obstacle[setId][id].SetCollisionRectangle(6, 0, 20, 32); ++id;
    obstacle[setId][id] = new Obstacle(0, 0, 7, 73, setId, id); obstacle[setId][id].SetCollisionRectangle(0, 6, 32, 20); ++id;
    obstacle[setId][id] = new Obstacle(0, 0, 7, 72, setId, id); obstacle[setId][id].SetCollisionRectangle(6, 0, 20, 32); ++id;
    obstacle[setId][id] = new Obstacle(0, 0, 7, 74, setId, id); obstacle[setId][id].SetCollisionRectangle(0, 6, 32, 20); ++id;
    obstacle[setId][id] = new Obstacle(0, 0, 7, 77, setId, id); obstacle[setId][id].SetCollisionRectangle(6, 0, 26, 32); ++id;
    obstacle[setId][id] = new Obstacle(0, 0, 7, 78, setId, id); obstacle[setId][id].SetCollisionRectangle(0, 0, 26, 32); ++id;
    obstacle[setId][id] = new Obstacle(0, 0, 7, 79, setId, id); obstacle[setId][id].SetCollisionRectangle(0, 6, 32, 26); ++id;
    obstacle[setId][id] = new Obstacle(0, 0, 7, 80, setId, id); obstacle[setId][id].SetCollisionRectangle(0, 0, 32, 26); ++id;
    obstacle[setId][id] = new Obstacle(0, 0, 7, 81, setId, id); obstacle[setId][id].SetCollisionRectangle(0, 0, 32, 32); ++id;
    id = 0;
    // Art 96 to 105 is set 1's 41 to 50 plus 55.
    sugar[setId] = new Sugar [10];
    sugar[setId][id] = new Sugar(0, 0, 7, 96, setId, id); ++id;
    sugar[setId][id] = new Sugar(0, 0, 7, 97, setId, id); ++id;
    sugar[setId][id] = new Sugar(0, 0, 7, 98, setId, id); ++id;
    sugar[setId][id] = new Sugar(0, 0, 7, 99, setId, id); ++id;
    sugar[setId][id] = new Sugar(0, 0, 7, 100, setId, id); ++id;
    sugar[setId][id] = new Sugar(0, 0, 7, 101, setId, id); ++id;
    sugar[setId][id] = new Sugar(0, 0, 7, 102, setId, id); ++id;
    sugar[setId][id] = new Sugar(0, 0, 7, 103, setId, id); ++id;
    sugar[setId][id] = new Sugar(0, 0, 7, 104, setId, id); ++id;
    sugar[setId][id] = new Sugar(0, 0, 7, 105, setId, id); ++id;

    id = 0;
    // Items use texture 1 with art 35 + itemId; each one's collision circle, frame delay 5, anime
    // delay 0 and LoopAnime are applied to the stored prototype right after construction, and the
    // Item constructor already leaves it active.
    item = new Item[5];
    item[id] = new Item(0, 0, 1, 35, id); item[id].SetCollisionCircle(16, 16, 15); item[id].SetFrameDelay(5); item[id].SetAnimeDelay(0); item[id].LoopAnime(); ++id;
    // Only this item's collision circle takes 32, 32 as its first two arguments; the other four
    // use 16, 16, all with 15 as the third.
    item[id] = new Item(0, 0, 1, 36, id); item[id].SetCollisionCircle(32, 32, 15); item[id].SetFrameDelay(5); item[id].SetAnimeDelay(0); item[id].LoopAnime(); ++id;
    item[id] = new Item(0, 0, 1, 37, id); item[id].SetCollisionCircle(16, 16, 15); item[id].SetFrameDelay(5); item[id].SetAnimeDelay(0); item[id].LoopAnime(); ++id;
    item[id] = new Item(0, 0, 1, 38, id); item[id].SetCollisionCircle(16, 16, 15); item[id].SetFrameDelay(5); item[id].SetAnimeDelay(0); item[id].LoopAnime(); ++id;
    item[id] = new Item(0, 0, 1, 39, id); item[id].SetCollisionCircle(16, 16, 15); item[id].SetFrameDelay(5); item[id].SetAnimeDelay(0); item[id].LoopAnime(); ++id;
  }
  /**
   * Returns the shared prototype without copying; set 0 has only slots 0 and 1, so
   * GimmeArchitecture(0, 5) throws ArrayIndexOutOfBoundsException while GimmeArchitecture(1, 5)
   * succeeds.
   */
  public Architecture GimmeArchitecture(int themeId, int architectureId)
  {
    return architecture[themeId][architectureId];
  }
  /**
   * Valid obstacle ids are 0 in set 0 and 0 to 17 in sets 1 and 2; theme ids above 2 throw.
   */
  public Obstacle GimmeObstacle(int themeId, int obstacleId)
  {
    return obstacle[themeId][obstacleId];
  }
  /**
   * Sugar ids are only 0 in set 0 and 0 to 9 in sets 1 and 2.
   */
  public Sugar GimmeSugar(int themeId, int sugarId)
  {
    return sugar[themeId][sugarId];
  }
  /**
   * Items take a single index from 0 to 4; the returned Item is the catalogue instance, so calling
   * Deactivate on it leaves it inactive and hidden for every later GimmeItem caller too.
   */
  public Item GimmeItem(int itemId)
  {
    return item[itemId];
  }
}
