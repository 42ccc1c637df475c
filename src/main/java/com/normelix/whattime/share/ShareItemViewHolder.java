/*
 * Caches a share cell's title and icon views so that recycled cells skip findViewById.
 */
package com.normelix.whattime.share;

import android.widget.ImageView;
import android.widget.TextView;

final class ShareItemViewHolder {
	
	TextView titleView;

	ImageView iconView;

}
