/*
 * Backs a list widget with ItemData rows, each showing an icon, a title and an optional badge.
 * getView inflates list_item only when it gets no view to reuse, and caches that view's three
 * children in a ViewHolder stored as the view's tag. When a row view is reused, it takes the
 * holder back from the tag and rebinds the same three children to the item at the new position.
 */
package com.normelix.whattime.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.normelix.whattime.R;
import com.normelix.whattime.model.ItemData;

import java.util.List;

public final class ItemAdapter extends BaseAdapter
{
	private LayoutInflater inflater;
	/**
	 * Raw list whose elements getView casts to ItemData, so every element must be one. The
	 * reference is kept as passed in.
	 */
	private List items;

	public ItemAdapter(Context context, List data)
	{
		this.inflater = LayoutInflater.from(context);

		this.items = data;
	}

	@Override
	public final int getCount()
	{
		return this.items.size();
	}

	@Override
	public final Object getItem(int position)
	{
		return this.items.get(position);
	}

	@Override
	public final long getItemId(int position)
	{
		// Ids are plain positions, so the row at position 3 gets id 3.
		return position;
	}

	@Override
	public final View getView(int position, View convertView, ViewGroup parent)
	{
		ViewHolder holder;
		if (convertView == null)
		{
			convertView = inflater.inflate(R.layout.list_item, null);

			holder = new ViewHolder();

			holder.icon = ((ImageView)convertView.findViewById(R.id.icon));
			holder.title = ((TextView)convertView.findViewById(R.id.title));
			holder.badge = ((ImageView)convertView.findViewById(R.id.badge));

			convertView.setTag(holder);
		}
		else
		{
			holder = (ViewHolder)convertView.getTag();
		}

		holder.icon.setBackgroundResource(((ItemData)this.items.get(position)).getIconRes());
		holder.title.setText(((ItemData)this.items.get(position)).getTitle());

		// Set in both branches because a recycled row keeps its previous visibility.
		if (((ItemData)this.items.get(position)).hasBadge())
		{
			holder.badge.setVisibility(View.VISIBLE);
		}
		else
		{
			holder.badge.setVisibility(View.GONE);
		}

		return convertView;
	}
}
