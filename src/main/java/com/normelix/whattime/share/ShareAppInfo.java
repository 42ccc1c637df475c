/*
 * Plain holder for one share target found by ShareUtils: the package and activity name that
 * together address the activity through a ComponentName, plus the label and icon shown in the
 * share grid. Every field starts null and is filled through its setter.
 */
package com.normelix.whattime.share;

import android.graphics.drawable.Drawable;

/**
 * 分享到可用的应用列表信息
 * 
 *
 */
public final class ShareAppInfo {

	/** 包名 */
	private String packageName;
	/** 类名 */
	private String activityName;
	/** 显示的名称 */
	private String label;
	/** 显示的图标 */
	private Drawable icon;

	public final void setActivityName(String activityName) {
		this.activityName = activityName;
	}

	public final void setPackageName(String packageName) {
		this.packageName = packageName;
	}

	public final void setLabel(String label) {
		this.label = label;
	}

	public final void setIcon(Drawable icon) {
		this.icon = icon;
	}

	public final String getActivityName() {
		return this.activityName;
	}

	public final String getPackageName() {
		return this.packageName;
	}

	public final String getLabel() {
		return this.label;
	}

	public final Drawable getIcon() {
		return this.icon;
	}

}
