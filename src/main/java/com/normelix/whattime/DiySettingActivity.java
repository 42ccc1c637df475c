/*
 * Settings screen for a custom floating view. It restores each option from FloatViewPrefs into
 * check boxes, then writes every later change back to the prefs. When App.diyFloatView exists, the
 * change is also applied to that view at once. Changes that involve the float service go to
 * DiyFloatService as start intents, some with a service_diy_hangle code. Font, background and
 * border values are edited through seek-bar, color-picker and input dialogs whose listeners are
 * separate classes built with this activity. A broadcast receiver is registered in onCreate and
 * removed in onDestroy.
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
import com.normelix.whattime.dialog.InputDialog;
import com.normelix.whattime.dialog.SeekBarDialog;
import com.normelix.whattime.prefs.FloatViewPrefs;
import com.normelix.whattime.service.DiyFloatService;
import com.normelix.whattime.util.DensityUtil;
import com.normelix.whattime.util.ShareHelper;

/**
 * One instance serves as the click and check-change listener for all its views, so both callbacks
 * dispatch on the view id.
 */
public class DiySettingActivity extends BaseActivity implements View.OnClickListener,
		CompoundButton.OnCheckedChangeListener {

	private RelativeLayout rootLayout;
	private TextView titleText;
	private RelativeLayout backLayout;
	private Button shareButton;
	CheckBox floatCheckBox;
	private CheckBox desktopCheckBox;
	private RelativeLayout textLayout;
	private CheckBox throughCheckBox;
	private CheckBox movableCheckBox;
	private CheckBox closeableCheckBox;
	private CheckBox topCheckBox;
	private TextView hintText;
	private RelativeLayout helpLayout;
	private CheckBox boldCheckBox;
	private CheckBox italicCheckBox;
	private RelativeLayout fontSizeLayout;
	private RelativeLayout fontColorLayout;
	private RelativeLayout backgroundHeightLayout;
	private RelativeLayout backgroundColorLayout;
	private RelativeLayout borderWidthLayout;
	private RelativeLayout cornerRadiusLayout;
	private RelativeLayout borderColorLayout;
	/**
	 * Kept so that onDestroy unregisters the same receiver instance that onCreate registered.
	 */
	private BroadcastReceiver closeReceiver;
	
	/**
	 * Each dialog field holds only the most recently opened dialog of its kind. Each click that
	 * opens one replaces the earlier reference, and the static clear helpers reset the fields to
	 * null.
	 */
	SeekBarDialog seekBarDialog;
	ColorPickerDialog colorPickerDialog;
	InputDialog inputDialog;
	/**
	 * Refilled from prefs by applyBackgroundStyle before the background, border and corner dialogs
	 * open.
	 */
	GradientDrawable backgroundDrawable;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_diy_setting);
		rootLayout = (RelativeLayout) findViewById(R.id.rootLayout);
		titleText = (TextView) findViewById(R.id.title);
		titleText.setText("自定义悬浮窗");
		backLayout = (RelativeLayout) findViewById(R.id.backButton);
		backLayout.setVisibility(View.VISIBLE);
		backLayout.setOnClickListener(this);
		shareButton = (Button) findViewById(R.id.elseButton);
		shareButton.setVisibility(View.VISIBLE);
		shareButton.setText("分享");
		shareButton.setOnClickListener(this);
		backgroundDrawable = new GradientDrawable();
		floatCheckBox = (CheckBox) findViewById(R.id.floatCheckBox);
		// Each box is set from prefs before its listener is attached. Restoring the saved state
		// therefore does not run onCheckedChanged, so it neither starts the service nor rewrites
		// prefs.
		floatCheckBox.setChecked(FloatViewPrefs.isFlowView());
		floatCheckBox.setOnCheckedChangeListener(this);
		desktopCheckBox = (CheckBox) findViewById(R.id.hangleCheckBox);
		desktopCheckBox.setChecked(FloatViewPrefs.isFlowDesktop());
		desktopCheckBox.setOnCheckedChangeListener(this);
		textLayout = (RelativeLayout) findViewById(R.id.textLayout);
		textLayout.setOnClickListener(this);
		throughCheckBox = (CheckBox) findViewById(R.id.fixedCheckBox);
		throughCheckBox.setChecked(FloatViewPrefs.isThrough());
		throughCheckBox.setOnCheckedChangeListener(this);
		movableCheckBox = (CheckBox) findViewById(R.id.shadowCheckBox);
		movableCheckBox.setChecked(FloatViewPrefs.isMoveable());
		movableCheckBox.setOnCheckedChangeListener(this);
		closeableCheckBox = (CheckBox) findViewById(R.id.outlineCheckBox);
		closeableCheckBox.setChecked(FloatViewPrefs.isCloseable());
		closeableCheckBox.setOnCheckedChangeListener(this);
		topCheckBox = (CheckBox) findViewById(R.id.hintCheckBox);
		topCheckBox.setChecked(FloatViewPrefs.isTotopable());
		topCheckBox.setOnCheckedChangeListener(this);
		hintText = (TextView) findViewById(R.id.hintText);
		// These two calls read throughCheckBox, topCheckBox, movableCheckBox, closeableCheckBox and
		// hintText. They must therefore run only after all of those have been found and restored
		// from prefs.
		updateSubOptionsEnabled();
		updateHintVisibility();
		helpLayout = (RelativeLayout) findViewById(R.id.helpLayout);
		helpLayout.setOnClickListener(this);
		boldCheckBox = (CheckBox) findViewById(R.id.boldCheckBox);
		boldCheckBox.setChecked(FloatViewPrefs.isFontBold());
		boldCheckBox.setOnCheckedChangeListener(this);
		italicCheckBox = (CheckBox) findViewById(R.id.italicCheckBox);
		italicCheckBox.setChecked(FloatViewPrefs.isFontItalic());
		italicCheckBox.setOnCheckedChangeListener(this);
		fontSizeLayout = (RelativeLayout) findViewById(R.id.fontSizeLayout);
		fontSizeLayout.setOnClickListener(this);
		fontColorLayout = (RelativeLayout) findViewById(R.id.fontColorLayout);
		fontColorLayout.setOnClickListener(this);
		backgroundHeightLayout = (RelativeLayout) findViewById(R.id.backgroundHeightLayout);
		backgroundHeightLayout.setOnClickListener(this);
		backgroundColorLayout = (RelativeLayout) findViewById(R.id.backgroundColorLayout);
		backgroundColorLayout.setOnClickListener(this);
		borderWidthLayout = (RelativeLayout) findViewById(R.id.borderWidthLayout);
		borderWidthLayout.setOnClickListener(this);
		cornerRadiusLayout = (RelativeLayout) findViewById(R.id.cornerRadiusLayout);
		cornerRadiusLayout.setOnClickListener(this);
		borderColorLayout = (RelativeLayout) findViewById(R.id.borderColorLayout);
		borderColorLayout.setOnClickListener(this);
		// The receiver is built with a reference to this activity and is registered for one custom
		// action only.
		closeReceiver = new DiySettingReceiver(this);
		registerReceiver(closeReceiver, new IntentFilter(
				"com.normelix.whattime.broadcast.closediyfloatview"));
		addAd(rootLayout);

	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// closeReceiver is only set when onCreate reaches its registration. The null check skips
		// unregistering when onCreate stopped earlier.
		if (closeReceiver!=null) {
			unregisterReceiver(closeReceiver);
			
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.backButton:
			finish();
			break;
		case R.id.elseButton:
			ShareHelper.show(this);
			break;
		case R.id.helpLayout:
			Intent intent = new Intent(this, HelpActivity.class);
			startActivity(intent);
			break;
		case R.id.fontSizeLayout:
			// Sizes range from 8 to 38. A seek bar starts at 0, so progress is the size minus
			// minSize: max progress is 30, and a saved size of 14 opens at progress 6.
			final int maxSize = 38;
			final int minSize = 8;
			seekBarDialog = new SeekBarDialog(this);
			seekBarDialog.setPositiveButton("确定", new DiyPanelDismissListener(this));
			seekBarDialog.setTitle("字体大小");
			seekBarDialog.setMessage(currentLabel + FloatViewPrefs.getFontSize());
			seekBarDialog.setLeftLabel(minSize + "");
			seekBarDialog.setRightLabel(maxSize + "");

			seekBarDialog.getSeekBar().setMax(maxSize - minSize);
			seekBarDialog.getSeekBar().setProgress(FloatViewPrefs.getFontSize() - minSize);
			seekBarDialog.getSeekBar().setOnSeekBarChangeListener(
					new DiyTextSizeListener(this));
			seekBarDialog.show();
			break;
		case R.id.fontColorLayout:
			colorPickerDialog = new ColorPickerDialog(this, FloatViewPrefs.getFontColor());
			colorPickerDialog.setTitle("字体颜色与透明度");
			colorPickerDialog.resetColor();
			colorPickerDialog.setListener(new DiyTextColorPickListener(this));
			colorPickerDialog.getOldColorPanel().setOnClickListener(
					new DiyTextColorConfirmListener(this));
			colorPickerDialog.show();
			break;
		case R.id.backgroundHeightLayout:
			// One height step is 2 dp converted to pixels. The bar runs from 0 to 3 steps, with
			// the saved step count as progress, and the listener receives the step size in pixels.
			final int perPadding = DensityUtil.dpToPx(this, 2);
			final int maxPadding = 3;
			seekBarDialog = new SeekBarDialog(this);
			seekBarDialog.setPositiveButton("确定", new DiyPanelCancelListener(this));
			seekBarDialog.setTitle("背景高度");
			seekBarDialog.setMessage(currentLabel + FloatViewPrefs.getBgHeight());
			seekBarDialog.setLeftLabel(0 + "");
			seekBarDialog.setRightLabel(maxPadding + "");
			seekBarDialog.getSeekBar().setMax(maxPadding);
			seekBarDialog.getSeekBar().setProgress(FloatViewPrefs.getBgHeight());
			seekBarDialog.getSeekBar().setOnSeekBarChangeListener(
					new DiyPaddingListener(this, perPadding));
			seekBarDialog.show();
			break;
		case R.id.backgroundColorLayout:
			// applyBackgroundStyle refreshes backgroundDrawable from the current prefs before this
			// dialog and the border and corner dialogs open.
			applyBackgroundStyle();
			colorPickerDialog = new ColorPickerDialog(this, FloatViewPrefs.getBgColor());
			colorPickerDialog.setTitle("背景颜色与透明度");
			colorPickerDialog.resetColor();
			colorPickerDialog.setListener(new DiyColorPickListener(this));
			colorPickerDialog.getOldColorPanel().setOnClickListener(
					new DiyColorConfirmListener(this));
			colorPickerDialog.show();
			break;
		case R.id.borderWidthLayout:
			applyBackgroundStyle();
			final int maxWidth = 6;
			// The border color is read once here and handed to the width listener, so the listener
			// receives the color as it stood when the dialog opened.
			final int oldColor = FloatViewPrefs.getSideColor();
			seekBarDialog = new SeekBarDialog(this);
			seekBarDialog.setPositiveButton("确定", new DiyPanelCloseListener(this));
			seekBarDialog.setTitle("边框粗细");
			seekBarDialog.setMessage(currentLabel + FloatViewPrefs.getSideWidth());
			seekBarDialog.setLeftLabel(0 + "");
			seekBarDialog.setRightLabel(maxWidth + "");
			seekBarDialog.getSeekBar().setMax(maxWidth);
			seekBarDialog.getSeekBar().setProgress(FloatViewPrefs.getSideWidth());
			seekBarDialog.getSeekBar().setOnSeekBarChangeListener(
					new DiyStrokeWidthListener(this, oldColor));
			seekBarDialog.show();
			break;
		case R.id.cornerRadiusLayout:
			applyBackgroundStyle();
			// Progress is the saved radius in the range 0 to 12; applyBackgroundStyle treats this
			// same pref as dp.
			final int maxRadius = 12;
			seekBarDialog = new SeekBarDialog(this);
			seekBarDialog.setPositiveButton("确定", new DiyPanelHideListener(this));
			seekBarDialog.setTitle("边框圆角弧度");
			seekBarDialog.setMessage(currentLabel + FloatViewPrefs.getSideRadius());
			seekBarDialog.setLeftLabel(0 + "");
			seekBarDialog.setRightLabel(maxRadius + "");
			seekBarDialog.getSeekBar().setMax(maxRadius);
			seekBarDialog.getSeekBar().setProgress(FloatViewPrefs.getSideRadius());
			seekBarDialog.getSeekBar().setOnSeekBarChangeListener(
					new DiyCornerRadiusListener(this));
			seekBarDialog.show();
			break;
		case R.id.borderColorLayout:
			applyBackgroundStyle();
			// As in the width case, the current border width is captured once and given to both
			// the pick listener and the confirm listener on the old-color panel.
			final int oldWidth = FloatViewPrefs.getSideWidth();
			colorPickerDialog = new ColorPickerDialog(this, FloatViewPrefs.getSideColor());
			colorPickerDialog.setTitle("边框颜色与透明度");
			colorPickerDialog.resetColor();
			colorPickerDialog.setListener(new DiyStrokeColorPickListener(this, oldWidth));
			colorPickerDialog.getOldColorPanel().setOnClickListener(
					new DiyStrokeColorConfirmListener(this, oldWidth));
			colorPickerDialog.show();
			break;
		case R.id.textLayout:
			inputDialog = new InputDialog(this);
			// The dialog is prefilled with the saved content and made not cancelable. Its three
			// buttons, each with its own listener class, are left as the ways to act on it.
			String text = FloatViewPrefs.getDiyContent();
			inputDialog.setInputText(text);
			inputDialog.setPositiveButton("取消", new DiyTextPanelHideListener(this));
			inputDialog.setNegativeButton("清空", new DiyTextClearListener(this));
			inputDialog.setNeutralButton("确定", new DiyTextApplyListener(this));
			inputDialog.setTitle("显示的内容");
			inputDialog.setNotCancelable();
			inputDialog.show();
			break;
		default:
			break;
		}
	}

	/**
	 * Copies background color, corner radius and border from prefs into backgroundDrawable. The
	 * radius pref is converted from dp to pixels, while the border width pref is passed to
	 * setStroke unchanged, so it counts as pixels.
	 */
	private void applyBackgroundStyle() {
		backgroundDrawable.setColor(FloatViewPrefs.getBgColor());
		backgroundDrawable.setCornerRadius(DensityUtil.dpToPx(this,
				FloatViewPrefs.getSideRadius()));
		backgroundDrawable.setStroke(FloatViewPrefs.getSideWidth(),
				FloatViewPrefs.getSideColor());
	}

	/**
	 * Runs from onCreate and after either the through or top box changes, so the hint follows both
	 * boxes. Example: through off with top on shows it; through on hides it whatever top is.
	 */
	private void updateHintVisibility() {
		// The hint text shows only when touch-through is off and the on-top box is checked.
		if (throughCheckBox.isChecked() || !topCheckBox.isChecked()) {
			hintText.setVisibility(View.GONE);
		} else {
			hintText.setVisibility(View.VISIBLE);
		}

	}

	/**
	 * Holds the permission hint dialog opened when the float box is checked; clearMessageDialog
	 * resets it to null.
	 */
	CheckDialog hintDialog;

	/**
	 * Runs after the box has taken its new state, so isChecked and the boxes' own isChecked()
	 * already reflect the change.
	 */
	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

		switch (buttonView.getId()) {
		case R.id.floatCheckBox:

			// The pref is saved first in both branches. When checked, the service is started with
			// no extra; when unchecked, it is started with service_diy_hangle set to 30000.
			FloatViewPrefs.setFlowView(isChecked);
			if (isChecked) {
				startService(new Intent(this, DiyFloatService.class));
				// The hint dialog is built only while isMiuiSet() is false, and it is made not
				// cancelable.
				if (!FloatViewPrefs.isMiuiSet()) {
					hintDialog = new CheckDialog(this);
					hintDialog.setPositiveButton("知道了", new DiyToggleConfirmListener(
							this));
					hintDialog.setNegativeButton("查看帮助", new DiyHelpClickListener(this));
					hintDialog.setTitle("提示");
					hintDialog.setMessage("如果遇到无法后台显示悬浮窗的情况,请在系统中开启大师的悬浮窗权限,具体操作方法请查看帮助.");
					hintDialog.setCheckText("不再提示");
					hintDialog.setCancelable(false);
					hintDialog.show();
				}
			} else {
				Intent i = new Intent(this, DiyFloatService.class);
				i.putExtra("service_diy_hangle", 30000);
				startService(i);

			}
			break;
		case R.id.hangleCheckBox:

			// The pref and the static App.desktopOnly flag are set together. The 30005 intent is
			// always sent, and a second intent follows only if the float view pref is on: 30003
			// when checked, 30004 when unchecked. Unchecking with the float view off sends just
			// 30005.
			FloatViewPrefs.setFlowDesktop(isChecked);
			App.desktopOnly = isChecked;

			Intent desktopIntent = new Intent(this, DiyFloatService.class);
			desktopIntent.putExtra("service_diy_hangle", 30005);
			startService(desktopIntent);

			if (isChecked) {
				if (FloatViewPrefs.isFlowView()) {
					Intent i = new Intent(this, DiyFloatService.class);
					i.putExtra("service_diy_hangle", 30003);
					startService(i);
				}
			} else {

				if (FloatViewPrefs.isFlowView()) {
					Intent i = new Intent(this, DiyFloatService.class);
					i.putExtra("service_diy_hangle", 30004);
					startService(i);
				}

			}
			break;
		case R.id.shadowCheckBox:
			FloatViewPrefs.setMoveable(isChecked);
			// Movable and closeable changes always reach the pref; the live view is updated only
			// when it exists.
			if (isFloatViewShowing()) {
				App.diyFloatView.setMovable(isChecked);
			}
			break;
		case R.id.outlineCheckBox:
			FloatViewPrefs.setCloseable(isChecked);
			if (isFloatViewShowing()) {
				App.diyFloatView.setAutoHide(isChecked);
			}
			break;
		case R.id.fixedCheckBox:
			// setWindowMode gets both boxes' states, already including this change, before the
			// pref is written. updateSubOptionsEnabled then enables or disables the move and close
			// boxes.
			if (isFloatViewShowing()) {
				App.diyFloatView.setWindowMode(throughCheckBox.isChecked(), topCheckBox.isChecked());
			}
			FloatViewPrefs.setThrough(isChecked);
			updateSubOptionsEnabled();
			updateHintVisibility();
			break;
		case R.id.hintCheckBox:
			if (isFloatViewShowing()) {
				App.diyFloatView.setWindowMode(throughCheckBox.isChecked(), topCheckBox.isChecked());
			}
			FloatViewPrefs.setTotopable(isChecked);
			updateHintVisibility();
			break;
		// Both style boxes route to updateTypeface, which reads both boxes and so handles either
		// change the same way.
		case R.id.boldCheckBox:
			updateTypeface();
			break;
		case R.id.italicCheckBox:
			updateTypeface();
			break;

		default:
			break;
		}
	}

	/**
	 * Treats a non-null App.diyFloatView as the floating view being present. Every live update in
	 * this class passes through this test, so with no view a change only reaches the prefs.
	 */
	static boolean isFloatViewShowing() {
		return App.diyFloatView != null;
	}

	// Applies the font size (in sp) to the floating view while it is shown.
	static void updateFloatTextSize(int size) {
		if (isFloatViewShowing()) {
			App.diyFloatView.getLabel().setTextSize(TypedValue.COMPLEX_UNIT_SP, size);
			App.diyFloatView.getLabel().setText(App.diyFloatView.getLabel().getText(),
					TextView.BufferType.SPANNABLE);
		}
	}

	/**
	 * These static helpers null the activity's dialog fields from outside an instance method. They
	 * only drop references and dismiss nothing.
	 */
	static void clearSeekBarDialog(DiySettingActivity activity) {
		activity.seekBarDialog = null;
	}

	static void clearColorDialog(DiySettingActivity activity) {
		activity.colorPickerDialog = null;
	}

	static void clearMessageDialog(DiySettingActivity activity) {
		activity.hintDialog = null;
	}

	private void updateSubOptionsEnabled() {
		// In touch-through mode the move and close options are disabled. Their saved values are
		// kept.
		if (throughCheckBox.isChecked()) {
			movableCheckBox.setEnabled(false);
			closeableCheckBox.setEnabled(false);
		} else {
			movableCheckBox.setEnabled(true);
			closeableCheckBox.setEnabled(true);
		}
	}

	private final String currentLabel = "当前值：";

	/**
	 * Maps the two boxes to one of four styles and always writes both font prefs, so the prefs
	 * match the boxes after any change. Example: bold checked and italic unchecked gives
	 * Typeface.BOLD, with bold true and italic false; neither checked keeps NORMAL with both
	 * false.
	 */
	private void updateTypeface() {
		int style = Typeface.NORMAL;
		if (boldCheckBox.isChecked() && italicCheckBox.isChecked()) {
			style = Typeface.BOLD_ITALIC;
			FloatViewPrefs.setFontBold(true);
			FloatViewPrefs.setFontItalic(true);
		} else if (boldCheckBox.isChecked()) {
			style = Typeface.BOLD;
			FloatViewPrefs.setFontBold(true);
			FloatViewPrefs.setFontItalic(false);
		} else if (italicCheckBox.isChecked()) {
			style = Typeface.ITALIC;
			FloatViewPrefs.setFontBold(false);
			FloatViewPrefs.setFontItalic(true);
		} else {
			FloatViewPrefs.setFontBold(false);
			FloatViewPrefs.setFontItalic(false);
		}

		// The chosen style reaches the live label through Typeface.defaultFromStyle only while the
		// view exists.
		if (isFloatViewShowing()) {
			App.diyFloatView.getLabel().setTypeface(Typeface.defaultFromStyle(style));

		}
	}

}
