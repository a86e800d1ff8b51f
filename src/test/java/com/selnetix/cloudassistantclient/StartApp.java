/*
 * Starts the whole app under Robolectric against a locally started Backend and records each screen
 * it reaches. startToMain drives FirstActivity through its dialog, permission request and guide
 * until it sends an intent for MainActivity, then builds that activity from the intent. waitFor
 * moves real time and the main looper forward together, so that server answers arriving on other
 * threads get handled. show and printTexts dump a view tree's visible texts and save a PNG of it.
 * startToMain and waitFor are public static so other tests can reuse them.
 */
package com.selnetix.cloudassistantclient;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.selnetix.cloudassistantclient.MainProject.Activity.MainActivity;
import com.selnetix.cloudassistantclient.MainProject.HomeJobsTest;
import com.selnetix.cloudassistantclient.StartUp.Activity.FirstActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.Arrays;

import backend.Backend;

/**
 * Starts the app as its host does, against the server replacement: FirstActivity (the privacy
 * dialog on a first start, the permissions, the guide pages), then MainActivity with its home tab.
 * Each screen reached has its visible texts printed and a picture saved under target/screens.
 * Run by name: mvn -B test -Dtest=StartApp
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(shadows = HomeJobsTest.BeijingGeocoder.class)
public class StartApp {

    @Test
    public void start() throws Exception {
        // The backend is started before any activity, because FirstActivity begins requesting data
        // as soon as it is set up.
        Backend backend = Backend.start(Backend.PORT);
        try {
            Activity main = startToMain(true);
            // The device's location: a fix in Wangjing, Beijing.
            Location fix = new Location(LocationManager.GPS_PROVIDER);
            fix.setLatitude(39.99);
            fix.setLongitude(116.47);
            // Feeds the fix through the shadow LocationManager, so the main screen's location
            // listeners receive it.
            shadowOf((LocationManager) main.getSystemService(Context.LOCATION_SERVICE)).simulateLocation(fix);
            // Gives location-driven requests about 3 s to be answered and shown before the
            // screenshot.
            waitFor(3000);
            show("MainActivity", main.getWindow().getDecorView());
            // A first launch also opens the usage guide over the main screen.
            Intent guide = shadowOf(main).getNextStartedActivity();
            if (guide != null) {
                // The intent carries only the target's class name, so the class is loaded by that
                // name and built with the intent, keeping its extras.
                Activity shown = Robolectric.buildActivity(Activity.class.getClassLoader()
                        .loadClass(guide.getComponent().getClassName()).asSubclass(Activity.class), guide).setup().get();
                waitFor(500);
                show(shown.getClass().getSimpleName(), shown.getWindow().getDecorView());
            }
        } finally {
            // Stopped in finally so the port is released even when a step throws.
            backend.stop();
        }
    }

    /**
     * Launches FirstActivity, confirms the privacy dialog and grants the permissions when asked,
     * and follows the guide pages to MainActivity, which it returns.
     */
    public static Activity startToMain(boolean print) throws Exception {
        FirstActivity first = Robolectric.buildActivity(FirstActivity.class).setup().get();
        // Lets the first start's server answers and posted work run before the dialog is looked
        // for.
        waitFor(1000);
        // On a start where the privacy dialog is not shown, this may be null or an old dialog,
        // which the check below skips.
        Dialog privacy = ShadowDialog.getLatestDialog();
        if (print) {
            show("FirstActivity", first.getWindow().getDecorView());
        }
        if (privacy != null && privacy.isShowing()) {
            if (print) {
                show("PrivacyDialog", privacy.getWindow().getDecorView());
            }
            privacy.findViewById(R.id.confirm).performClick();
            // Confirming the dialog makes FirstActivity request permissions; these are the ones it
            // asked for.
            String[] asked = shadowOf(first).getLastRequestedPermission().requestedPermissions;
            shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(asked);
            int[] granted = new int[asked.length];
            Arrays.fill(granted, PackageManager.PERMISSION_GRANTED);
            // Robolectric does not answer a permission request by itself, so the result is
            // delivered by hand, with request code 1 and every permission granted.
            first.onRequestPermissionsResult(1, asked, granted);
        }
        Intent next = null;
        // Polls up to 100 times at 200 ms, about 20 s in all; at i == 20, about 4 s in, the guide
        // pages are captured.
        for (int i = 0; i < 100 && next == null; i++) {
            waitFor(200);
            if (print && i == 20) {
                show("GuidePages", first.getWindow().getDecorView());
            }
            // Drains every intent started so far in this round, keeping the one for MainActivity
            // and only printing the others.
            for (Intent started; (started = shadowOf(first).getNextStartedActivity()) != null; ) {
                if (started.getComponent() != null && MainActivity.class.getName().equals(started.getComponent().getClassName())) {
                    next = started;
                } else if (print) {
                    System.out.println("(also started: " + started + ")");
                }
            }
        }
        if (next == null) {
            throw new AssertionError("FirstActivity did not open MainActivity");
        }
        // Built from the intent FirstActivity sent, so MainActivity receives the same extras.
        return Robolectric.buildActivity(MainActivity.class, next).setup().get();
    }

    /** Lets answers from the server arrive and the main looper run for about this long. */
    public static void waitFor(long millis) throws InterruptedException {
        // Runs in 50 ms steps, so a time that is not a multiple of 50 is rounded up. For example,
        // 120 gives three steps (0, 50 and 100), or 150 ms, and 0 gives no wait at all.
        for (long waited = 0; waited < millis; waited += 50) {
            // The real sleep lets threads outside the looper, such as network answers, make
            // progress. idleFor then advances the main looper's clock by the same amount and runs
            // what has become due.
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        }
    }

    private static void show(String name, View root) throws Exception {
        System.out.println("== " + name + " ==");
        printTexts(root);
        // The width and height are kept at least 1 because Bitmap.createBitmap rejects zero sizes,
        // which a view that was never laid out has.
        Bitmap bitmap = Bitmap.createBitmap(Math.max(root.getWidth(), 1), Math.max(root.getHeight(), 1), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File dir = new File("target/screens");
        dir.mkdirs();
        // A screen shown twice under the same name overwrites its earlier picture.
        File file = new File(dir, name + ".png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("-> " + file.getPath());
    }

    private static void printTexts(View view) {
        // An INVISIBLE or GONE view is skipped together with its whole subtree.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView) {
            TextView text = (TextView) view;
            // An empty field prints its hint instead, so empty inputs still show what they ask
            // for.
            CharSequence shown = text.getText().length() > 0 ? text.getText() : text.getHint();
            if (shown != null && shown.length() > 0) {
                System.out.println("  " + shown);
            }
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            // Depth-first in child order, so the printed texts follow the layout order of the
            // tree.
            for (int i = 0; i < group.getChildCount(); i++) {
                printTexts(group.getChildAt(i));
            }
        }
    }
}
