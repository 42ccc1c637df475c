/*
 * Starts the launcher activity named by the manifest against a local config server, then waits for
 * it to start the next activity. It builds MainActivity from that intent, waits for its config
 * result and runs the posted work. Finally it prints the title, the grid titles and any dialog
 * that is showing. The server is stopped even if a step throws.
 */
package com.normelix.whattime;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.normelix.whattime.model.ItemData;
import com.sun.net.httpserver.HttpServer;

import configstub.ConfigServer;

import java.nio.file.Paths;
import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/**
 * Starts the app as the launcher would: the config stand-in first, then App and the manifest's
 * launcher activity, idling until it hands over to the home screen, whose content is printed.
 * Run with: mvn -q -B test -Dtest=AppLauncher
 */
@RunWith(RobolectricTestRunner.class)
public class AppLauncher {

    @Test
    public void start() throws Exception {
        // Port 0 lets the system choose a free port, and the system property tells the app where
        // to fetch its config.
        HttpServer server = ConfigServer.start(0, Paths.get(ConfigServer.DEFAULT_DATA_FILE));
        System.setProperty("whattime.config.server",
                "http://127.0.0.1:" + server.getAddress().getPort());
        try {
            // The launch intent is resolved from the manifest, and its activity class is loaded by
            // name, so the test names no particular splash class.
            Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                    .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
            Activity splash = Robolectric.buildActivity(
                    Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class),
                    launch).setup().get();
            Intent next = null;
            // This allows up to 200 rounds: a 50 ms real sleep for background threads, then 100 ms
            // of main-looper time for the splash's delayed posts.
            for (int i = 0; i < 200 && next == null; i++) {
                Thread.sleep(50);
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
                next = shadowOf(splash).getNextStartedActivity();
            }
            MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
            // Waits up to about 3 s of real time for the config fetch to set configResult; the
            // idle then runs whatever the fetch posted to the main thread.
            for (int i = 0; i < 60 && main.configResult == null; i++) {
                Thread.sleep(50);
            }
            shadowOf(Looper.getMainLooper()).idle();

            System.out.println("title: " + ((TextView) main.findViewById(R.id.topFlowTextViewTtile)).getText());
            for (ItemData item : main.menuItems) {
                System.out.println("grid item: " + item.getTitle());
            }
            // A dialog is printed only if the latest one is still showing.
            Dialog dialog = ShadowDialog.getLatestDialog();
            if (dialog != null && dialog.isShowing()) {
                System.out.println("dialog: "
                        + ((TextView) dialog.findViewById(R.id.message_dialog_title_text)).getText() + " - "
                        + ((TextView) dialog.findViewById(R.id.message_dialog_content_text)).getText());
            }
        } finally {
            server.stop(0);
        }
    }
}
