/*
 * Follows the app's real launch path under Robolectric. It starts the launcher activity, then
 * takes each activity the current one starts and builds it, until the landing screen is reached.
 * Along the way it prints each screen, the settings the splash screen stored, the landing screen's
 * row labels and the promo image's link. Running it against the stub server needs await from
 * ServerTest, because the screens move on only after network replies.
 */
package com.mirobex.whats;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import unnamed.PrefsHelper;

/**
 * The README's start command (mvn -B test -Dtest=AppStart), not a test: runs the app in its host,
 * Robolectric, against the stub server, from the launcher to the landing screen.
 */
@RunWith(RobolectricTestRunner.class)
public class AppStart extends ServerTest {

    @Test
    public void run() throws Exception {
        Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        // setup() runs create, start and resume, as the system does for a launch.
        Activity activity = Robolectric.buildActivity(chatstartScreen.class, intent).setup().get();
        System.out.println("reached " + activity.getLocalClassName());
        // Advances the main looper one second, so delayed posts from the splash screen can run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        while (!(activity instanceof AfterSplashAct)) {
            Activity from = activity;
            // A screen may start the next one only after a network reply, so this waits for a
            // pending start intent.
            await(() -> shadowOf(from).peekNextStartedActivity() != null);
            Intent next = shadowOf(from).getNextStartedActivity();
            // The next activity class is taken from the intent's component, so the chain follows
            // whatever the app actually starts.
            activity = Robolectric.buildActivity(Class.forName(next.getComponent().getClassName())
                    .asSubclass(Activity.class), next).setup().get();
            System.out.println("reached " + activity.getLocalClassName());
        }
        // These are the keys the splash screen is expected to have written into PrefsHelper's
        // preferences.
        System.out.println("stored by the splash screen: App_Mode=" + PrefsHelper.getString(app, "App_Mode", null)
                + " Ad_Status=" + PrefsHelper.getString(app, "Ad_Status", null)
                + " More_Apps=" + PrefsHelper.getString(app, "More_Apps", null));
        View promo = activity.findViewById(R.id.imgserver);
        // The promo image gets its click listener only after the landing screen has set it up, so
        // clicking earlier would do nothing.
        await(promo::hasOnClickListeners);
        for (int id : new int[] {R.id.li_start, R.id.li_rate, R.id.li_more, R.id.li_privacy}) {
            // Each row is a ViewGroup whose first child is taken to be its label.
            System.out.println("landing screen shows: " + ((TextView) ((ViewGroup) activity.findViewById(id)).getChildAt(0)).getText());
        }
        promo.performClick();
        // Clicking the promo starts a view intent, and its data is the link.
        System.out.println("landing screen shows the promo image, linked to " + shadowOf(activity).getNextStartedActivity().getData());
    }
}
