/*
 * A placeable one-shot trap built from three parts: a box entity, a sign sprite chosen by curseId,
 * and a spinning aura whose collision circle triggers the curse. For editing, GrabElement
 * hit-tests only the box, and SetElementPosition moves all three parts together, keeping the aura
 * offset by 64. Save writes a brace-delimited text block, and Load parses those lines and then
 * rebuilds the sign. While active, Update hands the curse to a touching player once and then
 * deactivates. After that it only spins and fades the aura.
 */
package net.dorvevio.kitten_challenge.traps;

import java.io.DataInputStream;
import java.io.PrintStream;

import javax.microedition.khronos.opengles.GL10;

import net.dorvevio.kitten_challenge.App;
import net.dorvevio.kitten_challenge.Entity;
import net.dorvevio.kitten_challenge.Sprite;

public class CurseBox extends Trap {

    /*
     * Curse Data
     */
    public Sprite sign;
    /**
     * Starts true and is cleared the first time the curse is applied, so a box curses the player
     * at most once.
     */
    public boolean isActive;

    /**
     * Chooses the sign art in AssignSign and is copied to the player on contact.
     */
    public int curseId;
    public int curseTime;

    /*
     * Visuals
     */
    public Entity theBox;
    public Entity aura;

    public CurseBox(int xPosition, int yPosition, int curseId, int curseTime) {
        super();
        id = 1;
        isActive = true;

        this.curseId = curseId;
        this.curseTime = curseTime;

        // The 64x64 collision rectangle is the only area GrabElement tests.
        theBox = new Entity(xPosition, yPosition, 7, 106, true);
        theBox.SetCollisionRectangle(0, 0, 64, 64);

        // Must run after theBox exists, because the sign is placed at the box position.
        AssignSign();

        // The -64 offset, together with the rotation point and circle centre at 96,96, puts the
        // aura centre 32 pixels into the box. For example, a box at (100,200) gives an aura at
        // (36,136) whose centre is (132,232). The 90-pixel radius reaches past the box edges.
        aura = new Entity((xPosition - 64), (yPosition - 64), 1, 51, true);
        aura.SetRotationPoint(96, 96);
        aura.SetCollisionCircle(96, 96, 90);

    }

    /**
     * Replaces the sign object each time it is called, always at the current box position. Ids 0
     * to 4 get their own art, and any other id falls back to art 0,0.
     */
    public void AssignSign() {
        //--Assign a sign
        switch (curseId) {
            case 0:
                sign = new Sprite(theBox.xPosition, theBox.yPosition, 7, 107, true);
                break;
            case 1:
                sign = new Sprite(theBox.xPosition, theBox.yPosition, 7, 108, true);
                break;
            case 2:
                sign = new Sprite(theBox.xPosition, theBox.yPosition, 7, 109, true);
                break;
            case 3:
                sign = new Sprite(theBox.xPosition, theBox.yPosition, 7, 110, true);
                break;
            case 4:
                sign = new Sprite(theBox.xPosition, theBox.yPosition, 7, 111, true);
                break;
            default:
                sign = new Sprite(theBox.xPosition, theBox.yPosition, 0, 0, true);
                break;
        }
    }

    @Override
    public Trap GrabElement(int x, int y) {
        if (theBox.CheckObjectPointCollision(x, y)) {
            return this;
        } else {
            return null;
        }
    }

    @Override
    public void SetElementPosition(int xPosition, int yPosition) {
        theBox.SetPosition(xPosition, yPosition);
        sign.SetPosition(xPosition, yPosition);
        // Keeps the same -64 offset as the constructor, so the aura stays centred on the box.
        aura.SetPosition((xPosition - 64), (yPosition - 64));
    }

    @Override
    public void Save(PrintStream printStream) {
        // Produces, for example, "curse_box {", "position 100 200", "curse_id 2", "curse_time 5"
        // and "}", which is the key/value form that Load parses.
        printStream.print("curse_box {");
        printStream.println();

        printStream.print("position " + theBox.xPosition + " " + theBox.yPosition);
        printStream.println();

        printStream.print("curse_id " + curseId);
        printStream.println();

        printStream.print("curse_time " + curseTime);
        printStream.println();

        printStream.print("}");
        printStream.println();
    }

    @Override
    public void Load(DataInputStream readStream) {
        String line;
        String[] word;
        try {
            // Reads lines until a lone "}" or the end of the stream. Unknown keys are skipped, and
            // any parse error silently ends the loop.
            while ((line = readStream.readLine()) != null) {
                word = line.split(" ");
                if (word[0].equals("}")) {
                    break;
                } else if (word[0].equals("position")) {
                    theBox.xPosition = Integer.parseInt(word[1]);
                    theBox.yPosition = Integer.parseInt(word[2]);
                    sign.xPosition = theBox.xPosition;
                    sign.yPosition = theBox.yPosition;
                    aura.xPosition = (theBox.xPosition - 64);
                    aura.yPosition = (theBox.yPosition - 64);
                } else if (word[0].equals("curse_id")) {
                    curseId = Integer.parseInt(word[1]);
                } else if (word[0].equals("curse_time")) {
                    curseTime = Integer.parseInt(word[1]);
                }
            }
        } catch (Exception e) {
        }
        // Runs even after an exception, so the sign always matches whatever curseId ended up
        // loaded.
        AssignSign();
    }

    @Override
    public void Update(double delta) {

        if (isActive) {
            // Casting to int truncates, so a delta of 0.016 gives 1.28 and turns the aura by 1.
            aura.ModRotationAngle((int) (80.0 * delta));
            if (App._Game.player.kitten.IsCollisionWith(aura)) {
                // A ghost or blue-fish player is not cursed. The box stays active, so contact is
                // checked again on every later frame.
                if (App._Game.player.isGhost == false && App._Game.player.isBlueFish == false) {
                    App._Sound.playSound(26);
                    sign.CopyDataTo(App._Game.player.curseSign1);
                    sign.CopyDataTo(App._Game.player.curseSign2);
                    sign.CopyDataTo(App._Game.player.curseSign3);

                    // The player receives the id and duration directly; what they do there is up
                    // to the player code.
                    App._Game.player.isCursed = true;
                    App._Game.player.curseId = curseId;
                    App._Game.player.curseTime = curseTime;
                    sign.Hide();
                    theBox.PlayAnime(1);
                    isActive = false;
                }
            }
        } else {
            aura.ModRotationAngle((int) (80.0 * delta));
            // Alpha drops by 240 per unit of delta, so a delta of 0.016 removes 3 after
            // truncation.
            aura.ModColorA((int) (-240.0 * delta));
        }

        // These updates run in both the active and inactive states.
        theBox.Update();
        sign.Update();
        aura.Update();
    }

    @Override
    public void Draw(GL10 gl) {
        // Drawing order puts the aura behind the box and the sign on top.
        aura.Draw(gl);
        theBox.Draw(gl);
        sign.Draw(gl);
    }
}
