/*
 * Tests FlowSettingActivity and FlowFloatService. These cover the window that shows traffic speed,
 * its Wi-Fi or mobile icon, how it starts and stops as connectivity changes, and the drag, tap and
 * close gestures. network() fakes what ConnectivityManager reports and sends the change broadcast.
 * Receivers react by queuing FlowFloatService intents, which startWindow or a kept
 * ServiceController then handle. iconRes tells the two network icons apart by the resource each
 * background was inflated from.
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

import android.app.Application;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.TrafficStats;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.CheckBox;

import com.normelix.whattime.app.App;
import com.normelix.whattime.prefs.FlowFloatPrefs;
import com.normelix.whattime.service.FlowFloatService;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowNetworkInfo;

public class FlowWindowTest extends AppTestBase {

    /** Sets what ConnectivityManager reports and sends the system's change broadcast. */
    static void network(NetworkInfo.State wifi, NetworkInfo.State mobile) {
        Application app = RuntimeEnvironment.getApplication();
        ConnectivityManager manager = app.getSystemService(ConnectivityManager.class);
        shadowOf(manager).setNetworkInfo(ConnectivityManager.TYPE_WIFI, info(wifi, ConnectivityManager.TYPE_WIFI));
        shadowOf(manager).setNetworkInfo(ConnectivityManager.TYPE_MOBILE, info(mobile, ConnectivityManager.TYPE_MOBILE));
        app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        // Runs the broadcast handling before returning, so the intents it queues can be read right
        // away.
        idle(0);
    }

    private static NetworkInfo info(NetworkInfo.State state, int type) {
        // Only CONNECTED maps to the CONNECTED detailed state. Every other state counts as
        // DISCONNECTED, with subtype 0 and the network marked available.
        NetworkInfo.DetailedState detailed = state == NetworkInfo.State.CONNECTED
                ? NetworkInfo.DetailedState.CONNECTED : NetworkInfo.DetailedState.DISCONNECTED;
        return ShadowNetworkInfo.newInstance(detailed, type, 0, true, state);
    }

    /**
     * Takes the next queued FlowFloatService intent, so some earlier click or broadcast must have
     * started the service.
     */
    static ServiceController<FlowFloatService> startWindow() {
        ServiceController<FlowFloatService> service = Robolectric.buildService(
                FlowFloatService.class, nextService(FlowFloatService.class)).create().startCommand(0, 1);
        idle(0);
        return service;
    }

    static int iconRes() {
        // Gives the drawable resource id that the icon background was created from, for example
        // R.drawable.float_flow_wifi_bg.
        return shadowOf(App.flowFloatView.getIcon().getBackground()).getCreatedFromResId();
    }

    /**
     * Uses up queued service intents until it finds the first FlowFloatService start. Intents
     * before that one are lost, and intents after it stay queued.
     */
    private static boolean flowServiceStarted() {
        Intent intent;
        while ((intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService()) != null) {
            if (intent.getComponent().getClassName().equals(FlowFloatService.class.getName())) {
                return true;
            }
        }
        return false;
    }

    @Test
    public void switchShowsSpeedAndWifiIconWhileConnected() {
        // Wi-Fi is up before the screen opens, so turning the switch on can show the window at
        // once.
        network(NetworkInfo.State.CONNECTED, NetworkInfo.State.DISCONNECTED);
        FlowSettingActivity screen = Robolectric.buildActivity(FlowSettingActivity.class).setup().get();

        click(root(screen), R.id.flowFloatWindowCheck);
        assertTrue(latestDialog().isShowing());
        assertTrue(FlowFloatPrefs.isFlowView());
        startWindow();
        assertEquals("0B/S", App.flowFloatView.getValueText().getText().toString());
        assertEquals(R.drawable.float_flow_wifi_bg, iconRes());
        assertTrue(App.flowFloatView.getIcon().isShown());

        // 3072 bytes down and 1024 up over the default 2 s period.
        App.lastRxBytes = TrafficStats.getTotalRxBytes() - 3072;
        App.lastTxBytes = TrafficStats.getTotalTxBytes() - 1024;
        // idle(2000) lets one update period pass, so the label shows the new reading and the
        // subtext stays hidden.
        idle(2000);
        assertEquals("2K/S", App.flowFloatView.getValueText().getText().toString());
        assertFalse(App.flowFloatView.getSubText().isShown());
    }

    @Test
    public void receiverStartsWindowOnConnectAndClosesItOnDisconnect() {
        // With no network, turning the switch on starts no service. Destroying the screen means
        // the later start can only come from the connectivity receiver.
        network(NetworkInfo.State.DISCONNECTED, NetworkInfo.State.DISCONNECTED);
        ActivityController<FlowSettingActivity> screen =
                Robolectric.buildActivity(FlowSettingActivity.class).setup();
        click(root(screen.get()), R.id.flowFloatWindowCheck);
        assertFalse(flowServiceStarted());
        screen.pause().stop().destroy();

        // A mobile-only connection queues the service, and the window uses the mobile icon.
        network(NetworkInfo.State.DISCONNECTED, NetworkInfo.State.CONNECTED);
        ServiceController<FlowFloatService> service = startWindow();
        assertNotNull(App.flowFloatView);
        assertEquals(R.drawable.float_flow_mobile_bg, iconRes());

        // Disconnecting queues an intent with service_flow_hangle set to 20000. Handling it and
        // destroying the service clears App.flowFloatView.
        network(NetworkInfo.State.DISCONNECTED, NetworkInfo.State.DISCONNECTED);
        Intent off = nextService(FlowFloatService.class);
        assertEquals(20000, off.getIntExtra("service_flow_hangle", -1));
        service.withIntent(off).startCommand(0, 2);
        service.destroy();
        assertNull(App.flowFloatView);

        // Reconnecting over Wi-Fi starts the window again, with the Wi-Fi icon.
        network(NetworkInfo.State.CONNECTED, NetworkInfo.State.DISCONNECTED);
        startWindow();
        assertEquals(R.drawable.float_flow_wifi_bg, iconRes());
    }

    @Test
    public void dragMovesWindowTapShowsCloseAndCloseTurnsSwitchOff() {
        network(NetworkInfo.State.CONNECTED, NetworkInfo.State.DISCONNECTED);
        FlowSettingActivity screen = Robolectric.buildActivity(FlowSettingActivity.class).setup().get();
        click(root(screen), R.id.flowFloatWindowCheck);
        ServiceController<FlowFloatService> service = startWindow();
        View window = App.flowFloatView.getValueText().getRootView();
        int statusBar = screen.getResources().getDimensionPixelOffset(R.dimen.statusbar_height);

        // Pressing at (10,20) and moving to (130,280) gives x = 130 − 10 = 120 and y = 280 − 20 −
        // statusBar, and the same values are saved in the flow prefs.
        touch(window, MotionEvent.ACTION_DOWN, 10, 20);
        touch(window, MotionEvent.ACTION_MOVE, 130, 280);
        touch(window, MotionEvent.ACTION_UP, 130, 280);
        WindowManager.LayoutParams params = (WindowManager.LayoutParams) window.getLayoutParams();
        assertEquals(120, params.x);
        assertEquals(280 - statusBar - 20, params.y);
        assertEquals(120, FlowFloatPrefs.getLocationX());
        assertEquals(280 - statusBar - 20, FlowFloatPrefs.getLocationY());

        View close = window.findViewById(R.id.float_action);
        // A tap shows the close button, and after 2000 ms it hides itself again.
        touch(window, MotionEvent.ACTION_DOWN, 10, 20);
        touch(window, MotionEvent.ACTION_UP, 10, 20);
        assertTrue(close.isShown());
        idle(2000);
        assertFalse(close.isShown());

        touch(window, MotionEvent.ACTION_DOWN, 10, 20);
        touch(window, MotionEvent.ACTION_UP, 10, 20);
        // Close queues a service intent. Handling it with start id 2 removes the window, unchecks
        // the switch and clears the saved switch.
        close.performClick();
        service.withIntent(nextService(FlowFloatService.class)).startCommand(0, 2);
        idle(0);
        assertNull(App.flowFloatView);
        assertFalse(window.isAttachedToWindow());
        assertFalse(((CheckBox) screen.findViewById(R.id.flowFloatWindowCheck)).isChecked());
        assertFalse(FlowFloatPrefs.isFlowView());
    }
}
