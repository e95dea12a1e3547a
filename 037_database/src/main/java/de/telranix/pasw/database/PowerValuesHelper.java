package de.telranix.pasw.database;

import de.telranix.pasw.database.values.IValueList;
import de.telranix.pasw.database.values.Value;

public class PowerValuesHelper extends ValuesValidator {

    /**
     * returns the maximum value of a PowerValue based on an average calculated
     * by the specified timebase (written in the ivl). In our Powermeters, the
     * value represent the amount of energy that has been drawn within the specified timebase
	 * Typically the ivl list has a fixed timebase, even if there are multiple timebases for Pers
     *
     * @param ivl the IvlList retrieved for the selected device and time span
     * @param start start of time period for which avg power should be returned
     * @param end end
     * @return the maximum value or NaN if there is no valid value
     */
    public static float getMaxValue(IValueList ivl, long start, long end) {
        // NEGATIVE_INFINITY marks "nothing found yet"; it is turned into NaN on return.
        float maxVal = Float.NEGATIVE_INFINITY;
        // Tolerance of half a timebase, scaled by 1e9 to the unit of the dates. Example: timebase
        // 900 gives -450,000,000,000, so a value starting 400,000,000,000 before start still
        // counts.
        final long minIntvTime = -1 * ivl.getTimebase() * 1000000000L / 2;
        for (Value v : ivl) {
            // A value passes when it starts no more than half a timebase before start and ends no
            // more than half a timebase after end.
            if ((v.getStartDate()- start > minIntvTime) && (end - v.getEndDate() > minIntvTime)) {
                final float maxValTmp = v.getAvg();
                if (!ignoreValue(maxValTmp) ) {
                    maxVal = Math.max(maxVal, maxValTmp); // TODO: there are multiple values per time point
                }
            }
        }
        return Float.isInfinite(maxVal) ? Float.NaN : maxVal;
    }

    public static PowerValueHolder getMaxValueWithEndtime(IValueList ivl, long start, long end) {
        float maxVal = Float.NEGATIVE_INFINITY;
        // Stays 0 until a valid value is found. With no valid value, -1 is returned instead.
        long endTimeMax = 0;
        final long minIntvTime = -1 * ivl.getTimebase() * 1000000000L / 2;
        for (Value v : ivl) {
            if ((v.getStartDate()- start > minIntvTime )&& (end - v.getEndDate()> minIntvTime)) {
                final float maxValTmp = v.getAvg();
                // Strict > keeps the first maximum in list order when several values are equal.
                if (!ignoreValue(maxValTmp) && (maxValTmp>maxVal)) {
                    maxVal = maxValTmp;
                    endTimeMax = v.getEndDate();
                }
            }
        }
        // With no valid value the holder carries NaN and end time -1.
        return  Float.isInfinite(maxVal) ? new PowerValueHolder(Float.NaN, -1) : new PowerValueHolder(maxVal, endTimeMax);
    }

    public static class PowerValueHolder {
        private  float m_Value;
        private  long m_End;

        public PowerValueHolder(float val, long time) {
            this.m_Value = val;
            this.m_End = time;
        }

        public float getValue() {
            return m_Value;
        }

        public long getEnd() {
            return m_End;
        }
    }
}
