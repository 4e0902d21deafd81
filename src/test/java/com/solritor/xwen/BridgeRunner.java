/*
 * Plays the hosts for a scripted run and prints what the user would see. It brings up the splash
 * screen, advances the looper clock so the splash can start MainActivity, and builds that activity
 * from the intent the splash sent. Each script line then goes to the bridge, and the main looper
 * is drained. After that the runner reports any new permission request (granting it), started
 * activity, toast or dialog. Everything is printed in order, so log lines fall between the ">>>"
 * markers.
 */
package com.solritor.xwen;

import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.widget.Toast;

import com.solritor.xwen.bridge.BridgeManager;

import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

/**
 * Plays the hosts for a run of the app: Android (through Robolectric) and Unity, whose calls come
 * one JSON a line from the file named by -Dcalls. Run: mvn test -Dtest=BridgeRunner -Dcalls=FILE
 */
@RunWith(RobolectricTestRunner.class)
public class BridgeRunner {

    @Test
    public void run() throws Exception {
        // Sends every Log call, Unity messages included, to standard output beside the script
        // lines.
        ShadowLog.stream = System.out;
        SplashActivity splash = Robolectric.setupActivity(SplashActivity.class);
        // Five seconds on the looper clock lets the splash's delayed start fire;
        // getNextStartedActivity below returns null if it has not.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        MainActivity main = Robolectric.buildActivity(MainActivity.class,
                shadowOf(splash).getNextStartedActivity()).setup().get();
        ShadowActivity activity = shadowOf(main);
        Toast toast = null;
        Dialog dialog = null;
        ShadowActivity.PermissionsRequest request = null;
        // The calls property must be set. A line such as "invoke {...}" has its seven-character
        // prefix cut and goes to unityInvoke, whose result is printed; any other line goes to
        // unityCall as it stands.
        for (String line : Files.readAllLines(Paths.get(System.getProperty("calls")))) {
            if (line.trim().isEmpty()) {
                continue;
            }
            System.out.println("\n>>> " + line);
            if (line.startsWith("invoke ")) {
                System.out.println("<<< " + BridgeManager.unityInvoke(line.substring(7)));
            } else {
                BridgeManager.unityCall(line);
            }
            // Runs the work the call posted before the screen is inspected.
            shadowOf(Looper.getMainLooper()).idle();
            // Compared by reference, so each request is answered once. The zero-filled array means
            // every permission is granted, since PERMISSION_GRANTED is 0.
            if (activity.getLastRequestedPermission() != request) {
                // The user grants what the game asks for.
                request = activity.getLastRequestedPermission();
                System.out.println("[screen] permission granted: " + String.join(", ", request.requestedPermissions));
                main.onRequestPermissionsResult(request.requestCode, request.requestedPermissions,
                        new int[request.requestedPermissions.length]);
                shadowOf(Looper.getMainLooper()).idle();
            }
            // Taking the next started intent removes it from the shadow's queue, so each launch is
            // printed once.
            Intent started = activity.getNextStartedActivity();
            if (started != null) {
                System.out.println("[screen] started: " + started);
            }
            // Toasts and dialogs are also tracked by reference, so only ones that are new since
            // the last line are printed.
            if (ShadowToast.getLatestToast() != toast) {
                toast = ShadowToast.getLatestToast();
                System.out.println("[screen] toast: " + ShadowToast.getTextOfLatestToast());
            }
            if (ShadowDialog.getLatestDialog() != dialog) {
                dialog = ShadowDialog.getLatestDialog();
                // Only an AlertDialog's shadow exposes a message; other dialogs print their title
                // alone.
                if (dialog instanceof AlertDialog) {
                    System.out.println("[screen] dialog: " + shadowOf((AlertDialog) dialog).getTitle()
                            + " / " + shadowOf((AlertDialog) dialog).getMessage());
                } else {
                    System.out.println("[screen] dialog: " + shadowOf(dialog).getTitle());
                }
            }
        }
    }
}
