/*
 * A clickable colour swatch. The constructor builds the paints and the checker shader, and
 * onSizeChanged insets the colour rectangle by the padding and a border. onDraw then paints the
 * border, then the checker if needed, then the colour. setColor keeps the field and the paint in
 * step and redraws.
 */
package com.normelix.whattime.dialog.colorpicker;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.view.View;

/**
 * Clickable swatch showing one colour over a checker, so alpha stays visible.
 */
public class ColorPickerPanelView extends View {
	
	private static final int BORDER_COLOR = 0xff6e6e6e;
	
	private int color = Color.BLACK;
	
	private float density;
	
	private final Paint borderPaint = new Paint();
	
	private final Paint checkerPaint = new Paint();
	
	private final Paint colorPaint = new Paint();
	
	private final RectF colorRect = new RectF();
	
	public ColorPickerPanelView(Context context) {
		this(context, null);
	}
	
	public ColorPickerPanelView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}
	
	public ColorPickerPanelView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		density = context.getResources().getDisplayMetrics().density;
		borderPaint.setColor(BORDER_COLOR);
		// Checker cells are 4 dp, rounded, and never below 1 px so the bitmap is never empty.
		checkerPaint.setShader(checker(Math.max(1, Math.round(4 * density))));
		colorPaint.setColor(color);
		setClickable(true);
	}
	
	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
		// The border is at least 1 px, and onDraw grows colorRect back out by the same amount, so
		// the grey frame shows as a ring of that width around the colour.
		float border = Math.max(1f, density);
		colorRect.set(getPaddingLeft() + border, getPaddingTop() + border,
				w - getPaddingRight() - border, h - getPaddingBottom() - border);
	}
	
	@Override
	protected void onDraw(Canvas canvas) {
		float border = Math.max(1f, density);
		// Border first, then the colour inside it
		canvas.drawRect(colorRect.left - border, colorRect.top - border,
				colorRect.right + border, colorRect.bottom + border, borderPaint);
		// The checker is drawn only for translucent colours; an opaque colour would cover it
		// completely.
		if (Color.alpha(color) < 255) {
			canvas.drawRect(colorRect, checkerPaint);
		}
		canvas.drawRect(colorRect, colorPaint);
	}
	
	public void setColor(int color) {
		this.color = color;
		colorPaint.setColor(color);
		// invalidate is needed because onDraw reads colorPaint, which has just changed.
		invalidate();
	}
	
	public int getColor() {
		return color;
	}
	
	/** Grey and white squares of the given size, repeated */
	private static Shader checker(int cell) {
		// A 2x2-cell bitmap with grey in the top-left and bottom-right cells; REPEAT tiling turns
		// it into a checkerboard.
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
