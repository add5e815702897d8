/*
 * Opens chatmainActivity with mode FB under Robolectric and checks its bottom-bar tabs, navigation
 * drawer, bubble button and Back handling. No server is involved; the tests drive the activity
 * only through its views, the main looper and a shadowed network state. Helpers drain the looper
 * before reading the fragment container and step the drawer's slide by hand, since neither settles
 * without looper time.
 */
package com.mirobex.whats;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;

import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;

import com.google.android.material.navigation.NavigationView;
import com.mirobex.whats.chatfragment.chatartPicsFragment;
import com.mirobex.whats.chatfragment.chatdecorationFragment;
import com.mirobex.whats.chatfragment.chatemoticonFragment;
import com.mirobex.whats.chatfragment.chatnumberFragment;
import com.mirobex.whats.chatfragment.chattextFragment;

import java.time.Duration;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import unnamed.PrefsHelper;

/** The main screen's tabs, drawer, bubble button and Back. */
@RunWith(RobolectricTestRunner.class)
public class MainTest {
    public chatmainActivity main;

    @Before
    public void open() {
        PrefsHelper.putString(RuntimeEnvironment.getApplication(), "App_Mode", "FB");
        main = Robolectric.buildActivity(chatmainActivity.class).setup().get();
    }

    public Object shownTab() {
        // Fragment commits are posted to the main looper, so without idling the container could
        // still hold the previous tab.
        shadowOf(Looper.getMainLooper()).idle();
        return main.getSupportFragmentManager().findFragmentById(R.id.fragment_container);
    }

    @Test
    public void opensOnTheTextTabAndTheBottomBarShowsEachTab() {
        assertTrue(shownTab() instanceof chattextFragment);
        // items and tabs are parallel: selecting items[i] must show tabs[i], and the last entry
        // returns to the text tab.
        int[] items = {R.id.bottom_number, R.id.bottom_emoji, R.id.bottom_decoration, R.id.bottom_artpics, R.id.bottom_textstyles};
        Class<?>[] tabs = {chatnumberFragment.class, chatemoticonFragment.class, chatdecorationFragment.class,
                chatartPicsFragment.class, chattextFragment.class};
        for (int i = 0; i < items.length; i++) {
            main.bottomNavigationView.setSelectedItemId(items[i]);
            assertEquals(tabs[i], shownTab().getClass());
        }
    }

    // Robolectric draws nothing, so the drawer's slide is stepped the way drawing would step it.
    public static void settle(DrawerLayout drawer) {
        // 100 steps of 10 ms give one simulated second; computeScroll advances the drawer's
        // scroller as each frame's draw would.
        for (int i = 0; i < 100; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
            drawer.computeScroll();
        }
    }

    @Test
    public void drawerShareStartsItsIntentAndClosesTheDrawer() {
        DrawerLayout drawer = main.findViewById(R.id.drawer_layout);
        main.img_menu_home.performClick();
        settle(drawer);
        assertTrue(drawer.isDrawerOpen(GravityCompat.START));
        NavigationView nav = main.findViewById(R.id.nav_view);
        // Runs the share item as a tap would; the started intent is a chooser whose EXTRA_INTENT
        // holds the share carrying the store link.
        nav.getMenu().performIdentifierAction(R.id.nav_share, 0);
        settle(drawer);
        Intent share = shadowOf(main).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("https://play.google.com/store/apps/details?id=com.mirobex.whats", share.getStringExtra(Intent.EXTRA_TEXT));
        assertFalse(drawer.isDrawerOpen(GravityCompat.START));
    }

    @Test
    public void bubbleButtonGoesThroughTheInterstitialToBubbleSetup() {
        main.img_bubble.performClick();
        // Idling runs what the click posted to the main looper; the bubble setup screen is only
        // expected once that queue is drained.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(chatbubbleActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void backLeavesOnlyWhenPressedTwiceWithinFiveSeconds() {
        // Presses come at 0 s, 5 s and 9 s. The second comes too late to count and starts a new
        // window, and the third, 4 s after it, finishes the activity.
        main.onBackPressed();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        main.onBackPressed();
        assertFalse(main.isFinishing());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
        main.onBackPressed();
        assertTrue(main.isFinishing());
    }

    @Test
    public void offlineBackLeavesAtOnce() {
        ConnectivityManager cm = (ConnectivityManager) main.getSystemService(Context.CONNECTIVITY_SERVICE);
        // With no active network, a single press finishes the activity at once.
        shadowOf(cm).setActiveNetworkInfo(null);
        main.onBackPressed();
        assertTrue(main.isFinishing());
    }

    @Test
    public void withNoStoredModeItOpensAndTheBubbleButtonStillWorks() {
        // Changing the mode now affects only the activity built next, not main from open().
        PrefsHelper.putString(RuntimeEnvironment.getApplication(), "App_Mode", null);
        chatmainActivity plain = Robolectric.buildActivity(chatmainActivity.class).setup().get();
        plain.img_bubble.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(chatbubbleActivity.class.getName(), shadowOf(plain).getNextStartedActivity().getComponent().getClassName());
    }
}
