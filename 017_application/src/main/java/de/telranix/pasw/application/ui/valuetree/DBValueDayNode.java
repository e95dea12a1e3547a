package de.telranix.pasw.application.ui.valuetree;

import de.telranix.pasw.application.tools.ResourceTool;
import de.telranix.pasw.database.DeviceInformation;
import de.telranix.pasw.database.ValueDescription;
import de.telranix.pasw.database.ValueTimeCache;

import javax.swing.tree.DefaultMutableTreeNode;

/**
 * Gibt einen nur einen Tag im Jahr an, da sonst keine weitere Aufteilung der
 * Daten vorhanden ist, hat diese Klasse keine Kind-Einträge.
 * 
 * 
 */
public class DBValueDayNode extends DefaultMutableTreeNode implements IDeviceValueTreeNode {
	private final int m_Day;
	private final int m_Month;
	private final int m_Year;
	private final ValueTimeCache m_ValueTimeCache;

	/**
	 * Erzeugt einen Tag-Knoten im Baum für Ein Gerät-Element
	 * 
	 * @param day
	 * @param month
	 * @param year
	 * @param cache
	 *            der im Eltern-Knoten
	 */
	public DBValueDayNode(int year, int month, int day, ValueTimeCache cache) {
		super();
		m_Day = day;
		m_Month = month;
		m_Year = year;
		m_ValueTimeCache = cache;
	}

	/**
	 * Liefert den Wert des Eltern-Knoten.
	 * 
	 * @return {@link ValueDescription}
	 */
	@Override
	public ValueDescription getValueDescription() {
		// The parent must be a DBValueMonthNode. A detached node fails with NullPointerException,
		// and another parent type fails with ClassCastException.
		return ((DBValueMonthNode) getParent()).getValueDescription();
	}

	/**
	 * Liefert das Geräteelement des Eltern-Knoten.
	 * 
	 * @return {@link DeviceInformation}
	 */
	@Override
	public DeviceInformation getDeviceInformation() {
		return ((DBValueMonthNode) getParent()).getDeviceInformation();
	}

	/**
	 * Das Jahr als Zahl
	 * 
	 * @return int
	 */
	public int getYear() {
		return ((DBValueMonthNode) getParent()).getYear();
	}

	/**
	 * Der Monat des Eltern-Knotens, beginnend bei 0
	 * 
	 * @return int
	 */
	public int getMonth() {
		return ((DBValueMonthNode) getParent()).getMonth();
	}

	/**
	 * Der Tag des Monats (1..28..31)
	 * 
	 * @return int
	 */
	public int getDay() {
		return m_Day;
	}

	/**
	 * Ist immer {@code true}, ein Tag hat keine Kinder
	 */
	@Override
	public boolean isLeaf() {
		// Always a leaf, so no children are loaded for days.
		return true;
	}

	/**
	 * Liefert die Bezeichnung für den Tag gefolgt vom zweistelligen Tag des Monats
	 */
	@Override
	public String toString() {
		// For example, day 5 shows as the day label followed by "05".
		return String.format("%s %02d", ResourceTool.getResource("PASW.day"), m_Day);
	}

}
