/*
 * Holds an immutable start/end pair of longs behind ITimePeriod, stored as given with no ordering
 * check between them. Equality and hash code both depend on exactly these two values, and toString
 * shows each as a UTC date-time.
 */
package de.telranix.pasw.tm.impl.base.tp;

import de.telranix.pasw.tm.core.api.tp.ITimePeriod;

import java.time.Instant;
import java.time.ZoneId;
import java.time.ZonedDateTime;
import java.util.Objects;

public final class TimePeriod implements ITimePeriod {

	private static final String DEFAULT_ZONE_ID_FOR_TO_STRING_METHOD = "UTC";
	private final long m_Start;
	private final long m_End;

	private TimePeriod(long start, long end) {
		m_Start = start;
		m_End = end;
	}

	/**
	 * The values are kept as given, and toString reads them as nanoseconds since the epoch.
	 */
	public static ITimePeriod create(long start, long end) {
		return new TimePeriod(start, end);
	}

	@Override
	public long getStart() {
		return m_Start;
	}

	@Override
	public long getEnd() {
		return m_End;
	}

	@Override
	public boolean equals(Object o) {
		if (this == o) {
			return true;
		}
		// Only another TimePeriod can be equal, so a different ITimePeriod implementation with the
		// same values is not.
		if (!(o instanceof TimePeriod)) {
			return false;
		}
		TimePeriod that = (TimePeriod) o;
		return getStart() == that.getStart() && getEnd() == that.getEnd();
	}

	@Override
	public int hashCode() {
		return Objects.hash(getStart(), getEnd());
	}

	@Override
	public String toString() {
		final StringBuilder sb = new StringBuilder("TimePeriod{");
		sb.append("start=").append(toDateTimeString(getStart()));
		sb.append(", end=").append(toDateTimeString(getEnd()));
		sb.append('}');
		return sb.toString();
	}

	private String toDateTimeString(long dateTimeInNS) {
		// Integer division drops the sub-millisecond part, e.g. 1,500,000,999 becomes 1500 ms and
		// prints as 1970-01-01T00:00:01.500Z[UTC].
		return ZonedDateTime.ofInstant(Instant.ofEpochMilli(dateTimeInNS / 1000000L), ZoneId.of(DEFAULT_ZONE_ID_FOR_TO_STRING_METHOD)).toString();
	}
}
