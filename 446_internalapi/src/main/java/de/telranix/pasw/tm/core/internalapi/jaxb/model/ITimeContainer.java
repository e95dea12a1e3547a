package de.telranix.pasw.tm.core.internalapi.jaxb.model;

import java.time.DayOfWeek;
import java.time.Month;

/**
 * Defines a point in time on a monthly, weekly or daily basis.
 *
 */
public interface ITimeContainer {

	/**
	 * @return the set month.
	 */
	Month getMonth();

	/**
	 * @return the set hour.
	 */
	Integer getHour();

	/**
	 * @return the set minute.
	 */
	int getMinute();

	/**
	 * @return the set monthday.
	 */
	Integer getMonthday();

	/**
	 * @return the set weekday.
	 */
	DayOfWeek getWeekday();

	/**
	 *
	 * @return the set timestamp representation of this point in time. It marks
	 *         the epoch value for this point in time.
	 */
	Long getTimestamp();
}
