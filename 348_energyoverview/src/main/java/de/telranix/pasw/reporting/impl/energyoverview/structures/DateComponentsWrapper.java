package de.telranix.pasw.reporting.impl.energyoverview.structures;

import de.telranix.pasw.device.impl.base.times.TimeRange;
import de.telranix.pasw.device.impl.base.times.TimeTools;

import java.util.Calendar;
import java.util.List;
import java.util.TimeZone;
import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * Immutable description of one queried period; every range and display date is recomputed from
 * these four fields on each call.
 */
public class DateComponentsWrapper {

	private final int m_Year;
	private final int m_Month;
	private final int m_Day;
	private final EnergyOverviewModeEnum m_Mode;

	/**
	 * Constructor of a time wrapper defining year, month, day and the mode (of year, month or day).
	 * @param year Reference year of the request.
	 * @param month Reference month of the request.
	 * @param day Reference day of the request.
	 * @param mode The {@link EnergyOverviewModeEnum}
	 */
	public DateComponentsWrapper(int year, int month, int day, EnergyOverviewModeEnum mode) {
		m_Year = year;
		m_Month = month;
		m_Day = day;
		m_Mode = mode;
	}

	/**
	 * Gets the PASW-time for the defined time-info.
	 * @param start A boolean flag indicating if the start- or end-time should be calculated.
	 * @return A PASW-time instance
	 */
	public long calcDate(boolean start) {
		return TimeTools.calcDate(m_Mode.getOuter(), start, m_Year, m_Month, m_Day);
	}

	/**
	 * Gets a readable {@link Calendar} representing the queried date/month/year; can be used for display
	 * or formatting.
	 * @param start A boolean flag indicating if the start- or end-calendar should be generated.
	 * @return A {@link Calendar} instance from the calculated date.
	 */
	public Calendar calcReadableDate(boolean start) {
		Calendar cal = Calendar.getInstance(TimeZone.getDefault());
		// PASW time is divided by 1,000,000 to get the milliseconds Calendar expects, e.g.
		// 7,000,000 becomes 7 ms; anything below a millisecond is dropped.
		cal.setTimeInMillis(calcDate(start) / 1000  / 1000);
		return cal;
	}

	/**
	 * Returns the instance mode (of year, month, day).
	 * @return An instance of {@link EnergyOverviewModeEnum}
	 */
	public EnergyOverviewModeEnum getMode() {
		return m_Mode;
	}

	/**
	 * Gets the time interval/range covering the defined date.
	 * @return A {@link TimeRange} instance wrapping a start- and an end-time (in PASW time notation).
	 */
	public TimeRange getOuterTimeIntervals() {
		// Both ends come from the mode's outer scale, so the range always spans the whole year,
		// month, week or day.
		long start = calcDate(true);
		long end = calcDate(false);
		// The parameter array is built before the level check, so both readable dates are computed
		// even when FINE logging is off.
		Logger.getLogger(DateComponentsWrapper.class.getName()).log(Level.FINE,"*** Evaluating {0}: {1} - {2}"
				,new Object[]{getMode().getOuter().name(),calcReadableDate(true).getTime(),calcReadableDate(false).getTime()});
		return new TimeRange(start, end);
	}

	/**
	 * Gets the inner time interval/range (base on the queried mode) wrapped in
	 * the inner time scale of the mode ({@link EnergyOverviewModeEnum#getInner()}).
	 * @return An instance of {@link List&lt;TimeRange&gt;} representing the inner time range (e.g. 24 {@link TimeRange}s 
	 * containing each hour, if the request was for a day)
	 */
	public List<TimeRange> getInnerTimeIntervals() {
		TimeRange outerTimes = getOuterTimeIntervals();
		// The outer range is split by the mode's inner scale, e.g. Day mode yields hour ranges and
		// Year mode yields month ranges.
		return TimeTools.getTimeranges(m_Mode.getInner(), outerTimes.getStartTime(),
				outerTimes.getEndTime());
	}

	/**
	 * Returns a formatted {@link String} holding the time information.
	 * @return A formatted {@link String}, e.g. January 2014 for a 'Month'-wrapper.
	 */
	public String formatValue() {
		TimeRange outerTimes = getOuterTimeIntervals();
		// Only the start of the range is formatted; the end time is not used for the text.
		long time = outerTimes.getStartTime();
		return m_Mode.formatValue(time);
	}
}
