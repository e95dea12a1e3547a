/*
 * Supplies the voltage and current harmonic value sets that the average and maximum builders in
 * this package pass to addFFTValues. Each set is a static EnumSet created once and returned by
 * reference. Because addFFTValues turns a set into an array, enum declaration order decides which
 * value lands at which Modbus offset.
 */
package de.telranix.pasw.device.umg103plus.valuemapsnumericvalues;

import de.telranix.pasw.value.core.legacy.api.Values;

import java.util.EnumSet;
import java.util.Set;

public final class FFTHelper
{
    /**
     * Thirteen voltage harmonics, order 0 and orders 2 to 24 in steps of two. With two addresses
     * per entry, one line spans 13 × 2 = 26 addresses, the line increment both builders pass.
     */
    private static final Set<Values> FFT_U = EnumSet.of(Values.Harmonic_U_0,
                                                        Values.Harmonic_U_2,  Values.Harmonic_U_4,  Values.Harmonic_U_6,
                                                        Values.Harmonic_U_8,  Values.Harmonic_U_10, Values.Harmonic_U_12,
                                                        Values.Harmonic_U_14, Values.Harmonic_U_16, Values.Harmonic_U_18,
                                                        Values.Harmonic_U_20, Values.Harmonic_U_22, Values.Harmonic_U_24);
    
    /**
     * Current harmonics with the same thirteen orders, so the same 26-address line spacing
     * applies.
     */
    private static final Set<Values> FFT_I = EnumSet.of(Values.Harmonic_I_0,
                                                        Values.Harmonic_I_2,  Values.Harmonic_I_4,  Values.Harmonic_I_6,
                                                        Values.Harmonic_I_8,  Values.Harmonic_I_10, Values.Harmonic_I_12,
                                                        Values.Harmonic_I_14, Values.Harmonic_I_16, Values.Harmonic_I_18,
                                                        Values.Harmonic_I_20, Values.Harmonic_I_22, Values.Harmonic_I_24);
    
    /**
     * No instances; only the static getters are meant to be used.
     */
    private FFTHelper(){}
    
    public static Set<Values> getFftU() { return FFT_U; }

    public static Set<Values> getFftI() { return FFT_I; }   
}
