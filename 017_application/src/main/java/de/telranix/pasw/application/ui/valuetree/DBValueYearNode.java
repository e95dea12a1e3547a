package de.telranix.pasw.application.ui.valuetree;

import de.telranix.pasw.application.tools.Global;
import de.telranix.pasw.database.DeviceInformation;
import de.telranix.pasw.database.ValueDescription;
import de.telranix.pasw.database.ValueTimeCache;
import de.telranix.pasw.device.impl.base.times.TimeRange;

import java.util.Calendar;

import javax.swing.tree.DefaultMutableTreeNode;

/**
 * Gibt das Jahr in einem Geräte-Element an
 * 
 * 
 */
public class DBValueYearNode extends DefaultMutableTreeNode implements IDeviceValueTreeNode {
	private final int m_Year;
	private final ValueTimeCache m_ValueTimeCache;
	private boolean m_MonthAdded = false;

	/**
	 * Erzeugt einen Jahr-Knoten im Geräte-Element
	 * 
	 * @param year
	 * @param cache
	 *            den der Knoten im Eltern-Knoten
	 */
	public DBValueYearNode(int year, ValueTimeCache cache) {
		super();
		m_Year = year;
		m_ValueTimeCache = cache;
	}

	/**
	 * Ein Jahr hat immer Monate als Kinder.
	 * 
	 * @return {@code false}
	 */
	@Override
	public boolean isLeaf() {
		return false;
	}

	/**
	 * Fügt Monate bevor ein Kind-Element angefordert wurde
	 * 
	 * @return {@code int}
	 */
	@Override
	public int getChildCount() {
		// Months are loaded on the first child-count request.
		if (!m_MonthAdded) {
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
		// The parent must be a DBValueDescriptionNode.
		return ((DBValueDescriptionNode) getParent()).getValueDescription();
	}

	/**
	 * Liefert das Geräteelement des Eltern-Knoten.
	 * 
	 * @return {@link DeviceInformation}
	 */
	@Override
	public DeviceInformation getDeviceInformation() {
		return ((DBValueDescriptionNode) getParent()).getDeviceInformation();
	}

	/**
	 * Liefert die Jahreszahl
	 * 
	 * @return int die Jahreszahl (2005)
	 */
	public int getYear() {
		return m_Year;
	}

	/**
	 * Dieser Knoten wird als Zeichenkette dargestellt durch die Jahreszahl
	 */
	@Override
	public String toString() {
		return "" + m_Year;
	}

	/**
	 * Fügt Monate für das Jahr hinzu
	 */
	private void updateNode() {
		// Set first so months are added only once.
		m_MonthAdded = true;
		Calendar startDate = Calendar.getInstance(Global.getDisplayTimeZone());
		startDate.clear();
		Calendar endDate = Calendar.getInstance(Global.getDisplayTimeZone());
		// Months are 0-based, so 0 is January. Because of clear(), the time fields stay at
		// midnight.
		startDate.set(m_Year, 0, 1);
		// This is 11 for a Gregorian calendar, giving twelve candidate months.
		int actualMonth = startDate.getActualMaximum(Calendar.MONTH);
		for (int month = 0; month <= actualMonth; month++) {
			startDate.set(m_Year, month, 1);
			endDate.setTimeInMillis(startDate.getTimeInMillis());
			// The end is the first of the next month, so December ends on 1 January of the next
			// year.
			endDate.add(Calendar.MONTH, 1);
			if (m_ValueTimeCache.hasTimeInTimeRange(new TimeRange(startDate.getTimeInMillis() * 1000000L, endDate
				.getTimeInMillis() * 1000000L)))
				add(new DBValueMonthNode(m_Year, month, m_ValueTimeCache));
		}
	}
}
