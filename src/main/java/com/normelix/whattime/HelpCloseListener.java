/*
 * Click listener that closes its HelpActivity by calling finish on it, whatever view was clicked.
 */
package com.normelix.whattime;

import android.view.View;

final class HelpCloseListener implements View.OnClickListener {

    private final HelpActivity activity;

    HelpCloseListener(HelpActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        activity.finish();
    }
}
