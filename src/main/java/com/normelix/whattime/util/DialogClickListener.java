/*
 * Closes the share dialog given at construction. ShareHelper uses it as the dialog's cancel button
 * handler.
 */
package com.normelix.whattime.util;

import android.view.View;

final class DialogClickListener implements View.OnClickListener {

    private final com.normelix.whattime.share.ShareDialog dialog;

    DialogClickListener(com.normelix.whattime.share.ShareDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View v) {
        dialog.dismiss();
    }
}
