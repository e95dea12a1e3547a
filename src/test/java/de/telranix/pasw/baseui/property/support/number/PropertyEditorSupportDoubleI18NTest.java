/*
 * Checks that PropertyEditorSupportDoubleI18N parses and formats doubles in the default locale.
 * Each test runs with a German default locale, and the previous locale is restored afterwards.
 */
package de.telranix.pasw.baseui.property.support.number;

import static org.junit.Assert.assertEquals;

import java.util.Locale;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

/**
 * Double properties are shown and entered in the user's locale.
 */
public class PropertyEditorSupportDoubleI18NTest {

    private Locale m_Saved;

    @Before
    public void setUp() {
        // The default locale is global to the JVM, so it is saved first and put back in tearDown.
        m_Saved = Locale.getDefault();
        Locale.setDefault(Locale.GERMANY);
    }

    @After
    public void tearDown() {
        Locale.setDefault(m_Saved);
    }

    @Test
    public void enteredValueIsStoredAndShownAsTyped() {
        PropertyEditorSupportDoubleI18N ed = new PropertyEditorSupportDoubleI18N();
        ed.setAsText("123456789");
        assertEquals(123456789d, (Double) ed.getValue(), 0d);
        // Shown with a dot grouping separator every three digits, the German format, while the
        // stored value stays 123456789.
        assertEquals("123.456.789", ed.getAsText());
    }
}
