/*
 * Supplies a second fixed limit set through IClassLimits. It is built the same way as in
 * LimitClass1, but with higher values for several low ordinals, a THD limit of 8 and a ±10 percent
 * voltage band.
 */
package de.telranix.pasw.reporting.quality.en61000_2_4.limits;

import de.telranix.pasw.reporting.quality.en61000_2_4.IClassLimits;

public class LimitClass2 implements IClassLimits
{
    /**
     * One slot per ordinal from 0 to 50, shared by all instances; slots 0 and 1 stay 0.0.
     */
    private static final double[] HARMONIC_LIMITS = new double[51];
    
    static {
        HARMONIC_LIMITS[2] = 2;
        HARMONIC_LIMITS[3] = 5;
        HARMONIC_LIMITS[4] = 1;
        HARMONIC_LIMITS[5] = 6;
        HARMONIC_LIMITS[6] = 0.5;
        HARMONIC_LIMITS[7] = 5;
        HARMONIC_LIMITS[8] = 0.5;
        HARMONIC_LIMITS[9] = 1.5;
        HARMONIC_LIMITS[10] = 0.5;
        HARMONIC_LIMITS[11] = 3.5;
        HARMONIC_LIMITS[13] = 3;
        HARMONIC_LIMITS[15] = 0.4;
        HARMONIC_LIMITS[17] = 2;
        HARMONIC_LIMITS[21] = 0.3;
      
        for (int ordinal = 12; ordinal <= 50; ordinal += 2)
        {
            // Even ordinals 12 to 50 follow the same curve, e.g. 20 gives 0.25 + 2.5/20 = 0.375.
            HARMONIC_LIMITS[ordinal] = (0.25d + 2.5d / ordinal);
        }
        
        for (int ordinal = 19; ordinal <= 50; ordinal += 2)
        {
            // Covers odd ordinals 19 to 49, e.g. 25 gives 38.59/25 − 0.27 ≈ 1.27.
            HARMONIC_LIMITS[ordinal] = (38.59d / ordinal - 0.27d);
        }
        
        // Runs last, so the odd triplens 21, 27, 33 … 45 end at 0.2. Even ones keep their value.
        for (int ordinal = 21; ordinal <= 50; ordinal += 6)
        {
            HARMONIC_LIMITS[ordinal] = 0.2d;
        }
    }
    
    @Override
    public double getMaxTHD()
    {
        return 8;
    }
    
    
    @Override
    public double getMaxHarmonic(final int ordinal)
    {
        // Throws ArrayIndexOutOfBoundsException for an ordinal outside 0 to 50.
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
        // E.g. 230 gives 253 here and 207 from getMinVoltage.
        return nominalVoltage + nominalVoltage * 0.1d;
    }
    
    @Override
    public double getMinVoltage(final double nominalVoltage)
    {
        return nominalVoltage - nominalVoltage * 0.1d;
    }
    
}
