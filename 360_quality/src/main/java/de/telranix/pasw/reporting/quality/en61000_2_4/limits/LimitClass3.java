/*
 * Supplies the widest fixed limit set through IClassLimits: a shared harmonic table filled in the
 * static block, THD 10, unbalance 3, and an asymmetric voltage band of +10 and −15 percent.
 */
package de.telranix.pasw.reporting.quality.en61000_2_4.limits;

import de.telranix.pasw.reporting.quality.en61000_2_4.IClassLimits;

public class LimitClass3 implements IClassLimits
{
    private static final double[] HARMONIC_LIMITS = new double[51];
    
    static {
        HARMONIC_LIMITS[2] = 3;
        HARMONIC_LIMITS[3] = 6;
        HARMONIC_LIMITS[4] = 1.5;
        HARMONIC_LIMITS[5] = 8;
        HARMONIC_LIMITS[6] = 1;
        HARMONIC_LIMITS[7] = 7;
        HARMONIC_LIMITS[8] = 1;
        HARMONIC_LIMITS[9] = 2.5;
        HARMONIC_LIMITS[10] = 1;
        HARMONIC_LIMITS[11] = 5;
        HARMONIC_LIMITS[13] = 4.5;
        HARMONIC_LIMITS[15] = 2;
        HARMONIC_LIMITS[17] = 4;
        HARMONIC_LIMITS[21] = 1.75;
      
        for (int ordinal = 12; ordinal <= 50; ordinal += 2)
        {
            // Even ordinals from 12 get a flat 1 rather than a falling curve.
            HARMONIC_LIMITS[ordinal] = 1;
        }
        
        for (int ordinal = 19; ordinal <= 50; ordinal += 2)
        {
            // E.g. 19 gives 76.5/19 − 0.5 ≈ 3.53, and 49 gives ≈ 1.06.
            HARMONIC_LIMITS[ordinal] = (76.5d / ordinal - 0.5d);
        }
        
        // Stepping by 3 from 21 also hits the even ordinals 24, 30 … 48, which already hold 1, so
        // only the odd ordinals 21, 27, 33, 39 and 45 change.
        for (int ordinal = 21; ordinal <= 50; ordinal += 3)
        {
            HARMONIC_LIMITS[ordinal] = 1.0d;
        }
    }
    
    @Override
    public double getMaxTHD()
    {
        return 10;
    }
    
    
    @Override
    public double getMaxHarmonic(final int ordinal)
    {
        return HARMONIC_LIMITS[ordinal];
    }
    
    @Override
    public double getMaxUnbalance()
    {
        return 3;
    }
    
    @Override
    public double getMaxVoltage(final double nominalVoltage)
    {
        return nominalVoltage + nominalVoltage * 0.1d;
    }
    
    @Override
    public double getMinVoltage(final double nominalVoltage)
    {
        // E.g. 230 gives 195.5 here, against 253 from getMaxVoltage.
        return nominalVoltage - nominalVoltage * 0.15d;
    }
    
}
