/*
 * Helpers that build the intent the launcher would send for this package, optionally with a link
 * and extras, and start the activity it names. The run test follows the chain of activities from
 * that launch. For each one it prints the main-looper uptime and the activity's visible text, then
 * runs queued tasks until the activity starts another.
 */
package com.quavorio.id;

import static android.os.Looper.getMainLooper;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.SystemClock;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowView;

/** Starts the app as Android's launcher does and prints what each activity it opens shows. */
@RunWith(RobolectricTestRunner.class)
public class Start {

    static Activity launch(String link, Bundle extras) throws Exception {
        // This intent names the manifest's launcher activity, whose class start loads by name.
        Intent intent = RuntimeEnvironment.getApplication().getPackageManager().getLaunchIntentForPackage("com.quavorio.id");
        if (link != null) intent.setData(Uri.parse(link));
        if (extras != null) intent.putExtras(extras);
        return start(intent);
    }

    private static Activity start(Intent intent) throws Exception {
        Class<?> type = Class.forName(intent.getComponent().getClassName());
        // setup() drives the activity through create, start and resume and lays out its views, so
        // callers can look views up at once.
        return Robolectric.buildActivity(type.asSubclass(Activity.class), intent).setup().get();
    }

    @Test
    public void run() throws Exception {
        // The link comes from the "link" system property; when it is unset, this is a plain
        // launch.
        for (Activity activity = launch(System.getProperty("link"), null); activity != null; ) {
            System.out.println("at " + SystemClock.uptimeMillis() + " ms: " + activity.getClass().getSimpleName()
                    + " shows \"" + ShadowView.innerText(activity.findViewById(android.R.id.content)) + "\"");
            Intent next;
            // Runs one scheduled task at a time, moving the clock to it, and stops once an
            // activity is started or nothing is scheduled.
            while ((next = shadowOf(activity).getNextStartedActivity()) == null
                    && !shadowOf(getMainLooper()).getNextScheduledTaskTime().isZero()) {
                shadowOf(getMainLooper()).runOneTask();
            }
            // The chain ends when an activity starts nothing.
            activity = next == null ? null : start(next);
        }
    }
}
