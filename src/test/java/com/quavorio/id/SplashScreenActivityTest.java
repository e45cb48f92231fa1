/*
 * Robolectric tests that start the app's launcher activity through Start.launch and check what it
 * does. They cover the version label, a plain launch that opens MainActivity only once 3000 ms of
 * main-looper time have passed, and a launch with a link that opens it straight away. Each case
 * also checks that the extras are passed on, that the splash finishes, and which
 * splashScreenActive value it stored.
 */
package com.quavorio.id;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SplashScreenActivityTest {

    private static Bundle twoExtras() {
        Bundle extras = new Bundle();
        extras.putString("user", "ana");
        extras.putInt("count", 2);
        return extras;
    }

    private static void assertOpenedMain(Activity splash, Bundle extras, boolean splashScreenActive) {
        Intent main = shadowOf(splash).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
        // Bundle has no value equality, so the printed forms are compared; a null Bundle prints as
        // "null" on both sides.
        assertEquals(String.valueOf(extras), String.valueOf(main.getExtras()));
        assertTrue(splash.isFinishing());
        // The default is the opposite of the expected value, so a key that was never written fails
        // the check.
        assertEquals(splashScreenActive, splash.getSharedPreferences("MyPrefs", 0).getBoolean("splashScreenActive", !splashScreenActive));
    }

    @Test
    public void launchShowsVersion() throws Exception {
        assertEquals("V5.4.0", ((TextView) Start.launch(null, null).findViewById(R.id.tvVersion)).getText());
    }

    @Test
    public void withoutLinkOpensMainAfter3000ms() throws Exception {
        // Runs the same timing check with two extras and with none.
        for (Bundle extras : new Bundle[] {twoExtras(), null}) {
            Activity splash = Start.launch(null, extras);
            // At 2999 ms nothing may be started yet; the next second crosses the 3000 ms mark.
            shadowOf(getMainLooper()).idleFor(Duration.ofMillis(2999));
            assertNull(shadowOf(splash).getNextStartedActivity());
            shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(1));
            assertOpenedMain(splash, extras, true);
        }
    }

    @Test
    public void linkOpensMainAtOnce() throws Exception {
        Activity splash = Start.launch("https://quavorio.example/invite", twoExtras());
        // idle() runs only the tasks that are already due and does not move the clock, so any
        // delay would leave MainActivity unstarted.
        shadowOf(getMainLooper()).idle();
        assertOpenedMain(splash, twoExtras(), false);
    }
}
