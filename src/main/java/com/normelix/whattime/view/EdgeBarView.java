/*
 * Places a zero-width, full-height, non-focusable TYPE_PHONE window at the top-left corner as soon
 * as the object is constructed; the EdgeBarView itself is not added to any window. Callers reach
 * that window through getTextView, reapply layoutParams with updateLayout and take it down with
 * detachBar.
 */
package com.normelix.whattime.view;

import android.content.Context;
import android.graphics.PixelFormat;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.normelix.whattime.app.App;

/**
 * 定自身尺寸为 0 的检测窗口
 */
public final class EdgeBarView extends View {

	private TextView textView;
	
	WindowManager windowManager = null;
	WindowManager.LayoutParams layoutParams = null;
	
	private Context context = null;

	public EdgeBarView(Context context) {
		super(context);
		
		this.context = context;
		textView = new TextView(this.context);
		textView.setWidth(0);
		textView.setHeight(WindowManager.LayoutParams.MATCH_PARENT);
		
		// The application context is cast to App to get its WindowManager, and the cast throws if
		// it is anything else.
		windowManager = ((App) this.context.getApplicationContext()).getWindowManager();
		
		if (null == layoutParams)
			layoutParams = new WindowManager.LayoutParams();

		layoutParams.format = PixelFormat.RGBA_8888;
		layoutParams.type = WindowManager.LayoutParams.TYPE_PHONE;
		layoutParams.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;
		layoutParams.gravity = Gravity.LEFT | Gravity.TOP;

		layoutParams.x = 0;
		layoutParams.y = 0;

		layoutParams.width = WindowManager.LayoutParams.WRAP_CONTENT;
		layoutParams.height = WindowManager.LayoutParams.MATCH_PARENT;
		
		windowManager.addView(textView, layoutParams);
	}
	
	/**
	 * Removes the window once. Afterwards textView is null, so getTextView returns null and
	 * updateLayout must not be called.
	 */
	public final void detachBar() {
		if (null != textView) {
			windowManager.removeView(textView);
			textView = null;
		}
	}

	public final View getTextView() {
		return textView;
	}

	public final void updateLayout() {
		windowManager.updateViewLayout(textView, layoutParams);
	}
}
