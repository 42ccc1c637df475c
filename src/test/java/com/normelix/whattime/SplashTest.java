/*
 * Tests SplashActivity. It fetches remote flags, saves the ad flags and decides whether to show a
 * splash ad, then opens MainActivity. The once-a-day rule compares a saved day of the month with
 * today. launch() polls configResult with real sleeps, at most 100 × 20 ms = 2 s, until the fetch
 * has been handled. awaitNext then moves the looper forward in steps of 100 ms, up to 100 steps
 * (10 s), until the next activity is started.
 */
package com.normelix.whattime;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.normelix.whattime.app.App;
import com.normelix.whattime.prefs.TimePowerPrefs;
import com.normelix.whattime.service.DaemonService;

import java.util.Calendar;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

public class SplashTest extends AppTestBase {

    /**
     * The %s fills splashAd_tGDT_fSSP. The other flags are fixed so the tests can check the saved
     * values.
     */
    private static final String FLAGS = "{\"splashAd\":true,\"splashAdDayOnce\":true,\"splashAd_tGDT_fSSP\":%s,"
            + "\"bannerAd\":true,\"bannerAd_tGDT_fSSP\":true,\"chapingAd\":true,\"chapingAd_tGDT_fSSP\":false}";

    private static int today() {
        // Day of the month, the same unit as the saved splash and interstitial day markers.
        return Calendar.getInstance().get(Calendar.DAY_OF_MONTH);
    }

    /** Builds the launch screen and waits until its config fetch has been handled. */
    private static SplashActivity launch() throws Exception {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        for (int i = 0; i < 100 && splash.configResult == null; i++) {
            Thread.sleep(20);
        }
        // Runs the handling that the fetch posted to the main looper, so the splash views are
        // built before the test reads them.
        idle(0);
        return splash;
    }

    private static Intent awaitNext(SplashActivity splash) {
        Intent next = null;
        for (int i = 0; i < 100 && next == null; i++) {
            idle(100);
            next = shadowOf(splash).getNextStartedActivity();
        }
        return next;
    }

    @Test
    public void launchAppliesRemoteFlagsShowsSplashAdThenOpensHome() throws Exception {
        // App startup has already queued DaemonService before any test code runs.
        Intent daemon = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        assertEquals(DaemonService.class.getName(), daemon.getComponent().getClassName());
        serveConfig("[" + row(16, String.format(FLAGS, "true")) + "]");

        SplashActivity splash = launch();
        // While the ad is shown, the container holds it and MainActivity hasn't been started yet.
        assertEquals(1, splash.splashContainer.getChildCount());
        assertNull(shadowOf(splash).getNextStartedActivity());

        Intent next = awaitNext(splash);
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(splash.isFinishing());
        assertTrue(TimePowerPrefs.isSplashAdTgdtFssp());
        assertTrue(TimePowerPrefs.isBannerAdTgdtFssp());
        assertFalse(TimePowerPrefs.isChapingAdTgdtFssp());
        assertTrue(App.interstitialAdEnabled);
        assertEquals(today(), TimePowerPrefs.getNowDaySplashAd());
    }

    @Test
    public void splashAdShowsOnceADayOnlyWhenTheFlagsAskForIt() throws Exception {
        // The marker is already set to today and splashAdDayOnce is true, so no ad is added and
        // home opens at once.
        TimePowerPrefs.setNowDaySplashAd(today());
        serveConfig("[" + row(16, String.format(FLAGS, "false")) + "]");
        SplashActivity splash = launch();
        assertEquals(0, splash.splashContainer.getChildCount());
        assertNotNull(shadowOf(splash).getNextStartedActivity());

        // With splashAdDayOnce false, the ad shows even though the marker is today.
        serveConfig("[" + row(16, "{\"splashAd\":true,\"splashAdDayOnce\":false}") + "]");
        splash = launch();
        assertEquals("a config missing keys keeps the flags read so far", 1,
                splash.splashContainer.getChildCount());

        serveConfig("[" + row(16, "{\"splashAd\":false}") + "]");
        splash = launch();
        assertEquals(0, splash.splashContainer.getChildCount());
        assertNotNull(shadowOf(splash).getNextStartedActivity());
    }

    @Test
    public void withoutTheConfigServerTheSavedFlagsDecide() throws Exception {
        // The config server property points at a local port with nothing to answer. The fetch
        // gives no result, and the saved flags plus today's marker mean no ad is shown.
        System.setProperty("whattime.config.server", "http://127.0.0.1:9");
        TimePowerPrefs.setNowDaySplashAd(today());
        SplashActivity splash = launch();
        assertNull(splash.configResult);
        assertEquals(0, splash.splashContainer.getChildCount());
        assertNotNull(shadowOf(splash).getNextStartedActivity());
    }
}
