/*
 * Builds and immediately shows a floating overlay that holds user-defined text styled from
 * FloatViewPrefs. The constructor inflates layout_diy and hooks DiyTouchListener and
 * DiyClickListener to it. It then applies the font and background settings, picks the window type
 * and flags through applyWindowFlags, restores the saved position and adds rootView to the
 * WindowManager. The DiyFloatView object itself is never put in a window. Its package-private
 * fields are shared state that the touch listener and hide task read and write directly.
 */
package com.normelix.whattime.view;

import android.content.Context;
import android.graphics.PixelFormat;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.os.Handler;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.normelix.whattime.R;
import com.normelix.whattime.app.App;
import com.normelix.whattime.prefs.FloatViewPrefs;
import com.normelix.whattime.util.DensityUtil;

/**
 * 自定义内容的悬浮窗控件
 */
public final class DiyFloatView extends View {

	Context context = null;
	/**
	 * Pixels of movement on each axis below which a press and release counts as a tap rather than
	 * a drag.
	 */
	float touchSlop;

	View rootView;
	WindowManager windowManager = null;
	WindowManager.LayoutParams layoutParams = null;

	/**
	 * Set when DiyTouchListener reveals actionButton and cleared by cancelHide; hideDelay is the
	 * postDelayed delay in milliseconds.
	 */
	Handler handler;
	Runnable hideTask;
	final int hideDelay = 2000;

	private TextView label;
	private RelativeLayout container;

	Button actionButton;
	/**
	 * Written by DiyTouchListener: raw* is the current screen point, with rawY shifted by the
	 * status bar height, and down* is where the last press began, both inside the view and on
	 * screen.
	 */
	float rawX, rawY, downX, downY, downRawX, downRawY;
	boolean movable, autoHide;

	public DiyFloatView(Context context) {
		super(context);

		this.context = context;
		touchSlop = getResources().getDimension(R.dimen.touch_slop);

		int statusBarHeight = App.appContext.getResources().getDimensionPixelOffset(R.dimen.statusbar_height);
		rootView = LayoutInflater.from(this.context).inflate(R.layout.layout_diy, null);
		// This is a whole pixel offset, while applyWindowFlags shifts y by the unrounded float
		// dimension.
		rootView.setOnTouchListener(new DiyTouchListener(this, statusBarHeight));

		container = (RelativeLayout) rootView.findViewById(R.id.float_container);
		label = (TextView) rootView.findViewById(R.id.float_remind);

		label.setText(FloatViewPrefs.getDiyContent());

		actionButton = (Button) rootView.findViewById(R.id.float_action);
		actionButton.setOnClickListener(new DiyClickListener(this));

		movable = FloatViewPrefs.isMoveable();
		autoHide = FloatViewPrefs.isCloseable();

		// 文字
		int fontStyle = FloatViewPrefs.isFontBold() && FloatViewPrefs.isFontItalic() ? Typeface.BOLD_ITALIC : (FloatViewPrefs.isFontBold() ? Typeface.BOLD : (FloatViewPrefs.isFontItalic() ? Typeface.ITALIC : Typeface.NORMAL));

		// Bold and italic together give BOLD_ITALIC, bold alone gives BOLD, italic alone gives
		// ITALIC, and neither gives NORMAL.
		Typeface typeface = Typeface.defaultFromStyle(fontStyle);
		label.setTypeface(typeface);

		label.setTextSize(TypedValue.COMPLEX_UNIT_SP, FloatViewPrefs.getFontSize());
		label.setTextColor(FloatViewPrefs.getFontColor());

		// 背景容器 [宽度动态变化]
		container.setPadding(0, DensityUtil.dpToPx(this.context, FloatViewPrefs.getBgHeight()), DensityUtil.dpToPx(this.context, 2), DensityUtil.dpToPx(this.context, FloatViewPrefs.getBgHeight()));
		// The padding above puts bgHeight dp on the top and bottom and 2 dp on the right. The
		// corner radius is converted from dp, but the stroke width is passed as raw pixels.
		GradientDrawable shape = new GradientDrawable();
		shape.setColor(FloatViewPrefs.getBgColor());
		shape.setCornerRadius(DensityUtil.dpToPx(this.context, FloatViewPrefs.getSideRadius()));
		shape.setStroke(FloatViewPrefs.getSideWidth(), FloatViewPrefs.getSideColor());
		container.setBackgroundDrawable(shape);

		windowManager = (WindowManager) this.context.getSystemService(Context.WINDOW_SERVICE);

		if (null == layoutParams)
			layoutParams = new WindowManager.LayoutParams();

		layoutParams.format = PixelFormat.RGBA_8888;
		// This runs before x and y are assigned, so any status bar shift it makes to y is
		// overwritten by the saved location.
		applyWindowFlags(FloatViewPrefs.isThrough(), FloatViewPrefs.isTotopable());		
		layoutParams.gravity = Gravity.LEFT | Gravity.TOP;

		layoutParams.x = FloatViewPrefs.getLocationX();
		layoutParams.y = FloatViewPrefs.getLocationY();

		layoutParams.width = WindowManager.LayoutParams.WRAP_CONTENT;
		layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;

		windowManager.addView(rootView, layoutParams);
	}

	// 根据设置，改变窗口属性
	private void applyWindowFlags(boolean through, boolean toTop) {
		// When through is set, the type is TYPE_SYSTEM_OVERLAY; otherwise toTop picks
		// TYPE_SYSTEM_ERROR and the plain case picks TYPE_PHONE. The current flags show which
		// group the window is leaving, so y shifts by statusbar_height only when it crosses
		// between NOT_FOCUSABLE alone and a set that contains LAYOUT_IN_SCREEN. With a 24 px bar,
		// y = 100 becomes 124, and switching back restores 100.
		if (through) {
			if (toTop) { // 穿透，置顶
				if (layoutParams.flags == WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE) {
					// getDimension returns a float, and the compound assignment truncates the sum
					// back to int.
					layoutParams.y += getResources().getDimension(R.dimen.statusbar_height);
				}

				layoutParams.type = WindowManager.LayoutParams.TYPE_SYSTEM_OVERLAY;
				layoutParams.flags = WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN;
			} else { // 穿透，不置顶
				if (layoutParams.flags == WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN || layoutParams.flags == (WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN | WindowManager.LayoutParams.FLAG_LAYOUT_INSET_DECOR | WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL | WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE)) {
					layoutParams.y -= getResources().getDimension(R.dimen.statusbar_height);
				}

				layoutParams.type = WindowManager.LayoutParams.TYPE_SYSTEM_OVERLAY;
				layoutParams.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;
			}
		} else {
			if (toTop) { // 不穿透，置顶
				if (layoutParams.flags == WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE) {
					layoutParams.y += getResources().getDimension(R.dimen.statusbar_height);
				}

				layoutParams.type = WindowManager.LayoutParams.TYPE_SYSTEM_ERROR;
				layoutParams.flags = WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN | WindowManager.LayoutParams.FLAG_LAYOUT_INSET_DECOR | WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL | WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;
			} else { // 不穿透，不置顶
				if (layoutParams.flags == WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN || layoutParams.flags == (WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN | WindowManager.LayoutParams.FLAG_LAYOUT_INSET_DECOR | WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL | WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE)) {
					layoutParams.y -= getResources().getDimension(R.dimen.statusbar_height);
				}

				layoutParams.type = WindowManager.LayoutParams.TYPE_PHONE;
				layoutParams.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;
			}
		}
	}

	/**
	 * Removes any pending hide and clears both fields, so a call with nothing posted does nothing.
	 */
	public final void cancelHide() {
		if (null != handler)
			handler.removeCallbacks(hideTask);

		handler = null;
		hideTask = null;
	}

	public final void setMovable(boolean flag) {
		movable = flag;
	}

	// 设置悬浮窗的模式
	public final void setWindowMode(boolean through, boolean toTop) {
		// rootView is removed and re-added with the new params rather than updated in place. It
		// must still be attached, so this cannot run after removeFloat.
		applyWindowFlags(through, toTop);
		windowManager.removeView(rootView);
		windowManager.addView(rootView, layoutParams);
	}

	/**
	 * The null check makes repeated calls do nothing.
	 */
	public final void removeFloat() {
		if (null != rootView) {
			windowManager.removeView(rootView);
			rootView = null;
		}
	}

	public final void setAutoHide(boolean flag) {
		autoHide = flag;
	}

	public final RelativeLayout getContainer() {
		return container;
	}

	public final TextView getLabel() {
		return label;
	}
}
