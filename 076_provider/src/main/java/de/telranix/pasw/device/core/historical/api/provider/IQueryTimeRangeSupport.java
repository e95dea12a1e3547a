package de.telranix.pasw.device.core.historical.api.provider;

/**
 * Time-filter mixin. T is the concrete builder. Both overloads describe the same half-open range.
 * For example, start 1000 and end 2000 include 1000 but exclude 2000. A null range clears the
 * filter.
 */
public interface IQueryTimeRangeSupport<T> {
    /**
     * Set a time range 'start' <= x < 'end' to select the records for.
     *
     * @param timeRange with 'start' and 'end' timestamps to select measurement records for, clear time range when timeRange is null
     * @return this builder
     */
    T timerange(final IQueryTimeRange timeRange);

    /**
     * Set a time range 'start' <= x < 'end' to select the records for.
     *
     * @deprecated Use {@link #timerange(IQueryTimeRange)} instead.
     * @param start epoch millis of the start time
     * @param end   epoch millis of the end time
     * @return this builder
     */
    @Deprecated
    T timerange(final long start, final long end);
}
