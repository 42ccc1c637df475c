/*
 * Click listener that opens url with an ACTION_VIEW intent and then dismisses its CheckDialog;
 * MainDialogOpenUrlListener does the same in the opposite order.
 */
package com.normelix.whattime;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.normelix.whattime.dialog.CheckDialog;

final class MainOpenUrlListener implements View.OnClickListener {

    private final MainActivity activity;
    private final String url;
    private final CheckDialog dialog;

    MainOpenUrlListener(MainActivity activity, String url, CheckDialog dialog) {
        this.activity = activity;
        this.url = url;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View view) {
        Uri uri = Uri.parse(url);
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        activity.startActivity(intent);
        // Dismissal comes after startActivity, so if that call throws the dialog stays open.
        dialog.dismiss();
    }
}
