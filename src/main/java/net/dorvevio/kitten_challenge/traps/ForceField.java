/*
 * A colored toggling barrier made of two stacks of 64x64 field blocks and a stack of round keys.
 * Only one stack is live at a time, and stackSwitch records which one. Touching a key swaps the
 * art between the stacks so that the live stack always shows art 113. Only blocks in the live
 * stack harm the player. GrabElement remembers which single element was hit so that
 * SetElementPosition moves just that element. Save and Load round-trip the color and every element
 * position as text. Update first advances all animations, then handles key presses (debounced by
 * timeLock and keyLock), and finally applies damage from the live stack.
 */
package net.dorvevio.kitten_challenge.traps;

import java.io.DataInputStream;
import java.io.PrintStream;
import java.util.ArrayList;
import java.util.List;

import javax.microedition.khronos.opengles.GL10;

import net.dorvevio.kitten_challenge.App;
import net.dorvevio.kitten_challenge.Entity;

public class ForceField extends Trap {

    /*
     * Create all necessary components for each force field
     * Each Force field has many components that can be duplicated.
     */
    public List<Entity> fieldStackOne; //An array of entities (these will be animated)
    public List<Entity> fieldStackTwo; //An array of entities (these will be animated)
    public List<Entity> keyStack; //An array of entities (these will be animated)

    /**
     * Holds 1 or 2 and starts at 1. A value of 1 means fieldStackOne is live and wears art 113,
     * while fieldStackTwo wears art 115.
     */
    public int stackSwitch; //This determines which field one can see and interact with

    /*
     * Timers
     */
    public boolean keyLock; //this key locks each press to only one action so you cant flip every colored element at once
    /**
     * Counts up by delta and is reset to 0 on every qualifying key touch. It starts at 0, so the
     * first flip needs more than 0.5 of accumulated delta.
     */
    private double timeLock; //this locks the key for awhile after using it

    /*
     * Colors
     *
     * 0 - blue
     * 1 - red
     * 2 - green
     * 3 - pink
     * 4 - yellow
     * 5 - orange
     */
    public int colorId;

    /*
     * The component currently grabbed
     */
    public Entity grabbed;

    public ForceField(int xPosition, int yPosition, int colorId, int howManyOne, int howManyTwo, int howManyKey) {
        super();

        fieldStackOne = new ArrayList<Entity>();
        fieldStackTwo = new ArrayList<Entity>();
        keyStack = new ArrayList<Entity>();

        stackSwitch = 1; //Startup initialization... field one
        keyLock = false; //lock not engaged

        id = 2;

        this.colorId = colorId;

        fieldStackOne.clear();
        fieldStackTwo.clear();
        keyStack.clear();

        // All elements start at the same point; the level editor then spreads them apart by
        // dragging.
        AddManyFieldOne(xPosition, yPosition, howManyOne);
        AddManyFieldTwo(xPosition, yPosition, howManyTwo);
        AddManyKey(xPosition, yPosition, howManyKey);

    }

    /**
     * Color is applied only when an element is created, so changing colorId later does not recolor
     * existing elements. Alpha is always 255, and any id outside 0 to 5 gives white.
     */
    public void ColorIt(Entity creation) {
        switch (colorId) {
            case 0:
                //blue
                creation.SetColor(51, 153, 204, 255);
                break;
            case 1:
                //red
                creation.SetColor(255, 51, 0, 255);
                break;
            case 2:
                //green
                creation.SetColor(51, 255, 51, 255);
                break;
            case 3:
                //pink
                creation.SetColor(255, 51, 255, 255);
                break;
            case 4:
                //yellow
                creation.SetColor(204, 255, 0, 255);
                break;
            case 5:
                //orange
                creation.SetColor(255, 153, 0, 255);
                break;
            default:
                //white
                creation.SetColor(255, 255, 255, 255);
                break;
        }
    }

    public void AddManyFieldOne(int xPosition, int yPosition, int howMany) {
        for (int i = 0; i < howMany; i++) {
            Entity creation = new Entity(xPosition, yPosition, 7, 113, true);
            creation.SetCollisionRectangle(0, 0, 64, 64);
            creation.SetFrameDelay(3);
            creation.ResetAnime();
            // Field blocks loop their animation, whereas keys are only reset and are played once
            // on each flip.
            creation.LoopAnime();
            ColorIt(creation);
            fieldStackOne.add(creation);
        }
    }

    public void AddManyFieldTwo(int xPosition, int yPosition, int howMany) {
        for (int i = 0; i < howMany; i++) {
            Entity creation = new Entity(xPosition, yPosition, 7, 115, true);
            creation.SetCollisionRectangle(0, 0, 64, 64);
            creation.SetFrameDelay(3);
            creation.ResetAnime();
            creation.LoopAnime();
            ColorIt(creation);
            fieldStackTwo.add(creation);
        }
    }

    public void AddManyKey(int xPosition, int yPosition, int howMany) {
        for (int i = 0; i < howMany; i++) {
            Entity creation = new Entity(xPosition, yPosition, 7, 114, true);
            // Keys hit-test with a circle of radius 15 centred in the 64x64 frame, not with the
            // full rectangle.
            creation.SetCollisionCircle(32, 32, 15);
            creation.SetFrameDelay(3);
            creation.ResetAnime();
            ColorIt(creation);
            keyStack.add(creation);
        }
    }

    /*
     * Create one element only
     */
    public void AddFieldOne(int xPosition, int yPosition) {
        Entity creation = new Entity(xPosition, yPosition, 7, 113, true);
        creation.SetCollisionRectangle(0, 0, 64, 64);
        creation.SetFrameDelay(3);
        creation.ResetAnime();
        creation.LoopAnime();
        ColorIt(creation);
        fieldStackOne.add(creation);
    }

    public void AddFieldTwo(int xPosition, int yPosition) {
        Entity creation = new Entity(xPosition, yPosition, 7, 115, true);
        creation.SetCollisionRectangle(0, 0, 64, 64);
        creation.SetFrameDelay(3);
        creation.ResetAnime();
        creation.LoopAnime();
        ColorIt(creation);
        fieldStackTwo.add(creation);
    }

    public void AddKey(int xPosition, int yPosition) {
        Entity creation = new Entity(xPosition, yPosition, 7, 114, true);
        creation.SetCollisionCircle(32, 32, 15);
        creation.SetFrameDelay(3);
        creation.ResetAnime();
        ColorIt(creation);
        keyStack.add(creation);
    }

    @Override
    public ForceField GrabElement(int x, int y) {
        for (Entity currentElement : fieldStackOne) {
            if (currentElement.CheckObjectPointCollision(x, y) == true) {
                grabbed = currentElement;
                return this;
            }
        }
        for (Entity currentElement : fieldStackTwo) {
            if (currentElement.CheckObjectPointCollision(x, y) == true) {
                grabbed = currentElement;
                return this;
            }
        }
        for (Entity currentElement : keyStack) {
            if (currentElement.CheckObjectPointCollision(x, y) == true) {
                grabbed = currentElement;
                return this;
            }
        }
        grabbed = null;
        return null;
    }

    @Override
    public void SetElementPosition(int xPosition, int yPosition) {
        // Valid only after a GrabElement call that returned non-null.
        grabbed.SetPosition(xPosition, yPosition);
    }

    @Override
    public void Save(PrintStream printStream) {
        // Produces, for example, "force_field {", "color 1", "field_one 64 128", "key 0 0" and
        // "}". The color line comes first so that Load colors the elements that follow it.
        printStream.print("force_field {");
        printStream.println();

        printStream.print("color " + colorId);
        printStream.println();

        for (Entity currentElement : fieldStackOne) {
            printStream.print("field_one " + currentElement.xPosition + " " + currentElement.yPosition);
            printStream.println();
        }


        for (Entity currentElement : fieldStackTwo) {
            printStream.print("field_two " + currentElement.xPosition + " " + currentElement.yPosition);
            printStream.println();
        }


        for (Entity currentElement : keyStack) {
            printStream.print("key " + currentElement.xPosition + " " + currentElement.yPosition);
            printStream.println();
        }

        printStream.print("}");
        printStream.println();
    }

    @Override
    public void Load(DataInputStream readStream) {
        String line;
        String[] word;
        try {
            // Each element line appends a new element rather than moving an existing one. Loading
            // into a field that was built with counts above zero keeps those original elements as
            // well.
            while ((line = readStream.readLine()) != null) {
                word = line.split(" ");
                if (word[0].equals("}")) {
                    break;
                } else if (word[0].equals("color")) {
                    // Must come before the element lines, because ColorIt reads colorId when each
                    // element is added.
                    colorId = Integer.parseInt(word[1]);
                } else if (word[0].equals("field_one")) {
                    AddFieldOne(Integer.parseInt(word[1]), Integer.parseInt(word[2]));
                } else if (word[0].equals("field_two")) {
                    AddFieldTwo(Integer.parseInt(word[1]), Integer.parseInt(word[2]));
                } else if (word[0].equals("key")) {
                    AddKey(Integer.parseInt(word[1]), Integer.parseInt(word[2]));
                }
            }
        } catch (Exception e) {
        }
    }

    @Override
    public void Update(double delta) {
        boolean isKeyCollision;

        //to free the timelock
        timeLock += delta;

        //Update

        for (Entity currentElement : fieldStackOne) {
            currentElement.Update();
        }


        for (Entity currentElement : fieldStackTwo) {
            currentElement.Update();
        }


        for (Entity currentElement : keyStack) {
            currentElement.Update();
        }

        //Detection

        isKeyCollision = false;

        // Any key counts. A kitten overlap always qualifies. The capture and blink fields qualify
        // only with the green or red fish state and the listed in-air and platform flags.
        for (Entity currentKey : keyStack) {
            if (App._Game.player.kitten.IsCollisionWith(currentKey) == true) {
                isKeyCollision = true;
            } else if (App._Game.player.captureField_top.IsCollisionWith(currentKey) == true && App._Game.player.isGreenFish == true && App._Game.player.isInAir == true && App._Game.player.isOverPlatform == true) {
                isKeyCollision = true;
            } else if (App._Game.player.captureField_bottom.IsCollisionWith(currentKey) == true && App._Game.player.isGreenFish == true && App._Game.player.isInAir == true && App._Game.player.isUnderPlatform == true) {
                isKeyCollision = true;
            } else if (App._Game.player.captureField_left.IsCollisionWith(currentKey) == true && App._Game.player.isGreenFish == true && App._Game.player.isInAir == false && App._Game.player.isUnderPlatform == true) {
                isKeyCollision = true;
            } else if (App._Game.player.captureField_right.IsCollisionWith(currentKey) == true && App._Game.player.isGreenFish == true && App._Game.player.isInAir == false && App._Game.player.isOverPlatform == true) {
                isKeyCollision = true;
            } else if (App._Game.player.blinkRedField.IsCollisionWith(currentKey) == true && App._Game.player.isRedFish == true && App._Game.player.redFishIsBlink == true) {
                isKeyCollision = true;
            }
        }

        // Both checks must pass for a flip: more than 0.5 of delta since the last qualifying
        // touch, and keyLock clear. Holding a key with the timer expired just resets the timer and
        // keeps the lock set.
        if (isKeyCollision == true && timeLock > 0.5) {

            timeLock = 0;

            if (keyLock == false) {

                //Flip the stacks
                App._Sound.playSound(25);
                for (Entity currentKey : keyStack) {
                    // Every key replays its animation on a flip, not only the key that was
                    // touched.
                    currentKey.ResetAnime();
                    currentKey.PlayAnime(1);
                }

                // Swapping the art between stacks keeps art 113 on the live stack. Any stackSwitch
                // value other than 1 or 2 would stop all flipping and damage.
                if (stackSwitch == 1) {
                    stackSwitch = 2;

                    for (Entity currentFieldOne : fieldStackOne) {
                        currentFieldOne.AssignArt(7, 115);
                        currentFieldOne.ResetAnime();
                        currentFieldOne.LoopAnime();
                    }

                    for (Entity currentFieldTwo : fieldStackTwo) {
                        currentFieldTwo.AssignArt(7, 113);
                        currentFieldTwo.ResetAnime();
                        currentFieldTwo.LoopAnime();
                    }

                } else if (stackSwitch == 2) {
                    stackSwitch = 1;

                    for (Entity currentFieldOne : fieldStackOne) {
                        currentFieldOne.AssignArt(7, 113);
                        currentFieldOne.ResetAnime();
                        currentFieldOne.LoopAnime();
                    }

                    for (Entity currentFieldTwo : fieldStackTwo) {
                        currentFieldTwo.AssignArt(7, 115);
                        currentFieldTwo.ResetAnime();
                        currentFieldTwo.LoopAnime();
                    }

                }

            }

            keyLock = true;
        }

        if (isKeyCollision == false) {
            keyLock = false;
        }



        /*
         * If you hit one of the fields of the showing stack then make sure to
         * harm the player
         */
        if (stackSwitch == 1) {
            // HitMe is called once for each overlapping live block in the same frame. Ghost
            // players are never hit.
            for (Entity currentField : fieldStackOne) {
                if (App._Game.player.kitten.IsCollisionWith(currentField) == true) {
                    if (App._Game.player.isGhost == false) {
                        App._Game.player.HitMe();
                    }
                }
            }

        } else if (stackSwitch == 2) {
            for (Entity currentField : fieldStackTwo) {
                if (App._Game.player.kitten.IsCollisionWith(currentField) == true) {
                    if (App._Game.player.isGhost == false) {
                        App._Game.player.HitMe();
                    }
                }
            }
        }

    }

    @Override
    public void Draw(GL10 gl) {

        // Both stacks are always drawn; only their art shows which one is live.
        for (Entity currentElement : fieldStackOne) {
            currentElement.Draw(gl);
        }


        for (Entity currentElement : fieldStackTwo) {
            currentElement.Draw(gl);
        }


        for (Entity currentElement : keyStack) {
            currentElement.Draw(gl);
        }

    }
}
