/*
 * Opens chatmainActivity in AD mode and checks each of its five tabs: what a list row shows for
 * preview or typed text, and which detail intent a row tap starts. Rows are read only after
 * scrolling and draining the looper so the RecyclerView has bound them. Each tap is checked for
 * the chatextContentActivity target and its type extra. The type codes seen here are 0 for text
 * styles, 1 for decorations, 2 for numbers, and 3 for emoticons and art pieces.
 */
package com.mirobex.whats;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.mirobex.whats.chatfragment.chatdecorationFragment;
import com.mirobex.whats.chatfragment.chatemoticonPage;
import com.mirobex.whats.chatfragment.chattextFragment;
import com.mirobex.whats.chatfragment.chatnumberFragment;

import androidx.fragment.app.Fragment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import unnamed.PrefsHelper;

/** The five tabs of the main screen, each opened from the bottom bar. */
@RunWith(RobolectricTestRunner.class)
public class TabsTest {
    public chatmainActivity main;
    public Context app = RuntimeEnvironment.getApplication();

    @Before
    public void open() {
        PrefsHelper.putString(app, "App_Mode", "AD");
        main = Robolectric.buildActivity(chatmainActivity.class).setup().get();
    }

    public void select(int item) {
        main.bottomNavigationView.setSelectedItemId(item);
        // Tab switches commit their fragment through the looper, so it is drained before the tab's
        // fields or views are read.
        shadowOf(Looper.getMainLooper()).idle();
    }

    public static View row(RecyclerView list, int position) {
        // Only laid-out rows have view holders; without scrolling and idling,
        // findViewHolderForAdapterPosition returns null for off-screen rows.
        list.scrollToPosition(position);
        shadowOf(Looper.getMainLooper()).idle();
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    public static String text(View row) {
        return ((TextView) row.findViewById(R.id.txt_content)).getText().toString();
    }

    /** Taps the row and returns the detail screen's intent, checking its type. */
    public Intent tap(View row, int type) {
        row.performClick();
        Intent detail = shadowOf(main).getNextStartedActivity();
        assertEquals(chatextContentActivity.class.getName(), detail.getComponent().getClassName());
        // -1 is the fallback for a missing extra, which matches none of the expected types.
        assertEquals(type, detail.getIntExtra("type", -1));
        return detail;
    }

    public String[] array(int id) {
        return app.getResources().getStringArray(id);
    }

    @Test
    public void textTabStylesTheTypedTextAndATapOpensTheDetailScreen() {
        chattextFragment tab = main.textFragment;
        assertEquals("\uD835\uDC0F\uD835\uDC2B\uD835\uDC1E\uD835\uDC2F\uD835\uDC22\uD835\uDC1E\uD835\uDC30 "
                + "\uD835\uDC13\uD835\uDC1E\uD835\uDC31\uD835\uDC2D", text(row(tab.rv_styles, 0)));
        tab.edt_text.setText("Hi 5");
        // Pair styles come first and single-character styles after, so the first single-character
        // style sits at index text_styles_21.length, as the next line reads.
        assertEquals(array(R.array.text_styles_21).length + array(R.array.text_styles).length, tab.rv_styles.getAdapter().getItemCount());
        assertEquals("\u24bd\u24d8 5", text(row(tab.rv_styles, array(R.array.text_styles_21).length)));
        Intent detail = tap(row(tab.rv_styles, 0), 0);
        // style_content is the styled text, style_string the style used and content the text as
        // typed.
        assertEquals("\uD835\uDC07\uD835\uDC22 5", detail.getStringExtra("style_content"));
        assertEquals(array(R.array.text_styles_21)[0], detail.getStringExtra("style_string"));
        assertEquals("Hi 5", detail.getStringExtra("content"));
        // This button starts the bubble activity with no looper idle, unlike the main screen's
        // bubble button in MainTest.
        tab.btn_start_bubble.performClick();
        assertEquals(chatbubbleActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void numberTabStylesTheTypedDigitsAndATapOpensTheDetailScreen() {
        select(R.id.bottom_number);
        chatnumberFragment tab = main.numberFragment;
        // With no digits typed, a row shows its style string itself.
        assertEquals(array(R.array.text_numbers)[0], text(row(tab.rv_styles, 0)));
        tab.edt_text.setText("42");
        assertEquals("\u2463\u2461", text(row(tab.rv_styles, 0)));
        // Row 3's two digits come out as two surrogate pairs, so that style is one of the 20-char
        // ones; numbers use type 2.
        Intent detail = tap(row(tab.rv_styles, 3), 2);
        assertEquals("\uD835\uDFD2\uD835\uDFD0", detail.getStringExtra("style_content"));
        assertEquals(array(R.array.text_numbers)[3], detail.getStringExtra("style_string"));
    }

    @Test
    public void emoticonTabsListTheirEmoticonsAndATapShowsOneAsItIs() {
        select(R.id.bottom_emoji);
        assertEquals(array(R.array.emoticon_name).length, main.emoticonFragment.tabLayout.getTabCount());
        main.emoticonFragment.tabLayout.getTabAt(2).select();
        shadowOf(Looper.getMainLooper()).idle();
        chatemoticonPage page = null;
        // Several pages can be attached at once, so the page for tab 2 is chosen by its pos field;
        // with no match page stays null and the next line fails.
        for (Fragment f : main.emoticonFragment.getChildFragmentManager().getFragments()) {
            if (((chatemoticonPage) f).pos == 2) {
                page = (chatemoticonPage) f;
            }
        }
        RecyclerView list = page.getView().findViewById(R.id.rv_styles);
        // Tab 2 is expected to list emoticons_sad, unchanged both in the row and in the detail
        // intent.
        String[] sad = array(R.array.emoticons_sad);
        assertEquals(sad.length, list.getAdapter().getItemCount());
        assertEquals(sad[1], text(row(list, 1)));
        assertEquals(sad[1], tap(row(list, 1), 3).getStringExtra("style_content"));
    }

    @Test
    public void decorationTabWrapsTheTypedTextAndATapOpensTheDetailScreen() {
        select(R.id.bottom_decoration);
        chatdecorationFragment tab = main.decorationFragment;
        RecyclerView list = tab.getView().findViewById(R.id.rv_styles);
        // Row 0 puts the style's two characters before the text and the same two reversed after
        // it; only the left-hand part travels as style_string.
        assertEquals("\u2605\u5f61Preview Text\u5f61\u2605", text(row(list, 0)));
        tab.edt_text.setText("hi");
        assertEquals("\u2605\u5f61hi\u5f61\u2605", text(row(list, 0)));
        Intent detail = tap(row(list, 0), 1);
        assertEquals("\u2605\u5f61", detail.getStringExtra("style_string"));
        assertEquals("hi", detail.getStringExtra("content"));
    }

    @Test
    public void artPicsTabShowsEachPieceWithCopyShareAndWhatsApp() {
        select(R.id.bottom_artpics);
        RecyclerView list = main.artPicsFragment.getView().findViewById(R.id.rv_styles);
        String[] art = array(R.array.art_pics);
        assertEquals(art.length, list.getAdapter().getItemCount());
        View row = row(list, 1);
        assertEquals(art[1], text(row));
        assertEquals(art[1], tap(row, 3).getStringExtra("style_content"));
        // Copy puts the row's text in the first item of the primary clip.
        row.findViewById(R.id.btn_copy).performClick();
        ClipboardManager clipboard = (ClipboardManager) app.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals(art[1], clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        row.findViewById(R.id.btn_share).performClick();
        Intent share = shadowOf(main).getNextStartedActivity();
        // Unlike the drawer share in MainTest, this is a plain ACTION_SEND, not wrapped in a
        // chooser.
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals(art[1], share.getStringExtra(Intent.EXTRA_TEXT));
        row.findViewById(R.id.btn_whats).performClick();
        // Robolectric's package manager has no WhatsApp package, so the app shows this toast
        // instead of opening it.
        assertEquals("WhatsApp not Installed", ShadowToast.getTextOfLatestToast());
    }
}
