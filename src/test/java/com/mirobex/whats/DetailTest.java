/*
 * Tests the detail screen for each kind of row. Each test opens it through
 * chatmainActivity.changeActivity, as a tab tap does, and builds it from the intent that call
 * starts. Type 0 restyles typed letters with the given characters, type 1 wraps typed text in the
 * decoration and its mirror, and type 3 shows fixed text with the edit row hidden.
 */
package com.mirobex.whats;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import unnamed.PrefsHelper;

/** The detail screen, opened as the tabs open it (chatmainActivity.changeActivity). */
@RunWith(RobolectricTestRunner.class)
public class DetailTest {
    /**
     * Passed as styleChars, alongside normalStyle as the plain alphabet, for the letter-style
     * case.
     */
    public static final String CIRCLED = "\u24d0\u24d1\u24d2\u24d3\u24d4\u24d5\u24d6\u24d7\u24d8\u24d9\u24da\u24db\u24dc"
            + "\u24dd\u24de\u24df\u24e0\u24e1\u24e2\u24e3\u24e4\u24e5\u24e6\u24e7\u24e8\u24e9\u24b6\u24b7\u24b8\u24b9\u24ba"
            + "\u24bb\u24bc\u24bd\u24be\u24bf\u24c0\u24c1\u24c2\u24c3\u24c4\u24c5\u24c6\u24c7\u24c8\u24c9\u24ca\u24cb\u24cc"
            + "\u24cd\u24ce\u24cf";
    public Context app = RuntimeEnvironment.getApplication();

    /**
     * Uses the text tab's own normalStyle, so the detail gets the same alphabet a real tap would
     * pass.
     */
    public chatextContentActivity open(String styledText, String styleChars, String content, int type) {
        PrefsHelper.putString(app, "App_Mode", "AD");
        chatmainActivity main = Robolectric.buildActivity(chatmainActivity.class).setup().get();
        main.changeActivity(styledText, styleChars, content, main.textFragment.normalStyle, type);
        return Robolectric.buildActivity(chatextContentActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
    }

    public static String shown(chatextContentActivity detail) {
        return detail.contentTextView.getText().toString();
    }

    @Test
    public void letterStyleRestylesWhatIsTypedClearsToThePreviewAndCopiesSharesOrSendsIt() {
        chatextContentActivity detail = open("\u24bd\u24d8", CIRCLED, "Hi", 0);
        assertEquals("\u24bd\u24d8", shown(detail));
        // Editing the box restyles the shown text at once; the space and digit are expected
        // unchanged.
        detail.editText.setText("ok 1");
        assertEquals("\u24de\u24da 1", shown(detail));
        detail.clearButton.performClick();
        // Clearing falls back to the restyled preview text, not to an empty view.
        assertEquals("\u24c5\u24e1\u24d4\u24e5\u24d8\u24d4\u24e6 \u24c9\u24d4\u24e7\u24e3", shown(detail));
        detail.copyButton.performClick();
        ClipboardManager clipboard = (ClipboardManager) app.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals(shown(detail), clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        assertEquals("Copied to clipboard", ShadowToast.getTextOfLatestToast());
        detail.shareButton.performClick();
        // Share sends exactly the shown text as the plain-text extra.
        assertEquals(shown(detail), shadowOf(detail).getNextStartedActivity().getStringExtra(Intent.EXTRA_TEXT));
        detail.whatsAppButton.performClick();
        // The test package manager has no WhatsApp package, so the not-installed toast is
        // expected.
        assertEquals("WhatsApp not Installed", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void decorationWrapsWhatIsTyped() {
        chatextContentActivity detail = open("\u2605\u5f61hi\u5f61\u2605", "\u2605\u5f61", "hi", 1);
        // Type 1 rebuilds the text from the decoration: with decoration "<*", typing "yo" would
        // show "<*yo*<".
        detail.editText.setText("yo");
        assertEquals("\u2605\u5f61yo\u5f61\u2605", shown(detail));
    }

    @Test
    public void fixedTextIsShownAsGivenWithoutTheEditRowAndBackCloses() {
        chatextContentActivity detail = open("(\u25d5\u203f\u25d5)", "(\u25d5\u203f\u25d5)", "(\u25d5\u203f\u25d5)", 3);
        // Type 3 hides the edit row, so fixed text cannot be restyled.
        assertEquals(View.GONE, detail.keywordLayout.getVisibility());
        assertEquals("(\u25d5\u203f\u25d5)", shown(detail));
        detail.backButton.performClick();
        assertTrue(detail.isFinishing());
    }
}
