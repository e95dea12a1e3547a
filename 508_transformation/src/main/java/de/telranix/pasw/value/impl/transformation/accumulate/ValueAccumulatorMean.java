/*
 * Merges the points gathered for one bucket into one point: averages weighted by their time share,
 * the smallest minimum and the largest maximum. An empty bucket gives no result.
 */
package de.telranix.pasw.value.impl.transformation.accumulate;

import de.telranix.pasw.value.core.measure.api.IMeasurePoint;

import java.util.Collection;
import java.util.Map;
import java.util.Optional;

/**
 *
 * @see IValueAccumulator
 */
public class ValueAccumulatorMean extends AbstractValueAccumulator {


    /**
     * Bekommt min, avg und max Werte.<br>
     * Diese werden anteilig gemäß Ihres zeitlichen Erfassungsintervalls mitteleingeschleust
     */
    @Override
    protected Optional<IMeasurePoint> compute(final long start, final long end) {
        double compMin = Double.NaN;
        double compAvg = Double.NaN;
        double compMax = Double.NaN;
        double totalFactor = 0d;
        if (!this.m_ValuesFaktorMap.isEmpty()) {
            // Es sind Daten Verhanden
            for (Map.Entry<Double, Collection<IMeasurePoint>> entry : this.m_ValuesFaktorMap.asMap().entrySet()) {
                // Points with equal share are grouped under one key, so this share is applied to
                // each point in the group.
                Double factor = entry.getKey();
                Collection<IMeasurePoint> values = entry.getValue();
                for (IMeasurePoint value : values) {
                    double avg = value.getAverage();
                    double min = value.getMinimum();
                    double max = value.getMaximum();
                    if (!Double.isNaN(avg)) {
                        // Only points with an average add their share. Example: shares 1.0 and
                        // 0.5 with averages 10 and 20 give (10 + 10) / 1.5 ≈ 13.3.
                        totalFactor += factor;
                        double current = Double.isNaN(compAvg) ? 0d : compAvg;
                        compAvg = current + (factor * avg);
                    }
                    if (!Double.isNaN(min)) {
                        // The sentinel lets the first non-NaN minimum replace the NaN start; the
                        // maximum below uses the same scheme.
                        double current = Double.isNaN(compMin) ? Double.MAX_VALUE : compMin;
                        compMin = Math.min(current, min);
                    }
                    if (!Double.isNaN(max)) {
                        double current = Double.isNaN(compMax) ? -Double.MAX_VALUE : compMax;
                        compMax = Math.max(current, max);
                    }
                }
            }
            // The divisor is positive here, since at least one average was added and every stored
            // share exceeds 0.2.
            if (!Double.isNaN(compAvg)) {
                compAvg /= totalFactor;
            }

            // Minimum, average and maximum each stay NaN on their own when no point supplied that
            // value.
            IMeasurePointImpl ret = new IMeasurePointImpl(start, end);
            ret.setMin(compMin);
            ret.setAvg(compAvg);
            ret.setMax(compMax);
            return Optional.ofNullable(ret);
        } else {
            // Nothing was stored for this bucket, so the caller adds no entry to its result list.
            return Optional.empty();
        }
    }
}
