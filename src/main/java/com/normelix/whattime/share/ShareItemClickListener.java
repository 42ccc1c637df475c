/*
 * Launches the app tapped in the share grid with an ACTION_SEND intent that carries the subject
 * and the share text. The constructor fixes the type code at 1, which maps to text/plain. The list
 * passed in is the one backing the adapter, so the click id, which equals the position, indexes
 * straight into it.
 */
package com.normelix.whattime.share;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;

import java.io.File;
import java.util.List;

final class ShareItemClickListener implements AdapterView.OnItemClickListener {
	
	final ShareDialog dialog;
	
	private final List shareTargets;
	
	private final int shareType;
	
	private final String subject;
	
	private final String text;
	
	private final String filePath;
	
	ShareItemClickListener(ShareDialog dialog, List shareTargets, 
			String subject, String text) {
		this.dialog = dialog;
		this.shareTargets = shareTargets;
		// 只分享文字，没有文件
		this.shareType = 1;
		this.subject = subject;
		this.text = text;
		this.filePath = null;
	}

	@Override
	public final void onItemClick(AdapterView parent, View view, int position,
			long id) {
		// Guards against a negative id before it is cast to an index.
		if (id >= 0) {
			Context context = dialog.context;
			// The chosen entry's package and activity name are then set as an explicit component,
			// so the intent goes to that one activity with no chooser.
			ShareAppInfo app = (ShareAppInfo) shareTargets.get((int) id);
			// 分享到应用的意图
			Intent intent = new Intent(Intent.ACTION_SEND);
			// 打开指定的应用的某个界面
			intent.setComponent(new ComponentName(app.getPackageName(),
					app.getActivityName()));
			
			// Maps the type code to a MIME type; an unknown code falls back to text/plain.
			switch (shareType) {
			case 1: // 分享文字
				intent.setType("text/plain");
				break;
			case 2: // 分享jpeg图片
				intent.setType("image/jpeg");
				break;
			case 3: // 分享png图片
				intent.setType("image/png");
				break;
			case 4: // 分享gif图片
				intent.setType("image/gif");
				break;
			case 5: // 分享任意类型
				intent.setType("text/*");
				break;
			default:
				intent.setType("text/plain");
				break;
			}
			
			// 消息内容
			intent.putExtra(Intent.EXTRA_SUBJECT, subject);
			intent.putExtra(Intent.EXTRA_TEXT, text);
			
			if (shareType != 1) {
				// 图片的地址
				try {
					intent.putExtra(Intent.EXTRA_STREAM, 
							Uri.fromFile(new File(filePath)));
				} catch (Exception e) {
					Log.e("错误", "找不到文件");
				}
			}
			context.startActivity(intent);
		}
	}

}
