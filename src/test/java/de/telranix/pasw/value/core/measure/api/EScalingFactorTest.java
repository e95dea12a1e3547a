/*
 * Checks EScalingFactor: guessFactor choosing an SI prefix for a magnitude, and the prefix text
 * and factor of individual constants.
 */
package de.telranix.pasw.value.core.measure.api;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

/**
 * SI scaling of measured values: the factor picked for a value and the prefix shown before the
 * unit.
 */
public class EScalingFactorTest {

    @Test
    public void guessFactorPicksTheLargestPrefixNotAboveTheMagnitude() {
        // The sign is ignored, so -2.5e6 gives MEGA; 3e15 is expected to give TERA, the largest
        // prefix tested.
        assertEquals(EScalingFactor.KILO, EScalingFactor.guessFactor(2500.));
        assertEquals(EScalingFactor.MEGA, EScalingFactor.guessFactor(-2.5e6));
        assertEquals(EScalingFactor.GIGA, EScalingFactor.guessFactor(1e9));
        assertEquals(EScalingFactor.TERA, EScalingFactor.guessFactor(3e15));
        // Magnitudes from 1 up to 999 take no prefix; zero, NaN and positive infinity also give
        // NONE.
        assertEquals(EScalingFactor.NONE, EScalingFactor.guessFactor(999.));
        assertEquals(EScalingFactor.NONE, EScalingFactor.guessFactor(0.));
        // Magnitudes below 1, even 0.00001, give MILLI; no smaller prefix is picked in these
        // cases.
        assertEquals(EScalingFactor.MILLI, EScalingFactor.guessFactor(0.5));
        assertEquals(EScalingFactor.MILLI, EScalingFactor.guessFactor(0.00001));
        assertEquals(EScalingFactor.NONE, EScalingFactor.guessFactor(Double.NaN));
        assertEquals(EScalingFactor.NONE, EScalingFactor.guessFactor(Double.POSITIVE_INFINITY));
    }

    @Test
    public void prefixesAreSiSymbols() {
        assertEquals("k", EScalingFactor.KILO.getSiPrefix());
        // toString gives the same SI symbol that getSiPrefix returns.
        assertEquals("M", EScalingFactor.MEGA.toString());
        assertEquals("m", EScalingFactor.MILLI.getSiPrefix());
        assertEquals("", EScalingFactor.NONE.getSiPrefix());
        // Factors are plain powers of ten, so milli times mega is 1e3.
        assertEquals(1e-3 * 1e6, EScalingFactor.MILLI.getFactor() * EScalingFactor.MEGA.getFactor(), 1e-9);
    }
}
