/*
 * Computes two quality percentages for a list of values over a fixed time window: how much of the
 * window is not covered by values, and what share of values have an average above a limit.
 * checkValues fills both results and keeps the list, the getters only read them, and reset sets
 * both to NaN until the next check.
 */
package de.telranix.pasw.reporting.quality.test.impl;

import de.telranix.pasw.database.values.Value;
import de.telranix.pasw.database.values.ValueList;
import de.telranix.pasw.reporting.quality.test.IHarmonicTester;

import java.util.Iterator;

public class DefaultTester implements IHarmonicTester {

    private final long m_StartTime;
    private final long m_EndTime;
    private double m_MissingValues;
    private double m_OutPercent;
    private ValueList m_Values;

    public DefaultTester(final long startTime, final long endTime) {
        m_StartTime = startTime;
        m_EndTime = endTime;
    }

    public double getMissingValues() {
        return m_MissingValues;
    }

    public double getOutPercent() {
        return m_OutPercent;
    }

    public void checkValues(final ValueList values, final double hardLimit) {
        m_Values = values;
        double overflows = 0;
        long start = m_StartTime;
        double missing = 0;
        for (final Value value : values) {
            // Only a gap larger than this threshold counts as missing, measured from the window
            // start or the previous value's end. For example, a previous end of 5000000000 and a
            // next start of 7000000000 add 2000000000.
            if (value.getStartDate() - start > 1000000000) // ausfallzeit
                missing += value.getStartDate() - start;
            start = value.getEndDate();
            final float valAvg = value.getAvg();
            if (!Double.isNaN(hardLimit)) {
                if (valAvg > hardLimit)
                    ++overflows;
            }
        }
        // Counts the trailing gap between the last value's end and the window end, under the same
        // threshold.
        if (m_EndTime - start > 1000000000) // ausfallzeit
            missing += m_EndTime - start;
        // The result is a percentage of the window. For example, 2000000000 missing in a window of
        // 10000000000 gives 20.
        m_MissingValues = missing / (m_EndTime - m_StartTime) * 100d;
        // The division is in double, so an empty list gives NaN. A NaN hardLimit leaves overflows
        // at 0, so the result is 0 for a non-empty list.
        m_OutPercent = overflows / values.size() * 100d;
    }

    public void reset() {
        m_OutPercent = Double.NaN;
        m_MissingValues = Double.NaN;
    }

    public ValueList getValues() {
        return m_Values;
    }

}
