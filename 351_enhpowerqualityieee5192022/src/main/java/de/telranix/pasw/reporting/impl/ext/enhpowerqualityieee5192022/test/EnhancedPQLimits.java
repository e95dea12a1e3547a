package de.telranix.pasw.reporting.impl.ext.enhpowerqualityieee5192022.test;

import java.util.HashMap;
import java.util.Map;

/**
 * Limits according to IEEE-519
 */
public class EnhancedPQLimits {

    /**
 * IEEE-519-2022 compliance limits for voltage
 * Values are stored as a mapping from order harmonic to limit value
 * Busses <=1kV: 5% 
 * Busses >1kV and <=69kV: 3% 
 * Busses >69kV and <=161kV: 1.5% 
 * Busses > 161kV: 1%
     * @param busVoltage_kV 
     * @param factor of the limits
     * 
 * Voltage harmonic limits according to "IEEE Std 519-2022:  IEEE Standard for Harmonic Control in Electric Power Systems"
 *
 */
 public static Map<Integer, Double> getLimitsForUForIEEE519(float busVoltage_kV, float factor) {
     // Covers orders 2 to 50 inclusive, so the map always holds 49 entries, all with the same
     // value.
     Map<Integer, Double> harmonicLimitsUIEEE519 = new HashMap<>(49);
         
         // same limit for every harmonic order, depending on the bus voltage and scaled by factor
         Double harmonicLimitU;
         // Band bounds are inclusive: exactly 1 kV gets 5 % and exactly 69 kV gets 3 %. For a 13.8
         // kV bus with factor 1, every order is limited to 3 %.
         if(busVoltage_kV <= 1)
         {
             harmonicLimitU = 5d * factor;
         }
         else if(busVoltage_kV <= 69)
         {
             harmonicLimitU = 3d * factor;
         }
         else if(busVoltage_kV <= 161)
         {
             harmonicLimitU = 1.5d * factor;
         }
         else
         {
             harmonicLimitU = 1d * factor;
         }
         
         
         for(int h = 2; h<51; h++)
         {
             harmonicLimitsUIEEE519.put(h, harmonicLimitU);
         }
        
        return harmonicLimitsUIEEE519;                
 }
     
     public static float getLimitForTHDForIEEE519(float busVoltage_kV, float factor) {
         float dblLimit;

         // Uses the same voltage bands as the per-order limits. A 13.8 kV bus with factor 0.5
         // gives 2.5.
         if(busVoltage_kV <= 1)
         {
             dblLimit = 8f * factor;
         }
         else if(busVoltage_kV <= 69)
         {
             dblLimit = 5f * factor;
         }
         else if(busVoltage_kV <= 161)
         {
             dblLimit = 2.5f * factor;
         }
         else
         {
             dblLimit = 1.5f * factor;
         }
         return dblLimit;
     }
    /**
     * IEEE-519-2022 compliance limits for current
     * @param
 * limits array where an element represents a limit for a harmonic range.
     * The ranges are as follows h<11, 11<=h<17, 17<=h<23, 23<=h<35, 35<=h<=50
     * @param factor of the limits
     */
    public static Map<Integer, Double> getLimitsForI(double[] limits, float factor) {
     // Reads only indices 1 to 5, so limits needs at least six entries. Index 0 is never used
     // here.
     Map<Integer, Double> harmonicLimitsI = new HashMap<>(49);
        // Orders 2, 4 and 6 get half the first range limit, orders 3, 5 and 7 to 10 the full one.
        // From order 11 on, even and odd orders share their range limit. With limits[1] = 4.0 and
        // factor 1, order 4 gets 2.0 and orders 5 and 8 get 4.0.
        for(int i = 2; i <= 6; i+=2)
        {
            harmonicLimitsI.put(i, limits[1] * 0.5 * factor);
        }
        for(int i = 3; i < 11; i++)
        {
            harmonicLimitsI.putIfAbsent(i, limits[1] * factor);
        }
        for(int i = 11; i < 17; i++) {
            harmonicLimitsI.put(i, limits[2] * factor);
        }
        for(int i = 17; i < 23; i++) {
            harmonicLimitsI.put(i, limits[3] * factor);
        }
        for(int i = 23; i < 35; i++) {
            harmonicLimitsI.put(i, limits[4] * factor);
        }
        for(int i = 35; i <= 50; i++) {
            harmonicLimitsI.put(i, limits[5] * factor);
        }
        
        return harmonicLimitsI;
    }
}
