/*
 * Closes the AboutActivity passed in at construction whenever the listened-to view is clicked.
 */
package com.normelix.whattime;

import android.view.View;

final class AboutFinishClickListener implements View.OnClickListener {
	final AboutActivity activity;

	AboutFinishClickListener(AboutActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		activity.finish();
	}
}
