/*
 * Picks one of five current-limit levels from the ratio of short circuit current to load current,
 * then turns a level into a six-entry array of current harmonic limits. Callers first get a level
 * from a public get method, which switches to a three-level scale above 161 kV. They then call
 * getLimits on that level with the same bus voltage. The load current is either given directly or
 * averaged from the maxima of a value list.
 */
package de.telranix.pasw.reporting.impl.ext.enhpowerqualityieee5192022.test;

import de.telranix.pasw.database.values.IValueList;
import de.telranix.pasw.database.values.Value;

/**
 * Helper class to determine the correct current harmonic limits according to IEEE-519  
 */
public enum RatioLevel {
    /**
     * Declaration order matters: TestBuilderHelper indexes values() by a configured number, so
     * level n is values()[n].
     */
    CurrentRatioLevel_0,
    CurrentRatioLevel_1,
    CurrentRatioLevel_2,
    CurrentRatioLevel_3,
    CurrentRatioLevel_4;
    
    private static RatioLevel get(float shortCircuitCurrent, float iMaxAvg) {
        // A zero load current makes the float division give Infinity, or NaN when both inputs are
        // zero; either one fails every branch condition below and ends in CurrentRatioLevel_4.
        float ratioIscIL = shortCircuitCurrent / iMaxAvg;
        RatioLevel currentratiolevel;
        // Upper bounds are inclusive: Isc 10000 A over IL 400 A gives 25, which is above 20 and at
        // most 50, so CurrentRatioLevel_1.
        if (ratioIscIL <= 20)
        {
            currentratiolevel = RatioLevel.CurrentRatioLevel_0;
        }
        else if(ratioIscIL > 20 && ratioIscIL <= 50)
        {
            currentratiolevel = RatioLevel.CurrentRatioLevel_1;
        }
        else if(ratioIscIL > 50 && ratioIscIL <= 100)
        {
            currentratiolevel = RatioLevel.CurrentRatioLevel_2;
        }
        else if(ratioIscIL > 100 && ratioIscIL < 1000)
        {
            currentratiolevel = RatioLevel.CurrentRatioLevel_3;
        } else 
        {
            // Reached for ratios of 1000 and above, because the branch before excludes 1000
            // itself, while the bounds 20, 50 and 100 stay in the lower level.
            currentratiolevel = RatioLevel.CurrentRatioLevel_4;
        }
        return currentratiolevel; 
    }

    /**
     * Only three levels exist here, with bounds 25 and 50, so every ratio above 50, Infinity and
     * NaN all give CurrentRatioLevel_2. For Isc 20000 A and IL 500 A the ratio is 40, giving
     * CurrentRatioLevel_1.
     */
    private static RatioLevel getAbove161kV(float shortCircuitCurrent, float iMaxAvg) {
        float ratioIscIL = shortCircuitCurrent / iMaxAvg;
        RatioLevel currentratiolevel;
        if (ratioIscIL <= 25)
        {
            currentratiolevel = RatioLevel.CurrentRatioLevel_0;
        }
        else if(ratioIscIL <= 50)
        {
            currentratiolevel = RatioLevel.CurrentRatioLevel_1;
        }
        else 
        {
            currentratiolevel = RatioLevel.CurrentRatioLevel_2;
        } 
        return currentratiolevel; 
    }
    
    /**
     * Determine the correct {@link RatioLevel} for the given parameters.
     * @param shortCircuitCurrent provided in Ampere.
     * @param iMaxAvg {@code IMax} average value of the measurement
     * @param busVoltage_kV
     */
    public static RatioLevel get(float shortCircuitCurrent, float iMaxAvg, float busVoltage_kV)
    {
        // Exactly 161 kV still uses the five-level scale, matching getLimits, which also treats
        // 161 kV as part of the 69 to 161 kV table.
        if (busVoltage_kV > 161)
        {
            return getAbove161kV(shortCircuitCurrent, iMaxAvg);
        }
        else
        {
            return get(shortCircuitCurrent, iMaxAvg);
        }
    }

    /**
     * 
     * @param busVoltage_kV 
     * @param iMaxList current values whose maxima are averaged
     * @param shortCircuitCurrent provided in Ampere.
     */
    public static RatioLevel get(float shortCircuitCurrent, IValueList iMaxList, float busVoltage_kV){
        return RatioLevel.get(shortCircuitCurrent, RatioLevel.getMaxAvg(iMaxList), busVoltage_kV);
    }

    /**
     * Returns the average of the maximum values of the provided list.
     * @param iMaxList
     */
    private static float getMaxAvg(IValueList iMaxList) {
        // Sums each value's maximum and divides by the count: maxima 100, 120 and 140 give 120.
        // The count check keeps an empty list at 0 instead of dividing 0 by 0.
        int i = 0;
        float iMaxAvg = 0;
        for(Value val : iMaxList)
        {
            iMaxAvg += val.getMax();
            i++;
        }
        if(i != 0)
        {
            iMaxAvg = iMaxAvg / i;
        }
        return iMaxAvg;
    }

    /**
     * Returns the current limits depending on the voltage level of the measurement device.
     * The entries at index 1 to 5 hold the limits of the harmonic ranges in ascending order.
     * @param busVoltage_kV
     * @return double[]
     */
    public double[] getLimits(float busVoltage_kV) {
        // Bands are inclusive at the top: 69 kV uses the lowest table and 161 kV the middle one.
        // Indexes 1 to 5 are what EnhancedPQLimits.getLimitsForI reads; index 0 is not read there.
        if(busVoltage_kV <= 69)
        {
            return getLimitsBelow69();
        }
        else if(busVoltage_kV <= 161)
        {
            return getLimits_69To161();
        }
        else 
        {
            return getLimitsAbove161();
        }
         
    }
    
    /**
     * Limits for busses up to 69kV.
     */
    private double[] getLimitsBelow69() {
        // A new array starts as all zeros, so any level without a case returns zeros. Literals
        // with an f suffix are widened from float, so 0.6f is stored as about 0.6000000238, not
        // exactly 0.6.
        double[] limits = new double[6];
        switch (this) {
        case CurrentRatioLevel_0:
            limits[0] = 5.0;
            limits[1] = 4.0;
            limits[2] = 2.0;
            limits[3] = 1.5;
            limits[4] = 0.6f;
            limits[5] = 0.3f;
            break;
        case CurrentRatioLevel_1:
            limits[0] = 8.0;
            limits[1] = 7.0;
            limits[2] = 3.5;
            limits[3] = 2.5;
            limits[4] = 1.0;
            limits[5] = 0.5;
            break;
        case CurrentRatioLevel_2:
            limits[0] = 12.0;
            limits[1] = 10.0;
            limits[2] = 4.5;
            limits[3] = 4.0;
            limits[4] = 1.5;
            limits[5] = 0.7f;
            break;
        case CurrentRatioLevel_3:
            limits[0] = 15.0;
            limits[1] = 12.0;
            limits[2] = 5.5;
            limits[3] = 5.0;
            limits[4] = 2.0;
            limits[5] = 1.0;
            break;
        case CurrentRatioLevel_4:
            limits[0] = 20.0;
            limits[1] = 15.0;
            limits[2] = 7.0;
            limits[3] = 6.0;
            limits[4] = 2.5;
            limits[5] = 1.4f;
            break;
        default:
                // UNKNOWN RatioLevel
            break;
        }
        return limits;
    }
    
    /**
     * Limits for busses above 69kV up to 161kV.
     */
    private double[] getLimits_69To161() {
        // Each entry is exactly half the matching entry of getLimitsBelow69 for the same level, so
        // the two tables must be changed together.
        double[] limits = new double[6];
        switch (this) {
        case CurrentRatioLevel_0:
            limits[0] = 2.5;
            limits[1] = 2.0;
            limits[2] = 1.0;
            limits[3] = 0.75;
            limits[4] = 0.3f;
            limits[5] = 0.15f;
            break;
        case CurrentRatioLevel_1:
            limits[0] = 4.0;
            limits[1] = 3.5;
            limits[2] = 1.75;
            limits[3] = 1.25;
            limits[4] = 0.5;
            limits[5] = 0.25;
            break;
        case CurrentRatioLevel_2:
            limits[0] = 6.0;
            limits[1] = 5.0;
            limits[2] = 2.25;
            limits[3] = 2.0;
            limits[4] = 0.75;
            limits[5] = 0.35f;
            break;
        case CurrentRatioLevel_3:
            limits[0] = 7.5;
            limits[1] = 6.0;
            limits[2] = 2.75;
            limits[3] = 2.5;
            limits[4] = 1.0;
            limits[5] = 0.5;
            break;
        case CurrentRatioLevel_4:
            limits[0] = 10.0;
            limits[1] = 7.5;
            limits[2] = 3.5;
            limits[3] = 3.0;
            limits[4] = 1.25;
            limits[5] = 0.7f;
            break;
        default:
                // UNKNOWN RatioLevel
            break;
        }
        return limits;
    }
    
    /**
     * Limits for busses above 161kV. Only the first three levels are defined,
     * all other levels return an array of zeros.
     */
    public double[] getLimitsAbove161() {
        // This row for CurrentRatioLevel_1 equals the CurrentRatioLevel_0 row of
        // getLimits_69To161.
        double[] limits = new double[6];
        switch (this) {
        case CurrentRatioLevel_0:
            limits[0] = 1.5;
            limits[1] = 1.0;
            limits[2] = 0.5;
            limits[3] = 0.38f;
            limits[4] = 0.15f;
            limits[5] = 0.1f;
            break;
        case CurrentRatioLevel_1:
            limits[0] = 2.5;
            limits[1] = 2.0;
            limits[2] = 1.0;
            limits[3] = 0.75;
            limits[4] = 0.3f;
            limits[5] = 0.15f;
            break;
        case CurrentRatioLevel_2:
            limits[0] = 3.75;
            limits[1] = 3.0;
            limits[2] = 1.5;
            limits[3] = 1.15f;
            limits[4] = 0.45f;
            limits[5] = 0.22f;
            break;
        default:
            break;
        }
        return limits;
    }
}
