/*
 * Wraps an Android Dialog whose content is a layout inflated once in the constructor, with a
 * title, an optional message, an optional check box and up to two buttons. The constructor looks
 * up every child view, so the setters can run before or after show(); they change the held views,
 * which show() then installs as the window content. Setting a button or the check box text makes
 * its row visible. The caller reads the box state through getCheckBox(), for example inside a
 * button listener, and closes the dialog with dismiss().
 */
package com.normelix.whattime.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.normelix.whattime.R;

/**
 * 附带选择框的对话框
 * 
 */
public final class CheckDialog {

	private View view;

	private Dialog dialog;

	private TextView titleView;

	private TextView messageView;

	private CheckBox checkBox;

	private Button positiveButton;

	private LinearLayout positiveRow;

	private Button negativeButton;

	private LinearLayout negativeRow;

	/**
	 * 构造方法
	 * 
	 * @param context
	 */
	public CheckDialog(Context context) {
		// Inflated with no parent, so the size comes from the window layout set in show() rather
		// than from a container.
		view = LayoutInflater.from(context).inflate(
				R.layout.dialog_check_layout, null);
		dialog = new Dialog(context, R.style.Theme_Dialog_Translucent);

		titleView = (TextView) view.findViewById(R.id.message_dialog_title_text);
		messageView = (TextView) view.findViewById(R.id.message_dialog_content_text);
		checkBox = (CheckBox) view.findViewById(R.id.message_dialog_check_box);
		positiveButton = (Button) view.findViewById(R.id.message_dialog_positive_button);
		positiveRow = (LinearLayout) view.findViewById(R.id.message_dialog_positive_row);
		negativeButton = (Button) view.findViewById(R.id.message_dialog_neutral_button);
		negativeRow = (LinearLayout) view.findViewById(R.id.message_dialog_neutral_row);
	}

	/**
	 * 显示
	 * 
	 */
	public final void show() {
		// The view is attached only after show(), and the window is then stretched to full width
		// while its height follows the content.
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
	 * 设置是否可取消
	 * 
	 * @param cancelable
	 */
	public final void setCancelable(boolean cancelable) {
		dialog.setCancelable(cancelable);
	}

	/**
	 * 关闭对话框
	 * 
	 */
	public final void dismiss() {
		// The isShowing check turns a call before show(), or a second call, into a no-op.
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
		messageView.setVisibility(View.VISIBLE);
		messageView.setText(message);
	}

	/**
	 * 取消
	 * @param title
	 * @param listener
	 */
	public final void setNegativeButton(String title,
			android.view.View.OnClickListener listener) {
		negativeRow.setVisibility(View.VISIBLE);
		negativeButton.setText(title);
		negativeButton.setOnClickListener(listener);
	}
	
	/**
	 * 选择框
	 * @return
	 */
	public final CheckBox getCheckBox() {
		return checkBox;
	}

	/**
	 * 设置文字
	 * @param s
	 */
	public final void setCheckText(String s) {
		checkBox.setVisibility(View.VISIBLE);
		checkBox.setText(s);
	}

}
