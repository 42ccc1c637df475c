/*
 * Edits one colour held as an hsv array plus a separate alpha. onMeasure picks a size that keeps
 * the saturation/value area square, and onSizeChanged lays out the three rectangles and builds the
 * value and hue shaders. onDraw rebuilds the saturation and alpha shaders only when the hue or RGB
 * they were made for has changed. On touch, the area is chosen at ACTION_DOWN, and moveTo maps
 * each point onto that area's value. The listener is called only when the resulting colour
 * differs; setColor does not call it, but resetColor does.
 */
package com.normelix.whattime.dialog.colorpicker;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewParent;

/**
 * Colour picker: a saturation/value square, a hue bar on its right and an
 * alpha bar below. Every change made by touch goes to the listener.
 */
public class ColorPickerView extends View {
	
	private static final float EDGE_OFFSET_DP = 6f;
	private static final float HUE_BAR_WIDTH_DP = 30f;
	private static final float ALPHA_BAR_HEIGHT_DP = 24f;
	private static final float SPACING_DP = 10f;
	private static final float TRACKER_RADIUS_DP = 5f;
	private static final float DEFAULT_WIDTH_DP = 300f;
	
	private static final int BORDER_COLOR = 0xff6e6e6e;
	private static final int TRACKER_COLOR = 0xffe0e0e0;
	
	/**
	 * touchRegion holds one of these from ACTION_DOWN until UP/CANCEL, so a drag that strays
	 * outside its area keeps editing the same value, clamped.
	 */
	private static final int REGION_NONE = 0;
	private static final int REGION_SAT_VAL = 1;
	private static final int REGION_HUE = 2;
	private static final int REGION_ALPHA = 3;
	
	private float density;
	private float edgeOffset;
	private float hueWidth;
	private float alphaHeight;
	private float spacing;
	private float trackerRadius;
	
	/** Current colour: hue 0..360, sat and val 0..1, alpha 0..255 */
	private final float[] hsv = new float[] { 0f, 0f, 0f };
	/**
	 * Alpha lives outside hsv because Color.colorToHSV drops it; getColor joins the two again.
	 */
	private int alpha = 255;
	
	/** Colour given by the last setColor, used by resetColor */
	private int startColor = Color.BLACK;
	
	private ColorPickerListener listener;
	
	private int touchRegion = REGION_NONE;
	
	private final RectF satValRect = new RectF();
	private final RectF hueRect = new RectF();
	private final RectF alphaRect = new RectF();
	
	private final Paint satPaint = new Paint();
	private final Paint valPaint = new Paint();
	private final Paint huePaint = new Paint();
	private final Paint alphaPaint = new Paint();
	private final Paint checkerPaint = new Paint();
	private final Paint borderPaint = new Paint();
	private final Paint trackerPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	
	/** Hue the saturation shader was built for; NaN forces a rebuild */
	private float shaderHue = Float.NaN;
	/** Colour the alpha shader was built for */
	private int shaderRgb = 0;
	/**
	 * This flag is needed because a shaderRgb of 0 is also black. Without it, a first draw of a
	 * black colour would match the initial value and never build the alpha shader.
	 */
	private boolean alphaShaderValid;
	
	public ColorPickerView(Context context) {
		this(context, null);
	}
	
	public ColorPickerView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}
	
	public ColorPickerView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		density = context.getResources().getDisplayMetrics().density;
		// All dp sizes are converted to pixels once here; for example, at density 2 the hue bar is
		// 60 px wide.
		edgeOffset = EDGE_OFFSET_DP * density;
		hueWidth = HUE_BAR_WIDTH_DP * density;
		alphaHeight = ALPHA_BAR_HEIGHT_DP * density;
		spacing = SPACING_DP * density;
		trackerRadius = TRACKER_RADIUS_DP * density;
		
		borderPaint.setColor(BORDER_COLOR);
		borderPaint.setStyle(Paint.Style.STROKE);
		// The border stroke is at least 1 px so it stays visible below density 1.
		borderPaint.setStrokeWidth(Math.max(1f, density));
		trackerPaint.setColor(TRACKER_COLOR);
		trackerPaint.setStyle(Paint.Style.STROKE);
		trackerPaint.setStrokeWidth(2f * density);
		checkerPaint.setShader(checker(Math.max(1, Math.round(4 * density))));
		setFocusable(true);
	}
	
	/**
	 * Padding in pixels between the view edge and the drawing area.
	 */
	public float getEdgeOffset() {
		return edgeOffset;
	}
	
	public void setOnColorChangedListener(ColorPickerListener listener) {
		this.listener = listener;
	}
	
	/** Sets the colour without reporting it; it also becomes the starting colour. */
	public void setColor(int color) {
		startColor = color;
		applyColor(color);
	}
	
	public int getColor() {
		// The colour is recomputed from hsv and alpha on every call. Because colorToHSV gives
		// black a saturation of 0, setColor(black) followed by getColor gives back black, not the
		// earlier hue.
		return Color.HSVToColor(alpha, hsv);
	}
	
	/** Back to the starting colour; reported to the listener. */
	public void resetColor() {
		applyColor(startColor);
		report();
	}
	
	private void applyColor(int color) {
		alpha = Color.alpha(color);
		// colorToHSV overwrites the shared hsv array in place, so the next draw and the next
		// getColor see the new colour.
		Color.colorToHSV(color, hsv);
		invalidate();
	}
	
	private void report() {
		if (listener != null) {
			listener.onColorChanged(getColor());
		}
	}
	
	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int widthMode = MeasureSpec.getMode(widthMeasureSpec);
		int widthSize = MeasureSpec.getSize(widthMeasureSpec);
		int heightMode = MeasureSpec.getMode(heightMeasureSpec);
		int heightSize = MeasureSpec.getSize(heightMeasureSpec);
		
		// Fill the width, then take the height that keeps the square square
		int width = widthMode == MeasureSpec.UNSPECIFIED
				? Math.round(DEFAULT_WIDTH_DP * density) : widthSize;
		// At density 1 with an exact width of 600, the square is 600 - 12 - 10 - 30 = 548 and the
		// height is 548 + 10 + 24 + 12 = 594.
		float square = width - 2 * edgeOffset - spacing - hueWidth;
		int height = Math.round(square + spacing + alphaHeight + 2 * edgeOffset);
		
		// An EXACTLY height is taken as given even if the square cannot fit; onSizeChanged then
		// uses the smaller side.
		if (heightMode == MeasureSpec.EXACTLY) {
			height = heightSize;
		} else if (heightMode == MeasureSpec.AT_MOST && height > heightSize) {
			// Not enough room: shrink the width to match the height we get
			height = heightSize;
			if (widthMode != MeasureSpec.EXACTLY) {
				// For example, an AT_MOST height of 300 at density 1 gives a square of 300 - 12 -
				// 10 - 24 = 254 and a width of 254 + 10 + 30 + 12 = 306.
				square = height - 2 * edgeOffset - spacing - alphaHeight;
				width = Math.round(square + spacing + hueWidth + 2 * edgeOffset);
			}
		}
		// A very small width makes the square negative, so both sizes are floored at 0.
		setMeasuredDimension(Math.max(width, 0), Math.max(height, 0));
	}
	
	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
		float left = edgeOffset + getPaddingLeft();
		float top = edgeOffset + getPaddingTop();
		float right = w - edgeOffset - getPaddingRight();
		float bottom = h - edgeOffset - getPaddingBottom();
		// Taking the smaller of the two fits keeps the area square whatever size the parent gave;
		// any surplus is left empty at the right or bottom.
		float square = Math.min(right - left - spacing - hueWidth,
				bottom - top - spacing - alphaHeight);
		// The 1 px floor keeps the rectangles from inverting; onDraw draws nothing while the
		// square is that small.
		square = Math.max(square, 1f);
		
		satValRect.set(left, top, left + square, top + square);
		// The hue bar matches the square's height, and the alpha bar spans from the square's left
		// edge to the hue bar's right edge.
		hueRect.set(satValRect.right + spacing, top,
				satValRect.right + spacing + hueWidth, satValRect.bottom);
		alphaRect.set(left, satValRect.bottom + spacing,
				hueRect.right, satValRect.bottom + spacing + alphaHeight);
		
		// Value: clear at the top to black at the bottom, drawn over saturation
		valPaint.setShader(new LinearGradient(0, satValRect.top, 0, satValRect.bottom,
				0x00000000, 0xff000000, Shader.TileMode.CLAMP));
		
		// Hue: red at the top round the wheel to red at the bottom
		int[] hues = new int[7];
		// Seven stops at 0, 60 … 360 degrees, so the gradient ends on red again.
		float[] h1 = new float[] { 0f, 1f, 1f };
		for (int i = 0; i < hues.length; i++) {
			h1[0] = i * 60f;
			hues[i] = Color.HSVToColor(h1);
		}
		huePaint.setShader(new LinearGradient(0, hueRect.top, 0, hueRect.bottom,
				hues, null, Shader.TileMode.CLAMP));
		
		// The saturation and alpha gradients use absolute x positions, so clearing both caches
		// makes onDraw rebuild them for the new rectangles.
		shaderHue = Float.NaN;
		alphaShaderValid = false;
	}
	
	@Override
	protected void onDraw(Canvas canvas) {
		if (satValRect.width() <= 1f) {
			return;
		}
		drawSatVal(canvas);
		drawHue(canvas);
		drawAlpha(canvas);
	}
	
	private void drawSatVal(Canvas canvas) {
		// Any comparison with NaN is unequal, so the first draw after a resize always builds the
		// shader.
		if (shaderHue != hsv[0]) {
			// Saturation: white on the left to the pure hue on the right
			int pure = Color.HSVToColor(new float[] { hsv[0], 1f, 1f });
			satPaint.setShader(new LinearGradient(satValRect.left, 0, satValRect.right, 0,
					0xffffffff, pure, Shader.TileMode.CLAMP));
			shaderHue = hsv[0];
		}
		canvas.drawRect(satValRect, satPaint);
		canvas.drawRect(satValRect, valPaint);
		canvas.drawRect(satValRect, borderPaint);
		
		// Saturation runs 0..1 from left to right, and value runs from 1 at the top to 0 at the
		// bottom.
		float x = satValRect.left + hsv[1] * satValRect.width();
		float y = satValRect.top + (1f - hsv[2]) * satValRect.height();
		trackerPaint.setColor(0xff000000);
		// A black ring one density-pixel wider sits under the light ring, so the tracker shows on
		// both light and dark colours.
		canvas.drawCircle(x, y, trackerRadius + density, trackerPaint);
		trackerPaint.setColor(TRACKER_COLOR);
		canvas.drawCircle(x, y, trackerRadius, trackerPaint);
	}
	
	private void drawHue(Canvas canvas) {
		canvas.drawRect(hueRect, huePaint);
		canvas.drawRect(hueRect, borderPaint);
		
		// Hue runs from 0 at the top to 360 at the bottom, matching the gradient stops.
		float y = hueRect.top + hsv[0] / 360f * hueRect.height();
		drawBarTracker(canvas, hueRect.left - 2 * density, y - 2 * density,
				hueRect.right + 2 * density, y + 2 * density);
	}
	
	private void drawAlpha(Canvas canvas) {
		// The alpha bits are masked off so the gradient fades this RGB from fully transparent to
		// fully opaque.
		int rgb = Color.HSVToColor(hsv) & 0x00ffffff;
		if (!alphaShaderValid || rgb != shaderRgb) {
			// Alpha: clear on the left to opaque on the right
			alphaPaint.setShader(new LinearGradient(alphaRect.left, 0, alphaRect.right, 0,
					rgb, rgb | 0xff000000, Shader.TileMode.CLAMP));
			shaderRgb = rgb;
			alphaShaderValid = true;
		}
		canvas.drawRect(alphaRect, checkerPaint);
		canvas.drawRect(alphaRect, alphaPaint);
		canvas.drawRect(alphaRect, borderPaint);
		
		// Alpha runs from 0 at the left edge to 255 at the right edge.
		float x = alphaRect.left + alpha / 255f * alphaRect.width();
		drawBarTracker(canvas, x - 2 * density, alphaRect.top - 2 * density,
				x + 2 * density, alphaRect.bottom + 2 * density);
	}
	
	private void drawBarTracker(Canvas canvas, float l, float t, float r, float b) {
		trackerPaint.setColor(0xff000000);
		canvas.drawRect(l - density, t - density, r + density, b + density, trackerPaint);
		trackerPaint.setColor(TRACKER_COLOR);
		canvas.drawRect(l, t, r, b, trackerPaint);
	}
	
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		float x = event.getX();
		float y = event.getY();
		switch (event.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
			touchRegion = regionAt(x, y);
			// Returning false lets a touch outside every area go to other views, and later MOVEs
			// are ignored.
			if (touchRegion == REGION_NONE) {
				return false;
			}
			ViewParent parent = getParent();
			if (parent != null) {
				// This stops a scrolling parent from taking over the drag.
				parent.requestDisallowInterceptTouchEvent(true);
			}
			moveTo(x, y);
			return true;
		case MotionEvent.ACTION_MOVE:
			if (touchRegion == REGION_NONE) {
				return false;
			}
			moveTo(x, y);
			return true;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			// UP or CANCEL is reported as handled only if this view owned the gesture.
			boolean handled = touchRegion != REGION_NONE;
			touchRegion = REGION_NONE;
			return handled;
		default:
			return super.onTouchEvent(event);
		}
	}
	
	/** Region under the point, with half the spacing as slack around each area */
	private int regionAt(float x, float y) {
		// With half the spacing as slack on each side, the slack zones of neighbouring areas meet
		// at the midpoint of the gap. On that exact line, the order of these checks decides the
		// area.
		float slack = spacing / 2f;
		if (inside(satValRect, x, y, slack)) {
			return REGION_SAT_VAL;
		}
		if (inside(hueRect, x, y, slack)) {
			return REGION_HUE;
		}
		if (inside(alphaRect, x, y, slack)) {
			return REGION_ALPHA;
		}
		return REGION_NONE;
	}
	
	private static boolean inside(RectF r, float x, float y, float slack) {
		return x >= r.left - slack && x <= r.right + slack
				&& y >= r.top - slack && y <= r.bottom + slack;
	}
	
	/** Updates the touched region's values from the point and reports the colour */
	private void moveTo(float x, float y) {
		// The colour before the move is kept so that moves that change nothing, such as dragging
		// further past a clamped edge, are not reported.
		int before = getColor();
		switch (touchRegion) {
		case REGION_SAT_VAL:
			hsv[1] = clamp((x - satValRect.left) / satValRect.width());
			hsv[2] = 1f - clamp((y - satValRect.top) / satValRect.height());
			break;
		case REGION_HUE:
			hsv[0] = 360f * clamp((y - hueRect.top) / hueRect.height());
			// A touch at or below the bottom clamps to 360, which is stored as 0, the same red.
			if (hsv[0] >= 360f) {
				hsv[0] = 0f;
			}
			break;
		case REGION_ALPHA:
			// For example, a touch at the bar's midpoint gives round(127.5) = 128.
			alpha = Math.round(255f * clamp((x - alphaRect.left) / alphaRect.width()));
			break;
		default:
			return;
		}
		invalidate();
		if (getColor() != before) {
			report();
		}
	}
	
	private static float clamp(float f) {
		return f < 0f ? 0f : (f > 1f ? 1f : f);
	}
	
	/** Grey and white squares of the given size, repeated */
	private static Shader checker(int cell) {
		// This duplicates ColorPickerPanelView's checker, so both views draw the same
		// checkerboard.
		Bitmap bm = Bitmap.createBitmap(cell * 2, cell * 2, Bitmap.Config.ARGB_8888);
		Canvas c = new Canvas(bm);
		Paint p = new Paint();
		c.drawColor(Color.WHITE);
		p.setColor(0xffcccccc);
		c.drawRect(0, 0, cell, cell, p);
		c.drawRect(cell, cell, cell * 2, cell * 2, p);
		return new BitmapShader(bm, Shader.TileMode.REPEAT, Shader.TileMode.REPEAT);
	}
	
}
