/*
 * Builds a share dialog whose grid lists the activities that accept plain-text sends, plus a
 * button that copies the text to the clipboard. showShareList composes the share text, wires the
 * copy button to ShareDialogClickListener, and queries the apps through ShareUtils. It then binds
 * them to the grid with ShareItemClickListener. That one list backs both the adapter and the click
 * listener, so grid positions match list indexes. The context field is package-visible because
 * both listeners read it to reach the clipboard and to start activities.
 */
package com.normelix.whattime.share;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.Button;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.normelix.whattime.R;

import java.util.List;

/**
 * 分享对话框
 * 
 * 
 */
public final class ShareDialog {

	private View contentView;

	private Dialog dialog;

	private TextView titleView;

	private TextView messageView;

	private Button firstButton;

	private LinearLayout firstRow;
	
	private Button shareButton;
	
	private LinearLayout shareRow;

	private Button secondButton;

	private LinearLayout secondRow;
	
	private GridView gridView;
	
	private ShareAppAdapter adapter;
	
	Context context;

	/**
	 * 构造方法
	 * 
	 * @param context
	 */
	public ShareDialog(Context context) {
		this.context = context;
		contentView = LayoutInflater.from(context).inflate(
				R.layout.share_dialog_layout, null);
		dialog = new Dialog(context, R.style.Theme_Dialog_Translucent);

		titleView = (TextView) contentView.findViewById(R.id.message_dialog_title_text);
		messageView = (TextView) contentView.findViewById(R.id.message_dialog_content_text);
		firstButton = (Button) contentView
				.findViewById(R.id.message_dialog_positive_button);
		firstRow = (LinearLayout) contentView
				.findViewById(R.id.message_dialog_positive_row);
		secondButton = (Button) contentView
				.findViewById(R.id.message_dialog_neutral_button);
		secondRow = (LinearLayout) contentView
				.findViewById(R.id.message_dialog_neutral_row);
		shareButton = (Button) contentView.findViewById(R.id.share_to_clip_bt);
		shareRow = (LinearLayout) contentView.findViewById(R.id.share_to_clip_ly);
	}

	/** 显示对话框 */
	public final void show() {
		dialog.show();
		// The view is attached after show(), and the window is then set to full width with a
		// wrapped height.
		dialog.getWindow().setContentView(contentView);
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
	public final void setFirstButton(String title,
			android.view.View.OnClickListener listener) {
		firstRow.setVisibility(View.VISIBLE);
		firstButton.setText(title);
		firstButton.setOnClickListener(listener);
	}

	/**
	 * Turns cancelling on, so the back key can close the dialog.
	 */
	public final void setCancelable() {
		dialog.setCancelable(true);
	}

	/**
	 * 显示分享应用的列表
	 * @param ctName 分享的主题
	 * @param shareContent 分享的内容
	 */
	public final void showShareList(final String ctName,
			final String shareContent) {
		// 分享到其他应用
		String shareText = "分享来自【" + context.getResources().getString(R.string.app_name) + "】的内容："
				+ "#" + ctName + "#" + shareContent;

		// With app name A, topic T and content C, the text reads 分享来自【A】的内容：#T#C; the same string
		// goes to the clipboard and into each send intent.
		shareRow.setVisibility(View.VISIBLE);
		// 复制到剪贴板
		shareButton.setOnClickListener(new ShareDialogClickListener(this, shareText));

		// Each call queries the package manager again and replaces the adapter, so the grid shows
		// the apps installed at that moment.
		List shareApps = ShareUtils.getShareApps(context);
		adapter = new ShareAppAdapter(context, shareApps);
		gridView = (GridView) contentView.findViewById(R.id.share_dialog_gridview);
		// 去掉gridview的选择器
		gridView.setSelector(new ColorDrawable(0));
		gridView.setAdapter(adapter);
		gridView.setOnItemClickListener(new ShareItemClickListener(this, shareApps, 
				ctName, shareText));
	}

	/** 关闭对话框 */
	public final void dismiss() {
		if (dialog != null && dialog.isShowing()) {
			dialog.dismiss();
		}
	}

}
