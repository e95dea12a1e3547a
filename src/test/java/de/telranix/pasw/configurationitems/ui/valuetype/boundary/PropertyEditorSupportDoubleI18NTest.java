/*
 * Runs PropertyEditorSupportDoubleI18N under the German locale, which is installed before each
 * test and restored after it. Checks formatting, null handling, parsing, the rejection of bad text
 * and full double precision.
 */
package de.telranix.pasw.configurationitems.ui.valuetype.boundary;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import java.util.Locale;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

/**
 * Boundary values are shown and entered in the user's locale with at most two fraction digits.
 */
public class PropertyEditorSupportDoubleI18NTest {

    /**
     * Holds the default locale found before the test; tearDown puts it back so other tests keep
     * the JVM's setting.
     */
    private Locale m_Saved;

    @Before
    public void setUp() {
        m_Saved = Locale.getDefault();
        Locale.setDefault(Locale.GERMANY);
    }

    @After
    public void tearDown() {
        Locale.setDefault(m_Saved);
    }

    @Test
    public void formatsWithLocaleSeparatorAndTwoDigits() {
        PropertyEditorSupportDoubleI18N ed = new PropertyEditorSupportDoubleI18N();
        ed.setValue(1234.567d);
        // German grouping dot and decimal comma, with 1234.567 rounded to two fraction digits:
        // 1.234,57.
        assertEquals("1.234,57", ed.getAsText());
        ed.setValue(null);
        assertEquals("0", ed.getAsText());
    }

    @Test
    public void parsesLocaleTextAndRejectsOtherText() {
        PropertyEditorSupportDoubleI18N ed = new PropertyEditorSupportDoubleI18N();
        ed.setAsText("2,5");
        assertEquals(2.5d, (Double) ed.getValue(), 0d);
        try {
            ed.setAsText("abc");
            fail("text that is no number must be rejected");
        } catch (IllegalArgumentException expected) {
            // The rejected text left the earlier value in place.
            assertEquals(2.5d, (Double) ed.getValue(), 0d);
        }
    }

    @Test
    public void keepsDoublePrecision() {
        PropertyEditorSupportDoubleI18N ed = new PropertyEditorSupportDoubleI18N();
        ed.setAsText("0,1");
        // Delta 0 matters: parsing through a float would give 0.10000000149011612, not the double
        // 0.1.
        assertEquals(0.1d, (Double) ed.getValue(), 0d);
    }
}
