package net.dorvevio.kitten_challenge;

import javax.microedition.khronos.opengles.GL10;

/**
 * One part of the track, a link of a doubly linked chain whose ends are the statics _First and
 * _Last. A part begins at xPosition, yPosition, heading in one of eight directions 45 degrees
 * apart (0 right, 2 down, 4 left, 6 up, odd ones diagonal, y growing downward), and its path ends
 * where the next part begins.
 *
 * Geometry on the editor's 16-unit grid: an axis straight runs 96, a diagonal straight 48 x 48, a
 * quarter turn leads 48 along and 48 across, an eighth turn 48 along its axis and 16 across. Each
 * path is a quadratic curve from the beginning, through the point where the two headings meet, to
 * the end, so it leaves and arrives along its headings and parts join without a kink.
 */
public class Rail extends Sprite {
	public static Rail _First = null;
	public static Rail _Last = null;

	public Rail _Next = null;
	public Rail _Previous = null;

	public byte partNr = 0;
	public byte typeNr = 0;

	/** Heading where each part begins and where it ends, indexed by partNr. */
	static final int[] FROM = {0,0,0, 1,1,1, 2,2,2,2,2, 3,3,3, 4,4,4,4,4, 5,5,5, 6,6,6,6,6, 7,7,7, 0,0};
	static final int[] TO   = {0,1,2, 0,1,2, 0,1,2,3,4, 2,3,4, 2,3,4,5,6, 4,5,6, 4,5,6,7,0, 6,7,0, 6,7};
	/** Unit step of each heading. */
	static final int[] X_STEP = {1, 1, 0, -1, -1, -1, 0, 1};
	static final int[] Y_STEP = {0, 1, 1, 1, 0, -1, -1, -1};
	/**
	 * Art of each part: 0-3 axis straights, 4-7 diagonal straights, 8-15 quarter turns, 16-23
	 * eighth turns lying along x (64x48), 24-31 eighth turns lying along y (48x64).
	 */
	static final int[] ART = {2,16,8, 17,4,24, 9,25,0,26,10, 27,5,18, 11,19,3,20,12, 21,6,28, 13,29,1,30,14, 31,7,22, 15,23};

	static final int SAMPLES = 16;
	/** Control point and end of each part's path, relative to its beginning. */
	static final int[] xControl = new int[32], yControl = new int[32], xEnd = new int[32], yEnd = new int[32];
	/** Path length from the beginning to each of the SAMPLES + 1 sample points. */
	static final double[][] sampleLength = new double[32][SAMPLES + 1];

	static {
		for (int part = 0; part < 32; part++) {
			int from = FROM[part], to = TO[part];
			int along, across;
			if (from == to) {
				along = (from % 2 == 0) ? 48 : 24;
				across = along;
			} else if (from % 2 == 0 && to % 2 == 0) {
				along = 48;
				across = 48;
			} else if (from % 2 == 0) {
				along = 32;
				across = 16;
			} else {
				along = 16;
				across = 32;
			}
			xControl[part] = along * X_STEP[from];
			yControl[part] = along * Y_STEP[from];
			xEnd[part] = xControl[part] + across * X_STEP[to];
			yEnd[part] = yControl[part] + across * Y_STEP[to];

			double length = 0, xLast = 0, yLast = 0;
			for (int i = 1; i <= SAMPLES; i++) {
				double t = (double) i / SAMPLES;
				double x = CurveX(part, t), y = CurveY(part, t);
				length += Math.sqrt((x - xLast) * (x - xLast) + (y - yLast) * (y - yLast));
				sampleLength[part][i] = length;
				xLast = x;
				yLast = y;
			}
		}
	}

	static double CurveX(int part, double t) {
		return 2 * (1 - t) * t * xControl[part] + t * t * xEnd[part];
	}

	static double CurveY(int part, double t) {
		return 2 * (1 - t) * t * yControl[part] + t * t * yEnd[part];
	}

	/**
	 * Starts a new chain whose first part, a white straight to the right, begins at x, y.
	 */
	public Rail(int xPosition, int yPosition) {
		super(xPosition, yPosition, 1, ART[0], true);
		_First = this;
		_Last = this;
		CalculateAnchorPoint();
	}

	Rail(Rail previous, int partNr, int typeNr) {
		super(previous.GetEndX(), previous.GetEndY(), 1, ART[0], true);
		this.partNr = (byte) partNr;
		this.typeNr = (byte) typeNr;
		_Previous = previous;
		previous._Next = this;
		CalculateAnchorPoint();
	}

	/**
	 * Appends a part that begins where the last part ends.
	 */
	public void Build(int partNr, int typeNr) {
		_Last = new Rail(_Last, partNr, typeNr);
	}

	/**
	 * Removes the last part; the first part always stays.
	 */
	public void Demolish() {
		if (_Last != _First && _Last != null) {
			_Last = _Last._Previous;
			_Last._Next = null;
		}
	}

	/**
	 * Moves the whole chain so that it begins at x, y.
	 */
	public void MoveTrack(int xPosition, int yPosition) {
		int xMove = xPosition - _First.xPosition, yMove = yPosition - _First.yPosition;
		for (Rail part = _First; part != null; part = part._Next) {
			part.ModPosition(xMove, yMove);
		}
	}

	public int GetEndX() {
		return xPosition + xEnd[partNr];
	}

	public int GetEndY() {
		return yPosition + yEnd[partNr];
	}

	public int GetLength() {
		return (int) Math.round(sampleLength[partNr][SAMPLES]);
	}

	/**
	 * Curve parameter at path distance step from the beginning, clamped to the part.
	 */
	double StepToCurve(int step) {
		double[] lengths = sampleLength[partNr];
		if (step <= 0) return 0;
		if (step >= GetLength()) return 1;
		int i = 1;
		while (i < SAMPLES && lengths[i] < step) i++;
		return (i - 1 + (step - lengths[i - 1]) / (lengths[i] - lengths[i - 1])) / SAMPLES;
	}

	public int GetStepValueX(int step) {
		return xPosition + (int) Math.round(CurveX(partNr, StepToCurve(step)));
	}

	public int GetStepValueY(int step) {
		return yPosition + (int) Math.round(CurveY(partNr, StepToCurve(step)));
	}

	/**
	 * Picks the art of the part's shape and colour (white texture 1, red texture 2, blue texture 2
	 * 32 further on) and anchors it so the art is centred on the path's bounding box.
	 */
	public void CalculateAnchorPoint() {
		if (typeNr == 1) AssignArt(2, ART[partNr]);
		else if (typeNr == 2) AssignArt(2, ART[partNr] + 32);
		else AssignArt(1, ART[partNr]);
		if (typeNr == 1 || typeNr == 2) LoopAnime();

		int left = Math.min(0, Math.min(xControl[partNr], xEnd[partNr]));
		int right = Math.max(0, Math.max(xControl[partNr], xEnd[partNr]));
		int top = Math.min(0, Math.min(yControl[partNr], yEnd[partNr]));
		int bottom = Math.max(0, Math.max(yControl[partNr], yEnd[partNr]));
		SetAnchor(-left + (xSize - (right - left)) / 2, -top + (ySize - (bottom - top)) / 2);
	}

	/**
	 * Draws rail and every part after it.
	 */
	public void Draw(GL10 gl, Rail rail) {
		for (Rail part = rail; part != null; part = part._Next) {
			part.Draw(gl);
		}
	}

	/**
	 * Advances the animation of this part and every part after it.
	 */
	@Override
	public void Update() {
		for (Rail part = this; part != null; part = part._Next) {
			part.UpdateAnime();
		}
	}

	void UpdateAnime() {
		super.Update();
	}
}
