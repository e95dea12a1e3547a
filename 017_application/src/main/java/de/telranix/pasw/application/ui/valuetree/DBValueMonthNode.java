package de.telranix.pasw.application.ui.valuetree;

import de.telranix.pasw.application.tools.Global;
import de.telranix.pasw.database.DeviceInformation;
import de.telranix.pasw.database.ValueDescription;
import de.telranix.pasw.database.ValueTimeCache;
import de.telranix.pasw.device.impl.base.times.TimeRange;

import java.util.Calendar;
import java.util.Locale;

import javax.swing.tree.DefaultMutableTreeNode;

/**
 * Gibt den Monat in einem Jahr an
 * 
 */
public class DBValueMonthNode extends DefaultMutableTreeNode implements IDeviceValueTreeNode {
	private final int m_Month;
	private final String m_MonthText;
	private final int m_Year;
	private final ValueTimeCache m_ValueTimeCache;
	private boolean m_DaysAdded = false;

	/**
	 * Erzeugt einen Monat-Knoten im Geräte-Element.
	 * 
	 * @param year
	 * @param month
	 * @param cache
	 *            den der Knoten im Eltern-Knoten
	 */
	public DBValueMonthNode(int year, int month, ValueTimeCache cache) {
		super();
		m_Month = month;
		m_Year = year;
		// The month is 0-based. Setting day 1 keeps the current day of month from rolling into the
		// next month, e.g. the 31st applied to February.
		Calendar time = Calendar.getInstance(Global.getDisplayTimeZone());
		time.set(m_Year, m_Month, 1);
		m_MonthText = time.getDisplayName(Calendar.MONTH, Calendar.LONG, Locale.getDefault());
		m_ValueTimeCache = cache;
	}

	/**
	 * Ein Monat hat immer Tage als Kinder.
	 * 
	 * @return {@code false}
	 */
	@Override
	public boolean isLeaf() {
		return false;
	}

	/**
	 * Fügt Tage bevor ein Kind-Element angefordert wurde
	 * 
	 * @return {@code int}
	 */
	@Override
	public int getChildCount() {
		// Days are loaded on the first child-count request.
		if (!m_DaysAdded) {
			updateNode();
		}
		return super.getChildCount();
	}

	/**
	 * Liefert den Wert des Eltern-Knoten.
	 * 
	 * @return {@link ValueDescription}
	 */
	@Override
	public ValueDescription getValueDescription() {
		// The parent must be a DBValueYearNode.
		return ((DBValueYearNode) getParent()).getValueDescription();
	}

	/**
	 * Liefert das Geräteelement des Eltern-Knoten.
	 * 
	 * @return {@link DeviceInformation}
	 */
	@Override
	public DeviceInformation getDeviceInformation() {
		return ((DBValueYearNode) getParent()).getDeviceInformation();
	}

	/**
	 * Liefert die Jahreszahl
	 * 
	 * @return int die Jahreszahl (2005)
	 */
	public int getYear() {
		return ((DBValueYearNode) getParent()).getYear();
	}

	/**
	 * Liefert den Monat des Jahres
	 */
	public int getMonth() {
		return m_Month;
	}

	/**
	 * Liefert den Monat als Text
	 */
	@Override
	public String toString() {
		return m_MonthText;
	}

	/**
	 * Fügt Tage zum Monat-Knoten hinzu
	 */
	private void updateNode() {
		// Set first so days are added only once.
		m_DaysAdded = true;
		Calendar startDate = Calendar.getInstance(Global.getDisplayTimeZone());
		startDate.clear();
		startDate.set(m_Year, m_Month, 1, 0, 0, 0);
		startDate.set(Calendar.MILLISECOND, 0);
		Calendar endDate = Calendar.getInstance(Global.getDisplayTimeZone());
		// Taken from the first of the month, e.g. 29 for February of a leap year.
		int actualDays = startDate.getActualMaximum(Calendar.DAY_OF_MONTH);
		for (int day = 1; day <= actualDays; day++) {
			// Only the date changes, and the time stays at midnight from the setup above.
			startDate.set(m_Year, m_Month, day);
			endDate.setTimeInMillis(startDate.getTimeInMillis());
			// Adding one day yields the next midnight, even across the month end: 31 January gives
			// 1 February.
			endDate.add(Calendar.DAY_OF_MONTH, 1);
			if (m_ValueTimeCache.hasTimeInTimeRange(new TimeRange(startDate.getTimeInMillis() * 1000000L, endDate
				.getTimeInMillis() * 1000000L)))
				add(new DBValueDayNode(m_Year, m_Month, day, m_ValueTimeCache));
		}
	}
}
