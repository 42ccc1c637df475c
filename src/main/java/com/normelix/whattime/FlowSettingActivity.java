/*
 * Runs the settings screen for the floating traffic window. Each checkbox or row saves its value
 * through FlowFloatPrefs and, while App.flowFloatView is non-null, also applies the change to that
 * live window's views. The activity is the single click and check-change listener and dispatches
 * on the view ID. Rows open a SeekBarDialog or ColorPickerDialog whose listener objects are built
 * with this activity, and the dialog fields hold the dialog currently open. onCreate also
 * registers a broadcast receiver for the close action, which onDestroy unregisters.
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
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.CompoundButton.OnCheckedChangeListener;
import android.widget.RelativeLayout;
import android.widget.SeekBar.OnSeekBarChangeListener;
import android.widget.TextView;

import com.normelix.whattime.app.App;
import com.normelix.whattime.base.BaseActivity;
import com.normelix.whattime.dialog.CheckDialog;
import com.normelix.whattime.dialog.ColorPickerDialog;
import com.normelix.whattime.dialog.SeekBarDialog;
import com.normelix.whattime.monitor.FlowFloatHelper;
import com.normelix.whattime.prefs.FlowFloatPrefs;
import com.normelix.whattime.util.DensityUtil;
import com.normelix.whattime.util.ShareHelper;

public class FlowSettingActivity extends BaseActivity implements OnClickListener,
        OnCheckedChangeListener {
    private RelativeLayout titleBar;
    private TextView titleText;
    private RelativeLayout backButton;
    private Button shareButton;

    /**
     * Package-private, unlike most other view fields. It reflects and sets the saved "show window"
     * flag.
     */
    CheckBox floatWindowCheck;

    private RelativeLayout refreshItem;

    private CheckBox iconCheck;

    private CheckBox txrxCheck;

    private CheckBox throughCheck;
    private CheckBox movableCheck;
    private CheckBox closeableCheck;
    private CheckBox topCheck;
    private TextView reminderText;

    private RelativeLayout helpItem;

    private CheckBox boldCheck;

    private CheckBox italicCheck;

    private RelativeLayout fontSizeItem;

    private RelativeLayout fontColorItem;
    private RelativeLayout backgroundHeightItem;
    private RelativeLayout backgroundColorItem;

    private RelativeLayout borderWidthItem;
    private RelativeLayout borderRadiusItem;
    private RelativeLayout borderColorItem;
    private BroadcastReceiver closeReceiver;
    
    
    /**
     * Each of the three dialog fields holds the most recent dialog of its kind. onClick replaces
     * it, and the static clear methods set it back to null.
     */
    CheckDialog messageDialog;
    SeekBarDialog seekBarDialog;
    ColorPickerDialog colorDialog;
    /**
     * Shared by the background and border rows. applyBorderStyle refills it from prefs before each
     * of those dialogs opens.
     */
    GradientDrawable borderDrawable;

    /**
     * Placed before the stored number in seek-bar dialog messages.
     */
    private final String currentValuePrefix = "当前值：";
    /**
     * Used only by the refresh-interval dialog, whose value is in seconds.
     */
    private final String currentValueSecondsPrefix = "当前值(单位秒)：";

    // 同步悬浮窗的文字大小与图标尺寸
    static void updateFontSize(FlowSettingActivity activity, int size) {
        // When no window is shown, nothing is touched here.
        if (isFloatWindowShown()) {
            App.flowFloatView.getValueText().setTextSize(TypedValue.COMPLEX_UNIT_SP, size);
            App.flowFloatView.getUnitText().setTextSize(TypedValue.COMPLEX_UNIT_SP, size);
            App.flowFloatView.getSubText().setTextSize(TypedValue.COMPLEX_UNIT_SP, size);
            App.flowFloatView.getTitleText().setTextSize(TypedValue.COMPLEX_UNIT_SP, size);
            // The font size is also used as a dp edge for the icon, so at size 14 on a density-2
            // screen the icon becomes 28 by 28 px.
            int iconSize = DensityUtil.dpToPx(activity, size);
            // The existing LayoutParams object is changed and then passed back through
            // setLayoutParams, so the new size takes effect.
            ViewGroup.LayoutParams layoutParams = App.flowFloatView.getIcon().getLayoutParams();
            layoutParams.height = iconSize;
            layoutParams.width = iconSize;
            App.flowFloatView.getIcon().setLayoutParams(layoutParams);
            // Each of the four text views gets its current text set again, unchanged, as a
            // spannable buffer after the size change.
            App.flowFloatView.getValueText().setText(App.flowFloatView.getValueText().getText(),
                    TextView.BufferType.SPANNABLE);
            App.flowFloatView.getUnitText().setText(App.flowFloatView.getUnitText().getText(),
                    TextView.BufferType.SPANNABLE);
            App.flowFloatView.getSubText().setText(App.flowFloatView.getSubText().getText(),
                    TextView.BufferType.SPANNABLE);
            App.flowFloatView.getTitleText().setText(App.flowFloatView.getTitleText().getText(),
                    TextView.BufferType.SPANNABLE);
        }
    }

    /**
     * Called from onCreate and whenever touch-through is toggled, so the enabled state always
     * follows throughCheck.
     */
    private void updateSubCheckBoxes() {
        // Touch-through greys out the move and close toggles. Their saved values stay as they are.
        if (throughCheck.isChecked()) {
            movableCheck.setEnabled(false);
            closeableCheck.setEnabled(false);
        } else {
            movableCheck.setEnabled(true);
            closeableCheck.setEnabled(true);
        }
    }

    /**
     * Depends on both throughCheck and topCheck, so it runs after either of them changes and once
     * in onCreate.
     */
    private void updateTipVisibility() {
        // The reminder text shows only when touch-through is off and stay-on-top is on.
        if (throughCheck.isChecked() || !topCheck.isChecked()) {
            reminderText.setVisibility(View.GONE);
        } else {
            reminderText.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Only drops the activity's reference to the dialog. Dismissing it is left to whoever calls
     * this.
     */
    static void clearSeekBarDialog(FlowSettingActivity activity) {
        activity.seekBarDialog = null;
    }

    /**
     * The background colour and stroke colour come straight from prefs. The corner radius goes
     * from dp to px, so 6 dp at density 2 becomes 12 px. The stroke width is passed as stored, in
     * pixels.
     */
    private void applyBorderStyle() {
        borderDrawable.setColor(FlowFloatPrefs.getBgColor());
        borderDrawable.setCornerRadius(DensityUtil.dpToPx(this, FlowFloatPrefs.getSideRadius()));
        borderDrawable.setStroke(FlowFloatPrefs.getSideWidth(), FlowFloatPrefs.getSideColor());
    }

    static void clearColorDialog(FlowSettingActivity activity) {
        activity.colorDialog = null;
    }

    /**
     * The window counts as shown exactly when App.flowFloatView is non-null. updateFontSize and
     * applyTypefaceStyle use this as their guard.
     */
    static boolean isFloatWindowShown() {
        return App.flowFloatView != null;
    }

    static void clearMessageDialog(FlowSettingActivity activity) {
        activity.messageDialog = null;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // Every case saves its pref. Most cases also update the live window, but only if it
        // exists. A case with no window still saves the pref.
        switch (buttonView.getId()) {
            case R.id.flowFloatWindowCheck:
                // The flag is saved before either helper runs, in both the checked and unchecked
                // branches.
                FlowFloatPrefs.setFlowView(isChecked);
                if (isChecked) {
                    FlowFloatHelper.startIfConnected(this);

                    // The hint dialog appears on each enable until FlowFloatPrefs.isMiuiSet()
                    // returns true. It is non-cancelable, so only its two buttons close it.
                    if (!FlowFloatPrefs.isMiuiSet()) {
                        messageDialog = new CheckDialog(FlowSettingActivity.this);
                        messageDialog.setPositiveButton("知道了",
                                new ConfirmDismissClickListener(this));
                        messageDialog.setNegativeButton("查看帮助",
                                new HelpDismissClickListener(this));
                        messageDialog.setTitle("提示");
                        messageDialog
                                .setMessage("如果遇到无法后台显示悬浮窗的情况,请在系统中开启大师的悬浮窗权限,具体操作方法请查看帮助.");
                        messageDialog.setCheckText("不再提示");
                        messageDialog.setCancelable(false);
                        messageDialog.show();
                    }
                } else {
                    FlowFloatHelper.updateFlowFloat(this);
                }
                break;
            // The close toggle is stored as closeable and applied to the live window through
            // setAutoHide.
            case R.id.flowCloseable:
                FlowFloatPrefs.setCloseable(isChecked);
                if (App.flowFloatView != null) {
                    App.flowFloatView.setAutoHide(isChecked);
                }
                break;
            // This ID belongs to movableCheck, and its value is stored as moveable.
            case R.id.flowGameMode:
                FlowFloatPrefs.setMoveable(isChecked);
                if (App.flowFloatView != null) {
                    App.flowFloatView.setMovable(isChecked);
                }
                break;
            // This ID belongs to throughCheck. onCheckedChanged fires after the new state is set,
            // so setWindowMode already sees the new touch-through value together with the current
            // stay-on-top value.
            case R.id.flowAutoHideMode:
                if (App.flowFloatView != null) {
                    App.flowFloatView.setWindowMode(throughCheck.isChecked(), topCheck.isChecked());
                }
                FlowFloatPrefs.setThrough(isChecked);
                // Touch-through also controls whether the move and close toggles are enabled and
                // whether the reminder text shows.
                updateSubCheckBoxes();
                updateTipVisibility();
                break;
            // Same as the touch-through case, but for topCheck. Only the reminder text depends on
            // it, so the sub-checkboxes are not refreshed here.
            case R.id.flowZUp:
                if (App.flowFloatView != null) {
                    App.flowFloatView.setWindowMode(throughCheck.isChecked(), topCheck.isChecked());
                }
                FlowFloatPrefs.setTotopable(isChecked);
                updateTipVisibility();
                break;
            // Bold and italic share one handler, which rebuilds the style from both boxes.
            // Toggling either one therefore rewrites both prefs.
            case R.id.flowFloatForn:
                applyTypefaceStyle();
                break;
            case R.id.flowFloatFornItalic:
                applyTypefaceStyle();
                break;
            // The icon and the title text are shown or hidden together.
            case R.id.flowFloatIcon:
                if (App.flowFloatView != null) {
                    if (isChecked) {
                        App.flowFloatView.getIcon().setVisibility(View.VISIBLE);
                        App.flowFloatView.getTitleText().setVisibility(View.VISIBLE);
                    } else {
                        App.flowFloatView.getIcon().setVisibility(View.GONE);
                        App.flowFloatView.getTitleText().setVisibility(View.GONE);
                    }
                }
                FlowFloatPrefs.setShowIcon(isChecked);
                break;
            // App.showTxrx changes only while the window exists. The pref is saved either way.
            case R.id.flowFloatTxrx:
                if (App.flowFloatView != null) {
                    if (isChecked) {
                        App.flowFloatView.getUnitText().setVisibility(View.VISIBLE);
                        App.flowFloatView.getSubText().setVisibility(View.VISIBLE);
                        App.showTxrx = true;
                    } else {
                        App.flowFloatView.getUnitText().setVisibility(View.GONE);
                        App.flowFloatView.getSubText().setVisibility(View.GONE);
                        App.showTxrx = false;
                    }
                }
                FlowFloatPrefs.setShowTxrx(isChecked);
                break;
        }
    }

    /**
     * Combines the two boxes into one of four styles. For example, bold on and italic off gives
     * Typeface.BOLD and saves bold=true, italic=false.
     */
    private void applyTypefaceStyle() {
        int typeStyle = Typeface.NORMAL;
        if (boldCheck.isChecked() && italicCheck.isChecked()) {
            typeStyle = Typeface.BOLD_ITALIC;
            FlowFloatPrefs.setFontBold(true);
            FlowFloatPrefs.setFontItalic(true);
        } else if (boldCheck.isChecked()) {
            typeStyle = Typeface.BOLD;
            FlowFloatPrefs.setFontBold(true);
            FlowFloatPrefs.setFontItalic(false);
        } else if (italicCheck.isChecked()) {
            typeStyle = Typeface.ITALIC;
            FlowFloatPrefs.setFontBold(false);
            FlowFloatPrefs.setFontItalic(true);
        } else {
            FlowFloatPrefs.setFontBold(false);
            FlowFloatPrefs.setFontItalic(false);
        }
        // Only the value, unit and sub texts are restyled. The title text keeps its typeface.
        if (isFloatWindowShown()) {
            App.flowFloatView.getValueText().setTypeface(Typeface.defaultFromStyle(typeStyle));
            App.flowFloatView.getUnitText().setTypeface(Typeface.defaultFromStyle(typeStyle));
            App.flowFloatView.getSubText().setTypeface(Typeface.defaultFromStyle(typeStyle));
        }
    }

    @Override
    public void onClick(View v) {
        // The seek-bar rows map the bar's progress onto the stored value, sometimes with an
        // offset. The colour rows seed the picker with the stored colour.
        switch (v.getId()) {
            // The bar runs 0–4 and progress is the value in seconds minus 1, so a stored 3 s puts
            // the thumb at 2.
            case R.id.topFlowIntervalItem:
                seekBarDialog = new SeekBarDialog(FlowSettingActivity.this);
                seekBarDialog.setPositiveButton("确定", new CancelDialogClickListener(this));
                seekBarDialog.setTitle("刷新间隔");
                seekBarDialog.setMessage(currentValueSecondsPrefix
                        + FlowFloatPrefs.getShowRefresh());
                seekBarDialog.setLeftLabel("1");
                seekBarDialog.setRightLabel("5");
                seekBarDialog.getSeekBar().setMax(4);
                seekBarDialog.getSeekBar().setProgress(FlowFloatPrefs.getShowRefresh() - 1);
                OnSeekBarChangeListener seekBarListener = new IntervalSeekBarListener(this);
                seekBarDialog.getSeekBar().setOnSeekBarChangeListener(seekBarListener);
                seekBarDialog.show();
                break;
            case R.id.topFlowBackButton:
                finish();
                break;
            case R.id.topFlowTextViewShareButton:
                ShareHelper.show(FlowSettingActivity.this);
                break;
            // The range is 8–38 on a bar of 0–30, with progress = size − 8. A stored 14 therefore
            // starts at progress 6.
            case R.id.topFlowFontSizeItem:
                seekBarDialog = new SeekBarDialog(FlowSettingActivity.this);
                seekBarDialog.setPositiveButton("确定", new CloseDialogClickListener(this));
                seekBarDialog.setTitle("字体大小");
                seekBarDialog.setMessage(currentValuePrefix + FlowFloatPrefs.getFontSize());
                seekBarDialog.setLeftLabel("8");
                seekBarDialog.setRightLabel("38");
                seekBarDialog.getSeekBar().setMax(30);
                seekBarDialog.getSeekBar().setProgress(FlowFloatPrefs.getFontSize() - 8);
                OnSeekBarChangeListener textSizeSeekBarListener = new FontSizeSeekBarListener(this);
                seekBarDialog.getSeekBar().setOnSeekBarChangeListener(textSizeSeekBarListener);
                seekBarDialog.show();
                break;
            // The picker starts from the saved font colour. Clicking the old-colour panel is
            // handled by its own confirm listener, separate from the pick listener.
            case R.id.topFlowFontColorItem:
                colorDialog = new ColorPickerDialog(FlowSettingActivity.this,
                        FlowFloatPrefs.getFontColor());
                colorDialog.setTitle("字体颜色与透明度");
                colorDialog.resetColor();

                TextColorPickListener textColorListener = new TextColorPickListener(this);
                colorDialog.setListener(textColorListener);
                colorDialog.getOldColorPanel().setOnClickListener(new TextColorConfirmClickListener(this));
                colorDialog.show();
                break;
            // paddingPx is 2 dp in pixels, for example 6 px at density 3, and is handed to the
            // listener. The bar is 0–3 and progress equals the stored height with no offset.
            case R.id.topFlowBgHeightItem:
                int paddingPx = DensityUtil.dpToPx(FlowSettingActivity.this, 2);
                seekBarDialog = new SeekBarDialog(FlowSettingActivity.this);
                seekBarDialog.setPositiveButton("确定", new DialogDismissClickListener(this));
                seekBarDialog.setTitle("背景高度");
                seekBarDialog.setMessage(currentValuePrefix + FlowFloatPrefs.getBgHeight());
                seekBarDialog.setLeftLabel("0");
                seekBarDialog.setRightLabel("3");
                seekBarDialog.getSeekBar().setMax(3);
                seekBarDialog.getSeekBar().setProgress(FlowFloatPrefs.getBgHeight());
                OnSeekBarChangeListener bgPaddingListener = new PaddingSeekBarListener(this,
                        paddingPx);
                seekBarDialog.getSeekBar().setOnSeekBarChangeListener(bgPaddingListener);
                seekBarDialog.show();
                break;
            // applyBorderStyle runs first so borderDrawable matches the saved border values before
            // the background colour is edited.
            case R.id.topFlowBgColorItem:
                applyBorderStyle();
                colorDialog = new ColorPickerDialog(FlowSettingActivity.this,
                        FlowFloatPrefs.getBgColor());
                colorDialog.setTitle("背景颜色与透明度");
                colorDialog.resetColor();

                FlowColorPickListener backgroundColorListener = new FlowColorPickListener(this);
                colorDialog.setListener(backgroundColorListener);
                colorDialog.getOldColorPanel().setOnClickListener(new FlowColorConfirmListener(this));
                colorDialog.show();
                break;
            // The stroke colour is read once here. The listener keeps that value for as long as
            // this dialog is open.
            case R.id.topFlowBorderWidthItem:
                applyBorderStyle();
                int strokeColor = FlowFloatPrefs.getSideColor();
                seekBarDialog = new SeekBarDialog(FlowSettingActivity.this);
                seekBarDialog.setPositiveButton("确定", new FlowDismissClickListener(this));
                seekBarDialog.setTitle("边框粗细");
                seekBarDialog.setMessage(currentValuePrefix + FlowFloatPrefs.getSideWidth());
                seekBarDialog.setLeftLabel("0");
                seekBarDialog.setRightLabel("6");
                seekBarDialog.getSeekBar().setMax(6);
                seekBarDialog.getSeekBar().setProgress(FlowFloatPrefs.getSideWidth());
                OnSeekBarChangeListener listener = new StrokeWidthSeekBarListener(this, strokeColor);
                seekBarDialog.getSeekBar().setOnSeekBarChangeListener(listener);

                seekBarDialog.show();
                break;
            // The bar runs 0–12 in dp, with progress equal to the stored radius.
            case R.id.topFlowBorderRadiusItem:
                applyBorderStyle();
                seekBarDialog = new SeekBarDialog(FlowSettingActivity.this);
                seekBarDialog.setPositiveButton("确定", new DismissDialogClickListener(this));
                seekBarDialog.setTitle("边框圆角弧度");
                seekBarDialog.setMessage(currentValuePrefix + FlowFloatPrefs.getSideRadius());
                seekBarDialog.setLeftLabel("0");
                seekBarDialog.setRightLabel("12");
                seekBarDialog.getSeekBar().setMax(12);
                seekBarDialog.getSeekBar().setProgress(FlowFloatPrefs.getSideRadius());
                OnSeekBarChangeListener cornerRadiusListener = new CornerRadiusSeekBarListener(this);
                seekBarDialog.getSeekBar().setOnSeekBarChangeListener(cornerRadiusListener);

                seekBarDialog.show();
                break;
            // The stroke width is read once here and given to both the pick listener and the
            // confirm listener.
            case R.id.topFlowBorderColorItem:
                applyBorderStyle();
                int strokeWidth = FlowFloatPrefs.getSideWidth();
                colorDialog = new ColorPickerDialog(FlowSettingActivity.this,
                        FlowFloatPrefs.getSideColor());
                colorDialog.setTitle("边框颜色与透明度");
                colorDialog.resetColor();
                StrokeColorPickListener borderColorListener = new StrokeColorPickListener(this,
                        strokeWidth);
                colorDialog.setListener(borderColorListener);
                colorDialog.getOldColorPanel().setOnClickListener(new StrokeColorConfirmClickListener(this, strokeWidth));
                colorDialog.show();
                break;
            case R.id.topFlowHelpItem:
                Intent helpInt = new Intent(FlowSettingActivity.this, HelpActivity.class);
                startActivity(helpInt);
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout reuses the shared title-bar IDs (topFlow…) that the other screens also use.
        setContentView(R.layout.other_style_flow_settings);
        titleBar = (RelativeLayout) findViewById(R.id.topFlowRelativeLayoutTitle);
        titleText = (TextView) findViewById(R.id.topFlowTextViewTtile);
        titleText.setText("流量悬浮窗");
        backButton = (RelativeLayout) findViewById(R.id.topFlowBackButton);
        backButton.setVisibility(View.VISIBLE);
        backButton.setOnClickListener(this);
        shareButton = (Button) findViewById(R.id.topFlowTextViewShareButton);
        shareButton.setVisibility(View.VISIBLE);
        shareButton.setText("分享");
        shareButton.setOnClickListener(this);
        // borderDrawable only exists after this line, so applyBorderStyle must not run before
        // onCreate reaches it.
        borderDrawable = new GradientDrawable();

        floatWindowCheck = (CheckBox) findViewById(R.id.flowFloatWindowCheck);
        // Each checkbox is seeded before its listener is attached, so restoring saved state does
        // not trigger onCheckedChanged and save the value back.
        floatWindowCheck.setChecked(FlowFloatPrefs.isFlowView());
        floatWindowCheck.setOnCheckedChangeListener(this);

        refreshItem = (RelativeLayout) findViewById(R.id.topFlowIntervalItem);
        refreshItem.setOnClickListener(this);

        iconCheck = (CheckBox) findViewById(R.id.flowFloatIcon);
        iconCheck.setChecked(FlowFloatPrefs.isShowIcon());
        iconCheck.setOnCheckedChangeListener(this);

        txrxCheck = (CheckBox) findViewById(R.id.flowFloatTxrx);
        txrxCheck.setChecked(FlowFloatPrefs.isShowTxrx());
        txrxCheck.setOnCheckedChangeListener(this);

        throughCheck = (CheckBox) findViewById(R.id.flowAutoHideMode);
        throughCheck.setChecked(FlowFloatPrefs.isThrough());
        throughCheck.setOnCheckedChangeListener(this);

        movableCheck = (CheckBox) findViewById(R.id.flowGameMode);
        movableCheck.setChecked(FlowFloatPrefs.isMoveable());
        movableCheck.setOnCheckedChangeListener(this);

        closeableCheck = (CheckBox) findViewById(R.id.flowCloseable);
        closeableCheck.setChecked(FlowFloatPrefs.isCloseable());
        closeableCheck.setOnCheckedChangeListener(this);

        topCheck = (CheckBox) findViewById(R.id.flowZUp);
        topCheck.setChecked(FlowFloatPrefs.isTotopable());
        topCheck.setOnCheckedChangeListener(this);

        reminderText = (TextView) findViewById(R.id.flowReminderText);

        // These must run after throughCheck, movableCheck, closeableCheck, topCheck and
        // reminderText are all found, because they read every one of them.
        updateSubCheckBoxes();
        updateTipVisibility();

        helpItem = (RelativeLayout) findViewById(R.id.topFlowHelpItem);
        helpItem.setOnClickListener(this);

        boldCheck = (CheckBox) findViewById(R.id.flowFloatForn);
        boldCheck.setChecked(FlowFloatPrefs.isFontBold());
        boldCheck.setOnCheckedChangeListener(this);

        italicCheck = (CheckBox) findViewById(R.id.flowFloatFornItalic);
        italicCheck.setChecked(FlowFloatPrefs.isFontItalic());
        italicCheck.setOnCheckedChangeListener(this);

        fontSizeItem = (RelativeLayout) findViewById(R.id.topFlowFontSizeItem);
        fontSizeItem.setOnClickListener(this);

        fontColorItem = (RelativeLayout) findViewById(R.id.topFlowFontColorItem);
        fontColorItem.setOnClickListener(this);

        backgroundHeightItem = (RelativeLayout) findViewById(R.id.topFlowBgHeightItem);
        backgroundHeightItem.setOnClickListener(this);

        backgroundColorItem = (RelativeLayout) findViewById(R.id.topFlowBgColorItem);
        backgroundColorItem.setOnClickListener(this);

        borderWidthItem = (RelativeLayout) findViewById(R.id.topFlowBorderWidthItem);
        borderWidthItem.setOnClickListener(this);

        borderRadiusItem = (RelativeLayout) findViewById(R.id.topFlowBorderRadiusItem);
        borderRadiusItem.setOnClickListener(this);

        borderColorItem = (RelativeLayout) findViewById(R.id.topFlowBorderColorItem);
        borderColorItem.setOnClickListener(this);

        // This receiver listens for the close-window broadcast while the screen exists.
        closeReceiver = new FlowNetworkReceiver(this);
        registerReceiver(closeReceiver,
                new IntentFilter("com.normelix.whattime.broadcast.closeflowfloatview"));

        addAd(titleBar);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The null check covers the case where onCreate stopped before the receiver was
        // registered.
        if (closeReceiver != null) unregisterReceiver(closeReceiver);
    }

}
