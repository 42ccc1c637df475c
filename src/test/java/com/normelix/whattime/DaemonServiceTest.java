/*
 * Checks what DaemonService does when it is created. The first test turns on the three window
 * switches and connects Wi-Fi, then expects each window service to be started and a repeating
 * alarm that restarts DaemonService itself. The second test leaves only the flow switch on, with
 * no network up, and expects nothing to start. Robolectric keeps started-service intents in a
 * queue, and startedServices empties that queue. Calling it once before creating the service
 * throws away starts made earlier, so the next call returns only the services this creation
 * started.
 */
package com.normelix.whattime;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.NetworkInfo;

import com.normelix.whattime.app.App;
import com.normelix.whattime.prefs.FloatViewPrefs;
import com.normelix.whattime.prefs.FlowFloatPrefs;
import com.normelix.whattime.prefs.TimePowerPrefs;
import com.normelix.whattime.service.DaemonService;
import com.normelix.whattime.service.DiyFloatService;
import com.normelix.whattime.service.FlowFloatService;
import com.normelix.whattime.service.TimeFloatService;

import java.util.HashSet;
import java.util.Set;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;

public class DaemonServiceTest extends AppTestBase {

    /**
     * Pulls intents until the queue returns null and collects their component class names, so
     * repeated starts of one service count once and start order is lost.
     */
    private static Set<String> startedServices(Application app) {
        Set<String> names = new HashSet<>();
        for (Intent i = shadowOf(app).getNextStartedService(); i != null; i = shadowOf(app).getNextStartedService()) {
            names.add(i.getComponent().getClassName());
        }
        return names;
    }

    @Test
    public void startsTheSwitchedOnWindowsAndSchedulesItsOwnRestart() {
        Application app = RuntimeEnvironment.getApplication();
        // Empties the queue so that starts made while the app was set up don't count.
        startedServices(app);
        TimePowerPrefs.setFloatView(true);
        FloatViewPrefs.setFlowView(true);
        FlowFloatPrefs.setFlowView(true);
        // Sets the connection state directly on App rather than through a broadcast, so the
        // network condition holds when the service is created.
        App.wifiState = NetworkInfo.State.CONNECTED;

        Robolectric.buildService(DaemonService.class).create();
        Set<String> started = startedServices(app);
        assertTrue(started.contains(TimeFloatService.class.getName()));
        assertTrue(started.contains(DiyFloatService.class.getName()));
        assertTrue(started.contains(FlowFloatService.class.getName()));

        // Reads the alarm only after idle(0) has run. It must repeat every 12000 ms, and its
        // PendingIntent must target DaemonService, so the daemon relaunches itself about every 12
        // s.
        idle(0);
        ShadowAlarmManager alarms = shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE));
        ShadowAlarmManager.ScheduledAlarm alarm = alarms.getNextScheduledAlarm();
        assertEquals(12000L, alarm.getIntervalMs());
        assertEquals(DaemonService.class.getName(),
                shadowOf(alarm.operation).getSavedIntent().getComponent().getClassName());
    }

    @Test
    public void startsNothingWhileTheSwitchesAreOffOrNoNetworkIsUp() {
        Application app = RuntimeEnvironment.getApplication();
        startedServices(app);
        // Only the flow switch is set and both networks are down. An empty result shows that this
        // switch doesn't start its window without a network, and that the time and DIY windows
        // stay off while their switches keep the values they start with.
        FlowFloatPrefs.setFlowView(true);
        App.mobileState = NetworkInfo.State.DISCONNECTED;
        App.wifiState = NetworkInfo.State.DISCONNECTED;
        Robolectric.buildService(DaemonService.class).create();
        assertTrue(startedServices(app).isEmpty());
    }
}
