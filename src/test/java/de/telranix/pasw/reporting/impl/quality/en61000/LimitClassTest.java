package de.telranix.pasw.reporting.impl.quality.en61000;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import de.telranix.pasw.reporting.impl.quality.en61000.limits.LimitClass2;

import org.junit.Test;

/**
 * The EN 61000-2-4 report tests against the limits of the compatibility class chosen in the
 * wizard: fixed harmonic limits, formulas for the other orders, THD, unbalance and voltage band.
 */
public class LimitClassTest {

    @Test
    public void class2Limits() {
        IClassLimits limits = new LimitClass2();
        assertEquals(5.0, limits.getMaxHarmonic(3), 1e-9);
        assertEquals(3.5, limits.getMaxHarmonic(11), 1e-9);
        // odd orders without fixed limit, odd multiples of three, even orders
        assertEquals(38.59 / 19 - 0.27, limits.getMaxHarmonic(19), 1e-9);
        assertEquals(0.2, limits.getMaxHarmonic(27), 1e-9);
        assertEquals(2.5 / 12 + 0.25, limits.getMaxHarmonic(12), 1e-9);
        assertTrue(Double.isNaN(limits.getMaxHarmonic(1)));
        assertEquals(8.0, limits.getMaxTHD(), 1e-9);
        assertEquals(2.0, limits.getMaxUnbalance(), 1e-9);
        assertEquals(207.0, limits.getMinVoltage(230), 1e-9);
        assertEquals(253.0, limits.getMaxVoltage(230), 1e-9);
    }
}
