/*
 * Robolectric tests of the rules behind the floating windows' contents and tips. They cover
 * TimeDisplay patterns and minute-only redraws, BatteryMonitor's charging mark, the flow service's
 * traffic speed, FileSizeFormat tiers, and the once-only tip on each settings screen. Most tests
 * write straight into shared App fields and prefs, drive the class under test, then read the text
 * it put on the window.
 */
package com.normelix.whattime;

import static com.normelix.whattime.TimeWindowTest.root;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.net.NetworkInfo;
import android.net.TrafficStats;
import android.os.BatteryManager;
import android.widget.CheckBox;
import android.widget.TextView;

import com.normelix.whattime.app.App;
import com.normelix.whattime.monitor.BatteryMonitor;
import com.normelix.whattime.monitor.TimeDisplay;
import com.normelix.whattime.prefs.FloatViewPrefs;
import com.normelix.whattime.prefs.FlowFloatPrefs;
import com.normelix.whattime.prefs.TimePowerPrefs;
import com.normelix.whattime.service.FlowFloatService;
import com.normelix.whattime.util.FileSizeFormat;
import com.normelix.whattime.view.TimeFloatView;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;
import java.util.function.BooleanSupplier;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

public class WindowRulesTest extends AppTestBase {

    /**
     * Formats now before and after the optional tick and accepts either, so a second rolling over
     * in between cannot fail the check. With tick false, the preceding setOptions call must
     * already have redrawn the text.
     */
    private static void assertShowsNow(String pattern, TimeDisplay display, boolean tick) {
        SimpleDateFormat format = new SimpleDateFormat(pattern, Locale.CHINA);
        String before = format.format(new Date());
        if (tick) {
            display.refreshTick();
        }
        String after = format.format(new Date());
        String shown = App.timeFloatView.getTimeText().getText().toString();
        assertTrue(pattern + " gave " + shown, shown.equals(before) || shown.equals(after));
    }

    @Test
    public void timeDisplayPatternsAndMinuteOnlyRedraw() throws Exception {
        TimeZone zone = TimeZone.getDefault();
        try {
            // A zone where it is now 15:xx, so 24-hour and 12-hour texts differ.
            int utcHour = (int) (System.currentTimeMillis() / 3_600_000L % 24);
            // Offset = (15 - UTC hour + 24) % 24. At 07:xx UTC, (15 - 7 + 24) % 24 = 8 gives
            // GMT+8:00, where it is 15:xx. The default zone is JVM-wide, hence the restore in
            // finally.
            TimeZone.setDefault(TimeZone.getTimeZone("GMT+" + (15 - utcHour + 24) % 24 + ":00"));
            App.timeFloatView = new TimeFloatView(RuntimeEnvironment.getApplication());
            TextView text = App.timeFloatView.getTimeText();

            TimeDisplay display = new TimeDisplay(true, true);
            assertShowsNow("HH:mm:ss", display, true);
            display.setOptions(true, false);
            assertShowsNow("hh:mm:ss", display, false);
            display.setOptions(false, false);
            assertShowsNow("hh:mm", display, false);
            display.setOptions(true, true);
            assertShowsNow("HH:mm", display, false);

            // Without seconds a tick redraws only when the minute changes.
            while (System.currentTimeMillis() % 60_000L > 57_000L) {
                Thread.sleep(500);
            }
            TimeDisplay minutes = new TimeDisplay(false, true);
            assertShowsNow("HH:mm", minutes, true);
            // The "x" reveals whether a tick redraws: the minute-only display leaves it within the
            // same minute, while the seconds pattern replaces it on its tick.
            text.setText("x");
            minutes.refreshTick();
            assertEquals("x", text.getText().toString());
            display.setOptions(false, true);
            text.setText("x");
            assertShowsNow("HH:mm:ss", display, true);
        } finally {
            TimeZone.setDefault(zone);
        }
    }

    private static void battery(int level, int status) {
        Intent intent = new Intent(Intent.ACTION_BATTERY_CHANGED);
        intent.putExtra(BatteryManager.EXTRA_LEVEL, level);
        intent.putExtra(BatteryManager.EXTRA_STATUS, status);
        // Sticky, so a BatteryMonitor created afterwards still receives this level and status.
        RuntimeEnvironment.getApplication().sendStickyBroadcast(intent);
        idle(0);
    }

    @Test
    public void batteryChargingMarkNeedsOptionAndCharging() {
        Application app = RuntimeEnvironment.getApplication();
        App.timeFloatView = new TimeFloatView(app);
        TextView level = App.timeFloatView.getPowerText();
        battery(57, BatteryManager.BATTERY_STATUS_CHARGING);

        // With the option on, only a charging status gets the mark before the level; full and
        // discharging show the bare number after each refreshIfChanged.
        TimePowerPrefs.setShowPowerCharging(true);
        BatteryMonitor monitor = new BatteryMonitor(app);
        monitor.refreshIfChanged();
        assertEquals("充57", level.getText().toString());
        battery(58, BatteryManager.BATTERY_STATUS_FULL);
        monitor.refreshIfChanged();
        assertEquals("58", level.getText().toString());
        battery(59, BatteryManager.BATTERY_STATUS_DISCHARGING);
        monitor.refreshIfChanged();
        assertEquals("59", level.getText().toString());
        monitor.unregister();

        // The option is turned off before the new monitor is built, so even a charging status
        // shows a bare "60".
        battery(60, BatteryManager.BATTERY_STATUS_CHARGING);
        TimePowerPrefs.setShowPowerCharging(false);
        monitor = new BatteryMonitor(app);
        monitor.refreshIfChanged();
        assertEquals("60", level.getText().toString());
    }

    @Test
    public void flowSpeedDividesByIntervalAndShowsUpAndDownApart() {
        FlowFloatPrefs.setShowRefresh(4);
        FlowFloatPrefs.setShowTxrx(true);
        FlowWindowTest.network(NetworkInfo.State.CONNECTED, NetworkInfo.State.DISCONNECTED);
        Robolectric.buildService(FlowFloatService.class).create();
        idle(0);
        TextView up = App.flowFloatView.getValueText();
        TextView down = App.flowFloatView.getSubText();
        assertTrue(down.isShown());
        assertEquals("0B/S", up.getText().toString());
        assertEquals("0B/S", down.getText().toString());

        // The last counters are set 8192 bytes received and 4096 sent behind the current totals.
        // Nothing shows at 3000 ms. At 4000 ms the bytes are divided by the 4 s interval: 4096 / 4
        // = 1024 gives 1K/S up, 8192 / 4 = 2048 gives 2K/S down.
        App.lastRxBytes = TrafficStats.getTotalRxBytes() - 8192;
        App.lastTxBytes = TrafficStats.getTotalTxBytes() - 4096;
        idle(3000);
        assertEquals("0B/S", up.getText().toString());
        idle(1000);
        assertEquals("1K/S", up.getText().toString());
        assertEquals("2K/S", down.getText().toString());
    }

    @Test
    public void fileSizeFormatTiers() {
        // Negative sizes give 0B, and 999 stays in bytes. K values are cut to whole numbers:
        // 999999 / 1024 = 976.6 gives 976K. M and G keep one decimal: 5000000 / 1048576 = 4.77
        // gives 4.8M, 3000000000 / 1073741824 = 2.79 gives 2.8G. A zero decimal is dropped, as in
        // 2M.
        assertEquals("0B", FileSizeFormat.format(0));
        assertEquals("0B", FileSizeFormat.format(-5));
        assertEquals("999B", FileSizeFormat.format(999));
        assertEquals("1K", FileSizeFormat.format(1500));
        assertEquals("976K", FileSizeFormat.format(999_999));
        assertEquals("4.8M", FileSizeFormat.format(5_000_000));
        assertEquals("2M", FileSizeFormat.format(2 * 1024 * 1024));
        assertEquals("2.8G", FileSizeFormat.format(3_000_000_000L));
    }

    /** Each button with the box unticked (tip comes back) and ticked (tip stays away). */
    private static void checkTipBox(Class<? extends Activity> screenClass, int switchId,
            String prefsFile, BooleanSupplier saved) {
        int[] buttons = {R.id.message_dialog_positive_button, R.id.message_dialog_neutral_button};
        for (int button : buttons) {
            // Clearing miui_set in this screen's own prefs file before each button lets the tip
            // show on the first switch-on.
            RuntimeEnvironment.getApplication().getSharedPreferences(prefsFile, 0).edit()
                    .remove("miui_set").commit();
            Activity screen = Robolectric.buildActivity(screenClass).setup().get();
            if (((CheckBox) screen.findViewById(switchId)).isChecked()) {
                click(root(screen), switchId);
            }
            click(root(screen), switchId);
            Dialog tip = latestDialog();
            assertTrue(tip.isShowing());
            click(tip.getWindow().getDecorView(), button);
            assertFalse(tip.isShowing());
            assertFalse(saved.getAsBoolean());
            // With the box unticked, turning the switch off and on again must build a new dialog.
            click(root(screen), switchId);
            click(root(screen), switchId);
            Dialog again = latestDialog();
            assertNotSame(tip, again);
            assertTrue(again.isShowing());

            ((CheckBox) again.findViewById(R.id.message_dialog_check_box)).setChecked(true);
            click(again.getWindow().getDecorView(), button);
            assertFalse(again.isShowing());
            assertTrue(saved.getAsBoolean());
            click(root(screen), switchId);
            click(root(screen), switchId);
            assertSame(again, latestDialog());
            assertFalse(again.isShowing());
            if (button == R.id.message_dialog_neutral_button) {
                assertEquals(HelpActivity.class.getName(),
                        shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
            }
        }
    }

    @Test
    public void tipBoxOnBothButtonsIsSavedPerScreen() {
        checkTipBox(TimePowerSettingActivity.class, R.id.float_setting_window_check,
                "sp_timepowerview", TimePowerPrefs::isMiuiSet);
        assertFalse(FlowFloatPrefs.isMiuiSet() || FloatViewPrefs.isMiuiSet());
        checkTipBox(FlowSettingActivity.class, R.id.flowFloatWindowCheck,
                "flow_floatview", FlowFloatPrefs::isMiuiSet);
        assertFalse(FloatViewPrefs.isMiuiSet());
        checkTipBox(DiySettingActivity.class, R.id.floatCheckBox,
                "diy_floatview", FloatViewPrefs::isMiuiSet);
    }
}
