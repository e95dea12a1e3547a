/*
 * Immutable value around one long time count, made only through the static factory; instances are
 * equal when their counts match, and the text form shows the count as a UTC date-time.
 */
package de.telranix.pasw.tm.impl.base.ti;

import de.telranix.pasw.tm.core.api.ti.ITimeInstant;

import java.time.Instant;
import java.time.ZoneId;
import java.time.ZonedDateTime;
import java.util.Objects;

public final class TimeInstant implements ITimeInstant {

	private static final String DEFAULT_ZONE_ID_FOR_TO_STRING_METHOD = "UTC";
	private final long m_Time;

	private TimeInstant(long time) {
		m_Time = time;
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
		if (this == o) {
			return true;
		}
		// Only this concrete class compares equal, so another ITimeInstant with the same time is
		// unequal.
		if (!(o instanceof TimeInstant)) {
			return false;
		}
		TimeInstant that = (TimeInstant) o;
		return getTime() == that.getTime();
	}

	@Override
	public int hashCode() {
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
		// The count is read as nanoseconds and truncated to milliseconds, e.g. 1500000000 becomes
		// 1500 ms, printed as 1970-01-01T00:00:01.500Z[UTC].
		return ZonedDateTime.ofInstant(Instant.ofEpochMilli(dateTimeInNS / 1000000L), ZoneId.of(DEFAULT_ZONE_ID_FOR_TO_STRING_METHOD)).toString();
	}
}
