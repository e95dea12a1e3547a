/*
 * Models the seven weekdays as an XML-bindable enum whose numbers follow java.util.Calendar, from
 * Sunday 1 to Saturday 7. The cron number returns the same value. toString gives the weekday name
 * in the current default locale, and getComperator builds an ordering that starts from a chosen
 * first day of the week.
 */
package de.telranix.pasw.device.core.api.tools;

import java.text.DateFormatSymbols;
import java.util.Comparator;
import java.util.Locale;

import javax.xml.bind.annotation.XmlEnum;
import javax.xml.bind.annotation.XmlRootElement;

@XmlEnum
@XmlRootElement(name = "weekday")
public enum WeekDay {
	Sunday(1),
	Monday(2),
	Tuesday(3),
	Wednesday(4),
	Thursday(5),
	Friday(6),
	Saturday(7);

	private int m_CalendarEquiv;
	private Locale m_Locale;
	private String[] m_Days;

	WeekDay(int calEquiv) {
		m_CalendarEquiv = calEquiv;
	}

	public int getCalendarEquivalent() {
		return m_CalendarEquiv;
	}

	public int getCronNumber() {
		return m_CalendarEquiv;
	}

	/**
	 * Each constant caches the weekday array and rebuilds it only when the default locale changes.
	 * getWeekdays is indexed by Calendar numbers with slot 0 unused, so m_CalendarEquiv indexes it
	 * directly.
	 */
	@Override
	public synchronized String toString() {
		if (!Locale.getDefault().equals(m_Locale)) {
			DateFormatSymbols dfs = DateFormatSymbols.getInstance(Locale.getDefault());
			m_Locale = Locale.getDefault();
			m_Days = dfs.getWeekdays();
		}
		return m_Days[m_CalendarEquiv];
	}

	public static Comparator<WeekDay> getComperator(final WeekDay startOfWeek) {
		return new Comparator<WeekDay>() {
			@Override
			public int compare(WeekDay o1, WeekDay o2) {
				int ret = o1.ordinal() - o2.ordinal();
				// Days before startOfWeek get 100 added so they sort after the rest. With Monday
				// as the start, Sunday against Saturday gives 0 - 6 + 100 = 94, so Sunday comes
				// last.
				if (o1.ordinal() < startOfWeek.ordinal()) {
					ret += 100;
				}
				if (o2.ordinal() < startOfWeek.ordinal()) {
					ret -= 100;
				}
				return ret;
			}
		};
	}

	/**
	 * Returns null for any number outside 1 to 7.
	 */
	public static WeekDay forCalendarNumber(final int i) {
		WeekDay ret = null;
		for (WeekDay weekday : WeekDay.values()) {
			if (weekday.getCalendarEquivalent() == i) {
				ret = weekday;
			}
		}
		return ret;
	}

	public static WeekDay forCronNumber(final int i) {
		WeekDay ret = null;
		for (WeekDay weekday : WeekDay.values()) {
			if (weekday.getCronNumber() == i) {
				ret = weekday;
			}
		}
		return ret;
	}
}
