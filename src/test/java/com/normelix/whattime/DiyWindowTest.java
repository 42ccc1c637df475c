/*
 * Drives DiySettingActivity and DiyFloatService together. A click on the settings screen only
 * queues an intent for DiyFloatService, and the test runs that intent through a ServiceController.
 * The window then shows up as App.diyFloatView. The tests cover the tip dialog, the three buttons
 * of the text dialog, desktop-only mode (which follows the task in front) and the drag, tap and
 * close gestures. Later intents for the service go through the same controller, with rising start
 * ids.
 */
package com.normelix.whattime;

import static com.normelix.whattime.TimeWindowTest.nextService;
import static com.normelix.whattime.TimeWindowTest.root;
import static com.normelix.whattime.TimeWindowTest.touch;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.Application;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.EditText;

import com.normelix.whattime.app.App;
import com.normelix.whattime.prefs.FloatViewPrefs;
import com.normelix.whattime.service.DiyFloatService;

import java.util.Collections;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;

public class DiyWindowTest extends AppTestBase {

    /**
     * Clicks the switch, takes the DiyFloatService intent that this click queued, and runs create
     * plus startCommand with start id 1. idle(0) lets the window attach before the test reads it.
     */
    private static ServiceController<DiyFloatService> switchOn(DiySettingActivity screen) {
        click(root(screen), R.id.floatCheckBox);
        ServiceController<DiyFloatService> service = Robolectric.buildService(
                DiyFloatService.class, nextService(DiyFloatService.class)).create().startCommand(0, 1);
        idle(0);
        return service;
    }

    private static String label() {
        // Fails with a NullPointerException when no window is up, so call it only after switchOn.
        return App.diyFloatView.getLabel().getText().toString();
    }

    /** Puts an app's activity in front; the launcher package is the one that answers HOME. */
    private static void front(String packageName) {
        Application app = RuntimeEnvironment.getApplication();
        // Replaces the whole task list with this single task, so its package is the only top
        // activity the ActivityManager reports.
        ActivityManager.RunningTaskInfo task = new ActivityManager.RunningTaskInfo();
        task.topActivity = new ComponentName(packageName, packageName + ".Main");
        shadowOf(app.getSystemService(ActivityManager.class)).setTasks(Collections.singletonList(task));
    }

    @Test
    public void switchShowsCustomTextWindowWithTip() {
        DiySettingActivity screen = Robolectric.buildActivity(DiySettingActivity.class).setup().get();

        switchOn(screen);

        assertTrue(latestDialog().isShowing());
        assertTrue(FloatViewPrefs.isFlowView());
        // With no saved content, the window shows this built-in two-line text.
        assertEquals("1、悬浮窗大师\n2、智能，轻巧，方便", label());
        assertTrue(App.diyFloatView.getLabel().isShown());
    }

    @Test
    public void textDialogEditsShownAndSavedText() {
        DiySettingActivity screen = Robolectric.buildActivity(DiySettingActivity.class).setup().get();
        switchOn(screen);
        String before = label();

        click(root(screen), R.id.textLayout);
        Dialog dialog = latestDialog();
        EditText field = dialog.findViewById(R.id.message_dialog_input_field);
        assertEquals(before, field.getText().toString());
        // Typing "abc" and pressing the positive button closes the dialog but keeps both the label
        // and the saved content at the earlier text.
        field.setText("abc");
        click(dialog.getWindow().getDecorView(), R.id.message_dialog_positive_button);
        assertFalse(dialog.isShowing());
        assertEquals(before, label());
        assertEquals(before, FloatViewPrefs.getDiyContent());

        click(root(screen), R.id.textLayout);
        dialog = latestDialog();
        field = dialog.findViewById(R.id.message_dialog_input_field);
        // The negative button clears the field and leaves the dialog open. The neutral button then
        // applies the new text to the window and saves it.
        click(dialog.getWindow().getDecorView(), R.id.message_dialog_negative_button);
        assertEquals("", field.getText().toString());
        assertTrue(dialog.isShowing());
        field.setText("你好");
        click(dialog.getWindow().getDecorView(), R.id.message_dialog_neutral_button);
        assertFalse(dialog.isShowing());
        assertEquals("你好", label());
        assertEquals("你好", FloatViewPrefs.getDiyContent());
    }

    @Test
    public void desktopOnlyShowsWindowWhileLauncherIsInFront() {
        // Registers a launcher as the handler of the HOME intent so that the service can tell the
        // launcher package from other apps.
        Intent home = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_HOME);
        ResolveInfo launcher = new ResolveInfo();
        launcher.activityInfo = new ActivityInfo();
        launcher.activityInfo.packageName = "com.example.launcher";
        launcher.activityInfo.name = "com.example.launcher.Main";
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
                .addResolveInfoForIntent(home, launcher);
        // A browser is in front before the switch is turned on, so the window starts out in normal
        // mode.
        front("com.example.browser");
        DiySettingActivity screen = Robolectric.buildActivity(DiySettingActivity.class).setup().get();
        ServiceController<DiyFloatService> service = switchOn(screen);
        assertNotNull(App.diyFloatView);

        // Turning desktop mode on queues two service intents (start ids 2 and 3). Once both are
        // handled, the window is gone because the browser is still in front.
        click(root(screen), R.id.hangleCheckBox);
        assertTrue(FloatViewPrefs.isFlowDesktop());
        service.withIntent(nextService(DiyFloatService.class)).startCommand(0, 2);
        service.withIntent(nextService(DiyFloatService.class)).startCommand(0, 3);
        idle(0);
        assertNull(App.diyFloatView);

        // After the launcher comes to the front, the window is still absent after 1000 ms but
        // present after 2000 ms more. This shows that the foreground is checked on a timer and not
        // at once.
        front("com.example.launcher");
        idle(1000);
        assertNull(App.diyFloatView);
        idle(2000);
        assertNotNull(App.diyFloatView);
        assertTrue(App.diyFloatView.getLabel().isShown());

        // When the browser is back in front, the window is removed again within 3000 ms.
        front("com.example.browser");
        idle(3000);
        assertNull(App.diyFloatView);
    }

    @Test
    public void dragMovesWindowTapShowsCloseAndCloseTurnsSwitchOff() {
        DiySettingActivity screen = Robolectric.buildActivity(DiySettingActivity.class).setup().get();
        ServiceController<DiyFloatService> service = switchOn(screen);
        View window = App.diyFloatView.getLabel().getRootView();
        int statusBar = screen.getResources().getDimensionPixelOffset(R.dimen.statusbar_height);

        // Pressing at (10,20) and moving to (90,150) gives x = 90 − 10 = 80 and y = 150 − 20 −
        // statusBar. The window keeps the grab point under the finger, y is measured below the
        // status bar, and both values are saved.
        touch(window, MotionEvent.ACTION_DOWN, 10, 20);
        touch(window, MotionEvent.ACTION_MOVE, 90, 150);
        touch(window, MotionEvent.ACTION_UP, 90, 150);
        WindowManager.LayoutParams params = (WindowManager.LayoutParams) window.getLayoutParams();
        assertEquals(80, params.x);
        assertEquals(150 - statusBar - 20, params.y);
        assertEquals(80, FloatViewPrefs.getLocationX());
        assertEquals(150 - statusBar - 20, FloatViewPrefs.getLocationY());

        View close = window.findViewById(R.id.float_action);
        // A tap without movement shows the close button, which hides itself again after 2000 ms.
        touch(window, MotionEvent.ACTION_DOWN, 10, 20);
        touch(window, MotionEvent.ACTION_UP, 10, 20);
        assertTrue(close.isShown());
        idle(2000);
        assertFalse(close.isShown());

        touch(window, MotionEvent.ACTION_DOWN, 10, 20);
        touch(window, MotionEvent.ACTION_UP, 10, 20);
        // Close queues an intent with service_diy_hangle set to 30000. Handling that intent
        // removes and detaches the window, unchecks the switch on the open screen and clears the
        // saved switch.
        close.performClick();
        Intent off = nextService(DiyFloatService.class);
        assertEquals(30000, off.getIntExtra("service_diy_hangle", -1));
        service.withIntent(off).startCommand(0, 2);
        idle(0);
        assertNull(App.diyFloatView);
        assertFalse(window.isAttachedToWindow());
        assertFalse(((CheckBox) screen.findViewById(R.id.floatCheckBox)).isChecked());
        assertFalse(FloatViewPrefs.isFlowView());
    }
}
