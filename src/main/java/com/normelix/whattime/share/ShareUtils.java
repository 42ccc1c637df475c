/*
 * Static helpers for sharing: one lists the activities able to receive a plain-text ACTION_SEND,
 * and the other puts text on the system clipboard.
 */
package com.normelix.whattime.share;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.text.ClipboardManager;

import java.util.ArrayList;
import java.util.List;

/**
 * 分享工具类
 *
 */
public final class ShareUtils {
	
	/**
	 * 获取可用的应用列表
	 * 
	 * @param context
	 * @return
	 */
	public static final List getShareApps(Context context) {
		// 结果
		List shareApps = new ArrayList();
		
		final PackageManager pm = context.getPackageManager();
		
		final Intent intent = new Intent(Intent.ACTION_SEND, null);
		intent.addCategory(Intent.CATEGORY_DEFAULT);
		intent.setType("text/plain");
		
		// Asks for the activities that match the intent, with no extra flags; a null result yields
		// the empty list.
		List<ResolveInfo> rInfos = context.getPackageManager().queryIntentActivities(intent, 0);
		if (rInfos == null) {
			return shareApps;
		}
		
		ShareAppInfo shareApp;
		
		// Builds one ShareAppInfo per match, in the order the package manager returned, with the
		// label and icon loaded up front.
		for (ResolveInfo rInfo : rInfos) {
			shareApp = new ShareAppInfo();
			shareApp.setPackageName(rInfo.activityInfo.packageName);
			shareApp.setActivityName(rInfo.activityInfo.name);
			shareApp.setLabel(rInfo.loadLabel(pm).toString());
			shareApp.setIcon(rInfo.loadIcon(pm));
			shareApps.add(shareApp);
		}
		return shareApps;
	}
	
	/** 复制到剪贴板 */
	public static final void copyToClipboard(final Context context, 
			String text) {
		// Uses the android.text clipboard manager, whose setText stores plain text.
		ClipboardManager clip = (ClipboardManager) context.getSystemService(
				Context.CLIPBOARD_SERVICE);
		clip.setText(text); 
	}
	
}
