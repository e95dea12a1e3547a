/*
 * Checks isIncludedIn, where an edition includes itself and lower ones are included in higher ones
 * but not the reverse. Also checks Tag.valueFor, which matches the exact, case-sensitive tag text
 * and returns null for unknown text, for a constant's name and for null.
 */
package de.telranix.pasw.license.core.api;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

/**
 * Edition and tag rules of the license model: which edition includes which, and how tags are read
 * from the license text.
 */
public class EditionAndTagTest {

    @Test
    public void lowerEditionIsIncludedInHigherOne() {
        assertTrue(Edition.BASIC.isIncludedIn(Edition.PROFESSIONAL));
        assertTrue(Edition.PROFESSIONAL.isIncludedIn(Edition.PROFESSIONAL));
        assertTrue(Edition.ENTERPRISE.isIncludedIn(Edition.ULTIMATE));
        assertFalse(Edition.PROFESSIONAL.isIncludedIn(Edition.BASIC));
        assertFalse(Edition.ULTIMATE.isIncludedIn(Edition.SERVICE));
    }

    @Test
    public void tagsAreFoundByTheirExactText() {
        assertEquals(Tag.ULTIMATE_SE, Tag.valueFor("ULTIMATE SE"));
        assertEquals(Tag.TRIAL, Tag.valueFor("TRIAL"));
        // A tag is found by its text, not its constant name: the text of PLANER is CONSULTANT, so
        // PLANER itself finds nothing.
        assertEquals(Tag.PLANER, Tag.valueFor("CONSULTANT"));
        assertNull(Tag.valueFor("PLANER"));
        assertNull(Tag.valueFor("trial"));
        assertNull(Tag.valueFor("ULTIMATE_SE"));
        assertNull(Tag.valueFor(null));
    }
}
