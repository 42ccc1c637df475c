/*
 * Builds a share dialog titled "Share to" and makes it cancelable. It gives the dialog a fixed
 * invite text for the share list and a cancel button that dismisses it, and shows the dialog only
 * after all of this is configured.
 */
package com.normelix.whattime.util;

import android.content.Context;

import com.normelix.whattime.share.ShareDialog;

public final class ShareHelper {
    public static void show(Context context) {
        ShareDialog dialog = new ShareDialog(context);
        dialog.setTitle("分享到");
        dialog.setCancelable();
        String inviteDesc = "[悬浮窗大师]手机玩游戏看视频等全屏状态下可以看时间电量啦，加上极致轻巧的流量悬浮窗，完全免费无广告，立即下载体验：http://app.example/download ";
        dialog.showShareList("悬浮窗大师", inviteDesc);
        dialog.setFirstButton("取消", new DialogClickListener(dialog));
        dialog.show();
    }
}
