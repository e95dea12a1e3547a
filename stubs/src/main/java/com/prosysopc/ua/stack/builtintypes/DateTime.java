// Stand-in for com.prosysopc.ua.stack.builtintypes.DateTime of the Prosys OPC UA SDK (vendor jar, not on Maven Central).
package com.prosysopc.ua.stack.builtintypes;

import java.time.Instant;
import java.time.ZoneOffset;
import java.time.ZonedDateTime;

/**
 * An OPC UA DateTime: a point in time in UTC, kept as 100-nanosecond ticks since 1601-01-01.
 */
public final class DateTime implements Comparable<DateTime> {

    /** Ticks from 1601-01-01 to 1970-01-01. */
    private static final long EPOCH_OFFSET_TICKS = 116444736000000000L;
    private static final long TICKS_PER_MILLISECOND = 10000;

    private final long m_UtcTicks;

    /**
     * @param month the month, zero-based (0 is January), as in java.util.Calendar
     * @param millisecond the milliseconds of the second
     */
    public DateTime(int year, int month, int day, int hour, int minute, int second, int millisecond) {
        this(ZonedDateTime.of(year, month + 1, day, hour, minute, second, millisecond * 1000000, ZoneOffset.UTC)
            .toInstant().toEpochMilli() * TICKS_PER_MILLISECOND + EPOCH_OFFSET_TICKS);
    }

    private DateTime(long utcTicks) {
        m_UtcTicks = utcTicks;
    }

    public static DateTime fromMillis(long millis) {
        return new DateTime(millis * TICKS_PER_MILLISECOND + EPOCH_OFFSET_TICKS);
    }

    /**
     * @param utcTicks 100-nanosecond ticks since 1601-01-01 UTC
     */
    public static DateTime fromUtcTicks(long utcTicks) {
        return new DateTime(utcTicks);
    }

    public long getUtcTicks() {
        return m_UtcTicks;
    }

    /**
     * @return the milliseconds since 1970-01-01 UTC
     */
    public long getTimeInMillis() {
        return Math.floorDiv(m_UtcTicks - EPOCH_OFFSET_TICKS, TICKS_PER_MILLISECOND);
    }

    @Override
    public int compareTo(DateTime other) {
        return Long.compare(m_UtcTicks, other.m_UtcTicks);
    }

    @Override
    public boolean equals(Object obj) {
        return obj instanceof DateTime && ((DateTime) obj).m_UtcTicks == m_UtcTicks;
    }

    @Override
    public int hashCode() {
        return Long.hashCode(m_UtcTicks);
    }

    @Override
    public String toString() {
        return Instant.ofEpochMilli(getTimeInMillis()).toString();
    }
}
