/*
 * Robolectric tests drive the time-and-battery settings screen and the floating window that
 * TimeFloatService puts up, then assert on the shared App view fields, TimePowerPrefs and the
 * window's layout params. switchOn is the common start: it ticks the screen's switch, takes the
 * service intent that click sent and runs the service with it, so each test begins with a live
 * window. Some later clicks send further service intents, which a test hands to the same
 * controller with startCommand and a rising start id.
 */
package com.normelix.whattime;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.BatteryManager;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.SeekBar;
import android.widget.TextView;

import com.normelix.whattime.app.App;
import com.normelix.whattime.prefs.TimePowerPrefs;
import com.normelix.whattime.service.TimeFloatService;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;

public class TimeWindowTest extends AppTestBase {

    /** The next service intent the app sent for the given service, skipping the others. */
    static Intent nextService(Class<?> service) {
        Intent intent;
        // Each call pops the oldest queued service intent, so intents for other services are
        // consumed and unavailable to later calls. A null from an empty queue ends the loop and
        // fails the assertion, naming the service.
        do {
            intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        } while (intent != null && !intent.getComponent().getClassName().equals(service.getName()));
        assertNotNull("no intent for " + service.getSimpleName(), intent);
        return intent;
    }

    static void touch(View view, int action, float x, float y) {
        // A single-pointer event at (x, y) with down time, event time and meta state all 0; it is
        // recycled after dispatch because obtain takes it from a shared pool.
        MotionEvent event = MotionEvent.obtain(0, 0, action, x, y, 0);
        view.dispatchTouchEvent(event);
        event.recycle();
        idle(0);
    }

    static View root(Activity activity) {
        return activity.getWindow().getDecorView();
    }

    /**
     * The clicked switch makes the app send a TimeFloatService intent, which becomes a controller
     * created with start id 1. The controller is returned so a test can deliver later intents or
     * destroy the service.
     */
    private static ServiceController<TimeFloatService> switchOn(TimePowerSettingActivity screen) {
        click(root(screen), R.id.float_setting_window_check);
        ServiceController<TimeFloatService> service = Robolectric.buildService(
                TimeFloatService.class, nextService(TimeFloatService.class)).create().startCommand(0, 1);
        idle(0);
        return service;
    }

    @Test
    public void switchShowsTimeAndBatteryWindowWithTip() {
        // The broadcast is sticky and sent before the screen is built, so level 57 is already in
        // place when the window starts.
        Intent battery = new Intent(Intent.ACTION_BATTERY_CHANGED);
        battery.putExtra(BatteryManager.EXTRA_LEVEL, 57);
        battery.putExtra(BatteryManager.EXTRA_STATUS, BatteryManager.BATTERY_STATUS_DISCHARGING);
        RuntimeEnvironment.getApplication().sendStickyBroadcast(battery);
        TimePowerSettingActivity screen = Robolectric.buildActivity(TimePowerSettingActivity.class)
                .setup().get();

        switchOn(screen);

        // Switching on opens the tip with its do-not-remind box and help button, matched by their
        // texts. The window is already up while the tip shows.
        Dialog tip = latestDialog();
        assertTrue(tip.isShowing());
        assertEquals("不再提示",
                ((TextView) tip.findViewById(R.id.message_dialog_check_box)).getText().toString());
        assertEquals("查看帮助",
                ((TextView) tip.findViewById(R.id.message_dialog_neutral_button)).getText().toString());
        assertTrue(TimePowerPrefs.isFloatView());
        assertTrue(App.timeFloatView.getTimeText().getText().toString().matches("\\d\\d:\\d\\d:\\d\\d"));
        assertEquals("57", App.timeFloatView.getPowerText().getText().toString());
        assertTrue(App.timeFloatView.getTimeText().isShown());
    }

    @Test
    public void optionsAreSavedAndAppliedToLiveWindow() {
        TimePowerSettingActivity screen = Robolectric.buildActivity(TimePowerSettingActivity.class)
                .setup().get();
        switchOn(screen);
        TextView time = App.timeFloatView.getTimeText();

        click(root(screen), R.id.float_setting_size_layout);
        ((SeekBar) latestDialog().findViewById(R.id.message_dialog_seekbar)).setProgress(12);
        assertEquals(20, TimePowerPrefs.getFontSize());
        assertEquals(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 20,
                screen.getResources().getDisplayMetrics()), time.getTextSize(), 0.01f);

        click(root(screen), R.id.float_setting_font_bold_check);
        assertTrue(TimePowerPrefs.isFontBold());
        assertEquals(Typeface.BOLD, time.getTypeface().getStyle());

        // Dragging to the picker's top-left corner picks white.
        click(root(screen), R.id.float_setting_color_layout);
        View picker = latestDialog().findViewById(R.id.colorPicker);
        float edge = ((com.normelix.whattime.dialog.colorpicker.ColorPickerView) picker)
                .getEdgeOffset();
        touch(picker, MotionEvent.ACTION_DOWN, edge, edge);
        touch(picker, MotionEvent.ACTION_UP, edge, edge);
        assertEquals(Color.WHITE, time.getCurrentTextColor());
        assertEquals(Color.WHITE, TimePowerPrefs.getFontColor());

        // params is read once and asserted after each click, so type and flags must change on this
        // same object. The default is the phone type; on-top gives system-error plus
        // layout-in-screen; adding click-through gives system-overlay.
        WindowManager.LayoutParams params =
                (WindowManager.LayoutParams) time.getRootView().getLayoutParams();
        assertEquals(WindowManager.LayoutParams.TYPE_PHONE, params.type);
        click(root(screen), R.id.float_setting_top_check);
        assertTrue(TimePowerPrefs.isTotopable());
        assertEquals(WindowManager.LayoutParams.TYPE_SYSTEM_ERROR, params.type);
        assertTrue((params.flags & WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN) != 0);
        click(root(screen), R.id.float_setting_through_check);
        assertTrue(TimePowerPrefs.isThrough());
        assertEquals(WindowManager.LayoutParams.TYPE_SYSTEM_OVERLAY, params.type);
        assertTrue(time.isShown());
    }

    @Test
    public void fullScreenModeShowsTimeWindowOnlyAtFullHeight() {
        TimePowerSettingActivity screen = Robolectric.buildActivity(TimePowerSettingActivity.class)
                .setup().get();
        ServiceController<TimeFloatService> service = switchOn(screen);

        // The full-screen click sends a service intent, delivered as start id 2; afterwards both
        // the edge bar and the time window exist.
        click(root(screen), R.id.float_setting_full_screen_check);
        service.withIntent(nextService(TimeFloatService.class)).startCommand(0, 2);
        idle(0);
        assertTrue(TimePowerPrefs.isAutoSmart());
        assertNotNull(App.edgeBarView);
        assertNotNull(App.timeFloatView);

        // Outside full screen the system lays the bar out below the status bar.
        View bar = App.edgeBarView.getTextView();
        WindowManager.LayoutParams params = (WindowManager.LayoutParams) bar.getLayoutParams();
        // Screen height less the status-bar dimension, e.g. 800 - 25 = 775 px. Laying the bar out
        // at that height removes the time window, yet the settings switch stays ticked.
        int belowStatusBar = screen.getResources().getDisplayMetrics().heightPixels
                - screen.getResources().getDimensionPixelOffset(R.dimen.statusbar_height);
        params.height = belowStatusBar;
        bar.requestLayout();
        idle(0);
        assertNull(App.timeFloatView);
        assertTrue(((CheckBox) screen.findViewById(R.id.float_setting_window_check)).isChecked());

        params.height = WindowManager.LayoutParams.MATCH_PARENT;
        bar.requestLayout();
        idle(0);
        assertNotNull(App.timeFloatView);
        assertTrue(App.timeFloatView.getTimeText().getText().toString().matches("\\d\\d:\\d\\d:\\d\\d"));

        // A format change sent while the window shows may arrive after the bar has closed it.
        click(root(screen), R.id.float_setting_padding_check);
        params.height = belowStatusBar;
        bar.requestLayout();
        idle(0);
        assertNull(App.timeFloatView);
        // This delivery (start id 3) reaches the service while App.timeFloatView is null.
        // Destroying the service must then clear App.edgeBarView and detach the bar.
        service.withIntent(nextService(TimeFloatService.class)).startCommand(0, 3);

        service.destroy();
        assertNull(App.edgeBarView);
        assertFalse(bar.isAttachedToWindow());
    }

    @Test
    public void dragMovesWindowTapShowsCloseAndCloseTurnsSwitchOff() {
        TimePowerSettingActivity screen = Robolectric.buildActivity(TimePowerSettingActivity.class)
                .setup().get();
        ServiceController<TimeFloatService> service = switchOn(screen);
        View window = App.timeFloatView.getTimeText().getRootView();
        int statusBar = screen.getResources().getDimensionPixelOffset(R.dimen.statusbar_height);

        // A drag from (10, 20) to (110, 320) moves x by 100. y becomes 320 less the status bar
        // less the 20 px DOWN offset, e.g. 320 - 25 - 20 = 275 with a 25 px bar. Both values are
        // also saved.
        touch(window, MotionEvent.ACTION_DOWN, 10, 20);
        touch(window, MotionEvent.ACTION_MOVE, 110, 320);
        touch(window, MotionEvent.ACTION_UP, 110, 320);
        WindowManager.LayoutParams params = (WindowManager.LayoutParams) window.getLayoutParams();
        assertEquals(100, params.x);
        assertEquals(320 - statusBar - 20, params.y);
        assertEquals(100, TimePowerPrefs.getLocationX());
        assertEquals(320 - statusBar - 20, TimePowerPrefs.getLocationY());

        View close = window.findViewById(R.id.float_action);
        assertFalse(close.isShown());
        // A DOWN and UP only 2 px and 1 px apart count as a tap and show the close button, which
        // is still visible at 1500 ms and gone by 2000 ms.
        touch(window, MotionEvent.ACTION_DOWN, 10, 20);
        touch(window, MotionEvent.ACTION_UP, 12, 21);
        assertTrue(close.isShown());
        idle(1500);
        assertTrue(close.isShown());
        idle(500);
        assertFalse(close.isShown());

        // A fresh tap shows the close button again. Clicking it sends an intent whose
        // service_handle_base extra must be 1001; delivering it removes the window, unticks the
        // switch and clears the saved flag.
        touch(window, MotionEvent.ACTION_DOWN, 10, 20);
        touch(window, MotionEvent.ACTION_UP, 10, 20);
        close.performClick();
        Intent off = nextService(TimeFloatService.class);
        assertEquals(1001, off.getIntExtra("service_handle_base", -1));
        service.withIntent(off).startCommand(0, 3);
        idle(0);
        assertNull(App.timeFloatView);
        assertFalse(window.isAttachedToWindow());
        assertFalse(((CheckBox) screen.findViewById(R.id.float_setting_window_check)).isChecked());
        assertFalse(TimePowerPrefs.isFloatView());
    }
}
