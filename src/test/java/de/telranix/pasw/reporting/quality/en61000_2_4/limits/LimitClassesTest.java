package de.telranix.pasw.reporting.quality.en61000_2_4.limits;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

/**
 * EN 61000-2-4 harmonic limits of the desktop quality report: even orders from 12 follow
 * 0.25 + 2.5/n, the odd multiples of three above 21 are limited to 0.2.
 */
public class LimitClassesTest {

    @Test
    public void class1EvenTriplensKeepEvenLimit() {
        final LimitClass1 limits = new LimitClass1();
        assertEquals(0.25 + 2.5 / 24, limits.getMaxHarmonic(24), 1e-9);
        assertEquals(0.25 + 2.5 / 48, limits.getMaxHarmonic(48), 1e-9);
        assertEquals(0.2, limits.getMaxHarmonic(27), 1e-9);
    }

    @Test
    public void class2EvenTriplensKeepEvenLimit() {
        final LimitClass2 limits = new LimitClass2();
        assertEquals(0.25 + 2.5 / 30, limits.getMaxHarmonic(30), 1e-9);
        assertEquals(0.2, limits.getMaxHarmonic(33), 1e-9);
    }
}
