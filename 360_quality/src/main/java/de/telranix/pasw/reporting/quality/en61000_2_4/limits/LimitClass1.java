/*
 * Supplies one fixed set of limits through IClassLimits: a harmonic table built once in the static
 * block and shared by every instance, constant THD and unbalance values, and voltage bounds scaled
 * from the nominal voltage.
 */
package de.telranix.pasw.reporting.quality.en61000_2_4.limits;

import de.telranix.pasw.reporting.quality.en61000_2_4.IClassLimits;

public class LimitClass1 implements IClassLimits
{
    /**
     * Indexed directly by ordinal; slots 0 and 1 are never assigned and stay 0.0.
     */
    private static final double[] HARMONIC_LIMITS = new double[51];
    
    static {
        HARMONIC_LIMITS[2] = 2;
        HARMONIC_LIMITS[3] = 3;
        HARMONIC_LIMITS[4] = 1;
        HARMONIC_LIMITS[5] = 3;
        HARMONIC_LIMITS[6] = 0.5;
        HARMONIC_LIMITS[7] = 3;
        HARMONIC_LIMITS[8] = 0.5;
        HARMONIC_LIMITS[9] = 1.5;
        HARMONIC_LIMITS[10] = 0.5;
        HARMONIC_LIMITS[11] = 3;
        HARMONIC_LIMITS[13] = 3;
        HARMONIC_LIMITS[15] = 0.3;
        HARMONIC_LIMITS[17] = 2;
        HARMONIC_LIMITS[21] = 0.2;
      
        for (int ordinal = 12; ordinal <= 50; ordinal += 2)
        {
            // E.g. ordinal 12 gives 0.25 + 2.5/12 ≈ 0.458, and 50 gives 0.30.
            HARMONIC_LIMITS[ordinal] = (0.25d + 2.5d / ordinal);
        }
        
        for (int ordinal = 19; ordinal <= 50; ordinal += 2)
        {
            // E.g. ordinal 19 gives 38.59/19 − 0.27 ≈ 1.76.
            HARMONIC_LIMITS[ordinal] = (38.59d / ordinal - 0.27d);
        }
        
        // This runs last, so the odd triplens 21, 27, 33 … 45 end at 0.2. Even ordinals set by
        // the first loop are left as they are.
        for (int ordinal = 21; ordinal <= 50; ordinal += 6)
        {
            HARMONIC_LIMITS[ordinal] = 0.2d;
        }
    }
    
    @Override
    public double getMaxTHD()
    {
        return 5;
    }
    
    
    @Override
    public double getMaxHarmonic(final int ordinal)
    {
        // There is no range check, so an ordinal below 0 or above 50 throws
        // ArrayIndexOutOfBoundsException.
        return HARMONIC_LIMITS[ordinal];
    }
    
    @Override
    public double getMaxUnbalance()
    {
        return 2;
    }
    
    @Override
    public double getMaxVoltage(final double nominalVoltage)
    {
        // 8 percent either side, e.g. 230 gives 248.4 here and 211.6 from getMinVoltage.
        return nominalVoltage + nominalVoltage * 0.08d;
    }
    
    @Override
    public double getMinVoltage(final double nominalVoltage)
    {
        return nominalVoltage - nominalVoltage * 0.08d;
    }
    
}
