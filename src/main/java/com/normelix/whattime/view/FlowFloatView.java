/*
 * Builds and immediately shows a floating overlay from layout_flow, with an icon and four text
 * views whose look comes from FlowFloatPrefs. The constructor wires FlowTouchListener and
 * FlowClickListener and styles the text and icon. It then draws the background, chooses the window
 * type and flags with applyWindowFlags, restores the saved position and adds rootView to the
 * WindowManager. Only rootView goes into a window. This object holds the shared state that the
 * touch listener and hide task use through package-private fields, and its getters hand the inner
 * views to callers for live updates.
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
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.normelix.whattime.R;
import com.normelix.whattime.app.App;
import com.normelix.whattime.prefs.FlowFloatPrefs;
import com.normelix.whattime.util.DensityUtil;

public final class FlowFloatView extends View {

	Context context = null;
	/**
	 * Pixels of movement on each axis below which FlowTouchListener treats a press and release as
	 * a tap.
	 */
	float touchSlop;

	/**
	 * The shown window's content. removeFloat sets it to null, after which setWindowMode must not
	 * be called.
	 */
	View rootView;
	WindowManager windowManager = null;
	WindowManager.LayoutParams layoutParams = null;

	/**
	 * Set when FlowTouchListener reveals actionButton and cleared by cancelHide; hideDelay is in
	 * milliseconds.
	 */
	Handler handler;
	Runnable hideTask;
	final int hideDelay = 2000;

	private TextView titleText;
	private TextView valueText;
	private TextView unitText;
	private TextView subText;
	private RelativeLayout container;
	private ImageView icon;

	Button actionButton;
	/**
	 * Filled by FlowTouchListener: raw* is the latest screen point, with rawY reduced by the
	 * status bar height, and down* is the press origin, both inside the view and on screen.
	 */
	float rawX, rawY, downX, downY, downRawX, downRawY;
	boolean movable, autoHide;

	public FlowFloatView(Context context) {
		super(context);

		this.context = context;
		touchSlop = getResources().getDimension(R.dimen.touch_slop);

		int statusBarHeight = App.appContext.getResources().getDimensionPixelOffset(R.dimen.statusbar_height);
		rootView = LayoutInflater.from(this.context).inflate(R.layout.layout_flow, null);
		rootView.setOnTouchListener(new FlowTouchListener(this, statusBarHeight));

		container = (RelativeLayout) rootView.findViewById(R.id.float_container);

		icon = (ImageView) rootView.findViewById(R.id.flow_float_icon);
		valueText = (TextView) rootView.findViewById(R.id.flow_float_value);
		unitText = (TextView) rootView.findViewById(R.id.flow_float_unit);
		subText = (TextView) rootView.findViewById(R.id.flow_float_sub);
		titleText = (TextView) rootView.findViewById(R.id.flow_float_title);

		actionButton = (Button) rootView.findViewById(R.id.float_action);
		actionButton.setOnClickListener(new FlowClickListener(this));

		// 更新移动、自动隐藏 设置
		movable = FlowFloatPrefs.isMoveable();
		autoHide = FlowFloatPrefs.isCloseable();

		// 文字属性
		int fontStyle = FlowFloatPrefs.isFontBold() && FlowFloatPrefs.isFontItalic() ? Typeface.BOLD_ITALIC : (FlowFloatPrefs.isFontBold() ? Typeface.BOLD : (FlowFloatPrefs.isFontItalic() ? Typeface.ITALIC : Typeface.NORMAL));

		// Bold and italic together give BOLD_ITALIC, either one alone gives that style, and
		// neither gives NORMAL. titleText gets neither this typeface nor the colour below, only
		// the size.
		Typeface typeface = Typeface.defaultFromStyle(fontStyle);
		valueText.setTypeface(typeface);
		unitText.setTypeface(typeface);
		subText.setTypeface(typeface);

		// 更新 [方形] 图标
		int iconSize = DensityUtil.dpToPx(this.context, FlowFloatPrefs.getFontSize());

		// The icon becomes a square whose side is the font size taken as dp, so a font size of 14
		// gives a 14 dp icon beside 14 sp text.
		ViewGroup.LayoutParams lp = icon.getLayoutParams();
		lp.height = iconSize;
		lp.width = iconSize;
		icon.setLayoutParams(lp);

		// 更新说明、提示文字属性
		titleText.setTextSize(TypedValue.COMPLEX_UNIT_SP, FlowFloatPrefs.getFontSize());
		valueText.setTextSize(TypedValue.COMPLEX_UNIT_SP, FlowFloatPrefs.getFontSize());
		unitText.setTextSize(TypedValue.COMPLEX_UNIT_SP, FlowFloatPrefs.getFontSize());
		subText.setTextSize(TypedValue.COMPLEX_UNIT_SP, FlowFloatPrefs.getFontSize());

		valueText.setTextColor(FlowFloatPrefs.getFontColor());
		unitText.setTextColor(FlowFloatPrefs.getFontColor());
		subText.setTextColor(FlowFloatPrefs.getFontColor());

		// 更新背景容器
		container.setPadding(0, DensityUtil.dpToPx(this.context, FlowFloatPrefs.getBgHeight()), DensityUtil.dpToPx(this.context, 2), DensityUtil.dpToPx(this.context, FlowFloatPrefs.getBgHeight()));
		// The padding above is bgHeight dp on the top and bottom and 2 dp on the right. The radius
		// is converted from dp, while the stroke width goes in as raw pixels.
		GradientDrawable shape = new GradientDrawable();
		shape.setColor(FlowFloatPrefs.getBgColor());
		shape.setCornerRadius(DensityUtil.dpToPx(this.context, FlowFloatPrefs.getSideRadius()));
		shape.setStroke(FlowFloatPrefs.getSideWidth(), FlowFloatPrefs.getSideColor());
		container.setBackgroundDrawable(shape);

		windowManager = (WindowManager) this.context.getSystemService(Context.WINDOW_SERVICE);

		if (null == layoutParams)
			layoutParams = new WindowManager.LayoutParams();

		layoutParams.format = PixelFormat.RGBA_8888;
		// This is called before x and y are set, so any status bar shift it applies to y is
		// replaced by the saved location.
		applyWindowFlags(FlowFloatPrefs.isThrough(), FlowFloatPrefs.isTotopable());
		layoutParams.gravity = Gravity.LEFT | Gravity.TOP;

		layoutParams.x = FlowFloatPrefs.getLocationX();
		layoutParams.y = FlowFloatPrefs.getLocationY();

		layoutParams.width = WindowManager.LayoutParams.WRAP_CONTENT;
		layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;

		windowManager.addView(rootView, layoutParams);
	}

	// 根据设置，改变窗口属性
	private void applyWindowFlags(boolean through, boolean toTop) {
		// When through is set, the window uses TYPE_SYSTEM_OVERLAY; otherwise toTop gives
		// TYPE_SYSTEM_ERROR and the plain case gives TYPE_PHONE. y moves by statusbar_height only
		// when the flags cross between NOT_FOCUSABLE alone and a set containing LAYOUT_IN_SCREEN.
		// For example, with a 24 px bar, y = 100 turns into 124, and switching back gives 100
		// again.
		if (through) {
			if (toTop) { // 穿透，置顶
				if (layoutParams.flags == WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE) {
					// getDimension yields a float, and the compound assignment truncates the
					// result to int.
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
	 * Drops a pending hide if there is one and nulls both fields, so calling it with nothing
	 * pending changes nothing.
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
		// The view is removed and added back with the new params instead of updated in place.
		// rootView must still be attached, so this cannot follow removeFloat.
		applyWindowFlags(through, toTop);

		windowManager.removeView(rootView);
		windowManager.addView(rootView, layoutParams);
	}

	/**
	 * The null check turns repeat calls into no-ops.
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

	/**
	 * These getters return the inner views so callers can change the icon and texts while the
	 * window is shown.
	 */
	public final ImageView getIcon() {
		return icon;
	}

	public final TextView getTitleText() {
		return titleText;
	}

	public final TextView getValueText() {
		return valueText;
	}

	public final TextView getUnitText() {
		return unitText;
	}

	public final TextView getSubText() {
		return subText;
	}
}
