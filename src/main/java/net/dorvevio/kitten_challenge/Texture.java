/*
 * Wraps one raw image resource as an OpenGL texture whose upload and release are deferred.
 * PleaseLoadIt and PleaseDeleteIt only set request flags plus the shared static plsDoSomething.
 * LoadOrDelete, called with a GL10 instance, then carries out whichever request fits the current
 * isLoaded state. Load decodes the resource, optionally turns it grey, uploads it through GLUtils
 * and keeps the generated name in id, and Delete frees that name. Both log native heap figures
 * after their work.
 */
package net.dorvevio.kitten_challenge;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Paint;
import android.opengl.GLUtils;
import android.os.Debug;

import java.io.IOException;
import java.io.InputStream;

import javax.microedition.khronos.opengles.GL10;

public class Texture{
	/**
	 * Raw resource id handed to openRawResource in Load.
	 */
	public int gfxPath;
	
	public int id;
    public int xSize, ySize;
    public int allArts;
    public Art art[];
    
    public boolean isLoaded;
    /**
     * Each request method sets one of these flags and clears the other, so at most one is true
     * after either call.
     */
    public boolean plsLoadIt, plsDeleteIt;
    /**
     * Read only inside Load, so changing it on a loaded texture has no effect until the texture is
     * deleted and loaded again.
     */
    public boolean isGrey;
        
    /**
     * Static, so it is shared by every Texture; any request sets it and nothing in this class
     * clears it.
     */
    static public boolean plsDoSomething = false;
	
	public Texture(final int newTexturePath, final int newXSize, final int newYSize, final int allImages){
		gfxPath = newTexturePath;
		xSize = newXSize;
		ySize = newYSize;		
		allArts = allImages;
		art = new Art[allArts];
		isLoaded = false;
		plsLoadIt = false;
		plsDeleteIt = false;
		isGrey = false;
	}
	
	/**
	 * The latest request wins: PleaseDeleteIt after PleaseLoadIt cancels the pending load before
	 * LoadOrDelete runs.
	 */
	public void PleaseLoadIt(){
    	plsLoadIt = true;
    	plsDeleteIt = false;
    	plsDoSomething = true;
    }
    
    public void PleaseDeleteIt(){
    	plsLoadIt = false;
    	plsDeleteIt = true;
    	plsDoSomething = true;
    }
    
    /**
     * Must run where the GL context is current, because Load and Delete issue GL calls; the
     * isLoaded checks stop a second upload or a double delete.
     */
    public void LoadOrDelete(final GL10 gl, final Context context){
    	if(plsLoadIt && !isLoaded){
    		Load(gl, context);
			plsLoadIt = false;
    	}
    	if(plsDeleteIt && isLoaded){
    		Delete(gl);
			plsDeleteIt = false;
    	}
    }
    
    public Bitmap toGrayscale(Bitmap bmpOriginal)
    {        
        int width, height;
        height = bmpOriginal.getHeight();
        width = bmpOriginal.getWidth();    

        // ARGB_4444 keeps alpha but stores 4 bits per channel, so the grey copy uses half the
        // memory of ARGB_8888 at coarser precision.
        Bitmap bmpGrayscale = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_4444);
        Canvas c = new Canvas(bmpGrayscale);
        Paint paint = new Paint();
        ColorMatrix cm = new ColorMatrix();
        // Saturation 0 turns each pixel's colour into a grey level while keeping its alpha.
        cm.setSaturation(0);
        ColorMatrixColorFilter f = new ColorMatrixColorFilter(cm);
        paint.setColorFilter(f);
        c.drawBitmap(bmpOriginal, 0, 0, paint);
        return bmpGrayscale;
    }
    
     // Load texture from raw
    public void Load(final GL10 gl, final Context context) {
        // Temporary int for glGenTextures()
        final int[] textures = new int[1];

        // The stream is closed in the finally block even when decoding or greying throws.
        final InputStream is = context.getResources().openRawResource(gfxPath);

        Bitmap bitmap;
        try{
        	bitmap = BitmapFactory.decodeStream(is);
        	if(isGrey){
        		// The colour bitmap is freed once its grey copy is made.
        		Bitmap colour = bitmap;
        		bitmap = toGrayscale(colour);
        		colour.recycle();
        	}
        }finally{
            try{
               is.close();
            }catch(IOException e){
               // Ignore.
            }
        }

        // Create texture
        gl.glGenTextures(1, textures, 0);
        
        // The texture must be bound before glTexParameterf, because those calls apply to whatever
        // texture is currently bound.
        gl.glBindTexture(GL10.GL_TEXTURE_2D, textures[0]);
        
        // Only level 0 is uploaded, so minification uses plain linear filtering rather than a
        // mipmap mode.
        gl.glTexParameterf(GL10.GL_TEXTURE_2D, GL10.GL_TEXTURE_MIN_FILTER, GL10.GL_LINEAR);
        gl.glTexParameterf(GL10.GL_TEXTURE_2D, GL10.GL_TEXTURE_MAG_FILTER, GL10.GL_LINEAR);

        // Clamp to edge
        gl.glTexParameterf(GL10.GL_TEXTURE_2D, GL10.GL_TEXTURE_WRAP_S, GL10.GL_CLAMP_TO_EDGE);
        gl.glTexParameterf(GL10.GL_TEXTURE_2D, GL10.GL_TEXTURE_WRAP_T, GL10.GL_CLAMP_TO_EDGE);

        // Use Android GLUtils to specify a two-dimensional texture image from our bitmap
        // Texture is textures[0]
        GLUtils.texImage2D(GL10.GL_TEXTURE_2D, 0, bitmap, 0);

        // Clean up
        bitmap.recycle();
        
        // Save the generated texture
        
        id = textures[0];
		// Set only after a successful upload, so an exception earlier leaves isLoaded false and
		// LoadOrDelete will try again on a new request.
		isLoaded = true;
		
		long heap = Debug.getNativeHeapSize();
		long heap_alloc = Debug.getNativeHeapAllocatedSize();
		long heap_free = Debug.getNativeHeapFreeSize();
		
		App._App.LogIt("ogl", "texture loaded, id: " + Integer.toString(id));
		App._App.LogIt("ogl", "heap size: " + Long.toString(heap));
		App._App.LogIt("ogl", "heap allocated: " + Long.toString(heap_alloc));
		App._App.LogIt("ogl", "heap free: " + Long.toString(heap_free));	
	}
    
    /**
     * Only isLoaded is cleared; id keeps the old name, which is why the log below can still report
     * it.
     */
    void Delete(final GL10 gl){
		final int[] tempBuffer = new int[1];
		tempBuffer[0] = id;		
		gl.glDeleteTextures(1, tempBuffer, 0);
		// glFlush submits the delete to the GL pipeline right away instead of waiting for later
		// commands.
		gl.glFlush();
		isLoaded = false;
		
		long heap = Debug.getNativeHeapSize();
		long heap_alloc = Debug.getNativeHeapAllocatedSize();
		long heap_free = Debug.getNativeHeapFreeSize();
		
		App._App.LogIt("ogl", "texture deleted, id: " + Integer.toString(id));
		App._App.LogIt("ogl", "heap size: " + Long.toString(heap));
		App._App.LogIt("ogl", "heap allocated: " + Long.toString(heap_alloc));
		App._App.LogIt("ogl", "heap free: " + Long.toString(heap_free));
	}    
}
