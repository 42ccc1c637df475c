/*
 * Caches a list row's icon, title and badge views so a reused row skips the findViewById lookups.
 */
package com.normelix.whattime.adapter;

import android.widget.ImageView;
import android.widget.TextView;

final class ViewHolder
{
	ImageView icon;
	TextView title;
	ImageView badge;
}
