/*
 * Draws a seven-sector circular day picker and maps touches back to the day under the finger.
 * setup() fills the clockwise drawing order in sectors and its mirror in reverseSectors, then
 * initPaints() fixes the geometry, including ringWidth, which the hit test reads. drawContent()
 * paints the outer circle, the middle circle, the sector ring and the centre title in that order,
 * each layer covering the ones before it, and highlights the days returned by getSectors().
 * Touches pass through onTouch to a GestureDetector whose listener is this view, and sectorAt()
 * turns a point into a day, CENTER, OUTSIDE or null. Focus changes step a FocusTarget that the
 * first focus direction seeds.
 */
package com.quarezo.app.foo;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RadialGradient;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

public class PieMenuView extends MenuView implements View.OnTouchListener {

	/**
	 * Encoded text fragments for log messages; each message is rebuilt where it is used by handing
	 * a chosen run of entries to PackedStringDecoder, so the indices at every call site depend on
	 * this exact order.
	 */
	private static final long[] PACKED_STRINGS = new long[] { -5199619297303733557L,
			-3035345606454640252L, -41620944640921999L, 2160884215524414768L,
			2272531619115496577L, 6802490723547685269L, -6459327647129065719L,
			3799395625518088774L, 613508139791748826L, -6035906875506444398L,
			-2829814744489066521L, 8572363292972498649L, 3392790776517891986L,
			4775849186099164271L, -6458926003086325573L, -5241807160701662L,
			-4982242017329834664L, 6488314260687355947L, 1429716252771475868L,
			4948937337467576141L, -4357807600796718844L, -1072446408852169428L,
			8113773169523995197L, 5013542258347797267L, -166273890238714815L,
			4223052542251555119L, 6688542210375513505L, 3325953761809198110L,
			475108717253349687L, -5558754399104274292L, 173814445409358048L,
			-1738679304915250849L, -1919028356381428250L, 2582874099864370542L,
			-7264747998477246809L, 497505178252375061L, 4253976258686980038L,
			586585875896082789L, -5811607456850627730L, -3782691502020694013L,
			-2638273214300902476L, 9173506598539634273L, -2577805004468800223L,
			7887393780352514790L, -5850056210044039489L, -2791193174676394322L,
			8464012759056682030L, 5387361298469882084L, 2733732115243142139L,
			-861064573966608270L, 7077756065497489762L, 7907626841309935262L,
			-5826689563831672239L, 8138823702819628102L, -662449624589924674L,
			-730951993160037725L, -781772445488305827L, -2644434471884076253L,
			-3085416155660987290L, 227001775039778435L, -5027799916213060352L,
			2793488163989045698L, 3470681133273084626L, -8813061342038057593L,
			9038036470745589861L, -2364148478749387124L, -7130565214287442378L,
			643080668066354028L, -3042721901770130454L, 9164001191637852273L,
			7785432257061337936L, 5946008008117198179L, 2388041756077111910L,
			2805139129099420648L, 5167681006109325020L, 118223678802773764L,
			-808725747698446342L, -6800837192309856750L, 1788722811172034342L, };

	private static final int SECTOR_COUNT = 7;
	private static final float SECTOR_ANGLE;

	private static double sectorRadians;
	private static final float sinSector;
	private static final float cosSector;

	static {
		// 360 / 7 is about 51.43 degrees. The radian form, about 0.8976, bounds each slice in the
		// hit test, and its sine and cosine (about 0.7818 and 0.6235) place a corner of the
		// highlight in drawSectors.
		SECTOR_ANGLE = 360f / SECTOR_COUNT;

		sectorRadians = 2 * Math.PI / SECTOR_COUNT;
		sinSector = (float) Math.sin(Math.PI * SECTOR_ANGLE / 180);
		cosSector = (float) Math.cos(Math.PI * SECTOR_ANGLE / 180);
	}

	private GestureDetector gestureDetector;

	/**
	 * Null until the first focus change seeds it from the direction; after that FocusTarget.next
	 * advances it.
	 */
	private FocusTarget lastFocus;

	private DayOfWeek[] sectors;
	/**
	 * Reverse of sectors because the hit-test angle grows counter-clockwise; entry i covers the
	 * angle range (i·2π/7, (i+1)·2π/7].
	 */
	private final DayOfWeek[] reverseSectors = new DayOfWeek[SECTOR_COUNT];

	private RectF outerBounds;
	private Paint outerFillPaint;
	private Paint borderPaint;
	private RectF midBounds;
	private Paint midFillPaint;
	private Paint gradientPaint;
	private RectF ringBounds;
	private Paint ringPaint;
	/**
	 * Radial width, in unit-square terms, of the band that holds the day labels; the hit test also
	 * uses it to set the outer limit.
	 */
	private float ringWidth;
	private final RectF arrowBounds = new RectF();
	private final Path arrowPath = new Path();
	private Paint arrowPaint;

	private Paint titlePaint;
	private Paint fullTitlePaint;
	private Paint labelPaint;
	private Paint textStrokePaint;
	private Paint selectedLabelPaint;
	private Paint subLabelPaint;
	private Paint selectedSubLabelPaint;

	/**
	 * Each constructor passes the application context up and to setup(). initPaints() later casts
	 * it to App, so the application must be an App.
	 */
	public PieMenuView(Context context) {
		super(context.getApplicationContext());
		setup(context.getApplicationContext());
	}

	public PieMenuView(Context context, AttributeSet attrs) {
		super(context.getApplicationContext(), attrs);
		setup(context.getApplicationContext());
	}

	public PieMenuView(Context context, AttributeSet attrs, int defStyle) {
		super(context.getApplicationContext(), attrs, defStyle);
		setup(context.getApplicationContext());
	}

	/**
	 * Normalises the touch to fractions of the view so that (0, 0) is the centre, x grows to the
	 * right and y grows downward, then passes the distance and angle to the private overload.
	 */
	@Override
	protected DayOfWeek sectorAt(MotionEvent event) {
		float x = event.getX();
		float y = event.getY();

		x = x / getWidth();
		y = y / getHeight();

		x = x - 0.5f;
		y = -(0.5f - y);

		// Angle grows counter-clockwise starting at the top of the view.
		double length = Math.hypot(x, y);
		// Adding π moves atan2's range to [0, 2π]. Straight below the centre: atan2(0, 0.3) = 0,
		// so the angle is π ≈ 3.14, slice 3 (3.14 / 0.8976 ≈ 3.5), FOURTH. Straight right gives
		// 3π/2 ≈ 4.71, slice 5, SECOND. Just right of the top gives nearly 2π, slice 6, FIRST.
		double angle = Math.atan2(x, y) + Math.PI;

		return sectorAt(length, angle);
	}

	/**
	 * The distance is the Euclidean one, so the CENTER and OUTSIDE zones are the drawn circles:
	 * the centre oval of radius 0.18 and the middle circle of radius 0.47.
	 */
	private DayOfWeek sectorAt(double length, double angle) {
		if (length < 0.18) {
			return DayOfWeek.CENTER;
		}
		// ringWidth is set in initPaints(), which runs during setup(), so here the outer limit is
		// 0.18 + 0.29 = 0.47.
		if (length > 0.18 + ringWidth) {
			return DayOfWeek.OUTSIDE;
		}
		// Each slice excludes its lower bound, so an angle of exactly 0 matches no slice, and the
		// method then returns null.
		if (angle > 0) {
			for (int i = 0; i < SECTOR_COUNT; ++i) {
				double curSector = sectorRadians * i;
				double nextSector = sectorRadians * (i + 1);
				if (angle > curSector && angle <= nextSector) {
					return reverseSectors[i];
				}
			}
		}
		return null;
	}

	/**
	 * Both tables must be filled and initPaints() must run before the touch listener is attached,
	 * because the hit test reads reverseSectors and ringWidth.
	 */
	private void setup(Context context) {

		sectors = new DayOfWeek[SECTOR_COUNT];

		sectors[0] = DayOfWeek.FIRST;
		sectors[1] = DayOfWeek.SECOND;
		sectors[2] = DayOfWeek.THIRD;
		sectors[3] = DayOfWeek.FOURTH;
		sectors[4] = DayOfWeek.FIFTH;
		sectors[5] = DayOfWeek.SIXTH;
		sectors[6] = DayOfWeek.SEVENTH;

		reverseSectors[0] = DayOfWeek.SEVENTH;
		reverseSectors[1] = DayOfWeek.SIXTH;
		reverseSectors[2] = DayOfWeek.FIFTH;
		reverseSectors[3] = DayOfWeek.FOURTH;
		reverseSectors[4] = DayOfWeek.THIRD;
		reverseSectors[5] = DayOfWeek.SECOND;
		reverseSectors[6] = DayOfWeek.FIRST;

		initPaints();
		setOnTouchListener(this);
		gestureDetector = new GestureDetector(context, this);
		// The view takes key focus only when logging is enabled.
		setFocusable(App.LOG.isEnabled());
		setFocusableInTouchMode(App.LOG.isEnabled());
	}

	/**
	 * Builds one log line for a touch: the action name, the pointer index for a secondary pointer
	 * going down or up, each pointer's index, id and whole-pixel position, then the view size. The
	 * ten-entry actions table is indexed directly by the masked action code.
	 */
	private void logTouch(MotionEvent event) {
		final String[] actions = { new PackedStringDecoder(
				new long[] { PACKED_STRINGS[75], PACKED_STRINGS[9], }).toString(),
				new PackedStringDecoder(new long[] { PACKED_STRINGS[71], PACKED_STRINGS[45], })
						.toString(),
				new PackedStringDecoder(new long[] { PACKED_STRINGS[8], PACKED_STRINGS[65], }).toString(),
				new PackedStringDecoder(new long[] { PACKED_STRINGS[41], PACKED_STRINGS[15], })
						.toString(),
				new PackedStringDecoder(new long[] { PACKED_STRINGS[39], PACKED_STRINGS[61], })
						.toString(),
				new PackedStringDecoder(new long[] { PACKED_STRINGS[33], PACKED_STRINGS[0],
						PACKED_STRINGS[30], }).toString(),
				new PackedStringDecoder(new long[] { PACKED_STRINGS[35], PACKED_STRINGS[21],
						PACKED_STRINGS[43], }).toString(),
				new PackedStringDecoder(new long[] { PACKED_STRINGS[25], PACKED_STRINGS[56], })
						.toString(),
				new PackedStringDecoder(new long[] { PACKED_STRINGS[3], PACKED_STRINGS[47], }).toString(),
				new PackedStringDecoder(new long[] { PACKED_STRINGS[68], PACKED_STRINGS[38], })
						.toString(), };

		StringBuilder sb = new StringBuilder();

		final int action = event.getAction();
		final int actionCode = action & MotionEvent.ACTION_MASK;

		sb.append(new PackedStringDecoder(new long[] { PACKED_STRINGS[24],
				PACKED_STRINGS[37], PACKED_STRINGS[7], }).toString()).append(actions[actionCode]);
		if (actionCode == MotionEvent.ACTION_POINTER_DOWN
				|| actionCode == MotionEvent.ACTION_POINTER_UP) {
			// Shifting the whole action moves the pointer-index bits down; the low byte that holds
			// the action code drops out in the shift.
			sb.append(new PackedStringDecoder(new long[] { PACKED_STRINGS[10],
					PACKED_STRINGS[48], }).toString()).append(
					(action) >> MotionEvent.ACTION_POINTER_INDEX_SHIFT);
			sb.append(new PackedStringDecoder(new long[] { PACKED_STRINGS[6],
					PACKED_STRINGS[14], }).toString());
		}

		sb.append(new PackedStringDecoder(new long[] { PACKED_STRINGS[74],
				PACKED_STRINGS[44], }).toString());
		for (int i = 0; i < event.getPointerCount(); i++) {
			sb.append(new PackedStringDecoder(new long[] { PACKED_STRINGS[58],
					PACKED_STRINGS[4], }).toString()).append(i);
			sb.append(new PackedStringDecoder(new long[] { PACKED_STRINGS[66],
					PACKED_STRINGS[2], }).toString()).append(event.getPointerId(i));
			sb.append(new PackedStringDecoder(new long[] { PACKED_STRINGS[52],
					PACKED_STRINGS[69], }).toString()).append((int) event.getX(i));
			sb.append(new PackedStringDecoder(new long[] { PACKED_STRINGS[22],
					PACKED_STRINGS[64], }).toString()).append((int) event.getY(i));
			// Separator only between pointers, never after the last one.
			if (i + 1 < event.getPointerCount()) {
				sb.append(new PackedStringDecoder(new long[] { PACKED_STRINGS[53],
						PACKED_STRINGS[67], }).toString());
			}
		}
		sb.append(new PackedStringDecoder(new long[] { PACKED_STRINGS[19],
				PACKED_STRINGS[12], }).toString());
		sb.append(new PackedStringDecoder(new long[] { PACKED_STRINGS[49],
				PACKED_STRINGS[57], }).toString()).append(getWidth());
		sb.append(new PackedStringDecoder(new long[] { PACKED_STRINGS[26],
				PACKED_STRINGS[28], }).toString()).append(getHeight());

		App.LOG.log(sb.toString());
	}

	/**
	 * Geometry lives in a unit square centred at (0.5, 0.5), matching the normalised touch
	 * coordinates. Radii: outer 0.49, middle 0.47 (inset 0.02), and the centre oval 0.18 once the
	 * middle bounds are inset by ringWidth (0.03 + 0.29 = 0.32 to 0.97 − 0.29 = 0.68).
	 */
	private void initPaints() {
		outerBounds = new RectF(0.01f, 0.01f, 1 - 0.01f, 1 - 0.01f);

		ThemeResources context = ((App) getContext().getApplicationContext())
				.getThemeResources();
		outerFillPaint = context.getGradientPaint();

		borderPaint = context.getBorderPaint();

		midBounds = new RectF();
		midBounds.set(outerBounds.left + 0.02f, outerBounds.top + 0.02f,
				outerBounds.right - 0.02f, outerBounds.bottom - 0.02f);
		midFillPaint = context.getMidOvalPaint();

		gradientPaint = new Paint();
		// Clear out to 96% of the middle radius (about 0.451), then fading to a translucent dark
		// tone by 99% (about 0.465), which gives a thin shaded rim.
		gradientPaint.setShader(new RadialGradient(0.5f, 0.5f, midBounds
				.width() / 2f, new int[] { 0x00000000, 0x00000500, 0x50000500 },
				new float[] { 0.96f, 0.96f, 0.99f }, Shader.TileMode.MIRROR));
		gradientPaint.setStyle(Paint.Style.FILL);

		ringPaint = context.getAccentStrokePaint();
		arrowPaint = context.getSmallFillPaint();

		labelPaint = context.getStrokeOutlinePaint();
		subLabelPaint = context.getTinyStrokePaint();
		titlePaint = context.getTitlePaint();
		fullTitlePaint = context.getFullTitlePaint();
		selectedSubLabelPaint = context.getSelectedSubLabelPaint();

		textStrokePaint = context.getBoldTextPaint();
		selectedLabelPaint = context.getShaderPaint();

		// Set before ringBounds below; changing it moves the label band, the centre oval and the
		// hit-test limit together.
		ringWidth = 0.29f;
		ringBounds = new RectF();
		ringBounds
				.set(midBounds.left + ringWidth, midBounds.top + ringWidth,
						midBounds.right - ringWidth, midBounds.bottom
								- ringWidth);
	}

	private void drawOuterCircle(Canvas canvas) {
		canvas.drawOval(outerBounds, outerFillPaint);
		canvas.drawOval(outerBounds, borderPaint);
	}

	private void drawMiddleCircle(Canvas canvas) {
		canvas.drawOval(midBounds, midFillPaint);
		canvas.drawOval(midBounds, borderPaint);
		// Drawn last so the rim shading lies over both the fill and the border.
		canvas.drawOval(midBounds, gradientPaint);
	}

	/**
	 * Covers the centre oval with the outer fill, then chooses the message by selection count: all
	 * seven days switches to fullTitlePaint and the needed-days text, none gives the no-days text,
	 * and any other count keeps the default prompt.
	 */
	private void drawTitle(Canvas canvas) {
		canvas.drawOval(ringBounds, outerFillPaint);
		String text = getContext().getString(R.string.select_days);

		Paint p = titlePaint;
		final int dayCount = getSectors().size();
		if (dayCount == SECTOR_COUNT) {
			p = fullTitlePaint;
			text = getContext().getString(R.string.select_needed_days);
		} else if (dayCount == 0) {
			text = getContext().getString(R.string.no_days_selected);
		}
		canvas.save();
		// Text is drawn in a space 100 times finer than the unit square, so positions are
		// multiplied by 100. (50, 55) is the point (0.5, 0.55), just below the centre, and the
		// second call draws the same text again with textStrokePaint.
		canvas.scale(0.01f, 0.01f);
		canvas.drawText(text, 50, (0.5f + 0.05f) * 100f, p);
		canvas.drawText(text, 50, (0.5f + 0.05f) * 100f, textStrokePaint);
		canvas.restore();
	}

	/**
	 * Each pass rotates half a slice to centre the label, then another half, so the canvas turns
	 * one full slice per day. Dividers and labels therefore follow the clockwise order of sectors,
	 * and the outer save/restore undoes the seven accumulated turns.
	 */
	private void drawSectors(Canvas canvas) {

		canvas.drawOval(ringBounds, ringPaint);

		canvas.save();
		for (int i = 0; i < SECTOR_COUNT; ++i) {

			RectF sectorRect = ringBounds;

			// Divider on the vertical above the centre, from the centre oval's top (0.32) to the
			// middle circle's edge (0.03).
			canvas.drawLine(0.5f, sectorRect.top, 0.5f, sectorRect.top
					- ringWidth, ringPaint);

			DayOfWeek sector = sectors[i];

			boolean hasDay = getSectors() != null && getSectors().contains(
					sector);
			if (hasDay) {

				canvas.save();
				// A quarter turn back makes the arcs, which start at the 3 o'clock direction,
				// begin at this slice's divider and sweep one slice clockwise.
				canvas.rotate(-90f, 0.5f, 0.5f);
				arrowPath.reset();

				// With r = 0.255 the bounds are inset 0.035 on each side, a circle of radius 0.465
				// just inside the middle circle.
				float r = 0.255f;
				arrowBounds.bottom = 1 - (ringWidth - r);
				arrowBounds.left = 0 + (ringWidth - r);
				arrowBounds.top = 0 + (ringWidth - r);
				arrowBounds.right = 1 - (ringWidth - r);

				arrowPath.addArc(ringBounds, 0, SECTOR_ANGLE);
				// Corner at radius 0.465 on the slice's far edge, about (0.790, 0.864) with the
				// cosine and sine above.
				arrowPath.lineTo(0.5f + cosSector * 0.465f, 0.5f + sinSector
						* 0.465f);
				arrowPath.addArc(arrowBounds, 0, SECTOR_ANGLE);
				// (0.68, 0.5) is the centre oval's edge in the slice's starting direction.
				arrowPath.lineTo(ringBounds.bottom, 0.5f);
				arrowPath.close();

				canvas.drawPath(arrowPath, arrowPaint);
				canvas.restore();
			}

			canvas.rotate(SECTOR_ANGLE / 2, 0.5f, 0.5f);

			String day = sector.getDisplayName(getContext());

			canvas.save();
			canvas.scale(0.01f, 0.01f);
			// Baseline on the slice's centre line at y = 0.32 − 0.29 + 0.21 = 0.24, that is 0.26
			// from the centre, drawn with the selected or plain pair of paints.
			canvas.drawText(day, 0.5f * 100f,
					(sectorRect.top - ringWidth + r_long) * 100f,
					hasDay ? selectedLabelPaint : labelPaint);
			canvas.drawText(day, 0.5f * 100f,
					(sectorRect.top - ringWidth + r_long) * 100f,
					hasDay ? selectedSubLabelPaint : subLabelPaint);
			canvas.restore();

			canvas.rotate(SECTOR_ANGLE / 2, 0.5f, 0.5f);
		}
		canvas.restore();

	}

	/**
	 * Offset inward from the middle circle's top edge to the label baseline.
	 */
	private static final float r_long = 0.21f;

	/**
	 * Order matters: drawTitle repaints the centre oval, so it must come after the ring outline
	 * that drawSectors draws.
	 */
	@Override
	protected void drawContent(Canvas canvas) {

		drawOuterCircle(canvas);

		drawMiddleCircle(canvas);

		drawSectors(canvas);

		drawTitle(canvas);
	}

	/**
	 * Runs on both gaining and losing focus. While lastFocus is null, only FOCUS_UP and FOCUS_DOWN
	 * seed it (to LAST and FIRST); any other direction logs a warning and leaves it null, so the
	 * next change tries again.
	 */
	@Override
	protected void onFocusChanged(boolean gainFocus, int direction,
			Rect previouslyFocusedRect) {
		if (App.LOG.isVerboseEnabled()) {
			App.LOG.log(new PackedStringDecoder(
					new long[] { PACKED_STRINGS[73], PACKED_STRINGS[77], PACKED_STRINGS[40], PACKED_STRINGS[72], }).toString()
					+ gainFocus
					+ new PackedStringDecoder(new long[] { PACKED_STRINGS[42],
							PACKED_STRINGS[54], }).toString()
					+ focusLabel(direction)
					+ new PackedStringDecoder(new long[] { PACKED_STRINGS[29],
							PACKED_STRINGS[34], }).toString() + previouslyFocusedRect);
		}
		if (lastFocus == null) {
			if (direction == View.FOCUS_UP) {
				lastFocus = FocusTarget.LAST;
			} else if (direction == View.FOCUS_DOWN) {
				lastFocus = FocusTarget.FIRST;
			} else {
				App.LOG.warn(new PackedStringDecoder(new long[] { PACKED_STRINGS[5],
						PACKED_STRINGS[50], PACKED_STRINGS[11], PACKED_STRINGS[23], PACKED_STRINGS[51], }).toString()
						+ focusLabel(direction));
			}
		} else {
			FocusTarget tmp = lastFocus;
			lastFocus = lastFocus.next(direction);
			if (App.LOG.isDebugEnabled()) {
				App.LOG.trace(new PackedStringDecoder(new long[] { PACKED_STRINGS[78],
						PACKED_STRINGS[27], PACKED_STRINGS[59], }).toString()
						+ tmp
						+ new PackedStringDecoder(new long[] { PACKED_STRINGS[16],
								PACKED_STRINGS[60], }).toString() + lastFocus);
			}
		}

		super.onFocusChanged(gainFocus, direction, previouslyFocusedRect);
	}

	/**
	 * Gives a readable name for the six FOCUS_ constants; any other value falls back to a prefix
	 * followed by the raw number.
	 */
	private String focusLabel(int direction) {
		String result = new PackedStringDecoder(new long[] { PACKED_STRINGS[31],
				PACKED_STRINGS[32], }).toString()
				+ direction;
		switch (direction) {
		case FOCUS_BACKWARD:
			result = new PackedStringDecoder(new long[] { PACKED_STRINGS[1],
					PACKED_STRINGS[13], }).toString();
			break;
		case FOCUS_FORWARD:
			result = new PackedStringDecoder(new long[] { PACKED_STRINGS[17],
					PACKED_STRINGS[70], }).toString();
			break;
		case FOCUS_LEFT:
			result = new PackedStringDecoder(new long[] { PACKED_STRINGS[20],
					PACKED_STRINGS[55], }).toString();
			break;
		case FOCUS_RIGHT:
			result = new PackedStringDecoder(new long[] { PACKED_STRINGS[46],
					PACKED_STRINGS[18], }).toString();
			break;
		case FOCUS_DOWN:
			result = new PackedStringDecoder(new long[] { PACKED_STRINGS[62],
					PACKED_STRINGS[36], }).toString();
			break;
		case FOCUS_UP:
			result = new PackedStringDecoder(new long[] { PACKED_STRINGS[76],
					PACKED_STRINGS[63], }).toString();
			break;
		}
		return result;

	}

	/**
	 * Returns the detector's result, so the gesture callbacks on this view decide whether the
	 * touch is handled; logging runs first and does not change that result.
	 */
	@Override
	public boolean onTouch(View v, MotionEvent event) {

		if (App.LOG.isEnabled()) {
			logTouch(event);
		}

		return gestureDetector.onTouchEvent(event);
	}

}
