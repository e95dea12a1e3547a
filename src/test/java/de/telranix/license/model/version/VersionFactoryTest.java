/*
 * Checks the ordering of versions built by VersionFactory.createGridVisVersion and what their
 * feature version keeps. Each assertion compares two parsed literals through cmp, which returns
 * compareTo of the left one against the right one.
 */
package de.telranix.license.model.version;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

/**
 * Ordering rules of program and app versions, used by the license version check, the app manager
 * and the template and plugin updates.
 */
public class VersionFactoryTest {

    private static int cmp(String a, String b) {
        return VersionFactory.createGridVisVersion(a).compareTo(VersionFactory.createGridVisVersion(b));
    }

    @Test
    public void numbersCompareNumericallyAndMissingPartsAreZero() {
        // As text, "9" would sort after "40"; the expected -1 shows that each dotted part is
        // compared as a number.
        assertEquals(-1, cmp("8.0.9", "8.0.40"));
        assertEquals(1, cmp("9.0", "8.99.99"));
        assertEquals(0, cmp("9", "9.0.0"));
        // callers test "!= -1", so the result must be exactly -1, 0 or 1
        assertEquals(1, cmp("2.10", "2.1"));
    }

    @Test
    public void qualifiedVersionIsOlderThanItsRelease() {
        assertEquals(-1, cmp("1.2-SNAPSHOT202101011200", "1.2"));
        assertEquals(1, cmp("1.2-SNAPSHOT202102011200", "1.2-SNAPSHOT202101011200"));
        // Any qualifier after the dash, not only a snapshot stamp, makes the version older than
        // its plain release.
        assertEquals(1, cmp("1.0", "1.0-preview"));
        assertEquals(1, cmp("1.3-SNAPSHOT202101011200", "1.2"));
    }

    @Test
    public void featureVersionIsMajorAndMinor() {
        IFeatureVersion fv = VersionFactory.createGridVisVersion("9.1.27").getFeatureVersion();
        assertEquals(Integer.valueOf(9), fv.getMajor());
        assertEquals("9.1.x", fv.getXVersionString());
        // 9.1.27 and 9.1.3 have equal feature versions, so the patch number plays no part in that
        // comparison.
        assertEquals(0, fv.compareTo(VersionFactory.createGridVisVersion("9.1.3").getFeatureVersion()));
        assertTrue(fv.compareTo(VersionFactory.createGridVisVersion("9.0.99").getFeatureVersion()) > 0);
        assertEquals("9.1.27", VersionFactory.createGridVisVersion("9.1.27").toString());
    }
}
