/*
 * onCreate binds every row and checkbox, sets each checkbox from TimePowerPrefs before attaching
 * this activity as its listener, and registers a broadcast receiver that onDestroy removes. Row
 * clicks reach onClick, which builds a SeekBarDialog or ColorPickerDialog seeded from the stored
 * value and hands changes to TimePower listener classes. Checkbox toggles reach onCheckedChanged,
 * which saves the preference and, when the live view exists, either calls App.timeFloatView
 * directly or starts TimeFloatService with an intent carrying a numeric code. The dialog fields,
 * borderDrawable and toggleIntent are the state these paths share.
 */
package com.normelix.whattime;

import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.normelix.whattime.app.App;
import com.normelix.whattime.base.BaseActivity;
import com.normelix.whattime.dialog.CheckDialog;
import com.normelix.whattime.dialog.ColorPickerDialog;
import com.normelix.whattime.dialog.SeekBarDialog;
import com.normelix.whattime.prefs.TimePowerPrefs;
import com.normelix.whattime.service.TimeFloatService;
import com.normelix.whattime.util.DensityUtil;
import com.normelix.whattime.util.ShareHelper;

/**
 * Settings screen for the time-and-power float window. Every change is saved to TimePowerPrefs,
 * and is also applied to the live view whenever App.timeFloatView exists, so the user sees it at
 * once.
 */
public class TimePowerSettingActivity extends BaseActivity implements View.OnClickListener,
		CompoundButton.OnCheckedChangeListener {
	private RelativeLayout rootLayout, backLayout, helpLayout, fontSizeLayout;
	private RelativeLayout fontColorLayout, backgroundHeightLayout, backgroundColorLayout;
	private RelativeLayout borderWidthLayout, borderRadiusLayout, borderColorLayout;
	private Button shareButton;
	private TextView titleView, hintView;
	/**
	 * Left package-visible, unlike the other checkboxes, which are private.
	 */
	CheckBox floatWindowCheck;
	private CheckBox twentyFourHourCheck, secondsCheck, powerCheck,
			chargingCheck, throughCheck, movableCheck, closeableCheck,
			topCheck, fullScreenCheck, boldCheck, italicCheck;
	/**
	 * Holds the tip dialog from the last toggle that showed one; clearMessageDialog sets it to
	 * null.
	 */
	CheckDialog tipDialog;
	/**
	 * Replaced by a new dialog each time a seek bar row is clicked; clearSeekBarDialog sets it to
	 * null.
	 */
	SeekBarDialog seekBarDialog;
	/**
	 * Replaced by a new picker each time a color row is clicked; clearColorDialog sets it to null.
	 */
	ColorPickerDialog colorDialog;
	/**
	 * Created once in onCreate and reused by sendServiceSetting for every setting code.
	 */
	private Intent toggleIntent;
	/**
	 * One drawable shared by the background and border dialogs; applyBorderStyle reloads it from
	 * prefs before each of them opens.
	 */
	GradientDrawable borderDrawable;
	private BroadcastReceiver receiver;
	/**
	 * Prefix for every seek bar dialog message, followed by the stored value.
	 */
	private final String currentValueLabel = "当前值：";
	/**
	 * Dispatches on the clicked view's id; each dialog case builds a fresh dialog and overwrites
	 * the matching field.
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.float_setting_back_layout:
				finish();
				break;
			case R.id.float_setting_help_layout:
				Intent helpIntent = new Intent(this, HelpActivity.class);
				startActivity(helpIntent);
				break;
			case R.id.ljw_share_button:
				ShareHelper.show(this);
				break;
			case R.id.float_setting_size_layout:
				seekBarDialog = new SeekBarDialog(this);
				seekBarDialog.setPositiveButton("确定", new TimePowerPanelHideClick(this));
				seekBarDialog.setTitle("字体大小");
				seekBarDialog.setMessage(currentValueLabel + TimePowerPrefs.getFontSize());
				seekBarDialog.setLeftLabel("8");
				seekBarDialog.setRightLabel("38");
				// Max 30 with progress set to size minus 8 maps the bar onto sizes 8 to 38; a
				// stored size of 14 opens at progress 6.
				seekBarDialog.getSeekBar().setMax(30);
				seekBarDialog.getSeekBar().setProgress(TimePowerPrefs.getFontSize() - 8);
				seekBarDialog.getSeekBar().setOnSeekBarChangeListener(new TimePowerAlphaListener(this));
				seekBarDialog.show();
				break;
			case R.id.float_setting_color_layout:
				colorDialog = new ColorPickerDialog(this, TimePowerPrefs.getFontColor());
				colorDialog.setTitle("字体颜色与透明度");
				colorDialog.resetColor();
				// Live changes go to the color listener, while clicks on the picker's old-color
				// panel go to the apply handler.
				colorDialog.setListener(new TimePowerTextColorListener(this));
				colorDialog.getOldColorPanel().setOnClickListener(
						new TimePowerTextColorApplyClick(this));
				colorDialog.show();
				break;
			case R.id.float_setting_height_layout:
				// 2 dp converted to pixels once when the dialog opens, then handed to the padding
				// listener.
				int padding = DensityUtil.dpToPx(this, 2);
				seekBarDialog = new SeekBarDialog(this);
				seekBarDialog.setPositiveButton("确定", new TimePowerPanelDismissClick(this));
				seekBarDialog.setTitle("背景高度");
				seekBarDialog.setMessage(currentValueLabel + TimePowerPrefs.getBgHeight());
				seekBarDialog.setLeftLabel("0");
				seekBarDialog.setRightLabel("3");
				// Range 0 to 3 uses the stored height directly as progress, with no offset.
				seekBarDialog.getSeekBar().setMax(3);
				seekBarDialog.getSeekBar().setProgress(TimePowerPrefs.getBgHeight());
				seekBarDialog.getSeekBar().setOnSeekBarChangeListener(
						new TimePowerPaddingListener(this, padding));
				seekBarDialog.show();
				break;
			case R.id.float_setting_background_layout:
				// Loads the stored background color, radius and stroke into borderDrawable first,
				// so the listener starts from the saved style when it changes one property.
				applyBorderStyle();
				colorDialog = new ColorPickerDialog(this, TimePowerPrefs.getBgColor());
				colorDialog.setTitle("背景颜色与透明度");
				colorDialog.resetColor();
				colorDialog.setListener(new TimePowerColorPickListener(this));
				colorDialog.getOldColorPanel().setOnClickListener(
						new TimePowerColorConfirmListener(this));
				colorDialog.show();
				break;
			case R.id.float_setting_stroke_layout:
				applyBorderStyle();
				// Border color read once at open and fixed in the width listener for the dialog's
				// lifetime.
				int strokeColor = TimePowerPrefs.getSideColor();
				seekBarDialog = new SeekBarDialog(this);
				seekBarDialog.setPositiveButton("确定", new TimePowerDialogCloseClick(this));
				seekBarDialog.setTitle("边框粗细");
				seekBarDialog.setMessage(currentValueLabel + TimePowerPrefs.getSideWidth());
				seekBarDialog.setLeftLabel("0");
				seekBarDialog.setRightLabel("6");
				seekBarDialog.getSeekBar().setMax(6);
				seekBarDialog.getSeekBar().setProgress(TimePowerPrefs.getSideWidth());
				seekBarDialog.getSeekBar().setOnSeekBarChangeListener(
						new TimePowerStrokeWidthListener(this, strokeColor));
				seekBarDialog.show();
				break;
			case R.id.float_setting_radius_layout:
				applyBorderStyle();
				seekBarDialog = new SeekBarDialog(this);
				seekBarDialog.setPositiveButton("确定", new TimePowerPanelCloseClick(this));
				seekBarDialog.setTitle("边框圆角弧度");
				seekBarDialog.setMessage(currentValueLabel + TimePowerPrefs.getSideRadius());
				seekBarDialog.setLeftLabel("0");
				seekBarDialog.setRightLabel("12");
				// Range 0 to 12; the stored radius is the progress directly.
				seekBarDialog.getSeekBar().setMax(12);
				seekBarDialog.getSeekBar().setProgress(TimePowerPrefs.getSideRadius());
				seekBarDialog.getSeekBar().setOnSeekBarChangeListener(new TimePowerCornerRadiusListener(this));
				seekBarDialog.show();
				break;
			case R.id.float_setting_scolor_layout:
				applyBorderStyle();
				// Width read once at open; the live listener and the apply handler both get this
				// same value.
				final int strokeWidth = TimePowerPrefs.getSideWidth();
				colorDialog = new ColorPickerDialog(this, TimePowerPrefs.getSideColor());
				colorDialog.setTitle("边框颜色与透明度");
				colorDialog.resetColor();
				colorDialog.setListener(new TimePowerStrokeColorListener(this, strokeWidth));
				colorDialog.getOldColorPanel().setOnClickListener(
						new TimePowerStrokeApplyClick(this, strokeWidth));
				colorDialog.show();
				break;
		}
	}
	/**
	 * Android calls this after the checkbox already holds its new state, so isChecked and the
	 * box's isChecked agree.
	 */
	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		switch (buttonView.getId()) {
			case R.id.float_setting_window_check:
				Intent intent = new Intent(this, TimeFloatService.class);
				if (isChecked) {
					startService(intent);
					// The tip appears only while TimePowerPrefs.isMiuiSet is false; it is not
					// cancelable, so only its two buttons close it.
					if (!TimePowerPrefs.isMiuiSet()) {
						tipDialog = new CheckDialog(this);
						tipDialog.setPositiveButton("知道了", new TimePowerToggleClick(this));
						tipDialog.setNegativeButton("查看帮助", new TimePowerHelpClick(this));
						tipDialog.setTitle("提示");
						tipDialog.setMessage("如果遇到无法后台显示悬浮窗的情况,请在系统中开启大师的悬浮窗权限,"
								+ "具体操作方法请查看帮助.");
						tipDialog.setCheckText("不再提示");
						tipDialog.setCancelable(false);
						tipDialog.show();
					}
				} else {
					// Unchecking also starts TimeFloatService, but with code 1001 under
					// service_handle_base instead of a plain start.
					intent.putExtra("service_handle_base", 1001);
					startService(intent);
				}
				// Saved after either branch, so the stored flag follows the checkbox even if the
				// service call did nothing.
				TimePowerPrefs.setFloatView(isChecked);
				break;
			case R.id.float_setting_full_screen_check:
				// The service is told only when the edge bar or the time view exists; the
				// preference below is saved either way.
				if (App.edgeBarView != null || App.timeFloatView != null) {
					// A fresh local intent, not the toggleIntent field, so setting extras left by
					// sendServiceSetting are not carried along.
					Intent toggleIntent = new Intent(this, TimeFloatService.class);
					if (isChecked) {
						toggleIntent.putExtra("service_handle_base", 1006);
						startService(toggleIntent);
						if (!TimePowerPrefs.isAutoSmartTip()) {
							tipDialog = new CheckDialog(this);
							tipDialog.setPositiveButton("知道了", new TimePowerDisableClick(
									this));
							tipDialog.setTitle("提示");
							tipDialog.setMessage("开启智能识别全屏后，悬浮窗只有在全屏时才会自动显示哦.");
							tipDialog.setCheckText("不再提示");
							tipDialog.setCancelable(false);
							tipDialog.show();
						}
					} else {
						toggleIntent.putExtra("service_handle_base", 1007);
						startService(toggleIntent);
					}
				}
				TimePowerPrefs.setAutoSmart(isChecked);
				break;
			case R.id.float_setting_through_check:
				if (App.timeFloatView != null) {
					// Both checkbox states are sent together, so the view always gets the current
					// pair, whichever box changed.
					App.timeFloatView.setWindowMode(throughCheck.isChecked(),
							topCheck.isChecked());
				}
				TimePowerPrefs.setThrough(isChecked);
				// Through mode changes which controls apply, so enabling and hint are refreshed
				// right after saving.
				updateMoveCloseEnabled();
				updateHintVisibility();
				break;
			case R.id.float_setting_xOffset_check:
				if (App.timeFloatView != null) {
					App.timeFloatView.setMovable(isChecked);
				}
				TimePowerPrefs.setMoveable(isChecked);
				break;
			case R.id.float_setting_yOffset_check:
				if (App.timeFloatView != null) {
					App.timeFloatView.setAutoHide(isChecked);
				}
				TimePowerPrefs.setCloseable(isChecked);
				break;
			case R.id.float_setting_top_check:
				if (App.timeFloatView != null) {
					App.timeFloatView.setWindowMode(throughCheck.isChecked(),
							topCheck.isChecked());
				}
				TimePowerPrefs.setTotopable(isChecked);
				updateHintVisibility();
				break;
			case R.id.float_setting_padding_check:
				// Codes 1002, 1003, 1004 and 1008 reach the service only while the view exists;
				// each preference is saved regardless.
				if (isFloatViewShowing()) {
					sendServiceSetting(1002, isChecked);
				}
				TimePowerPrefs.setFormatTwenty(isChecked);
				break;
			case R.id.float_setting_text_size_check:
				if (isFloatViewShowing()) {
					sendServiceSetting(1003, isChecked);
				}
				TimePowerPrefs.setFormatSecond(isChecked);
				break;
			case R.id.float_setting_power_check:
				if (isFloatViewShowing()) {
					sendServiceSetting(1004, isChecked);
				}
				TimePowerPrefs.setShowPower(isChecked);
				break;
			case R.id.float_setting_text_color_check:
				if (isFloatViewShowing()) {
					// App.showCharging changes only while the live view exists. The preference is
					// saved either way.
					App.showCharging = isChecked;
					sendServiceSetting(1008, isChecked);
				}
				TimePowerPrefs.setShowPowerCharging(isChecked);
				break;
			case R.id.float_setting_font_bold_check:
			// Either box goes to updateTypeface, which reads both boxes, so the result does not
			// depend on which one fired.
			case R.id.float_setting_font_italic_check:
				updateTypeface();
				break;
		}
	}
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_float_setting);
		rootLayout = (RelativeLayout) findViewById(R.id.float_setting_root_layout);
		titleView = (TextView) findViewById(R.id.ljw_title_view);
		titleView.setText("时间电量悬浮窗");
		backLayout = (RelativeLayout) findViewById(R.id.float_setting_back_layout);
		backLayout.setVisibility(View.VISIBLE);
		backLayout.setOnClickListener(this);
		shareButton = (Button) findViewById(R.id.ljw_share_button);
		shareButton.setVisibility(View.VISIBLE);
		shareButton.setText("分享");
		shareButton.setOnClickListener(this);
		borderDrawable = new GradientDrawable();
		receiver = new TimePowerReceiver(this);
		// Registered here and unregistered in onDestroy; the null check there covers a receiver
		// that was never set.
		registerReceiver(receiver, new IntentFilter(
				"com.normelix.whattime.broadcast.closetimepowerfloatview"));
		floatWindowCheck = (CheckBox) findViewById(R.id.float_setting_window_check);
		// Each box is set before its listener is attached, so restoring the saved state does not
		// run onCheckedChanged and start the service.
		floatWindowCheck.setChecked(TimePowerPrefs.isFloatView());
		floatWindowCheck.setOnCheckedChangeListener(this);
		fullScreenCheck = (CheckBox) findViewById(R.id.float_setting_full_screen_check);
		fullScreenCheck.setChecked(TimePowerPrefs.isAutoSmart());
		fullScreenCheck.setOnCheckedChangeListener(this);
		helpLayout = (RelativeLayout) findViewById(R.id.float_setting_help_layout);
		helpLayout.setOnClickListener(this);
		twentyFourHourCheck = (CheckBox) findViewById(R.id.float_setting_padding_check);
		twentyFourHourCheck.setChecked(TimePowerPrefs.isFormatTwenty());
		twentyFourHourCheck.setOnCheckedChangeListener(this);
		secondsCheck = (CheckBox) findViewById(R.id.float_setting_text_size_check);
		secondsCheck.setChecked(TimePowerPrefs.isFormatSecond());
		secondsCheck.setOnCheckedChangeListener(this);
		powerCheck = (CheckBox) findViewById(R.id.float_setting_power_check);
		powerCheck.setChecked(TimePowerPrefs.isShowPower());
		powerCheck.setOnCheckedChangeListener(this);
		chargingCheck = (CheckBox) findViewById(R.id.float_setting_text_color_check);
		chargingCheck.setChecked(TimePowerPrefs.isShowPowerCharging());
		chargingCheck.setOnCheckedChangeListener(this);
		throughCheck = (CheckBox) findViewById(R.id.float_setting_through_check);
		throughCheck.setChecked(TimePowerPrefs.isThrough());
		throughCheck.setOnCheckedChangeListener(this);
		movableCheck = (CheckBox) findViewById(R.id.float_setting_xOffset_check);
		movableCheck.setChecked(TimePowerPrefs.isMoveable());
		movableCheck.setOnCheckedChangeListener(this);
		closeableCheck = (CheckBox) findViewById(R.id.float_setting_yOffset_check);
		closeableCheck.setChecked(TimePowerPrefs.isCloseable());
		closeableCheck.setOnCheckedChangeListener(this);
		topCheck = (CheckBox) findViewById(R.id.float_setting_top_check);
		topCheck.setChecked(TimePowerPrefs.isTotopable());
		topCheck.setOnCheckedChangeListener(this);
		hintView = (TextView) findViewById(R.id.float_setting_hint);
		// Called only after throughCheck, movableCheck, closeableCheck, topCheck and hintView are
		// assigned, since both methods read them.
		updateMoveCloseEnabled();
		updateHintVisibility();
		boldCheck = (CheckBox) findViewById(R.id.float_setting_font_bold_check);
		boldCheck.setChecked(TimePowerPrefs.isFontBold());
		boldCheck.setOnCheckedChangeListener(this);
		italicCheck = (CheckBox) findViewById(R.id.float_setting_font_italic_check);
		italicCheck.setChecked(TimePowerPrefs.isFontItalic());
		italicCheck.setOnCheckedChangeListener(this);
		fontSizeLayout = (RelativeLayout) findViewById(R.id.float_setting_size_layout);
		fontSizeLayout.setOnClickListener(this);
		fontColorLayout = (RelativeLayout) findViewById(R.id.float_setting_color_layout);
		fontColorLayout.setOnClickListener(this);
		backgroundHeightLayout = (RelativeLayout) findViewById(R.id.float_setting_height_layout);
		backgroundHeightLayout.setOnClickListener(this);
		backgroundColorLayout = (RelativeLayout) findViewById(R.id.float_setting_background_layout);
		backgroundColorLayout.setOnClickListener(this);
		borderWidthLayout = (RelativeLayout) findViewById(R.id.float_setting_stroke_layout);
		borderWidthLayout.setOnClickListener(this);
		borderRadiusLayout = (RelativeLayout) findViewById(R.id.float_setting_radius_layout);
		borderRadiusLayout.setOnClickListener(this);
		borderColorLayout = (RelativeLayout) findViewById(R.id.float_setting_scolor_layout);
		borderColorLayout.setOnClickListener(this);
		// Assigned after the listeners, but toggles only fire on user input, which comes after
		// onCreate returns.
		toggleIntent = new Intent(this, TimeFloatService.class);
		addAd(rootLayout);
	}
	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (receiver != null) {
			unregisterReceiver(receiver);
		}
	}
	/**
	 * Reuses one intent; both keys are overwritten on each call, so sendServiceSetting(1004, true)
	 * starts the service with code 1004 and state true even after an earlier code.
	 */
	private void sendServiceSetting(int setting, boolean state) {
		toggleIntent.putExtra("service_handle_setting", setting);
		toggleIntent.putExtra("service_handle_setting_state", state);
		startService(toggleIntent);
	}
	/**
	 * With through mode checked, the movable and closeable boxes are disabled; unchecked, both are
	 * enabled again.
	 */
	private void updateMoveCloseEnabled() {
		boolean through = throughCheck.isChecked();
		movableCheck.setEnabled(!through);
		closeableCheck.setEnabled(!through);
	}
	private void updateHintVisibility() {
		boolean through = throughCheck.isChecked();
		boolean topable = topCheck.isChecked();
		// The hint shows only for the pair through off and top on; through on with top on hides
		// it.
		if (!through && topable) {
			hintView.setVisibility(View.VISIBLE);
		} else {
			hintView.setVisibility(View.GONE);
		}
	}
	/**
	 * Reads background color, radius and stroke from prefs; the radius goes through dpToPx while
	 * the stroke width is passed in pixels as stored.
	 */
	private void applyBorderStyle() {
		borderDrawable.setColor(TimePowerPrefs.getBgColor());
		borderDrawable.setCornerRadius(DensityUtil.dpToPx(this, TimePowerPrefs.getSideRadius()));
		borderDrawable.setStroke(TimePowerPrefs.getSideWidth(), TimePowerPrefs.getSideColor());
	}
	private void updateTypeface() {
		// Four cases from the two boxes: both gives BOLD_ITALIC, bold only gives BOLD, italic only
		// gives ITALIC, none stays NORMAL; both flags are saved in every case.
		int typeface = Typeface.NORMAL;
		if (boldCheck.isChecked() && italicCheck.isChecked()) {
			typeface = Typeface.BOLD_ITALIC;
			TimePowerPrefs.setFontBold(true);
			TimePowerPrefs.setFontItalic(true);
		} else if (boldCheck.isChecked()) {
			typeface = Typeface.BOLD;
			TimePowerPrefs.setFontBold(true);
			TimePowerPrefs.setFontItalic(false);
		} else if (italicCheck.isChecked()) {
			typeface = Typeface.ITALIC;
			TimePowerPrefs.setFontBold(false);
			TimePowerPrefs.setFontItalic(true);
		} else {
			TimePowerPrefs.setFontBold(false);
			TimePowerPrefs.setFontItalic(false);
		}
		// Only the power and time texts get the new typeface; the percent text is left as it is.
		if (isFloatViewShowing()) {
			Typeface font = Typeface.defaultFromStyle(typeface);
			App.timeFloatView.getPowerText().setTypeface(font);
			App.timeFloatView.getTimeText().setTypeface(font);
		}
	}
	/**
	 * True only while the time float view exists. Every live update checks this first.
	 */
	static boolean isFloatViewShowing() {
		return App.timeFloatView != null;
	}
	/**
	 * Sets size in sp on the power, percent and time texts while the view exists, and saves
	 * nothing itself; with no view it does nothing.
	 */
	static void applyFontSize(int size) {
		if (isFloatViewShowing()) {
			App.timeFloatView.getPowerText().setTextSize(TypedValue.COMPLEX_UNIT_SP, size);
			App.timeFloatView.getPercentText().setTextSize(TypedValue.COMPLEX_UNIT_SP, size);
			App.timeFloatView.getTimeText().setTextSize(TypedValue.COMPLEX_UNIT_SP, size);
			// Each text is set again with its own current content as a spannable buffer after the
			// size change.
			App.timeFloatView.getPowerText().setText(App.timeFloatView.getPowerText().getText(),
					TextView.BufferType.SPANNABLE);
			App.timeFloatView.getPercentText().setText(App.timeFloatView.getPercentText().getText(),
					TextView.BufferType.SPANNABLE);
			App.timeFloatView.getTimeText().setText(App.timeFloatView.getTimeText().getText(),
					TextView.BufferType.SPANNABLE);
		}
	}
	/**
	 * Nulling the field after dismiss keeps the activity from holding a closed dialog; the next
	 * row click creates a new one.
	 */
	static void clearSeekBarDialog(TimePowerSettingActivity activity) {
		activity.seekBarDialog = null;
	}
	static void clearColorDialog(TimePowerSettingActivity activity) {
		activity.colorDialog = null;
	}
	static void clearMessageDialog(TimePowerSettingActivity activity) {
		activity.tipDialog = null;
	}
}
