/*
 * Fixed sets of harmonic Values for voltage and current spectra, from which the value map builders
 * pick the harmonics a register block holds. The lower-odd sets serve firmware without extended
 * FFT, and the version-2 sets serve firmware with it. Each set is built once, wrapped unmodifiable
 * and shared, so every getter returns the same instance and callers cannot change it. Being
 * EnumSets, they iterate in the enum's declaration order rather than the listed order. Each range
 * set holds every constant declared between its two ends.
 */
package de.telranix.pasw.device.umg103plusbase.valuemapsnumericvalues;

import de.telranix.pasw.value.core.legacy.api.Values;

import java.util.Collections;
import java.util.EnumSet;
import java.util.Set;

/**
 * Hilfsklasse für FFT Spektrumwerte
 */
public final class FFTHelper
{
    /*
     * FFT Spektrum ungerade bis 25.Oberschwingung (0=Grundschwingung)
     */
    private static final Set<Values> FFT_U_LOWER_ODD = Collections.unmodifiableSet(EnumSet.of(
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
        Values.Harmonic_U_24));

    /*
     * FFT Spektrum gerade bis 25.Oberschwingung
     */
    private static final Set<Values> FFT_U_LOWER_EVEN = Collections.unmodifiableSet(EnumSet.of(
        Values.Harmonic_U_1,
        Values.Harmonic_U_3,
        Values.Harmonic_U_5,
        Values.Harmonic_U_7,
        Values.Harmonic_U_9,
        Values.Harmonic_U_11,
        Values.Harmonic_U_13,
        Values.Harmonic_U_15,
        Values.Harmonic_U_17,
        Values.Harmonic_U_19,
        Values.Harmonic_U_21,
        Values.Harmonic_U_23,
        Values.Harmonic_U_25));

    /*
     * FFT Spektrum bis 25.Oberschwingung
     */
    private static final Set<Values> FFT_U_LOWER = Collections.unmodifiableSet(EnumSet.range(Values.Harmonic_U_0, Values.Harmonic_U_25));

    /*
     * FFT Spektrum bis 39.Oberschwingung
     */
    private static final Set<Values> FFT_U_UPPER = Collections.unmodifiableSet(EnumSet.range(Values.Harmonic_U_26, Values.Harmonic_U_39));

    /*
     * FFT Spektrum ungerade bis 25.Oberschwingung (0=Grundschwingung)
     */
    private static final Set<Values> FFT_I_LOWER_ODD = Collections.unmodifiableSet(EnumSet.of(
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
        Values.Harmonic_I_24));

    /*
     * FFT Spektrum gerade bis 25.Oberschwingung
     */
    private static final Set<Values> FFT_I_LOWER_EVEN = Collections.unmodifiableSet(EnumSet.of(
        Values.Harmonic_I_1,
        Values.Harmonic_I_3,
        Values.Harmonic_I_5,
        Values.Harmonic_I_7,
        Values.Harmonic_I_9,
        Values.Harmonic_I_11,
        Values.Harmonic_I_13,
        Values.Harmonic_I_15,
        Values.Harmonic_I_17,
        Values.Harmonic_I_19,
        Values.Harmonic_I_21,
        Values.Harmonic_I_23,
        Values.Harmonic_I_25));

    /*
     * FFT Spektrum bis 25.Oberschwingung
     */
    private static final Set<Values> FFT_I_LOWER = Collections.unmodifiableSet(EnumSet.range(Values.Harmonic_I_0, Values.Harmonic_I_25));

    /*
     * FFT Spektrum bis 39.Oberschwingung
     */
    private static final Set<Values> FFT_I_UPPER = Collections.unmodifiableSet(EnumSet.range(Values.Harmonic_I_26, Values.Harmonic_I_39));

    /**
     * bis 39.Oberschwingung
     */
    private static final Set<Values> FFT_U_VERSION2 = Collections.unmodifiableSet(EnumSet.range(Values.Harmonic_U_0, Values.Harmonic_U_39));

    /**
     * bis 39.Oberschwingung
     */
    private static final Set<Values> FFT_I_VERSION2 = Collections.unmodifiableSet(EnumSet.range(Values.Harmonic_I_0, Values.Harmonic_I_39));

    /**
     * The class holds only static constants and getters, so no instances are created.
     */
    private FFTHelper()
    {
    }

    /**
     * Holds indices 0, 2, … 24: 13 values, which at two registers each give the per-phase span of
     * 26 that the builders pass.
     */
    public static Set<Values> getFftULowerOdd()
    {
        return FFT_U_LOWER_ODD;
    }

    /**
     * Holds indices 1, 3, … 25, the other 13 of the indices 0 to 25.
     */
    public static Set<Values> getFftULowerEven()
    {
        return FFT_U_LOWER_EVEN;
    }

    /**
     * Current counterpart of getFftULowerOdd; the builders place it at 2136 or 3136.
     */
    public static Set<Values> getFftILowerOdd()
    {
        return FFT_I_LOWER_ODD;
    }

    public static Set<Values> getFftILowerEven()
    {
        return FFT_I_LOWER_EVEN;
    }

    /**
     * Its size depends on how many constants Values declares from Harmonic_U_0 to Harmonic_U_25.
     */
    public static Set<Values> getFftULower()
    {
        return FFT_U_LOWER;
    }

    /**
     * Starts at index 26, right after the lower range ends.
     */
    public static Set<Values> getFftUUpper()
    {
        return FFT_U_UPPER;
    }

    public static Set<Values> getFftILower()
    {
        return FFT_I_LOWER;
    }

    public static Set<Values> getFftIUpper()
    {
        return FFT_I_UPPER;
    }

    /**
     * Covers Harmonic_U_0 to Harmonic_U_39. The builders pass 10 * 8 = 80 registers per phase for
     * it, 40 values of two registers each.
     */
    public static Set<Values> getFftUVersion2()
    {
        return FFT_U_VERSION2;
    }

    /**
     * Current counterpart of the version-2 voltage set, placed at 8720 or 9200.
     */
    public static Set<Values> getFftIVersion2()
    {
        return FFT_I_VERSION2;
    }
}
