/*
 * Holds one drawable textured quad: its position, the frame of a texture-atlas art it shows, its
 * tint, scale and rotation, and a frame-stepping animation state. AssignArt reads the frame
 * geometry from the renderer's texture table and marks the texture coordinates stale. Draw
 * rebuilds those coordinates only when that flag is set, sets a projection from the shared camera,
 * composes the model transform and issues the draw call. Update advances frames according to the
 * delay counters and the play or loop settings chosen by PlayAnime, LoopAnime, PauseAnime and
 * ResumeAnime. The renderer and camera references are static and copied from App on first
 * construction, so App must hold them before any Sprite is built.
 */
package net.dorvevio.kitten_challenge;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;
import java.nio.ShortBuffer;

import javax.microedition.khronos.opengles.GL10;

public class Sprite {
    public int xPosition;                  //screen & world position
    public int yPosition;
    public int xArtPosition;               //coords of an art on texture
    public int yArtPosition;
    public int xFramePosition;             //coords of an current frame on texture
    public int yFramePosition;
    public int xFrameSize;                 //current frame size
    public int yFrameSize;
    public int allFrames;                  //number of frames of an art
    public int xSize;                      //drawn size before scale
    public int ySize;
    public int xScale;                     //scale in %
    public int yScale;
    public int textureNr;                  //number of texture
    public int artNr;                      //number of art
    public int rColor;                     //rgba colors
    public int gColor;
    public int bColor;
    public int aColor;
    public int aRotation;                  //rotation angle
    public int xRotation;                  //rotation point
    public int yRotation;
    public int xAnchor;                    //anchor point
    public int yAnchor;
    public int distance;                   //camera distance, divides camera position when not zoomed

    public int FDCounter;                //frame delay
    public int ADCounter;                //animation delay
    public int RACounter;                //repeat animation
    public int currentFrame;               //current frame of animation
    public int repeatAnimation;            //animate how many times
    public int frameDelay;                 //update this many times before switch for new frame
    public int animationDelay;             //animate after this many update cycles

    public boolean isHidden = false;       //hide/show sprite
    public boolean isAnimationON;          //switch animation on/off
    public boolean isAnimationLoop;        //looped animation
    public boolean isAnimationAtEnd;       //loop animation at end
    public boolean isCamera;               //is sprite follow camera
    public boolean isZoom;                 //is sprite zoomed too
    public boolean plsCalcFrame;           //frame changed, texture coords need CalculateFrameCoords

    /**
     * Copied from App only while still null, so every sprite shares the first renderer and camera
     * it sees.
     */
    public static OGLRenderer _OGLRenderer = null;
    public static Camera _Camera = null;

    public ShortBuffer   indexBuffer;    //buffer holding the indices
    /**
     * Eight floats, one u,v pair for each of four corners, written by CalculateFrameCoords and
     * handed to glTexCoordPointer in Draw.
     */
    public FloatBuffer textureCoordsBuffer;
    public ByteBuffer byteBuf;
    public float xRatio1;                  //image dimensions, 1 = pixel
    public float yRatio1;
    public float xRatio05;                 //half image dimensions ajusted to pixel center for frame positioning
    public float yRatio05;
    /**
     * Culling bounds rewritten at the start of every Draw from the camera position, the sprite
     * size and the screen resolution.
     */
    int left;
    int right;
    int top;
    int bottom;


    public Sprite(int xPosition, int yPosition, int textureNr, int artNr) {
        // Triangles 0-1-2 and 0-2-3 share the diagonal from vertex 0 to vertex 2, so six indices
        // cover the four-corner quad.
        short[] indices  = { 0, 1, 2, 0, 2, 3 };                                             //calculate ( x+-1 , y+-1 ) pair indexes (two triangles)

        // A direct buffer in native byte order, two bytes per short, is the form GL reads
        // client-side arrays from.
        ByteBuffer ibb = ByteBuffer.allocateDirect(indices.length * 2);
        ibb.order(ByteOrder.nativeOrder());
        indexBuffer = ibb.asShortBuffer();
        indexBuffer.put(indices);
        indexBuffer.position(0);

        if(_OGLRenderer == null)_OGLRenderer = App._OGLRenderer;                             //if nor already _oglRenderer is set
        if(_Camera == null)_Camera = App._Camera;


        byteBuf = ByteBuffer.allocateDirect(4 * 2 * 4);                                      //4 vertices * 2 coords * 4 bytes per float
        byteBuf.order(ByteOrder.nativeOrder());
        textureCoordsBuffer = byteBuf.asFloatBuffer();
        this.textureNr = -1;                                                                   //reset textureNr so CalculatePTRatio will work next call

        isCamera = false;                                                                      //sprite won't follow camera
        isZoom = false;

        // Order matters here. AssignArt needs the renderer set above. It also calls ResetAnime,
        // which reads frameDelay before ResetAllDelay sets it, so the counters start from zero.
        SetPosition(xPosition,yPosition);
        AssignArt(textureNr, artNr);
        SetColor(255, 255, 255, 255);
        SetScale(100, 100);
        SetRotationAngle(0);
        SetRotationPoint(0, 0);
        SetAnchor(0, 0);
        ResetAllDelay();
        distance = 1;

        return;
    }


    /**
     * Builds the same state as the first constructor, but lets the caller make the sprite follow
     * the camera. Unlike the first constructor, it does not build indexBuffer; Draw reads the
     * renderer's index buffer instead.
     */
    public Sprite(int xPosition, int yPosition, int textureNr, int artNr, boolean isCamera) {
        if(_OGLRenderer == null)_OGLRenderer = App._OGLRenderer;                             //if nor already _oglRenderer is set
        if(_Camera == null)_Camera = App._Camera;

        byteBuf = ByteBuffer.allocateDirect(4 * 2 * 4);                                      //4 vertices * 2 coords * 4 bytes per float
        byteBuf.order(ByteOrder.nativeOrder());
        textureCoordsBuffer = byteBuf.asFloatBuffer();
        this.textureNr = -1;                                                                   //reset textureNr so CalculatePTRatio will work next call

        this.isCamera = isCamera;
        isZoom = this.isCamera;                                                                //zoom by default follows isCamera

        SetPosition(xPosition,yPosition);
        AssignArt(textureNr, artNr);
        SetColor(255, 255, 255, 255);
        SetScale(100, 100);
        SetRotationAngle(0);
        SetRotationPoint(0, 0);
        SetAnchor(0, 0);
        ResetAllDelay();
        distance = 1;

        return;
    }

    /**
     * Precomputes the size of one texel in texture-coordinate units, and half of it. Example: a
     * 256-pixel-wide texture gives xRatio1 0.00390625 and xRatio05 0.001953125. textureNr must
     * index a loaded texture.
     */
    public void CalculatePTRatio() {
        xRatio1 = 1f / _OGLRenderer.texture[textureNr].xSize;
        yRatio1 = 1f / _OGLRenderer.texture[textureNr].ySize;
        xRatio05 = xRatio1 / 2;
        yRatio05 = yRatio1 / 2;
    }

    /**
     * Maps the current frame rectangle to texture coordinates, insetting each edge by half a texel
     * so sampling stays inside the frame. Example with a 256-wide texture, xFramePosition 32 and
     * xFrameSize 16: left u is 0.125 + 0.001953 = 0.126953, and right u is 0.1875 - 0.001953 =
     * 0.185547.
     */
    public void CalculateFrameCoords() {
        float []texture = new float[8];
        texture[0] = ( xFramePosition  * xRatio1 + xRatio05 );                    //BOTTOM LEFT
        texture[1] = ( yFramePosition  * yRatio1 + yRatio05 );
        texture[2] = ( xFramePosition  * xRatio1 + xRatio05 );                    //TOP LEFT
        texture[3] = ( yFramePosition  * yRatio1 + yFrameSize * yRatio1 - yRatio05 );
        texture[4] = ( xFramePosition  * xRatio1 + xFrameSize * xRatio1 - xRatio05 );    //TOP RIGHT
        texture[5] = ( yFramePosition  * yRatio1 + yFrameSize * yRatio1 - yRatio05 );
        texture[6] = ( xFramePosition  * xRatio1 + xFrameSize * xRatio1 - xRatio05 );    //BOTTOM RIGHT
        texture[7] = ( yFramePosition  * yRatio1 + yRatio05 );

        // put writes from the current position, so resetting it to 0 leaves the buffer ready both
        // for GL and for the next rebuild.
        textureCoordsBuffer.put(texture);
        textureCoordsBuffer.position(0);

        return;
    }

    /**
     * Copies every field value into copy, including the animation counters and the dirty flag. The
     * buffers are assigned by reference, so both sprites then share one texture-coordinate buffer,
     * and whichever rebuilds it last decides the coordinates both draw with.
     */
    public void CopyDataTo(Sprite copy) {
        copy.isHidden = isHidden;

        copy.xPosition = xPosition;
        copy.yPosition = yPosition;
        copy.xArtPosition = xArtPosition;
        copy.yArtPosition = yArtPosition;
        copy.xFramePosition = xFramePosition;
        copy.yFramePosition = yFramePosition;
        copy.xFrameSize = xFrameSize;
        copy.yFrameSize = yFrameSize;
        copy.allFrames = allFrames;
        copy.xSize = xSize;
        copy.ySize = ySize;
        copy.xScale = xScale;
        copy.yScale = yScale;
        copy.textureNr = textureNr;
        copy.artNr = artNr;
        copy.rColor = rColor;
        copy.gColor = gColor;
        copy.bColor = bColor;
        copy.aColor = aColor;
        copy.aRotation = aRotation;
        copy.xRotation = xRotation;
        copy.yRotation = yRotation;
        copy.xAnchor = xAnchor;
        copy.yAnchor = yAnchor;
        copy.distance = distance;

        copy.FDCounter = FDCounter;
        copy.ADCounter = ADCounter;
        copy.RACounter = RACounter;
        copy.currentFrame = currentFrame;
        copy.repeatAnimation = repeatAnimation;
        copy.isAnimationON = isAnimationON;
        copy.isAnimationLoop = isAnimationLoop;
        copy.isAnimationAtEnd = isAnimationAtEnd;
        copy.isCamera = isCamera;
        copy.isZoom = isZoom;
        copy.frameDelay = frameDelay;
        copy.animationDelay = animationDelay;
        copy.plsCalcFrame = plsCalcFrame;

        copy.textureCoordsBuffer =  textureCoordsBuffer;
        copy.byteBuf =  byteBuf;
        copy.xRatio1 = xRatio1;
        copy.yRatio1 = yRatio1;
        copy.xRatio05 = xRatio05;
        copy.yRatio05 = yRatio05;
        copy.indexBuffer = indexBuffer;

        return;
    }

    /**
     * Recomputes texel ratios only when the texture changes. It then loads the art's frame
     * rectangle and sets the drawn size to one frame, which discards any earlier SetSize.
     * ResetAnime stops the animation on frame 0, and plsCalcFrame makes the next Draw rebuild the
     * texture coordinates.
     */
    public void AssignArt(int textureNr,int artNr) {
        if ( this.textureNr != textureNr ) {
            this.textureNr = textureNr;
            CalculatePTRatio();
        }
        this.artNr = artNr;

        // Throws ArrayIndexOutOfBoundsException if textureNr or artNr lies outside the renderer's
        // arrays.
        Art _art = _OGLRenderer.texture[textureNr].art[artNr];
        xArtPosition = _art.xPosition;
        yArtPosition = _art.yPosition;
        xFramePosition = _art.xPosition;
        yFramePosition = _art.yPosition;
        xFrameSize = _art.xFrameSize;
        yFrameSize = _art.yFrameSize;
        allFrames = _art.allFrames;
        xSize = _art.xFrameSize;
        ySize = _art.yFrameSize;

        ResetAnime();
        plsCalcFrame = true;
        return;
    }

    /**
     * Frames sit side by side in one row, starting at the art position. Example: xArtPosition 32,
     * xFrameSize 16 and frameNr 2 give xFramePosition 64. A number outside 0 to allFrames-1 is
     * ignored and leaves the frame unchanged.
     */
    public void SwitchFrame(int frameNr) {
        if (frameNr < allFrames && frameNr >= 0) {
            xFramePosition = xArtPosition + (xFrameSize * frameNr);      //NOTE: assumption currently that frames are in one row onto texture
            yFramePosition = yArtPosition;
            currentFrame = frameNr;
            plsCalcFrame = true;
        }
        return;
    }

    /**
     * Does nothing for art with fewer than two frames. times 0 or 1 plays the frames once and
     * stops on the last one; a larger times plays that many passes.
     */
    public void PlayAnime(int times) {
        if(allFrames > 1) {
            repeatAnimation = times;
            isAnimationON = true;
            isAnimationLoop = false;
            isAnimationAtEnd = false;
            currentFrame = 0;
            // The counters start at their limits, so the first Update after this call moves
            // straight to frame 1 instead of waiting out the delays.
            FDCounter = frameDelay;
            ADCounter = animationDelay;
            RACounter = 0;
            SwitchFrame(currentFrame);
        }
        return;
    }

    /**
     * Same start as PlayAnime, but with isAnimationLoop set, so Update wraps back to frame 0 after
     * the last frame until the animation is paused or reset.
     */
    public void LoopAnime() {
        if(allFrames > 1) {
            repeatAnimation = 0;
            isAnimationON = true;
            isAnimationLoop = true;
            isAnimationAtEnd = false;
            currentFrame = 0;
            FDCounter = frameDelay;
            ADCounter = animationDelay;
            RACounter = 0;
            SwitchFrame(currentFrame);
        }
        return;
    }

    public void PauseAnime() {
        isAnimationON = false;
        return;
    }

    /**
     * Restarts stepping only for a looping animation or one with passes left. A paused
     * PlayAnime(0), or an animation whose passes are used up, stays stopped.
     */
    public void ResumeAnime() {
        if (isAnimationLoop == true || repeatAnimation > 0)isAnimationON = true;
        return;
    }

    /**
     * Stops the animation and shows frame 0. It leaves frameDelay and animationDelay untouched and
     * only reloads the counters from them.
     */
    public void ResetAnime() {
        repeatAnimation = 0;
        isAnimationON = false;
        isAnimationLoop = false;
        isAnimationAtEnd = false;
        currentFrame = 0;
        FDCounter = frameDelay;
        ADCounter = animationDelay;
        RACounter = 0;
        SwitchFrame(currentFrame);
        return;
    }

    public void SetCamera(boolean isCamera) {
        this.isCamera = isCamera;
    }

    public void SetFrameDelay( int cycles ) {
        frameDelay = cycles;
        return;
    }

    public void SetAnimeDelay( int cycles ) {
        animationDelay = cycles;
        return;
    }

    /**
     * The default frameDelay of 3 holds each frame after the first for four Update calls, because
     * FDCounter counts from 0 up to 3 before the switch.
     */
    public void ResetAllDelay() {
        frameDelay = 3;                //default update cycles between frames
        animationDelay = 0;
    }

    public void SetPosition( int xPosition, int yPosition ) {
        this.xPosition = xPosition;
        this.yPosition = yPosition;

        return;
    }

    public void SetPositionX( int xPosition ) {
        this.xPosition = xPosition;

        return;
    }

    public void SetPositionY( int yPosition ) {
        this.yPosition = yPosition;

        return;
    }

    public void ModPosition( int xPositionMod, int yPositionMod ) {
        xPosition += xPositionMod;
        yPosition += yPositionMod;

        return;
    }

    public void ModPositionX( int xPositionMod ) {
        xPosition += xPositionMod;

        return;
    }

    public void ModPositionY( int yPositionMod ) {
        yPosition += yPositionMod;

        return;
    }

    public void SetSize(int xSize, int ySize) {
        this.xSize = xSize;
        this.ySize = ySize;

        return;
    }

    public void SetAnchor(int xAnchor, int yAnchor) {
        this.xAnchor = xAnchor;
        this.yAnchor = yAnchor;

        return;
    }

    /**
     * Each channel is clamped to 0..255. Example: SetColor(300, -5, 128, 255) stores 255, 0, 128
     * and 255.
     */
    public void SetColor(int r, int g, int b, int a) {
        if (r >= 255)rColor = 255;
        else if (r < 0)rColor = 0;
        else rColor = r;
        if (g >= 255)gColor = 255;
        else if (g < 0)gColor = 0;
        else gColor = g;
        if (b >= 255)bColor = 255;
        else if (b < 0)bColor = 0;
        else bColor = b;
        if (a >= 255)aColor = 255;
        else if (a < 0)aColor = 0;
        else aColor = a;

        return;
    }

    void SetColorR(int r) {
        if (r >= 255)rColor = 255;
        else if (r < 0)rColor = 0;
        else rColor = r;

        return;
    }

    /**
     * Clamps the sum to 0..255. Example: rColor 250 with rMod 20 gives 255.
     */
    public void ModColorR(int rMod) {
        if (rColor + rMod  >= 0 && rColor + rMod <= 255)rColor += rMod;
        else if (rColor + rMod < 0)rColor = 0;
        else if (rColor + rMod > 255)rColor = 255;

        return;
    }

    void SetColorG(int g) {
        if (g >= 255)gColor = 255;
        else if (g < 0)gColor = 0;
        else gColor = g;

        return;
    }

    public void ModColorG(int gMod) {
        if (gColor + gMod  >= 0 && gColor + gMod <= 255)gColor += gMod;
        else if (gColor + gMod < 0)gColor = 0;
        else if (gColor + gMod > 255)gColor = 255;

        return;
    }

    void SetColorB(int b) {
        if (b >= 255)bColor = 255;
        else if (b < 0)bColor = 0;
        else bColor = b;

        return;
    }

    public void ModColorB(int bMod) {
        if (bColor + bMod  >= 0 && bColor + bMod <= 255)bColor += bMod;
        else if (bColor + bMod < 0)bColor = 0;
        else if (bColor + bMod > 255)bColor = 255;

        return;
    }

    void SetColorA(int a) {
        if (a >= 255)aColor = 255;
        else if (a < 0)aColor = 0;
        else aColor = a;

        return;
    }

    public void ModColorA(int aMod) {
        if (aColor + aMod  >= 0 && aColor + aMod <= 255)aColor += aMod;
        else if (aColor + aMod < 0)aColor = 0;
        else if (aColor + aMod > 255)aColor = 255;

        return;
    }

    /**
     * Scales are percentages. A negative argument is ignored and leaves that axis unchanged,
     * whereas ModScaleX and ModScaleY clamp the result at 0.
     */
    void SetScale(int xScale, int yScale) {
        if(xScale >= 0)this.xScale = xScale;
        if(yScale >= 0)this.yScale = yScale;

        return;
    }

    void SetScaleX(int xScale) {
        if(xScale >= 0)this.xScale = xScale;

        return;
    }

    void ModScaleX(int xScaleMod) {
        if (xScale + xScaleMod  >= 0)xScale += xScaleMod;
        else if (xScale + xScaleMod < 0)xScale = 0;

        return;
    }

    void SetScaleY(int yScale) {
        if(yScale >= 0)this.yScale = yScale;

        return;
    }

    void ModScaleY(int yScaleMod) {
        if (yScale + yScaleMod  >= 0)yScale += yScaleMod;
        else if (yScale + yScaleMod < 0)yScale = 0;

        return;
    }

    public void SetRotationPoint( int xRotation, int yRotation ) {
        this.xRotation = xRotation;
        this.yRotation = yRotation;

        return;
    }

    public void SetRotationAngle( int aRotation ) {
        // Java's % keeps the sign, so 370 gives 10 but -30 stays -30.
        this.aRotation = aRotation % 360;

        return;
    }

    public void ModRotationAngle(int value) {
        // Positive sums wrap with %, and negative ones gain 360. Example: aRotation 10 with value
        // -30 gives 340, and 350 with 20 gives 10.
        if(aRotation + value >= 0)aRotation = (aRotation + value) % 360;
        else if(aRotation + value < 0)aRotation = (aRotation + value) + 360;

        return;
    }

    public void Hide() {
        isHidden = true;
        return;
    }

    public void Show() {
        isHidden = false;
        return;
    }


    public void Draw(GL10 gl) {
        // Example: camera x 1000, xSize 64 and xOGLResolution 800 pass the test only for xPosition
        // strictly between 936 and 1800.
        left = App._Camera.xPosition - xSize;
        right = App._Camera.xPosition + App.xOGLResolution;
        top = App._Camera.yPosition - ySize;
        bottom = App._Camera.yPosition + App.yOGLResolution;

        // Sprites that do not follow the camera, and those with a distance other than 1, skip the
        // culling test and are always processed.
        if((xPosition > (left) && xPosition < (right) && yPosition > top && yPosition < bottom) || isCamera == false || distance != 1) {
            // Texture coordinates are rebuilt only after a frame or art change, not on every draw.
            if ( plsCalcFrame ) {
                CalculateFrameCoords();
                plsCalcFrame = false;
            }
            // Each branch reloads the projection, so sprites drawn in one frame can use different
            // modes. Passing y plus resolution as bottom and y as top makes y grow downward. With
            // distance 3 and camera x 900, the integer division starts the view at 300, so distant
            // layers move more slowly.
            if ( isCamera == true && isZoom == false ) {              //project matrix with camera position divided by distance
                gl.glMatrixMode(GL10.GL_PROJECTION);
                gl.glLoadIdentity();
                gl.glOrthof(_Camera.xPosition / distance, _Camera.xPosition / distance + App.xOGLResolution, _Camera.yPosition / distance + App.yOGLResolution, _Camera.yPosition / distance, 0.0f, 1.0f);
            } else if(isCamera == true && isZoom == true) {           //zoom is set, camera position used as is
                gl.glMatrixMode(GL10.GL_PROJECTION);
                gl.glLoadIdentity();
                gl.glOrthof(_Camera.xPosition, _Camera.xPosition + App.xOGLResolution, _Camera.yPosition + App.yOGLResolution, _Camera.yPosition, 0.0f, 1.0f);
            } else {                                                  //no camera
                // Screen-fixed sprites use a fixed orthographic view of the OGL resolution, with
                // the origin at the top left.
                gl.glMatrixMode(GL10.GL_PROJECTION);
                gl.glLoadIdentity();
                gl.glOrthof(0.0f, App.xOGLResolution, App.yOGLResolution, 0.0f, 0.0f, 1.0f);
            }

            gl.glMatrixMode(GL10.GL_MODELVIEW);
            gl.glLoadIdentity();
            gl.glTexCoordPointer(2, GL10.GL_FLOAT, 0, textureCoordsBuffer);
            App._OGLRenderer.Bind(gl, textureNr);

            // Multiplying by 0.003921569, about 1/255, maps 0..255 to 0..1. The eight branches
            // cover every combination of colour channels that exceed alpha, and any such channel
            // is drawn at alpha instead. Example: r 200, g 50, b 50, a 128 takes the red branch
            // and draws red at 128/255.
            if (rColor <= aColor && gColor <= aColor && bColor <= aColor)gl.glColor4f(rColor * 0.003921569f, gColor * 0.003921569f, bColor * 0.003921569f, aColor * 0.003921569f);  //no channel above alpha
            else if (rColor > aColor && gColor > aColor && bColor > aColor)gl.glColor4f(aColor * 0.003921569f, aColor * 0.003921569f, aColor * 0.003921569f, aColor * 0.003921569f); //all channels clamped to alpha
            else if (rColor > aColor && gColor <= aColor && bColor <= aColor)gl.glColor4f(aColor * 0.003921569f, gColor * 0.003921569f, bColor * 0.003921569f, aColor * 0.003921569f);  //red
            else if (rColor <= aColor && gColor > aColor && bColor <= aColor)gl.glColor4f(rColor * 0.003921569f, aColor * 0.003921569f, bColor * 0.003921569f, aColor * 0.003921569f);  //green
            else if (rColor <= aColor && gColor <= aColor && bColor > aColor)gl.glColor4f(rColor * 0.003921569f, gColor * 0.003921569f, aColor * 0.003921569f, aColor * 0.003921569f);  //blue
            else if (rColor > aColor && gColor > aColor && bColor <= aColor)gl.glColor4f(aColor * 0.003921569f, aColor * 0.003921569f, bColor * 0.003921569f, aColor * 0.003921569f);  //yellow
            else if (rColor <= aColor && gColor > aColor && bColor > aColor)gl.glColor4f(rColor * 0.003921569f, aColor * 0.003921569f, aColor * 0.003921569f, aColor * 0.003921569f);  //cyan
            else if (rColor > aColor && gColor <= aColor && bColor > aColor)gl.glColor4f(aColor * 0.003921569f, gColor * 0.003921569f, aColor * 0.003921569f, aColor * 0.003921569f);  //magenta

            // Moves to the rotation point, rotates about z, then steps back by the rotation point
            // plus the anchor. The sprite therefore turns around its position plus the rotation
            // point, and a positive anchor shifts it up and left. Geometry is then scaled by xSize
            // and ySize, and by the percentage scale when it is not 100. Example: xSize 64 with
            // xScale 50 draws 32 wide.
            gl.glTranslatef(xPosition + xRotation, yPosition + yRotation, 0.0f);
            gl.glRotatef(aRotation, 0.0f, 0.0f, 1.0f);
            gl.glTranslatef(-(xRotation + xAnchor), -(yRotation + yAnchor), 0.0f);
            gl.glScalef(xSize, ySize, 0.0f);
            if(xScale != 100 || yScale != 100)gl.glScalef(xScale * 0.01f, yScale * 0.01f, 0.0f);
            // A hidden sprite still sets up its matrices, colour and texture; only the draw call
            // is skipped.
            if(isHidden == false)
                gl.glDrawElements(GL10.GL_TRIANGLES, 8, GL10.GL_UNSIGNED_SHORT, _OGLRenderer.indexBuffer);

        }
        return;
    }

    /**
     * Steps the animation once per call. ADCounter holds off each pass for animationDelay updates,
     * and FDCounter holds each frame for frameDelay+1 updates. Frames advance up to the
     * second-to-last; reaching the last frame decides whether to stop, wrap, or count down another
     * pass.
     */
    public void Update() {
        if ( isAnimationON == true ) {
                if(ADCounter < animationDelay)ADCounter++;
                else {
                    if(FDCounter < frameDelay)FDCounter++;
                    else {
                        if (currentFrame < allFrames - 2) {
                            currentFrame++;
                            SwitchFrame(currentFrame);
                        }                                   //switch frame looping when allFrames value ie. 3 (0,1,[2] / [0] ,1, 2)
                        else if (isAnimationAtEnd == true) {
                            // The wrap to frame 0 happens one step after the last frame was shown,
                            // so the last frame gets its full hold time before the pass restarts.
                            currentFrame = 0;
                            SwitchFrame(currentFrame);
                            isAnimationAtEnd = false;
                        } else {
                            currentFrame++;                 //next stops for the last frame
                            SwitchFrame(currentFrame);

                            // Example with allFrames 3: PlayAnime(0) or PlayAnime(1) stops on
                            // frame 2 after one pass. PlayAnime(2) drops repeatAnimation to 1 and
                            // sets isAnimationAtEnd, so the frames run 0,1,2,0,1,2 and then stop.
                            // LoopAnime keeps setting isAnimationAtEnd and never stops.
                            if (isAnimationLoop == false && repeatAnimation == 0)isAnimationON = false;  //now the animation goes to the end
                            else if (isAnimationLoop == true && repeatAnimation == 0)isAnimationAtEnd = true;
                            if (repeatAnimation > 1 && isAnimationLoop == false) {
                                repeatAnimation--;
                                isAnimationAtEnd = true;
                            } else if (repeatAnimation <= 1 && isAnimationLoop == false) {
                                repeatAnimation = 0;
                                isAnimationON = false;
                            }
                            // Zeroing ADCounter makes each later pass wait animationDelay updates,
                            // whereas the first pass started with ADCounter already at its limit.
                            // RACounter counts the passes that reach the last frame.
                            ADCounter = 0;
                            RACounter++;
                        }
                        FDCounter = 0;
                    }
                }
        }
        return;
    }

}
