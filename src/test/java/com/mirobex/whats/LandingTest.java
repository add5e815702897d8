/*
 * Tests the landing screen AfterSplashAct under Robolectric against the server set up by
 * ServerTest, with mode and more-apps values seeded before each test. The cases cover three areas.
 * One is reporting the install once across two launches and linking the promo image to a store
 * page. Another is the more-apps, start and Back buttons and the intents they start. The last is
 * opening the screen with no stored mode.
 */
package com.mirobex.whats;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import unnamed.PrefsHelper;

/** The landing screen, with the values the splash screen stored. */
@RunWith(RobolectricTestRunner.class)
public class LandingTest extends ServerTest {

    @Before
    public void storeConfiguration() {
        // JUnit runs ServerTest's @Before first, so app is already set and the server addresses
        // are stored when these values are added.
        PrefsHelper.putString(app, "App_Mode", "AD");
        PrefsHelper.putString(app, "More_Apps", "Mirobex");
    }

    @Test
    public void countsTheInstallOnceAndLinksThePromoImage() throws Exception {
        AfterSplashAct first = Robolectric.buildActivity(AfterSplashAct.class).setup().get();
        await(() -> server.installs(app.getPackageName()) == 1 && first.serverImage.hasOnClickListeners());
        Robolectric.buildActivity(AfterSplashAct.class).setup();
        // A real-time pause lets the second launch's install request reach the server, so a
        // duplicate count would show before the check.
        Thread.sleep(1000);
        assertEquals(1, server.installs(app.getPackageName()));
        first.serverImage.performClick();
        assertEquals("market://details?id=com.example.promo", shadowOf(first).getNextStartedActivity().getDataString());
    }

    @Test
    public void buttonsOpenTheStoreTheMainScreenAndTheExitScreen() throws Exception {
        AfterSplashAct landing = Robolectric.buildActivity(AfterSplashAct.class).setup().get();
        landing.moreLayout.performClick();
        assertEquals("https://play.google.com/store/apps/developer?id=Mirobex",
                shadowOf(landing).getNextStartedActivity().getDataString());
        landing.startLayout.performClick();
        // Polled, since the main screen may be started after later looper work rather than during
        // the click itself.
        await(() -> shadowOf(landing).peekNextStartedActivity() != null);
        assertEquals(chatmainActivity.class.getName(), shadowOf(landing).getNextStartedActivity().getComponent().getClassName());
        landing.onBackPressed();
        Intent back = shadowOf(landing).getNextStartedActivity();
        assertEquals(BackPressAct.class.getName(), back.getComponent().getClassName());
        assertTrue(landing.isFinishing());
    }

    @Test
    public void withNoStoredModeItOpensAndStartStillWorksWhilePrivacyWithoutAnAddressDoesNothing() throws Exception {
        // A null value counts as no stored mode; no privacy address is stored either, so the
        // privacy row is expected to start nothing.
        PrefsHelper.putString(app, "App_Mode", null);
        AfterSplashAct landing = Robolectric.buildActivity(AfterSplashAct.class).setup().get();
        landing.privacyLayout.performClick();
        assertNull(shadowOf(landing).getNextStartedActivity());
        landing.startLayout.performClick();
        await(() -> shadowOf(landing).peekNextStartedActivity() != null);
        assertEquals(chatmainActivity.class.getName(), shadowOf(landing).getNextStartedActivity().getComponent().getClassName());
    }
}
