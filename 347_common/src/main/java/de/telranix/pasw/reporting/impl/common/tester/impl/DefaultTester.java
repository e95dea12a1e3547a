/*
 * Scores a time-ordered value list against a time window and a limit: checkValues computes the
 * share of the window not covered by values and how many values have an average above the limit,
 * storing the results in fields that the getters return afterwards. reset sets the percentages to
 * NaN and the count to zero, so results from an earlier call can be cleared before the next check.
 */
package de.telranix.pasw.reporting.impl.common.tester.impl;

import de.telranix.pasw.database.values.IValueList;
import de.telranix.pasw.database.values.Value;
import de.telranix.pasw.reporting.impl.common.tester.IHarmonicTester;

public class DefaultTester implements IHarmonicTester {

    private long m_OutAbs = 0;
    private double m_MissingValues = 0;
    private double m_OutPercent = 0;
    private final long m_StartTime;
    private final long m_EndTime;
    private IValueList m_Values;

    public DefaultTester(long startTime, long endTime) {
        m_StartTime = startTime;
        m_EndTime = endTime;
    }

    @Override
    public double getMissingValues() {
        return m_MissingValues;
    }

    @Override
    public double getOutPercent() {
        return m_OutPercent;
    }

    @Override
    public long getNumberOfOut() {
        return m_OutAbs;
    }

    @Override
    public void checkValues(IValueList values, double limit) {
        m_Values = values;

        // An empty list counts as 100 percent missing, while the out count and out percent keep
        // their earlier values.
        if (!values.isEmpty()) {
            long out = 0;
            long lastEnd = m_StartTime;
            double missingTime = 0;

            // Assumes ascending start dates. Example: window 0 to 10e9, a single value from 2e9 to
            // 5e9, so the leading gap of 2e9 and the trailing gap of 5e9 both exceed the
            // threshold, giving 7e9 missing time, or 70 percent.
            for (Value value : values) {
                // gaps larger than the threshold count as missing time
                if (value.getStartDate() - lastEnd > 1000000000L) {
                    missingTime += (value.getStartDate() - lastEnd);
                }
                lastEnd = value.getEndDate();
                float avg = value.getAvg();
                // A NaN limit disables the out count, so every value passes.
                if (!(Double.isNaN(limit)) && avg > limit) {
                    out++;
                }
            }

            // Covers the gap between the last value and the end of the window, with the same
            // threshold.
            if (m_EndTime - lastEnd > 1000000000L) {
                missingTime += m_EndTime - lastEnd;
            }

            this.m_MissingValues = missingTime / (this.m_EndTime - this.m_StartTime) * 100;
            m_OutAbs = out;
            // The share is taken over the values actually passed in, not over the expected number
            // of values.
            m_OutPercent = (double) out / (double) values.size() * 100D;
        } else {
            this.m_MissingValues = 100D;
        }
    }

    @Override
    public void reset() {
        m_OutPercent = Double.NaN;
        m_MissingValues = Double.NaN;
        m_OutAbs = 0;
    }

    @Override
    public IValueList getValues() {
        return m_Values;
    }
}
