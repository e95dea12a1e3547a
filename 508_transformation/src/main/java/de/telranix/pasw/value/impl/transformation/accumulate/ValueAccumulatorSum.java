/*
 * For each bucket, sums every point's maximum, or its average when the maximum is NaN, weighted by
 * the point's time share. The sum is stored as the result's average. Unlike the maximum
 * accumulator, it keeps every share the base class stored.
 */
package de.telranix.pasw.value.impl.transformation.accumulate;

import de.telranix.pasw.value.core.measure.api.IMeasurePoint;

import java.util.List;
import java.util.Optional;
import java.util.stream.Collectors;

/**
 *
 * @see IValueAccumulator
 */
public class ValueAccumulatorSum extends AbstractValueAccumulator {

    @Override
    @SuppressWarnings("unchecked")
    protected Optional<IMeasurePoint> compute(final long start, final long end) {
        IMeasurePointImpl ret = new IMeasurePointImpl(start, end);
        // Bekannte Fälle:
        // a.) MeanValue
        // b.) Maximalwert
        // originale Daten werden zur Berechnung herangezogen

        //@formatter:off
        // Idee:
        // ValueMap
        // Faktor -> Werte
        // Java Streams
        //@formatter:on
        List<Boolean> collect = (List<Boolean>) (List<?>) this.m_ValuesFaktorMap.asMap().entrySet().stream()
                // erzeugt einen Stream von booleans
                .map(entry -> {
                    Double factor = entry.getKey();
                    entry.getValue().stream().forEach(value -> {
                        double vdAvg = ret.getAverage();
                        // The first contributing point adds to zero rather than to NaN.
                        double avgCurrent = Double.isNaN(vdAvg) ? 0d : vdAvg;
                        double avg = value.getAverage();
                        double max = value.getMaximum();
                        double v = Double.isNaN(max) ? avg : max;
                        if (!Double.isNaN(v)) {
                            // Example: share 1.0 with maximum 4 and share 0.5 with maximum 6 give
                            // 4 + 3 = 7.
                            ret.setAvg(avgCurrent + (factor * v));
                        }
                    });
                    return true;
                }).collect(Collectors.toList());
        // Empty only when nothing was stored for the bucket.
        return collect.isEmpty() ? Optional.empty() : Optional.ofNullable(ret);
    }
}
