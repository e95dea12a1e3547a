package de.telranix.pasw.reporting.impl.ext.enhpowerqualityieee5192022.test;

import static org.junit.Assert.assertEquals;

import java.util.Map;

import org.junit.Test;

/**
 * IEEE 519-2022 current limits: even orders up to 6 get half the limit of their range, all other
 * orders the full one.
 */
public class EnhancedPQLimitsTest {

    @Test
    public void evenOrdersAboveSixGetTheFullLimitOfTheirRange() {
        Map<Integer, Double> limits = EnhancedPQLimits.getLimitsForI(new double[]{5.0, 4.0, 2.0, 1.5, 0.6, 0.3}, 1f);
        assertEquals(2.0, limits.get(4), 1e-9);
        assertEquals(2.0, limits.get(6), 1e-9);
        assertEquals(4.0, limits.get(7), 1e-9);
        assertEquals(4.0, limits.get(8), 1e-9);
        assertEquals(4.0, limits.get(10), 1e-9);
        assertEquals(2.0, limits.get(12), 1e-9);
    }
}
