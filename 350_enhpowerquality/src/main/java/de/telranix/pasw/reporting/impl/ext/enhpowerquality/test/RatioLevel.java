/*
 * Sorts the ratio of short-circuit current to average maximum load current into five levels and
 * gives each level six current limits. The load current is either passed in or taken as the mean
 * of the per-value maxima in a measured list. getLimits then supplies the array that
 * EnhancedPQLimits.getLimitsForI spreads over the harmonic orders.
 */
package de.telranix.pasw.reporting.impl.ext.enhpowerquality.test;

import de.telranix.pasw.database.values.IValueList;
import de.telranix.pasw.database.values.Value;

public enum RatioLevel {

    CurrentRatioLevel_0,
    CurrentRatioLevel_1,
    CurrentRatioLevel_2,
    CurrentRatioLevel_3,
    CurrentRatioLevel_4;

    public static RatioLevel get(float shortCircuitCurrent, float iMaxAvg) {
        // For example, 1000 / 25 = 40 gives level 1. A zero iMaxAvg with a positive short-circuit
        // current gives infinity, and both zero gives NaN; both fail every comparison and end in
        // level 4.
        float ratioIscIL = (shortCircuitCurrent / iMaxAvg);
        RatioLevel currentratiolevel;
        if (ratioIscIL <= 20f) {
            currentratiolevel = CurrentRatioLevel_0;
        } else if (ratioIscIL > 20f && ratioIscIL <= 50f) {
            currentratiolevel = CurrentRatioLevel_1;
        } else if (ratioIscIL > 50f && ratioIscIL <= 100f) {
            currentratiolevel = CurrentRatioLevel_2;
        } else if (ratioIscIL > 100f && ratioIscIL < 1000f) {
            currentratiolevel = CurrentRatioLevel_3;
        } else {
            currentratiolevel = CurrentRatioLevel_4;
        }
        return currentratiolevel;
    }

    public static RatioLevel get(float shortCircuitCurrent, IValueList iMaxList) {
        return RatioLevel.get(shortCircuitCurrent, getMaxAvg(iMaxList));
    }

    /**
     * Averages each value's maximum; an empty list returns 0 instead of dividing by zero.
     */
    private static float getMaxAvg(IValueList iMaxList) {
        int i = 0;
        float iMaxAvg = 0;
        for (Value val : iMaxList) {
            iMaxAvg += val.getMax();
            i++;
        }
        if (i != 0) {
            iMaxAvg /= i;
        }
        return iMaxAvg;
    }

    /**
     * Index 0 holds a per-level value that EnhancedPQLimits.saveLimitsForI does not read; indices
     * 1 to 5 are its band limits, and each index rises from level 0 to level 4.
     */
    public double[] getLimits() {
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
        }
        return limits;
    }
}
