/*
 * Routes taps in MainActivity's menu list by row id. Id 0 opens the share helper or the store
 * listing, depending on App.showShare. Ids 1 and 2 open the help and about screens, and any other
 * id shows a notice dialog built from the menuItems entry at that id.
 */
package com.normelix.whattime;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.AdapterView;

import com.normelix.whattime.app.App;
import com.normelix.whattime.model.ItemData;
import com.normelix.whattime.util.ShareHelper;

final class MainItemClickListener implements AdapterView.OnItemClickListener {

    private final MainActivity activity;

    MainItemClickListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The row id, not the position, picks the action; the default branch also uses it as the
        // index into menuItems.
        switch ((int) id) {
            case 0:
                if (App.showShare) {
                    ShareHelper.show(activity);
                } else {
                    try {
                        // The market scheme asks a store app for this package's own listing.
                        Uri uri = Uri.parse("market://details?id=" + activity.getPackageName());
                        Intent promptIntent = new Intent(Intent.ACTION_VIEW, uri);
                        promptIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        activity.startActivity(promptIntent);
                    } catch (Exception e) {
                        Uri uri = Uri.parse("http://dwz.cn/B86Wy");
                        Intent promptIntent = new Intent(Intent.ACTION_VIEW, uri);
                        activity.startActivity(promptIntent);
                    }
                }
                break;
            case 1:
                activity.startActivity(new Intent(activity, HelpActivity.class));
                break;
            case 2:
                activity.startActivity(new Intent(activity, AboutActivity.class));
                break;
            default:
                // Rows added by MainConfigHandler reach this branch and carry the title, content
                // and url it set.
                ItemData itemData = activity.menuItems.get((int) id);
                MainActivity.showNoticeDialog(activity, itemData.getTitle(), itemData.getContent(), itemData.getUrl());
                break;
        }
    }
}
