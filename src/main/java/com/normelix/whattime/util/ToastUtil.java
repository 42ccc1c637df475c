/*
 * Shows toasts through one static Toast that is reused across calls instead of being created each
 * time. A null context makes a call do nothing.
 */
package com.normelix.whattime.util;

import android.content.Context;
import android.widget.Toast;

public final class ToastUtil {

    private static String lastMessage;
    protected static Toast toast = null;
    private static long lastShowTime = 0;
    private static long currentTime = 0;

    /**
     * 单例 Toast
     */
    public static void show(Context context, String message) {
        if(context != null) {
            if(null == toast) {
                // 首次调用toast为空，初始化一个不定时的toast
                toast = Toast.makeText(context, message, Toast.LENGTH_SHORT);
                toast.show();
                lastShowTime = System.currentTimeMillis();
            } else {
                // toast被调用超过1次
                currentTime = System.currentTimeMillis();
                // The text is compared with the last text set through setText. The first call does
                // not record its text, so the next call always takes the update branch.
                if(message.equals(lastMessage)) {
                    // 输出相同文本信息
                    if(currentTime - lastShowTime > 0) {
                        // 在不定时toast下被调用一次后
                        toast.show();
                    }
                } else {
                    // 不相同 则更新toast内容
                    lastMessage = message;
                    // Updates the text of the existing toast in place, which keeps the short
                    // duration it was created with.
                    toast.setText(message);
                    toast.show();
                }
            }
            lastShowTime = currentTime;
        }

    }
}
