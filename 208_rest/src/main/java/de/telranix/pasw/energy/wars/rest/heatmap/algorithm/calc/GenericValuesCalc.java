/*
 * Picks, for each bucket, the average of the first stored value whose start lies within a jitter
 * window of the bucket start, or NaN when none does. The values are loaded once for the requested
 * range. The window is 223 ms by default and 1.01 s when the system property
 * "pasw-feature-heatmap-jitter-over-1s" is "true". The property is read once per instance.
 */
package de.telranix.pasw.energy.wars.rest.heatmap.algorithm.calc;

import de.telranix.pasw.database.values.IValueList;
import de.telranix.pasw.database.values.Value;
import de.telranix.pasw.device.core.api.storage.StorageException;
import de.telranix.pasw.device.impl.base.times.TimeRange;
import de.telranix.pasw.energy.wars.rest.util.DeviceValueCommonHelper;

import java.util.function.Predicate;

public class GenericValuesCalc extends AbstractValuesCalc {

    private static final long JITTER = 223_000_000;
    private static final long JITTER_OVER_1S = 1_010_000_000;

    private final IValueList m_Values;
    private final long m_Jitter;

    private static Boolean isFeatureEnabled() {
        // Boolean.valueOf yields true only for "true", ignoring case; a missing property defaults
        // to false.
        return Boolean.valueOf(System.getProperty("pasw-feature-heatmap-jitter-over-1s", "false"));
    }

    public GenericValuesCalc(final TimeRange timeRange, final DeviceValueCommonHelper helper) throws StorageException {
        super(timeRange, helper);
        m_Values = helper.getValues(timeRange);
        m_Jitter = isFeatureEnabled() ? JITTER_OVER_1S : JITTER;
    }

    @Override
    protected double getValue(final long start, final long end) {
        // Each bucket scans the list from the start, so the cost grows with buckets times values.
        // The end argument is not used.
        return m_Values
                .stream()
                .filter(getPredicate(start))
                .findFirst()
                .map(this::useAvgAsValue)
                .orElse(Double.NaN);
    }

    private double useAvgAsValue(Value value) {
        // The average passes through Float, so the result has float precision.
        return new Float(value.getAvg()).doubleValue();
    }

    private Predicate<Value> getPredicate(final long start) {
        // For example, bucket start 900,000,000,000 and value start 900,100,000,000 differ by
        // 100,000,000. That is within 223,000,000, so the value matches.
        return val -> Math.abs(val.getStartDate() - start) <= m_Jitter;
    }

    @Override
    public String toString() {
        return "GenericValuesCalc{"
                + "m_Values=" + m_Values
                + '}';
    }

}
