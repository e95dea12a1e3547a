/*
 * For each time bucket, reports the largest reading among points that have at least half of their
 * length inside it. The reading is stored as the result's average, while its minimum and maximum
 * stay NaN.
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
public class ValueAccumulatorMax extends AbstractValueAccumulator {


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
                // Filtern der Map (schließt Faktoren < 0.5 aus)
                .filter(entry -> entry.getKey() >= 0.50d)
                // erzeugt einen Stream von booleans
                .map(entry -> {
                    // Keeps a running maximum over the bucket, using a point's maximum, or its
                    // average when the maximum is NaN. Example: one point with maximum 3 and one
                    // with NaN maximum but average 5 give 5.
                    entry.getValue().stream().forEach(value -> {
                        double vdAvg = ret.getAverage();
                        double avgCurrent = Double.isNaN(vdAvg) ? -Double.MAX_VALUE : vdAvg;
                        double avg = value.getAverage();
                        double max = value.getMaximum();
                        double v = Double.isNaN(max) ? avg : max;
                        if (!Double.isNaN(v)) {
                            ret.setAvg(Math.max(avgCurrent, v));
                        }
                    });
                    return true;
                }).collect(Collectors.toList());
        // The list has one entry per share key of 0.5 or more, so a bucket whose points all have
        // smaller shares, such as 0.3, yields no result.
        return collect.isEmpty() ? Optional.empty() : Optional.ofNullable(ret);
    }
}
