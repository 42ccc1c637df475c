/*
 * Wraps an Android Dialog around an inflated layout with a title, a message, a SeekBar between
 * left and right labels, and up to two buttons. The constructor finds every child view once, so
 * setters may run before show(), which then installs the view as full-width window content.
 * getSeekBar() hands out the SeekBar itself, so the caller sets its range, progress and change
 * listener directly. The caller then reads the chosen value when a button is clicked.
 */
package com.normelix.whattime.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.normelix.whattime.R;

/**
 * 带SeekBar的对话框
 * 
 * 
 */
public final class SeekBarDialog {

	private View view;

	private Dialog dialog;

	private TextView titleView;

	private TextView messageView;

	private SeekBar seekBar;

	private TextView leftLabel;

	private TextView rightLabel;

	private Button positiveButton;

	private LinearLayout positiveRow;

	private Button negativeButton;

	private LinearLayout negativeRow;
	
	private LinearLayout extraRow;

	/**
	 * 构造方法
	 * 
	 * @param context
	 */
	public SeekBarDialog(Context context) {
		// Inflated with no parent, so the window layout set in show() decides the width.
		view = LayoutInflater.from(context).inflate(
				R.layout.dialog_seekbar_layout, null);
		dialog = new Dialog(context, R.style.Theme_Dialog_Translucent);

		titleView = (TextView) view.findViewById(R.id.message_dialog_title_text);
		messageView = (TextView) view.findViewById(R.id.message_dialog_content_text);
		seekBar = (SeekBar) view.findViewById(R.id.message_dialog_seekbar);
		leftLabel = (TextView) view.findViewById(R.id.message_dialog_label_left);
		rightLabel = (TextView) view.findViewById(R.id.message_dialog_label_right);
		positiveButton = (Button) view.findViewById(R.id.message_dialog_positive_button);
		positiveRow = (LinearLayout) view.findViewById(R.id.message_dialog_positive_row);
		negativeButton = (Button) view.findViewById(R.id.message_dialog_neutral_button);
		negativeRow = (LinearLayout) view.findViewById(R.id.message_dialog_neutral_row);
		extraRow = (LinearLayout) view.findViewById(R.id.mesage_dialog_extra_row);
	}

	/**
	 * 显示对话框
	 * 
	 */
	public final void show() {
		// The view is attached after show(), and the window then spans the full width with its
		// height wrapping the content.
		dialog.show();
		dialog.getWindow().setContentView(view);
		dialog.getWindow().setLayout(LayoutParams.MATCH_PARENT,
				LayoutParams.WRAP_CONTENT);
	}

	/**
	 * 设置标题
	 * 
	 * @param title
	 */
	public final void setTitle(String title) {
		titleView.setText(title);
	}

	/**
	 * 设置确定按钮
	 * 
	 * @param title
	 * @param listener
	 */
	public final void setPositiveButton(String title,
			android.view.View.OnClickListener listener) {
		positiveRow.setVisibility(View.VISIBLE);
		positiveButton.setText(title);
		positiveButton.setOnClickListener(listener);
	}

	/**
	 * 关闭对话框
	 * 
	 */
	public final void dismiss() {
		// The isShowing check turns a call on a hidden dialog into a no-op.
		if (dialog != null && dialog.isShowing()) {
			dialog.dismiss();
		}
	}

	/**
	 * 设置内容
	 * 
	 * @param message
	 */
	public final void setMessage(String message) {
		// Only sets the text; the message keeps whatever visibility the layout gives it.
		messageView.setText(message);
	}
	
	/**
	 * 获取SeekBar
	 * @return
	 */
	public final SeekBar getSeekBar() {
		return seekBar;
	}
	
	/**
	 * 滑块左侧说明
	 * @param text
	 */
	public final void setLeftLabel(String text) {
		leftLabel.setText(text);
	}
	
	/**
	 * 滑块右侧说明
	 * @param text
	 */
	public final void setRightLabel(String text) {
		rightLabel.setText(text);
	}

}
