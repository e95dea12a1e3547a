/*
 * Immutable measure point with a double average, maximum and minimum, plus float views narrowed
 * from them. Points are ordered by end date alone, so two points with equal end dates compare as
 * 0.
 */
package de.telranix.pasw.value.core.measure.api;

import de.telranix.pasw.annotation.api.TelranixStyle;

import org.immutables.value.Value;

@TelranixStyle
@Value.Immutable
public interface IMeasurePoint extends IMeasureTime, Comparable<IMeasureTime> {

    @Deprecated
    @Value.Derived
    default float getAvg() {
        return (float) getAverage();
    }

    @Deprecated
    @Value.Derived
    default float getMax() {
        return (float) getMaximum();
    }

    @Deprecated
    @Value.Derived
    default float getMin() {
        return (float) getMinimum();
    }

    double getAverage();

    double getMaximum();

    double getMinimum();

    @Override
    default int compareTo(IMeasureTime o) {
        return IMeasureTime.comparatorEndDate().compare(this, o);
    }


}
