package de.telranix.pasw.time.configuration.api;

import de.telranix.pasw.configuration.Element;
import de.telranix.pasw.configuration.spi.IConfigurationItem;
import de.telranix.pasw.time.core.api.IPeriod;

import java.util.Set;

@SuppressWarnings("javadoc")
public interface IConfigurationItemTimeperiodSettings extends IConfigurationItem {
	Set<IPeriod> getAllowedPeriods();

	Element<IPeriod> getPeriod();

	Set<ShiftRange> getAllowedShiftRanges();

	Element<ShiftRange> getShiftRange();

	/**
	 * Both are stored as Element<Long>. The absolute UTC bounds in epoch millis are read through
	 * getActualStartTime and getActualEndTime.
	 */
	Element<Long> getRelativeStart();

	Element<Long> getAbsoluteEnd();

	/**
	 * The absolute start time {@code epoch milli} in UTC.
	 */
	long getActualStartTime();

	/**
	 * The absolute end time {@code epoch milli} in UTC.
	 */
	long getActualEndTime();
}
