/*
 * Walks the app's own start path as a device would, starting each screen the app asks for in turn.
 * It then screenshots whatever is on top, the consent dialog if it is showing, and prints where it
 * ended and which back end it used.
 */
package com.obdaria.qualitysafety;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;

import com.obdaria.stubserver.StubServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

/**
 * The start (README): launches the app under Robolectric from the manifest's launcher intent with
 * MyApplication, follows the screens the app opens by itself, prints the screen it reached and
 * saves target/screenshots/start.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class AppStart {

    @Test
    public void start() throws Exception {
        StubServer server = Launch.server();
        try {
            Activity screen = Launch.launcher();
            Launch.idle(1000);
            // Each started screen may request the next one; a second of looper time per screen
            // lets its timers and posts run before the queue is read again.
            for (Intent next = Launch.nextIntent(); next != null; next = Launch.nextIntent()) {
                screen = Launch.start(next);
                Launch.idle(1000);
            }
            Dialog dialog = ShadowDialog.getLatestDialog();
            boolean dialogShown = dialog != null && dialog.isShowing();
            // A dialog has its own window, so the screen's decor view would not show it; the
            // dialog's decor view is drawn instead.
            Launch.screenshot(dialogShown ? dialog.getWindow().getDecorView() : screen.getWindow().getDecorView(), "start");
            System.out.println("START: reached " + screen.getClass().getName()
                    + (dialogShown ? " with " + dialog.getClass().getSimpleName() + " showing" : "")
                    + "; back end " + server.getBaseUrl() + "; screenshot target/screenshots/start.png");
        } finally {
            // Stopping in finally frees the port even when a launch fails.
            server.stop();
        }
    }
}
