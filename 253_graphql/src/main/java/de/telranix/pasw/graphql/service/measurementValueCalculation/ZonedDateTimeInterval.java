/*
 * Half-open-agnostic time span between two ZonedDateTimes, with end always strictly after start.
 * It supplies duration, overlap and the membership checks. Every comparison uses isAfter, isBefore
 * or isEqual, which compare instants, so the bounds may carry different zones.
 */
package de.telranix.pasw.graphql.service.measurementValueCalculation;

import java.time.Duration;
import java.time.ZonedDateTime;
import java.util.Optional;

public class ZonedDateTimeInterval {

    private final ZonedDateTime start;
    private final ZonedDateTime end;

    /**
     * Zero-length spans are rejected too, which is why callers skip intervals whose start equals
     * their end.
     */
    public ZonedDateTimeInterval(ZonedDateTime start, ZonedDateTime end) {
        if (!end.isAfter(start))
            throw new IllegalArgumentException("start time '" + start + "' is not before end '" + end + "'");
        this.start = start;
        this.end = end;
    }

    public Duration getDuration() {
        return Duration.between(this.start, this.end);
    }

    /**
     * Takes the later start and the earlier end. Example: [10:00, 12:00] and [11:00, 13:00] give
     * [11:00, 12:00]. [10:00, 11:00] and [11:00, 12:00] give empty.
     */
    public Optional<ZonedDateTimeInterval> intersection(ZonedDateTimeInterval other) {
        final ZonedDateTime lower = this.start.isAfter(other.start) ? this.start : other.start;
        final ZonedDateTime upper = this.end.isAfter(other.end) ? other.end : this.end;

        if (upper.isAfter(lower)) {
            return Optional.of(new ZonedDateTimeInterval(lower, upper));
        }
        return Optional.empty();
    }

    /**
     * Excludes both bounds. The three methods below add the start, the end or both.
     */
    public boolean contains(ZonedDateTime dateTime) {
        return dateTime.isAfter(start) && dateTime.isBefore(end);
    }

    public boolean containsWithLowerAndUpperBoundaries(ZonedDateTime dateTime) {
        return dateTime.isEqual(start) || dateTime.isEqual(end) || (dateTime.isAfter(start) && dateTime.isBefore(end));
    }

    public boolean containsWithLowerBoundary(ZonedDateTime dateTime) {
        return dateTime.isEqual(start) || (dateTime.isAfter(start) && dateTime.isBefore(end));
    }

    public boolean containsWithUpperBoundary(ZonedDateTime dateTime) {
        return dateTime.isEqual(end) || (dateTime.isAfter(start) && dateTime.isBefore(end));
    }

    public ZonedDateTime getStart() {
        return start;
    }

    public ZonedDateTime getEnd() {
        return end;
    }
}
