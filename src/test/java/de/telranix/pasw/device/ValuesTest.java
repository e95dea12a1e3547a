/*
 * Checks that Values.Harmonic_U_4 has the short text "5" followed by the bundle's translated
 * Values_Harmonic_U label.
 */
package de.telranix.pasw.device;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class ValuesTest {

    @Test
    public void shortTextsOfHarmonicsAreTranslated() {
        assertEquals("5" + Bundle.Values_Harmonic_U(), Values.Harmonic_U_4.getTranslationShort());
    }
}
