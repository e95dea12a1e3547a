/*
 * Immutable value for a point on the timeline stored as a long count of nanoseconds since the
 * epoch, created only through the static factory. Equality and hash code depend solely on that
 * count, and toString renders it as a UTC date-time.
 */
package de.telranix.pasw.tm.impl.common.ti;

import de.telranix.pasw.tm.core.api.ti.ITimeInstant;

import java.time.Instant;
import java.time.ZoneId;
import java.time.ZonedDateTime;
import java.util.Objects;

/**
 * This class uses the number of nanoseconds, to represent a point on the timeline.
 */
public final class TimeInstant implements ITimeInstant {
    private static final String DEFAULT_ZONE_ID_FOR_TO_STRING_METHOD = "UTC";

    /**
     * Nanoseconds since 1970-01-01T00:00Z; toDateTimeString reads it that way.
     */
    private final long m_Time;

    private TimeInstant(long time) {
        this.m_Time = time;
    }

    public static ITimeInstant create(long time) {
        return new TimeInstant(time);
    }

    @Override
    public long getTime() {
        return m_Time;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // Only TimeInstant instances compare equal; another ITimeInstant implementation with the
        // same time is not equal.
        if (!(o instanceof TimeInstant)) return false;
        TimeInstant that = (TimeInstant) o;
        return getTime() == that.getTime();
    }

    @Override
    public int hashCode() {
        // Consistent with equals, since both use only the nanosecond count.
        return Objects.hash(getTime());
    }

    @Override
    public String toString() {
        final StringBuilder sb = new StringBuilder("TimeInstant{");
        sb.append("time=").append(toDateTimeString(getTime()));
        sb.append('}');
        return sb.toString();
    }

    private String toDateTimeString(long dateTimeInNS) {
        // Integer division drops the sub-millisecond part: 1_500_000_999 ns becomes 1_500 ms,
        // printed as 1970-01-01T00:00:01.500Z[UTC].
        long dateTimeInMs = dateTimeInNS / 1_000_000L;
        return ZonedDateTime.ofInstant(Instant.ofEpochMilli(dateTimeInMs), ZoneId.of(DEFAULT_ZONE_ID_FOR_TO_STRING_METHOD)).toString();
    }
}
