package de.telranix.pasw.device.core.api.tools;

import java.text.DateFormatSymbols;
import java.util.Calendar;
import java.util.Locale;

import javax.xml.bind.annotation.XmlEnum;
import javax.xml.bind.annotation.XmlRootElement;

@XmlEnum
@XmlRootElement(name = "month")
public enum Month {
	/**
	 * The numbers match the java.util.Calendar month constants, with January as 0 and December as
	 * 11, so each calendar equivalent equals the enum index. They are also indexes into
	 * DateFormatSymbols.getMonths().
	 */
	January(Calendar.JANUARY),
	February(Calendar.FEBRUARY),
	March(Calendar.MARCH),
	April(Calendar.APRIL),
	May(Calendar.MAY),
	June(Calendar.JUNE),
	July(Calendar.JULY),
	August(Calendar.AUGUST),
	September(Calendar.SEPTEMBER),
	October(Calendar.OCTOBER),
	November(Calendar.NOVEMBER),
	December(Calendar.DECEMBER);

	private int m_CalendarEquiv;
	private Locale m_Locale;
	private String[] m_Months;

	Month(int calEquiv) {
		m_CalendarEquiv = calEquiv;
	}

	public int getCalendarEquivalent() {
		return m_CalendarEquiv;
	}

	@Override
	public synchronized String toString() {
		// The month names are cached per constant and reloaded only when the default locale
		// differs from the cached one.
		if (!Locale.getDefault().equals(m_Locale)) {
			DateFormatSymbols dfs = DateFormatSymbols.getInstance(Locale.getDefault());
			m_Locale = Locale.getDefault();
			m_Months = dfs.getMonths();
		}
		return m_Months[m_CalendarEquiv];
	}
}
