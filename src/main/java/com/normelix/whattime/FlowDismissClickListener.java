/*
 * Closes the flow settings seek bar dialog on click, then passes the activity to
 * FlowSettingActivity.clearSeekBarDialog.
 */
package com.normelix.whattime;

import android.view.View;

final class FlowDismissClickListener implements View.OnClickListener {

    final FlowSettingActivity activity;

	FlowDismissClickListener(final FlowSettingActivity a) {
		activity = a;
	}

	@Override
	public final void onClick(final View v) {
		activity.seekBarDialog.dismiss();
        // Runs only after the dismiss call.
        FlowSettingActivity.clearSeekBarDialog(activity);
	}
}
