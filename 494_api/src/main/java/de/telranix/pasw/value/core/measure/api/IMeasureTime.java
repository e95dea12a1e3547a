package de.telranix.pasw.value.core.measure.api;

import java.util.Comparator;

public interface IMeasureTime {

    long getStartDate();

    long getEndDate();

    /**
     * Returns a comparator for {@link IMeasureTime}, that compares by
     * {@link #getEndDate()}.
     * <p>
     * The comparator is immutable and
     * safe to be called concurrently by multiple threads.
     * <p>
     *
     * @return a comparator that compares two {@link IMeasureTime}s by the end
     * date.
     *
     * @see Comparable
     * @see Comparator
     */
    static Comparator<IMeasureTime> comparatorEndDate() {
        // Returns one shared instance on every call.
        return Comparators.COMPARING_END_DATE;
    }
}
