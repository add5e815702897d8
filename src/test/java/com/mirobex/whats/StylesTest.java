/*
 * Checks the lengths of the style string arrays and one letter mapping done by
 * chatchatService.getTextStyle.
 */
package com.mirobex.whats;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.res.Resources;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The style arrays and the letter mapping that every style list rests on. */
@RunWith(RobolectricTestRunner.class)
public class StylesTest {
    public Resources res = RuntimeEnvironment.getApplication().getResources();

    @Test
    public void everyStyleHasTheLengthItsSlicingNeeds() {
        for (String style : res.getStringArray(R.array.text_styles_21)) {
            // 104 chars are 52 surrogate pairs, one per letter; the test below maps 'a' to the
            // first pair and 'Z' to the last.
            assertEquals(style, 104, style.length());
            for (int i = 0; i < 104; i += 2) {
                assertTrue(style, Character.isSurrogatePair(style.charAt(i), style.charAt(i + 1)));
            }
        }
        for (String style : res.getStringArray(R.array.text_styles)) {
            assertEquals(style, 52, style.length());
        }
        for (String style : res.getStringArray(R.array.text_numbers)) {
            // Ten digits, each taking one char or one surrogate pair.
            assertTrue(style, style.length() == 10 || style.length() == 20);
        }
    }

    @Test
    public void aPairStyleMapsEachLetterToItsPairAndPassesOtherCharactersThrough() {
        String bold = res.getStringArray(R.array.text_styles_21)[0];
        // Letters are replaced; the space, digit, '!' and accented e are expected to pass through
        // unchanged.
        assertEquals(bold.substring(0, 2) + bold.substring(102, 104) + " 7!\u00e9", new chatchatService().getTextStyle("aZ 7!\u00e9", bold));
    }
}
