/*
 * Click listener that dismisses the CheckDialog it was given, for any clicked view, and takes no
 * other action.
 */
package com.normelix.whattime;

import android.view.View;

import com.normelix.whattime.dialog.CheckDialog;

final class MainDialogCancelListener implements View.OnClickListener {

    private final MainActivity activity;
    private final CheckDialog dialog;

    MainDialogCancelListener(MainActivity activity, CheckDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View view) {
        dialog.dismiss();
    }
}
