/*
 * Feeds a GridView with one cell per ShareAppInfo in the given list, showing each app's label and
 * icon. Cells are recycled: a new cell is inflated only when no convertView is passed. Its
 * looked-up views are kept in a ShareItemViewHolder stored as the view's tag.
 */
package com.normelix.whattime.share;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.normelix.whattime.R;

import java.util.List;

/**
 * 可用的应用列表适配器
 * 
 *
 */
public final class ShareAppAdapter extends BaseAdapter {

	private LayoutInflater inflater;
	private List items;

	public ShareAppAdapter(Context context, List items) {
		inflater =  LayoutInflater.from(context);
		this.items = items;
	}

	public final int getCount() {
		return this.items.size();
	}

	public final Object getItem(int position) {
		return null;
	}

	public final long getItemId(int position) {
		// The id equals the position, which ShareItemClickListener uses as the list index.
		return position;
	}

	public final View getView(int position, View convertView, ViewGroup parent) {
		ShareItemViewHolder holder;
		if (convertView == null) {
			// 加载布局
			convertView = inflater.inflate(R.layout.share_app_item, null);
			holder = new ShareItemViewHolder();
			holder.iconView = (ImageView) convertView.findViewById(R.id.share_app_item_icon);
			holder.titleView = (TextView) convertView.findViewById(R.id.message_dialog_title_text);
			convertView.setTag(holder);
		} else {
			holder = (ShareItemViewHolder) convertView.getTag();
		}
		
		// The list is raw, so each element is cast and must be a ShareAppInfo.
		ShareAppInfo item = (ShareAppInfo) items.get(position);
		holder.titleView.setText(item.getLabel());
		holder.iconView.setBackgroundDrawable(item.getIcon());
		return convertView;
	}

}
