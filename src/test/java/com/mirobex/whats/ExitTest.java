/*
 * Tests the exit screen with the stub server from ServerTest. It checks that the app grid fills
 * from the server and that a cell opens that app's store page. It also checks the back dialog: Yes
 * goes to the landing screen and No closes. The last case shows the screen still opens and asks on
 * back when no configuration is stored.
 */
package com.mirobex.whats;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import unnamed.PrefsHelper;

/** The exit screen's app grid and its exit sheet. */
@RunWith(RobolectricTestRunner.class)
public class ExitTest extends ServerTest {

    @Before
    public void storeConfiguration() {
        PrefsHelper.putString(app, "App_Mode", "AD");
        PrefsHelper.putString(app, "Ad_Status", "1");
    }

    @Test
    public void listsTheAppsAndATapOpensThatAppsStorePage() throws Exception {
        BackPressAct exit = Robolectric.buildActivity(BackPressAct.class).setup().get();
        RecyclerView grid = exit.findViewById(R.id.gridView1);
        // The grid fills only after the server reply, so the test waits for its three cells.
        await(() -> grid.getChildCount() == 3);
        assertEquals("Video Status", ((TextView) grid.getChildAt(1).findViewById(R.id.txt_app_name)).getText().toString());
        grid.getChildAt(1).performClick();
        // The store link is built from the tapped app's package name.
        assertEquals("market://details?id=com.example.videostatus", shadowOf(exit).getNextStartedActivity().getDataString());
    }

    @Test
    public void backAsksYesForTheLandingScreenNoToLeave() {
        BackPressAct exit = Robolectric.buildActivity(BackPressAct.class).setup().get();
        exit.onBackPressed();
        ShadowDialog.getLatestDialog().findViewById(R.id.exit_yes).performClick();
        // Yes sends the user back to the landing screen instead of leaving the app.
        assertEquals(AfterSplashAct.class.getName(), shadowOf(exit).getNextStartedActivity().getComponent().getClassName());
        BackPressAct leave = Robolectric.buildActivity(BackPressAct.class).setup().get();
        leave.onBackPressed();
        ShadowDialog.getLatestDialog().findViewById(R.id.exit_no).performClick();
        // No finishes the exit screen, which leaves the app.
        assertTrue(leave.isFinishing());
    }

    @Test
    public void withNoStoredConfigurationItOpensAndBackStillAsks() {
        // Null values stand for a fresh install on which the splash screen never stored anything.
        PrefsHelper.putString(app, "App_Mode", null);
        PrefsHelper.putString(app, "Ad_Status", null);
        BackPressAct exit = Robolectric.buildActivity(BackPressAct.class).setup().get();
        exit.onBackPressed();
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
    }
}
