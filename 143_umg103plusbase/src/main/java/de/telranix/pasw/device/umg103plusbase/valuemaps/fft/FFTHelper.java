/*
 * Keeps two fixed sets of Values, the Harmonic_U_ and the Harmonic_I_ constants with even indices
 * 0 to 24, and hands them out through static getters.
 */
package de.telranix.pasw.device.umg103plusbase.valuemaps.fft;

import de.telranix.pasw.value.core.legacy.api.Values;

import java.util.EnumSet;
import java.util.Set;

/**
 * Bietet direkten Zugriff auf erlaubte FFTs.
 */
public final class FFTHelper
{
    /**
     * The private constructor means the class is used only through its static getters.
     */
    private FFTHelper()
    {
    }

    /**
     * There are thirteen entries, from 0 to 24 in steps of two; as an EnumSet, it iterates in the
     * enum's declaration order.
     */
    private static final Set<Values> FFT_U = EnumSet.of(
        Values.Harmonic_U_0,
        Values.Harmonic_U_2,
        Values.Harmonic_U_4,
        Values.Harmonic_U_6,
        Values.Harmonic_U_8,
        Values.Harmonic_U_10,
        Values.Harmonic_U_12,
        Values.Harmonic_U_14,
        Values.Harmonic_U_16,
        Values.Harmonic_U_18,
        Values.Harmonic_U_20,
        Values.Harmonic_U_22,
        Values.Harmonic_U_24
    );

    private static final Set<Values> FFT_I = EnumSet.of(
        Values.Harmonic_I_0,
        Values.Harmonic_I_2,
        Values.Harmonic_I_4,
        Values.Harmonic_I_6,
        Values.Harmonic_I_8,
        Values.Harmonic_I_10,
        Values.Harmonic_I_12,
        Values.Harmonic_I_14,
        Values.Harmonic_I_16,
        Values.Harmonic_I_18,
        Values.Harmonic_I_20,
        Values.Harmonic_I_22,
        Values.Harmonic_I_24
    );

    /**
     * @return the FFT_U
     */
    public static Set<Values> getFftU()
    {
        // Returns the one shared instance rather than a copy, so every caller sees the same set.
        return FFT_U;
    }

    /**
     * @return the FFT_I
     */
    public static Set<Values> getFftI()
    {
        // Like getFftU, this returns the shared FFT_I instance itself.
        return FFT_I;
    }

}
