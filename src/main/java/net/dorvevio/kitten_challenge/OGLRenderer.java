/*
 * Android GLSurfaceView renderer that holds a table of 47 texture sheets and one shared unit quad,
 * and runs each frame. The constructor builds the quad's vertex and index buffers and describes
 * each sheet's rectangles as Art entries, but makes no GL call. Uploads happen on the GL thread:
 * directly in onSurfaceCreated, and later in onDrawFrame, which runs LoadOrDelete on every sheet
 * whenever Texture.plsDoSomething is set. LoadKittenTexture and LoadThemeTexture only call the
 * Please methods, so their effect waits for that frame step. Bind caches the last bound sheet so
 * repeated draws from one sheet skip glBindTexture.
 */
package net.dorvevio.kitten_challenge;

import android.content.Context;
import android.opengl.GLSurfaceView;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;
import java.nio.ShortBuffer;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

public class OGLRenderer implements GLSurfaceView.Renderer {
	/**
	 * Slot numbers here are the sheet numbers used by Bind, the two loaders and the loops below.
	 * All 47 slots are filled once in the constructor, so a slot number names the same sheet
	 * across GL contexts.
	 */
	public Texture[] texture;
	/**
	 * Sheet number last passed to glBindTexture through Bind. No slot has the number -1, so the
	 * first Bind after construction or after onSurfaceCreated always binds.
	 */
	public int boundTexture = -1;

	/**
	 * Set to 47 by InitTextures, which also uses it to size the array. The reload loop in
	 * onSurfaceCreated and the request loop in onDrawFrame both run over this many slots, so a
	 * slot 47 needs this raised first.
	 */
	private int allTextures = 0;
	/**
	 * System.nanoTime of the previous onDrawFrame. It starts at construction, so the first frame's
	 * delta also spans surface creation, including the four-second sleep there.
	 */
	public long lastLoopTime = System.nanoTime();
	/**
	 * Frames counted since the last FPS log line; set back to 0 each time one is written.
	 */
	public int fps = 0;
	/**
	 * Nanoseconds gathered toward the next one-second FPS report. It is held as a double and reset
	 * to 0 after each report, not reduced by 1e9.
	 */
	public double lastFpsTime = 0;

	/**
	 * Holds the four quad corners, three floats each, built by BuildQuad. onSurfaceCreated hands
	 * this buffer to glVertexPointer, and GL ES 1 reads a client array at draw time, so it must
	 * stay the same object while the context uses it.
	 */
	public FloatBuffer quadVertexBuffer;
	/**
	 * Holds six shorts that describe the quad as two triangles, 0-1-2 and 0-2-3. The read position
	 * is left at 0.
	 */
	public ShortBuffer indexBuffer;
	
	/**
	 * Handed to Texture.Load and Texture.LoadOrDelete on the GL thread; it is kept from
	 * construction.
	 */
	public Context context;

	/**
	 * Builds CPU-side data only: the two buffers and the sheet table. No GL object exists here, so
	 * every upload waits for onSurfaceCreated.
	 */
	public OGLRenderer(Context context) {
		this.context = context;

		// Triangle 0-1-2 covers corners (0,0), (0,1), (1,1), and triangle 0-2-3 covers (0,0),
		// (1,1), (1,0). Both run in the same direction, so culling treats both halves alike.
		short[] indicesBuffer = {0, 1, 2, 0, 2, 3};

		// Each short takes 2 bytes, so 6 indices take 12 bytes. Android's GL array calls need
		// direct buffers, and native byte order lets the driver read the same shorts that were
		// put.
		ByteBuffer ibb = ByteBuffer.allocateDirect(indicesBuffer.length * 2);
		ibb.order(ByteOrder.nativeOrder());
		indexBuffer = ibb.asShortBuffer();
		indexBuffer.put(indicesBuffer);
		// put leaves the position at 6, the end of the data. Rewinding to 0 lets a GL call read
		// from the first index instead of from past the data.
		indexBuffer.position(0);

		// Both buffers must exist before onSurfaceCreated reaches glVertexPointer. InitTextures
		// does not touch them, so the order of these two calls does not matter.
		BuildQuad();

		InitTextures();
	}

	/**
	 * Creates all 47 Texture slots and their Art entries without uploading anything. Each Texture
	 * gets a drawable, a 1024 by 1024 size and a count. That count equals the highest art index
	 * filled after it plus one: for example, sheet 0 gets 81 and fills entries 0 to 80. Keep the
	 * two in step when adding entries.
	 */
	void InitTextures() {
		allTextures = 47;
		texture = new Texture[allTextures];

		// Each Art row gives x, y, width and height in sheet pixels, then a fifth value.
		// Neighbours abut: entries 4 to 9 start at x = 448 and step by their width of 96, so entry
		// 9 ends at 928 + 96 = 1024, the sheet's right edge.
		texture[0] = new Texture(R.drawable.texture_0, 1024, 1024, 81);

		texture[0].art[0]  = new Art(0, 0, 64, 64, 1);
		texture[0].art[1]  = new Art(128, 0, 320, 96, 1);
		texture[0].art[2]  = new Art(128, 96, 32, 32, 1);
		texture[0].art[3]  = new Art(160, 96, 32, 32, 1);

		texture[0].art[4]  = new Art(448, 0, 96, 96, 1);
		texture[0].art[5]  = new Art(544, 0, 96, 96, 1);
		texture[0].art[6]  = new Art(640, 0, 96, 96, 1);
		texture[0].art[7]  = new Art(736, 0, 96, 96, 1);
		texture[0].art[8]  = new Art(832, 0, 96, 96, 1);
		texture[0].art[9]  = new Art(928, 0, 96, 96, 1);

		texture[0].art[10] = new Art(448, 96, 96, 96, 1);
		texture[0].art[11] = new Art(544, 96, 96, 96, 1);
		texture[0].art[12] = new Art(640, 96, 96, 96, 1);
		texture[0].art[13] = new Art(736, 96, 96, 96, 1);
		texture[0].art[14] = new Art(832, 96, 96, 96, 1);
		texture[0].art[15] = new Art(928, 96, 96, 96, 1);

		texture[0].art[16] = new Art(448, 192, 96, 96, 1);
		texture[0].art[17] = new Art(544, 192, 96, 96, 1);
		texture[0].art[18] = new Art(640, 192, 96, 96, 1);
		texture[0].art[19] = new Art(736, 192, 96, 96, 1);
		texture[0].art[20] = new Art(832, 192, 96, 96, 1);
		texture[0].art[21] = new Art(928, 192, 96, 96, 1);

		texture[0].art[22] = new Art(448, 288, 96, 96, 1);
		texture[0].art[23] = new Art(544, 288, 96, 96, 1);
		texture[0].art[24] = new Art(640, 288, 96, 96, 1);
		texture[0].art[25] = new Art(736, 288, 96, 96, 1);
		texture[0].art[26] = new Art(832, 288, 96, 96, 1);
		texture[0].art[27] = new Art(928, 288, 96, 96, 1);

		texture[0].art[28] = new Art(448, 384, 96, 96, 1);
		texture[0].art[29] = new Art(544, 384, 96, 96, 1);
		texture[0].art[30] = new Art(640, 384, 96, 96, 1);
		texture[0].art[31] = new Art(736, 384, 96, 96, 1);
		texture[0].art[32] = new Art(832, 384, 96, 96, 1);
		texture[0].art[33] = new Art(928, 384, 96, 96, 1);

		texture[0].art[34] = new Art(448, 480, 96, 96, 1);
		texture[0].art[35] = new Art(544, 480, 96, 96, 1);
		texture[0].art[36] = new Art(640, 480, 96, 96, 1);
		texture[0].art[37] = new Art(736, 480, 96, 96, 1);
		texture[0].art[38] = new Art(832, 480, 96, 96, 1);
		texture[0].art[39] = new Art(928, 480, 96, 96, 1);

		// Entry numbers follow no layout order. Entry 40 at (192, 96) continues the 32-pixel run
		// of entries 2 and 3 at x = 128 and x = 160, so an index says nothing about where its
		// rectangle lies.
		texture[0].art[40] = new Art(192, 96, 32, 32, 1);

		texture[0].art[41] = new Art(0, 128, 64, 64, 1);

		texture[0].art[42] = new Art(448, 576, 96, 96, 1);
		texture[0].art[43] = new Art(544, 576, 96, 96, 1);
		texture[0].art[44] = new Art(640, 576, 96, 96, 1);
		texture[0].art[45] = new Art(736, 576, 96, 96, 1);
		texture[0].art[46] = new Art(832, 576, 96, 96, 1);
		texture[0].art[47] = new Art(928, 576, 96, 96, 1);

		texture[0].art[48] = new Art(64, 128, 96, 96, 1);

		texture[0].art[49] = new Art(0, 224, 96, 96, 1);
		texture[0].art[50] = new Art(96, 224, 96, 96, 1);
		texture[0].art[51] = new Art(192, 224, 96, 96, 1);
		texture[0].art[52] = new Art(288, 224, 96, 96, 1);

		texture[0].art[53] = new Art(0, 320, 96, 96, 1);
		texture[0].art[54] = new Art(96, 320, 96, 96, 1);
		texture[0].art[55] = new Art(192, 320, 96, 96, 1);
		texture[0].art[56] = new Art(288, 320, 96, 96, 1);

		texture[0].art[57] = new Art(0, 416, 96, 96, 1);
		texture[0].art[58] = new Art(96, 416, 96, 96, 1);
		texture[0].art[59] = new Art(192, 416, 96, 96, 1);
		texture[0].art[60] = new Art(288, 416, 96, 96, 1);

		texture[0].art[61] = new Art(0, 512, 96, 96, 1);
		texture[0].art[62] = new Art(96, 512, 96, 96, 1);
		texture[0].art[63] = new Art(192, 512, 96, 96, 1);
		texture[0].art[64] = new Art(288, 512, 96, 96, 1);

		texture[0].art[65] = new Art(160, 128, 96, 96, 1);
		texture[0].art[66] = new Art(256, 128, 96, 96, 1);
		texture[0].art[67] = new Art(352, 128, 96, 96, 1);

		texture[0].art[68] = new Art(64, 0, 64, 64, 1);

		texture[0].art[69] = new Art(448, 672, 96, 96, 1);
		texture[0].art[70] = new Art(544, 672, 96, 96, 1);
		texture[0].art[71] = new Art(640, 672, 96, 96, 1);
		texture[0].art[72] = new Art(736, 672, 96, 96, 1);

		texture[0].art[73] = new Art(448, 768, 96, 96, 1);
		texture[0].art[74] = new Art(544, 768, 96, 96, 1);
		texture[0].art[75] = new Art(640, 768, 96, 96, 1);
		texture[0].art[76] = new Art(736, 768, 96, 96, 1);
		texture[0].art[77] = new Art(832, 768, 96, 96, 1);
		texture[0].art[78] = new Art(928, 768, 96, 96, 1);

		texture[0].art[79] = new Art(832, 672, 96, 96, 1);
		texture[0].art[80] = new Art(928, 672, 96, 96, 1);


		// Sheet 1 mixes sizes. Entries 24 to 31 are 48 wide from x = 576, so entry 31 ends at 912
		// + 48 = 960. Entries 16 to 23 are 64 wide from x = 64 and end at 512 + 64 = 576, where
		// the 48-wide run begins.
		texture[1] = new Texture(R.drawable.texture_1, 1024, 1024, 53);

		texture[1].art[0] = new Art(0, 0, 32, 96, 1);
		texture[1].art[1] = new Art(32, 0, 32, 96, 1);
		texture[1].art[2] = new Art(64, 0, 96, 32, 1);
		texture[1].art[3] = new Art(64, 32, 96, 32, 1);

		texture[1].art[4] = new Art(160, 0, 80, 80, 1);
		texture[1].art[5] = new Art(240, 0, 80, 80, 1);
		texture[1].art[6] = new Art(320, 0, 80, 80, 1);
		texture[1].art[7] = new Art(400, 0, 80, 80, 1);

		texture[1].art[8] = new Art(480, 0, 64, 64, 1);
		texture[1].art[9] = new Art(544, 0, 64, 64, 1);
		texture[1].art[10] = new Art(608, 0, 64, 64, 1);
		texture[1].art[11] = new Art(672, 0, 64, 64, 1);
		texture[1].art[12] = new Art(736, 0, 64, 64, 1);
		texture[1].art[13] = new Art(800, 0, 64, 64, 1);
		texture[1].art[14] = new Art(864, 0, 64, 64, 1);
		texture[1].art[15] = new Art(928, 0, 64, 64, 1);

		texture[1].art[16] = new Art(64, 80, 64, 48, 1);
		texture[1].art[17] = new Art(128, 80, 64, 48, 1);
		texture[1].art[18] = new Art(192, 80, 64, 48, 1);
		texture[1].art[19] = new Art(256, 80, 64, 48, 1);
		texture[1].art[20] = new Art(320, 80, 64, 48, 1);
		texture[1].art[21] = new Art(384, 80, 64, 48, 1);
		texture[1].art[22] = new Art(448, 80, 64, 48, 1);
		texture[1].art[23] = new Art(512, 80, 64, 48, 1);

		texture[1].art[24] = new Art(576, 64, 48, 64, 1);
		texture[1].art[25] = new Art(624, 64, 48, 64, 1);
		texture[1].art[26] = new Art(672, 64, 48, 64, 1);
		texture[1].art[27] = new Art(720, 64, 48, 64, 1);
		texture[1].art[28] = new Art(768, 64, 48, 64, 1);
		texture[1].art[29] = new Art(816, 64, 48, 64, 1);
		texture[1].art[30] = new Art(864, 64, 48, 64, 1);
		texture[1].art[31] = new Art(912, 64, 48, 64, 1);

		texture[1].art[32] = new Art(0, 128, 32, 32, 4);
		texture[1].art[33] = new Art(128, 128, 32, 32, 4);
		texture[1].art[34] = new Art(256, 128, 32, 32, 4);

		// When the fifth value is above 1, the next entry in the row starts where width times that
		// value ends. Entry 35 at x = 384, width 32, value 6 reaches 384 + 192 = 576, which is
		// entry 36's x. Entries 32 to 34 with value 4 start 4 × 32 = 128 apart.
		texture[1].art[35] = new Art(384, 128, 32, 32, 6);
		texture[1].art[36] = new Art(576, 128, 64, 64, 6);
		texture[1].art[37] = new Art(384, 160, 32, 32, 6);
		texture[1].art[38] = new Art(384, 192, 32, 32, 6);
		texture[1].art[39] = new Art(384, 224, 32, 32, 6);

		texture[1].art[40] = new Art(0, 160, 64, 64, 5);
		texture[1].art[41] = new Art(0, 224, 64, 64, 5);
		texture[1].art[42] = new Art(0, 288, 96, 96, 5);

		texture[1].art[43] = new Art(576, 192, 96, 96, 1);
		texture[1].art[44] = new Art(672, 192, 96, 96, 1);
		texture[1].art[45] = new Art(768, 192, 96, 96, 1);
		texture[1].art[46] = new Art(864, 192, 160, 96, 1);
  
		texture[1].art[47] = new Art(480, 288, 128, 128, 1);
		texture[1].art[48] = new Art(608, 288, 128, 128, 1);

		texture[1].art[49] = new Art(0, 384, 96, 96, 4);
		texture[1].art[50] = new Art(384, 384, 96, 96, 1);

		texture[1].art[51] = new Art(736, 288, 192, 192, 1);
		texture[1].art[52] = new Art(928, 288, 64, 64, 1);

		
		// The same spacing rule holds on sheet 2. Entry 12 at x = 576, width 64, value 4 reaches
		// 576 + 256 = 832, the x of entries 24 to 27. Entry 4 at x = 640, width 80, value 4
		// reaches 960.
		texture[2] = new Texture(R.drawable.texture_2, 1024, 1024, 64);

		texture[2].art[0] = new Art(0, 0, 32, 96, 4);
		texture[2].art[1] = new Art(128, 0, 32, 96, 4);
		texture[2].art[2] = new Art(256, 0, 96, 32, 4);
		texture[2].art[3] = new Art(256, 32, 96, 32, 4);

		texture[2].art[4] = new Art(640, 0, 80, 80, 4);
		texture[2].art[5] = new Art(256, 64, 80, 80, 4);
		texture[2].art[6] = new Art(256, 144, 80, 80, 4);
		texture[2].art[7] = new Art(256, 224, 80, 80, 4);

		texture[2].art[8] = new Art(0, 96, 64, 64, 4);
		texture[2].art[9] = new Art(0, 160, 64, 64, 4);
		texture[2].art[10] = new Art(0, 224, 64, 64, 4);
		texture[2].art[11] = new Art(0, 288, 64, 64, 4);

		texture[2].art[12] = new Art(576, 80, 64, 64, 4);
		texture[2].art[13] = new Art(576, 144, 64, 64, 4);
		texture[2].art[14] = new Art(576, 208, 64, 64, 4);
		texture[2].art[15] = new Art(576, 272, 64, 64, 4);

		texture[2].art[16] = new Art(256, 304, 64, 48, 4);
		texture[2].art[17] = new Art(0, 352, 64, 48, 4);
		texture[2].art[18] = new Art(256, 352, 64, 48, 4);
		texture[2].art[19] = new Art(512, 336, 64, 48, 4);

		texture[2].art[20] = new Art(0, 400, 64, 48, 4);
		texture[2].art[21] = new Art(256, 400, 64, 48, 4);
		texture[2].art[22] = new Art(0, 448, 64, 48, 4);
		texture[2].art[23] = new Art(256, 448, 64, 48, 4);

		texture[2].art[24] = new Art(832, 80, 48, 64, 4);
		texture[2].art[25] = new Art(832, 144, 48, 64, 4);
		texture[2].art[26] = new Art(832, 208, 48, 64, 4);
		texture[2].art[27] = new Art(832, 272, 48, 64, 4);
		texture[2].art[28] = new Art(768, 336, 48, 64, 4);
		texture[2].art[29] = new Art(512, 384, 48, 64, 4);
		texture[2].art[30] = new Art(704, 400, 48, 64, 4);
		texture[2].art[31] = new Art(512, 448, 48, 64, 4);

		texture[2].art[32] = new Art(0, 512, 32, 96, 4);
		texture[2].art[33] = new Art(128, 512, 32, 96, 4);
		texture[2].art[34] = new Art(256, 512, 96, 32, 4);
		texture[2].art[35] = new Art(256, 544, 96, 32, 4);

		texture[2].art[36] = new Art(640, 512, 80, 80, 4);
		texture[2].art[37] = new Art(256, 576, 80, 80, 4);
		texture[2].art[38] = new Art(256, 656, 80, 80, 4);
		texture[2].art[39] = new Art(256, 736, 80, 80, 4);

		texture[2].art[40] = new Art(0, 608, 64, 64, 4);
		texture[2].art[41] = new Art(0, 672, 64, 64, 4);
		texture[2].art[42] = new Art(0, 736, 64, 64, 4);
		texture[2].art[43] = new Art(0, 800, 64, 64, 4);

		texture[2].art[44] = new Art(576, 592, 64, 64, 4);
		texture[2].art[45] = new Art(576, 656, 64, 64, 4);
		texture[2].art[46] = new Art(576, 720, 64, 64, 4);
		texture[2].art[47] = new Art(576, 784, 64, 64, 4);

		texture[2].art[48] = new Art(256, 816, 64, 48, 4);
		texture[2].art[49] = new Art(0, 864, 64, 48, 4);
		texture[2].art[50] = new Art(256, 864, 64, 48, 4);
		texture[2].art[51] = new Art(512, 848, 64, 48, 4);

		texture[2].art[52] = new Art(0, 912, 64, 48, 4);
		texture[2].art[53] = new Art(256, 912, 64, 48, 4);
		texture[2].art[54] = new Art(0, 960, 64, 48, 4);
		texture[2].art[55] = new Art(256, 960, 64, 48, 4);

		texture[2].art[56] = new Art(832, 592, 48, 64, 4);
		texture[2].art[57] = new Art(832, 656, 48, 64, 4);
		texture[2].art[58] = new Art(832, 720, 48, 64, 4);
		texture[2].art[59] = new Art(832, 784, 48, 64, 4);
		texture[2].art[60] = new Art(768, 848, 48, 64, 4);
		texture[2].art[61] = new Art(512, 896, 48, 64, 4);
		texture[2].art[62] = new Art(704, 912, 48, 64, 4);
		texture[2].art[63] = new Art(512, 960, 48, 64, 4);
		
		
		
		// Several sheet 3 rectangles overlap. Entry 89 (0, 0, 288, 288) covers entry 0 and entries
		// 95 to 100. Entry 47 (0, 512, 640, 64) covers both 50 and 51, whose widths add up to 352
		// + 288 = 640. The entries therefore do not partition the sheet.
		texture[3] = new Texture(R.drawable.texture_3, 1024, 1024, 107);
		
		texture[3].art[0] = new Art(0, 0, 288, 160, 1);
		texture[3].art[1] = new Art(256, 0, 384, 192, 1);
		texture[3].art[2] = new Art(640, 0, 96, 96, 1);
		texture[3].art[3] = new Art(736, 0, 96, 96, 1);
		texture[3].art[4] = new Art(832, 0, 96, 96, 1);
		texture[3].art[5] = new Art(928, 0, 96, 96, 1);
		texture[3].art[6] = new Art(640, 96, 96, 96, 1);
		texture[3].art[7] = new Art(736, 96, 96, 96, 1);
		texture[3].art[8] = new Art(832, 96, 96, 96, 1);
		texture[3].art[9] = new Art(928, 96, 96, 96, 1);
		texture[3].art[10] = new Art(640, 192, 96, 96, 1);
		texture[3].art[11] = new Art(736, 192, 96, 96, 1);
		texture[3].art[12] = new Art(832, 192, 96, 96, 1);
		texture[3].art[13] = new Art(928, 192, 96, 96, 1);
		texture[3].art[14] = new Art(448, 192, 96, 96, 1);
		texture[3].art[15] = new Art(544, 192, 96, 96, 1);
		texture[3].art[16] = new Art(448, 288, 96, 96, 1);
		texture[3].art[17] = new Art(544, 288, 96, 96, 1);
		texture[3].art[18] = new Art(0, 288, 224, 96, 1);
		texture[3].art[19] = new Art(224, 288, 224, 96, 1);
		texture[3].art[20] = new Art(640, 288, 96, 96, 1);
		texture[3].art[21] = new Art(736, 288, 96, 96, 1);
		texture[3].art[22] = new Art(832, 288, 96, 96, 1);
		texture[3].art[23] = new Art(928, 288, 96, 96, 1);
		texture[3].art[24] = new Art(640, 384, 96, 96, 1);
		texture[3].art[25] = new Art(736, 384, 96, 96, 1);
		texture[3].art[26] = new Art(832, 384, 96, 96, 1);
		texture[3].art[27] = new Art(928, 384, 96, 96, 1);
		texture[3].art[28] = new Art(640, 480, 96, 96, 1);
		texture[3].art[29] = new Art(736, 480, 96, 96, 1);
		texture[3].art[30] = new Art(832, 480, 96, 96, 1);
		texture[3].art[31] = new Art(928, 480, 96, 96, 1);
		texture[3].art[32] = new Art(704, 576, 96, 96, 1);
		texture[3].art[33] = new Art(768, 576, 96, 96, 1);
		texture[3].art[34] = new Art(832, 832, 32, 64, 1);
		texture[3].art[35] = new Art(864, 832, 32, 64, 1);
		texture[3].art[36] = new Art(928, 576, 32, 32, 1);
		texture[3].art[37] = new Art(896, 608, 96, 32, 1);
		texture[3].art[38] = new Art(896, 608, 96, 32, 1);
		texture[3].art[39] = new Art(896, 640, 96, 32, 1);
		texture[3].art[40] = new Art(896, 672, 96, 32, 1);
		texture[3].art[41] = new Art(896, 704, 96, 32, 1);
		texture[3].art[42] = new Art(896, 736, 96, 32, 1);
		texture[3].art[43] = new Art(896, 768, 96, 32, 1);
		texture[3].art[44] = new Art(896, 800, 96, 32, 1);
		texture[3].art[45] = new Art(896, 832, 96, 32, 1);
		texture[3].art[46] = new Art(896, 864, 128, 32, 1);
		texture[3].art[47] = new Art(0, 512, 640, 64, 1);
		texture[3].art[48] = new Art(320, 384, 128, 64, 1);
		texture[3].art[49] = new Art(0, 448, 448, 64, 1);
		texture[3].art[50] = new Art(0, 512, 352, 64, 1);
		texture[3].art[51] = new Art(352, 512, 288, 64, 1);
		// The single entry on sheet 3 with value 10 spans 10 × 32 = 320 pixels from x = 0 along
		// row y = 576 under the same rule.
		texture[3].art[52] = new Art(0, 576, 32, 32, 10);
		texture[3].art[53] = new Art(992, 768, 32, 32, 1);
		texture[3].art[54] = new Art(992, 800, 32, 32, 1);
		texture[3].art[55] = new Art(864, 736, 32, 32, 1);
		texture[3].art[56] = new Art(864, 768, 32, 32, 1);
		texture[3].art[57] = new Art(960, 896, 64, 32, 1);
		texture[3].art[58] = new Art(960, 928, 64, 32, 1);
		texture[3].art[59] = new Art(960, 960, 64, 32, 1);
		texture[3].art[60] = new Art(960, 992, 64, 32, 1);
		texture[3].art[61] = new Art(0, 608, 384, 64, 1);
		texture[3].art[62] = new Art(0, 672, 288, 64, 1);
		texture[3].art[63] = new Art(0, 736, 288, 64, 1);
		texture[3].art[64] = new Art(896, 576, 32, 32, 1);
		texture[3].art[65] = new Art(864, 896, 96, 32, 1);
		texture[3].art[66] = new Art(864, 928, 96, 32, 1);
		texture[3].art[67] = new Art(864, 960, 96, 32, 1);
		texture[3].art[68] = new Art(864, 992, 96, 32, 1);
		texture[3].art[69] = new Art(0, 800, 384, 64, 1);
		texture[3].art[70] = new Art(0, 864, 384, 64, 1);
		texture[3].art[71] = new Art(0, 928, 384, 64, 1);
		texture[3].art[72] = new Art(384, 800, 224, 64, 1);
		texture[3].art[73] = new Art(608, 800, 224, 64, 1);
		texture[3].art[74] = new Art(384, 864, 256, 64, 1);
		texture[3].art[75] = new Art(640, 864, 192, 64, 1);
		texture[3].art[76] = new Art(384, 928, 128, 64, 1);
		texture[3].art[77] = new Art(512, 672, 224, 64, 1);
		texture[3].art[78] = new Art(512, 736, 224, 64, 1);
		texture[3].art[79] = new Art(288, 736, 224, 64, 1);
		texture[3].art[80] = new Art(288, 672, 224, 64, 1);
		texture[3].art[81] = new Art(736, 672, 96, 96, 1);
		texture[3].art[82] = new Art(928, 576, 32, 32, 1);
		texture[3].art[83] = new Art(960, 608, 32, 32, 1);
		texture[3].art[84] = new Art(960, 736, 32, 32, 1);
		texture[3].art[85] = new Art(480, 800, 96, 64, 1);
		texture[3].art[86] = new Art(544, 928, 160, 32, 1);
		texture[3].art[87] = new Art(544, 960, 160, 32, 1);
		texture[3].art[88] = new Art(352, 608, 224, 64, 1);
		texture[3].art[89] = new Art(0, 0, 288, 288, 1);
		texture[3].art[90] = new Art(448, 384, 64, 64, 1);
		texture[3].art[91] = new Art(512, 384, 128, 32, 1);
		texture[3].art[92] = new Art(512, 416, 96, 32, 1);
		texture[3].art[93] = new Art(256, 192, 96, 96, 1);
		texture[3].art[94] = new Art(352, 192, 96, 96, 1);
		texture[3].art[95] = new Art(0, 0, 128, 96, 1);
		texture[3].art[96] = new Art(128, 0, 128, 96, 1);
		texture[3].art[97] = new Art(0, 96, 128, 96, 1);
		texture[3].art[98] = new Art(128, 96, 128, 96, 1);
		texture[3].art[99] = new Art(0, 192, 128, 96, 1);
		texture[3].art[100] = new Art(128, 192, 128, 96, 1);
		texture[3].art[101] = new Art(0, 800, 128, 96, 1);
		texture[3].art[102] = new Art(128, 800, 128, 96, 1);
		texture[3].art[103] = new Art(0, 896, 128, 96, 1);
		texture[3].art[104] = new Art(128, 896, 128, 96, 1);
		texture[3].art[105] = new Art(512, 928, 128, 96, 1);
		texture[3].art[106] = new Art(640, 928, 128, 96, 1);

		
		// Entries 12 to 23 form a 4 by 3 grid of 160 by 224 cells ending at x = 640 and y = 672.
		// Entries 0 to 11 fill the column to its right in 128-pixel cells: 640 + 3 × 128 = 1024.
		texture[4] = new Texture(R.drawable.texture_4, 1024, 1024, 39);
		
		texture[4].art[0] = new Art(640, 0, 128, 128, 1);
		texture[4].art[1] = new Art(768, 0, 128, 128, 1);
		texture[4].art[2] = new Art(896, 0, 128, 128, 1);
		texture[4].art[3] = new Art(640, 128, 128, 128, 1);
		texture[4].art[4] = new Art(768, 128, 128, 128, 1);
		texture[4].art[5] = new Art(896, 128, 128, 128, 1);
		texture[4].art[6] = new Art(640, 256, 128, 128, 1);
		texture[4].art[7] = new Art(768, 256, 128, 128, 1);
		texture[4].art[8] = new Art(896, 256, 128, 128, 1);
		texture[4].art[9] = new Art(640, 384, 128, 128, 1);
		texture[4].art[10] = new Art(768, 384, 128, 128, 1);
		texture[4].art[11] = new Art(896, 384, 128, 128, 1);
		
		texture[4].art[12] = new Art(0, 0, 160, 224, 1);
		texture[4].art[13] = new Art(160, 0, 160, 224, 1);
		texture[4].art[14] = new Art(320, 0, 160, 224, 1);
		texture[4].art[15] = new Art(480, 0, 160, 224, 1);
		texture[4].art[16] = new Art(0, 224, 160, 224, 1);
		texture[4].art[17] = new Art(160, 224, 160, 224, 1);
		texture[4].art[18] = new Art(320, 224, 160, 224, 1);
		texture[4].art[19] = new Art(480, 224, 160, 224, 1);
		texture[4].art[20] = new Art(0, 448, 160, 224, 1);
		texture[4].art[21] = new Art(160, 448, 160, 224, 1);
		texture[4].art[22] = new Art(320, 448, 160, 224, 1);
		texture[4].art[23] = new Art(480, 448, 160, 224, 1);
		
		texture[4].art[24] = new Art(640, 512, 96, 128, 1);
		texture[4].art[25] = new Art(736, 512, 96, 128, 1);
		texture[4].art[26] = new Art(832, 512, 96, 128, 1);
		texture[4].art[27] = new Art(928, 512, 96, 128, 1);
		texture[4].art[28] = new Art(0, 672, 96, 128, 1);
		texture[4].art[29] = new Art(96, 672, 96, 128, 1);
		texture[4].art[30] = new Art(192, 672, 96, 128, 1);
		texture[4].art[31] = new Art(288, 672, 96, 128, 1);
		texture[4].art[32] = new Art(384, 672, 96, 128, 1);
		texture[4].art[33] = new Art(480, 672, 96, 128, 1);
		texture[4].art[34] = new Art(576, 672, 96, 128, 1);
		texture[4].art[35] = new Art(0, 832, 96, 96, 10);
		texture[4].art[36] = new Art(0, 928, 96, 96, 10);
		texture[4].art[37] = new Art(768, 672, 128, 128, 1);
		texture[4].art[38] = new Art(672, 672, 96, 128, 1);
		
		
		// Ten 96-pixel rows run down the left edge, with y from 0 to 864. A value of 10 times
		// width 96 gives 960 of the 1024 columns for each row.
		texture[5] = new Texture(R.drawable.texture_5, 1024, 1024, 10);
		
		texture[5].art[0] = new Art(0, 0, 96, 96, 10);
		texture[5].art[1] = new Art(0, 96, 96, 96, 10);
		texture[5].art[2] = new Art(0, 192, 96, 96, 10);
		texture[5].art[3] = new Art(0, 288, 96, 96, 10);
		texture[5].art[4] = new Art(0, 384, 96, 96, 10);
		texture[5].art[5] = new Art(0, 480, 96, 96, 10);
		texture[5].art[6] = new Art(0, 576, 96, 96, 10);
		texture[5].art[7] = new Art(0, 672, 96, 96, 10);
		texture[5].art[8] = new Art(0, 768, 96, 96, 10);
		texture[5].art[9] = new Art(0, 864, 96, 96, 10);
		
		
		// Sheet 6's 288 by 64 strips at x = 736 are numbered out of y order. Going down from y =
		// 160 in steps of 64 the entries are 8, 10, 6, 12, 13, 7, 9, 5 and 11, so look them up by
		// index, never by position.
		texture[6] = new Texture(R.drawable.texture_6, 1024, 1024, 37);

		texture[6].art[0] = new Art(0, 0, 416, 96, 1);
		texture[6].art[1] = new Art(416, 0, 416, 96, 1);

		texture[6].art[2] = new Art(736, 96, 288, 64, 1);
		
		texture[6].art[3] = new Art(896, 736, 128, 192, 1);
		texture[6].art[4] = new Art(768, 736, 128, 192, 1);
		
		texture[6].art[5] =  new Art(736, 608, 288, 64, 1);
		texture[6].art[6] =  new Art(736, 288, 288, 64, 1);
		texture[6].art[7] =  new Art(736, 480, 288, 64, 1);
		texture[6].art[8] =  new Art(736, 160, 288, 64, 1);
		texture[6].art[9] =  new Art(736, 544, 288, 64, 1);
		texture[6].art[10] = new Art(736, 224, 288, 64, 1);
		texture[6].art[11] = new Art(736, 672, 288, 64, 1);
		texture[6].art[12] = new Art(736, 352, 288, 64, 1);
		texture[6].art[13] = new Art(736, 416, 288, 64, 1);
		
		texture[6].art[14] = new Art(0, 96, 512, 64, 1);
		
		texture[6].art[15] = new Art(0, 160, 256, 96, 1);
		
		texture[6].art[16] = new Art(0, 288, 448, 64, 1);
		texture[6].art[17] = new Art(0, 352, 448, 64, 1);
		texture[6].art[18] = new Art(0, 416, 448, 64, 1);
		texture[6].art[19] = new Art(0, 480, 448, 64, 1);

		texture[6].art[20] = new Art(0, 800, 96, 96, 1);
		texture[6].art[21] = new Art(96, 800, 96, 96, 1);
		
		texture[6].art[22] = new Art(0, 896, 256, 64, 1);

		texture[6].art[23] = new Art(0, 960, 64, 64, 1);
		texture[6].art[24] = new Art(64, 960, 64, 64, 1);

		texture[6].art[25] = new Art(0, 544, 64, 256, 1);
		texture[6].art[26] = new Art(64, 544, 64, 256, 1);
		texture[6].art[27] = new Art(128, 544, 64, 256, 1);
		texture[6].art[28] = new Art(192, 544, 64, 256, 1);

		texture[6].art[29] = new Art(256, 544, 32, 64, 1);
		texture[6].art[30] = new Art(256, 608, 32, 64, 1);
		
		texture[6].art[31] = new Art(256, 160, 96, 96, 1);
		texture[6].art[32] = new Art(352, 160, 96, 96, 1);
		texture[6].art[33] = new Art(448, 160, 96, 96, 1);
		texture[6].art[34] = new Art(448, 256, 96, 96, 1);

		texture[6].art[35] = new Art(128, 960, 256, 64, 1);
		
		texture[6].art[36] = new Art(256, 864, 96, 96, 1);

		
		// Sheet 7 is a 64-pixel grid whose first and fourth rows mix in 32-pixel pieces. In each
		// of those rows the last entries, at x = 960 and 992, end exactly at 1024.
		texture[7] = new Texture(R.drawable.texture_7, 1024, 1024, 116);
		
		texture[7].art[0] = new Art(0, 0, 64, 64, 1);
		texture[7].art[1] = new Art(64, 0, 64, 64, 1);
		texture[7].art[2] = new Art(128, 0, 64, 64, 1);
		texture[7].art[3] = new Art(192, 0, 64, 64, 1);
		texture[7].art[4] = new Art(256, 0, 64, 64, 1);
		texture[7].art[5] = new Art(320, 0, 64, 64, 1);
		texture[7].art[6] = new Art(384, 0, 64, 64, 1);
		texture[7].art[7] = new Art(448, 0, 64, 64, 1);
		texture[7].art[8] = new Art(512, 0, 64, 64, 1);
		texture[7].art[9] = new Art(576, 0, 64, 64, 1);
		texture[7].art[10] = new Art(640, 0, 64, 32, 1);
		texture[7].art[11] = new Art(704, 0, 32, 64, 1);
		texture[7].art[12] = new Art(640, 32, 32, 32, 1);
		texture[7].art[13] = new Art(672, 32, 32, 32, 1);
		texture[7].art[14] = new Art(736, 0, 32, 32, 1);
		texture[7].art[15] = new Art(736, 32, 32, 32, 1);
		texture[7].art[16] = new Art(768, 0, 32, 32, 1);
		texture[7].art[17] = new Art(800, 0, 32, 32, 1);
		texture[7].art[18] = new Art(768, 32, 32, 32, 1);
		texture[7].art[19] = new Art(800, 32, 32, 32, 1);
		texture[7].art[20] = new Art(832, 0, 32, 32, 1);
		texture[7].art[21] = new Art(832, 32, 32, 32, 1);
		texture[7].art[22] = new Art(864, 0, 32, 32, 1);
		texture[7].art[23] = new Art(864, 32, 32, 32, 1);
		texture[7].art[24] = new Art(896, 0, 32, 32, 1);
		texture[7].art[25] = new Art(896, 32, 32, 32, 1);
		texture[7].art[26] = new Art(928, 0, 32, 32, 1);
		texture[7].art[27] = new Art(928, 32, 32, 32, 1);
		texture[7].art[28] = new Art(960, 0, 32, 64, 1);
		texture[7].art[29] = new Art(992, 0, 32, 32, 1);
		texture[7].art[30] = new Art(992, 32, 32, 32, 1);
		texture[7].art[31] = new Art(0, 64, 64, 64, 1);
		texture[7].art[32] = new Art(64, 64, 64, 64, 1);
		texture[7].art[33] = new Art(128, 64, 64, 64, 1);
		texture[7].art[34] = new Art(192, 64, 64, 64, 1);
		texture[7].art[35] = new Art(256, 64, 64, 64, 1);
		texture[7].art[36] = new Art(320, 64, 64, 64, 1);
		texture[7].art[37] = new Art(384, 64, 64, 64, 1);
		texture[7].art[38] = new Art(448, 64, 64, 64, 1);
		texture[7].art[39] = new Art(512, 64, 64, 64, 1);
		texture[7].art[40] = new Art(576, 64, 64, 64, 1);
		texture[7].art[41] = new Art(640, 64, 64, 64, 1);
		texture[7].art[42] = new Art(704, 64, 64, 64, 1);
		texture[7].art[43] = new Art(768, 64, 64, 64, 1);
		texture[7].art[44] = new Art(832, 64, 64, 64, 1);
		texture[7].art[45] = new Art(896, 64, 64, 64, 1);
		texture[7].art[46] = new Art(960, 64, 64, 64, 1);
		texture[7].art[47] = new Art(0, 128, 64, 64, 1);
		texture[7].art[48] = new Art(64, 128, 64, 64, 1);
		texture[7].art[49] = new Art(128, 128, 64, 64, 1);
		texture[7].art[50] = new Art(192, 128, 64, 64, 1);
		texture[7].art[51] = new Art(256, 128, 64, 64, 1);
		texture[7].art[52] = new Art(320, 128, 64, 64, 1);
		texture[7].art[53] = new Art(384, 128, 64, 64, 1);
		texture[7].art[54] = new Art(448, 128, 64, 64, 9);
		texture[7].art[55] = new Art(0, 192, 64, 64, 1);
		texture[7].art[56] = new Art(64, 192, 64, 64, 1);
		texture[7].art[57] = new Art(128, 192, 64, 64, 1);
		texture[7].art[58] = new Art(192, 192, 64, 64, 1);
		texture[7].art[59] = new Art(256, 192, 64, 64, 1);
		texture[7].art[60] = new Art(320, 192, 64, 64, 1);
		texture[7].art[61] = new Art(384, 192, 64, 64, 1);
		texture[7].art[62] = new Art(448, 192, 64, 64, 1);
		texture[7].art[63] = new Art(512, 192, 64, 64, 1);
		texture[7].art[64] = new Art(576, 192, 64, 64, 1);
		texture[7].art[65] = new Art(640, 192, 64, 32, 1);
		texture[7].art[66] = new Art(704, 192, 32, 64, 1);
		texture[7].art[67] = new Art(640, 224, 32, 32, 1);
		texture[7].art[68] = new Art(672, 224, 32, 32, 1);
		texture[7].art[69] = new Art(736, 192, 32, 32, 1);
		texture[7].art[70] = new Art(736, 224, 32, 32, 1);
		texture[7].art[71] = new Art(768, 192, 32, 32, 1);
		texture[7].art[72] = new Art(800, 192, 32, 32, 1);
		texture[7].art[73] = new Art(768, 224, 32, 32, 1);
		texture[7].art[74] = new Art(800, 224, 32, 32, 1);
		texture[7].art[75] = new Art(832, 192, 32, 32, 1);
		texture[7].art[76] = new Art(832, 224, 32, 32, 1);
		texture[7].art[77] = new Art(864, 192, 32, 32, 1);
		texture[7].art[78] = new Art(864, 224, 32, 32, 1);
		texture[7].art[79] = new Art(896, 192, 32, 32, 1);
		texture[7].art[80] = new Art(896, 224, 32, 32, 1);
		texture[7].art[81] = new Art(928, 192, 32, 32, 1);
		texture[7].art[82] = new Art(928, 224, 32, 32, 1);
		texture[7].art[83] = new Art(960, 192, 32, 64, 1);
		texture[7].art[84] = new Art(992, 192, 32, 32, 1);
		texture[7].art[85] = new Art(992, 224, 32, 32, 1);
		texture[7].art[86] = new Art(0, 256, 64, 64, 1);
		texture[7].art[87] = new Art(64, 256, 64, 64, 1);
		texture[7].art[88] = new Art(128, 256, 64, 64, 1);
		texture[7].art[89] = new Art(192, 256, 64, 64, 1);
		texture[7].art[90] = new Art(256, 256, 64, 64, 1);
		texture[7].art[91] = new Art(320, 256, 64, 64, 1);
		texture[7].art[92] = new Art(384, 256, 64, 64, 1);
		texture[7].art[93] = new Art(448, 256, 64, 64, 1);
		texture[7].art[94] = new Art(512, 256, 64, 64, 1);
		texture[7].art[95] = new Art(576, 256, 64, 64, 1);
		texture[7].art[96] = new Art(640, 256, 64, 64, 1);
		texture[7].art[97] = new Art(704, 256, 64, 64, 1);
		texture[7].art[98] = new Art(768, 256, 64, 64, 1);
		texture[7].art[99] = new Art(832, 256, 64, 64, 1);
		texture[7].art[100] = new Art(896, 256, 64, 64, 1);
		texture[7].art[101] = new Art(960, 256, 64, 64, 1);
		texture[7].art[102] = new Art(0, 320, 64, 64, 1);
		texture[7].art[103] = new Art(64, 320, 64, 64, 1);
		texture[7].art[104] = new Art(128, 320, 64, 64, 1);
		texture[7].art[105] = new Art(192, 320, 64, 64, 1);
		// Entry 106 at x = 256, width 64, value 5 reaches 256 + 320 = 576, where entry 107 starts.
		// Likewise entry 113 with value 6 reaches 384, entry 114's x, and entry 114 with value 3
		// reaches 576, entry 115's x.
		texture[7].art[106] = new Art(256, 320, 64, 64, 5);
		texture[7].art[107] = new Art(576, 320, 64, 64, 1);
		texture[7].art[108] = new Art(640, 320, 64, 64, 1);
		texture[7].art[109] = new Art(704, 320, 64, 64, 1);
		texture[7].art[110] = new Art(768, 320, 64, 64, 1);
		texture[7].art[111] = new Art(832, 320, 64, 64, 1);
		texture[7].art[112] = new Art(896, 320, 64, 64, 1);
		texture[7].art[113] = new Art(0, 384, 64, 64, 6);
		texture[7].art[114] = new Art(384, 384, 64, 64, 3);
		texture[7].art[115] = new Art(576, 384, 64, 64, 1);
		
		
		// Sheets 8 to 11 get a count of 1 and no Art entries. Nothing in this class asks for them:
		// they are outside the first-context list and outside both loaders.
		texture[8] = new Texture(R.drawable.texture_8, 1024, 1024, 1);
		texture[9] = new Texture(R.drawable.texture_9, 1024, 1024, 1);
		texture[10] = new Texture(R.drawable.texture_10, 1024, 1024, 1);
		texture[11] = new Texture(R.drawable.texture_11, 1024, 1024, 1);


		// Sheets 12, 15, 18 and 46 repeat this exact 15-entry layout with different drawables, so
		// a drawable used there must keep the same rectangles, and a layout change belongs in all
		// four. On row y = 480, entry 7 at x = 0 with value 3 reaches 288; entry 3 starts there
		// and with value 4 reaches 672, where entry 1 starts.
		texture[12] = new Texture(R.drawable.texture_12, 1024, 1024, 15);
		
		texture[12].art[0] = new Art(0, 0, 96, 96, 10);
		texture[12].art[1] = new Art(672, 480, 96, 96, 3);
		texture[12].art[2] = new Art(0, 96, 96, 96, 4);
		texture[12].art[3] = new Art(288, 480, 96, 96, 4);
		texture[12].art[4] = new Art(0, 192, 96, 96, 8);
		texture[12].art[5] = new Art(0, 288, 96, 96, 4);
		texture[12].art[6] = new Art(0, 384, 96, 96, 8);
		texture[12].art[7] = new Art(0, 480, 96, 96, 3);
		texture[12].art[8] = new Art(0, 576, 96, 96, 8);
		texture[12].art[9] = new Art(0, 672, 96, 96, 8);
		texture[12].art[10] = new Art(0, 768, 96, 96, 8);
		texture[12].art[11] = new Art(384, 288, 96, 96, 4);
		texture[12].art[12] = new Art(384, 96, 96, 96, 4);
		texture[12].art[13] = new Art(0, 864, 96, 96, 7);
		texture[12].art[14] = new Art(0, 960, 64, 64, 1);
		
		// theme
		texture[13] = new Texture(R.drawable.texture_13, 1024, 1024, 8);
		
		// Theme sheets 13 and 16 share this layout. A 1024 by 384 band sits on top, with a 640
		// square under it (384 + 640 = 1024). Two 384 by 192 pieces sit to its right, and four 96
		// by 256 strips run along the bottom right, ending at 640 + 4 × 96 = 1024.
		texture[13].art[0] = new Art(0, 0, 1024, 384, 1);
		texture[13].art[1] = new Art(0, 384, 640, 640, 1);
		texture[13].art[2] = new Art(640, 576, 384, 192, 1);
		texture[13].art[3] = new Art(640, 384, 384, 192, 1);
		texture[13].art[4] = new Art(640, 768, 96, 256, 1);
		texture[13].art[5] = new Art(736, 768, 96, 256, 1);
		texture[13].art[6] = new Art(832, 768, 96, 256, 1);
		texture[13].art[7] = new Art(928, 768, 96, 256, 1);


		texture[14] = new Texture(R.drawable.texture_14, 1024, 1024, 8);
		
		// Sheets 14 and 17 cut the whole sheet into eight 512 by 256 tiles, two across and four
		// down, numbered row by row.
		texture[14].art[0] = new Art(0, 0, 512, 256, 1);
		texture[14].art[1] = new Art(512, 0, 512, 256, 1);
		texture[14].art[2] = new Art(0, 256, 512, 256, 1);
		texture[14].art[3] = new Art(512, 256, 512, 256, 1);
		texture[14].art[4] = new Art(0, 512, 512, 256, 1);
		texture[14].art[5] = new Art(512, 512, 512, 256, 1);
		texture[14].art[6] = new Art(0, 768, 512, 256, 1);
		texture[14].art[7] = new Art(512, 768, 512, 256, 1);
		
		
		texture[15] = new Texture(R.drawable.texture_15, 1024, 1024, 15);

		texture[15].art[0] = new Art(0, 0, 96, 96, 10);
		texture[15].art[1] = new Art(672, 480, 96, 96, 3);
		texture[15].art[2] = new Art(0, 96, 96, 96, 4);
		texture[15].art[3] = new Art(288, 480, 96, 96, 4);
		texture[15].art[4] = new Art(0, 192, 96, 96, 8);
		texture[15].art[5] = new Art(0, 288, 96, 96, 4);
		texture[15].art[6] = new Art(0, 384, 96, 96, 8);
		texture[15].art[7] = new Art(0, 480, 96, 96, 3);
		texture[15].art[8] = new Art(0, 576, 96, 96, 8);
		texture[15].art[9] = new Art(0, 672, 96, 96, 8);
		texture[15].art[10] = new Art(0, 768, 96, 96, 8);
		texture[15].art[11] = new Art(384, 288, 96, 96, 4);
		texture[15].art[12] = new Art(384, 96, 96, 96, 4);
		texture[15].art[13] = new Art(0, 864, 96, 96, 7);
		texture[15].art[14] = new Art(0, 960, 64, 64, 1);
		
		
		texture[16] = new Texture(R.drawable.texture_16, 1024, 1024, 8);
		
		texture[16].art[0] = new Art(0, 0, 1024, 384, 1);
		texture[16].art[1] = new Art(0, 384, 640, 640, 1);
		texture[16].art[2] = new Art(640, 576, 384, 192, 1);
		texture[16].art[3] = new Art(640, 384, 384, 192, 1);
		texture[16].art[4] = new Art(640, 768, 96, 256, 1);
		texture[16].art[5] = new Art(736, 768, 96, 256, 1);
		texture[16].art[6] = new Art(832, 768, 96, 256, 1);
		texture[16].art[7] = new Art(928, 768, 96, 256, 1);


		texture[17] = new Texture(R.drawable.texture_17, 1024, 1024, 8);
		
		texture[17].art[0] = new Art(0, 0, 512, 256, 1);
		texture[17].art[1] = new Art(512, 0, 512, 256, 1);
		texture[17].art[2] = new Art(0, 256, 512, 256, 1);
		texture[17].art[3] = new Art(512, 256, 512, 256, 1);
		texture[17].art[4] = new Art(0, 512, 512, 256, 1);
		texture[17].art[5] = new Art(512, 512, 512, 256, 1);
		texture[17].art[6] = new Art(0, 768, 512, 256, 1);
		texture[17].art[7] = new Art(512, 768, 512, 256, 1);
		
		
		texture[18] = new Texture(R.drawable.texture_18, 1024, 1024, 15);
		
		texture[18].art[0] = new Art(0, 0, 96, 96, 10);
		texture[18].art[1] = new Art(672, 480, 96, 96, 3);
		texture[18].art[2] = new Art(0, 96, 96, 96, 4);
		texture[18].art[3] = new Art(288, 480, 96, 96, 4);
		texture[18].art[4] = new Art(0, 192, 96, 96, 8);
		texture[18].art[5] = new Art(0, 288, 96, 96, 4);
		texture[18].art[6] = new Art(0, 384, 96, 96, 8);
		texture[18].art[7] = new Art(0, 480, 96, 96, 3);
		texture[18].art[8] = new Art(0, 576, 96, 96, 8);
		texture[18].art[9] = new Art(0, 672, 96, 96, 8);
		texture[18].art[10] = new Art(0, 768, 96, 96, 8);
		texture[18].art[11] = new Art(384, 288, 96, 96, 4);
		texture[18].art[12] = new Art(384, 96, 96, 96, 4);
		texture[18].art[13] = new Art(0, 864, 96, 96, 7);
		texture[18].art[14] = new Art(0, 960, 64, 64, 1);

		// Slots 19 to 45 all name texture_0 with a count of 1 and no Art entries. Kitten and theme
		// numbers 3 to 11 select among them, and each such slot is a separate Texture with its own
		// id field.
		texture[19] = new Texture(R.drawable.texture_0, 1024, 1024, 1);
		texture[20] = new Texture(R.drawable.texture_0, 1024, 1024, 1);
		texture[21] = new Texture(R.drawable.texture_0, 1024, 1024, 1);
		texture[22] = new Texture(R.drawable.texture_0, 1024, 1024, 1);
		texture[23] = new Texture(R.drawable.texture_0, 1024, 1024, 1);
		texture[24] = new Texture(R.drawable.texture_0, 1024, 1024, 1);
		texture[25] = new Texture(R.drawable.texture_0, 1024, 1024, 1);
		texture[26] = new Texture(R.drawable.texture_0, 1024, 1024, 1);
		texture[27] = new Texture(R.drawable.texture_0, 1024, 1024, 1);
		texture[28] = new Texture(R.drawable.texture_0, 1024, 1024, 1);
		texture[29] = new Texture(R.drawable.texture_0, 1024, 1024, 1);
		texture[30] = new Texture(R.drawable.texture_0, 1024, 1024, 1);
		texture[31] = new Texture(R.drawable.texture_0, 1024, 1024, 1);
		texture[32] = new Texture(R.drawable.texture_0, 1024, 1024, 1);
		texture[33] = new Texture(R.drawable.texture_0, 1024, 1024, 1);
		texture[34] = new Texture(R.drawable.texture_0, 1024, 1024, 1);
		texture[35] = new Texture(R.drawable.texture_0, 1024, 1024, 1);
		texture[36] = new Texture(R.drawable.texture_0, 1024, 1024, 1);
		texture[37] = new Texture(R.drawable.texture_0, 1024, 1024, 1);
		texture[38] = new Texture(R.drawable.texture_0, 1024, 1024, 1);
		texture[39] = new Texture(R.drawable.texture_0, 1024, 1024, 1);
		texture[40] = new Texture(R.drawable.texture_0, 1024, 1024, 1);
		texture[41] = new Texture(R.drawable.texture_0, 1024, 1024, 1);
		texture[42] = new Texture(R.drawable.texture_0, 1024, 1024, 1);
		texture[43] = new Texture(R.drawable.texture_0, 1024, 1024, 1);
		texture[44] = new Texture(R.drawable.texture_0, 1024, 1024, 1);
		texture[45] = new Texture(R.drawable.texture_0, 1024, 1024, 1);
		
		// Slot 46 is in neither the kitten list nor the theme list, so neither loader here deletes
		// it. It is loaded in the first context and reloaded in later ones.
		texture[46] = new Texture(R.drawable.angry_meat, 1024, 1024, 15);
		
		texture[46].art[0] = new Art(0, 0, 96, 96, 10);
		texture[46].art[1] = new Art(672, 480, 96, 96, 3);
		texture[46].art[2] = new Art(0, 96, 96, 96, 4);
		texture[46].art[3] = new Art(288, 480, 96, 96, 4);
		texture[46].art[4] = new Art(0, 192, 96, 96, 8);
		texture[46].art[5] = new Art(0, 288, 96, 96, 4);
		texture[46].art[6] = new Art(0, 384, 96, 96, 8);
		texture[46].art[7] = new Art(0, 480, 96, 96, 3);
		texture[46].art[8] = new Art(0, 576, 96, 96, 8);
		texture[46].art[9] = new Art(0, 672, 96, 96, 8);
		texture[46].art[10] = new Art(0, 768, 96, 96, 8);
		texture[46].art[11] = new Art(384, 288, 96, 96, 4);
		texture[46].art[12] = new Art(384, 96, 96, 96, 4);
		texture[46].art[13] = new Art(0, 864, 96, 96, 7);
		texture[46].art[14] = new Art(0, 960, 64, 64, 1);
	}
	
	/**
	 * Every kitten slot, 12 + 3k for k = 0 to 11, gets a delete request, and then the slot for
	 * kittenNr gets a load request. For example, kittenNr 3 maps to 12 + 9 = 21. The selected slot
	 * sees delete and then load, so load is its last request. A kittenNr outside 0 to 11 leaves no
	 * kitten sheet requested, and nothing changes on the GL side until onDrawFrame applies the
	 * requests.
	 */
	public void LoadKittenTexture(int kittenNr){
		texture[12].PleaseDeleteIt();
		texture[15].PleaseDeleteIt();
		texture[18].PleaseDeleteIt();
		texture[21].PleaseDeleteIt();
		texture[24].PleaseDeleteIt();
		texture[27].PleaseDeleteIt();
		texture[30].PleaseDeleteIt();
		texture[33].PleaseDeleteIt();
		texture[36].PleaseDeleteIt();
		texture[39].PleaseDeleteIt();
		texture[42].PleaseDeleteIt();
		texture[45].PleaseDeleteIt();
		
		switch(kittenNr){
		case 0: texture[12].PleaseLoadIt(); break;
		case 1: texture[15].PleaseLoadIt(); break;
		case 2: texture[18].PleaseLoadIt(); break;
		case 3: texture[21].PleaseLoadIt(); break;
		case 4: texture[24].PleaseLoadIt(); break;
		case 5: texture[27].PleaseLoadIt(); break;
		case 6: texture[30].PleaseLoadIt(); break;
		case 7: texture[33].PleaseLoadIt(); break;
		case 8: texture[36].PleaseLoadIt(); break;
		case 9: texture[39].PleaseLoadIt(); break;
		case 10: texture[42].PleaseLoadIt(); break;
		case 11: texture[45].PleaseLoadIt(); break;
		}
	}
	/**
	 * Each theme uses two slots, 13 + 3(n - 1) and 14 + 3(n - 1), so themeNr 2 gives slots 16 and
	 * 17. All 22 theme slots get delete requests first. Theme numbers start at 1, unlike kitten
	 * numbers, so themeNr 0 or any value outside 1 to 11 leaves no theme sheet requested.
	 */
	public void LoadThemeTexture(int themeNr){
		texture[13].PleaseDeleteIt();
		texture[16].PleaseDeleteIt();
		texture[19].PleaseDeleteIt();
		texture[22].PleaseDeleteIt();
		texture[25].PleaseDeleteIt();
		texture[28].PleaseDeleteIt();
		texture[31].PleaseDeleteIt();
		texture[34].PleaseDeleteIt();
		texture[37].PleaseDeleteIt();
		texture[40].PleaseDeleteIt();
		texture[43].PleaseDeleteIt();
		texture[14].PleaseDeleteIt();
		texture[17].PleaseDeleteIt();
		texture[20].PleaseDeleteIt();
		texture[23].PleaseDeleteIt();
		texture[26].PleaseDeleteIt();
		texture[29].PleaseDeleteIt();
		texture[32].PleaseDeleteIt();
		texture[35].PleaseDeleteIt();
		texture[38].PleaseDeleteIt();
		texture[41].PleaseDeleteIt();
		texture[44].PleaseDeleteIt();
		
		switch(themeNr){
		case 1: texture[13].PleaseLoadIt(); break;
		case 2: texture[16].PleaseLoadIt(); break;
		case 3: texture[19].PleaseLoadIt(); break;
		case 4: texture[22].PleaseLoadIt(); break;
		case 5: texture[25].PleaseLoadIt(); break;
		case 6: texture[28].PleaseLoadIt(); break;
		case 7: texture[31].PleaseLoadIt(); break;
		case 8: texture[34].PleaseLoadIt(); break;
		case 9: texture[37].PleaseLoadIt(); break;
		case 10: texture[40].PleaseLoadIt(); break;
		case 11: texture[43].PleaseLoadIt(); break;
		}
		
		// This picks the partner sheet for the same theme number, one slot above the first. Keep
		// both switches in step when the mapping changes, or a theme loads only one of its two
		// sheets.
		switch(themeNr){
		case 1: texture[14].PleaseLoadIt(); break;
		case 2: texture[17].PleaseLoadIt(); break;
		case 3: texture[20].PleaseLoadIt(); break;
		case 4: texture[23].PleaseLoadIt(); break;
		case 5: texture[26].PleaseLoadIt(); break;
		case 6: texture[29].PleaseLoadIt(); break;
		case 7: texture[32].PleaseLoadIt(); break;
		case 8: texture[35].PleaseLoadIt(); break;
		case 9: texture[38].PleaseLoadIt(); break;
		case 10: texture[41].PleaseLoadIt(); break;
		case 11: texture[44].PleaseLoadIt(); break;
		}
	}

	/**
	 * Skips glBindTexture when the requested texture is already bound. The cache is only correct
	 * while every bind goes through here; a bind made elsewhere leaves boundTexture stale, and the
	 * next Bind with that number draws with the wrong texture. onSurfaceCreated clears it for
	 * each new GL context.
	 */
	public void Bind(GL10 gl, int textureNr) {
		if (textureNr != boundTexture) {
			// Reads the id from the static App._OGLRenderer's table, not from this instance's. A
			// number outside 0 to 46 throws ArrayIndexOutOfBoundsException, except -1 while
			// nothing is cached: it equals boundTexture and binds nothing.
			gl.glBindTexture(GL10.GL_TEXTURE_2D, App._OGLRenderer.texture[textureNr].id);
			// Recorded only after the bind call, so the cache names the last sheet bound through
			// this method.
			boundTexture = textureNr;
		}
	}

	/**
	 * The corners are, in index order, 0 (0,0), 1 (0,1), 2 (1,1) and 3 (1,0), at z = 0. Under the
	 * y-down projection set in onSurfaceCreated, and with no mirroring transform, 0-1-2 runs
	 * counter-clockwise on screen. GL_CCW treats that as front-facing, so back-face culling keeps
	 * the quad; a y-up projection would reverse this.
	 */
	void BuildQuad() {
		float[] buffer = {
				0, 0, 0,
				0, 1, 0,
				1, 1, 0,
				1, 0, 0
		};

		// 12 floats × 4 bytes = 48 bytes, direct and in native order for the same reason as the
		// index buffer.
		ByteBuffer vbb = ByteBuffer.allocateDirect(buffer.length * 4);
		vbb.order(ByteOrder.nativeOrder());
		quadVertexBuffer = vbb.asFloatBuffer();
		quadVertexBuffer.put(buffer);
		// Rewind after put, or glVertexPointer would start at float 12, past the last corner.
		quadVertexBuffer.position(0);
	}

	/**
	 * Runs on the GL thread each time a context is created, and any textures from an earlier
	 * context are gone then, so the loads happen here rather than in the constructor. In the first
	 * context the kitten slot 12, the theme sheets 13, 14 and 16, and sheet 46 start out loaded; a
	 * later context loads again the sheets that were loaded before, the selected kitten and theme
	 * among them.
	 */
	public void onSurfaceCreated(GL10 gl, EGLConfig config) { 
		boundTexture = -1;
		// Sheet 0 is loaded in every context and never deleted, so it tells a later context.
		if (texture[0].isLoaded) {
			// Reload pass: isLoaded lives in Java memory and outlasts the lost context. Each slot
			// still marked loaded, including any kitten or theme slot picked since start, is
			// uploaded again with the new gl.
			for (int i = 0; i < allTextures; i++) if (texture[i].isLoaded) texture[i].Load(gl, context);
		} else {
			// Direct Load calls with the current gl, not Please requests, so these sheets are
			// ready before the first frame rather than after a pass through onDrawFrame.
			texture[0].Load(gl, context);
			texture[1].Load(gl, context);
			texture[2].Load(gl, context);
			texture[3].Load(gl, context);
			texture[4].Load(gl, context);
			texture[5].Load(gl, context);
			texture[6].Load(gl, context);
			texture[7].Load(gl, context);
		
			texture[12].Load(gl, context);
			texture[13].Load(gl, context);
			texture[14].Load(gl, context);
			texture[16].Load(gl, context);
			texture[46].Load(gl, context);
		}

		// Camera, viewport & matrices
		gl.glMatrixMode(GL10.GL_PROJECTION);
		gl.glLoadIdentity();
		// Bottom is given as the height and top as 0, so y = 0 is the top edge and y grows
		// downward. Geometry is laid out in App.xOGLResolution by App.yOGLResolution units, and z
		// = 0 lies on the near plane, inside the clip range.
		gl.glOrthof(0, App.xOGLResolution, App.yOGLResolution, 0, 0, 1);
		// This viewport uses game units. GLSurfaceView calls onSurfaceChanged after this, and that
		// replaces it with the real surface size.
		gl.glViewport(0, 0, App.xOGLResolution, App.yOGLResolution);
		gl.glMatrixMode(GL10.GL_MODELVIEW);
		gl.glLoadIdentity();
		
		// Other states
		gl.glClearColor(1, 1, 1, 0);
		// With no depth test, sprites cover each other in draw order: a later draw lands on top of
		// an earlier one.
		gl.glDisable(GL10.GL_DEPTH_TEST);
		// Back faces are dropped. This keeps quads visible only because BuildQuad's corners come
		// out counter-clockwise under the projection above.
		gl.glEnable(GL10.GL_CULL_FACE);
		gl.glFrontFace(GL10.GL_CCW);
		gl.glCullFace(GL10.GL_BACK);
		gl.glShadeModel(GL10.GL_SMOOTH);
		gl.glEnable(GL10.GL_BLEND);
		// Blends as result = src + dst × (1 − srcAlpha), the premultiplied-alpha formula. A
		// straight-alpha fragment of red 1 at alpha 0.5 over black comes out at red 1 rather than
		// 0.5, so texels need colour already multiplied by alpha.
		gl.glBlendFunc(GL10.GL_ONE, GL10.GL_ONE_MINUS_SRC_ALPHA);
		gl.glDisable(GL10.GL_DITHER);
		gl.glDisable(GL10.GL_LIGHTING);
		gl.glHint(GL10.GL_PERSPECTIVE_CORRECTION_HINT, GL10.GL_NICEST);
		gl.glEnable(GL10.GL_TEXTURE_2D);
		gl.glEnableClientState(GL10.GL_VERTEX_ARRAY);
		gl.glEnableClientState(GL10.GL_TEXTURE_COORD_ARRAY);
		// Set once per context: every later draw reads corners from quadVertexBuffer unless other
		// code changes the vertex pointer. The texture coordinate array is enabled too, so a
		// coordinate pointer has to be set before any draw.
		gl.glVertexPointer(3, GL10.GL_FLOAT, 0, quadVertexBuffer);
		
		gl.glEnable(GL10.GL_TEXTURE_2D);
		gl.glEnableClientState(GL10.GL_VERTEX_ARRAY);
		gl.glEnableClientState(GL10.GL_TEXTURE_COORD_ARRAY);
		
		try {
			// Blocks the GL thread for 4 seconds before ShowOGL is posted. GLSurfaceView calls
			// onDrawFrame on this same thread, so no frame is drawn meanwhile. If the sleep is
			// interrupted, the catch prints the trace and ShowOGL is never posted.
			Thread.sleep(4000);
			// runOnUiThread runs ShowOGL on the app's main thread instead of on this GL thread.
			App._App.runOnUiThread(new Runnable() {
				public void run() {
					App._App.ShowOGL();
				}
			});
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public void onSurfaceChanged(GL10 gl, int width, int height) {
		// Fills the whole surface while the projection keeps App's fixed resolution, so game units
		// stretch. For example, an 800 by 480 game resolution on a 1600 by 960 surface gives each
		// unit 2 by 2 pixels. A surface with a different aspect ratio is stretched unevenly, not
		// letterboxed.
		gl.glViewport(0, 0, width, height);
	} 
	
	
	public void onDrawFrame(GL10 gl) {
		// Holds the App._Game lock for the whole frame. Code that changes game state under the
		// same lock cannot interleave with Draw or with the texture updates below.
		synchronized (App._Game) {
			
			long now = System.nanoTime();
			// The delta since the previous frame, in nanoseconds. The first frame's delta counts
			// from construction and includes the 4-second wait in onSurfaceCreated. That frame
			// alone passes one second, so the first log line reports 1.0.
			long updateLength = now - lastLoopTime;
			lastLoopTime = now;
			
			lastFpsTime += updateLength;
			fps++;
			// After about one second the count is logged. For example, 60 frames of about 16.7 ms
			// each reach roughly 1e9 and log "60.0", since Float.toString prints the int as a
			// float. Setting the total back to 0 drops any overshoot beyond 1e9.
			if (lastFpsTime >= 1000000000) {
				App._App.LogIt("ogl", "renderer_FPS: " + Float.toString(fps));
				lastFpsTime = 0;
				fps = 0;
			}
			
			// Cleared before Draw so each frame starts from the clear colour set in
			// onSurfaceCreated.
			gl.glClear(GL10.GL_COLOR_BUFFER_BIT | GL10.GL_DEPTH_BUFFER_BIT);
			
			// draw stuff
			App._Game.Draw(gl);
			
			// apply pending texture load/delete requests on the GL thread
			if (Texture.plsDoSomething){
				// Runs after Draw, so the frame just drawn still shows the old sheets and a change
				// shows from the next frame. The flag does not say which slot changed, so
				// LoadOrDelete runs on all 47 slots. The flag is cleared only after the loop.
				for (int i=0; i < allTextures; i++) texture[i].LoadOrDelete(gl, context);
				Texture.plsDoSomething = false;
			}
		}
	}
}
