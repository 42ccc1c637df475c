/*
 * Copies the prepared share text to the clipboard through the dialog's context, then closes the
 * dialog.
 */
package com.normelix.whattime.share;

import android.view.View;

/**
 * 分享对话框复制到剪贴板
 * 
 */
final class ShareDialogClickListener implements android.view.View.OnClickListener {
	
	final ShareDialog dialog;
	
	/**
	 * The text is fixed when showShareList creates this listener.
	 */
	private final String shareText;

	ShareDialogClickListener(ShareDialog dialog, String shareText) {
		this.dialog = dialog;
		this.shareText = shareText;
	}
	
	@Override
	public final void onClick(View view) {
		ShareUtils.copyToClipboard(dialog.context, shareText);
		dialog.dismiss();
	}

}
