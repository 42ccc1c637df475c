/*
 * Builds and immediately shows a floating overlay from layout_time, styled and positioned from
 * TimePowerPrefs. The constructor hooks TimeTouchListener and TimeClickListener to rootView,
 * styles powerText and timeText and draws the background. It then chooses the window type and
 * flags with applyWindowFlags, restores the saved position and adds rootView through the App's
 * WindowManager. rootView, not this object, occupies the window, and the getters let callers
 * change the texts while it is shown.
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
import com.normelix.whattime.prefs.TimePowerPrefs;
import com.normelix.whattime.util.DensityUtil;

public final class TimeFloatView extends View {

	Context context = null;

	float touchSlop;

	/**
	 * The window's content. removeFloat nulls it, after which setWindowMode cannot be used.
	 */
	View rootView;
	WindowManager windowManager = null;
	WindowManager.LayoutParams layoutParams = null;

	/**
	 * These fields are package-private along with the touch fields below, so classes in this
	 * package can reach them; cancelHide clears both.
	 */
	Handler handler;
	Runnable hideTask;
	final int hideDelay = 2000;

	private TextView powerText;
	private TextView percentText;
	private TextView timeText;
	private RelativeLayout container;

	Button actionButton;
	float rawX, rawY, downX, downY, downRawX, downRawY;
	/**
	 * Both start from TimePowerPrefs and are changed only through setMovable and setAutoHide
	 * within this class.
	 */
	boolean movable, autoHide;

	// 构造器
	public TimeFloatView(Context context) {
		super(context);

		this.context = context;

		// 触屏最小距离，可以作为滑动、点按的最小探测距离
		touchSlop = getResources().getDimension(R.dimen.touch_slop);

		// 放置于全屏模式下为状态栏位移的坐标
		int statusBarHeight = this.context.getResources().getDimensionPixelOffset(R.dimen.statusbar_height);

		rootView = LayoutInflater.from(this.context).inflate(R.layout.layout_time, null);
		// This is a whole pixel offset, while applyWindowFlags shifts y by the unrounded float
		// dimension.
		rootView.setOnTouchListener(new TimeTouchListener(this, statusBarHeight));

		container = (RelativeLayout) rootView.findViewById(R.id.float_container);
		powerText = (TextView) rootView.findViewById(R.id.float_time);
		// percentText is found by flow_float_title and gets no typeface, size or colour from the
		// prefs.
		percentText = (TextView) rootView.findViewById(R.id.flow_float_title);
		timeText = (TextView) rootView.findViewById(R.id.float_week);

		actionButton = (Button) rootView.findViewById(R.id.float_action);
		actionButton.setOnClickListener(new TimeClickListener(this));

		movable = TimePowerPrefs.isMoveable();
		autoHide = TimePowerPrefs.isCloseable();

		// 更新文字属性
		int fontStyle = TimePowerPrefs.isFontBold() && TimePowerPrefs.isFontItalic() ? Typeface.BOLD_ITALIC : (TimePowerPrefs.isFontBold() ? Typeface.BOLD : (TimePowerPrefs.isFontItalic() ? Typeface.ITALIC : Typeface.NORMAL));

		// Bold and italic together give BOLD_ITALIC, bold alone gives BOLD, italic alone gives
		// ITALIC, and neither gives NORMAL.
		Typeface typeface = Typeface.defaultFromStyle(fontStyle);
		powerText.setTypeface(typeface);
		timeText.setTypeface(typeface);

		// Both sizes are in scaled pixels, so they follow the system font scale.
		powerText.setTextSize(TypedValue.COMPLEX_UNIT_SP, TimePowerPrefs.getFontSize());
		timeText.setTextSize(TypedValue.COMPLEX_UNIT_SP, TimePowerPrefs.getFontSize());

		powerText.setTextColor(TimePowerPrefs.getFontColor());
		timeText.setTextColor(TimePowerPrefs.getFontColor());

		// 背景容器 [宽度动态变化]
		container.setPadding(0, DensityUtil.dpToPx(this.context, TimePowerPrefs.getBgHeight()), DensityUtil.dpToPx(this.context, 2), DensityUtil.dpToPx(this.context, TimePowerPrefs.getBgHeight()));
		// The padding above is bgHeight dp on the top and bottom and 2 dp on the right. The radius
		// is converted from dp, but the stroke width is used as raw pixels.
		GradientDrawable shape = new GradientDrawable();
		shape.setColor(TimePowerPrefs.getBgColor());
		shape.setCornerRadius(DensityUtil.dpToPx(this.context, TimePowerPrefs.getSideRadius()));
		shape.setStroke(TimePowerPrefs.getSideWidth(), TimePowerPrefs.getSideColor());
		container.setBackgroundDrawable(shape);

		// The application context is cast to App to get its WindowManager, and the cast throws if
		// it is anything else.
		windowManager = ((App) this.context.getApplicationContext()).getWindowManager();

		if (null == layoutParams)
			layoutParams = new WindowManager.LayoutParams();

		layoutParams.format = PixelFormat.RGBA_8888;
		// Flags are chosen before x and y are assigned, so any status bar shift made to y here is
		// overwritten by the saved location.
		applyWindowFlags(TimePowerPrefs.isThrough(), TimePowerPrefs.isTotopable());
		layoutParams.gravity = Gravity.LEFT | Gravity.TOP;

		layoutParams.x = TimePowerPrefs.getLocationX();
		layoutParams.y = TimePowerPrefs.getLocationY();

		layoutParams.width = WindowManager.LayoutParams.WRAP_CONTENT;
		layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;

		windowManager.addView(rootView, layoutParams);
	}

	// 根据设置，改变窗口属性
	private void applyWindowFlags(boolean through, boolean toTop) {
		// 悬浮窗属性
		if (through) {
			// In the through branch both cases use TYPE_SYSTEM_OVERLAY; toTop only decides between
			// FLAG_LAYOUT_IN_SCREEN alone and FLAG_NOT_FOCUSABLE alone.
			if (toTop) { // 穿透，置顶
				// y moves by statusbar_height only when the flags go from NOT_FOCUSABLE alone to a
				// set with LAYOUT_IN_SCREEN, and back again in the not-toTop branches. With a 24
				// px bar, y = 100 becomes 124, and returning restores 100. The float from
				// getDimension is truncated to int by the compound assignment.
				if (layoutParams.flags == WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE) {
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
			// Without through, toTop uses TYPE_SYSTEM_ERROR with four flags, and the plain case
			// uses TYPE_PHONE with FLAG_NOT_FOCUSABLE.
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
	 * Removes a pending hide if one was posted and clears both fields, so a call with nothing
	 * pending does nothing.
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

	public final TextView getPowerText() {
		return powerText;
	}

	public final TextView getTimeText() {
		return timeText;
	}

	public final TextView getPercentText() {
		return percentText;
	}
}
