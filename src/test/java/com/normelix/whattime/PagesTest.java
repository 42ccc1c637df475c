/*
 * Opens the help and about pages. For each page it checks the text in the title bar and that the
 * title bar's back button finishes the activity, with one shared helper doing both checks for any
 * page class.
 */
package com.normelix.whattime;

import static org.junit.Assert.*;

import android.app.Activity;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;

public class PagesTest extends AppTestBase {

    private static void opensWithTitleAndClosesOnBack(Class<? extends Activity> page, String title) {
        Activity activity = Robolectric.buildActivity(page).setup().get();
        assertEquals(title, ((TextView) activity.findViewById(R.id.topFlowTextViewTtile)).getText().toString());
        click(activity.getWindow().getDecorView(), R.id.topFlowBackButton);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void helpAndAboutOpenAndClose() {
        opensWithTitleAndClosesOnBack(HelpActivity.class, "帮助");
        opensWithTitleAndClosesOnBack(AboutActivity.class, "联系我们");
    }
}
