package de.telranix.pasw.device.configuration;

import java.text.DateFormatSymbols;
import java.util.Locale;

/**
 * Enum for day of week<br/>
 * <br/>
 * Also used for date translation!
 *
 */
public enum DayOfWeek
{
	/**
	 * The numbers equal Calendar.DAY_OF_WEEK, Sunday = 1 to Saturday = 7, and index the arrays
	 * from DateFormatSymbols directly. NotUsed's -1 is never used as an index.
	 */
	NotUsed(-1), Sunday(1), Monday(2), Tuesday(3), Wednesday(4), Thursday(5), Friday(6), Saturday(7);

	private int m_CalendarEquiv;
	private Locale m_Locale;
	private String[] m_Days;
	private String[] m_DaysShort;

	DayOfWeek(final int calEquiv) {
		m_CalendarEquiv = calEquiv;
	}

	/**
	 * Returns the equivalent representation from {@link java.util.Calendar}.DAY_OF_WEEK.
	 * This is only reasonably true for enum values which have a calendar
	 * equivalent.
	 *
	 * @return equivalent calendar value
	 */
	public int getCalendarEquivalent() {
		return m_CalendarEquiv;
	}


	/**
	 * String representation of the enum value. This is useful to use enum values
	 * on GUI elements.
	 * If {@link DayOfWeek#NotUsed} than localize "not used".
	 * @return the translated weekday
	 */
	@Override
	public synchronized String toString() {
		String result = "";
		// -1 marks NotUsed, which shows a bundle text instead of a weekday.
		if(m_CalendarEquiv == -1) {
			result = Bundle.SchaltUhrConfig_DayOfWeek_NotUsed();
		} else {
			// The names are cached in this constant and reloaded whenever the default Locale
			// differs from the one they were loaded for. Both arrays are refreshed together.
			if(!Locale.getDefault().equals(m_Locale)) {
				final DateFormatSymbols dfs = DateFormatSymbols.getInstance(Locale.getDefault());
				m_Locale = Locale.getDefault();
				m_Days = dfs.getWeekdays();
				m_DaysShort = dfs.getShortWeekdays();
			}
			result = m_Days[m_CalendarEquiv];
		}
		return result;
	}

	/**
	 * String representation of the enum value. This is useful to use enums
	 * on GUI elements.
	 *
	 * @return the translated short weekday
	 */
	public synchronized String getShortDayName() {
		String result = "";
		if (m_CalendarEquiv == -1) {
			result = Bundle.SchaltUhrConfig_DayOfWeek_NotUsed();
		} else {
			if(!Locale.getDefault().equals(m_Locale)) {
				final DateFormatSymbols dfs = DateFormatSymbols.getInstance(Locale.getDefault());
				m_Locale = Locale.getDefault();
				m_Days = dfs.getWeekdays();
				m_DaysShort = dfs.getShortWeekdays();
			}
			result = m_DaysShort[m_CalendarEquiv];
		}
		return result;
	}
}
