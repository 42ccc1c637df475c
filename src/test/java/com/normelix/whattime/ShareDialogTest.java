/*
 * Opens the share dialog from the MainActivity header after registering one fake app that accepts
 * plain-text sends. The test checks that the grid lists only that app, that picking it sends the
 * share text to it, that the copy button puts the same text on the clipboard and closes the
 * dialog, and that the positive button closes a reopened dialog.
 */
package com.normelix.whattime;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.ResolveInfo;
import android.widget.GridView;

import org.junit.Test;
import org.robolectric.Robolectric;

public class ShareDialogTest extends AppTestBase {

    @Test
    public void listsTextAppsSendsTheShareTextCopiesItAndCancels() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        awaitConfig(main);
        // Registers the fake app under an ACTION_SEND text/plain intent with the default category,
        // so the dialog's lookup of share targets finds it.
        Intent send = new Intent(Intent.ACTION_SEND, null);
        send.addCategory(Intent.CATEGORY_DEFAULT);
        send.setType("text/plain");
        ResolveInfo notes = new ResolveInfo();
        notes.nonLocalizedLabel = "便签";
        notes.activityInfo = new ActivityInfo();
        notes.activityInfo.packageName = "com.example.notes";
        notes.activityInfo.name = "com.example.notes.ShareActivity";
        notes.activityInfo.applicationInfo = new ApplicationInfo();
        notes.activityInfo.applicationInfo.packageName = "com.example.notes";
        shadowOf(main.getPackageManager()).addResolveInfoForIntent(send, notes);

        click(main.getWindow().getDecorView(), R.id.topFlowTextViewShareButton);
        Dialog dialog = latestDialog();
        GridView grid = (GridView) dialog.findViewById(R.id.share_dialog_gridview);
        // A count of exactly 1 shows that the grid holds only the apps that were found, with no
        // fixed entries.
        assertEquals(1, grid.getAdapter().getCount());
        grid.performItemClick(null, 0, 0);
        Intent sent = shadowOf(main).getNextStartedActivity();
        assertEquals("com.example.notes.ShareActivity", sent.getComponent().getClassName());
        assertEquals("text/plain", sent.getType());
        String text = sent.getStringExtra(Intent.EXTRA_TEXT);
        assertTrue(text.startsWith("分享来自【悬浮窗大师】的内容：#悬浮窗大师#"));

        // The clipboard must hold exactly the text sent to the app, and copying closes the dialog.
        click(dialog.getWindow().getDecorView(), R.id.share_to_clip_bt);
        ClipboardManager clip = (ClipboardManager) main.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals(text, clip.getText().toString());
        assertFalse(dialog.isShowing());

        click(main.getWindow().getDecorView(), R.id.topFlowTextViewShareButton);
        dialog = latestDialog();
        click(dialog.getWindow().getDecorView(), R.id.message_dialog_positive_button);
        assertFalse(dialog.isShowing());
    }
}
