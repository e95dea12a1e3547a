/*
 * Converts between LocalDateTime values read as UTC and epoch nanosecond counts, and picks a start
 * and end nanosecond pair either from a relative time period or from fixed interval bounds.
 */
package de.telranix.pasw.db.core.measurement.value.calc.impl.datetime;

import de.telranix.pasw.time.core.api.ERelativeTimePeriod;

import java.time.Instant;
import java.time.LocalDateTime;
import java.time.ZoneId;
import java.time.ZoneOffset;
import java.util.Locale;
import java.util.Optional;
import java.util.TimeZone;

import org.openide.util.Pair;

public abstract class MeasurementValueCalculatorDateTimeHelper {



	/**
	 * Sub-millisecond nanoseconds are dropped before the multiply, so 00:00:00.0015 becomes
	 * 1,000,000 ns.
	 */
	public static long localDateTimeToNs(final LocalDateTime dateTime) {
		return dateTime.toInstant(ZoneOffset.UTC).toEpochMilli() * 1000000L;
	}



	/**
	 * Splits the count into whole milliseconds plus a nanosecond remainder, so 1,500,000 ns gives
	 * 1 ms plus 500,000 ns.
	 */
	public static LocalDateTime nsToLocalDateTime(final long nanoSeconds) {
		return LocalDateTime
				.ofInstant(Instant.ofEpochMilli(nanoSeconds / 1000000L), ZoneOffset.UTC)
				.plusNanos(nanoSeconds % 1000000L);
	}



	/**
	 * Uses the relative time period if present, otherwise the given interval bounds.
	 */
	public static Pair<Long, Long> calcStartEndTime(final Locale lcl, final ZoneId m_zoneId, final LocalDateTime currentDate, final LocalDateTime m_timeIntervalStart, final LocalDateTime m_timeIntervalEnd, final Optional<ERelativeTimePeriod> relativeTimePeriod) {
		// In the fallback branch the zone, locale and current date are unused, and the bounds are
		// read as UTC.
		Pair<Long, Long> p = relativeTimePeriod
			.map(relPeriod -> {
				return Pair.of(
					relPeriod.getStartTimeUtcNS(lcl, TimeZone.getTimeZone(m_zoneId), currentDate),
					relPeriod.getEndTimeUtcNS(lcl, TimeZone.getTimeZone(m_zoneId), currentDate));
			})
			.orElseGet(() -> Pair.of(MeasurementValueCalculatorDateTimeHelper.localDateTimeToNs(m_timeIntervalStart), MeasurementValueCalculatorDateTimeHelper.localDateTimeToNs(m_timeIntervalEnd)));

		return p;
	}



}
