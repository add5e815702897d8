/*
 * Tests the bubble feature in three parts. The setup screen takes the overlay grant, saves the
 * picked style in the "BubbleChat" preferences and starts chatfloatingService. That service shows
 * a bubble over other apps, and a tap on it sends BUBBLE_ACTION to chatchatService. The
 * accessibility service then rewrites the focused text field in the saved style. Each test opens
 * the setup screen fresh, with App_Mode set to "AD".
 */
package com.mirobex.whats;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.provider.Settings;
import android.util.Pair;
import android.view.View;
import android.view.WindowManager;
import android.view.accessibility.AccessibilityEvent;
import android.view.accessibility.AccessibilityNodeInfo;
import android.widget.Switch;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSettings;
import org.robolectric.shadows.ShadowWindowManagerImpl;

import unnamed.PrefsHelper;

/** Bubble setup, the floating bubble, and the restyling accessibility service. */
@RunWith(RobolectricTestRunner.class)
public class BubbleTest {
    /**
     * The preview text in the style of fullwidth(); the style list row and the saved content are
     * expected to match it.
     */
    public static final String FULLWIDTH_PREVIEW = "\uff30\uff52\uff45\uff56\uff49\uff45\uff57 \uff34\uff45\uff58\uff54";
    public Context app = RuntimeEnvironment.getApplication();
    public chatbubbleActivity setup;

    /**
     * Stores an app mode before the setup screen is built, since the screen is created here for
     * every test.
     */
    @Before
    public void openSetup() {
        PrefsHelper.putString(app, "App_Mode", "AD");
        setup = Robolectric.buildActivity(chatbubbleActivity.class).setup().get();
    }

    /**
     * The style string at index 1 of text_styles, which the tests use as the picked style.
     */
    public String fullwidth() {
        return app.getResources().getStringArray(R.array.text_styles)[1];
    }

    @Test
    public void setupTakesTheOverlayGrantSavesThePickedStyleAndStartsTheBubble() {
        // The setup screen asks for the overlay grant at once, so the first result-expecting start
        // is that request.
        ShadowActivity.IntentForResult ask = shadowOf(setup).getNextStartedActivityForResult();
        assertEquals(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, ask.intent.getAction());
        // Grants the permission before delivering the result, so the screen sees it as granted and
        // turns the switch on.
        ShadowSettings.setCanDrawOverlays(true);
        shadowOf(setup).receiveResult(ask.intent, Activity.RESULT_OK, null);
        assertTrue(((Switch) setup.findViewById(R.id.sw_overslay)).isChecked());

        setup.findViewById(R.id.btn_changeStyles).performClick();
        RecyclerView styles = ShadowDialog.getLatestDialog().findViewById(R.id.rv_styles);
        // The row index skips past all text_styles_21 entries, and the preview and saved style
        // expected below show which style that row holds.
        View fullwidthRow = TabsTest.row(styles, app.getResources().getStringArray(R.array.text_styles_21).length + 1);
        assertEquals(FULLWIDTH_PREVIEW, TabsTest.text(fullwidthRow));
        fullwidthRow.performClick();
        // The bubble settings live in their own "BubbleChat" file, not in PrefsHelper's file.
        SharedPreferences saved = app.getSharedPreferences("BubbleChat", Context.MODE_PRIVATE);
        assertEquals(fullwidth(), saved.getString("style_string", null));
        assertEquals(FULLWIDTH_PREVIEW, saved.getString("style_content", null));
        assertEquals(FULLWIDTH_PREVIEW, ((TextView) setup.findViewById(R.id.txt_content)).getText().toString());

        setup.findViewById(R.id.btn_startBubble).performClick();
        assertEquals(chatfloatingService.class.getName(), shadowOf(setup).getNextStartedService().getComponent().getClassName());
        // After the bubble starts, the test field becomes visible on the setup screen.
        assertEquals(View.VISIBLE, setup.findViewById(R.id.edt_test).getVisibility());
    }

    /** The view shown over other apps, if any. */
    public static View overlay(WindowManager windows) {
        // Returns the first view added with the overlay window type, or null when there is none;
        // the long-click test relies on that null.
        for (View view : ((ShadowWindowManagerImpl) Shadow.extract(windows)).getViews()) {
            if (((WindowManager.LayoutParams) view.getLayoutParams()).type == WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY) {
                return view;
            }
        }
        return null;
    }

    @Test
    public void bubbleShowsOverOtherAppsATapSendsBubbleActionAndRemovingItStopsTheService() {
        setup.findViewById(R.id.btn_startBubble).performClick();
        // Builds the service from the exact intent the setup screen started, so it gets the same
        // extras.
        chatfloatingService bubbleService = Robolectric.buildService(chatfloatingService.class,
                shadowOf(setup).getNextStartedService()).create().startCommand(0, 1).get();
        WindowManager windows = (WindowManager) bubbleService.getSystemService(Context.WINDOW_SERVICE);
        View bubble = overlay(windows);
        // A tap does not restyle anything itself; it forwards BUBBLE_ACTION to chatchatService.
        bubble.performClick();
        Intent action = shadowOf(bubbleService).getNextStartedService();
        assertEquals("BUBBLE_ACTION", action.getAction());
        assertEquals(chatchatService.class.getName(), action.getComponent().getClassName());
        // A long press removes the overlay window and makes the service stop itself.
        bubble.performLongClick();
        assertNull(overlay(windows));
        assertTrue(shadowOf(bubbleService).isStoppedBySelf());
    }

    /**
     * Builds a clickable EditText node with the given text and focus, enough for the service to
     * treat it as a text field.
     */
    public static AccessibilityNodeInfo editText(String text, boolean focused) {
        AccessibilityNodeInfo node = AccessibilityNodeInfo.obtain();
        node.setClassName("android.widget.EditText");
        node.setClickable(true);
        node.setFocused(focused);
        node.setText(text);
        return node;
    }

    @Test
    public void bubbleActionRestylesTheFocusedFieldInTheSavedStyle() {
        // commit() writes at once, so the service reads the style when it handles the action.
        app.getSharedPreferences("BubbleChat", Context.MODE_PRIVATE).edit().putString("style_string", fullwidth()).commit();
        chatchatService service = Robolectric.buildService(chatchatService.class).create().get();
        AccessibilityNodeInfo root = AccessibilityNodeInfo.obtain();
        AccessibilityNodeInfo unfocused = editText("not me", false);
        AccessibilityNodeInfo focused = editText("Hi 2", true);
        shadowOf(root).addChild(unfocused);
        shadowOf(root).addChild(focused);
        shadowOf(service).setRootInActiveWindow(root);
        // Sends a text-changed event first, as typing would, before the bubble action arrives.
        service.onAccessibilityEvent(AccessibilityEvent.obtain(AccessibilityEvent.TYPE_VIEW_TEXT_CHANGED));
        service.onStartCommand(new Intent(app, chatchatService.class).setAction("BUBBLE_ACTION"), 0, 1);
        List<Pair<Integer, Bundle>> done = shadowOf(focused).getPerformedActionsWithArgs();
        assertEquals(AccessibilityNodeInfo.ACTION_SET_TEXT, (int) done.get(0).first);
        // The space and the digit are expected to come through unchanged, with only the letters
        // restyled.
        assertEquals("\uff28\uff49 2", done.get(0).second
                .getCharSequence(AccessibilityNodeInfo.ACTION_ARGUMENT_SET_TEXT_CHARSEQUENCE).toString());
        // Only the focused field is rewritten, even though both nodes are EditText.
        assertTrue(shadowOf(unfocused).getPerformedActions().isEmpty());
    }

    @Test
    public void withNoStoredModeSetupStillOpens() {
        // With no stored mode, the screen must still open and show its default bubbleStyle
        // preview.
        PrefsHelper.putString(app, "App_Mode", null);
        chatbubbleActivity plain = Robolectric.buildActivity(chatbubbleActivity.class).setup().get();
        assertEquals(chatbubbleActivity.bubbleStyle.styledText, ((TextView) plain.findViewById(R.id.txt_content)).getText().toString());
    }
}
