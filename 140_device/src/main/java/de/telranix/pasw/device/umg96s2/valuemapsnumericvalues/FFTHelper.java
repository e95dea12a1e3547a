/*
 * Holds the fixed voltage and current harmonic sets, eight even-numbered entries each, that the
 * UMG96S2 maps. MaxValueMapBuilder derives its address spacing from their sizes.
 */
package de.telranix.pasw.device.umg96s2.valuemapsnumericvalues;

import de.telranix.pasw.value.core.legacy.api.Values;

import java.util.EnumSet;
import java.util.Set;

public final class FFTHelper {

    /**
     * EnumSet iterates in enum declaration order, so walking these sets is deterministic.
     */
    private static final Set<Values> FFT_U = EnumSet.of(
            Values.Harmonic_U_0,
            Values.Harmonic_U_2,
            Values.Harmonic_U_4,
            Values.Harmonic_U_6,
            Values.Harmonic_U_8,
            Values.Harmonic_U_10,
            Values.Harmonic_U_12,
            Values.Harmonic_U_14
    );

    private static final Set<Values> FFT_I = EnumSet.of(
            Values.Harmonic_I_0,
            Values.Harmonic_I_2,
            Values.Harmonic_I_4,
            Values.Harmonic_I_6,
            Values.Harmonic_I_8,
            Values.Harmonic_I_10,
            Values.Harmonic_I_12,
            Values.Harmonic_I_14
    );

    private FFTHelper() {
    }

    public static Set<Values> getFftU() {
        return FFT_U;
    }

    public static Set<Values> getFftI() {
        return FFT_I;
    }
}
