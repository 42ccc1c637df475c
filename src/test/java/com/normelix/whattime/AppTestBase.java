package com.normelix.whattime;

import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.view.View;

import com.normelix.whattime.app.App;
import com.normelix.whattime.prefs.FloatViewPrefs;
import com.normelix.whattime.prefs.FlowFloatPrefs;
import com.normelix.whattime.prefs.TimePowerPrefs;
import com.normelix.whattime.util.ToastUtil;
import com.sun.net.httpserver.HttpServer;

import configstub.ConfigServer;

import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.time.Duration;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/**
 * Shared setup: the config stand-in on a free local port, serving a data file each test writes,
 * and the reset of the app's process-wide statics that a new process would give.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {

    private static HttpServer server;
    private static Path dataFile;

    /** Serves the given AppConfig rows (a JSON array) to the app's fetch threads. */
    static void serveConfig(String rowsJson) throws Exception {
        if (server == null) {
            dataFile = Files.createTempFile("AppConfig", ".json");
            server = ConfigServer.start(0, dataFile);
        }
        Files.write(dataFile, rowsJson.getBytes(StandardCharsets.UTF_8));
        System.setProperty("whattime.config.server",
                "http://127.0.0.1:" + server.getAddress().getPort());
    }

    /** One AppConfig row whose value is the given JSON object text. */
    static String row(int aid, String value) {
        return "{\"aid\":" + aid + ",\"title\":\"t\",\"showable\":true,\"value\":\""
                + value.replace("\\", "\\\\").replace("\"", "\\\"") + "\"}";
    }

    static void idle(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    static void click(View root, int id) {
        root.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    static Dialog latestDialog() {
        return ShadowDialog.getLatestDialog();
    }

    /** Every test talks to the local stand-in only; by default it holds no rows. */
    @Before
    public final void startConfigServer() throws Exception {
        serveConfig("[]");
    }

    /** Waits for the home screen's config fetch to end, then runs what it posted. */
    static void awaitConfig(MainActivity main) throws InterruptedException {
        for (int i = 0; i < 100 && main.configResult == null; i++) {
            Thread.sleep(20);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    @After
    public final void resetProcessState() throws Exception {
        App.splashAdEnabled = true;
        App.splashAdDayOnce = true;
        App.splashAdTencent = false;
        App.bannerAdEnabled = true;
        App.bannerAdTencent = false;
        App.interstitialAdEnabled = false;
        App.interstitialAdTencent = false;
        App.showShare = true;
        App.flowRefreshSeconds = 2;
        App.showTxrx = false;
        App.lastRxBytes = 0L;
        App.lastTxBytes = 0L;
        App.flowFloatView = null;
        App.edgeBarView = null;
        App.timeFloatView = null;
        App.diyFloatView = null;
        App.wifiState = null;
        App.mobileState = null;
        App.desktopOnly = false;
        App.updateEdgeBar = true;
        App.showCharging = false;
        clearStatic(TimePowerPrefs.class, "store");
        clearStatic(FloatViewPrefs.class, "store");
        clearStatic(FlowFloatPrefs.class, "store");
        clearStatic(ToastUtil.class, "toast");
        clearStatic(Class.forName("com.normelix.whattime.service.ServiceHelper"), "alarmManager");
        System.clearProperty("whattime.config.server");
    }

    private static void clearStatic(Class<?> type, String name) throws Exception {
        Field field = type.getDeclaredField(name);
        field.setAccessible(true);
        field.set(null, null);
    }
}
