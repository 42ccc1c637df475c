/*
 * Wraps an Android Dialog around an inflated layout holding a title, one text field and up to
 * three buttons: positive, negative and neutral. Child views are found once in the constructor, so
 * setters may run before or after show(), which installs the view as full-width window content.
 * Each button setter shows its row and attaches the caller's click listener. No code here closes
 * the dialog on a click, so a listener that wants it closed reads getInputText() and calls
 * dismiss() itself.
 */
package com.normelix.whattime.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.normelix.whattime.R;

/**
 * 输入对话框
 * 
 */
public final class InputDialog {

	private View view;

	private Dialog dialog;

	private TextView titleView;

	private EditText inputField;

	private Button positiveButton;

	private LinearLayout positiveRow;

	private Button neutralButton;

	private LinearLayout neutralRow;

	private Button negativeButton;

	private LinearLayout negativeRow;

	/**
	 * 构造方法
	 * 
	 * @param context
	 */
	public InputDialog(Context context) {
		// Inflated without a parent; the size comes from the window layout set in show().
		view = LayoutInflater.from(context).inflate(
				R.layout.dialog_input_layout, null);
		dialog = new Dialog(context, R.style.Theme_Dialog_Translucent);

		titleView = (TextView) view.findViewById(R.id.message_dialog_title_text);
		inputField = (EditText) view.findViewById(R.id.message_dialog_input_field);
		positiveButton = (Button) view.findViewById(R.id.message_dialog_positive_button);
		positiveRow = (LinearLayout) view.findViewById(R.id.message_dialog_positive_row);
		negativeButton = (Button) view.findViewById(R.id.message_dialog_negative_button);
		negativeRow = (LinearLayout) view.findViewById(R.id.message_dialog_negative_row);
		neutralButton = (Button) view.findViewById(R.id.message_dialog_neutral_button);
		neutralRow = (LinearLayout) view.findViewById(R.id.message_dialog_neutral_row);
	}

	/** 显示 */
	public final void show() {
		// The view is attached after show(), then the window spans the full width with its height
		// wrapping the content.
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

	/** 不可取消 */
	public final void setNotCancelable() {
		// With cancelling off, the back key no longer closes the dialog, which leaves dismiss() as
		// the way to close it.
		dialog.setCancelable(false);
	}

	/** 关闭对话框 */
	public final void dismiss() {
		// Does nothing when the dialog is not showing, so a second call is a no-op.
		if (dialog != null && dialog.isShowing()) {
			dialog.dismiss();
		}
	}

	/**
	 * 设置输入框的内容
	 * @param s
	 */
	public final void setInputText(String s) {
		inputField.setText(s);
	}

	/**
	 * 取消
	 * @param title
	 * @param listener
	 */
	public void setNegativeButton(String title,
			android.view.View.OnClickListener listener) {
		negativeRow.setVisibility(View.VISIBLE);
		negativeButton.setText(title);
		negativeButton.setOnClickListener(listener);
	}

	/**
	 * 中立
	 * @param title
	 * @param listener
	 */
	public void setNeutralButton(String title,
			android.view.View.OnClickListener listener) {
		neutralRow.setVisibility(View.VISIBLE);
		neutralButton.setText(title);
		neutralButton.setOnClickListener(listener);
	}
	
	/**
	 * 获取输入内容
	 * @return
	 */
	public final String getInputText() {
		// Converts the field's editable text to a String; an empty field gives an empty string.
		return inputField.getText().toString();
	}

}
