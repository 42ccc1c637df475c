/*
 * Click listener for a CheckDialog button that closes the dialog and then opens url with an
 * ACTION_VIEW intent started from MainActivity.
 */
package com.normelix.whattime;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.normelix.whattime.dialog.CheckDialog;

final class MainDialogOpenUrlListener implements View.OnClickListener {

    private final MainActivity activity;
    private final CheckDialog dialog;
    private final String url;

    MainDialogOpenUrlListener(MainActivity activity, CheckDialog dialog, String url) {
        this.activity = activity;
        this.dialog = dialog;
        this.url = url;
    }

    @Override
    public final void onClick(View view) {
        dialog.dismiss();
        // Dismissal comes first, so the dialog is already closed even if starting the activity
        // throws.
        Uri uri = Uri.parse(url);
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        activity.startActivity(intent);
    }
}
