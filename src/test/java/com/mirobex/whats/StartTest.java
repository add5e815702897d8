/*
 * Launches chatstartScreen with the launcher intent against the server from ServerTest and expects
 * AfterSplashAct to start in each case tested. The cases are a normal config answer, two config
 * entries, no config, an unreachable config address and no network. The online case also checks
 * the values stored from the answer, and the offline case checks that none were stored.
 */
package com.mirobex.whats;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.TextView;

import java.time.Duration;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import unnamed.PrefsHelper;

/** The splash screen, started as the launcher starts it. */
@RunWith(RobolectricTestRunner.class)
public class StartTest extends ServerTest {

    public ShadowActivity launch() {
        // The launcher intent gives the splash the same action and categories as a real launch.
        Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        chatstartScreen splash = Robolectric.buildActivity(chatstartScreen.class, intent).setup().get();
        ViewGroup content = splash.findViewById(android.R.id.content);
        // The first child of the content view is expected to be a TextView showing the app name.
        assertEquals(app.getString(R.string.app_name), ((TextView) content.getChildAt(0)).getText().toString());
        return shadowOf(splash);
    }

    @Test
    public void onlineStoresTheConfigurationAndOpensTheLandingScreen() throws Exception {
        ShadowActivity splash = launch();
        // One simulated second first, then await keeps idling and sleeping in real time until the
        // server round trip ends.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        await(() -> splash.peekNextStartedActivity() != null);
        assertEquals(AfterSplashAct.class.getName(), splash.getNextStartedActivity().getComponent().getClassName());
        assertEquals("AD", PrefsHelper.getString(app, "App_Mode", null));
        assertEquals("1", PrefsHelper.getString(app, "Ad_Status", null));
        assertEquals("Mirobex", PrefsHelper.getString(app, "More_Apps", null));
        assertEquals("ca-app-pub-0000000000000000/0000000002", PrefsHelper.getString(app, "Ad_Inter_id", null));
    }

    @Test
    public void twoEntriesOpenTheLandingScreenOnceAndAnEmptyAnswerStillOpensIt() throws Exception {
        JSONObject entry = server.data.getJSONObject(app.getPackageName());
        // Wraps the one config object into an array holding it twice; the landing screen must
        // still start only once, so a second read gives null.
        entry.put("config", new JSONArray().put(entry.getJSONObject("config")).put(entry.getJSONObject("config")));
        ShadowActivity twice = launch();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        await(() -> twice.peekNextStartedActivity() != null);
        twice.getNextStartedActivity();
        assertNull(twice.getNextStartedActivity());

        // Without config the same entry still answers, and a new splash is still expected to open
        // the landing screen.
        entry.remove("config");
        ShadowActivity empty = launch();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        await(() -> empty.peekNextStartedActivity() != null);
        assertEquals(AfterSplashAct.class.getName(), empty.getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void noAnswerFromTheServerStillOpensTheLandingScreen() throws Exception {
        // Nothing is expected to listen on port 1, so the config request fails instead of reaching
        // the server.
        PrefsHelper.putString(app, "Config_Url", "http://127.0.0.1:1/");
        ShadowActivity splash = launch();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        await(() -> splash.peekNextStartedActivity() != null);
        assertEquals(AfterSplashAct.class.getName(), splash.getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void offlineOpensTheLandingScreenWithoutFetching() {
        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        // Offline, one simulated second must be enough with no await, and App_Mode stays unset
        // because nothing was fetched.
        shadowOf(cm).setActiveNetworkInfo(null);
        ShadowActivity splash = launch();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(AfterSplashAct.class.getName(), splash.getNextStartedActivity().getComponent().getClassName());
        assertNull(PrefsHelper.getString(app, "App_Mode", null));
    }
}
